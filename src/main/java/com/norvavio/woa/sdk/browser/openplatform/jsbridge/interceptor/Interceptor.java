package com.norvavio.woa.sdk.browser.openplatform.jsbridge.interceptor;

/**
 * JS 调用原生方法前后的拦截器，按链的顺序执行，调用 chain.proceed 交给下一个
 */
public interface Interceptor {
    void intercept(InterceptorChain chain);
}
