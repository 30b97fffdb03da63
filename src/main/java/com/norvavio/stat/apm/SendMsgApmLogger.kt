/*
 * Keeps the cid of the last message sent from the editor, so that the message-list code can log
 * that cid once the message appears in the shown list.
 */
package com.norvavio.stat.apm

class SendMsgApmLogger {
    companion object {
        /**
         * Empty means nothing is pending; a null cid is stored as empty.
         */
        private var SEND_MSG_CID = ""

        fun logEditorSendMsg(cid: String?) {
            SEND_MSG_CID = cid?:""
            ApmLogger.log(ApmTags.EDITOR_SEND_MSG_TRIGGER)
        }

        fun logClientReceiveMsg(cid: String?) {
            cid?.let {
                if (cid.isNotEmpty()) {
                    ApmLogger.logMsgCid(cid)
                }
            }
            ApmLogger.log(ApmTags.CLIENT_RECEIVE_MSG)
        }

        fun logSendMsgShowInMsgList(showMsgLocalIdList: List<String>?) {
            if (SEND_MSG_CID.isNotEmpty()) {
                val list = showMsgLocalIdList?.filter {
                    it == SEND_MSG_CID
                }
                // Example: with "c1" pending, the list ["a","c1"] logs c1 and clears it, while
                // ["a"] logs only the tag below and leaves c1 pending.
                if (list?.isNotEmpty() == true) {
                    ApmLogger.logMsgCid(SEND_MSG_CID)
                    SEND_MSG_CID = ""
                }

                ApmLogger.log(ApmTags.MESSAGE_LIST_SHOW_SEND_MSG)
            }
        }
    }
}
