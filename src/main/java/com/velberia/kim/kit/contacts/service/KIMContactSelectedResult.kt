/*
 * Mutable wrapper for one picker result, holding the selected chat or null.
 */
package com.velberia.kim.kit.contacts.service

data class KIMContactSelectedResult(
    var chat: KIMContactSelectedChat? = null
)
