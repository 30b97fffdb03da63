/*
 * Sends a statistics event when the user confirms a group avatar, either from an album picture or
 * from text, through StatManager.
 */
package com.velberia.kim.kit.group.avatar

import androidx.annotation.StringDef
import com.norvavio.stat.StatManager

object AvatarStatUtil {
    const val EVENT_CHAT_CHATCONFIG_GROUPPICSETTING_CLICK = "chat_chatconfig_grouppicsetting_click"

    fun traceAlbumConfirm() {
        // The key "operate" is written here as a literal; it equals GroupAvatarOperate.ATTR_NAME,
        // so both must change together.
        StatManager.instance().event(EVENT_CHAT_CHATCONFIG_GROUPPICSETTING_CLICK, "operate", GroupAvatarOperate.UPLOADPIC_CONFIRM)
    }

    fun traceTextConfirm() {
        StatManager.instance().event(EVENT_CHAT_CHATCONFIG_GROUPPICSETTING_CLICK, "operate", GroupAvatarOperate.TEXTEDIT_CONFIRM)
    }

    /**
     * StringDef limits annotated strings to the two confirm values, which lets lint flag other
     * strings passed where an operate value is expected.
     */
    @StringDef(GroupAvatarOperate.UPLOADPIC_CONFIRM, GroupAvatarOperate.TEXTEDIT_CONFIRM)
    @Retention(AnnotationRetention.RUNTIME)
    annotation class GroupAvatarOperate {
        companion object {
            /**
             * 属性名称
             */
            const val ATTR_NAME = "operate"

            //用户本地选择图片生成群头像
            const val UPLOADPIC_CONFIRM = "uploadpic_confirm"

            //用户使用文字生成群头像
            const val TEXTEDIT_CONFIRM = "textedit_confirm"
        }
    }
}
