/*
 * Foreground color span that also carries a key string, with at-sign and member placeholder
 * constants.
 */
package com.velberia.kim.kit.group.ui.robot.binder.extras

import android.text.style.ForegroundColorSpan

class KDutyAtMemberSpan constructor(color:Int,val key:String):ForegroundColorSpan(color){

    companion object{
        const val AT_SYMBOL = "@"
        const val AT_SYMBOL_CN = "＠"
        const val MEMBER_REGEX = "\${%d}"
        /**
         * Matches ${digits} or ${-1} placeholders.
         */
        const val MEMBER_SHOW_REGEX="\\\$\\{\\d+\\}|\\\$\\{-1\\}"
    }
}
