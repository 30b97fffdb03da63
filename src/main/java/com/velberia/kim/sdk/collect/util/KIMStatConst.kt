/*
 * Sends the star-detail "more" click event, with the message type mapped to the values the stat
 * event expects.
 */
package com.velberia.kim.sdk.collect.util

import com.velberia.kim.kit.utils.StatConst
import com.norvavio.stat.StatManager
import java.util.HashMap

object KIMStatConst {
    fun trackingDetailMore(@StatConst.StarMsgAction moreAction: String, msgType: String){
        val map = HashMap<String, String>()
        map["more"] = moreAction
        map["msgtype"] = msgType.getStatMsgType()
        StatManager.instance().event("my_star_stardetail_click",map)
    }

    /**
     * Both card and merge-forward map to "merge_cards". Any other type maps to "unknow".
     */
    private fun String.getStatMsgType() = when (this) {
        "kim-text" -> "text"
        "kim-file" -> "localfile"
        "kim-img" -> "image"
        "kim-imgtext" -> "image_text"
        "kim-voice" -> "voice"
        "kim-video" -> "video"
        "kim-card" -> "merge_cards"
        "kim-mergeforward" -> "merge_cards"
        else -> { "unknow"}
    }
}
