/*
 * Turns stored message content into file descriptions. getFileInfo picks a decoder by message
 * type: type 0 content is JSON whose text field carries an x-file XML fragment, which parseMsgFile
 * reads, while types 6 and 21 are JSON read straight into model classes. The preview checks and
 * getMsgFile reuse the same JSON-then-XML path, and the canPreviewOnline overloads all end in one
 * name-and-size test. No state is kept between calls, so each method can be called on its own.
 */
package com.norvavio.woa.sdk.msgtransform.parser

import android.text.TextUtils
import android.util.Xml
import com.norvavio.woa.lib.utils.WConvertUtil
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.utils.XZFileUtil
import com.norvavio.woa.sdk.msgtransform.model.file.FileInfo
import com.norvavio.woa.sdk.msgtransform.model.file.MsgFile
import com.norvavio.woa.sdk.msgtransform.model.msg.CommonMsg
import com.norvavio.woa.sdk.msgtransform.model.msg.LanFileMsg
import com.norvavio.woa.sdk.msgtransform.model.msg.YunFileMsg
import java.io.IOException
import java.io.StringReader
import kotlin.jvm.JvmStatic
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import org.xmlpull.v1.XmlPullParserFactory

/**
 * @brief 文件消息解析
 */
object KFileMsgParser {
    @JvmStatic
    fun getFileInfo(msgType: Int, content: String?): FileInfo? {
        // Any type other than 0, 6 or 21 yields null rather than an empty FileInfo.
        return when (msgType) {
            0 -> getCommonFileInfo(content)
            6 -> getDocInfo(content)
            21 -> getLanFileInfo(content)
            else -> null
        }
    }

    /**
     * @brief 处理 TextMsg 形式的文件消息
     */
    @JvmStatic
    fun getCommonFileInfo(content: String?): FileInfo.CommonFileInfo? {
        val commonMsg = KCommonMsgParser.getCommonMsg(content)
        if (commonMsg != null) {
            // Only text that KCommonMsgParser.isFile accepts goes to the XML parser; any other
            // common message returns null.
            if (KCommonMsgParser.isFile(commonMsg.text)) {
                return parseMsgFile(commonMsg.text).let { msgFile ->
                    FileInfo.CommonFileInfo(msgFile.name, msgFile.size).also {
                        // The key from the parsed fragment is set after construction, since the
                        // constructor takes only name and size.
                        it.storeKey = msgFile.key
                    }
                }
            }
        }
        return null
    }
    /***
     * 处理云文档分享消息
     */
    fun getDocInfo(content: String?): FileInfo.CloudFileInfo? {
        val docMsg = WJsonUtil.fromJson(content, YunFileMsg::class.java)
        // JSON that yields no YunFileMsg gives null.
        return docMsg?.let {
            // A missing name, size or id falls back to an empty string or zero, so partly filled
            // JSON still yields a CloudFileInfo.
            FileInfo.CloudFileInfo(
                it.fileName ?: "",
                it.fileSize ?: 0
            ).also { fileInfo ->
                fileInfo.linkType = it.linkType
                fileInfo.linkUrl = it.linkUrl
                fileInfo.fileID = it.fileid ?: 0
            }
        }
    }
    /**
     * @brief 处理 局域网文件 形式的文件消息
     */
    fun getLanFileInfo(content: String?): FileInfo? {
        val lanFileMsg = WJsonUtil.fromJson(content, LanFileMsg::class.java)
        return lanFileMsg?.let {
            // A missing name becomes an empty string, and the size is passed as read.
            FileInfo(lanFileMsg.name() ?: "", lanFileMsg.size())
        }
    }
    /**
     * @brief 判断云文档是否已被删除
     */
    @JvmStatic
    fun isCloudDelete(msgType: Int, content: String?): Boolean {
        // Only type 0 content is checked for a file status; every other type reports not deleted.
        if (msgType != 0) {
            return false
        }
        val exCommonMsg = WJsonUtil.fromJson(
            content,
            CommonMsg::class.java
        ) ?: return false

        // A message with no status object counts as not deleted.
        if (exCommonMsg.fileStatus != null && exCommonMsg.fileStatus!!.isCloudDelete) {
            return true
        }
        return false
    }
    /**
     * @brief 根据文件的名字和大小判断是否支持在线预览
     *  文件大小不能超过20M
     */
    private const val ONLINE_PREVIEW_MAX_FILE_SIZE = (20 * 1024 * 1024).toLong() //20M

