/*
 * Rewrites @all mentions in text and pic-text messages. A highlight in the message ext whose id is
 * "-1" gets its name set to the at_all_text resource. Its range in the visible text is replaced
 * with that string, and the spans of later highlights are shifted by the accumulated length
 * change. atAllProcessor chooses a processor by content class. Each processor parses ext, edits
 * the highlight JSON in place while collecting text ranges, and then calls replaceAtAll. It writes
 * the new content and the serialized ext back onto the same msg it was given. Any exception is
 * logged and msg is returned.
 */
package com.velberia.kim.message.ext.p.message.utils

import android.util.Log
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.content.KIMCorePicTextMessage
import com.velberia.kim.core.api.content.KIMCoreTextMessage
import com.velberia.kim.kit.message.ext.R
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.wlog.WLog

/**
 * 消息的 ext 中 highlights 标注了该消息@了哪些人，其中可能会@全体成员，
 * 这种情况下，根据 highlight 的 id 是否为 -1 来判断是否为 atAll，并把文本替换成 at_all_text 资源中的文案
 */
object MessagesAtAllProcessor {

    /**
     * Resolved once, when the object is first initialized. Its length drives all of the offset
     * arithmetic below.
     */
    private val AT_ALL_STR = com.norvavio.woa.lib.utils.WResourcesUtil.getString(R.string.at_all_text)
    private const val TAG = "MessagesAtAllProcessor"
    private const val NAME = "name"
    private const val SPAN = "span"
    private const val ID_ALL = "-1"

    @JvmStatic
    fun atAllProcessor(msg: KIMCoreMessage): KIMCoreMessage {
        // Exact class match, so a subclass of either content type is returned untouched.
        return when (msg.content::class) {
            KIMCoreTextMessage::class -> {
                processTextMessage(msg)
            }
            KIMCorePicTextMessage::class -> {
                processPicTextMessage(msg)
            }
            else -> msg
        }
    }


    /**
     * Expects ext to be a JSON object whose nested "ext" holds "highlights". Each highlight has a
     * span [start, end], an id and a name.
     */
    fun processTextMessage(msg: KIMCoreMessage): KIMCoreMessage {
        // 检查扩展字段和通知列表是否为空
        if (msg.ext.isNullOrEmpty() || msg.msgNotices.isNullOrEmpty() || msg.content !is KIMCoreTextMessage) {
            return msg // 如果为空，直接返回原始消息
        }

        try {
            val highlightsJsonObject: JsonObject? =
                com.norvavio.woa.lib.utils.WJsonUtil.fromJson(msg.ext, JsonObject::class.java)
            val extJsonObject: JsonObject? = highlightsJsonObject?.getAsJsonObject("ext")
            // If "ext" or "highlights" is missing, the array is null and the loop is skipped. The
            // text then passes through unchanged, but the content is still rebuilt.
            val highlightsArray: JsonArray? = extJsonObject?.getAsJsonArray("highlights")

            // 用于存储需要删除的 span 索引
            val spansToRemove: MutableList<Pair<Int, Int>> = mutableListOf()
            var offsetAccumulate = 0
            // 已遇到的 atAll 个数
            var atAllCount = 0

            highlightsArray?.forEach { element ->
                if (element.isJsonObject) {
                    val jsonObj = element.asJsonObject
                    // A highlight lacking span, id or name is skipped and keeps its old span.
                    val spanArray = jsonObj.getAsJsonArray(SPAN) ?: return@forEach
                    val start = spanArray[0].asInt
                    val end = spanArray[1].asInt
                    val id = jsonObj.get("id")?.asString ?: return@forEach
                    val name = jsonObj.get(NAME)?.asString ?: return@forEach
                    val originalLength = name.length // 保存原始名称长度

                    // 如果遇到 atAll，调整偏移量
                    if (id == ID_ALL) {
                        jsonObj.addProperty(NAME, AT_ALL_STR)

                        // The range starts one past start, so the first character of the span is
                        // kept. The range stays in original-text coordinates because replaceAtAll
                        // applies its own running offset.
                        spansToRemove.add(Pair(start + 1, end))// 标记需要删除的 span
                        // 计算新的位置
                        val newStart = start + offsetAccumulate
                        // Example: name "Tom" with span [4, 8] and offsetAccumulate 0. Suppose the
                        // resource string has 5 characters; then the new span is [4, 10] and
                        // offsetAccumulate grows by 5 - 3 = 2. The shift assumes the span is one
                        // leading character plus the name.
                        val newEnd = newStart + AT_ALL_STR.length + 1
                        // 更新当前 span 的位置信息
                        val updatedSpan = JsonArray()
                        updatedSpan.add(newStart)
                        updatedSpan.add(newEnd)
                        jsonObj.add(SPAN, updatedSpan)

                        // 更新偏移量：替换名称的长度和原来的长度之差乘以 atAll 个数
                        atAllCount++
                        offsetAccumulate += AT_ALL_STR.length - originalLength
                    } else {
                        // offsetAccumulate stays 0 until the first @all, so earlier spans need no
                        // rewrite. The shift is right only if highlights are ordered by start.
                        if (atAllCount != 0) {
                            // 更新位置信息
                            val updatedSpan = JsonArray()
                            updatedSpan.add(start + offsetAccumulate)
                            updatedSpan.add(end + offsetAccumulate)
                            jsonObj.add(SPAN, updatedSpan)
                        }
                    }
                }
            }

            // 处理文本
            var text = (msg.content as KIMCoreTextMessage).text
            // A null text is treated as empty.
            text = replaceAtAll(text.orEmpty(), spansToRemove, AT_ALL_STR)

            // 更新消息的内容和扩展信息
            msg.content = KIMCoreTextMessage.create(text)  // 创建新的 KIMCoreTextMessage 实例
            msg.ext =
                highlightsJsonObject!!.toString()  // Update the msg ext with the updated JSON object
            return msg
        } catch (e: Exception) {
            WLog.debugLog(TAG, Log.getStackTraceString(e))
            return msg
        }
    }


