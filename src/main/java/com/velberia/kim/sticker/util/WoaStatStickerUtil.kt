/*
 * Sends two analytics events for the chat sticker panel through StatManager, built from a shared
 * attribute map. The map gets the platform id when the object is created, and putChatId and
 * putChatType overwrite the chat id and chat type. Each tracking call copies the map, adds its own
 * keys and sends the copy. The selected tab is stored by trackingStickerTab or setStickerTag and
 * is later reported as "from" in sticker-click events, so the tab should be recorded before
 * stickers are tracked. Because this is an object, all of this state is shared process-wide.
 */
package com.velberia.kim.sticker.util

import androidx.collection.ArrayMap
import com.norvavio.stat.StatManager
import com.norvavio.woa.lib.utils.WMD5Util

object WoaStatStickerUtil {
    const val EVENT_NAME_CHAT_CHATTOOL_STICKERBOX_CLICK = "chat_chattool_stickerbox_click"
    const val EVENT_NAME_CHAT_CHATTOOL_STICKER_CLICK = "chat_chattool_sticker_click"

    const val PLATFORM_ID_ANDROID = "woa_Android"

    const val STICKER_TAB_EMOJI = "emoji"
    const val STICKER_TAB_DATOU = "datou"
    const val STICKER_TAB_XBIAOJIE = "xbiaojie"
    const val STICKER_TAB_JIANMENG = "jianmeng"
    const val STICKER_TAB_QIUQI = "qiuqi"
    const val STICKER_TAB_FAVORITESTICKER = "favoritesticker"//表情收藏
    const val STICKER_TAB_JXM1 = "JXM1"//橘小美Q版1
    const val STICKER_TAB_JXM2 = "JXM2"//橘小美Q版2
    const val STICKER_TAB_JXM3 = "JXM3"//橘小美2
    const val STICKER_TAB_JXMNEWYEAR1 = "JXMnewyear1"//橘小美新年1
    const val STICKER_TAB_JXMNEWYEAR2 = "JXMnewyear2"//橘小美新年2

    const val ATTR_CHAT_ID = "chat_id"


    const val ATTR_CHAT_TYPE = "chattype"
    const val ATTR_STICKERTAB = "stickertab"
    const val ATTR_PLATFORM_ID = "platform_id"


    const val ATTR_STICKER_ID = "sticker_id"
    const val ATTR_FROM = "from"

    const val EXPRESSION_ID_XMJM = 1L

    /**
     * 橘小美
     */
    const val EXPRESSION_ID_JXM = 2L

    /**
     * 大头
     */
    const val EXPRESSION_ID_DATOU = 3L

    /**
     * 小表情
     */
    const val EXPRESSION_ID_XBIAOJIE = 4L

    /**
     * 橘小美2
     */
    const val EXPRESSION_ID_JXM2 = 5L

    /**
     * 秋奇
     */
    const val EXPRESSION_ID_QIUQI = 6L

    /**
     * 橘小美2_新年
     */
    const val EXPRESSION_ID_JXM2_NEWYEAR = 7L

    /**
     * 橘小美_日常工作
     */
    const val EXPRESSION_ID_DAILYWORK = 21L


    /**
     * Attributes copied into every event: the platform id, plus whichever chat id and chat type
     * were put last.
     */
    private val BASE_MAP: MutableMap<String, String> = ArrayMap()
    /**
     * Starts as emoji, so a sticker click tracked before any tab is recorded reports "emoji" as
     * its source.
     */
    private var stickerTab = STICKER_TAB_EMOJI;

    init {
        BASE_MAP[ATTR_PLATFORM_ID] = PLATFORM_ID_ANDROID
    }

    fun putChatId(chatId: String) {
        // The chat id goes through WMD5Util.encode before it is stored, so events carry the
        // encoded form and not the raw id.
        BASE_MAP[ATTR_CHAT_ID] = WMD5Util.encode(chatId)
    }

    fun putChatType(chatType: Int) {
        BASE_MAP[ATTR_CHAT_TYPE] = chatType.toString()
    }

    fun trackingStickerTab(@StickerTab tag: String) {

        this.setStickerTag(tag)

        // A fresh copy per event keeps keys such as stickertab out of BASE_MAP, so they never leak
        // into later events.
        val baseBuilder: MutableMap<String, String> = ArrayMap()
        baseBuilder.putAll(BASE_MAP)
        baseBuilder[ATTR_STICKERTAB] = stickerTab
        StatManager.instance().event(EVENT_NAME_CHAT_CHATTOOL_STICKERBOX_CLICK, baseBuilder)
    }


    fun trackingStickerId(stickerId: String) {
        val baseBuilder: MutableMap<String, String> = ArrayMap()
        baseBuilder.putAll(BASE_MAP)
        baseBuilder[ATTR_STICKER_ID] = stickerId
        // Reports the tab recorded last, whichever call recorded it.
        baseBuilder[ATTR_FROM] = stickerTab
        StatManager.instance().event(EVENT_NAME_CHAT_CHATTOOL_STICKER_CLICK, baseBuilder)
    }

    fun setStickerTag(@StickerTab tag: String) {
        stickerTab = tag
    }


    /**
     * Marker annotation for tab parameters, kept at runtime; it lists no allowed values itself.
     */
    @Retention(AnnotationRetention.RUNTIME)
    annotation class StickerTab

}
