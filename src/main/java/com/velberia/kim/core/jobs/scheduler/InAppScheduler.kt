package com.velberia.kim.core.jobs.scheduler

import android.os.Handler
import android.os.Looper
import com.velberia.kim.core.KIMDependencies
import com.norvavio.woa.lib.jobmanager.Constraint
import com.norvavio.woa.lib.jobmanager.Scheduler

/**
 * Wakes the job manager after the delay while the app runs. Jobs waiting for a constraint are
 * woken by the constraint observers instead.
 */
class InAppScheduler : Scheduler {
    private val handler = Handler(Looper.getMainLooper())

    override fun schedule(delay: Long, constraints: List<Constraint>) {
        if (delay > 0 && constraints.isEmpty()) {
            handler.postDelayed({ KIMDependencies.getJobManager().wakeUp() }, delay)
        }
    }
}
