/*
 * Host-implemented hooks the browser calls to hand H5 calendar parameters with chat identifiers to
 * native code, and to trigger a native share.
 */
package com.norvavio.woa.sdk.browser.callback

import android.app.Activity
import androidx.fragment.app.FragmentActivity

interface WBrowserCalendarCallback {
    /**
     * 发送日历
     *
     * @param params 来自 H5 传递的参数
     */
    fun sendRili(fragmentActivity: FragmentActivity?, params: String?, assumerId: String?, chatId: String?, chatType: String?)

    /**
     * 原生分享接口
     */
    fun jsShare(activity: Activity?, param: String?)
}
