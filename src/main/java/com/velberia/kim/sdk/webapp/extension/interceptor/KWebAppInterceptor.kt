/*
 * Routes links of data type 2 whose path is /webapp to a KIMWebApp screen for the app_id in the
 * query, and passes everything else to the next interceptor, including links with a missing or
 * empty app_id. openWebApp checks the optional url with KSecurityUtil and reads a preview token
 * only for the preview-offline-package event. It then forwards the context, finish flag and bundle
 * to the KIMWebApp builder.
 */
package com.velberia.kim.sdk.webapp.extension.interceptor

import com.velberia.kim.kit.extension.router.KUrlChainData
import com.velberia.kim.kit.extension.router.KUrlInterceptor
import com.velberia.kim.kit.utils.KSecurityUtil
import com.velberia.kim.sdk.webapp.ui.webapp.KIMWebApp
import com.norvavio.woa.lib.meatframe.KIMInterceptor
import com.norvavio.woa.lib.utils.WUrlUtil

/**
 * #=============================================================================
 * #     @desc    : Android项目的主要功能拦截器
 * #=============================================================================
 */
class KWebAppInterceptor : KUrlInterceptor() {
    companion object {
        private const val PATH_WEB_APP = "/webapp"

        private const val KEY_APP_ID = "app_id"
        private const val KEY_URL = "url"
        private const val KEY_VERSION = "version"
        private const val KEY_EVENT = "event"
        private const val KEY_TOKEN = "token"

        private const val EVENT_PREVIEW = "preview-offline-package"
    }

    override fun intercept(chain: KIMInterceptor.Chain<KUrlChainData>): KIMInterceptor.ChainState<KUrlChainData> {
        if (chain.data.type == 2 && PATH_WEB_APP == chain.data.uri.path) {
            val appId = WUrlUtil.getQueryParameter(chain.data.uri, KEY_APP_ID) ?: return chain.doNext(chain.data)
            if (appId.isNotEmpty()) {
                openWebApp(chain.data, appId)
                return chain.end(chain.data)
            } else {
                return chain.doNext(chain.data)
            }
        }
        return chain.doNext(chain.data)
    }

    private fun openWebApp(urlChainData: KUrlChainData, appId: String) {
        val url = WUrlUtil.getQueryParameter(urlChainData.uri, KEY_URL)
        // 安全判断
        if (!url.isNullOrEmpty() && !KSecurityUtil.isSecurityUrl(url)) {
            KSecurityUtil.showSecurityDialog(urlChainData.context, url)
            return
        }
        val event = WUrlUtil.getQueryParameter(urlChainData.uri, KEY_EVENT)

        // A token that is not a plain number, such as "12a", makes toLongOrNull return null, the
        // same result as any other event.
        val previewToken =  if (event == EVENT_PREVIEW) {
            WUrlUtil.getQueryParameter(urlChainData.uri, KEY_TOKEN).toLongOrNull()
        } else {
            null
        }
        KIMWebApp.from(urlChainData.context)
            .setAppId(appId)
            .setPreviewToken(previewToken)
            .setFinishCurrent(urlChainData.finishAfterStart)
            .setBundle(urlChainData.bundle)
            .start(url)
    }
}
