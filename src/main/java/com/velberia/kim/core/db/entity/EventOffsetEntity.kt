/*
 * EventOffset subclass that adds a retry counter and a source string, which Java reads as a public
 * field.
 */
package com.velberia.kim.core.db.entity

class EventOffsetEntity() : EventOffset(){
    var retryCount : Int = 0
    @JvmField
    var source : String = ""
}
