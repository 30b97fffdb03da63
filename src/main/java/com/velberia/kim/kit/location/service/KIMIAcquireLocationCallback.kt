/*
 * Single-method callback that receives a KIMLocationResult; the location service's acquireLocation
 * methods take it.
 */
package com.velberia.kim.kit.location.service

fun interface KIMIAcquireLocationCallback {
    fun onLocationChanged(locationResult: KIMLocationResult)
}
