/*
 * Routes a URL to an executor object and ends the chain when one is found; otherwise it passes the
 * URL on. Executors live in a map keyed by their lowercased path, which is filled once in init.
 * intercept pulls the Activity (or null if the context is not one), the finish flag and the
 * optional rect out of the chain data and hands them to execute. The boolean that execute returns
 * decides between ending and continuing. Unlike the other interceptors here, it does not check the
 * data type.
 */
package com.velberia.kim.sdk.webapp.extension.interceptor

import android.app.Activity
import android.graphics.Rect
import android.net.Uri
import android.util.ArrayMap
import android.webkit.URLUtil
import com.velberia.kim.kit.extension.router.KUrlChainData
import com.velberia.kim.kit.extension.router.KUrlInterceptor
import com.velberia.kim.kit.utils.KAppLinkUtil
import com.velberia.kim.sdk.webapp.router.RouterExeBase
import com.velberia.kim.sdk.webapp.router.WebAppOpenFileExecutor
import com.velberia.kim.sdk.webapp.router.WebExecutor
import com.norvavio.woa.lib.meatframe.KIMInterceptor
import com.norvavio.woa.lib.utils.WUrlUtil
import com.norvavio.woa.sdk.entry.util.WpsUrlUtil
import java.util.Locale

/**
 * URL 路由，处理顺序：
 * 1、applink 路径匹配已注册的 Executor（webapp 文件跳转）
 * 2、http/https 链接带 app_id 时交给 WebExecutor
 */
class KOpenRouterInterceptor : KUrlInterceptor() {

    /**
     * Keys always pass through formatUri, so lookups with differently cased paths hit the same
     * entry; a second executor with the same path would replace the first.
     */
    private val mMappings = ArrayMap<String, RouterExeBase>()

    init {
        addExecutor(WebAppOpenFileExecutor())
    }

    override fun intercept(chain: KIMInterceptor.Chain<KUrlChainData>): KIMInterceptor.ChainState<KUrlChainData> {

        // A non-Activity context becomes null rather than failing the cast, and the executor
        // receives that null as is.
        if (execute(
                chain.data.context as? Activity,
                chain.data.uri,
                chain.data.finishAfterStart,
                chain.data.params?.rect
            )
        ) {
            return chain.end(chain.data)
        }

        return chain.doNext(chain.data)
    }


    /**
     * 执行
     */
    fun execute(activity: Activity?, uri: Uri, finishCurrent: Boolean, rect: Rect?): Boolean {
        val router = tryMatchExecutor(uri)
        if (router == null) {
            return false
        } else {
            router.doExecute(activity, uri, finishCurrent, rect)
            return true
        }
    }

    /**
     * 添加 Executor
     */
    private fun addExecutor(exe: RouterExeBase) {
        mMappings[formatUri(exe.path)] = exe
    }

    /**
     * 尝试匹配 Executor，先按 applink 路径查找，再尝试 Web 打开
     */
    private fun tryMatchExecutor(uri: Uri): RouterExeBase? {

        // ********** 1、applink 路径匹配 **********
        var exe: RouterExeBase? = null
        // The path table is consulted only for links KAppLinkUtil recognises as app links; any
        // other link, even with a matching path, goes straight to the web check.
        if (KAppLinkUtil.isXzApplink(uri)) {
            val tmpPath = formatUri(uri.path)
            exe = mMappings[tmpPath]
        }
        if (exe != null) {
            return exe
        }

        // ********** 2、http 逻辑 Web 打开 **********
        exe = getWebExecutor(uri)
        if (exe != null) {
            return exe
        }

        return null
    }

    /**
     * 命中原则 {http/https 链接，且 app_id 不为空}
     */
    private fun getWebExecutor(uri: Uri): RouterExeBase? {
        val urlStr = uri.toString()
        if (URLUtil.isHttpUrl(urlStr) || URLUtil.isHttpsUrl(urlStr) || WpsUrlUtil.isHttpsUrl(
                uri.toString()
            )
        ) {
            val appId = WUrlUtil.getQueryParameter(uri, "app_id")
            // Only a missing (null) parameter rules the link out, unlike the null-or-empty test in
            // KHttpUrlInterceptor; a fresh WebExecutor is created for each match.
            if (appId != null) {
                return WebExecutor()
            }
        }

        return null
    }

    /**
     * 格式化 uri string，防止大小写影响
     */
    private fun formatUri(uri: String?): String {
        // Null and empty paths both map to the empty string; otherwise the path is lowercased with
        // the default locale, so /WebApp/OpenFile becomes /webapp/openfile.
        return uri?.takeIf { it.isNotEmpty() }?.lowercase(Locale.getDefault()) ?: ""
    }
}
