/*
 * Entry pairing a FunctionType code with an optional icon resource and a label.
 */
package com.velberia.kim.kit.contacts.model

data class FunctionItem(
    @FunctionType var type: Int,
    var iconResId: Int?,
    var name: String
)
