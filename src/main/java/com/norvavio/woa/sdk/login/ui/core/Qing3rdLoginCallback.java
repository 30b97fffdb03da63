/*
 * Lets a third-party login report a web fallback, the credentials it obtained, or that it has
 * finished.
 */
package com.norvavio.woa.sdk.login.ui.core;

public interface Qing3rdLoginCallback {

    void onGoWebViewLogin();

    void onGoQingLogin(String type, String baseUId, String username, String token);

    /**
     * 登陆结束
     */
    void onLoginFinish();
}
