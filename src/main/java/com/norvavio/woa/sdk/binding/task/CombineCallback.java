/*
 * Receives the outcome of a CombineTask: the result string or an error code.
 */
package com.norvavio.woa.sdk.binding.task;

public interface CombineCallback {
    void onCombineSuccess(String ssid);
    void onCombineError(String errorCode);
}
