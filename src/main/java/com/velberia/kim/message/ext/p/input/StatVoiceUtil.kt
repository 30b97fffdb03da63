/*
 * Sends voice-message stats events, with one event and a single attribute per call. trackingAction
 * reports under the send event and trackingFrom under the voice-action event. trackingPath and
 * trackingSendStatus both report under the voice-send event, told apart by attribute name.
 */
package com.velberia.kim.message.ext.p.input

import com.norvavio.stat.StatManager

/**
 * 语音消息统计上报
 */
object StatVoiceUtil {
    const val EVENT_NAME_CHAT_MSGBOX_MSGLIST_SEND = "chat_msgbox_msglist_send"
    const val EVENT_NAME_CHAT_MSGBOX_MSGLIST_VOICEACTION = "chat_msgbox_msglist_voiceaction"
    const val EVENT_NAME_CHAT_MSGBOX_MSGLIST_VOICESEND = "chat_msgbox_msglist_voicesend"
    const val EVENT_NAME_CHAT_MSGBOX_MSGLIST_PLAYVOICE = "chat_msgbox_msglist_playvoice"

    /**
     * Despite its name, it uses the send event rather than the voice-action one.
     */
    fun trackingAction(@VoiceMsgAction action: String) {
        StatManager.instance().event(EVENT_NAME_CHAT_MSGBOX_MSGLIST_SEND,
            hashMapOf(VoiceMsgAction.ATTR_NAME to action)
        )
    }

    fun trackingFrom(@VoiceMsgFrom from: String) {
        StatManager.instance().event(EVENT_NAME_CHAT_MSGBOX_MSGLIST_VOICEACTION,
            hashMapOf(VoiceMsgFrom.ATTR_NAME to from)
        )
    }

    /**
     * The attribute value is fixed to the start-record path.
     */
    fun trackingPath() {
        StatManager.instance().event(EVENT_NAME_CHAT_MSGBOX_MSGLIST_VOICESEND,
            hashMapOf(VoiceMsgPath.ATTR_NAME to VoiceMsgPath.VALUE_STARTRECORD)
        )
    }

    fun trackingSendStatus(@VoiceMsgIssend sendStatus: String) {
        StatManager.instance().event(EVENT_NAME_CHAT_MSGBOX_MSGLIST_VOICESEND,
            hashMapOf(VoiceMsgIssend.ATTR_NAME to sendStatus)
        )
    }
}
