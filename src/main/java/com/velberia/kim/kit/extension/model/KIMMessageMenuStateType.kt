/*
 * Closed set of three singleton states for a message menu entry.
 */
package com.velberia.kim.kit.extension.model

sealed class KIMMessageMenuStateType {
    object Enable : KIMMessageMenuStateType()
    object DisEnable : KIMMessageMenuStateType()
    object Selected : KIMMessageMenuStateType()
}
