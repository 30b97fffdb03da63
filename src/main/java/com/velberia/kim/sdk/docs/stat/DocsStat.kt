/*
 * Builds and sends analytics events for the cloud-document features through StatManager. Most
 * methods fill a HashMap of string attributes and send one named event, passing chat and message
 * ids through WMD5Util.encode first. Several methods delegate to top-level functions of the same
 * package, and a few move the work onto Dispatchers.IO with GlobalScope. The companion keeps two
 * pieces of state. One is the file-type table, loaded lazily from an asset and held through a
 * SoftReference. The other is SENT_CLOUDFILE_RECORD, which statSentCloudFileSuc reads and extends
 * when a sent card message arrives.
 */
package com.velberia.kim.sdk.docs.stat

import androidx.annotation.StringDef
import com.velberia.kim.core.api.KIMCore
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.sdk.docs.kit.message.MessageUtil
import com.norvavio.stat.StatManager
import com.norvavio.woa.lib.utils.WFileUtil
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.utils.WMD5Util
import java.lang.ref.SoftReference
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * 云文档模块的数据收集
 */
class DocsStat {

    companion object {
        /**
         * 不匹配任何文件后缀的文件类型
         */
        const val NOT_MATCH_FILE_TYPE = "other"

        /**
         * filetype 属性，值从文件类型映射表中对应返回
         */
        const val ATTR_CLOUDFILE_FILE_TYPE = "filetype"

        const val EVENT_NAME_CLOUD_FILE_NOTE_SHARE_CLICK = "cloudfile_note_share_click"

        /**
         * These three keys are the ones statSentCloudFileSuc reads from and writes into the stored
         * send record.
         */
        private const val ATTR_CLOUD_SEND_FILE_CLICK_SECURESTATE = "securestate"
        private const val SEND_FILE_NAME = "send_file_name"
        private const val SEND_FILE_ID = "send_file_id"

        /**
         * 将发送云文档卡的数据暂存，待发送结果回调后再上报
         */
        @JvmStatic
        var SENT_CLOUDFILE_RECORD: ConcurrentHashMap<String, String>? = null

        /**
         * key:文件类型,value:该类型对应的文件后缀列表
         */
        private var FILE_MAP: SoftReference<Map<*, *>>? = null

        @get:JvmName("fileTypeMapOrNull")
        val fileTypeMap: Map<String, ArrayList<String>?>?
            get() = getFileTypeMap()

        /**
         * Values for the location attribute of note home-page clicks, under the key LOCATION_NAME.
         */
        object AttrCloudFileNoteHomePageClickLocation {
            const val LOCATION_NAME = "location"
            const val VALUE_TOP = "top"
            const val VALUE_TOP_OFF = "topoff"
            const val VALUE_SHARE = "share"
            const val VALUE_QUIT_SHARE = "quitshare"
            const val VALUE_DELETE = "delete"
            const val VALUE_DELETE_ALL = "deleteall"
            const val VALUE_RECOVER = "recover"
            const val VALUE_FLEX_PAPER = "flexpaper"
        }

        /**
         * Attribute names for the file-detail and file-view events, each with the values used for
         * it.
         */
        object AttrWpsfileDetailShowFrom {
            const val ATTR_NAME = "from"
            const val VALUE_WPSFILE = "wpsfile"
        }

        object AttrWpsfileDetailShowFiletype {
            const val ATTR_NAME = "filetype"
        }

        object AttrWpsfileDetailShowOpentype {
            const val ATTR_NAME = "opentype"
            const val VALUE_IN_BUILT = "inbuilt"
        }

        object AttrCloudfileViewfileClickFilefrom {
            const val ATTR_NAME = "filefrom"
            const val VALUE_WPSFILE = "wpsfile"
            const val VALUE_MYFILE = "myfile"
            const val VALUE_MULTI_WINDOW = "multiwindow"
        }

        object AttrCloudfileViewfileClickChattype {
            const val ATTR_NAME = "chattype"
        }

        /**
         * 云文档原生页的点击来源
         */
        @StringDef("latest", "more", "sharepage", "team", "document", "label", "star", "share", "search", "new")
        @Retention(AnnotationRetention.SOURCE)
        annotation class AttrDocsNativeClick

        /**
         * 懒加载文件类型与后缀的映射表
         */
        @JvmStatic
        fun getFileTypeMap(): Map<String, ArrayList<String>?>? {
            // The table is loaded when no reference exists yet or when the SoftReference has been
            // cleared under memory pressure; the asset is read and parsed on the calling thread.
            if (FILE_MAP?.get() == null) {
                // If the asset does not parse into a map, null is returned and FILE_MAP stays as
                // it was, so the next call tries again.
                val map = WJsonUtil.fromJson(
                    WFileUtil.getAssetFileContent("wpsfile/wpsfilemap.txt"),
                    Map::class.java
                ) ?: return null
                FILE_MAP = SoftReference(map)
            }
            // Gson yields only a raw Map, so the cast to string keys with suffix lists is
            // unchecked; as? still returns null if the object is not a Map at all.
            @Suppress("UNCHECKED_CAST")
            return FILE_MAP?.get() as? Map<String, ArrayList<String>?>
        }

        /**
         * The fully qualified name reaches the top-level function of the same name; an unqualified
         * call here would resolve to this member and call itself.
         */
        @JvmStatic
        fun getFileType(fileName: String?): String =
            com.velberia.kim.sdk.docs.stat.getFileType(fileName)

        /**
         * The caller returns at once, and the event itself is built and sent on Dispatchers.IO.
         */
        fun trackingCloudFileShow() {
            GlobalScope.launch(Dispatchers.IO) { trackCloudFileShow() }
        }

        fun trackingWpsFileDetailShow(fileName: String?, from: String) {
            GlobalScope.launch(Dispatchers.IO) { trackWpsFileDetailShow(fileName, from) }
        }

        /**
         * These wrappers forward to top-level functions of the same package, named in full for the
         * same reason as getFileType.
         */
        fun trackingCloudFileClick(location: String) =
            com.velberia.kim.sdk.docs.stat.trackingCloudFileClick(location)

        fun trackingCloudFileCreate() = com.velberia.kim.sdk.docs.stat.trackingCloudFileCreate()

        fun trackingCloudFileDeleteClick(location: String) =
            com.velberia.kim.sdk.docs.stat.trackingCloudFileDeleteClick(location)

        fun trackingCloudFileDeleteShow() = com.velberia.kim.sdk.docs.stat.trackingCloudFileDeleteShow()

        fun trackingCloudFileShareClick(location: String) =
            com.velberia.kim.sdk.docs.stat.trackingCloudFileShareClick(location)

        fun trackingCloudFileShareShow() = com.velberia.kim.sdk.docs.stat.trackingCloudFileShareShow()

        fun traceCloudFileNoteOfflineTips() {
            // Events without attributes pass an empty string instead of a map.
            StatManager.instance().event("cloudfile_note_offline_tips_show", "")
        }

        /**
         * 暂存发送云文档卡的数据，待收到发出的卡片消息后由 statSentCloudFileSuc 上报
         */
        fun createSentCloudFileEvent(
            chatId: String?,
            messageId: String?,
            customType: String?,
            fileName: String,
            fileId: Long,
            fileFrom: String,
            chatType: String?
        ) {
            GlobalScope.launch(Dispatchers.IO) {
                // The top-level function takes the same values in another order, with fileName
                // first and fileId last, so both lists must be kept in step when either signature
                // changes.
                com.velberia.kim.sdk.docs.stat.createSentCloudFileEvent(
                    fileName, chatId, messageId, fileFrom, chatType, customType, fileId
                )
            }
        }

        /**
         * 收到的云文档卡与暂存的发送记录比对文件名或文件 id，匹配时上报发送成功
         */
        fun statSentCloudFileSuc(message: KIMCoreMessage?) {
            // Nothing is reported for a null message, for a message that is not a kdocs card, or
            // while no send record exists.
            message ?: return
            if (!MessageUtil.isKDocsCardMessage(message)) {
                return
            }
            val elements = SENT_CLOUDFILE_RECORD ?: return
            val shareInfo = MessageUtil.getKDocsCardContent(message)
            // Either field is enough to match. For example, a record with name "plan.docx" and id
            // 12 matches a card named "plan.docx" whose id is 40.
            if (shareInfo.fileName == elements[SEND_FILE_NAME] || shareInfo.fileId.toString() == elements[SEND_FILE_ID]) {
                // These writes go into the shared record itself, so the secure state and "success"
                // remain in it after the event is sent.
                elements[ATTR_CLOUD_SEND_FILE_CLICK_SECURESTATE] = shareInfo.securityFlag.toString()
                elements["state"] = "success"
                val map = HashMap<String, String>()
                // Entries with an empty key or an empty value are dropped before sending.
                elements.forEach { (key, value) ->
                    if (key.isNotEmpty() && value.isNotEmpty()) {
                        map[key] = value
                    }
                }
                StatManager.instance().event("cloudfile_sentfile_click", map)
            }
        }

        /**
         * 发送云文档卡的结果，查到会话类型后上报
         */
        fun statSendDocCard(chatId: String, success: Boolean) {
            // The chat type is not known here; getChatInfo looks it up by chatId, and the callback
            // is given chatId and the success flag.
            KIMCore.instance().getChatInfo(chatId, StatSendDocCardCallback(chatId, success))
        }

        fun statSendDoc(chatId: String, sendSuccess: Boolean, chatType: String?) {
            val map = HashMap<String, String>()
            // The chat id is encoded before sending, and chatType is added only when it is
            // non-null.
            map["chat_id"] = WMD5Util.encode(chatId)
            map["state"] = if (sendSuccess) "success" else "fail"
            chatType?.let { map[AttrCloudfileViewfileClickChattype.ATTR_NAME] = it }
            StatManager.instance().event("cloudfile_senddoc_result", map)
        }

        fun trackingDocsCloudNativeShow() {
            StatManager.instance().event("cloudfile_native_show", "")
        }

        fun trackingDocsCloudNativeClick(
            fileType: String? = null,
            targetId: String? = null,
            clickFrom: String? = null,
            content: String? = null,
            action: String? = null
        ) {
            // Each null argument is left out, so a call with no arguments sends the event with an
            // empty map.
            val map = HashMap<String, String>()
            fileType?.let { map["filetype"] = it }
            targetId?.let { map["target_id"] = it }
            clickFrom?.let { map["click_from"] = it }
            content?.let { map["content"] = it }
            action?.let { map["action"] = it }
            StatManager.instance().event("cloudfile_native_click", map)
        }

        fun trackingDocsCloudNativeNewClick() {
            StatManager.instance().event("cloudfile_native_new_click", "")
        }

        fun trackingDocsCloudNativeNewItemClick(fileExt: String) {
            val map = HashMap<String, String>()
            map["filetype"] = fileExt
            StatManager.instance().event("cloudfile_native_new_item_click", map)
        }

        fun trackingDocsCloudNativeMoreShow(fileType: String) {
            val map = HashMap<String, String>()
            map["filetype"] = fileType
            StatManager.instance().event("cloudfile_native_more_show", map)
        }

        fun trackingDocsCloudNativeMoreItemClick(action: String) {
            val map = HashMap<String, String>()
            map["action"] = action
            StatManager.instance().event("cloudfile_native_more_click", map)
        }

        fun trackingDocsMultipleWindowClickShow(floatCount: Int, recentCount: Int) {
            val map = HashMap<String, String>()
            // Both counts are sent as decimal strings, e.g. 3 becomes "3".
            map["floatcount"] = floatCount.toString()
            map["recentcount"] = recentCount.toString()
            StatManager.instance().event("cloudfile_multiwindow_show", map)
        }

        fun trackingDocsMultipleWindowClickOperate(operate: String) {
            val map = HashMap<String, String>()
            map["operate"] = operate
            StatManager.instance().event("cloudfile_multiwindow_click", map)
        }

        /**
         * 查看云文档，chatType 为空时不带会话类型，fileType 为空时不带文件类型
         */
        fun trackingViewCloudFile(
            chatId: String?,
            messageId: String?,
            chatType: String?,
            fileFrom: String,
            fileType: String? = null
        ) {
            val map = HashMap<String, String>()
            chatId?.let { map["chat_id"] = WMD5Util.encode(it) }
            messageId?.let { map["message_id"] = WMD5Util.encode(it) }
            chatType?.let { map[AttrCloudfileViewfileClickChattype.ATTR_NAME] = it }
            // A null fileType leaves the attribute out, while an empty one is sent as "other":
            // "docx" stays "docx" and "" becomes "other".
            fileType?.let { map[ATTR_CLOUDFILE_FILE_TYPE] = it.ifEmpty { NOT_MATCH_FILE_TYPE } }
            // fileFrom is required, so the file-source attribute is present in every event sent
            // from here.
            map[AttrCloudfileViewfileClickFilefrom.ATTR_NAME] = fileFrom
            StatManager.instance().event("cloudfile_viewfile_click", map)
        }

        fun trackingCloudFileExtClick() {
            StatManager.instance().event("chat_chattool_cloudfile_show", "")
        }

        fun trackingChatChatToolCloudFileClick(chatId: String, customType: String?, chatType: String) {
            val map = HashMap<String, String>()
            map["chat_id"] = WMD5Util.encode(chatId)
            // A customType of "helpdesk" replaces chatType in the reported chat type; any other
            // value, including null, keeps chatType.
            map[AttrCloudfileViewfileClickChattype.ATTR_NAME] =
                if (customType == "helpdesk") "helpdesk" else chatType
            StatManager.instance().event("chat_chattool_cloudfile_click", map)
        }

        fun statCloudDocClick(chatId: String, chatType: Int, securityFlag: Boolean) {
            val map = HashMap<String, String>()
            map["chat_id"] = WMD5Util.encode(chatId)
            // chatType and securityFlag are sent as strings, e.g. 2 becomes "2" and true becomes
            // "true".
            map[AttrCloudfileViewfileClickChattype.ATTR_NAME] = chatType.toString()
            map[ATTR_CLOUD_SEND_FILE_CLICK_SECURESTATE] = securityFlag.toString()
            StatManager.instance().event("chat_msglist_clouddoc_click", map)
        }

        fun statLocalFileClick(chatType: Int, chatId: String) {
            val map = HashMap<String, String>()
            map["chat_id"] = WMD5Util.encode(chatId)
            map[AttrCloudfileViewfileClickChattype.ATTR_NAME] = chatType.toString()
            StatManager.instance().event("chat_msglist_localfile_click", map)
        }

        fun statDocDownloadEntrance(entrance: String) {
            val map = HashMap<String, String>()
            map["entrance"] = entrance
            StatManager.instance().event("cloudfile_download_entrance_click", map)
        }

        fun trackingDownloadListBtn() {
            StatManager.instance().event("cloudfile_download_list_click", "")
        }

        /**
         * @param type 保存 2，打开 0，分享 1
         */
        fun trackingDownload(from: String, fileSize: Long, isDownloaded: Boolean, isPreview: Boolean, type: Int) {
            val map = HashMap<String, String>()
            map["from"] = from
            // The size is sent in bytes with a "b" suffix, e.g. 2048 becomes "2048b".
            map["filesize"] = "${fileSize}b"
            map["downloaded"] = isDownloaded.toString()
            map["preview"] = isPreview.toString()
            map["type"] = type.toString()
            StatManager.instance().event("file_download_click", map)
        }

        fun statOpenLocalFilePreview(from: String, fileSize: String) {
            val map = HashMap<String, String>()
            map["from"] = from
            map["filesize"] = fileSize
            StatManager.instance().event("file_preview_online_show", map)
        }

        fun statUploadFailure(chatId: String, ext: String, size: Long, reason: String) {
            val map = HashMap<String, String>()
            map["chat_id"] = WMD5Util.encode(chatId)
            map[ATTR_CLOUDFILE_FILE_TYPE] = ext
            map["filesize"] = size.toString()
            // Success and failure share one event name and differ only in state; only the failure
            // carries a reason.
            map["state"] = "fail"
            map["reason"] = reason
            StatManager.instance().event("chat_file_autocloud_upload", map)
        }

        fun statUploadSucceed(chatId: String, ext: String, size: Long) {
            val map = HashMap<String, String>()
            map["chat_id"] = WMD5Util.encode(chatId)
            map[ATTR_CLOUDFILE_FILE_TYPE] = ext
            map["filesize"] = size.toString()
            map["state"] = "success"
            StatManager.instance().event("chat_file_autocloud_upload", map)
        }

        fun trackingAISummaryStat(fileType: String) {
            val map = HashMap<String, String>()
            map[ATTR_CLOUDFILE_FILE_TYPE] = fileType
            StatManager.instance().event("chat_msglist_aisummary_click", map)
        }

        fun trackingAISummaryResultStat(taskId: String, fileType: String, state: String, msg: String) {
            val map = HashMap<String, String>()
            // The task id is sent as given, without the encoding applied to chat ids.
            map["task_id"] = taskId
            map[ATTR_CLOUDFILE_FILE_TYPE] = fileType
            map["state"] = state
            map["msg"] = msg
            StatManager.instance().event("chat_msglist_aisummary_result", map)
        }
    }
}
