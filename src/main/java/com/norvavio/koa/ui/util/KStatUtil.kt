/*
 * Collects analytics events for cloud files and chat messages and hands them to StatManager as
 * string maps. Chat and message ids are hashed with WMD5Util before they are reported. Some events
 * resolve the chat type on a disk-IO thread through a blocking chat-info lookup. Sending a cloud
 * document is reported in two phases: createSentCloudFileEvent stores a pending record in
 * SENT_CLOUDFILE_RECORD, and statSentCloudFileSuc or sendSentCloudFile later read that record to
 * report the outcome. File types are looked up in a suffix map loaded lazily from an asset JSON
 * and held through a soft reference, so it is reloaded if it has been cleared.
 */
package com.norvavio.koa.ui.util

import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.KIMCoreChatMeta
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.callback.IResultCallback
import com.velberia.kim.core.api.content.KIMCoreCustomizeMessage
import com.velberia.kim.kit.api.clouldfile.KYunDocPerm
import com.velberia.kim.kit.info.KIMChatInfoManager
import com.velberia.kim.kit.remote.delegate.KIMCoreChatGetDelegate
import com.velberia.kim.kit.ui.message.list.models.isFile
import com.velberia.kim.kit.ui.message.list.models.isImage
import com.velberia.kim.kit.ui.message.list.models.isMerge
import com.velberia.kim.kit.ui.message.list.models.isRefMessage
import com.velberia.kim.kit.ui.message.list.models.isRichText
import com.velberia.kim.kit.ui.message.list.models.isVideo
import com.velberia.kim.kit.ui.message.list.models.isVoice
import com.velberia.kim.kit.utils.FileType
import com.velberia.kim.kit.utils.KFastClick
import com.velberia.kim.kit.utils.StatConst
import com.velberia.kim.sdk.collect.api.model.util.isDocCard
import com.velberia.kim.sdk.collect.util.MessageUtil
import com.velberia.kim.sdk.collect.util.isHtml
import com.velberia.kim.sdk.collect.util.isMarkDown
import com.velberia.kim.sdk.collect.util.isMeetingCard
import com.velberia.kim.sdk.collect.util.isNewRichText
import com.velberia.kim.sdk.collect.util.isPlacard
import com.norvavio.stat.StatManager
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.utils.WFileUtil
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.utils.WMD5Util
import com.norvavio.woa.sdk.browser.docs.js.WebOfficeJSInterface
import com.norvavio.woa.sdk.msgtransform.model.msg.YunFileMsg
import java.lang.ref.SoftReference
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Stateless apart from FILE_MAP and SENT_CLOUDFILE_RECORD, which every caller shares; the methods
 * can be called from Java as statics.
 */
object KStatUtil {
    /**
     * Replaces the caller's chattype whenever the chat info reports a help desk chat; this happens
     * in all three methods that resolve chat type.
     */
    const val VALUE_CHAT_TYPE_HELP_DESK = "helpdesk"

    /**
     * 不匹配任何文件后缀的文件类型
     */
    @JvmStatic
    val NOT_MATCH_FILE_TYPE = "other"

    /**
     * filetype 属性，值从文件类型映射表中对应返回
     */
    @JvmStatic
    val ATTR_CLOUDFILE_FILE_TYPE = "filetype"

    /**
     * cloudfile_load_loadurl 事件
     */
    @JvmStatic
    private val EVENT_NAME_CLOUDFILE_LOAD_LOADURL = "cloudfile_load_loadurl"

    /**
     * cloudfile_load_onpagestart 事件
     */
    @JvmStatic
    private val EVENT_NAME_CLOUDFILE_LOAD_ONPAGESTART = "cloudfile_load_onpagestart"

    /**
     * cloudfile_load_renderend 事件
     */
    @JvmStatic
    private val EVENT_NAME_CLOUDFILE_LOAD_RENDER_END = "cloudfile_load_renderend"

    /**
     * cloudfile_load_openresult 事件
     *
     * 打开文件结果回调触发事件
     */
    @JvmStatic
    private val EVENT_NAME_CLOUDFILE_LOAD_OPEN_RESULT = "cloudfile_load_openresult"

    /**
     * location 属性
     */
    @JvmStatic
    private val ATTR_LOCATION = "location"

    /**
     * location 属性值，以上文档加载事件都在webview中打开文件
     */
    @JvmStatic
    private val ATTR_LOCATION_WEBVIEW = "webview"

