/*
 * Callback with three outcomes: a thrown failure, a CommonResult error, or a typed value.
 */
package com.velberia.kim.kit.connect;

public interface IResponseHandler<T> {
    void onError(Throwable throwable);

    void onResponseError(CommonResult commonError);

    void onSuccess(T t);
}
