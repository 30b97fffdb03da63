/*
 * Validates parsed params that implement Checkable before the rest of the chain runs. A null or
 * empty checkParams result lets the request proceed; any other string stops the chain and is sent
 * to JavaScript as a param error with errno ERRNO_PARAM_ERROR and that string as msg.
 */
package com.norvavio.woa.sdk.browser.openplatform.jsbridge.interceptor;

import android.text.TextUtils;

import com.norvavio.woa.lib.wlog.WLog;
import com.norvavio.woa.sdk.browser.openplatform.jsbridge.bridges.Checkable;
import com.norvavio.woa.sdk.browser.openplatform.jsbridge.error.Error;
import com.norvavio.woa.sdk.browser.openplatform.jsbridge.error.ErrorConst;

/**
 * 参数检测
 */

public class CheckParamsInterceptor implements Interceptor {

    private static final String TAG = "CheckParamsInterceptor";

    @Override
    public void intercept(InterceptorChain chain) {
        Object params = chain.getParams();
        // Params that are null or not Checkable pass through unchecked.
        if (params != null && params instanceof Checkable) {
            String error = ((Checkable) params).checkParams();
            if (TextUtils.isEmpty(error)) {
                chain.proceed(chain.request());
            } else {
                Error paramError = new Error();
                paramError.code = ErrorConst.CODE_PARAM_ERROR;
                paramError.errno = ErrorConst.ERRNO_PARAM_ERROR;
                paramError.msg = error;
                chain.getCallback().error(paramError);
                WLog.log("JS-SDK Frame ", "参数检验错误：" + error);
            }
        } else {
            chain.proceed(chain.request());
        }
    }
}
