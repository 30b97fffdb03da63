/*
 * Runtime-retained annotation whose companion holds four login-mode string constants.
 */
package com.norvavio.woa.sdk.login.constant

@Retention(AnnotationRetention.RUNTIME)
annotation class LoginMode {
    companion object {
        const val PHONE = "phone"
        const val WECHAT = "wechat"
        const val ACCOUNT = "account"
        const val SSO = "sso"
    }
}
