/*
 * Tests the job manager against an in-memory store, a job that records what happens to it, and a
 * constraint switched by hand. RecordingJob writes its runs, failures and inputs into shared
 * lists. It counts finished jobs on a latch that each test resets to the number of endings it
 * waits for, and the reset must come before any job starts, since running jobs write into that
 * state. manager() builds a JobManager that knows only these factories and a scheduler that does
 * nothing. It also hands its constraint notifier to SwitchConstraint, so a test can prompt the
 * manager to check again.
 */
package com.norvavio.woa.lib.jobmanager

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.norvavio.woa.lib.jobmanager.impl.FactoryJobPredicate
import com.norvavio.woa.lib.jobmanager.impl.JsonDataSerializer
import com.norvavio.woa.lib.jobmanager.persistence.ConstraintSpec
import com.norvavio.woa.lib.jobmanager.persistence.DependencySpec
import com.norvavio.woa.lib.jobmanager.persistence.FullSpec
import com.norvavio.woa.lib.jobmanager.persistence.JobSpec
import com.norvavio.woa.lib.jobmanager.persistence.JobStorage
import com.norvavio.woa.lib.jobmanager.utils.TextSecurePreferences
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.Collections
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

/** Storage kept in memory, with the same rules a database storage follows. */
class MemoryJobStorage : JobStorage {
    /**
     * Keeps insertion order, which the queue rule in the pending lookup depends on to find the
     * head of each queue.
     */
    private val jobs = LinkedHashMap<String, JobSpec>()
    /**
     * Constraints and dependencies are flat lists for all jobs, matched to their jobs by id.
     */
    private val constraints = ArrayList<ConstraintSpec>()
    private val dependencies = ArrayList<DependencySpec>()

    override fun init() {}

    @Synchronized
    override fun insertJobs(fullSpecs: List<FullSpec>) {
        for (spec in fullSpecs) {
            // A spec whose id is already stored replaces the old one but keeps its original
            // position in the map.
            jobs[spec.jobSpec.id] = spec.jobSpec
            constraints.addAll(spec.constraintSpecs)
            dependencies.addAll(spec.dependencySpecs)
        }
    }

    @Synchronized
    override fun getJobSpec(id: String): JobSpec? = jobs[id]

    @Synchronized
    override fun getAllJobSpecs(): List<JobSpec> = ArrayList(jobs.values)

    /**
     * A job is ready when it is not running and its next attempt time has come. It must also
     * depend on no job that is still stored, and be the first stored job of its queue. With
     * blocker then waiting both in queue q, only blocker qualifies, even while it runs, until it
     * is deleted. Results are sorted by create time.
     */
    @Synchronized
    override fun getPendingJobsWithNoDependenciesInCreatedOrder(currentTime: Long): List<JobSpec> =
        jobs.values
            .filter { !it.isRunning && it.nextRunAttemptTime <= currentTime }
            .filter { job -> dependencies.none { it.jobId == job.id } }
            .filter { job -> job.queueKey == null || jobs.values.first { it.queueKey == job.queueKey }.id == job.id }
            .sortedBy { it.createTime }

    @Synchronized
    override fun getJobsInQueue(queue: String): List<JobSpec> = jobs.values.filter { it.queueKey == queue }

    @Synchronized
    override fun getJobInstanceCount(factoryKey: String): Int = jobs.values.count { it.factoryKey == factoryKey }

    @Synchronized
    override fun updateJobRunningState(id: String, isRunning: Boolean) {
        // Specs are swapped for updated copies rather than changed in place; an unknown id does
        // nothing.
        jobs[id]?.let { jobs[id] = it.withRunning(isRunning) }
    }

    @Synchronized
    override fun updateJobAfterRetry(id: String, isRunning: Boolean, runAttempt: Int, nextRunAttemptTime: Long, serializedData: String) {
        jobs[id]?.let { jobs[id] = it.withRetry(isRunning, runAttempt, nextRunAttemptTime, serializedData) }
    }

    @Synchronized
    override fun updateAllJobsToBePending() {
        // Loops over a copy of the keys, so the map can be written to during the loop.
        for (id in ArrayList(jobs.keys)) updateJobRunningState(id, false)
    }

    @Synchronized
    override fun updateJobs(jobSpecs: List<JobSpec>) {
        // Only specs already stored are updated; unknown ids are ignored rather than inserted.
        for (spec in jobSpecs) if (jobs.containsKey(spec.id)) jobs[spec.id] = spec
    }

    @Synchronized
    override fun deleteJob(id: String) = deleteJobs(listOf(id))

