package com.norvavio.woa.sdk.browser.openplatform.jsbridge.interf;

import com.norvavio.woa.sdk.browser.openplatform.jsbridge.error.Error;

/**
 * 回调给 JS 的结果
 */
public interface Callback<T> {
    /**
     * @param status 状态，如 "success"
     * @param params 回传给 JS 的数据
     */
    void call(String status, T params);

    void error(Error error);

    default String getCallbackName() {
        return null;
    }
}
