/*
 * Holds an attribute name paired with its send and cancel values.
 */
package com.velberia.kim.message.ext.p.input

@Retention(AnnotationRetention.RUNTIME)
annotation class VoiceMsgIssend {
    companion object {
        var ATTR_NAME = "issend"
        var VALUE_SEND = "send"
        var VALUE_CANCEL = "cancel"
    }
}
