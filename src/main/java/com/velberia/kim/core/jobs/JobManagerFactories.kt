/*
 * Supplies the job manager with registries it asks for. These are name-keyed job factories for
 * three send and upload jobs, one name-keyed constraint factory, one constraint observer and an
 * empty migration list. Every method builds fresh collections and fresh factory or observer
 * instances on each call. Only createConstraintFactories uses the application argument.
 */
package com.velberia.kim.core.jobs

import android.app.Application
import com.velberia.kim.core.jobs.constraint.RetryWhenWsConnectedConstraint
import com.velberia.kim.core.jobs.constraint.WebSocketConstraintObserver
import com.velberia.kim.core.jobs.send.CustomizeSendJob
import com.velberia.kim.core.jobs.send.PushTextSendJob
import com.velberia.kim.core.jobs.transmission.UploadMediaJob
import com.norvavio.woa.lib.jobmanager.Constraint
import com.norvavio.woa.lib.jobmanager.ConstraintObserver
import com.norvavio.woa.lib.jobmanager.Job
import com.norvavio.woa.lib.jobmanager.JobMigration

/**
 * 这里记录 JobManager 中向必须接口提供的一些对象
 */
object JobManagerFactories {

    /**
     * Fills an anonymous HashMap subclass in its init block. Each key is the simple name of the
     * job class whose factory it maps to.
     */
    @JvmStatic
    fun createJobFactories(application: Application): Map<String, Job.Factory<out Job?>> {
        val factories: MutableMap<String, Job.Factory<out Job?>> = object :
            HashMap<String, Job.Factory<out Job?>>() {
            init {
                put("PushTextSendJob", PushTextSendJob.Factory())
                put("UploadMediaJob", UploadMediaJob.Factory())
                put("CustomizeSendJob", CustomizeSendJob.Factory())
            }
        }
        return factories
    }

    @JvmStatic
    fun createJobMigrations(application: Application): List<JobMigration> {
        // No migrations are registered, so this always returns an empty list.
        return emptyList()
    }

    @JvmStatic
    fun createConstraintObservers(application: Application): List<ConstraintObserver> {
        // Returns a one-element list holding a new WebSocketConstraintObserver.
        return listOf(WebSocketConstraintObserver())
    }

    @JvmStatic
    fun createConstraintFactories(application: Application): Map<String, Constraint.Factory<out Constraint?>> {
        // The single entry is keyed by its class name. It is the only factory that receives the
        // application.
        val factories: MutableMap<String, Constraint.Factory<out Constraint?>> = object :
            HashMap<String, Constraint.Factory<out Constraint?>>() {
            init {
                put(
                    "RetryWhenWsConnectedConstraint",
                    RetryWhenWsConnectedConstraint.Factory(application)
                )
            }
        }
        return factories
    }

}
