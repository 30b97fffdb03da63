/*
 * Translates message types between the wire names and the local numbers with two matching
 * when-tables, so a new type must be added to both. For the ten listed types the two functions
 * undo each other, for example the name for text gives the text number, and turn on that number
 * gives the same name back. Unknown input falls back differently in each direction: a name gives
 * the UNKNOWN number, while a number gives an empty string.
 */
package com.velberia.kim.core.utils

import com.velberia.kim.core.Constant

/**
 * Converts between the message type names on the wire (Constant.MSG_TYPE) and the numbers stored
 * locally (Constant.CORE_MSG_TYPE).
 */
object KIMMsgTypeUtil {

    /**
     * An unknown or null name gives Constant.CORE_MSG_TYPE.UNKNOWN.
     */
    @JvmStatic
    fun convertMsgType(msgType: String?): Int {
        // The when compares the whole string with equals, so null, a name in other letter case, or
        // a name with extra spaces all reach the else branch.
        return when (msgType) {
            Constant.MSG_TYPE.TYPE_TEXT -> Constant.CORE_MSG_TYPE.TYPE_TEXT
            Constant.MSG_TYPE.TYPE_FILE -> Constant.CORE_MSG_TYPE.TYPE_FILE
            Constant.MSG_TYPE.TYPE_IMG -> Constant.CORE_MSG_TYPE.TYPE_IMG
            Constant.MSG_TYPE.TYPE_MERGE_FORWARD -> Constant.CORE_MSG_TYPE.TYPE_MERGE_FORWARD
            Constant.MSG_TYPE.TYPE_VOICE -> Constant.CORE_MSG_TYPE.TYPE_VOICE
            Constant.MSG_TYPE.TYPE_VIDEO -> Constant.CORE_MSG_TYPE.TYPE_VIDEO
            Constant.MSG_TYPE.TYPE_IMG_TEXT -> Constant.CORE_MSG_TYPE.TYPE_IMG_TEXT
            Constant.MSG_TYPE.TYPE_CARD -> Constant.CORE_MSG_TYPE.TYPE_CARD
            Constant.MSG_TYPE.TYPE_CUSTOMIZE -> Constant.CORE_MSG_TYPE.TYPE_CUSTOMIZE
            Constant.MSG_TYPE.TYPE_APP_CUSTOMIZE -> Constant.CORE_MSG_TYPE.TYPE_APP_CUSTOMIZE
            else -> Constant.CORE_MSG_TYPE.UNKNOWN
        }
    }

    /**
     * An unknown number gives an empty name.
     */
    @JvmStatic
    fun turn(msgType: Int): String {
        // Any number outside these ten, including UNKNOWN itself, gives the empty string, so a
        // stored type can't be turned back into UNKNOWN's name.
        return when (msgType) {
            Constant.CORE_MSG_TYPE.TYPE_TEXT -> Constant.MSG_TYPE.TYPE_TEXT
            Constant.CORE_MSG_TYPE.TYPE_FILE -> Constant.MSG_TYPE.TYPE_FILE
            Constant.CORE_MSG_TYPE.TYPE_IMG -> Constant.MSG_TYPE.TYPE_IMG
            Constant.CORE_MSG_TYPE.TYPE_MERGE_FORWARD -> Constant.MSG_TYPE.TYPE_MERGE_FORWARD
            Constant.CORE_MSG_TYPE.TYPE_VOICE -> Constant.MSG_TYPE.TYPE_VOICE
            Constant.CORE_MSG_TYPE.TYPE_VIDEO -> Constant.MSG_TYPE.TYPE_VIDEO
            Constant.CORE_MSG_TYPE.TYPE_IMG_TEXT -> Constant.MSG_TYPE.TYPE_IMG_TEXT
            Constant.CORE_MSG_TYPE.TYPE_CARD -> Constant.MSG_TYPE.TYPE_CARD
            Constant.CORE_MSG_TYPE.TYPE_CUSTOMIZE -> Constant.MSG_TYPE.TYPE_CUSTOMIZE
            Constant.CORE_MSG_TYPE.TYPE_APP_CUSTOMIZE -> Constant.MSG_TYPE.TYPE_APP_CUSTOMIZE
            else -> ""
        }
    }
}