    /**
     * Same steps as processTextMessage, applied to each picture-text item. A highlight's integer
     * "index" selects the item whose text its span refers to.
     */
    fun processPicTextMessage(msg: KIMCoreMessage): KIMCoreMessage {
        // 检查扩展字段和通知列表是否为空
        if (msg.ext.isNullOrEmpty() || msg.msgNotices.isNullOrEmpty() || msg.content !is KIMCorePicTextMessage) {
            return msg // 如果为空，直接返回原始消息
        }

        try {
            val highlightsJsonObject: JsonObject? =
                com.norvavio.woa.lib.utils.WJsonUtil.fromJson(msg.ext, JsonObject::class.java)
            val extJsonObject: JsonObject? = highlightsJsonObject?.getAsJsonObject("ext")
            val highlightsArray: JsonArray? = extJsonObject?.getAsJsonArray("highlights")
            val kimCorePicTextMessage = msg.content as KIMCorePicTextMessage
            val picTextMessageItemList = kimCorePicTextMessage.picTextMessageItemList
            var offsetAccumulate = 0
            picTextMessageItemList.forEachIndexed { picIndex, pictTextMessageItem ->
                // 用于存储需要删除的 span 索引
                val spansToRemove: MutableList<Pair<Int, Int>> = mutableListOf()
                // 当前条目中已遇到的 atAll 个数
                var atAllCount = 0
                // Each item's text is separate, so offsets restart at 0 for every item.
                offsetAccumulate = 0

                // 过滤出与当前 picIndex 相匹配的 highlights
                highlightsArray?.filter { element ->
                    element.asJsonObject["index"].asInt == picIndex
                }?.forEach { element ->
                    val jsonObj = element.asJsonObject
                    // Unlike the text path, a missing span, id, name or index throws here, and the
                    // catch below returns msg.
                    val spanArray = jsonObj.getAsJsonArray(SPAN)
                    val start = spanArray[0].asInt
                    val end = spanArray[1].asInt
                    val id = jsonObj["id"].asString
                    val name = jsonObj[NAME].asString
                    val originalLength = name.length // 保存原始名称长度

                    // 如果遇到 atAll，调整偏移量
                    if (id == ID_ALL) {
                        jsonObj.addProperty(NAME, AT_ALL_STR)

                        spansToRemove.add(Pair(start + 1, end)) // 标记需要删除的 span
                        // 计算新的位置
                        val newStart = start + offsetAccumulate
                        val newEnd = newStart + AT_ALL_STR.length + 1
                        // 更新当前 span 的位置信息
                        val updatedSpan = JsonArray().apply {
                            add(newStart)
                            add(newEnd)
                        }
                        jsonObj.add(SPAN, updatedSpan)

                        // 更新偏移量：替换名称的长度和原来的长度之差乘以 atAll 个数
                        atAllCount++
                        offsetAccumulate += AT_ALL_STR.length - originalLength
                    } else {
                        if (atAllCount != 0) {
                            // 更新位置信息
                            val updatedSpan = JsonArray().apply {
                                add(start + offsetAccumulate)
                                add(end + offsetAccumulate)
                            }
                            jsonObj.add(SPAN, updatedSpan)
                        }
                    }
                }
                // 处理文本
                pictTextMessageItem.textMessage?.let { textMessage ->
                    val text = textMessage.text
                    // The item's existing text message is changed in place.
                    textMessage.text = replaceAtAll(text.orEmpty(), spansToRemove, AT_ALL_STR)
                }
            }
            // 更新消息的内容和扩展信息
            kimCorePicTextMessage.picTextMessageItemList = picTextMessageItemList
            msg.content = kimCorePicTextMessage
            msg.ext = highlightsJsonObject!!.toString()  // Update the msg ext with the updated JSON object
            return msg
        } catch (e: Exception) {
            WLog.debugLog(TAG, Log.getStackTraceString(e))
            return msg
        }
    }

    /**
     * Applies the ranges in list order, shifting each one by the net length change of the earlier
     * replacements. The ranges must therefore be in original coordinates, ascending and
     * non-overlapping.
     */
    fun replaceAtAll(originalText: String, spanList: List<Pair<Int, Int>>, replacement: String): String {
        val stringBuilder = StringBuilder(originalText)

        var offset = 0  // 用于调整每次替换后的索引位置

        spanList.forEach { pair ->
            val start = pair.first
            val end = pair.second

            // 替换文本并更新偏移量
            stringBuilder.replace(start + offset, end + offset, replacement)
            // Example: "a@Tom b@Al" with ranges (2,5) and (8,10) and replacement "X". The first
            // replacement gives "a@X b@Al" and offset becomes 1 - 3 = -2. The second range then
            // becomes (6,8), giving "a@X b@X". A start past the text throws, which the callers
            // catch.
            offset += replacement.length - (end - start)
        }
        return stringBuilder.toString()
    }
}
