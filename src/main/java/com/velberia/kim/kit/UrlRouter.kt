/*
 * Routes a URL through the interceptor chains of the KIM service. Builder setters collect the URI,
 * Bundle, Params, interceptor type and security flag, and start or startWithResult then runs them.
 * Each run first sends a KUrlChainData through the KTypeParserInterceptor chain. It then runs the
 * URL interceptor chain, with KSecurityInterceptor added unless security is off. When no
 * interceptor handles the URL, the first registered KDefaultLinkHandler serves as a fallback.
 */
package com.velberia.kim.kit

import android.content.Context
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import com.velberia.kim.kit.extension.router.KDefaultLinkHandler
import com.velberia.kim.kit.extension.router.KSecurityInterceptor
import com.velberia.kim.kit.extension.router.KTypeParserInterceptor
import com.velberia.kim.kit.extension.router.KUrlChainData
import com.velberia.kim.kit.extension.router.KUrlInterceptor

/**
 * Built only through with(). A null context makes both start methods return without routing.
 */
class UrlRouter private constructor(val context: Context?) {
    private var uri: Uri? = null
    private var bundle: Bundle? = null
    private var interceptorType: Class<out KUrlInterceptor>? = null
    /**
     * Defaults to true, so KSecurityInterceptor joins the URL chain unless security(false) is
     * called.
     */
    private var security: Boolean = true
    private var params: Params? = null

    class Params {
        var from: String? = null
        var rect: Rect? = null
        var preTitle: String? = null
    }

    fun url(url: String?): UrlRouter {
        // A null or empty string leaves any earlier URI in place instead of clearing it.
        if (!url.isNullOrEmpty()) {
            uri = Uri.parse(url)
        }
        return this
    }

    /**
     * 标准的URL路由
     */
    fun start(finishAfterStart: Boolean = false) {
        // A missing context or URI ends the call silently, and no chain runs.
        context ?: return
        uri ?: return
        val chunData =
            KUrlChainData(
                context,
                uri!!,
                bundle,
                params, finishAfterStart,
            )
        // 第一个先走URL处理拦截
        KIM.getService().interceptorChainProceed(clazz = KTypeParserInterceptor::class.java, chainData = chunData)
        // A type set through interceptorType() replaces KUrlInterceptor for this chain only. The
        // type-parser chain above always runs first with the same chain data.
        KIM.getService().interceptorChainProceed(
            clazz = interceptorType ?: KUrlInterceptor::class.java,
            chunData,
            if (security) {
                arrayListOf(KSecurityInterceptor::class.java)
            } else null,
            { result, chunData ->
                // 走默认的fallback
                if (!result) {
                    // Fallback runs only for an unhandled URL and uses the first registered
                    // KDefaultLinkHandler. Any others are ignored.
                    KIM.getService().getMeatsOnBone(KDefaultLinkHandler::class.java)
                        ?.let {
                            if (it.size > 0) {
                                val urlFallbackProvider = it[0] as KDefaultLinkHandler
                                // The HTTP handler is tried first.
                                if (!urlFallbackProvider.defaultHttpHandler(
                                        chunData.context,
                                        chunData.uri,
                                        chunData.params,
                                        finishAfterStart
                                    )
                                ) {
                                    // defaultHandler is reached only when defaultHttpHandler
                                    // returns false.
                                    urlFallbackProvider.defaultHandler(
                                        chunData.context,
                                        chunData.uri,
                                        chunData.params,
                                        finishAfterStart
                                    )
                                }
                            }
                        }
                }
            })
    }

    /**
     * Same as the two-argument form with the default link handler enabled.
     */
    fun startWithResult(finishAfterStart: Boolean = false): Boolean {
        return startWithResult(finishAfterStart, true)
    }

    /**
     * 路由并返回是否被处理
     */
    fun startWithResult(finishAfterStart: Boolean = false, isDefaultHandle: Boolean): Boolean {
        context ?: return false
        uri ?: return false
        val chunData =
            KUrlChainData(
                context,
                uri!!,
                bundle,
                params, finishAfterStart
            )
        // 第一个先走URL处理拦截
        KIM.getService().interceptorChainProceed(clazz = KTypeParserInterceptor::class.java, chainData = chunData)
        // Set inside the listener. The value returned reflects the listener only if it runs before
        // interceptorChainProceed returns, otherwise it stays false.
        var result = false
        // This chain always uses KUrlInterceptor, whatever interceptorType() was set to.
        KIM.getService().interceptorChainProceed(
            clazz = KUrlInterceptor::class.java,
            chainData = chunData,
            if (security) {
                arrayListOf(KSecurityInterceptor::class.java)
            } else null,
            resultListener = { handled, chunData ->
                // 走默认的fallback
                if (!handled) {
                    KIM.getService().getMeatsOnBone(KDefaultLinkHandler::class.java)
                        ?.let {
                            // Only defaultHttpHandler is tried here, never defaultHandler. The
                            // result is false when no handler is registered or isDefaultHandle is
                            // false, and stays false if the lookup returns null.
                            result = if (it.size > 0 && isDefaultHandle) {
                                val urlFallbackProvider = it[0] as KDefaultLinkHandler
                                urlFallbackProvider.defaultHttpHandler(
                                    chunData.context,
                                    chunData.uri,
                                    chunData.params,
                                    finishAfterStart
                                )
                            } else false
                        }
                } else result = true
            })
        return result
    }

    fun bundle(bundle: Bundle): UrlRouter {
        this.bundle = bundle
        return this
    }

    fun interceptorType(interceptorType: Class<out KUrlInterceptor>): UrlRouter {
        this.interceptorType = interceptorType
        return this
    }

    fun security(isSecurity: Boolean): UrlRouter {
        this.security = isSecurity
        return this
    }

    fun setParams(params: Params?): UrlRouter {
        this.params = params
        return this
    }

    /**
     * Unlike url(), this accepts null and clears the stored URI, after which start does nothing.
     */
    fun uri(uri: Uri?): UrlRouter {
        this.uri = uri
        return this
    }

    companion object {
        /**
         * The only way to create a router, since the constructor is private. Each call returns a
         * fresh builder with default settings.
         */
        fun with(context: Context?) = UrlRouter(context)

        // 标题
        const val PARAM_TITLE = "Title"

        // 聊天ID
        const val PARAM_CHAT_ID = "chatId"

        // 悬浮窗区域参数
        const val PARAM_FLOATING_RECT = "FloatingRect"
    }
}
