/*
 * Reports one failed file download as a stat event carrying the message type, file size, extension
 * and local failure reason; it fires only when the chain is marked not succeeded and not canceled.
 */
package com.velberia.kim.kit.download.stat

import android.text.TextUtils
import androidx.collection.ArrayMap
import com.norvavio.stat.StatManager
import com.norvavio.woa.lib.wlog.WLog

class WoaStatDldFailureChain : AbsIMStatChain() {

    var fileSize: Long = 0L
    var msgType: String = ""
    var appFailReason: String? = ""
    var extension: String? = ""

    override fun onChainEnd() {
        if (isSucceed || isCanceled) {
            return
        }


        // The elapsed time is not sent, but it still gates the report: an end before the start, or
        // an empty msgType, logs the data and skips the event.
        val consume = chainEndTime - chainStartTime

        if (consume < 0 || TextUtils.isEmpty(msgType)) {
            WLog.debugLog("onChainEnd, invalid stat data($fileSize, $msgType).")
            return
        }


//        1、	 文件大小：file_size
//        2、	 文件类型：msg_type
//        3、	 文件扩展：extension
//        4、	 本地原因：app_fail_reason
        val params = ArrayMap<String, String?>().apply {
            put(MSG_TYPE, msgType)
            put(FILE_SIZE, fileSize.toString())
            // extension and appFailReason may be null, so the map has nullable values and passes
            // them on as they are.
            put(EXTENSION, extension)
            put(APP_FAIL_REASON, appFailReason)
        }

        WLog.debugLog("onChainEnd: $params")

        StatManager.instance().event(EVENT_NAME_CHAT_MSG_DOWNLOAD_FAILCOUNT, params)
    }

    companion object {
        const val MSG_TYPE = "msg_type"
        const val FILE_SIZE = "file_size"
        const val APP_FAIL_REASON = "app_fail_reason"
        const val EXTENSION = "extension"

        const val EVENT_NAME_CHAT_MSG_DOWNLOAD_FAILCOUNT = "chat_msg_download_failcount"
    }

}
