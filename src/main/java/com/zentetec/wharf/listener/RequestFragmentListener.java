/*
 * Callback pair: a finished request by id with JSON text, or an error message.
 */
package com.zentetec.wharf.listener;

public interface RequestFragmentListener {
    void onFragmentComplete(int requestId, String jsonString);
    void onFragmentException(String errorMessage);
}
