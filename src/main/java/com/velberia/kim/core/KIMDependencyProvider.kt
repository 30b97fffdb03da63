/*
 * Supplies the core module's shared services through the KIMDependencies.Provider interface.
 * getJobManager chooses a scheduler by Android API level. It then builds a JobManager with these
 * parts: JSON data serialization, job and constraint factories, job storage backed by CoreDatabase
 * on a dedicated single-thread pool, and a migrator. The message and chat repository getters hand
 * CoreDatabase.getInstance to each repository's own getInstance. refresh goes through
 * CoreDatabase.getOrRecreateInstance, so later getters see whatever instance that call leaves in
 * place.
 */
package com.velberia.kim.core

import android.app.Application
import android.os.Build

import com.velberia.kim.core.db.CoreDatabase
import com.velberia.kim.core.jobs.FastJobStorage
import com.velberia.kim.core.jobs.JobDatabase
import com.velberia.kim.core.jobs.JobManagerFactories
import com.velberia.kim.core.jobs.scheduler.AlarmManagerScheduler
import com.velberia.kim.core.jobs.scheduler.InAppScheduler
import com.velberia.kim.core.jobs.scheduler.JobSchedulerScheduler
import com.velberia.kim.core.repository.ChatRepository
import com.velberia.kim.core.repository.MsgRepository
import com.velberia.kim.core.repository.msgsync.MsgBlockNodeCheckTaskManager
import com.velberia.kim.core.utils.KIMThreadManager
import com.norvavio.woa.lib.jobmanager.CompositeScheduler
import com.norvavio.woa.lib.jobmanager.JobManager
import com.norvavio.woa.lib.jobmanager.JobMigrator
import com.norvavio.woa.lib.jobmanager.Scheduler
import com.norvavio.woa.lib.jobmanager.impl.FactoryJobPredicate
import com.norvavio.woa.lib.jobmanager.impl.JsonDataSerializer
import com.norvavio.woa.lib.jobmanager.utils.TextSecurePreferences

class KIMDependencyProvider(private val application: Application) : KIMDependencies.Provider {
    override fun getJobManager(): JobManager {
        // Below Android O (API 26) only the AlarmManager-based scheduler is used. From O upward, a
        // CompositeScheduler combines the in-app scheduler with the JobScheduler-based one.
        val scheduler: Scheduler =
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) AlarmManagerScheduler(application)
            else CompositeScheduler(
                InAppScheduler(),
                JobSchedulerScheduler(application)
            )

        // Each call builds a new JobManager and a new "kim-fast-job" thread pool, so callers
        // should keep the result rather than call this repeatedly. The migrator reads the stored
        // job-manager version, defaulting to 1, and migrates toward target version 1. Jobs
        // matching the "PushTextSendJob" factory key get a reserved runner.
        return JobManager(
            application,
            JobManager.Configuration.Builder()
                .setDataSerializer(JsonDataSerializer())
                .setJobFactories(JobManagerFactories.createJobFactories(application))
                .setConstraintFactories(JobManagerFactories.createConstraintFactories(application))
                .setConstraintObservers(JobManagerFactories.createConstraintObservers(application))
                .setJobStorage(
                    FastJobStorage(
                        JobDatabase(CoreDatabase.getInstance(application)),
                        KIMThreadManager.getInstance().newSingleThreadPool("kim-fast-job")
                    )
                )
                .setJobMigrator(
                    JobMigrator(
                        TextSecurePreferences.getJobManagerVersion(application, 1),
                        1,
                        JobManagerFactories.createJobMigrations(application)
                    )
                )
                .addReservedJobRunner(FactoryJobPredicate("PushTextSendJob"))
                .build(),
            scheduler
        )
    }

    /**
     * The true flag is passed through to CoreDatabase, which decides whether the instance is
     * rebuilt.
     */
    override fun refresh() {
        CoreDatabase.getOrRecreateInstance(application, true)
    }

    override fun getMsgRepository(): MsgRepository {
        return MsgRepository.getInstance(
            CoreDatabase.getInstance(application)
        )
    }

    override fun getChatRepository(): ChatRepository {
        return ChatRepository.getInstance(
            CoreDatabase.getInstance(application)
        )
    }

    override fun getMsgBlockNodeCheckTaskManager(): MsgBlockNodeCheckTaskManager {
        // Unlike the repository getters, this returns a fresh MsgBlockNodeCheckTaskManager on
        // every call.
        return MsgBlockNodeCheckTaskManager()
    }
}
