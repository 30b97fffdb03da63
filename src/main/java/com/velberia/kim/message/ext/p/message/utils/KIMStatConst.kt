/*
 * Sends a stat event for a "more" action on a starred-message detail screen. The message type is
 * translated to the label that the event expects.
 */
package com.velberia.kim.message.ext.p.message.utils

import com.velberia.kim.kit.utils.StatConst
import com.norvavio.stat.StatManager

object KIMStatConst {

    fun trackingDetailMore(@StatConst.StarMsgAction moreAction: String, msgType: String) {
        val args = HashMap<String, String>()
        args["more"] = moreAction
        args["msgtype"] = getStatMsgType(msgType)
        StatManager.instance().event("my_star_stardetail_click", args)
    }

    private fun getStatMsgType(msgType: String): String {
        // Several types share one label. Both customize types and any unlisted type fall back to
        // "unknow".
        return when (msgType) {
            "kim-mergeforward" -> "merge_cards"
            "kim-customize" -> "unknow"
            "kim-app-customize" -> "unknow"
            "kim-img" -> "image"
            "kim-card" -> "merge_cards"
            "kim-file" -> "localfile"
            "kim-text" -> "text"
            "kim-imgtext" -> "image_text"
            "kim-video" -> "video"
            "kim-voice" -> "voice"
            else -> "unknow"
        }
    }
}
