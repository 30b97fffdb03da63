/*
 * Mutable holder that YunApi fills after each account call. It carries a success flag, the result,
 * and on failure an error code and message copied from the caught exception. isSuccess stays false
 * until setSuccess(true) is called, because the field starts at its default.
 */
package com.norvavio.woa.sdk.login.internal.api;

/**
 * wps_account 返回数据
 *
 */

public class Response<T> {

    private boolean mIsSuccess;
    private String mErrorMsg;
    private String mErrorCode;
    private T mResult;

    public String getErrorCode() {
        return mErrorCode;
    }

    public String getErrorMsg() {
        return mErrorMsg;
    }

    public T getResult() {
        return mResult;
    }

    public boolean isSuccess() {
        return mIsSuccess;
    }

    public void setErrorCode(String error) {
        this.mErrorCode = error;
    }

    public void setErrorMsg(String errorMsg) {
        this.mErrorMsg = errorMsg;
    }

    public void setResult(T result) {
        this.mResult = result;
    }

    public void setSuccess(boolean success) {
        this.mIsSuccess = success;
    }
}
