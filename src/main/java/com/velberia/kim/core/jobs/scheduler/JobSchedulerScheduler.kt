package com.velberia.kim.core.jobs.scheduler

import android.app.Application
import android.app.job.JobInfo
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.app.job.JobService
import android.content.ComponentName
import androidx.annotation.RequiresApi
import com.velberia.kim.core.KIMDependencies
import com.norvavio.woa.lib.jobmanager.Constraint
import com.norvavio.woa.lib.jobmanager.Scheduler

/**
 * Asks the system job scheduler to start SystemService once the delay has passed and the jobs'
 * constraints hold, so waiting jobs run even when the app was in the background.
 */
@RequiresApi(26)
class JobSchedulerScheduler(private val application: Application) : Scheduler {

    override fun schedule(delay: Long, constraints: List<Constraint>) {
        val builder = JobInfo.Builder(JOB_ID, ComponentName(application, SystemService::class.java))
            .setMinimumLatency(delay)
        for (constraint in constraints) {
            constraint.applyToJobInfo(builder)
        }
        application.getSystemService(JobScheduler::class.java)?.schedule(builder.build())
    }

    class SystemService : JobService() {
        override fun onStartJob(params: JobParameters): Boolean {
            KIMDependencies.getJobManager().wakeUp()
            return false
        }

        override fun onStopJob(params: JobParameters): Boolean = false
    }

    companion object {
        private const val JOB_ID = 5120
    }
}