    /**
     * securestate 属性
     */
    @JvmStatic
    private val ATTR_CLOUD_SEND_FILE_CLICK_SECURESTATE = "securestate"

    /**
     * 文件名称，用于比对发送结果回调时对应上哪个文件
     */
    @JvmStatic
    private val SEND_FILE_NAME = "send_file_name"

    /**
     * Key for the sent file's numeric id, stored as a decimal string so it can be compared with
     * the parsed message's fileid.toString().
     */
    @JvmStatic
    private val SEND_FILE_ID = "send_file_id"

    /**
     * 打开文件结果回调中的文件 id
     */
    @JvmStatic
    private val FILE_ID = "fileid"

    /**
     * Same text as ATTR_CLOUDFILE_FILE_TYPE; used only for the office type in the open-result
     * event.
     */
    @JvmStatic
    private val FILE_TYPE = "filetype"

    /**
     * Key under which the open result's success flag is reported as "true" or "false".
     */
    @JvmStatic
    private val SUCCUESS = "succuess"

    /**
     * key:文件类型,value:该类型对应的文件后缀列表
     */
    @JvmStatic
    var FILE_MAP: SoftReference<Map<*, *>>? = null

    /**
     * 将发送云文档卡的数据暂存，待发送结果回调后再上报
     */
    @JvmStatic
    private var SENT_CLOUDFILE_RECORD: ConcurrentHashMap<String, String>? = null

    /**
     * Returns at once: the coroutine starts on Main and suspends while getFileType reads the map
     * on IO, so the event is sent later from Main.
     */
    @JvmStatic
    fun trackingWpsFileDetailShow(fileName: String?, @StatConst.AttrWpsfileDetailShowFrom from: String) {
        GlobalScope.launch(Dispatchers.Main) {
            if (fileName.isNullOrEmpty()) {
                // 文件名为空时不上报
                return@launch
            }
            // For example, "report.docx" gives the key of the map entry whose suffix list contains
            // the extension returned for that name, or "other" if none does.
            val fileType = getFileType(fileName)
            val elements = HashMap<String, String>()
            // filetype 文件类型
            elements["filetype"] = fileType
            // from 来自哪
            elements["from"] = from
            // opentype 内置打开
            elements["opentype"] = "In_built"
            // opentype is always "In_built"; from is passed through unchanged.
            StatManager.instance().event("wpsfile_detail_show", elements)
        }
    }

    /**
     * Runs synchronously on the caller's thread; function is fixed to "cloudfile".
     */
    @JvmStatic
    fun trackingChatMsgListFileShow(chatId: String, messageId: String) {
        val elements = HashMap<String, String>()
        val encodeChatId = WMD5Util.encode(chatId)
        elements["chat_id"] = encodeChatId
        val encodeMessageId = WMD5Util.encode(messageId)
        elements["message_id"] = encodeMessageId
        elements["function"] = "cloudfile"
        StatManager.instance().event("chat_msgbox_msglist_show", elements)
    }

    /**
     * Reports a click on a cloud file card; both ids are hashed before reporting.
     */
    @JvmStatic
    fun trackingChatMsgListFileClick(
        chatId: String, messageId: String,
        yunDocRange: String,
        yunDocPerm: KYunDocPerm,
        @StatConst.AttrChatMsgboxMsglistClickCloudfile operation: String
    ) {
        val elements = HashMap<String, String>()
        val encodeChatId = WMD5Util.encode(chatId)
        elements["chat_id"] = encodeChatId
        val encodeMessageId = WMD5Util.encode(messageId)
        elements["message_id"] = encodeMessageId
        elements["cloudfile"] = operation
        // Combines range and permission; for example, range "company" with read gives
        // "company_view", with write gives "company_edit"; any other permission gives an empty
        // string.
        elements["authority"] = if (yunDocPerm == KYunDocPerm.read) "${yunDocRange}_view"
        else if (yunDocPerm == KYunDocPerm.write) "${yunDocRange}_edit"
        else ""
        StatManager.instance().event("chat_msgbox_msglist_click", elements)
    }

