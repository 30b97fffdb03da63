/*
 * Receives a success signal from SendSmsTask, or its error code.
 */
package com.norvavio.woa.sdk.binding.task;

public interface SendSmsCallback {
    void onSendSmsSuccess();
    void onSendError(String errorCode);
}
