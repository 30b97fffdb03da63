/*
 * Reports voice-message analytics events. Each function builds a small string map and passes it
 * with a fixed event name to StatManager.instance().event. The functions keep no state and need no
 * call order. trackingPath and trackingSendStatus both send the same event name and differ only in
 * the attribute key they set.
 */
package com.velberia.kim.message.ext.p.message.stat

import com.velberia.kim.kit.utils.StatConst
import com.norvavio.stat.StatManager

object KStatVoiceUtil {
    /**
     * 语音消息操作埋点
     */
    fun trackingAction(@StatConst.VoiceMsgAction action: String) {
        val attr = HashMap<String, String?>()
        attr["msgaction"] = action
        StatManager.instance().event("chat_msgbox_msglist_send", attr)
    }

    /**
     * 从哪里触发进入发送语音
     */
    fun trackingFrom(@StatConst.VoiceMsgFrom from: String) {
        val attr = HashMap<String, String?>()
        attr["from"] = from
        StatManager.instance().event("chat_msgbox_msglist_voiceaction", attr)
    }

    /**
     * 触发语音功能路径
     */
    fun trackingPath() {
        val attr = HashMap<String, String?>()
        attr["path"] = "startrecord"
        StatManager.instance().event("chat_msgbox_msglist_voicesend", attr)
    }

    /**
     * 结束录制后是否发送
     */
    fun trackingSendStatus(@StatConst.VoiceMsgIssend sendStatus: String) {
        val attr = HashMap<String, String?>()
        attr["issend"] = sendStatus
        StatManager.instance().event("chat_msgbox_msglist_voicesend", attr)
    }

    /**
     * 语音播放：转换耗时与时长
     */
    fun trackVideoTransfer(transferTime: Long, duration: Long) {
        val attr = HashMap<String, String?>()
        // Both Long values are sent as decimal strings because the map holds only strings, and
        // their units are whatever the caller passes.
        attr["transfertime"] = transferTime.toString()
        attr["time"] = duration.toString()
        StatManager.instance().event("chat_msgbox_msglist_playvoice", attr)
    }

}
