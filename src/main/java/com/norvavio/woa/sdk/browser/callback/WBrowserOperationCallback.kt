package com.norvavio.woa.sdk.browser.callback

import android.app.Activity
import android.content.Context
import android.os.Bundle
import java.io.File

/**
 * Directory and UA results may be null and callers must tolerate that; checkUrlSecurity and
 * openDeeplink return whether the URL passed or was handled.
 */
interface WBrowserOperationCallback {

    /**
     * 获取启动图标资源 id
     */
    fun getLauncherIconResId(): Int

    /**
     * 获取当前用户id
     */
    fun currentUserId(): String?

    /**
     * 重置 UA
     *
     * @param context 上下文
     * @param userAgentString 原 UA
     * @return 套壳后的 UA
     */
    fun resetIsTableUa(context: Context?, userAgentString: String?): String?

    /**
     * 获取应用接收文件目录
     *
     * @param appId 应用 appId
     * @return 文件夹
     */
    fun getAppRecvDirectoryFile(appId: String?): File?

    /**
     * 获取应用临时目录
     */
    fun getAppTempDirectoryFile(): File?

    /**
     * 获取套壳后的 UA
     *
     * @param context 上下文
     * @return 套壳后的 UA
     */
    fun uaForApp(context: Context?): String?

    /**
     * WebView 拦截器
     */
    fun interceptUrl(context: Context?, url: String?, bundle: Bundle?): Boolean

    /**
     * 验证跳转的安全性
     *
     * @param context 上下文
     * @param url 打开的 url
     * @return 是否验证通过
     */
    fun checkUrlSecurity(context: Context?, url: String?): Boolean

    /**
     * 复写打开 deep url 逻辑
     *
     * @param activity 上下文
     * @param deeplink 深度链接
     * @return 是否已处理
     */
    fun openDeeplink(activity: Activity?, deeplink: String?): Boolean
}