    /**
     * First phase of the send report: nothing is sent here, it only builds the pending record.
     * Each call replaces the previous record, so only the latest send can be matched by
     * statSentCloudFileSuc.
     */
    @JvmStatic
    fun createSentCloudFileEvent(
        assumerId: String,
        chatId: String?,
        messageId: String?,
        fileName: String,
        filedId: Long,
        @StatConst.AttrCloudfileSentfileClickFilefrom fileFrom: String,
        @StatConst.AttrCloudfileSentfileClickChattype chatType: String?
    ) {
        GlobalScope.launch(Dispatchers.Main) {
            val fileType = getFileType(fileName)
            // A ConcurrentHashMap, because the map is filled on Main and on a disk-IO thread and
            // is later read and written by the result reporters.
            val elements = ConcurrentHashMap<String, String>()
            chatId?.let {
                val encodeChatId = WMD5Util.encode(chatId)
                elements["chat_id"] = encodeChatId
            }
            messageId?.let {
                val encodeMessageId = WMD5Util.encode(messageId)
                elements["message_id"] = encodeMessageId
            }
            // 文件来源
            elements["filefrom"] = fileFrom
            // The blocking chat lookup runs off Main; the record is published only at the end of
            // this block, so a result that arrives earlier still sees the previous record or none.
            ThreadManager.getInstance().diskIO().execute {
                // chattype is added only when a chat type is given and chatId is non-empty;
                // otherwise the attribute is absent.
                if (chatType != null && !chatId.isNullOrEmpty()) {
                    val chatInfo = KIMChatInfoManager.getInstance().blockingGetChatInfo(assumerId, chatId)
                    elements["chattype"] = if (chatInfo.isHelpDeskChat) VALUE_CHAT_TYPE_HELP_DESK else chatType
                }
                // 文件类型
                elements["filetype"] = fileType
                // 文件名
                elements[SEND_FILE_NAME] = fileName
                elements[SEND_FILE_ID] = filedId.toString()
                // Publishing the whole map at once means the reporters never see a record without
                // name and id.
                SENT_CLOUDFILE_RECORD = elements
            }
        }
    }


    /**
     * 云文档卡发送成功后，与暂存的发送记录比对文件名或文件 id，匹配时上报
     */
    @JvmStatic
    fun statSentCloudFileSuc(message: KIMCoreMessage) {
        // Second phase: only doc card messages are considered. Non-card messages, content that
        // does not parse as YunFileMsg, or a missing record all return without reporting.
        if (message.isDocCard()) {
            val cloudMessage = message.content as? KIMCoreCustomizeMessage
            val yunFileMsg = WJsonUtil.fromJson(cloudMessage?.content, YunFileMsg::class.java) ?: return
            val elements = SENT_CLOUDFILE_RECORD ?: return
            val fileName = elements[SEND_FILE_NAME]
            val fileId = elements[SEND_FILE_ID]
            // Either field is enough. For example, with a record of name "a.docx" and id "42", a
            // message with fileid 42 but another name still matches.
            if (yunFileMsg.fileName == fileName || yunFileMsg.fileid.toString() == fileId) {
                // The security flag comes from the sent message, not from the record.
                sendSentCloudFile(true, yunFileMsg.securityFlag)
            }
        }
    }

    /**
     * @param isShareSuc 是否发送成功
     * @param isSecurityFile 是否为安全文件，为空时按 false 上报
     */
    @JvmStatic
    fun sendSentCloudFile(isShareSuc: Boolean, isSecurityFile: Boolean?) {
        // The record is read but not cleared, so it stays in place until the next
        // createSentCloudFileEvent replaces it.
        val elements = SENT_CLOUDFILE_RECORD ?: return
        if (isShareSuc) {
            // securestate is set only on success; a null flag is reported as "false".
            elements[ATTR_CLOUD_SEND_FILE_CLICK_SECURESTATE] = isSecurityFile?.toString() ?: "false"
            elements["state"] = "success"
        } else
            elements["state"] = "fail"

        // Copies the entries into a new HashMap and leaves out empty keys and values, so
        // StatManager gets a snapshot that later writes to the record do not change.
        val copyElements = elements.entries.run {
            val map = HashMap<String, String>()
            forEach {
                if (!it.key.isNullOrEmpty() && !it.value.isNullOrEmpty()) {
                    map[it.key] = it.value
                }
            }
            map
        }
        StatManager.instance().event("cloudfile_sentfile_click", copyElements)
    }

