/*
 * Runs jobs on a daemon thread in a loop: it pulls the next eligible job from the controller for
 * its predicate and generation, and a null job ends the loop. The private run method turns expiry,
 * cancellation, thrown exceptions and exhausted retries into a Job.Result. The loop then reports
 * to the controller: first that the job finished, then success, retry or failure. On failure the
 * error is also delivered to the job and to the dependents the controller returns. The listener is
 * told from a finally block whenever the thread leaves run, whether normally or by a throw.
 */
package com.norvavio.woa.lib.jobmanager;

import android.app.Application;

import androidx.annotation.NonNull;

import com.norvavio.woa.lib.wlog.WLog;

import java.util.List;

/**
 * A thread that takes eligible jobs from the controller one after another and runs them, until its
 * loop generation is stopped.
 */
class JobRunner extends Thread {

    private static final String TAG = "JobRunner";

    private final Application application;
    private final int id;
    private final JobController jobController;
    private final JobPredicate jobPredicate;
    private final int generation;
    private final Listener listener;

    JobRunner(@NonNull Application application, int id, @NonNull JobController jobController,
              @NonNull JobPredicate predicate, int generation, @NonNull Listener listener) {
        super("woa-job-runner-" + id);
        // A daemon runner does not keep the JVM alive while it waits for or runs a job.
        setDaemon(true);
        this.application = application;
        this.id = id;
        this.jobController = jobController;
        this.jobPredicate = predicate;
        this.generation = generation;
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            while (true) {
                // Which job, if any, comes back for this predicate and generation is decided by
                // the controller; a null job is the only normal way out of the loop.
                Job job = jobController.pullNextEligibleJobForExecution(jobPredicate, generation);
                if (job == null) {
                    WLog.log(TAG, "Runner " + id + " leaves its loop.");
                    return;
                }
                long runStartTime = System.currentTimeMillis();
                WLog.log(TAG, JobLogger.format(job, String.valueOf(id), "Running job."));

                Job.Result result = run(job);
                // For all three outcomes, the controller hears that the job finished before it
                // hears the outcome.
                jobController.onJobFinished(job);

                if (result.isSuccess()) {
                    jobController.onSuccess(job, result.getOutputData());
                } else if (result.isRetry()) {
                    jobController.onRetry(job);
                    job.onRetry();
                } else if (result.isFailure()) {
                    Throwable error = errorOf(job, result);
                    // The controller records the failure first and hands back the dependent jobs;
                    // the same error then goes to the job and to each dependent, in that order.
                    List<Job> dependents = jobController.onFailure(job);
                    JobController.safeOnFailure(job, error);
                    for (Job dependent : dependents) {
                        JobController.safeOnFailure(dependent, error);
                    }
                    // The exception is rethrown only after all failure callbacks have run, and it
                    // ends this runner; the finally block still tells the listener.
                    if (result.getException() != null) {
                        throw result.getException();
                    }
                } else {
                    throw new AssertionError("Invalid job result!");
                }
                WLog.log(TAG, JobLogger.format(job, String.valueOf(id), "Job finished with result " + result
                        + " in " + (System.currentTimeMillis() - runStartTime) + " ms."));
            }
        } finally {
            // Runs on every exit: a null job, a rethrown result exception, or anything else thrown
            // out of the loop.
            listener.onRunnerExit(this);
        }
    }

    /**
     * Cancellation takes precedence over any other error, then the result's own error, then a
     * generic exception that names the factory key.
     */
    private static @NonNull Throwable errorOf(@NonNull Job job, @NonNull Job.Result result) {
        Throwable error = result.getError();
        if (job.isCanceled() && !(error instanceof JobCanceled)) {
            return new JobCanceled();
        }
        if (error != null) {
            return error;
        }
        return new Exception("Job failed: " + job.getFactoryKey());
    }

    /**
     * Expiry and cancellation are checked before the job runs. A cancellation during the run turns
     * even a success into a failure, an exception becomes a failure, and a retry on the last
     * allowed attempt becomes a failure.
     */
    private @NonNull Job.Result run(@NonNull Job job) {
        if (isJobExpired(job)) {
            WLog.log(TAG, JobLogger.format(job, String.valueOf(id), "Failing after surpassing its lifespan."));
            return Job.Result.failure(new Exception("Job lifespan exceeded"));
        }
        if (job.isCanceled()) {
            return Job.Result.failure(new JobCanceled());
        }

        Job.Result result;
        try {
            result = job.run();
            if (job.isCanceled()) {
                Throwable error = result.getError();
                result = Job.Result.failure(error instanceof JobCanceled ? error : new JobCanceled());
            }
        } catch (Exception e) {
            WLog.log(TAG, JobLogger.format(job, String.valueOf(id), "Failing due to an unexpected exception. " + e));
            return Job.Result.failure(job.isCanceled() ? new JobCanceled() : e);
        }

        // With maxAttempts 3, a retry at runAttempt 2 gives 3 >= 3 and becomes a failure, while
        // runAttempt 1 gives 2 and stays a retry. UNLIMITED never fails this way.
        if (result.isRetry()
                && job.getRunAttempt() + 1 >= job.getParameters().getMaxAttempts()
                && job.getParameters().getMaxAttempts() != Job.Parameters.UNLIMITED) {
            WLog.log(TAG, JobLogger.format(job, String.valueOf(id), "Failing after surpassing its max number of attempts."));
            Throwable error = result.getError();
            return Job.Result.failure(error != null ? error : new Exception("Job max attempts exceeded"));
        }
        return result;
    }

    private static boolean isJobExpired(@NonNull Job job) {
        long lifespan = job.getParameters().getLifespan();
        if (lifespan == Job.Parameters.IMMORTAL) {
            return false;
        }
        // A createTime of 1000 with a lifespan of 500 expires at 1500, so the job counts as
        // expired from that millisecond on.
        long expirationTime = job.getParameters().getCreateTime() + lifespan;
        // A sum past Long.MAX_VALUE wraps to a negative number; clamping it makes such a job never
        // expire instead of expiring at once.
        if (expirationTime < 0) {
            expirationTime = Long.MAX_VALUE;
        }
        return expirationTime <= System.currentTimeMillis();
    }

    /**
     * Told exactly once per runner, from the finally block of run.
     */
    interface Listener {
        void onRunnerExit(@NonNull JobRunner runner);
    }
}
