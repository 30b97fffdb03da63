/*
 * Source-only annotation whose constants tag the type field of a nickname request entry.
 */
package com.velberia.kim.kit.group.setting

@Retention(AnnotationRetention.SOURCE)
annotation class NickNameType {
    companion object {
        const val REMARK_TYPE = 1
        const val GROUP_NICK_NAME = 2
        const val CROP_NICK_NAME = 3
    }
}
