/*
 * One parsed JavaScript call: method name, JSON params, callback name.
 */
package com.norvavio.woa.sdk.browser.openplatform.jsbridge;

public class Request {
    public String methodName;
    public String invokeParams;
    public String callbackName;
}