    /**
     * Empty content, JSON that yields no message, or a deleted cloud file is never previewable;
     * otherwise the text field is parsed as x-file XML and checked by name and size.
     */
    fun canPreviewOnline(content: String?): Boolean {
        if (TextUtils.isEmpty(content)) {
            return false
        }
        val exCommonMsg = WJsonUtil.fromJson(
            content,
            CommonMsg::class.java
        ) ?: return false
        if (exCommonMsg.fileStatus != null && exCommonMsg.fileStatus!!.isCloudDelete) {
            return false
        }
        return canPreviewOnline(parseMsgFile(exCommonMsg.text))
    }

    fun canPreviewOnline(file: String?, size: Long): Boolean {
        // The limit is inclusive: 20,971,520 bytes passes and 20,971,521 fails, and the name must
        // also be one that XZFileUtil accepts for preview.
        return XZFileUtil.supportOnlinePreview(file) && size <= ONLINE_PREVIEW_MAX_FILE_SIZE
    }

    @JvmStatic
    fun getMsgFile(content: String?): MsgFile? {
        if (TextUtils.isEmpty(content)) {
            return null
        }
        val exCommonMsg =
            WJsonUtil.fromJson(
                content,
                CommonMsg::class.java
            ) ?: return null
        return parseMsgFile(exCommonMsg.text).let {
            // A file with an empty key is treated as absent, so callers get either null or a
            // MsgFile with a non-empty key.
            if (TextUtils.isEmpty(it.key)) {
                null
            } else {
                it
            }
        }
    }

    fun canPreviewOnline(msgFile: MsgFile?): Boolean {
        if (msgFile == null) {
            return false
        }
        return canPreviewOnline(msgFile.name, msgFile.size)
    }

    /**
     * process the xml content, parse the msgFile
     * @param contentJson
     * @return msgFile
     */
    @JvmStatic
    fun parseMsgFile(contentJson: String?): MsgFile {
        // name and text live outside the try so that the fallback result at the end can still
        // return what was read before a parse error.
        var name: String? = ""
        var text: String? = ""
        try {
            val xmlPullParser = XmlPullParserFactory.newInstance().newPullParser()
            // Null input is read as an empty string, which has no x-file element and so ends in
            // the fallback result.
            xmlPullParser.setInput((contentJson ?: "").let { StringReader(it) })
            xmlPullParser.setFeature(Xml.FEATURE_RELAXED, true)
            var eventType = xmlPullParser.eventType
            var fid: String? = ""
            var size: String? = ""
            var msgFile: MsgFile? = null
            var currentTag: String?
            while (eventType != XmlPullParser.END_DOCUMENT) {
                currentTag = xmlPullParser.name
                when (eventType) {
                    // Attributes are held until the closing tag; missing ones come back as null
                    // and later become zero or an empty string.
                    XmlPullParser.START_TAG -> if (currentTag == "x-file") {
                        fid = xmlPullParser.getAttributeValue(null, "fid")
                        name = xmlPullParser.getAttributeValue(null, "name")
                        size = xmlPullParser.getAttributeValue(null, "size")
                    }
                    XmlPullParser.END_TAG -> {
                        if (currentTag == "x-file") {
                            // Example: <x-file fid="5" name="a.pdf" size="2048">abc</x-file> gives
                            // MsgFile(5, "a.pdf", 2048, "abc"), and a non-numeric fid or size
                            // becomes 0 through the parseLong default. If several x-file elements
                            // appear, the last one closed wins.
                            msgFile = MsgFile(WConvertUtil.parseLong(fid,0),name?:"",WConvertUtil.parseLong(size,0),text?:"")
                        }
                    }
                    XmlPullParser.TEXT -> {
                        // Every text event overwrites text, so the value used at the closing tag
                        // is the last text read before it.
                        text = xmlPullParser.text
                        if (currentTag == "x-file") {
                            msgFile = MsgFile(WConvertUtil.parseLong(fid,0),name?:"",WConvertUtil.parseLong(size,0),text)
                        }
                    }
                    else -> {}
                }
                eventType = xmlPullParser.next()
            }
            if (msgFile != null) {
                return msgFile
            }
        } catch (e: XmlPullParserException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        // Reached when no x-file element closed or parsing failed: id and size are 0, while name
        // and text keep whatever was read.
        return MsgFile(0, name?:"", 0, text?:"")
    }
}
