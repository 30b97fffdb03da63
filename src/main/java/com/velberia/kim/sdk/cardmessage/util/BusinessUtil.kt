/*
 * Converts a card message JSON string into a CardMsg by combining typed and raw parsing. Header,
 * link and config come from a typed CardJsonResp parse. Elements and i18n are read from the same
 * JSON as a raw Map, so each entry can be dispatched on its tag field. Each recognised tag's map
 * is serialised back to JSON, deserialised into the matching CardJsonResp class and converted with
 * turn(). Nested actions, note elements and i18n entries use the same tag dispatch, and list
 * entries that are not maps are skipped.
 */
package com.velberia.kim.sdk.cardmessage.util

import com.velberia.kim.core.service.model.CardMsg
import com.velberia.kim.sdk.cardmessage.turn
import com.norvavio.woa.lib.utils.WJsonUtil

internal object BusinessUtil {

    const val TAG = "BusinessUtil"

    // 字段名
    const val FIELD_I18N = "i18n"
    const val FIELD_HR = "hr"
    const val FIELD_TAG = "tag"
    /**
     * This key is read at the card root, inside each i18n entry and inside note elements.
     */
    const val FIELD_ELEMENTS = "elements"
    const val FIELD_TEXT = "text"
    const val FIELD_DIV = "div"
    const val FIELD_IMG = "img"
    const val FIELD_NOTE = "note"
    const val FIELD_CAROUSEL = "carousel"
    const val FIELD_VIDEO = "video"
    const val FIELD_PICTEXT = "picText"
    const val FIELD_ACTION = "action"
    const val FIELD_BUTTON = "button"
    const val FIELD_SELECTION = "selection"
    const val FIELD_DATEPICKER = "datePicker"
    const val FIELD_INPUT = "input"
    const val FIELD_ACTIONS = "actions"
    const val FIELD_LAYOUT = "layout"

    /**
     * The input is parsed twice, once typed and once as a raw Map, and the element list is built
     * from the raw maps. Any exception thrown by either parse or by element conversion makes this
     * return null for the whole card.
     */
    fun json2CardMsg(json: String) : CardMsg?{
        try {
            val cardResp = WJsonUtil.fromJson(json, CardJsonResp::class.java)
            val cardMap = WJsonUtil.fromJson(json, Map::class.java)
            val newCardMsg = CardMsg()
            newCardMsg.header = cardResp.header?.turn()
            newCardMsg.link = cardResp.link?.turn()
            newCardMsg.config = cardResp.config?.turn()
            // A missing elements key, or one that is not a list, yields an empty list rather than
            // null.
            newCardMsg.elementList = parseElementList(cardMap[FIELD_ELEMENTS])
            // Receives the whole root map, and a missing or non-map i18n field gives null.
            newCardMsg.i18n = parseI18nMap(cardMap)
            return newCardMsg
        }catch (e: Exception) {
            e.printStackTrace()
            return null
        }

    }

