package com.velberia.kim.core.repository.callback;

import com.velberia.kim.core.service.http.CommonResult;

/**
 * Outcome of a repository operation: a value of type T, or the CommonResult that describes the
 * failure.
 */
public interface IResultCallback<T> {
    void onSuccess(T result);

    void onError(CommonResult error);
}
