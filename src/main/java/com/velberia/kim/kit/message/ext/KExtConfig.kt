/*
 * Holds a single mutable global switch, supportVideoOnlinePlay, false until set.
 */
package com.velberia.kim.kit.message.ext

object KExtConfig {

    var supportVideoOnlinePlay = false

}
