/*
 * Opens a chat screen for applink URLs (type 2) whose path is exactly /chat and that carry a
 * chat_id query parameter, then ends the chain; any other data passes down the chain untouched.
 */
package com.velberia.kim.message.ext.p.message.interceptor

import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.api.KIMISdkKitService
import com.velberia.kim.kit.extension.router.KDeeplinkInterceptor
import com.velberia.kim.kit.extension.router.KUrlChainData
import com.norvavio.woa.lib.meatframe.KIMInterceptor
import com.norvavio.woa.lib.utils.WUrlUtil

/**
 * 进入聊天页面拦截器
 */
class KChatInterceptor : KDeeplinkInterceptor() {
    override fun intercept(chain: KIMInterceptor.Chain<KUrlChainData>): KIMInterceptor.ChainState<KUrlChainData> {
        // only applink type (2) is handled here
        if (chain.data.type != 2) return chain.doNext(chain.data)

        if (PATH_CHAT.equals(chain.data.uri.path)) {
            val chatId = WUrlUtil.getQueryParameter(chain.data.uri, KEY_CHAT_ID)
            // The assumer id comes from the assumer_id query parameter, else the bundle's
            // assumerId string, else an empty string, so openChat never gets null here.
            var assuerId = WUrlUtil.getQueryParameter(chain.data.uri, KEY_ASSUMER_ID)
            if (assuerId == null) {
                assuerId = chain.data.bundle?.getString("assumerId") ?: ""
            }
            // Without chat_id the request is not consumed and falls through to the next
            // interceptor, even though the path matched.
            if (chatId != null) {
                // If the service lookup returns null, openChat is skipped but the chain is still
                // ended below.
                KIM.getService().getLinkUpService(KIMISdkKitService::class.java)?.openChat(chain.data.context, assuerId, chatId, "")
                processFinishAfterStart(chain.data)
                return chain.end(chain.data)
            }
        }

        return chain.doNext(chain.data)
    }

    companion object {
        const val PATH_CHAT = "/chat"
        private const val KEY_CHAT_BOX = "chat_box"
        private const val KEY_ASSUMER_ID = "assumer_id"
        private const val KEY_CHAT_ID = "chat_id"
    }
}
