package com.velberia.kim.core.service.model

import java.io.Serializable

/**
 * The reply to a sent message.
 */
class SendMsgModel {

    class Rsp : Serializable {
        @JvmField
        var chatId: String = ""

        @JvmField
        var msgType: String = ""

        /**
         * The client id the message was sent with.
         */
        @JvmField
        var localId: String = ""

        @JvmField
        var msgid: Long = 0

        @JvmField
        var seq: Long = 0

        @JvmField
        var pos: Long = 0

        @JvmField
        var ctime: Long = 0

        @JvmField
        var msgStatus: MsgReadStatus? = null
    }
}
