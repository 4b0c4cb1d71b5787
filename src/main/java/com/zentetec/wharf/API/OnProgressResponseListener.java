/*
 * Callback reporting download progress as bytes read against the total content length.
 */
package com.zentetec.wharf.API;

public interface OnProgressResponseListener {

    /**
     * 当前下载的字节数
     */

    void onResponseProgress(long bytesRead, long contentLength, boolean done);
}
