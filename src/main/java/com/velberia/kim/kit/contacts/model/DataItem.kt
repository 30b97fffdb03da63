/*
 * Node entry with id, name, type, has-child flag and data string.
 */
package com.velberia.kim.kit.contacts.model

data class DataItem  (
    var nodeId: String,
    var name: String,
    var type: Int,
    var hasChild: Boolean,
    var data: String
)
