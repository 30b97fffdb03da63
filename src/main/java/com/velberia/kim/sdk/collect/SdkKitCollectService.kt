/*
 * Forwards the kit's three collect calls (merged-message collect, image collect, remove) unchanged
 * to the KIMISdkCollectService found through the linkup registry. If no such service is
 * registered, each call does nothing and successCB is never run. getCollectChatId works on its
 * own: it resolves the favorites chat id from a per-user preference entry, and on a miss it
 * fetches the id over the network and writes it back to that entry.
 */
package com.velberia.kim.sdk.collect

import android.text.TextUtils
import com.velberia.kim.api.collect.KIMISdkCollectService
import com.velberia.kim.core.api.KIMCore
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.api.KIMKitLinkupService
import com.velberia.kim.sdk.collect.api.KIMCollectMsgService
import com.norvavio.woa.lib.utils.WSharedPreferences
import com.norvavio.woa.sdk.net.WResultUtil

/**
 * description: 长消息合并收藏; 图片收藏; 取消收藏
 */
class SdkKitCollectService : KIMKitLinkupService.CollectService {
    override fun msgCollectMerge(chatID: Long, msgIDs: String, successCB: Runnable?) {
        KIM.getService().getLinkUpService(KIMISdkCollectService::class.java)?.run {
            collectMsg(chatID, msgIDs, successCB)
        }
    }

    override fun collectImage(
        chatID: Long?,
        msgID: Long?,
        width: Int,
        height: Int,
        contentType: String,
        size: Long?,
        storeKey: String?,
        successCB: Runnable?
    ) {
        KIM.getService().getLinkUpService(KIMISdkCollectService::class.java)?.run {
            collectImage(chatID, msgID, width, height, contentType, size, storeKey, successCB)
        }
    }

    override fun removeCollect(msgIDs: String, successCB: Runnable?) {
        KIM.getService().getLinkUpService(KIMISdkCollectService::class.java)?.run {
            removeCollect(msgIDs, successCB)
        }
    }

    /**
     * Returns the favorites chat id as a string, or null when the cache misses and the fetch
     * yields nothing. A miss blocks the calling thread on the network request. For example, with
     * userId 42 a stored "42_9001" returns "9001", while a stored "7_9001" misses and refetches.
     */
    fun getCollectChatId(): String? {
        val sharedPreferences = WSharedPreferences.get("msg_collect")
        // 缓存格式为 "用户id_会话id"，只取当前用户的缓存
        val chatID = sharedPreferences.getString("sp_long_msg_collect_mid_chat_id", "")
        val userID: String = KIMCore.instance().userId
        // The underscore in the prefix keeps user 4 from matching an entry that belongs to user
        // 42.
        if (!TextUtils.isEmpty(chatID) && chatID!!.startsWith("${userID}_")) {
            return chatID.substring(chatID.indexOf("_") + 1, chatID.length)
        } else {
            WResultUtil.blockingGetOrNull(KIMCollectMsgService.INSTANCE.getCollectChatDetail())?.let {
                // Overwrites any other user's entry, so only the most recent user's id stays
                // cached.
                sharedPreferences.edit().putString("sp_long_msg_collect_mid_chat_id", "$userID" + "_" + it.id)
                    .apply()
                return it.id.toString()
            }
            return null
        }
    }

}
