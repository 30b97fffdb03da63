/*
 * Holds the path attribute name and its single start-record value.
 */
package com.velberia.kim.message.ext.p.input

@Retention(AnnotationRetention.RUNTIME)
annotation class VoiceMsgPath {
    companion object {
        var ATTR_NAME = "path"
        var VALUE_STARTRECORD = "startrecord"
    }
}
