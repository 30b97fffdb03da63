package com.velberia.kim.api.collect

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.norvavio.woa.lib.meatframe.linkup.KIMISdkLinkupService
import com.norvavio.woa.sdk.net.WResult

/**
 * 收藏模块服务
 */

interface KIMISdkCollectService : KIMISdkLinkupService {
    /**
     * 收藏文字
     *
     * @param chatID    聊天会话ID
     * @param msgID     文字类型消息ID
     * @param content   文字内容
     */
    fun collectText(chatID: Long?, msgID: Long?, content: String?, successCB: Runnable?)

    /**
     * 收藏链接
     *
     * @param chatID    聊天会话ID
     * @param msgID     链接类型消息ID
     * @param url       链接
     */
    fun collectLink(chatID: Long?, msgID: Long?, url: String?, successCB: Runnable?)

    /**
     * 收藏消息
     *
     * @param chatID    聊天会话ID
     * @param msgIDs    消息ID,多个时用“,”分割
     */
    fun collectMsg(chatID: Long, msgIDs: String?, successCB: Runnable?)

    /**
     * This takes message IDs as one nullable string, unlike the Long IDs of the collect methods,
     * and successCB may be null.
     */
    fun removeCollect(msgIDs: String?, successCB: Runnable?)

    /**
     * 收藏图片
     *
     * @param chatID         聊天会话ID
     * @param msgID          图片类型消息ID
     * @param width          图片宽
     * @param height         图片高
     * @param contentType    图片类型：不支持则为空
     * @param size           图片大小
     * @param storeKey       图片key
     */
    fun collectImage(chatID: Long?, msgID: Long?, width: Int, height: Int, contentType: String?, size: Long?, storeKey: String, successCB: Runnable?)

    /**
     * 收藏自定义图片
     *
     * @param chatID         聊天会话ID
     * @param msgID          图片类型消息ID
     * @param width          图片宽
     * @param height         图片高
     * @param contentType    图片类型：不支持则为空
     * @param storeKey       大图key
     * @param thumbnailKey   缩略图key
     */
    fun collectCustomerEmotion(chatID: Long?, msgID: Long?, width: Int, height: Int, contentType: String?, storeKey: String?, thumbnailKey: String?, successCB: Runnable?)

    /**
     * IDs come in as strings here, while the collect methods take Long, so convert before calling.
     */
    fun enterCollectDetail(context: Context?, msgId: String?, chatId: String?, favoriteExtJson: String?)

    fun registerTabIndexCallback(tabIndexCallback: KIMICollectTabIndexCallback?)

    /**
     * args defaults to null only for Kotlin callers. Java callers must pass both arguments because
     * no overloads are generated.
     */
    fun switchToCollectListPage(activity: Activity?, args: Bundle? = null)

    fun collectYunDocByUrl(url: String?, successCB: Runnable?)

    /**
     * Unlike the collect methods, the result comes back through a WResult callback instead of a
     * Runnable.
     */
    fun addStickMsg(assumerId: String?, chatId: Long, msgId: Long, fieldId: Long?, callback: WResult.Callback<Any?>?)
}
