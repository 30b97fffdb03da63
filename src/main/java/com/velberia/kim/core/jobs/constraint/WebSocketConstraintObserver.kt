package com.velberia.kim.core.jobs.constraint

import com.velberia.kim.core.api.callback.OnConnectStatusListener
import com.velberia.kim.core.service.KIMService
import com.norvavio.woa.lib.jobmanager.ConstraintObserver

/**
 * Tells the job manager when the long connection comes online (status 1002), so jobs waiting for
 * RetryWhenWsConnectedConstraint run again.
 */
class WebSocketConstraintObserver : ConstraintObserver {

    override fun register(notifier: ConstraintObserver.Notifier) {
        KIMService.getInstance().addConnectStatusListener(object : OnConnectStatusListener {
            override fun change(status: Int) {
                if (status == 1002) {
                    notifier.onConstraintMet(REASON)
                }
            }
        })
    }

    companion object {
        private const val REASON = "WebSocketConstraintObserver"
    }
}
