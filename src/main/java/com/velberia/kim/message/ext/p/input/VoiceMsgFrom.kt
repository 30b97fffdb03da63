/*
 * Holds the from attribute name with its service and local values.
 */
package com.velberia.kim.message.ext.p.input

@Retention(AnnotationRetention.RUNTIME)
annotation class VoiceMsgFrom {
    companion object {
        var ATTR_NAME = "from"
        var VALUE_SERVICE = "service"
        var VALUE_LOCAL = "local"
    }
}
