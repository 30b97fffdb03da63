package com.velberia.kim.kit.userinfo.service

/**
 * The host supplies the position of the user-info module's tab (TAB 我) as an ordinal of TabIndex.
 */
interface ISdkUserInfoTabIndexCallback {
    /**
     * TAB 我
     */
    fun meIndex(): Int
}
