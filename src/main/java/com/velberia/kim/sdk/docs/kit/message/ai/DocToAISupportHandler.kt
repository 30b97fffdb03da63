/*
 * Fetches the file types the AI assistant accepts for upload, once app configuration is ready, and
 * stores them in a shared-preferences file as one comma-joined string. The companion's
 * isSupportDocToAI later reads that string to decide whether an extension can be sent to AI. Until
 * a sync succeeds, isSupportDocToAI returns false. A failed request, a null result, or a response
 * without assistant or file types only logs, and any list stored earlier stays in place.
 */
package com.velberia.kim.sdk.docs.kit.message.ai

import com.velberia.kim.sdk.docs.kit.message.model.FileTypeResp
import com.norvavio.woa.lib.utils.WSharedPreferences
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.entry.WpsServiceEntry
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult
import com.norvavio.woa.sdk.net.WWebServiceManager

//DOCS文档支持发送给AI的文档类型处理类
class DocToAISupportHandler {

    fun syncSupportFileType() {
        // Deferring until configuration is ready means the request is only built once the service
        // setup it depends on is in place.
        WpsServiceEntry.runOnConfigReady {
            WLog.log("DocToAISupportHandler", "syncSupportFileType begin")
            syncSupportFileTypeInner()
        }
    }

    private fun syncSupportFileTypeInner() {
        WWebServiceManager.getService(WoaWebAIService::class.java).getFileType()
            .subscribe(object : WResult.Callback<FileTypeResp?> {
                override fun onSuccess(result: FileTypeResp?) {
                    // A null body is treated like "no data": nothing is written, so the last
                    // stored list is kept.
                    result ?: return
                    val assistants = result.assistant
                    val fileTypes = assistants?.fileUpload?.fileTypes
                    WLog.log("DocToAISupportHandler", "syncSupportFileTypeInner success~ :${assistants == null}")
                    if (assistants == null) {
                        WLog.log("DocToAISupportHandler", "assistants no doc_reader")
                        return
                    }
                    if (fileTypes.isNullOrEmpty()) {
                        WLog.log("DocToAISupportHandler", "fileUpload?.fileTypes is null")
                        return
                    }
                    // The entries are joined as received, so they must carry a leading dot to
                    // match the ".$type" lookup below. For example, [".pdf", ".docx"] is stored as
                    // ".pdf,.docx".
                    val record = fileTypes.toMutableList().joinToString(",")
                    WLog.log("DocToAISupportHandler", "result:$record")
                    WSharedPreferences.get(DOC_TO_AI_SUPPORT_SP_NAME).edit().putString(KEY_FILE_TYPE, record).commit()
                }

                override fun onFailure(error: WCommonError) {
                    WLog.log("DocToAISupportHandler", "syncSupportFileTypeInner failed:$error")
                }
            })
    }


    companion object {
        private const val DOC_TO_AI_SUPPORT_SP_NAME = "DocToAISupportFileType"

        private const val KEY_FILE_TYPE = "key_file_type"

        private const val TAG = "DocToAISupportHandler"

        /**
         * Takes an extension without its dot, e.g. "pdf", and checks whether ".pdf" is an exact,
         * case-sensitive entry in the stored list. A missing or empty stored value gives false.
         */
        fun isSupportDocToAI(type: String): Boolean {
            val fileType = WSharedPreferences.get(DOC_TO_AI_SUPPORT_SP_NAME).getString(KEY_FILE_TYPE, "")
            WLog.log(TAG, "isSupportDocToAI fileType:$fileType")
            if (fileType.isNullOrEmpty()) {
                return false
            }
            val fileTypes = fileType.split(",")
            return fileTypes.contains(".$type")
        }

    }

}
