/*
 * Keeps the job manager's bookkeeping on top of a JobStorage. Submitted jobs become stored specs
 * with their constraint and dependency links. Runners wait on this object's monitor in
 * pullNextEligibleJobForExecution until a stored job is due, has no unfinished dependency and
 * meets every constraint. Outcomes come back through onRetry, onSuccess and onFailure, which
 * update or delete the stored rows and call notifyAll so waiting runners look again. runningJobs,
 * liveJobs and generation are guarded by the object lock, and cancelJob and the submit methods
 * call job hooks only after that lock is released.
 */
package com.norvavio.woa.lib.jobmanager;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.norvavio.woa.lib.jobmanager.persistence.ConstraintSpec;
import com.norvavio.woa.lib.jobmanager.persistence.DependencySpec;
import com.norvavio.woa.lib.jobmanager.persistence.FullSpec;
import com.norvavio.woa.lib.jobmanager.persistence.JobSpec;
import com.norvavio.woa.lib.jobmanager.persistence.JobStorage;
import com.norvavio.woa.lib.wlog.WLog;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The job manager's bookkeeping: stores submitted jobs, hands eligible ones to runners and records
 * how they ended. Runners block in {@link #pullNextEligibleJobForExecution} until a job is
 * eligible or their loop generation was stopped.
 *
 * <p>The job objects submitted in this process are kept until they end, so the callbacks set on
 * them are still reached; jobs stored by an earlier process are rebuilt from their data.
 */
class JobController {

    private static final String TAG = "JobController";

    private final Application application;
    private final JobStorage jobStorage;
    private final JobInstantiator jobInstantiator;
    private final ConstraintInstantiator constraintInstantiator;
    private final Data.Serializer dataSerializer;
    private final Scheduler scheduler;
    private final Callback callback;

    /**
     * Jobs handed to a runner that have not yet gone through onJobFinished, keyed by id.
     * getNextEligibleJobForExecution skips these so no job is handed out twice, and cancelJob uses
     * this map to choose the running path.
     */
    private final Map<String, Job> runningJobs = new HashMap<>();
    /**
     * Job objects by id: the ones submitted here and the ones rebuilt from storage. onSuccess and
     * onFailure remove entries, so a submitted job and its callback stay reachable until the job
     * ends.
     */
    private final Map<String, Job> liveJobs = new HashMap<>();

    /** Bumped by {@link #stopRunners()}; runners of an older generation leave their loop. */
    private int generation;

    JobController(@NonNull Application application,
                  @NonNull JobStorage jobStorage,
                  @NonNull JobInstantiator jobInstantiator,
                  @NonNull ConstraintInstantiator constraintInstantiator,
                  @NonNull Data.Serializer dataSerializer,
                  @NonNull Scheduler scheduler,
                  @NonNull Callback callback) {
        this.application = application;
        this.jobStorage = jobStorage;
        this.jobInstantiator = jobInstantiator;
        this.constraintInstantiator = constraintInstantiator;
        this.dataSerializer = dataSerializer;
        this.scheduler = scheduler;
        this.callback = callback;
    }

    @WorkerThread
    synchronized void init() {
        // Storage is reset to pending before waiting runners are woken, so that jobs stored as
        // running can be pulled again.
        jobStorage.updateAllJobsToBePending();
        notifyAll();
    }

    synchronized void wakeUp() {
        notifyAll();
    }

    synchronized int getGeneration() {
        return generation;
    }

    /** Makes every runner leave its loop once its current job (if any) is done. */
    synchronized void stopRunners() {
        generation++;
        notifyAll();
    }

    synchronized boolean isRunning(@NonNull String id) {
        return runningJobs.containsKey(id);
    }

    @WorkerThread
    void submitNewJobChain(@NonNull List<List<Job>> chain) {
        // Empty levels are dropped because insertJobChain makes each level depend on the previous
        // one. For example, [[A],[],[B]] becomes [[A],[B]], so B waits for A instead of following
        // an empty level with no dependency.
        List<List<Job>> nonEmpty = new ArrayList<>();
        for (List<Job> list : chain) {
            if (!list.isEmpty()) {
                nonEmpty.add(list);
            }
        }
        if (nonEmpty.isEmpty()) {
            WLog.log(TAG, "Tried to submit an empty job chain. Skipping.");
            return;
        }
        synchronized (this) {
            // The instance check and the insert share one lock, so two concurrent submissions
            // cannot both pass the count.
            if (chainExceedsMaximumInstances(nonEmpty)) {
                Job solo = nonEmpty.get(0).get(0);
                WLog.log(TAG, JobLogger.format(solo, "Already at the max instance count of "
                        + solo.getParameters().getMaxInstances() + ". Skipping."));
                return;
            }
            insertJobChain(nonEmpty);
            // Only the first level is scheduled now, because the later levels have dependencies
            // and cannot run yet.
            scheduleJobs(nonEmpty.get(0));
        }
        // onSubmit and onAdded run after the lock is released, so job code never holds the
        // controller's monitor.
        triggerOnAdded(nonEmpty);
        wakeUp();
    }

    @WorkerThread
    void submitJobWithExistingDependencies(@NonNull Job job, @NonNull Collection<String> dependsOn) {
        List<List<Job>> chain = Collections.singletonList(Collections.singletonList(job));
        synchronized (this) {
            if (chainExceedsMaximumInstances(chain)) {
                WLog.log(TAG, JobLogger.format(job, "Already at the max instance count of "
                        + job.getParameters().getMaxInstances() + ". Skipping."));
                return;
            }
            // Dependencies that already ended (or never existed) do not hold the job back.
            Set<String> existing = new LinkedHashSet<>();
            for (String id : dependsOn) {
                // Null ids and ids unknown to storage are dropped. For example, dependsOn [x,
                // null, y] with only y stored gives a job that depends on y alone.
                if (id != null && jobStorage.getJobSpec(id) != null) {
                    existing.add(id);
                }
            }
            FullSpec fullSpec = buildFullSpec(job, existing);
            liveJobs.put(job.getId(), job);
            jobStorage.insertJobs(Collections.singletonList(fullSpec));
            scheduleJobs(Collections.singletonList(job));
        }
        triggerOnAdded(chain);
        wakeUp();
    }

    /**
     * A running job is flagged and told through {@link Job#cancel()}; it is reported when its run
     * returns. A waiting job is removed with the jobs that depend on it, and each hears
     * {@link Job#onFailure(Throwable)} with a {@link JobCanceled}.
     */
    @WorkerThread
    void cancelJob(@NonNull String id) {
        Job job;
        List<Job> dependents;
        synchronized (this) {
            Job runningJob = runningJobs.get(id);
            if (runningJob != null) {
                WLog.log(TAG, JobLogger.format(runningJob, "Canceling while running."));
                runningJob.cancel();
                return;
            }
            JobSpec jobSpec = jobStorage.getJobSpec(id);
            if (jobSpec == null) {
                WLog.log(TAG, "Tried to cancel JOB::" + id + ", but it could not be found.");
                return;
            }
            job = getOrCreateJob(jobSpec, jobStorage.getConstraintSpecs(id));
            WLog.log(TAG, JobLogger.format(job, "Canceling while inactive."));
            // The job and all its dependents are removed while locked. Their hooks are called
            // below, after the lock is released.
            dependents = onFailure(job);
        }
        // cancel() sets the flag and calls onCancel once, so isCanceled is already true when
        // onFailure runs.
        job.cancel();
        JobCanceled canceled = new JobCanceled();
        safeOnFailure(job, canceled);
        for (Job dependent : dependents) {
            safeOnFailure(dependent, canceled);
        }
        wakeUp();
    }

    @WorkerThread
    void cancelAllInQueue(@NonNull String queue) {
        // Ids are gathered under the lock, and each cancelJob then takes the lock itself. A job
        // that ends in between is only logged as not found.
        List<String> ids = new ArrayList<>();
        synchronized (this) {
            for (JobSpec spec : jobStorage.getJobsInQueue(queue)) {
                ids.add(spec.getId());
            }
        }
        for (String id : ids) {
            cancelJob(id);
        }
    }

    @WorkerThread
    synchronized void onRetry(@NonNull Job job) {
        // For example, at runAttempt 2 the next attempt is 3 and the wait is 8 s, because 8000 is
        // below the default maxBackoff of 30000.
        int nextRunAttempt = job.getRunAttempt() + 1;
        long nextRunAttemptTime = calculateNextRunAttemptTime(System.currentTimeMillis(), nextRunAttempt,
                job.getParameters().getMaxBackoff());
        // The job is serialized again, so a job rebuilt later starts from the data as it stands
        // after this run.
        String serializedData = dataSerializer.serialize(job.serialize());

        jobStorage.updateJobAfterRetry(job.getId(), false, nextRunAttempt, nextRunAttemptTime, serializedData);
        job.setRunAttempt(nextRunAttempt);
        job.setNextRunAttemptTime(nextRunAttemptTime);

        // The retry's constraints are rebuilt from the stored specs and handed to the scheduler
        // together with the delay.
        List<Constraint> constraints = new ArrayList<>();
        for (ConstraintSpec spec : jobStorage.getConstraintSpecs(job.getId())) {
            constraints.add(constraintInstantiator.instantiate(spec.getFactoryKey()));
        }
        // The delay is clamped at 0 in case the clock has already passed the retry time.
        long delay = Math.max(0, nextRunAttemptTime - System.currentTimeMillis());
        WLog.log(TAG, JobLogger.format(job, "Scheduling a retry in " + delay + " ms."));
        scheduler.schedule(delay, constraints);
        // Waiting runners are woken so they recompute their wait from the new retry time.
        notifyAll();
    }

    synchronized void onJobFinished(@NonNull Job job) {
        // Only the running mark is dropped here. The stored row is handled by onSuccess, onRetry
        // or onFailure.
        runningJobs.remove(job.getId());
    }

    @WorkerThread
    synchronized void onSuccess(@NonNull Job job, @Nullable Data outputData) {
        // The output goes both into each direct dependent's stored row and into its live object,
        // so an in-memory dependent and a rebuilt one both see it.
        if (outputData != null) {
            String serializedOutput = dataSerializer.serialize(outputData);
            List<JobSpec> updates = new ArrayList<>();
            for (DependencySpec dependencySpec : jobStorage.getDependencySpecsThatDependOnJob(job.getId())) {
                JobSpec spec = jobStorage.getJobSpec(dependencySpec.getJobId());
                if (spec != null) {
                    updates.add(spec.withInputData(serializedOutput));
                }
                Job live = liveJobs.get(dependencySpec.getJobId());
                if (live != null) {
                    live.setInputData(outputData);
                }
            }
            jobStorage.updateJobs(updates);
        }
        jobStorage.deleteJob(job.getId());
        liveJobs.remove(job.getId());
        notifyAll();
    }

    /**
     * Removes the job and the jobs depending on it, and returns the dependents so the caller can tell
     * them outside the lock.
     */
    @WorkerThread
    synchronized @NonNull List<Job> onFailure(@NonNull Job job) {
        // The walk is transitive. For example, with C depending on B and B on A, failing A returns
        // [B, C] and deletes A, B and C.
        List<Job> dependents = new ArrayList<>();
        collectDependents(job.getId(), dependents, new LinkedHashSet<>());

        List<String> ids = new ArrayList<>(dependents.size() + 1);
        ids.add(job.getId());
        for (Job dependent : dependents) {
            ids.add(dependent.getId());
        }
        jobStorage.deleteJobs(ids);
        for (String id : ids) {
            liveJobs.remove(id);
        }
        notifyAll();
        return dependents;
    }

    private void collectDependents(@NonNull String jobId, @NonNull List<Job> out, @NonNull Set<String> seen) {
        for (DependencySpec dependencySpec : jobStorage.getDependencySpecsThatDependOnJob(jobId)) {
            String dependentId = dependencySpec.getJobId();
            // The seen set keeps a dependent that is reached by two paths, as in a diamond, from
            // being listed twice.
            if (!seen.add(dependentId)) {
                continue;
            }
            JobSpec spec = jobStorage.getJobSpec(dependentId);
            if (spec == null) {
                continue;
            }
            try {
                // A dependent that cannot be rebuilt is left out of the list, but the walk still
                // goes on to its own dependents.
                out.add(getOrCreateJob(spec, jobStorage.getConstraintSpecs(dependentId)));
            } catch (RuntimeException e) {
                WLog.log(TAG, "Could not rebuild dependent JOB::" + dependentId + ": " + e);
            }
            collectDependents(dependentId, out, seen);
        }
    }

    /**
     * Blocks until a job the predicate accepts is due, has no unfinished dependency and all its
     * constraints are met, then marks it running. Returns null when the runner's generation was
     * stopped or the thread was interrupted.
     */
    @WorkerThread
    synchronized @Nullable Job pullNextEligibleJobForExecution(@NonNull JobPredicate predicate, int runnerGeneration) {
        try {
            Job job;
            // The generation is checked even when a job is found, so a stopped runner is never
            // handed a job.
            while ((job = getNextEligibleJobForExecution(predicate)) == null || runnerGeneration != generation) {
                if (runnerGeneration != generation) {
                    return null;
                }
                // onEmpty fires only when nothing is eligible and no job is running. It can fire
                // again on each wake.
                if (runningJobs.isEmpty()) {
                    callback.onEmpty();
                }
                // A delay of 0 waits until notifyAll. Otherwise the wait is timed to the next
                // pending retry.
                wait(nextWakeUpDelay());
            }
            // The job is marked running in storage and in the map before the lock is released, so
            // other runners skip it.
            jobStorage.updateJobRunningState(job.getId(), true);
            runningJobs.put(job.getId(), job);
            return job;
        } catch (InterruptedException e) {
            WLog.log(TAG, "Interrupted.");
            // The interrupt flag is restored so the runner's caller can still see it.
            Thread.currentThread().interrupt();
            return null;
        }
    }

    /** How long to wait before looking again: until the earliest pending retry, at most a minute, 0 = until woken. */
    private long nextWakeUpDelay() {
        // For example, with now=1000 and retries stored at 5000 and 90000, the delay is min(4000,
        // 60000) = 4000. With no future retries the result is 0.
        long now = System.currentTimeMillis();
        long earliest = Long.MAX_VALUE;
        for (JobSpec spec : jobStorage.getAllJobSpecs()) {
            if (!spec.isRunning() && spec.getNextRunAttemptTime() > now) {
                earliest = Math.min(earliest, spec.getNextRunAttemptTime());
            }
        }
        if (earliest == Long.MAX_VALUE) {
            return 0;
        }
        return Math.max(1, Math.min(earliest - now, 60_000L));
    }

    private boolean chainExceedsMaximumInstances(@NonNull List<List<Job>> chain) {
        // Only a lone job is limited, and multi-job chains always pass. For example, with
        // maxInstances 1 and one stored job of the same factory key, the submission is skipped.
        if (chain.size() == 1 && chain.get(0).size() == 1) {
            Job solo = chain.get(0).get(0);
            return solo.getParameters().getMaxInstances() != Job.Parameters.UNLIMITED
                    && jobStorage.getJobInstanceCount(solo.getFactoryKey()) >= solo.getParameters().getMaxInstances();
        }
        return false;
    }

    @WorkerThread
    private void triggerOnAdded(@NonNull List<List<Job>> chain) {
        for (List<Job> list : chain) {
            for (Job job : list) {
                job.setContext(application);
                // A throwing hook is logged so the remaining jobs still get their hooks. If
                // onSubmit throws, that job's onAdded is skipped.
                try {
                    job.onSubmit();
                    job.onAdded();
                } catch (RuntimeException e) {
                    WLog.log(TAG, JobLogger.format(job, "onAdded threw: " + e));
                }
            }
        }
    }

    @WorkerThread
    private void insertJobChain(@NonNull List<List<Job>> chain) {
        List<FullSpec> fullSpecs = new ArrayList<>();
        // The first level starts with no dependencies, and every job of a later level depends on
        // every job of the level before it. For example, [[A,B],[C]] makes C depend on both A and
        // B.
        List<Job> dependsOn = Collections.emptyList();
        for (List<Job> jobList : chain) {
            for (Job job : jobList) {
                List<String> dependsOnIds = new ArrayList<>();
                for (Job d : dependsOn) {
                    dependsOnIds.add(d.getId());
                }
                fullSpecs.add(buildFullSpec(job, dependsOnIds));
                liveJobs.put(job.getId(), job);
            }
            dependsOn = jobList;
        }
        jobStorage.insertJobs(fullSpecs);
    }

    @WorkerThread
    private @NonNull FullSpec buildFullSpec(@NonNull Job job, @NonNull Collection<String> dependsOn) {
        // The stored spec starts at attempt 0. nextRunAttemptTime is taken as the job holds it,
        // which is 0 for a job that was never given one.
        job.setRunAttempt(0);
        job.setContext(application);

        JobSpec jobSpec = new JobSpec(job.getId(),
                job.getFactoryKey(),
                job.getParameters().getQueue(),
                job.getParameters().getCreateTime(),
                job.getNextRunAttemptTime(),
                job.getRunAttempt(),
                job.getParameters().getMaxAttempts(),
                job.getParameters().getMaxBackoff(),
                job.getParameters().getLifespan(),
                job.getParameters().getMaxInstances(),
                dataSerializer.serialize(job.serialize()),
                null,
                false,
                job.getParameters().isMemoryOnly());

        List<ConstraintSpec> constraintSpecs = new ArrayList<>();
        for (String key : job.getParameters().getConstraintKeys()) {
            constraintSpecs.add(new ConstraintSpec(jobSpec.getId(), key, jobSpec.isMemoryOnly()));
        }

        List<DependencySpec> dependencySpecs = new ArrayList<>();
        for (String depends : dependsOn) {
            JobSpec dependsOnJobSpec = jobStorage.getJobSpec(depends);
            // A dependency link is memory-only when either end is memory-only.
            boolean memoryOnly = job.getParameters().isMemoryOnly()
                    || (dependsOnJobSpec != null && dependsOnJobSpec.isMemoryOnly());
            dependencySpecs.add(new DependencySpec(job.getId(), depends, memoryOnly));
        }
        return new FullSpec(jobSpec, constraintSpecs, dependencySpecs);
    }

    @WorkerThread
    private void scheduleJobs(@NonNull List<Job> jobs) {
        // Each job is scheduled with no delay and with its own constraints.
        for (Job job : jobs) {
            List<Constraint> constraints = new ArrayList<>();
            for (String key : job.getParameters().getConstraintKeys()) {
                constraints.add(constraintInstantiator.instantiate(key));
            }
            scheduler.schedule(0, constraints);
        }
    }

    @WorkerThread
    private @Nullable Job getNextEligibleJobForExecution(@NonNull JobPredicate predicate) {
        // Storage supplies the pending, due jobs with no dependencies in created order. The first
        // one that passes the predicate and its constraints wins, so the older ready job goes
        // first.
        List<JobSpec> jobSpecs = jobStorage.getPendingJobsWithNoDependenciesInCreatedOrder(System.currentTimeMillis());
        for (JobSpec jobSpec : jobSpecs) {
            if (runningJobs.containsKey(jobSpec.getId()) || !predicate.shouldRun(jobSpec)) {
                continue;
            }
            List<ConstraintSpec> constraintSpecs = jobStorage.getConstraintSpecs(jobSpec.getId());
            boolean allMet = true;
            for (ConstraintSpec constraintSpec : constraintSpecs) {
                // Constraints are instantiated fresh on each check, and the first unmet one ends
                // the check.
                if (!constraintInstantiator.instantiate(constraintSpec.getFactoryKey()).isMet()) {
                    allMet = false;
                    break;
                }
            }
            if (allMet) {
                return getOrCreateJob(jobSpec, constraintSpecs);
            }
        }
        return null;
    }

    /** The job object submitted in this process, or one rebuilt from the stored data. */
    private @NonNull Job getOrCreateJob(@NonNull JobSpec jobSpec, @NonNull List<ConstraintSpec> constraintSpecs) {
        Job live = liveJobs.get(jobSpec.getId());
        if (live != null) {
            // The live object is refreshed from storage, since retries change the attempt values.
            // Stored input data is loaded only when the object has none.
            live.setRunAttempt(jobSpec.getRunAttempt());
            live.setNextRunAttemptTime(jobSpec.getNextRunAttemptTime());
            live.setContext(application);
            if (jobSpec.getSerializedInputData() != null && live.getInputData() == null) {
                live.setInputData(dataSerializer.deserialize(jobSpec.getSerializedInputData()));
            }
            return live;
        }
        Job job = createJob(jobSpec, constraintSpecs);
        liveJobs.put(job.getId(), job);
        return job;
    }

    private @NonNull Job createJob(@NonNull JobSpec jobSpec, @NonNull List<ConstraintSpec> constraintSpecs) {
        // Parameters are built outside the try, so an exception while building them propagates
        // without deleting anything.
        Job.Parameters parameters = buildJobParameters(jobSpec, constraintSpecs);
        try {
            Data data = dataSerializer.deserialize(jobSpec.getSerializedData());
            Job job = jobInstantiator.instantiate(jobSpec.getFactoryKey(), parameters, data);
            job.setRunAttempt(jobSpec.getRunAttempt());
            job.setNextRunAttemptTime(jobSpec.getNextRunAttemptTime());
            job.setContext(application);
            return job;
        } catch (RuntimeException e) {
            WLog.log(TAG, "Failed to instantiate JOB::" + jobSpec.getId() + " (" + jobSpec.getFactoryKey()
                    + "). Failing it and its dependents without calling Job#onFailure. " + e);
            // Only direct dependents are deleted here, and no onFailure is called. The exception
            // is rethrown: collectDependents logs it, and other callers receive it.
            List<String> failIds = new ArrayList<>();
            for (DependencySpec dependencySpec : jobStorage.getDependencySpecsThatDependOnJob(jobSpec.getId())) {
                failIds.add(dependencySpec.getJobId());
            }
            jobStorage.deleteJob(jobSpec.getId());
            jobStorage.deleteJobs(failIds);
            throw e;
        }
    }

    private @NonNull Job.Parameters buildJobParameters(@NonNull JobSpec jobSpec, @NonNull List<ConstraintSpec> constraintSpecs) {
        List<String> constraintKeys = new ArrayList<>();
        for (ConstraintSpec spec : constraintSpecs) {
            constraintKeys.add(spec.getFactoryKey());
        }
        return new Job.Parameters.Builder(jobSpec.getId())
                .setCreateTime(jobSpec.getCreateTime())
                .setLifespan(jobSpec.getLifespan())
                .setMaxAttempts(jobSpec.getMaxAttempts())
                .setMaxInstances(jobSpec.getMaxInstances())
                .setQueue(jobSpec.getQueueKey())
                .setConstraints(constraintKeys)
                .setMaxBackoff(jobSpec.getMaxBackoff())
                .setMemoryOnly(jobSpec.isMemoryOnly())
                .setInputData(jobSpec.getSerializedInputData() != null
                        ? dataSerializer.deserialize(jobSpec.getSerializedInputData()) : null)
                .build();
    }

    /** Waits 2^attempt seconds (attempt capped at 30), but never longer than maxBackoff. */
    static long calculateNextRunAttemptTime(long currentTime, int nextAttempt, long maxBackoff) {
        // For example, attempt 3 gives 8000 ms. Capping the attempt at 30 keeps 2^30 × 1000 within
        // a long, and the default maxBackoff of 30000 takes over from attempt 5, where the wait
        // would be 32000.
        int boundedAttempt = Math.min(nextAttempt, 30);
        long exponentialBackoff = (long) Math.pow(2, boundedAttempt) * 1000;
        long actualBackoff = Math.min(exponentialBackoff, maxBackoff);
        return currentTime + actualBackoff;
    }

    static void safeOnFailure(@NonNull Job job, @NonNull Throwable error) {
        // Only RuntimeException is caught, so one failing hook does not stop the loops that tell
        // the remaining dependents.
        try {
            job.onFailure(error);
        } catch (RuntimeException e) {
            WLog.log(TAG, JobLogger.format(job, "onFailure threw: " + e));
        }
    }

    /**
     * Told when a runner finds nothing eligible while no job is running.
     */
    interface Callback {
        void onEmpty();
    }
}
