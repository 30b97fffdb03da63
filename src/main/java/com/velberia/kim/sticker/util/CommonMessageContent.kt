/*
 * Parses the XML that chat messages carry in their text into image models: an x-img element
 * becomes a MsgImage and an x-sticker element becomes a StickerImage. Each parser walks the
 * pull-parser events once. It reads attributes at the start tag, keeps the latest text node as the
 * element body, and builds the model at the matching end tag. Empty input returns null without
 * parsing. Any parse or number failure is printed, and the method then returns whatever model was
 * built before it, which is null if none was.
 */
package com.velberia.kim.sticker.util

import android.text.TextUtils
import android.util.Xml

import com.velberia.kim.sticker.menu.model.MsgImage
import com.velberia.kim.sticker.menu.model.StickerImage

import java.io.StringReader

import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserFactory

object CommonMessageContent {

    /**
     * Returns the last MsgImage built, so when a document holds several x-img elements the later
     * one replaces the earlier result.
     */
    fun parseMsgImage(content: String?): MsgImage? {
        if (TextUtils.isEmpty(content)) {
            return null
        }

        var result: MsgImage? = null

        try {
            val factory = XmlPullParserFactory.newInstance()
            val parser = factory.newPullParser()
            // content cannot be null here because TextUtils.isEmpty returns true for null and that
            // case already returned.
            parser.setInput(StringReader(content!!))

            // set relaxed XML
            parser.setFeature(Xml.FEATURE_RELAXED, true)

            // w, h, type and category are non-null Kotlin strings, so these attributes must be
            // present; size, thumbnailKey and stickerName are nullable and may be absent.
            var w = ""
            var h = ""
            var type = ""
            var size: String? = ""
            var thumbnailKey: String? = null
            var category = ""
            var stickerName: String? = ""
            // text is shared across all events and holds the most recent text node in the
            // document, which becomes the MsgImage body.
            var text = ""
            var message: MsgImage?

            var eventType = parser.eventType
            while (eventType != XmlPullParser.END_DOCUMENT) {
                // For START_TAG and END_TAG events the parser reports the element name, which the
                // branches below compare against the tag they handle.
                val tagName = parser.name
                when (eventType) {
                    // Attributes are captured here and held in the locals until the end tag turns
                    // them into a model.
                    XmlPullParser.START_TAG -> if ("x-img" == tagName) {
                        w = parser.getAttributeValue(null, "w")
                        h = parser.getAttributeValue(null, "h")
                        type = parser.getAttributeValue(null, "type")
                        size = parser.getAttributeValue(null, "size")
                        thumbnailKey = parser.getAttributeValue(null, "thumbnail_key")
                        category = parser.getAttributeValue(null, "category")
                        stickerName = parser.getAttributeValue(null, "sticker_name")
                    }

                    XmlPullParser.END_TAG -> if ("x-img" == tagName) {
                        // Decimal strings are cut at the first dot before toInt, so w='120.5'
                        // becomes "120" and then 120; a value without a dot passes through
                        // unchanged.
                        if (w.contains(".")) {
                            w = w.substring(0, w.indexOf("."))
                        }
                        if (h.contains(".")) {
                            h = h.substring(0, h.indexOf("."))
                        }
                        if (!TextUtils.isEmpty(type) && type.contains(".")) {
                            type = type.substring(0, type.indexOf("."))
                        }
                        // Size is trimmed the same way, and an empty or null size becomes 0L
                        // instead of going through toLong.
                        if (!TextUtils.isEmpty(size) && size!!.contains(".")) {
                            size = size.substring(0, size.indexOf("."))
                        }
                        // Built at the end tag so the body text read between the tags is already
                        // in text; for w='10' h='20' with body k1 this yields width 10, height 20
                        // and text k1.
                        message = MsgImage(
                            w.toInt(),
                            h.toInt(),
                            text,
                            type,
                            category,
                            if (TextUtils.isEmpty(size)) 0L else size!!.toLong(),
                            thumbnailKey,
                            stickerName
                        )
                        result = message
                    }

                    XmlPullParser.TEXT -> {
                        // Every text event overwrites text, including whitespace between elements.
                        text = parser.text

                        // Repeats the end-tag trimming and construction when a text event reports
                        // the x-img name.
                        if ("x-img" == tagName) {
                            if (w.contains(".")) {
                                w = w.substring(0, w.indexOf("."))
                            }
                            if (h.contains(".")) {
                                h = h.substring(0, h.indexOf("."))
                            }
                            if (!TextUtils.isEmpty(type) && type.contains(".")) {
                                type = type.substring(0, type.indexOf("."))
                            }
                            if (!TextUtils.isEmpty(size) && size!!.contains(".")) {
                                size = size.substring(0, size.indexOf("."))
                            }
                            message = MsgImage(
                                w.toInt(),
                                h.toInt(),
                                text,
                                type,
                                category,
                                if (TextUtils.isEmpty(size)) 0L else size!!.toLong(),
                                thumbnailKey,
                                stickerName
                            )
                            result = message
                        }
                    }
                }
                // Advancing at the end of each pass lets the loop stop as soon as END_DOCUMENT is
                // returned.
                eventType = parser.next()
            }
        } catch (e: Exception) {
            // Failures are swallowed, so callers see only a null or an earlier result and must
            // treat null as "not an image".
            e.printStackTrace()
        }

        return result
    }

    /**
     * Uses the same event walk for x-sticker, taking id and v from attributes and the element body
     * as k.
     */
    fun parseStickerImage(content: String?): StickerImage? {
        if (TextUtils.isEmpty(content)) {
            return null
        }

        var result: StickerImage? = null

        try {
            val factory = XmlPullParserFactory.newInstance()
            val parser = factory.newPullParser()
            parser.setInput(StringReader(content!!))

            var message: StickerImage?

            var eventType = parser.eventType

            // id and v start empty, so an end tag reached without its start tag makes "".toLong()
            // throw and the catch returns null.
            var id = ""
            var v = ""
            var k: String? = ""
            while (eventType != XmlPullParser.END_DOCUMENT) {
                val tagName = parser.name
                when (eventType) {
                    XmlPullParser.START_TAG -> if ("x-sticker" == tagName) {
                        // No decimal trimming happens here, so an id or v such as "3.0" makes the
                        // number conversion throw.
                        id = parser.getAttributeValue(null, "id")
                        v = parser.getAttributeValue(null, "v")
                    }

                    XmlPullParser.END_TAG -> if ("x-sticker" == tagName) {
                        // For id='12' v='3' with body abc this builds StickerImage(12, 3, "abc").
                        message = StickerImage(
                            id.toLong(),
                            v.toInt(),
                            k
                        )
                        result = message
                    }

                    XmlPullParser.TEXT -> {
                        // k follows the latest text node, which by the end tag is the sticker
                        // body.
                        k = parser.text
                        if ("x-sticker" == tagName) {
                            message = StickerImage(
                                id.toLong(),
                                v.toInt(),
                                k
                            )
                            result = message
                        }
                    }
                }
                eventType = parser.next()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return result
    }
}
