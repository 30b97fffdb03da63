/*
 * Long keys that tell apart the tabs of the message list. The LongDef annotation lets lint limit
 * annotated Long values to exactly these nine keys.
 */
package com.velberia.kim.kit.constant

import androidx.annotation.LongDef

/**
 * ###############  以下属于消息列表页区分各个 Tab 的标识 Key  ####################
 */
@Retention(AnnotationRetention.RUNTIME)
@LongDef(
    value = [
        CategoryKey.ALL,
        CategoryKey.MENTION_ME,
        CategoryKey.MSG_ASSISTANT,
        CategoryKey.SINGLE_CHAT,
        CategoryKey.GROUP_CHAT,
        CategoryKey.DOCS,
        CategoryKey.TAG,
        CategoryKey.SERVICE_DESK,
        CategoryKey.MORE
    ]
)
annotation class CategoryKey {
    companion object {
        const val ALL: Long = 0
        /**
         * The values do not follow declaration order: MENTION_ME is 2 and MSG_ASSISTANT is 1.
         */
        const val MENTION_ME: Long = 2
        const val MSG_ASSISTANT: Long = 1
        const val SINGLE_CHAT: Long = 3
        const val GROUP_CHAT: Long = 4
        const val DOCS: Long = 5
        const val TAG: Long = 6
        const val SERVICE_DESK: Long = 7
        /**
         * MORE uses Long.MAX_VALUE, well away from the small values 0 to 7 used by the other keys.
         */
        const val MORE: Long = Long.MAX_VALUE
    }
}
