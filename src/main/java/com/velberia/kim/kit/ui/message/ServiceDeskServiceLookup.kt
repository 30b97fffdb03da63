/*
 * Callable that returns the ServiceDeskService obtained from KIM.service, or null, each time it is
 * invoked.
 */
package com.velberia.kim.kit.ui.message

import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.extension.input.ServiceDeskService

internal object ServiceDeskServiceLookup : () -> ServiceDeskService? {

    override fun invoke(): ServiceDeskService? {
        return KIM.service.getLinkUpService(ServiceDeskService::class.java)
    }
}
