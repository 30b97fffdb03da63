/*
 * Message menu entry; state is mutable and starts as Enable.
 */
package com.velberia.kim.kit.extension.model

data class KIMMessageMenuItem(
    val icon: Int,
    val title: String,
    val identifier: String,
    var state: KIMMessageMenuStateType = KIMMessageMenuStateType.Enable
)
