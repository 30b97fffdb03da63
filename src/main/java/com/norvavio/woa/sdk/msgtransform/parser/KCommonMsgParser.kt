/*
 * Turns raw message content into message models. getCommonMsg reads JSON into a CommonMsg.
 * parseMsgImage walks an x-img XML fragment with a pull parser to build an ImageMsg. The private
 * checks sort raw markup by its tag prefix and suffix and by whether the words category and emoji
 * appear. Parse and number errors in parseMsgImage are printed and swallowed, so the caller gets
 * null or the last image built rather than an exception.
 */
package com.norvavio.woa.sdk.msgtransform.parser

import android.text.TextUtils
import android.util.Xml
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.sdk.msgtransform.model.msg.CommonMsg
import com.norvavio.woa.sdk.msgtransform.model.msg.ImageMsg
import java.io.IOException
import java.io.StringReader
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import org.xmlpull.v1.XmlPullParserFactory

object KCommonMsgParser {
    @JvmStatic
    fun getCommonMsg(content: String?): CommonMsg? {
        val msg = WJsonUtil.fromJson(content, CommonMsg::class.java)
        // Returns null both when JSON yields no object and when the parsed text is null or empty.
        return if (msg == null || TextUtils.isEmpty(msg.text)) null else msg
    }

    const val FILE_NODE_NAME = "x-file"
    /**
     * Checks only the opening prefix and the closing suffix, so "<x-file a=\"1\"></x-file>" passes
     * without any check of its attributes.
     */
    fun isFile(text: String): Boolean {
        return !TextUtils.isEmpty(text)
            && text.startsWith("<$FILE_NODE_NAME")
            && text.endsWith("/$FILE_NODE_NAME>")
    }

    /**
     * 是否普通图片
     * 以<x-img 开头，以/x-img>结尾
     * x-img 不包含emoji,category
     */
    private fun isCommonImage(text: String): Boolean {
        if (TextUtils.isEmpty(text)) {
            return false
        }
        // The contains checks scan the whole markup, both attributes and body.
        return (text.startsWith("<x-img")
            && text.endsWith("/x-img>")
            && !text.contains("category")
            && !text.contains("emoji"))
    }

    /**
     * 是否是贴纸
     * 以<x-sticker 开头，以/x-sticker>结尾
     */
    private fun isStickerImage(text: String): Boolean {
        // Like isFile, only the outer prefix and suffix are inspected.
        return !TextUtils.isEmpty(text) && text.startsWith("<x-sticker") && text.endsWith("/x-sticker>")
    }

    /**
     * 是否有表情
     * x-img 同时包含category和emoji
     */
    private fun isExpression(text: String): Boolean {
        if (TextUtils.isEmpty(text)) {
            return false
        }
        // An x-img that has only one of the two words is neither an expression nor a common image.
        return text.startsWith("<x-img")
            && text.endsWith("/x-img>")
            && text.contains("category")
            && text.contains("emoji")
    }

    /**
     * 解析图片
     */
    fun parseMsgImage(contentJSon: String?): ImageMsg? {
        // Null or empty input returns null before any parser is created.
        if (TextUtils.isEmpty(contentJSon)) {
            return null
        }
        var imageMsg: ImageMsg? = null
        try {
            val xmlPullParserFactory = XmlPullParserFactory.newInstance()
            val xmlPullParser = xmlPullParserFactory.newPullParser()

            //xml解析器解析内容
            xmlPullParser.setInput(StringReader(contentJSon))

            // The relaxed feature lets Android's parser accept input that is not strictly
            // well-formed XML.
            xmlPullParser.setFeature(Xml.FEATURE_RELAXED, true)

            //获取事件类型
            var eventType = xmlPullParser.eventType
            // These hold the latest x-img attributes across events: START_TAG fills them and
            // END_TAG consumes them. text starts as "", so an element with no body gives an empty
            // image key.
            var w: String? = ""
            var h: String? = ""
            var type = ""
            var size = ""
            var text: String? = ""
            var thumbnailKey: String? = null
            var categoryValue: String? = ""
            while (eventType != XmlPullParser.END_DOCUMENT) {
                //节点名称
                val nodeName = xmlPullParser.name
                when (eventType) {
                    XmlPullParser.START_TAG -> {
                        // 判断是否处于X_IMG节点
                        if ("x-img" == nodeName) {
                            // getAttributeValue returns null for a missing attribute. type and
                            // size fall back to "" at once, while w and h are defaulted to "0" at
                            // END_TAG.
                            w = xmlPullParser.getAttributeValue(null, "w")
                            h = xmlPullParser.getAttributeValue(null, "h")
                            type = xmlPullParser.getAttributeValue(null, "type") ?: ""
                            size = xmlPullParser.getAttributeValue(null, "size") ?: ""
                            thumbnailKey = xmlPullParser.getAttributeValue(null, "thumbnail_key")
                            categoryValue = xmlPullParser.getAttributeValue(null, "category")
                        }
                    }

                    XmlPullParser.END_TAG -> {
                        if ("x-img" == nodeName) {
                            //w、h 有些图片获取下来直接给的是空值，给个容错防止崩溃
                            if (w == null) {
                                w = "0"
                            }
                            if (h == null) {
                                h = "0"
                            }
                            if (w.contains(".")) {
                                w = w.substring(0, w.indexOf("."))
                            }
                            if (h!!.contains(".")) {
                                h = h.substring(0, h.indexOf("."))
                            }
                            if (!TextUtils.isEmpty(type) && type.contains(".")) {
                                type = type.substring(0, type.indexOf("."))
                            }
                            // size 也可能带小数点
                            if (!TextUtils.isEmpty(size) && size.contains(".")) {
                                size = size.substring(0, size.indexOf("."))
                            }
                            // A new ImageMsg is built at each closing x-img, so when there are
                            // several the last one wins. size "" maps to 0.
                            imageMsg = ImageMsg(
                                w.toInt(),
                                h.toInt(),
                                text ?: "",  //image to image cloud object key
                                type,
                                categoryValue ?: "",  //category for sticker
                                if (TextUtils.isEmpty(size)) 0 else size.toLong(),
                                thumbnailKey
                            )
                        }
                    }

                    XmlPullParser.TEXT -> {
                        // Keeps the most recent text event, which END_TAG then uses as the image's
                        // object key.
                        text = xmlPullParser.text
                        if ("x-img" == nodeName) {
                            if (w == null) {
                                w = "0"
                            }
                            if (h == null) {
                                h = "0"
                            }
                            if (w.contains(".")) {
                                w = w.substring(0, w.indexOf("."))
                            }
                            if (h!!.contains(".")) {
                                h = h.substring(0, h.indexOf("."))
                            }
                            if (!TextUtils.isEmpty(type) && type.contains(".")) {
                                type = type.substring(0, type.indexOf("."))
                            }
                            if (!TextUtils.isEmpty(size) && size.contains(".")) {
                                size = size.substring(0, size.indexOf("."))
                            }
                            imageMsg = ImageMsg(
                                w.toInt(),
                                h.toInt(),
                                text,
                                type,
                                categoryValue ?: "",
                                if (TextUtils.isEmpty(size)) 0 else size.toLong(),
                                thumbnailKey
                            )
                        }
                    }
                }
                // Advances the parser. The loop ends only at END_DOCUMENT or when an exception
                // leaves it.
                eventType = xmlPullParser.next()
            }
        } catch (e: XmlPullParserException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: NumberFormatException) {
            e.printStackTrace()
        }
        return imageMsg
    }
}
