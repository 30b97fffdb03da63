/*
 * Carries a message whose text is expected to hold an x-file element, and turns that markup into a
 * MsgFile. There are three ways to build one: the content-and-status constructor resets the type
 * to plain text, the name/size/key constructor builds a MsgFile directly, and the copy constructor
 * takes type, text and status from another CommonMsg. Only the name/size/key constructor fills the
 * private msgFile field, so msgFile() returns null for the other two. parseMsgFile re-reads text
 * on each call and does not store its result in that field.
 */
package com.norvavio.woa.sdk.msgtransform.model.msg

import android.util.Xml
import com.norvavio.woa.sdk.msgtransform.model.file.FileStatus
import com.norvavio.woa.sdk.msgtransform.model.file.MsgFile
import java.io.IOException
import java.io.StringReader
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import org.xmlpull.v1.XmlPullParserFactory

class CommonFileMsg : CommonMsg {

    private var msgFile: MsgFile? = null

    constructor(content: String?, fileStatus: FileStatus?) {
        type = "plainText"
        text = content ?: ""
        this.fileStatus = fileStatus
    }

    constructor(name: String?, size: Long, key: String?) {
        // A null name or key becomes an empty string, and the file id is fixed at 0.
        this.msgFile = MsgFile(0L, name ?: "", size, key ?: "")
    }

    /**
     * Only the three base fields are copied, so msgFile stays null.
     */
    constructor(commonMsg: CommonMsg) {
        type = commonMsg.type
        text = commonMsg.text
        fileStatus = commonMsg.fileStatus
    }

    fun msgFile(): MsgFile? {
        return msgFile
    }

    /**
     * 解析MsgFile
     */
    fun parseMsgFile(): MsgFile {
        var xFile: MsgFile? = null
        val xmlContent = this.text
        var fid = ""
        var name = ""
        var size = ""
        var contentText = ""
        try {
            val factory: XmlPullParserFactory = XmlPullParserFactory.newInstance()
            val parser: XmlPullParser = factory.newPullParser()
            val input = StringReader(xmlContent)
            parser.setInput(input)
            parser.setFeature(Xml.FEATURE_RELAXED, true)
            var eventType: Int = parser.eventType
            while (eventType != XmlPullParser.END_DOCUMENT) {
                // For TEXT events the pull parser reports no element name, so nodeName is usually
                // only set on start and end tags.
                val nodeName: String? = parser.name
                when (eventType) {
                    XmlPullParser.START_TAG -> {
                        if (nodeName == "x-file") {
                            fid = parser.getAttributeValue(null, "fid") ?: ""
                            name = parser.getAttributeValue(null, "name") ?: ""
                            // Missing attributes stay empty strings, which later parse to 0 for
                            // fid and size.
                            size = parser.getAttributeValue(null, "size") ?: ""
                        }
                    }
                    XmlPullParser.TEXT -> {
                        // Each text event overwrites the previous one, so only the last text
                        // segment before the closing tag is kept.
                        contentText = parser.text
                        if (nodeName == "x-file") {
                            xFile =
                                MsgFile(fid.toLongOrNull() ?: 0L, name, size.toLongOrNull() ?: 0L, contentText)
                        }
                    }
                    // The closing tag produces the final result from the saved attributes and
                    // text; for example, <x-file fid="12" name="a.pdf" size="2048">k1</x-file>
                    // gives MsgFile(12, "a.pdf", 2048, "k1").
                    XmlPullParser.END_TAG -> {
                        if (nodeName == "x-file") {
                            xFile =
                                MsgFile(fid.toLongOrNull() ?: 0L, name, size.toLongOrNull() ?: 0L, contentText)
                        }
                    }
                    else -> {}
                }
                eventType = parser.next()
            }
            // This branch runs when no x-file element was closed, and it keeps whatever name and
            // text were seen, with id and size 0.
            if (xFile == null) {
                xFile = MsgFile(
                    0L,
                    name,
                    0L,
                    contentText
                )
            }
            return xFile
        } catch (e: XmlPullParserException) {
            e.printStackTrace()
            return MsgFile(
                0L,
                name,
                0L,
                contentText
            )
        } catch (e: IOException) {
            e.printStackTrace()
            return MsgFile(
                0L,
                name,
                0L,
                contentText
            )
        }
    }

}
