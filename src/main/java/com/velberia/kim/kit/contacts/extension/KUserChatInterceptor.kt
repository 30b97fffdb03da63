/*
 * Routes type-2 deeplinks whose path is exactly /chat to a one-to-one chat. A numeric xz_user_id
 * is used directly. Otherwise, a numeric user_id is mapped to a woa uid through
 * KUserIdMappingService on the disk IO thread. Either way, the chat starts on the main thread,
 * followed by processFinishAfterStart. The assumer id comes from the assumer_id query parameter,
 * then from the bundle's "assumerId", then defaults to "".
 */
package com.velberia.kim.kit.contacts.extension

import com.velberia.kim.kit.api.KUserIdMappingService
import com.velberia.kim.kit.contacts.userdetail.startChatWith
import com.velberia.kim.kit.extension.router.KDeeplinkInterceptor
import com.velberia.kim.kit.extension.router.KUrlChainData
import com.norvavio.woa.lib.meatframe.KIMInterceptor
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.utils.WUrlUtil

/**
 *  单聊
 *  ----------------------
 *  1. 使用 WPS UserId
 *  /chat?user_id={}&assumer_id={}
 *  2. 使用 xz_user_id
 *  /chat?xz_user_id={}&assumer_id={}
 */
class KUserChatInterceptor : KDeeplinkInterceptor() {

    companion object {
        const val PATH_CHAT = "/chat"

        private const val KEY_XZ_USRE_ID = "xz_user_id"
        private const val KEY_ASSUMER_ID = "assumer_id"

        const val KEY_WPS_USER_ID = "user_id"
    }

    override fun intercept(chain: KIMInterceptor.Chain<KUrlChainData>): KIMInterceptor.ChainState<KUrlChainData> {
        if (chain.data.type != 2) {
            return chain.doNext(chain.data)
        }
        if (PATH_CHAT != chain.data.uri.path) {
            return chain.doNext(chain.data)
        }

        // A missing or non-numeric xz_user_id gives null, which falls through to user_id.
        val kUserId = WUrlUtil.getQueryParameter(chain.data.uri, KEY_XZ_USRE_ID)?.toLongOrNull()
        var assumeId: String? = WUrlUtil.getQueryParameter(chain.data.uri, KEY_ASSUMER_ID)

        // The bundle is consulted only when the parameter is absent; an empty query value is kept
        // as it is.
        if (assumeId == null){
            assumeId = chain.data.bundle?.getString("assumerId") ?: ""
        }

        if (kUserId != null) {
            enterChatByXzUserId(chain.data, assumeId ?: "", kUserId)
            return chain.end(chain.data)
        }
        val wpsUid = WUrlUtil.getQueryParameter(chain.data.uri, KEY_WPS_USER_ID)?.toLongOrNull()
        // With neither id numeric, the link is left for later interceptors.
        return if (wpsUid == null) {
            chain.doNext(chain.data)
        } else {
            // The chain ends before the mapping finishes. If the mapping returns null, no chat
            // opens and no message is shown.
            chatByWpsUserId(chain.data, assumeId, wpsUid)
            chain.end(chain.data)
        }
    }

    private fun chatByWpsUserId(
        kUrChainData: KUrlChainData,
        assumerId: String?,
        wpsUserId: Long
    ): Boolean {
        // The id mapping runs on the disk IO executor, away from the main thread.
        ThreadManager.getInstance().diskIO().execute {
            val woaUid = KUserIdMappingService.INSTANCE.getWoaUid(wpsUserId, null, true)
            if (woaUid != null) {
                enterChatByXzUserId(
                    kUrChainData,
                    assumerId,
                    woaUid
                )
            }
        }

        return true
    }

    private fun enterChatByXzUserId(data: KUrlChainData, assumerId: String?, xzUserId: Long) {
        // Starting the chat and processFinishAfterStart both run on the main thread, in that
        // order.
        ThreadManager.getInstance().mainThread().execute {
            data.context.startChatWith(assumerId ?: "", xzUserId)
            processFinishAfterStart(data)
        }
    }
}
