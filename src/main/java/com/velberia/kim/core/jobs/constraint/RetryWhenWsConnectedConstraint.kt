package com.velberia.kim.core.jobs.constraint

import android.app.Application
import com.velberia.kim.core.service.KIMService
import com.norvavio.woa.lib.jobmanager.Constraint

/**
 * Met while the long connection is up, so sends and uploads wait for it.
 */
class RetryWhenWsConnectedConstraint private constructor() : Constraint {

    override fun isMet(): Boolean = KIMService.getInstance().isConnected

    override fun getFactoryKey(): String = KEY

    class Factory(private val application: Application) : Constraint.Factory<RetryWhenWsConnectedConstraint> {
        override fun create(): RetryWhenWsConnectedConstraint = RetryWhenWsConnectedConstraint()
    }

    companion object {
        const val KEY = "RetryWhenWsConnectedConstraint"
    }
}
