/*
 * Process-wide browser flags with defaults that callers can change at runtime. isShareForbidden
 * has a private setter, so outside code must change it through setForbiddenShare.
 */
package com.norvavio.woa.sdk.browser

object KIMBrowserConfig {

    /**
     * 是否忽略网址安全检测 默认为false
     */
    var isIgnoreUnSafeWarning = false
        set(value) {
            field = value
        }

    /**
     * 是否禁止分享外网地址  默认不禁止
     **/
    var isShareForbidden = false
        private set

    /**
     * 是否启用安全警告告知 默认开启
     */
    var isUnsafeWarningEnable = true

    /**
     * 是否显示小程序浮层 默认false
     */
    var isFloatingEnable = false

    fun setForbiddenShare(forbidden: Boolean) {
        isShareForbidden = forbidden
    }

}
