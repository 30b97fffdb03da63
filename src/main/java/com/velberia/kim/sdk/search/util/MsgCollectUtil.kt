/*
 * Opens the collect detail screen for a message picked from search results, using the collect
 * service looked up through KIM and passing it the message id, chat id and favorite data as JSON.
 */
package com.velberia.kim.sdk.search.util

import android.content.Context

import com.velberia.kim.api.collect.KIMISdkCollectService
import com.velberia.kim.api.search.resp.data.SearchMessage
import com.velberia.kim.kit.KIM
import com.norvavio.woa.lib.utils.WJsonUtil

/**
 *
 * 描述: 搜索模块消息收藏
 */
object MsgCollectUtil {

    /**
     * 点击搜索列表中的消息，弹出收藏详情
     */
    @JvmStatic
    fun openMessageDetail(context: Context?, searchMessage: SearchMessage) {
        // Without a context nothing is opened.
        context ?: return
        val service = KIM.getService()
            .getLinkUpService(
                KIMISdkCollectService::class.java
            )
        // A null favorite is sent as an empty string instead of being serialized.
        val favoriteMsg =
            if (searchMessage.favorite == null) "" else WJsonUtil.toJson(searchMessage.favorite)
        service?.enterCollectDetail(
            context,
            searchMessage.id.toString(),         //消息ID
            searchMessage.chatId.toString(),     //会话ID
            favoriteMsg
        )
    }
}
