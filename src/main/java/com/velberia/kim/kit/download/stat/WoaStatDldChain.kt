/*
 * Reports how long one successful file download took as a stat event carrying the message type,
 * the file size and the elapsed milliseconds; canceled or failed chains send nothing.
 */
package com.velberia.kim.kit.download.stat

import android.text.TextUtils
import androidx.collection.ArrayMap
import com.norvavio.stat.StatManager
import com.norvavio.woa.lib.wlog.WLog

class WoaStatDldChain : AbsIMStatChain() {

    var fileSize: Long = 0L
    var msgType: String = ""


    override fun onChainEnd() {
        if (isCanceled || !isSucceed) {
            return
        }


        // Elapsed time comes from the stamps set by traceChainBegin and traceChainEnd, so start
        // 1000 and end 1450 give 450; a negative value or an empty msgType logs and drops the
        // report.
        val consume = chainEndTime - chainStartTime

        if (consume < 0 || TextUtils.isEmpty(msgType)) {
            WLog.debugLog("onChainEnd, invalid stat data($fileSize, $msgType).")
            return
        }


//        1、	 文件大小：file_size
//        2、	 文件类型：msg_type
//        3、	 耗时时间: time
        val params = ArrayMap<String, String>().apply {
            put(MSG_TYPE, msgType)
            put(FILE_SIZE, fileSize.toString())
            put(TIME, consume.toString())
        }

        WLog.debugLog("onChainEnd: $params")

        StatManager.instance().event(EVENT_NAME_CHAT_MSG_DOWNLOAD_FILETRANSTIME, params)
    }

    companion object {
        const val MSG_TYPE = "msg_type"
        const val FILE_SIZE = "file_size"
        const val TIME = "time"
        const val EXTENSION = "extension"

        const val EVENT_NAME_CHAT_MSG_DOWNLOAD_FILETRANSTIME = "chat_msg_download_filetranstime"
    }

}
