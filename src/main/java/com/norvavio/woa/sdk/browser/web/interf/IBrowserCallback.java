/*
 * Container hooks for going back and closing; both take no arguments.
 */
package com.norvavio.woa.sdk.browser.web.interf;

/**
 * 浏览器容器对网页返回、关闭请求的响应
 */
public interface IBrowserCallback {
    void requestBack();

    void requestClose();
}