    /**
     * Keys are kept as-is, and each value becomes a CardMsgI18nItem with its own header and
     * element list. An exception during conversion is printed and null is returned instead of a
     * partial map.
     */
    private fun parseI18nMap(cardMap: Any?): Map<String, CardMsg.CardMsgI18nItem>? {
        if (cardMap !is Map<*, *>) return null
        val i18nMap = cardMap[FIELD_I18N] as? Map<*, *> ?: return null
        try {
            return i18nMap.filter {
                // 过滤掉key不为String或value不为Map的值
                it.key is String && it.value is Map<*, *>
            }.mapKeys {
                it.key as String
            }.mapValues {
                // value转为CardMsgI18nItem
                val resp = WJsonUtil.fromJson(WJsonUtil.toJson(it.value), CardJsonResp::class.java)
                CardMsg.CardMsgI18nItem(null, null).apply {
                    this.header = resp.header?.turn()
                    this.elementList = parseElementList((it.value as Map<*, *>)[FIELD_ELEMENTS])
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Entries that are not maps are dropped, and the remaining entries keep their order.
     */
    private fun parseElementList(any: Any?): List<CardMsg.CardMsgElement> {
        return (any as? List<*>)?.filterIsInstance<Map<*, *>>()
            ?.map { parseCardMsgElement(it) }?.filterNotNull() ?: emptyList()
    }

    /**
     * The tag is always set through toString(), so a missing tag becomes the text "null". A tag
     * with no branch yields an element with only tag set. For example, {"tag":"img",...} fills
     * only image.
     */
    private fun parseCardMsgElement(tgt: Any?): CardMsg.CardMsgElement? {
        if (tgt !is Map<*, *>) return null
        val tag = tgt[FIELD_TAG]
        return CardMsg.CardMsgElement().also {
            it.tag = tag.toString()
            when (tag) {
                FIELD_ACTION -> {
                    it.action = parseActions(tgt[FIELD_ACTIONS])
                    // This runs only when parseActions returned non-null, and an absent layout key
                    // stores the string "null".
                    it.action?.layout = tgt[FIELD_LAYOUT].toString()
                }
                FIELD_TEXT -> {
                    it.text = (parseToTargetClass(tgt, CardJsonResp.CardMsgText::class.java))?.turn()
                }
                FIELD_DIV -> {
                    it.div = (parseToTargetClass(tgt, CardJsonResp.CardMsgDiv::class.java))?.turn()
                }
                FIELD_IMG -> {
                    it.image = (parseToTargetClass(tgt, CardJsonResp.CardMsgImage::class.java))?.turn()
                }
                FIELD_CAROUSEL -> {
                    it.carousel = (parseToTargetClass(tgt, CardJsonResp.CardMsgCarousel::class.java))?.turn()
                }
                FIELD_VIDEO -> {
                    it.video = (parseToTargetClass(tgt, CardJsonResp.CardMsgVideo::class.java))?.turn()
                }
                FIELD_PICTEXT -> {
                    it.picText = (parseToTargetClass(tgt, CardJsonResp.CardMsgPicTextTitle::class.java))?.turn()
                }
                FIELD_NOTE -> {
                    it.note = parseCardMsgNote(tgt)
                }
                FIELD_HR -> {
                    it.hr = (parseToTargetClass(tgt, CardJsonResp.CardMsgElemHR::class.java))?.turn()
                }
            }
        }
    }

    /**
     * The whole map is deserialised once for link and extra, and elements is then filled with a
     * separately tag-dispatched list.
     */
    private fun parseCardMsgNote(tgt: Any?): CardMsg.CardMsgNote? {
        if (tgt !is Map<*, *>) return null
        val portion = WJsonUtil.fromJson(WJsonUtil.toJson(tgt), CardMsg.CardMsgNote::class.java) ?: return null
        return CardMsg.CardMsgNote().also {
            it.link = portion.link
            it.extra = portion.extra
            it.elements = parseCardMsgNoteElements(tgt[FIELD_ELEMENTS])
        }
    }


    private fun parseCardMsgNoteElements(any: Any?): List<CardMsg.CardMsgNoteElement> {
        return (any as? List<*>)?.filterIsInstance<Map<*, *>>()
            ?.map { parseCardMsgNoteElement(it) }?.filterNotNull() ?: emptyList()
    }

    private fun parseCardMsgNoteElement(tgt: Any?): CardMsg.CardMsgNoteElement? {
        if (tgt !is Map<*, *>) return null
        val tag = tgt[FIELD_TAG]
        return CardMsg.CardMsgNoteElement().also {
            it.tag = tag.toString()
            // Only text and img are recognised inside a note, and any other tag keeps just the
            // tag.
            when (tag) {
                FIELD_TEXT -> {
                    it.text = (parseToTargetClass(tgt, CardJsonResp.CardMsgText::class.java))?.turn()
                }
                FIELD_IMG -> {
                    it.img = (parseToTargetClass(tgt, CardJsonResp.CardMsgImage::class.java))?.turn()
                }
            }
        }
    }

    /**
     * A non-list input gives null. Any list, even an empty one, gives an action whose actions list
     * may be empty.
     */
    private fun parseActions(any: Any?): CardMsg.CardMsgAction? {
        val actions = any as? List<*> ?: return null
        val action = CardMsg.CardMsgAction()
        action.actions = actions.filterIsInstance<Map<*, *>>().map { parseCardMsgActionElement(it) }
            .filterNotNull()
        return action
    }

    private fun parseCardMsgActionElement(tgt: Any?): CardMsg.CardMsgActionElement? {
        if (tgt !is Map<*, *>) return null
        val tag = tgt[FIELD_TAG]
        return CardMsg.CardMsgActionElement().also {
            it.tag = tag.toString()
            when (tag) {
                FIELD_BUTTON -> {
                    it.button = (parseToTargetClass(tgt, CardJsonResp.CardMsgButton::class.java))?.turn()
                }
                FIELD_SELECTION -> {
                    it.selection = (parseToTargetClass(tgt, CardJsonResp.CardMsgSelection::class.java))?.turn()
                }
                FIELD_DATEPICKER -> {
                    it.datePicker = (parseToTargetClass(tgt, CardJsonResp.CardMsgDatePicker::class.java))?.turn()
                }
                FIELD_INPUT -> {
                    it.input = (parseToTargetClass(tgt, CardJsonResp.CardMsgInput::class.java))?.turn()
                }
            }
        }
    }

    /**
     * Turns an untyped map into targetCls by serialising it to JSON and deserialising. An
     * exception thrown here reaches the caller's try, so one bad element inside json2CardMsg makes
     * the whole card null.
     */
    private fun <T> parseToTargetClass(tgt: Any?, targetCls: Class<T>): T? {
        return WJsonUtil.fromJson(WJsonUtil.toJson(tgt), targetCls)
    }


}
