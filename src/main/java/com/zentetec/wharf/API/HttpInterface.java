/*
 * Base callback for one network request, typed by its success result; start and finish hooks do
 * nothing unless overridden.
 */
package com.zentetec.wharf.API;

public abstract class HttpInterface<T> {

    /**  请求网络前  */
    public void onHttpStart(){}


    /**  请求网络成功  */
    public abstract void onHttpSuccess(T r);


    /**  请求网络失败  */
    public abstract void onHttpFailure(String errorInfo);


    /**  请求网络结束  */
    public void onHttpFinish(){}

    /**
     * Receives a numeric error code and message.
     */
    public abstract void onHttpError(int errorNo, String strMsg);


}
