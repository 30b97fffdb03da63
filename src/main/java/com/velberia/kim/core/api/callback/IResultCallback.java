package com.velberia.kim.core.api.callback;

import com.velberia.kim.core.api.ErrorCode;

/**
 * Outcome of an operation that yields a value of type T, or an ErrorCode.
 */
public interface IResultCallback<T> {
    void onSuccess(T result);

    void onError(ErrorCode error);
}
