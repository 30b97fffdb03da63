/*
 * Holds an attribute name and the two action values it takes, as mutable strings.
 */
package com.velberia.kim.message.ext.p.input

@Retention(AnnotationRetention.RUNTIME)
annotation class VoiceMsgAction {
    companion object {
        var ATTR_NAME = "msgaction"
        var VALUE_VOICETOTEXT = "voicetotext"
        var VALUE_FORWARD_VOICETOTEXT = "forwardvoicetotext"
    }
}
