package com.velberia.kim.sdk.webapp

import androidx.fragment.app.FragmentActivity

/**
 * Supplied by the host through KWebApp.init; the scan flow and its page live entirely with the
 * implementer.
 */
interface IWebAppCallback {

    /**
     *  扫码，真正的扫码逻辑和扫码页面由实现方处理，结果通过callback返回
     *
     *  @param formats 扫码格式
     *  @param barCodeInput 是否开启外接扫码枪
     *  @param onlyFromCamera 是否只开启相机扫码
     */
    fun scanQrcode(
        activity: FragmentActivity,
        formats: Array<String>? = null,
        barCodeInput: Boolean = false,
        onlyFromCamera: Boolean = false,
        callback: ScanCallback? = null
    )

    /**
     * Receives one scan result as its format and decoded text.
     */
    interface ScanCallback {
        fun onScanResult(format: String, result: String)
    }

    /**
     * 是否显示chatTag
     */
    fun shouldDisplayChatTag(): Boolean

    /**
     * 获取默认的主tab菜单列表
     *
     * @param activity activity
     * @return 默认的主tab菜单列表
     */
    fun getDefaultMainTabBarList(activity: FragmentActivity): MutableList<DefaultMainTabBarItem>?

}
