package com.norvavio.woa.lib.jobmanager.persistence;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

/**
 * Where the job manager keeps its jobs, constraints and dependencies. Jobs whose spec says memory
 * only are kept by the storage but need not be written to disk.
 */
public interface JobStorage {

    /** Called once on the job manager's thread before anything else. */
    void init();

    void insertJobs(@NonNull List<FullSpec> fullSpecs);

    @Nullable JobSpec getJobSpec(@NonNull String id);

    @NonNull List<JobSpec> getAllJobSpecs();

    /** Jobs not running, due at {@code currentTime} and with no unfinished dependency, oldest first. */
    @NonNull List<JobSpec> getPendingJobsWithNoDependenciesInCreatedOrder(long currentTime);

    @NonNull List<JobSpec> getJobsInQueue(@NonNull String queue);

    int getJobInstanceCount(@NonNull String factoryKey);

    void updateJobRunningState(@NonNull String id, boolean isRunning);

    void updateJobAfterRetry(@NonNull String id, boolean isRunning, int runAttempt, long nextRunAttemptTime, @NonNull String serializedData);

    /** After a restart nothing is running any more. */
    void updateAllJobsToBePending();

    void updateJobs(@NonNull List<JobSpec> jobSpecs);

    void deleteJob(@NonNull String id);

    void deleteJobs(@NonNull List<String> ids);

    @NonNull List<ConstraintSpec> getConstraintSpecs(@NonNull String jobId);

    @NonNull List<ConstraintSpec> getAllConstraintSpecs();

    @NonNull List<DependencySpec> getDependencySpecsThatDependOnJob(@NonNull String jobSpecId);

    @NonNull List<DependencySpec> getAllDependencySpecs();
}
