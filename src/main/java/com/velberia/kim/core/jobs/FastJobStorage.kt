/*
 * The whole job set lives in three lists, which init fills from JobDatabase, so init must run
 * before any lookup returns stored jobs. Every public method is synchronized on the instance, so
 * the lists change under one lock. Each change updates memory at once and hands the database write
 * to the executor afterwards, so the tables can briefly lag the lists. Changes to a single job go
 * through replace, which swaps the spec by id. Deletes also drop the job's constraints and any
 * dependency naming it, either as dependent or as target.
 */
package com.velberia.kim.core.jobs

import com.norvavio.woa.lib.jobmanager.persistence.ConstraintSpec
import com.norvavio.woa.lib.jobmanager.persistence.DependencySpec
import com.norvavio.woa.lib.jobmanager.persistence.FullSpec
import com.norvavio.woa.lib.jobmanager.persistence.JobSpec
import com.norvavio.woa.lib.jobmanager.persistence.JobStorage
import java.util.concurrent.Executor

/**
 * Keeps every job in memory and answers from there; the stored (not memory-only) jobs are written
 * through to the job tables on the given executor, in call order.
 */
class FastJobStorage(
    private val jobDatabase: JobDatabase,
    private val writeExecutor: Executor
) : JobStorage {

    private val jobs = ArrayList<JobSpec>()
    private val constraints = ArrayList<ConstraintSpec>()
    private val dependencies = ArrayList<DependencySpec>()

    @Synchronized
    override fun init() {
        // Loads the stored jobs into lists that may already hold jobs, so a second call would add
        // duplicates.
        jobs.addAll(jobDatabase.getAllJobSpecs())
        constraints.addAll(jobDatabase.getAllConstraintSpecs())
        dependencies.addAll(jobDatabase.getAllDependencySpecs())
    }

    @Synchronized
    override fun insertJobs(fullSpecs: List<FullSpec>) {
        // Memory-only jobs are kept only in the lists, while the rest are written as one batch.
        val stored = fullSpecs.filter { !it.isMemoryOnly }
        if (stored.isNotEmpty()) {
            writeExecutor.execute { jobDatabase.insertJobs(stored) }
        }
        for (fullSpec in fullSpecs) {
            jobs.add(fullSpec.jobSpec)
            constraints.addAll(fullSpec.constraintSpecs)
            dependencies.addAll(fullSpec.dependencySpecs)
        }
    }

    @Synchronized
    override fun getJobSpec(id: String): JobSpec? = jobs.firstOrNull { it.id == id }

    /**
     * Returns a copy, so a caller can iterate it after the lock is released.
     */
    @Synchronized
    override fun getAllJobSpecs(): List<JobSpec> = ArrayList(jobs)

    /**
     * Jobs that are not running, are due, and wait for no other job. In a queue only the oldest
     * job may run, so the others of that queue are left out.
     */
    @Synchronized
    override fun getPendingJobsWithNoDependenciesInCreatedOrder(currentTime: Long): List<JobSpec> {
        // The head of each queue is chosen from all jobs, including running and not-yet-due ones.
        // For a queue holding A (created at 1, running) and B (created at 2, due), A is the head
        // and is excluded because it is running, and B is excluded because it is not the head.
        // Nothing from that queue is returned until A is deleted.
        val sorted = jobs.sortedBy { it.createTime }
        val headOfQueue = HashMap<String, JobSpec>()
        for (job in sorted) {
            val queue = job.queueKey ?: continue
            if (!headOfQueue.containsKey(queue)) {
                headOfQueue[queue] = job
            }
        }
        return sorted.filter { job ->
            !job.isRunning &&
                job.nextRunAttemptTime <= currentTime &&
                dependencies.none { it.jobId == job.id } &&
                (job.queueKey == null || headOfQueue[job.queueKey] === job)
        }
    }

    @Synchronized
    override fun getJobsInQueue(queue: String): List<JobSpec> = jobs.filter { it.queueKey == queue }

    @Synchronized
    override fun getJobInstanceCount(factoryKey: String): Int = jobs.count { it.factoryKey == factoryKey }

    @Synchronized
    override fun updateJobRunningState(id: String, isRunning: Boolean) {
        // Nesting getJobSpec is allowed because the lock is reentrant. An unknown id yields an
        // empty list, which replace ignores.
        replace(listOfNotNull(getJobSpec(id)?.withRunning(isRunning)))
    }

    @Synchronized
    override fun updateJobAfterRetry(
        id: String,
        isRunning: Boolean,
        runAttempt: Int,
        nextRunAttemptTime: Long,
        serializedData: String
    ) {
        replace(listOfNotNull(getJobSpec(id)?.withRetry(isRunning, runAttempt, nextRunAttemptTime, serializedData)))
    }

    @Synchronized
    override fun updateAllJobsToBePending() {
        // Clears the running flag of each running job, so
        // getPendingJobsWithNoDependenciesInCreatedOrder can return those jobs again.
        replace(jobs.filter { it.isRunning }.map { it.withRunning(false) })
    }

    @Synchronized
    override fun updateJobs(jobSpecs: List<JobSpec>) {
        replace(jobSpecs)
    }

    @Synchronized
    override fun deleteJob(id: String) {
        deleteJobs(listOf(id))
    }

    @Synchronized
    override fun deleteJobs(ids: List<String>) {
        // The memory-only flag is read from the in-memory specs, so this step must run before the
        // removals below; ids not held in memory are not sent to the database.
        val storedIds = jobs.filter { ids.contains(it.id) && !it.isMemoryOnly }.map { it.id }
        if (storedIds.isNotEmpty()) {
            writeExecutor.execute { jobDatabase.deleteJobs(storedIds) }
        }
        jobs.removeAll { ids.contains(it.id) }
        constraints.removeAll { ids.contains(it.jobSpecId) }
        // Dependencies are removed on both sides, so waiting jobs are released.
        dependencies.removeAll { ids.contains(it.jobId) || ids.contains(it.dependsOnJobId) }
    }

    @Synchronized
    override fun getConstraintSpecs(jobId: String): List<ConstraintSpec> = constraints.filter { it.jobSpecId == jobId }

    @Synchronized
    override fun getAllConstraintSpecs(): List<ConstraintSpec> = ArrayList(constraints)

    @Synchronized
    override fun getDependencySpecsThatDependOnJob(jobSpecId: String): List<DependencySpec> =
        dependencies.filter { it.dependsOnJobId == jobSpecId }

    @Synchronized
    override fun getAllDependencySpecs(): List<DependencySpec> = ArrayList(dependencies)

    /**
     * Specs whose id is not in memory leave the lists unchanged, but the database write still
     * covers every non-memory-only spec passed in.
     */
    private fun replace(updated: List<JobSpec>) {
        if (updated.isEmpty()) return
        for (spec in updated) {
            val index = jobs.indexOfFirst { it.id == spec.id }
            if (index >= 0) jobs[index] = spec
        }
        val stored = updated.filter { !it.isMemoryOnly }
        if (stored.isNotEmpty()) {
            writeExecutor.execute { jobDatabase.updateJobs(stored) }
        }
    }
}
