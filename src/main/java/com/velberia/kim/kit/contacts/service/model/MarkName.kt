/*
 * Pairs a mark name with a Long uTime value, defaulting to empty and 0.
 */
package com.velberia.kim.kit.contacts.service.model

class MarkName {
    var uTime: Long = 0
    var name: String = ""
}
