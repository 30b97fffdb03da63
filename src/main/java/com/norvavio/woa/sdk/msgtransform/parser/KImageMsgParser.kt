/*
 * Pulls image metadata out of stored message content. getImageKey sends type 0 through the common
 * JSON message, whose text field holds an x-img XML fragment decoded by parseMsgImage, and sends
 * types 7 and 18 to KRickTextMsgParser. parseMsgImage walks the fragment with a pull parser, takes
 * attributes at the opening tag and the key from text events, then builds an ImageMsg at the
 * closing tag. No state is kept between calls.
 */
package com.norvavio.woa.sdk.msgtransform.parser

import android.text.TextUtils
import android.util.Xml
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.sdk.msgtransform.model.msg.CommonMsg
import com.norvavio.woa.sdk.msgtransform.model.msg.ImageMsg
import java.io.IOException
import java.io.StringReader
import kotlin.jvm.JvmStatic
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import org.xmlpull.v1.XmlPullParserFactory

object KImageMsgParser {

    @JvmStatic
    fun getImageKey(msgType: Int, content: String?): String {
        // Any other type has no image key and yields an empty string.
        return when (msgType) {
            0 -> getCommonMsgPicKey(content)
            7, 18 ->
                KRickTextMsgParser.getRichMsgPicKey(content)
            else -> ""
        }
    }


    /**
     * 处理 TextMsg 形式图片消息
     */
    fun getCommonMsgPicKey(content: String?): String {
        if (content == null) {
            return ""
        }
        val exCommonMsg =
            WJsonUtil.fromJson(
                content,
                CommonMsg::class.java
            ) ?: return ""
        // Gives "" when the JSON yields no message or the XML holds no usable x-img element.
        return parseMsgImage(exCommonMsg.text)?.key ?: ""
    }

    fun parseMsgImage(contentJSon: String?): ImageMsg? {
        // Null or empty input returns null without creating a parser.
        if (TextUtils.isEmpty(contentJSon)) return null
        var imageMsg: ImageMsg? = null
        try {
            val xmlPullParser = XmlPullParserFactory.newInstance().newPullParser()
            xmlPullParser.setInput(StringReader(contentJSon))
            xmlPullParser.setFeature(Xml.FEATURE_RELAXED, true)
            var eventType = xmlPullParser.eventType
            var currentTag: String?
            var `in`: String? = ""
            var h: String? = ""
            var category: String? = ""
            var url = ""
            var thumbnail_key: String? = null
            var size = ""
            var key: String? = ""
            while (eventType != XmlPullParser.END_DOCUMENT) {
                currentTag = xmlPullParser.name
                if (eventType == XmlPullParser.START_TAG) {
                    if (currentTag == "x-img") {
                        `in` = xmlPullParser.getAttributeValue(null, "w")
                        h = xmlPullParser.getAttributeValue(null, "h")
                        // url holds the type attribute, and a missing one becomes an empty string.
                        url = xmlPullParser.getAttributeValue(null, "type") ?: ""
                        size = xmlPullParser.getAttributeValue(null, "size") ?: ""
                        thumbnail_key = xmlPullParser.getAttributeValue(null, "thumbnail_key")
                        category = xmlPullParser.getAttributeValue(null, "category")
                    }
                } else if (eventType == XmlPullParser.END_TAG) {
                    if (currentTag == "x-img") {
                        // A missing width or height defaults to "0", so toInt below never sees
                        // null.
                        if (`in` == null) {
                            `in` = "0"
                        }
                        if (h == null) {
                            h = "0"
                        }
                        // Fractions are cut at the first dot, not rounded: w="120.7" becomes 120.
                        if (`in`!!.contains(".")) {
                            `in` = `in`.substring(0, `in`.indexOf("."))
                        }
                        if (h!!.contains(".")) {
                            h = h.substring(0, h.indexOf("."))
                        }
                        if (!TextUtils.isEmpty(url) && url.contains(".")) {
                            url = url.substring(0, url.indexOf("."))
                        }
                        // Example: size="2048.0" becomes 2048, and an empty or missing size
                        // becomes 0 in the constructor call.
                        if (!TextUtils.isEmpty(size) && size.contains(".")) {
                            size = size.substring(0, size.indexOf("."))
                        }
                        // Built at each closing x-img tag, so with several images the last one
                        // wins; a key that was never set becomes "".
                        imageMsg = ImageMsg(
                            `in`!!.toInt(), h!!.toInt(),
                            key ?: "", url, category ?: "", if (TextUtils.isEmpty(size)) 0 else size.toLong(),
                            thumbnail_key
                        )
                    }
                } else if (eventType == XmlPullParser.TEXT) {
                    key = xmlPullParser.text //刚开始解析xml时这里一个是空的，需要name为"x-img"时才有值
                    if (currentTag == "x-img") {
                        if (`in` == null) {
                            `in` = "0"
                        }
                        if (h == null) {
                            h = "0"
                        }
                        if (`in`!!.contains(".")) {
                            `in` = `in`.substring(0, `in`.indexOf("."))
                        }
                        if (h!!.contains(".")) {
                            h = h.substring(0, h.indexOf("."))
                        }
                        if (!TextUtils.isEmpty(url) && url.contains(".")) {
                            url = url.substring(0, url.indexOf("."))
                        }
                        if (!TextUtils.isEmpty(size) && size.contains(".")) {
                            size = size.substring(0, size.indexOf("."))
                        }
                        imageMsg = ImageMsg(
                            `in`!!.toInt(), h!!.toInt(),
                            key, url, category ?: "", if (TextUtils.isEmpty(size)) 0 else size.toLong(),
                            thumbnail_key
                        )
                    }
                }
                eventType = xmlPullParser.next()
            }
        } catch (e: XmlPullParserException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (nfe: NumberFormatException) {
            nfe.printStackTrace()
        }
        return imageMsg
    }
}
