package com.velberia.kim.sdk.webapp.constant

object WoaConstant {
    /**
     * Declared val, not const val, so it cannot appear in annotation arguments.
     */
    val ID = "id"
}
