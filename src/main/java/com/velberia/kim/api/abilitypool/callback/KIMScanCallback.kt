/*
 * Receives the format and decoded text of a scan, either of which may be null.
 */
package com.velberia.kim.api.abilitypool.callback

interface KIMScanCallback {
    fun onScanResult(format: String?, result: String?)
}