    /**
     * Unlike the send flow, this reports at once, but from the disk-IO thread after the optional
     * chat lookup, so the call returns before the event is sent.
     */
    @JvmStatic
    fun trackingViewCloudFile(
        assumerId: String,
        chatId: String?, messageId: String?,
        @StatConst.AttrCloudfileViewfileClickChattype chatType: String?,
        @StatConst.AttrCloudfileViewfileClickFilefrom fileFrom: String,
        fileType: String? = null
    ) {
        val elements = HashMap<String, String>()
        chatId?.let {
            val encodeChatId = WMD5Util.encode(chatId)
            elements["chat_id"] = encodeChatId
        }
        messageId?.let {
            val encodeMessageId = WMD5Util.encode(messageId)
            elements["message_id"] = encodeMessageId
        }
        ThreadManager.getInstance().diskIO().execute {
            if (chatType != null && !chatId.isNullOrEmpty()) {
                val chatInfo = KIMChatInfoManager.getInstance().blockingGetChatInfo(assumerId, chatId)
                elements["chattype"] = if (chatInfo.isHelpDeskChat) VALUE_CHAT_TYPE_HELP_DESK else chatType
            }
            // A null fileType leaves the attribute out; an empty one is reported as
            // FileType.unknown's name.
            fileType?.let {
                // 文件类型
                elements[ATTR_CLOUDFILE_FILE_TYPE] = it.ifEmpty { FileType.unknown.name }
            }
            elements["filefrom"] = fileFrom
            StatManager.instance().event("cloudfile_viewfile_click", elements)
        }
    }


    /**
     * Event without attributes; the empty string is passed as the second argument.
     */
    @JvmStatic
    fun trackingFileBoxShow() {
        StatManager.instance().event("cloudfile_topfile_filebox_show", "")
    }

    /**
     * function is passed through as the only attribute.
     */
    @JvmStatic
    fun trackingFileBoxFileClick(@StatConst.AttrCloudfileTopfileFileboxClickFunction function: String) {
        val elements = HashMap<String, String>()
        elements["function"] = function
        StatManager.instance().event("cloudfile_topfile_filebox_click", elements)
    }

    /**
     * Runs on IO because the first call may read and parse the asset file. A null or empty name, a
     * missing map, or a name without an extension all give "other".
     */
    private suspend fun getFileType(fileName: String?) = withContext(Dispatchers.IO) {
        if (fileName.isNullOrEmpty()) {
            NOT_MATCH_FILE_TYPE
        } else {
            val wpsfileMap = getFileTypeMap() ?: return@withContext NOT_MATCH_FILE_TYPE

            val suffix = WFileUtil.getFileExtension(fileName)
            if (suffix.isNullOrEmpty()) {
                return@withContext NOT_MATCH_FILE_TYPE
            }
            var fileType = ""
            // The inner break leaves only the inner loop, so if an extension appears in several
            // lists, the key visited last in map order wins.
            for (entry in wpsfileMap.entries) {
                val types = entry.value
                // Entries with a null suffix list are skipped.
                types ?: continue

                for (type in types) {
                    // Exact string equality against the extension returned by
                    // WFileUtil.getFileExtension.
                    if (type == suffix) {
                        fileType = entry.key
                        break
                    }
                }
            }
            // An empty fileType means no list matched, so the result is "other".
            fileType.ifEmpty { NOT_MATCH_FILE_TYPE }
        }
    }

    /**
     * 懒加载其映射关系文件
     */
    @JvmStatic
    fun getFileTypeMap(): Map<String, ArrayList<String>?>? {
        // Reloads when no reference exists yet or when the garbage collector has cleared it. A
        // failed parse stores a reference to null, so the next call tries the load again.
        if (FILE_MAP == null || FILE_MAP?.get() == null) {
            val map = WJsonUtil.fromJson(
                WFileUtil.getAssetFileContent("wpsfile/wpsfilemap.txt"),
                Map::class.java
            )
            FILE_MAP = SoftReference(map)
        }
        // Unchecked cast of the parsed JSON; keys are file types and values are lists of suffixes.
        return FILE_MAP!!.get() as Map<String, ArrayList<String>?>?
    }

    @JvmStatic
    fun trackingCloudFileLoadUrl(time: String) {
        // The four load-timing events below share one shape: launched on Main, location set to
        // "webview", and time reported exactly as the caller passes it.
        GlobalScope.launch(Dispatchers.Main) {
            val event = EVENT_NAME_CLOUDFILE_LOAD_LOADURL
            val elements = HashMap<String, String>()
            elements[ATTR_LOCATION] = ATTR_LOCATION_WEBVIEW
            elements["time"] = time
            StatManager.instance().event(event, elements)
        }
    }

    @JvmStatic
    fun trackingCloudFileOnPageStart(time: String) {
        GlobalScope.launch(Dispatchers.Main) {
            val event = EVENT_NAME_CLOUDFILE_LOAD_ONPAGESTART
            val elements = HashMap<String, String>()
            elements[ATTR_LOCATION] = ATTR_LOCATION_WEBVIEW
            elements["time"] = time
            StatManager.instance().event(event, elements)
        }
    }

