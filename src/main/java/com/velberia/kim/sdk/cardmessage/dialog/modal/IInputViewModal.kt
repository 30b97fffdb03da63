/*
 * Exposes an input view's key and current text to callers.
 */
package com.velberia.kim.sdk.cardmessage.dialog.modal

interface IInputViewModal {
    val key: String
    val value: String
}
