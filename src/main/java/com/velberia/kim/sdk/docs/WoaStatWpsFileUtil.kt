/*
 * Records analytics for WPS cloud files. Each web view loading stage is sent at once through
 * StatManager, from a coroutine launched on the main dispatcher. A chat file send is handled
 * differently: it only builds an attribute map and stores it in a shared companion field. That
 * map's file category comes from matching the file name's extension against a JSON asset of
 * category-to-extension lists. The asset is read on the IO dispatcher and cached behind a soft
 * reference, so it is reloaded after the garbage collector clears it.
 */
package com.velberia.kim.sdk.docs

import com.velberia.kim.kit.info.KIMServiceDeskManager
import com.velberia.kim.kit.utils.StatConst
import com.norvavio.stat.StatManager
import com.norvavio.woa.lib.utils.WFileUtil
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.utils.WMD5Util
import com.norvavio.woa.sdk.browser.docs.js.WebOfficeJSInterface
import java.lang.ref.SoftReference
import java.util.HashMap
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 针对wps文件操作数据收集
 */
class WoaStatWpsFileUtil {

    companion object {
        @JvmStatic
        val NOT_MATCH_FILE_TYPE = "other"

        @JvmStatic
        val ATTR_CLOUDFILE_FILE_TYPE = "filetype"
        @JvmStatic
        private val ATTR_LOCATION = "location"
        @JvmStatic
        private val ATTR_LOCATION_WEBVIEW = "webview"

        /**
         * Holds the attributes of the latest sent-file event only. Each call to
         * createSentCloudFileEvent replaces the whole map instead of merging into it, so an
         * earlier record is lost when a later coroutine finishes.
         */
        @JvmStatic
        private var SENT_CLOUDFILE_RECORD: ConcurrentHashMap<String, String>? = null
        @JvmStatic
        private val ATTR_CLOUD_SEND_FILE_CLICK_SECURESTATE = "securestate"

        // cloud file load
        @JvmStatic
        private val EVENT_NAME_CLOUDFILE_LOAD_LOADURL = "cloudfile_load_loadurl"
        @JvmStatic
        private val EVENT_NAME_CLOUDFILE_LOAD_ONPAGESTART = "cloudfile_load_onpagestart"
        @JvmStatic
        private val EVENT_NAME_CLOUDFILE_LOAD_RENDER_END = "cloudfile_load_renderend"
        @JvmStatic
        private val EVENT_NAME_CLOUDFILE_LOAD_OPEN_RESULT = "cloudfile_load_openresult"

        @JvmStatic
        private val SEND_FILE_NAME = "send_file_name"
        @JvmStatic
        private val SEND_FILE_ID = "send_file_id"
        @JvmStatic
        private val FILE_ID = "fileid"
        @JvmStatic
        private val FILE_TYPE = "filetype"
        @JvmStatic
        private val SUCCUESS = "succuess"

        /**
         * Works asynchronously, so the record is stored some time after this returns. The chat and
         * message ids are stored only as MD5 hashes. A null id or null chatType leaves its key out
         * of the map instead of storing an empty value.
         */
        @JvmStatic
        fun createSentCloudFileEvent(chatId: String?, messageId: String?, fileName: String,
                                     filedId: Long, @StatConst.AttrCloudfileSentfileClickFilefrom fileFrom: String,
                                     @StatConst.AttrCloudfileSentfileClickChattype chatType: String?) {
            GlobalScope.launch(Dispatchers.Main) {
                val fileType = getFileType(fileName)
                val attributes = ConcurrentHashMap<String, String>()
                if (chatId != null) {
                    val md5ChatId = WMD5Util.encode(chatId)
                    attributes["chat_id"] = md5ChatId
                }
                if (messageId != null) {
                    val md5MessageId = WMD5Util.encode(messageId)
                    attributes["message_id"] = md5MessageId
                }
                attributes["filefrom"] = fileFrom
                if (chatType != null) {
                    var curChatType = chatType
                    // The helpdesk override applies only when a chatType was given. For example,
                    // chatType "single" in a service desk chat is recorded as "helpdesk".
                    if (chatId != null && KIMServiceDeskManager.isServiceDeskChat(chatId)) {
                        curChatType = "helpdesk"
                    }
                    attributes["chattype"] = curChatType
                }
                attributes[ATTR_CLOUDFILE_FILE_TYPE] = fileType
                attributes[SEND_FILE_NAME] = fileName
                // The numeric id is stored in decimal string form, so 42 becomes "42".
                attributes[SEND_FILE_ID] = filedId.toString()
                SENT_CLOUDFILE_RECORD = attributes
            }
        }

        /**
         * 根据文件名称 去获取该文件的类型
         */
        private suspend fun getFileType(fileName: String): String {
            return withContext(Dispatchers.IO) {
                if (fileName.isEmpty()) {
                    NOT_MATCH_FILE_TYPE
                } else {
                    val fileTypeMap: Map<String, ArrayList<String>?>? =
                        WoaStatWpsFileUtil.getFileTypeMap()
                    if (fileTypeMap == null) {
                        NOT_MATCH_FILE_TYPE
                    } else {
                        val fEx: String? = WFileUtil.getFileExtension(fileName)
                        if (fEx.isNullOrEmpty()) {
                            NOT_MATCH_FILE_TYPE
                        } else {
                            var fileType = ""
                            // The inner break only leaves the current list and the outer loop
                            // keeps going. So if an extension appears under several categories,
                            // the last matching key in the map's iteration order wins. For
                            // example, "a.docx" with {"doc":["doc","docx"]} yields "doc".
                            for ((key, value) in fileTypeMap) {
                                if (value == null) {
                                    continue
                                }
                                // 判断当前文件类型匹配 类型后缀
                                for (type in value) {
                                    // This is an exact string comparison. Case or a leading dot
                                    // must therefore agree between the asset entries and what
                                    // getFileExtension returns.
                                    if (type == fEx) {
                                        fileType = key
                                        break
                                    }
                                }
                            }
                            // 匹配不到当前的文件
                            if (fileType.isEmpty()) NOT_MATCH_FILE_TYPE else fileType
                        }
                    }
                }
            }
        }


        /**
         * The soft reference lets the garbage collector reclaim the parsed asset under memory
         * pressure. getFileTypeMap then parses the asset again on its next call.
         */
        @JvmStatic
        var FILE_MAP: SoftReference<Map<*, *>>? = null


        @JvmStatic
        fun getFileTypeMap(): Map<String, ArrayList<String>?>? {
            // The asset is parsed both on the first call and whenever the cached map has been
            // cleared.
            if (FILE_MAP?.get() == null) {
                val fileMap =
                    WJsonUtil.fromJson(
                        WFileUtil.getAssetFileContent("wpsfile/wpsfilemap.txt"),
                        Map::class.java
                    )
                FILE_MAP = SoftReference(fileMap)
            }
            // The cast is unchecked. The JSON is expected to be an object whose values are arrays
            // of strings, and a null result or null list is treated by getFileType as no match.
            return FILE_MAP!!.get() as Map<String, ArrayList<String>?>?
        }


        /**
         * 发送通过 loadUrl 收集到的时间
         * @param time 时间数值
         */
        @JvmStatic
        fun trackingCloudFileLoadUrl(time: String) {
            GlobalScope.launch(Dispatchers.Main) {
                val attributes = HashMap<String, String>()
                attributes[ATTR_LOCATION] = ATTR_LOCATION_WEBVIEW
                attributes["time"] = time
                StatManager.instance().event(EVENT_NAME_CLOUDFILE_LOAD_LOADURL, attributes)
            }
        }

        /**
         * 发送通过onPageStart 收集到的时间
         * @param time 时间数值
         */
        @JvmStatic
        fun trackingCloudFileOnPageStart(time: String) {
            GlobalScope.launch(Dispatchers.Main) {
                val attributes = HashMap<String, String>()
                attributes[ATTR_LOCATION] = ATTR_LOCATION_WEBVIEW
                attributes["time"] = time
                StatManager.instance().event(EVENT_NAME_CLOUDFILE_LOAD_ONPAGESTART, attributes)
            }
        }

        /**
         * 发送通过 onFileOnOpenResult 收集到的时间
         * @param time 时间数值
         */
        @JvmStatic
        fun trackingCloudFileOnFileOnOpenResult(
            time: String,
            callbackInfo: WebOfficeJSInterface.CallbackInfo
        ) {
            GlobalScope.launch(Dispatchers.Main) {
                val attributes = HashMap<String, String>()
                attributes[ATTR_LOCATION] = ATTR_LOCATION_WEBVIEW
                attributes["time"] = time
                // A missing fileInfo or a null field is sent as an empty string, so the keys are
                // always present.
                attributes[FILE_ID] = callbackInfo.fileInfo?.id ?: ""
                attributes[FILE_TYPE] = callbackInfo.fileInfo?.officeType ?: ""
                // The outcome is sent as the string form of success under the key spelled
                // "succuess".
                attributes[SUCCUESS] = "${callbackInfo.success}"
                StatManager.instance().event(EVENT_NAME_CLOUDFILE_LOAD_OPEN_RESULT, attributes)
            }
        }

        /**
         * 发送页面渲染结束时收集到的时间
         * @param time 时间数值
         */
        @JvmStatic
        fun trackingCloudFileOnStageRenderEnd(time: String) {
            // This has the same shape as the loadUrl and onPageStart events, with only the event
            // name distinguishing render end.
            GlobalScope.launch(Dispatchers.Main) {
                val attributess = HashMap<String, String>()
                attributess[ATTR_LOCATION] = ATTR_LOCATION_WEBVIEW
                attributess["time"] = time
                StatManager.instance().event(EVENT_NAME_CLOUDFILE_LOAD_RENDER_END, attributess)
            }
        }


    }


}
