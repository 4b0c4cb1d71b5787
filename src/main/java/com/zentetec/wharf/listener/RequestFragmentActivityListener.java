/*
 * Callbacks for a request's result: id plus JSON text, or an error message.
 */
package com.zentetec.wharf.listener;

public interface RequestFragmentActivityListener {
    void onFragmentActivityComplete(int requestId, String jsonString);
    void onFragmentActivityException(String errorMessage);
}
