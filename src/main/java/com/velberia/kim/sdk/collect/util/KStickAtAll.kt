/*
 * Rewrites at-all highlights (id ID_ALL) in text and picture-text messages. It parses the JSON in
 * msg.ext and gives each such highlight the name AT_ALL_STR. The message text after each mention's
 * first character is swapped for that string through replaceAtAll, and later highlight spans are
 * moved by the change in length. atAllProcessor picks the handler, and both handlers edit the
 * parsed tree in place and write it back to ext, so spans and text change together.
 */
package com.velberia.kim.sdk.collect.util

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.content.KIMCorePicTextMessage
import com.velberia.kim.core.api.content.KIMCoreTextMessage
import com.velberia.kim.sdk.collect.R
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.utils.WResourcesUtil

object KStickAtAll {

    private const val ID_ALL = "-1"
    private const val SPAN = "span"

    /**
     * Evaluated once, when the object is first initialized.
     */
    private val AT_ALL_STR = WResourcesUtil.getString(R.string.at_all_text)

    fun atAllProcessor(msg:KIMCoreMessage): KIMCoreMessage{

        val oldMessageContent = msg.content

        // Matching on ::class compares exact classes, so a subclass of either content type falls
        // to the else branch and the message comes back unchanged.
        when(oldMessageContent::class){
            KIMCoreTextMessage::class ->{
                //处理文本消息
                return processTextMessage(msg)
            }
            KIMCorePicTextMessage::class->{
                //处理图文消息
                return processPicTextMessage(msg)
            }
            else->{
                //其他消息类型
            }
        }

        return msg
    }

    fun processTextMessage(msg: KIMCoreMessage): KIMCoreMessage {
        // Empty ext or any other content type returns msg untouched.
        if (msg.ext.isNotEmpty() && msg.content is KIMCoreTextMessage) {
            val jsonObject = WJsonUtil.fromJson(msg.ext, JsonObject::class.java)
            // If ext or highlights is missing, highlights stays null and deleteList stays empty,
            // but the text is still rebuilt and ext serialized again.
            val extObject = jsonObject?.getAsJsonObject("ext")
            val highlights = extObject?.getAsJsonArray("highlights")
            // subIndex counts the at-all highlights handled so far, and totalLength is the shift
            // added to later spans.
            var subIndex = 0
            var totalLength = 0
            val deleteList = ArrayList<Pair<Int,Int>>()
            highlights?.forEach {
                if(it.isJsonObject){
                    val jsonObj = it.asJsonObject
                    val spanArray = jsonObj.getAsJsonArray(SPAN)
                    val span1 = spanArray[0].asInt
                    val span2 = spanArray[1].asInt
                    val id = jsonObj.get("id").asString
                    val name = jsonObj.get("name").asString
                    val oldLength = name.length
                    if (id == ID_ALL){
                        jsonObj.addProperty("name", AT_ALL_STR)
                        // The replaced range starts one past span1, so the mention's first
                        // character is kept and only the name part is swapped.
                        deleteList.add(Pair(span1 + 1, span2))
                        val newSpanArray = JsonArray()

                        if(subIndex != 0){
                            newSpanArray.add(span1 + totalLength)
                            // The new span covers the kept character plus the replacement. For
                            // example, span1 = 5 with a 4-character AT_ALL_STR gives [5, 10] on
                            // the first hit.
                            newSpanArray.add(span1 + totalLength + AT_ALL_STR.length + 1)
                            jsonObj.add(SPAN, newSpanArray)
                        }else{
                            newSpanArray.add(span1)
                            newSpanArray.add(span1 + AT_ALL_STR.length + 1)
                            jsonObj.add(SPAN, newSpanArray)
                        }
                        // totalLength is recomputed from the latest name length times the count.
                        // For example, an old name of 3 characters and a new one of 4 give 2 after
                        // two hits.
                        subIndex++
                        totalLength = (AT_ALL_STR.length - oldLength) * subIndex
                    }else{
                        // Other highlights move only after an at-all highlight has been handled,
                        // so this relies on highlights being listed in text order.
                        if(subIndex != 0){
                            val newSpanArray = JsonArray()
                            newSpanArray.add(span1 + totalLength)
                            newSpanArray.add(span2 + totalLength)
                            jsonObj.add(SPAN, newSpanArray)
                        }
                    }
                }
            }

            val originContent = (msg.content as KIMCoreTextMessage).text
            val newContent = replaceAtAll(originContent ?: "", deleteList, AT_ALL_STR)
            msg.content = KIMCoreTextMessage.create(newContent)
            // Each jsonObj is a reference into jsonObject, so the edits above appear here. An ext
            // that does not parse to an object makes the !! throw.
            msg.ext = jsonObject!!.toString()
        }
        return msg
    }