    @Synchronized
    override fun deleteJobs(ids: List<String>) {
        for (id in ids) {
            jobs.remove(id)
            constraints.removeAll { it.jobSpecId == id }
            // Links in both directions are dropped, both the job's own waits and other jobs' waits
            // on it, which frees its dependents for the pending lookup.
            dependencies.removeAll { it.jobId == id || it.dependsOnJobId == id }
        }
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
}

/** A job that records its runs and answers with the results it was given, one per run. */
class RecordingJob(parameters: Job.Parameters, val name: String) : Job(parameters) {

    companion object {
        const val KEY = "RecordingJob"
        /**
         * This list and the others here are shared by every instance, so jobs from every manager
         * in a test write to the same place.
         */
        val runs: MutableList<String> = CopyOnWriteArrayList()
        val failures: MutableList<String> = CopyOnWriteArrayList()
        val inputs: MutableList<String> = CopyOnWriteArrayList()
        /**
         * For each job name, the results to return on successive runs; once a name's list is
         * empty, its runs succeed.
         */
        val scripted: MutableMap<String, MutableList<Result>> = Collections.synchronizedMap(HashMap())
        /**
         * Counted down once for each success and once for each onFailure call, so reset(n) must
         * match the number of endings the test waits for.
         */
        var finished = CountDownLatch(1)
        /**
         * While set, run sleeps in 5 ms steps until the job is canceled, keeping it in the running
         * state.
         */
        val blockRun = AtomicBoolean(false)

        fun reset(expectedEnds: Int) {
            runs.clear(); failures.clear(); inputs.clear(); scripted.clear()
            finished = CountDownLatch(expectedEnds)
            blockRun.set(false)
        }
    }

    /**
     * Only the name is stored, which is all Factory needs to rebuild the job from storage.
     */
    override fun serialize(): Data = Data.Builder().putString("name", name).build()

    override fun getFactoryKey(): String = KEY

    override fun run(): Result {
        runs.add(name)
        // Records which job's output arrived as input, as name<from, e.g. second<first in a chain.
        inputData?.takeIf { it.hasString("from") }?.let { inputs.add(name + "<" + it.getString("from")) }
        while (blockRun.get() && !isCanceled) Thread.sleep(5)
        // A canceled job fails with JobCanceled without using any scripted result.
        if (isCanceled) return Result.failure(JobCanceled())
        // Takes the next scripted result for this name, if any; otherwise the job succeeds with
        // output from=name, which the next job in a chain reads as its input.
        val next = scripted[name]?.takeIf { it.isNotEmpty() }?.removeAt(0)
        val result = next ?: Result.success(Data.Builder().putString("from", name).build())
        // Only successes reach the callback and the latch here; failures count down in onFailure,
        // and a retry result counts down in neither, so each job counts once, at its final
        // outcome.
        if (result.isSuccess) {
            @Suppress("UNCHECKED_CAST")
            (jobCallback as JobCallback<String>?)?.onSuss(name)
            finished.countDown()
        }
        return result
    }

    /**
     * Records name:ErrorClass for each failure, e.g. hopeless:Exception after its last allowed
     * attempt, or JobCanceled after a cancel.
     */
    override fun onFailure(error: Throwable) {
        failures.add(name + ":" + error.javaClass.simpleName)
        finished.countDown()
    }

    class Factory : Job.Factory<RecordingJob> {
        /**
         * The name comes from serialize, so a job rebuilt from storage keeps the name it was
         * stored with.
         */
        override fun create(parameters: Job.Parameters, data: Data) = RecordingJob(parameters, data.getString("name"))
    }
}

/**
 * A constraint whose state tests set through met. The manager's observer stores its notifier in
 * notifier, so a test can tell the manager to look at constraints again.
 */
class SwitchConstraint : Constraint {
    companion object {
        val met = AtomicBoolean(false)
        var notifier: ConstraintObserver.Notifier? = null
    }

    override fun isMet() = met.get()
    override fun getFactoryKey() = "Switch"

    class Factory : Constraint.Factory<SwitchConstraint> {
        override fun create() = SwitchConstraint()
    }
}

/**
 * The job manager: chains pass output on, retries back off and end, canceling fails the job and its
 * dependents, constraints hold jobs back until met, stored jobs are rebuilt from their data, and the
 * runner loop can be stopped and begun again.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class JobManagerTest {

    private val app: Application get() = ApplicationProvider.getApplicationContext()

    /**
     * Defaults to a fresh MemoryJobStorage; passing one in lets two managers share stored jobs, as
     * two processes would.
     */
    private fun manager(storage: JobStorage = MemoryJobStorage()): JobManager = JobManager(
        app,
        JobManager.Configuration.Builder()
            .setDataSerializer(JsonDataSerializer())
            .setJobFactories(mapOf(RecordingJob.KEY to RecordingJob.Factory()))
            .setConstraintFactories(mapOf("Switch" to SwitchConstraint.Factory()))
            .setConstraintObservers(listOf(object : ConstraintObserver {
                override fun register(notifier: ConstraintObserver.Notifier) {
                    SwitchConstraint.notifier = notifier
                }
            }))
            .setJobStorage(storage)
            .setJobMigrator(JobMigrator(TextSecurePreferences.getJobManagerVersion(app, 1), 1, emptyList()))
            .addReservedJobRunner(FactoryJobPredicate(RecordingJob.KEY))
            .build(),
        CompositeScheduler(Scheduler { _, _ -> })
    )