    @JvmStatic
    fun trackingCloudFileOnFileOnOpenResult(time: String, callbackInfo: WebOfficeJSInterface.CallbackInfo) {
        GlobalScope.launch(Dispatchers.Main) {
            val event = EVENT_NAME_CLOUDFILE_LOAD_OPEN_RESULT
            val elements = HashMap<String, String>()
            elements[ATTR_LOCATION] = ATTR_LOCATION_WEBVIEW
            elements["time"] = time
            // A missing fileInfo reports an empty id and type, not leaving the attributes out.
            elements[FILE_ID] = callbackInfo.fileInfo?.id ?: ""
            elements[FILE_TYPE] = callbackInfo.fileInfo?.officeType ?: ""
            elements[SUCCUESS] = callbackInfo.success.toString()
            StatManager.instance().event(event, elements)
        }
    }

    @JvmStatic
    fun trackingCloudFileOnStageRenderEnd(time: String) {
        GlobalScope.launch(Dispatchers.Main) {
            val event = EVENT_NAME_CLOUDFILE_LOAD_RENDER_END
            val elements = HashMap<String, String>()
            elements[ATTR_LOCATION] = ATTR_LOCATION_WEBVIEW
            elements["time"] = time
            StatManager.instance().event(event, elements)
        }
    }

    /**
     * Reports asynchronously: the event is sent only after chat meta arrives, and nothing is
     * reported on error or when the meta is null.
     */
    @JvmStatic
    fun trackingLongPressMenu(
        assumerId: String,
        chatId: String, msgId: String,
        @StatConst.StarMsgType msgType: String,
        @StatConst.MsgLongPressMenu menu: String
    ) {
        val elements = HashMap<String, String>()
        elements["chat_id"] = WMD5Util.encode(chatId)
        elements["message_id"] = WMD5Util.encode(msgId)
        KIMCoreChatGetDelegate.getChatMetaInfo(assumerId, chatId, object : IResultCallback<KIMCoreChatMeta> {
            override fun onSuccess(chatMeta: KIMCoreChatMeta?) {
                if (chatMeta == null)
                    return
                // Keyed by msgId, so a repeated long press on the same message within KFastClick's
                // interval is not reported again.
                if (KFastClick.isFastDoubleClick(msgId))
                    return

                val info = KIMChatInfoManager.getInstance().blockingGetChatInfo(assumerId, chatId)
                // Outside help desk chats, chattype is the chat meta type as a string.
                elements["chattype"] = if (info.isHelpDeskChat) VALUE_CHAT_TYPE_HELP_DESK else chatMeta.type.toString()
                elements["msgtype"] = msgType
                elements["menu"] = menu
                StatManager.instance().event("chat_msgbox_msglist_longpress", elements)
            }

            // Errors are dropped; no event is sent.
            override fun onError(code: ErrorCode) {
            }
        })

    }

    /**
     * 将message的内容类型返回string类型，方便统一上报
     * @param item 要判断类型的message
     */
    @JvmStatic
    fun turnToMsgTypeString(item: KIMCoreMessage?): String {
        // The first matching branch wins, so order matters: a message that also satisfied isImage
        // is reported as "sticker", because the sticker check comes first. Expressions also map to
        // "sticker" but are checked only after the quote check. Null and unmatched messages give
        // "unknow".
        return when {
            item == null -> {
                "unknow"
            }
            item.isText() -> {
                "text"
            }
            item.isMarkDown -> {
                "markdown"
            }
            item.isFile() -> {
                "localfile"
            }
            item.isDocCard() -> {
                "cloudfile_cards"
            }
            item.isRichText() || item.isNewRichText -> {
                "image_text"
            }
            MessageUtil.isSticker(item) -> {
                "sticker"
            }
            item.isImage() -> {
                "image"
            }
            item.isMerge() -> {
                "merge_cards"
            }
            item.isVideo() -> {
                "video"
            }
            item.isVoice() -> {
                "voice"
            }
            item.isRefMessage() -> {
                "quote"
            }
            MessageUtil.isExpression(item) -> {
                "sticker"
            }
            item.isPlacard -> {
                "announcement"
            }
            item.isMeetingCard -> {
                "meeting_cards"
            }
            item.isHtml -> {
                "html"
            }
            else -> {
                "unknow"
            }
        }
    }
}