    fun processPicTextMessage(msg: KIMCoreMessage): KIMCoreMessage {
        if (msg.ext.isNotEmpty() && msg.content is KIMCorePicTextMessage) {
            val jsonObject = WJsonUtil.fromJson(msg.ext, JsonObject::class.java)
            val extObject = jsonObject?.getAsJsonObject("ext")
            val highlights = extObject?.getAsJsonArray("highlights")
            val content = msg.content as KIMCorePicTextMessage
            val picTextMessageItemList = content.picTextMessageItemList
            var totalLength = 0

            // deleteList and subIndex are fresh for each item, while totalLength is declared
            // outside the loop and its value carries into the next item.
            picTextMessageItemList.forEachIndexed { index, item ->
                var subIndex = 0
                val deleteList = ArrayList<Pair<Int,Int>>()
                val currentSpan = highlights?.filter { element ->
                    val jsonObj = element.asJsonObject
                    // Highlights are assigned to items by their index field, so a highlight with
                    // no index makes asInt throw.
                    jsonObj["index"].asInt == index
                }
                currentSpan?.forEach {
                    val jsonObj = it.asJsonObject
                    val spanArray = jsonObj.getAsJsonArray(SPAN)
                    val span1 = spanArray[0].asInt
                    val span2 = spanArray[1].asInt
                    val id = jsonObj.get("id").asString
                    val name = jsonObj.get("name").asString
                    val oldLength = name.length
                    if (id == ID_ALL){
                        jsonObj.addProperty("name", AT_ALL_STR)

                        deleteList.add(Pair(span1 + 1, span2))
                        val newSpanArray = JsonArray()
                        if(subIndex != 0){
                            newSpanArray.add(span1 + totalLength)
                            newSpanArray.add(span1 + totalLength + AT_ALL_STR.length + 1)
                            jsonObj.add(SPAN, newSpanArray)
                        }else{
                            newSpanArray.add(span1)
                            newSpanArray.add(span1 + AT_ALL_STR.length + 1)
                            jsonObj.add(SPAN, newSpanArray)
                        }
                        subIndex++
                        totalLength = (AT_ALL_STR.length - oldLength) * subIndex
                    }else{
                        if(subIndex != 0){
                            val newSpanArray = JsonArray()
                            newSpanArray.add(span1 + totalLength)
                            newSpanArray.add(span2 + totalLength)
                            jsonObj.add(SPAN, newSpanArray)
                        }
                    }
                }

                //修改文本
                if(item.textMessage != null){

                    val itemTextMsg = item.textMessage as KIMCoreTextMessage
                    val originContent = itemTextMsg.text
                    val newContent = replaceAtAll(originContent ?: "", deleteList, AT_ALL_STR)
                    // The text is set on the item's existing text message object, so the list
                    // written back below holds the edited items.
                    itemTextMsg.text = newContent
                }
            }
            content.picTextMessageItemList = picTextMessageItemList

            msg.content = content
            msg.ext = jsonObject!!.toString()
        }
        return msg
    }

    /**
     * Applies the spans left to right in original coordinates, adding startIndex, the net length
     * change of earlier replacements. For example, "x@abc y" with span (2,5) and replacement
     * "all!" gives "x@all! y" and a shift of +1.
     */
    fun replaceAtAll(originalText: String, spanList: List<Pair<Int, Int>>, replacement: String): String {
        var startIndex = 0
        val stringBuilder = StringBuilder(originalText)
        spanList.forEach {
            val start = it.first + startIndex
            val end = it.second + startIndex
            // Skipped spans leave the shift unchanged, and an end past the builder's length is cut
            // to that length by StringBuilder.replace.
            if (start < 0 || start > stringBuilder.length || start > end) {
                return@forEach
            }
            // 替换原始文本中的子串
            stringBuilder.replace(start, end, replacement)
            startIndex += (replacement.length - (it.second - it.first ))
        }
        return stringBuilder.toString()
    }
}
