/*
 * Receives the result string of a VerifySmsTask, or its error code.
 */
package com.norvavio.woa.sdk.binding.task;

public interface SmsVerifyCallback {
    void onVerifySmsSuccess(String combineCode);
    void onVerifySmsError(String errorCode);
}
