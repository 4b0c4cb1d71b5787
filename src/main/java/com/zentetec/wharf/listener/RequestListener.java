/*
 * Request outcome callbacks: completion with id and JSON string, or an error message.
 */
package com.zentetec.wharf.listener;

public interface RequestListener {
    void onComplete(int requestId, String jsonString);
    void onException(String errorMessage);
}
