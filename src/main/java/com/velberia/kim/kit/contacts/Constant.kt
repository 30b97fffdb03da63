/*
 * A single shared string that marks an avatar type as custom.
 */
package com.velberia.kim.kit.contacts

object Constant {

    const val AVATAR_TYPE_CUSTOM = "custom"
}