    /**
     * Builds a RecordingJob whose parameters are set by configure, such as queue, attempts,
     * backoff or constraint.
     */
    private fun job(name: String, configure: Job.Parameters.Builder.() -> Unit = {}) =
        RecordingJob(Job.Parameters.Builder().apply(configure).build(), name)

    @Test
    fun dataSurvivesJsonRoundTrip() {
        // Covers every kind of value Data holds, including non-ASCII text and a long of 2^40,
        // which is past the int range, so the JSON must keep the types apart.
        val data = Data.Builder()
            .putString("s", "消息").putInt("i", 7).putLong("l", 1L shl 40).putBoolean("b", true)
            .putDouble("d", 2.5).putFloat("f", 1.5f).putStringArray("sa", arrayOf("a", "b"))
            .putLongArray("la", longArrayOf(1, 2)).build()
        val back = JsonDataSerializer().deserialize(JsonDataSerializer().serialize(data))
        assertEquals("消息", back.getString("s"))
        assertEquals(7, back.getInt("i"))
        assertEquals(1L shl 40, back.getLong("l"))
        assertTrue(back.getBoolean("b"))
        assertEquals(2.5, back.getDouble("d"), 0.0)
        assertEquals(1.5f, back.getFloat("f"), 0f)
        assertArrayEquals(arrayOf("a", "b"), back.getStringArray("sa"))
        assertArrayEquals(longArrayOf(1, 2), back.getLongArray("la"))
        // Whole Data objects must also compare equal after the round trip, not just key by key.
        assertEquals(data, back)
        assertFalse(back.hasString("missing"))
        assertEquals("x", back.getStringOrDefault("missing", "x"))
    }

    @Test
    fun chainRunsInOrderPassesOutputAndReachesCallbacks() {
        // Three successes are expected, one per job in the chain.
        RecordingJob.reset(3)
        val manager = manager()
        val results = CopyOnWriteArrayList<String>()
        val first = job("first")
        val second = job("second")
        val third = job("third")
        for (j in listOf(first, second, third)) {
            j.jobCallback = object : JobCallback<String> {
                override fun onSuss(result: String) { results.add(result) }
                override fun onCancel() {}
                override fun onError(error: CommonResult) {}
                override fun onProgress(progress: Int) {}
            }
        }
        manager.beginJobLoop()
        // Each then adds a step that starts only after the step before it succeeds, and that step
        // receives the previous job's output as its input.
        manager.startChain(first).then(listOf(second)).then(third).enqueue()

        assertTrue(RecordingJob.finished.await(10, TimeUnit.SECONDS))
        assertEquals(listOf("first", "second", "third"), RecordingJob.runs)
        assertEquals(listOf("first", "second", "third"), results)
        // The first job has no earlier output, so only two inputs are recorded.
        assertEquals(listOf("second<first", "third<second"), RecordingJob.inputs)
        manager.stopJobLoop()
    }

    @Test
    fun retryRunsAgainThenGivesUpAfterMaxAttempts() {
        // Two endings: flaky's success and hopeless's final failure.
        RecordingJob.reset(2)
        val manager = manager()
        RecordingJob.scripted["flaky"] = mutableListOf(Job.Result.retry(IllegalStateException("once")))
        RecordingJob.scripted["hopeless"] = mutableListOf(
            Job.Result.retry(Exception("a")), Job.Result.retry(Exception("b")), Job.Result.retry(Exception("c")))
        manager.beginJobLoop()
        // flaky retries once and succeeds on run 2. hopeless has three scripted retries, but
        // maxAttempts 2 stops it after two runs. A maximum backoff of 20 ms keeps the waits short.
        manager.add(job("flaky") { setMaxAttempts(3); setMaxBackoff(20) })
        manager.add(job("hopeless") { setMaxAttempts(2); setMaxBackoff(20) })

        assertTrue(RecordingJob.finished.await(10, TimeUnit.SECONDS))
        assertEquals(2, RecordingJob.runs.count { it == "flaky" })
        assertEquals(2, RecordingJob.runs.count { it == "hopeless" })
        // Only hopeless fails, and its error is reported with class Exception, the class of its
        // scripted retry errors.
        assertEquals(listOf("hopeless:Exception"), RecordingJob.failures)
        manager.stopJobLoop()
    }

