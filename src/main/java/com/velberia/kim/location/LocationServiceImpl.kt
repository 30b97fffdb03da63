/*
 * Provides location for the SDK by creating a new map client from MapFactoryHolder for each
 * request. It also keeps a tab-index callback in a companion field.
 */
package com.velberia.kim.location

import android.content.Context
import com.velberia.kim.kit.location.service.KIMIAcquireLocationCallback
import com.velberia.kim.kit.location.service.KIMILocationTabIndexCallback
import com.velberia.kim.kit.location.service.KIMISdkLocationService
import com.velberia.kim.kit.location.service.interf.LocationHandler
import com.velberia.kim.location.map.MapFactoryHolder
import com.norvavio.woa.lib.utils.WAppRuntime

class LocationServiceImpl : KIMISdkLocationService{
    /**
     * Requests a single fix through getLocationOnce.
     */
    override fun acquireLocation(
        withReGeocode: Boolean,
        callback: KIMIAcquireLocationCallback
    ): LocationHandler {
        return MapFactoryHolder.getMapFactory().newMapClient()!!.getLocationOnce(WAppRuntime.getApplication() as Context,withReGeocode, callback)
    }

    /**
     * The onceLocation flag decides whether the client stops after one fix.
     */
    override fun acquireLocation(
        withReGeocode: Boolean,
        onceLocation: Boolean,
        callback: KIMIAcquireLocationCallback
    ): LocationHandler {
        return MapFactoryHolder.getMapFactory().newMapClient()!!
            .getLocation(WAppRuntime.getApplication() as Context,withReGeocode, onceLocation, callback)
    }

    /**
     * The callback is stored in the companion object, so it is shared across instances and a later
     * registration replaces the earlier one.
     */
    override fun registerTabIndexCallback(tabIndexCallback: KIMILocationTabIndexCallback) {
        tabIndexProvider = tabIndexCallback
    }

    companion object {
        /**
         * Being lateinit, reading this field before any registration throws
         * UninitializedPropertyAccessException.
         */
        lateinit var tabIndexProvider: KIMILocationTabIndexCallback
    }
}
