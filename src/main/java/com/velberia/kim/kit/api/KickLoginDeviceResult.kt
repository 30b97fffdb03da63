/*
 * Kick-device response whose result and msg both default to empty strings.
 */
package com.velberia.kim.kit.api

data class KickLoginDeviceResult(
        var result: String = "", var msg: String = ""
)