    @Test
    fun cancelingFailsTheJobAndItsDependents() {
        // Three endings, all failures: no job here succeeds.
        RecordingJob.reset(3)
        val manager = manager()
        val blocker = job("blocker") { setQueue("q") }
        val waiting = job("waiting") { setQueue("q") }
        val dependent = job("dependent")
        // blockRun keeps blocker running, so waiting sits behind it in queue q and dependent waits
        // on waiting.
        RecordingJob.blockRun.set(true)
        manager.beginJobLoop()
        manager.add(blocker)
        manager.add(waiting)
        manager.add(dependent, listOf(waiting.id))
        manager.flush()
        // Waits until blocker has really started, so the cancel below reaches a running job.
        while (!RecordingJob.runs.contains("blocker")) Thread.sleep(5)

        // Canceling waiting before it ever ran also fails its dependent. Canceling blocker ends
        // its sleep loop, so run returns a JobCanceled failure.
        manager.cancel(waiting.id)
        manager.cancel(blocker.id)
        assertTrue(RecordingJob.finished.await(10, TimeUnit.SECONDS))
        assertEquals(listOf("blocker"), RecordingJob.runs)
        assertEquals(
            setOf("blocker:JobCanceled", "waiting:JobCanceled", "dependent:JobCanceled"),
            RecordingJob.failures.toSet()
        )
        assertTrue(blocker.isCanceled)
        manager.stopJobLoop()
    }

    @Test
    fun constraintHoldsJobUntilMet() {
        RecordingJob.reset(1)
        // The switch starts unmet, so the gated job must not run.
        SwitchConstraint.met.set(false)
        val manager = manager()
        manager.beginJobLoop()
        manager.add(job("gated") { addConstraint("Switch") })
        manager.flush()
        // 200 ms with no run shows the job is held back.
        Thread.sleep(200)
        assertTrue(RecordingJob.runs.isEmpty())

        SwitchConstraint.met.set(true)
        // met is set before the notifier is called, so the manager's check finds the constraint
        // met.
        SwitchConstraint.notifier!!.onConstraintMet("test")
        assertTrue(RecordingJob.finished.await(10, TimeUnit.SECONDS))
        assertEquals(listOf("gated"), RecordingJob.runs)
        manager.stopJobLoop()
    }

    @Test
    fun storedJobsAreRebuiltByTheirFactoryAndLoopCanRestart() {
        RecordingJob.reset(1)
        val storage = MemoryJobStorage()
        val first = manager(storage)
        // first never begins its loop, so the job is only stored.
        first.add(job("stored"))
        first.flush()
        assertTrue(first.isJobRunnerStopped)
        assertEquals(1, storage.allJobSpecs.size)

        // A later process: a new manager over the same storage runs the job it finds there.
        val second = manager(storage)
        // The second manager finds the stored spec, rebuilds it through RecordingJob.Factory from
        // its name and runs it.
        second.beginJobLoop()
        assertTrue(RecordingJob.finished.await(10, TimeUnit.SECONDS))
        assertEquals(listOf("stored"), RecordingJob.runs)

        // stopJobLoop may return before the runners have left, so the loop below polls for up to
        // 20 seconds.
        second.stopJobLoop()
        val deadline = System.currentTimeMillis() + 20_000 // the runner threads leave on their own
        while (!second.isJobRunnerStopped && System.currentTimeMillis() < deadline) Thread.sleep(5)
        assertTrue(second.isJobRunnerStopped)
        assertFalse(second.isJobRunnerStopping)

        // A fresh latch is needed before the restart, since the old one has already reached zero.
        RecordingJob.reset(1)
        second.beginJobLoop()
        second.add(job("after-restart"))
        assertTrue(RecordingJob.finished.await(10, TimeUnit.SECONDS))
        // An id that was never stored gives null.
        assertNull(storage.getJobSpec("missing"))
        assertEquals(listOf("after-restart"), RecordingJob.runs)
        second.stopJobLoop()
    }

    @Test
    fun backoffDoublesUpToTheMaximum() {
        // From time 0 with a 60000 ms maximum, the delay is 1000 × 2^attempt: attempt 1 gives 2000
        // and attempt 3 gives 8000, while attempt 10 would be 1,024,000 and is capped at 60000.
        assertEquals(2000L, JobController.calculateNextRunAttemptTime(0, 1, 60_000))
        assertEquals(8000L, JobController.calculateNextRunAttemptTime(0, 3, 60_000))
        assertEquals(60_000L, JobController.calculateNextRunAttemptTime(0, 10, 60_000))
    }
}
