package com.norvavio.woa.lib.jobmanager;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.norvavio.woa.lib.wlog.WLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

/**
 * A unit of work run by the {@link JobManager}. A job is saved with {@link #serialize()} and rebuilt
 * by the {@link Factory} registered under {@link #getFactoryKey()}, so it can outlive the process.
 *
 * <p>Lifecycle: {@link #onAdded()} when stored, {@link #run()} on a runner thread (again after a
 * retry), {@link #onFailure(Throwable)} when it gives up, fails, is canceled or a job it depends on
 * failed. {@link #cancel()} flags the job and calls {@link #onCancel()} so running work can stop.
 */
public abstract class Job {

    private static final String TAG = "Job";

    private final Parameters parameters;

    private int runAttempt;
    private long nextRunAttemptTime;

    private volatile boolean canceled;

    private volatile Data inputData;

    protected Context context;

    /**
     * Who hears about the outcome. Kept raw on purpose: each job reports its own result type, and
     * callers set a typed callback on any job.
     */
    @SuppressWarnings("rawtypes")
    private volatile JobCallback jobCallback;

    public Job(@NonNull Parameters parameters) {
        this.parameters = parameters;
    }

    public final @NonNull String getId() {
        return parameters.getId();
    }

    public final @NonNull Parameters getParameters() {
        return parameters;
    }

    public final int getRunAttempt() {
        return runAttempt;
    }

    public final long getNextRunAttemptTime() {
        return nextRunAttemptTime;
    }

    /** The output data of the jobs this one depended on, if they gave any. */
    public final @Nullable Data getInputData() {
        Data override = inputData;
        return override != null ? override : parameters.getInputData();
    }

    /** Set by the job manager when a job this one depends on succeeded with output data. */
    final void setInputData(@Nullable Data inputData) {
        this.inputData = inputData;
    }

    /** Set by the job manager before the job is used. */
    public final void setContext(@NonNull Context context) {
        this.context = context;
    }

    /** Set by the job manager before the job is used. */
    public final void setRunAttempt(int runAttempt) {
        this.runAttempt = runAttempt;
    }

    /** Set by the job manager before the job is used. */
    public final void setNextRunAttemptTime(long nextRunAttemptTime) {
        this.nextRunAttemptTime = nextRunAttemptTime;
    }

    @SuppressWarnings("rawtypes")
    public @Nullable JobCallback getJobCallback() {
        return jobCallback;
    }

    @SuppressWarnings("rawtypes")
    public void setJobCallback(@Nullable JobCallback jobCallback) {
        this.jobCallback = jobCallback;
    }

    /**
     * Flags the job as canceled and calls {@link #onCancel()} once. A running job should notice
     * {@link #isCanceled()} and stop; the job manager then reports it as failed with
     * {@link JobCanceled}.
     */
    public final void cancel() {
        if (canceled) {
            return;
        }
        canceled = true;
        try {
            onCancel();
        } catch (Throwable t) {
            WLog.log(TAG, JobLogger.format(this, "onCancel threw: " + t));
        }
    }

    public final boolean isCanceled() {
        return canceled;
    }

    /** Called when the job is submitted, before it is stored. */
    @WorkerThread
    public void onSubmit() {
    }

    /** Called after the job was stored and before it can run. */
    @WorkerThread
    public void onAdded() {
    }

    /** Called when the job is going to be retried later. */
    @WorkerThread
    public void onRetry() {
    }

    /** Called once by {@link #cancel()}. */
    public void onCancel() {
    }

    /**
     * Called when the job will not be run again: it failed, ran out of attempts or lifespan, was
     * canceled ({@code error} is then a {@link JobCanceled} or the job {@link #isCanceled()}), or a
     * job it depends on failed.
     */
    @WorkerThread
    public void onFailure(@NonNull Throwable error) {
    }

    /** The data to rebuild this job with its {@link Factory}. */
    public abstract @NonNull Data serialize();

    /** The key of the {@link Factory} that rebuilds this job. */
    public abstract @NonNull String getFactoryKey();

    /** Does the work on a runner thread. */
    @WorkerThread
    public abstract @NonNull Result run();

    public interface Factory<T extends Job> {
        @NonNull T create(@NonNull Parameters parameters, @NonNull Data data);
    }

    /** How a run ended: success, retry later, failure, or a fatal failure that is rethrown. */
    public static final class Result {

        private static final Result SUCCESS = new Result(ResultType.SUCCESS, null, null, null);
        private static final Result RETRY = new Result(ResultType.RETRY, null, null, null);
        private static final Result FAILURE = new Result(ResultType.FAILURE, null, null, null);

        private final ResultType resultType;
        private final RuntimeException runtimeException;
        private final Throwable error;
        private final Data outputData;

        private Result(@NonNull ResultType resultType, @Nullable RuntimeException runtimeException,
                       @Nullable Throwable error, @Nullable Data outputData) {
            this.resultType = resultType;
            this.runtimeException = runtimeException;
            this.error = error;
            this.outputData = outputData;
        }

        public static @NonNull Result success() {
            return SUCCESS;
        }

        /** Success; {@code outputData} becomes input data of the jobs that depend on this one. */
        public static @NonNull Result success(@Nullable Data outputData) {
            return outputData == null ? SUCCESS : new Result(ResultType.SUCCESS, null, null, outputData);
        }

        public static @NonNull Result retry() {
            return RETRY;
        }

        public static @NonNull Result retry(@Nullable Throwable error) {
            return error == null ? RETRY : new Result(ResultType.RETRY, null, error, null);
        }

        public static @NonNull Result failure() {
            return FAILURE;
        }

        public static @NonNull Result failure(@Nullable Throwable error) {
            return error == null ? FAILURE : new Result(ResultType.FAILURE, null, error, null);
        }

        /** Fails the job and its dependents, then the exception is thrown on the runner thread. */
        public static @NonNull Result fatalFailure(@NonNull RuntimeException runtimeException) {
            return new Result(ResultType.FAILURE, runtimeException, runtimeException, null);
        }

        public boolean isSuccess() {
            return resultType == ResultType.SUCCESS;
        }

        public boolean isRetry() {
            return resultType == ResultType.RETRY;
        }

        public boolean isFailure() {
            return resultType == ResultType.FAILURE;
        }

        public @Nullable RuntimeException getException() {
            return runtimeException;
        }

        /** The exception the job reported with its result, if any. */
        public @Nullable Throwable getError() {
            return error;
        }

        public @Nullable Data getOutputData() {
            return outputData;
        }

        @Override
        public @NonNull String toString() {
            switch (resultType) {
                case SUCCESS:
                case RETRY:
                    return resultType.toString();
                case FAILURE:
                    if (runtimeException == null) {
                        return resultType.toString();
                    } else {
                        return "FATAL_FAILURE";
                    }
            }
            return "UNKNOWN?";
        }

        private enum ResultType {
            SUCCESS, FAILURE, RETRY
        }
    }

    /** What the job manager needs to know about a job besides its own data. */
    public static final class Parameters {

        public static final String MIGRATION_QUEUE_KEY = "MIGRATION";
        public static final int IMMORTAL = -1;
        public static final int UNLIMITED = -1;

        private final String id;
        private final long createTime;
        private final long lifespan;
        private final int maxAttempts;
        private final long maxBackoff;
        private final int maxInstances;
        private final String queue;
        private final List<String> constraintKeys;
        private final Data inputData;
        private final boolean memoryOnly;

        private Parameters(@NonNull String id,
                           long createTime,
                           long lifespan,
                           int maxAttempts,
                           long maxBackoff,
                           int maxInstances,
                           @Nullable String queue,
                           @NonNull List<String> constraintKeys,
                           @Nullable Data inputData,
                           boolean memoryOnly) {
            this.id = id;
            this.createTime = createTime;
            this.lifespan = lifespan;
            this.maxAttempts = maxAttempts;
            this.maxBackoff = maxBackoff;
            this.maxInstances = maxInstances;
            this.queue = queue;
            this.constraintKeys = constraintKeys;
            this.inputData = inputData;
            this.memoryOnly = memoryOnly;
        }

        public @NonNull String getId() {
            return id;
        }

        public long getCreateTime() {
            return createTime;
        }

        public long getLifespan() {
            return lifespan;
        }

        public int getMaxAttempts() {
            return maxAttempts;
        }

        public long getMaxBackoff() {
            return maxBackoff;
        }

        public int getMaxInstances() {
            return maxInstances;
        }

        public @Nullable String getQueue() {
            return queue;
        }

        public @NonNull List<String> getConstraintKeys() {
            return constraintKeys;
        }

        public @Nullable Data getInputData() {
            return inputData;
        }

        public boolean isMemoryOnly() {
            return memoryOnly;
        }

        public @NonNull Builder toBuilder() {
            return new Builder(id, createTime, maxBackoff, lifespan, maxAttempts, maxInstances, queue,
                    constraintKeys, inputData, memoryOnly);
        }

        public static final class Builder {

            private String id;
            private long createTime;
            private long maxBackoff;
            private long lifespan;
            private int maxAttempts;
            private int maxInstances;
            private String queue;
            private List<String> constraintKeys;
            private Data inputData;
            private boolean memoryOnly;

            public Builder() {
                this(UUID.randomUUID().toString());
            }

            /** A builder for a job with a given id (used when rebuilding stored jobs). */
            public Builder(@NonNull String id) {
                this(id, System.currentTimeMillis(), TimeUnit.SECONDS.toMillis(30), IMMORTAL, 1, UNLIMITED,
                        null, new ArrayList<>(), null, false);
            }

            private Builder(@NonNull String id,
                            long createTime,
                            long maxBackoff,
                            long lifespan,
                            int maxAttempts,
                            int maxInstances,
                            @Nullable String queue,
                            @NonNull List<String> constraintKeys,
                            @Nullable Data inputData,
                            boolean memoryOnly) {
                this.id = id;
                this.createTime = createTime;
                this.maxBackoff = maxBackoff;
                this.lifespan = lifespan;
                this.maxAttempts = maxAttempts;
                this.maxInstances = maxInstances;
                this.queue = queue;
                this.constraintKeys = new ArrayList<>(constraintKeys);
                this.inputData = inputData;
                this.memoryOnly = memoryOnly;
            }

            /** Should only be used when rebuilding a stored job. */
            public @NonNull Builder setCreateTime(long createTime) {
                this.createTime = createTime;
                return this;
            }

            /** How long after creation the job gives up, or {@link #IMMORTAL}. */
            public @NonNull Builder setLifespan(long lifespan) {
                this.lifespan = lifespan;
                return this;
            }

            /** How many times the job is run at most, or {@link #UNLIMITED}. */
            public @NonNull Builder setMaxAttempts(int maxAttempts) {
                this.maxAttempts = maxAttempts;
                return this;
            }

            /** The longest wait between retries; the wait doubles each attempt up to this. */
            public @NonNull Builder setMaxBackoff(long maxBackoff) {
                this.maxBackoff = maxBackoff;
                return this;
            }

            /** How many jobs of this factory key may be stored at once, or {@link #UNLIMITED}. */
            public @NonNull Builder setMaxInstances(int maxInstances) {
                this.maxInstances = maxInstances;
                return this;
            }

            /** Jobs of one queue run one at a time, in the order they were added. */
            public @NonNull Builder setQueue(@Nullable String queue) {
                this.queue = queue;
                return this;
            }

            /** The job runs only while the constraint registered under this key is met. */
            public @NonNull Builder addConstraint(@NonNull String constraintKey) {
                constraintKeys.add(constraintKey);
                return this;
            }

            public @NonNull Builder setConstraints(@NonNull List<String> constraintKeys) {
                this.constraintKeys.clear();
                this.constraintKeys.addAll(constraintKeys);
                return this;
            }

            /** A memory-only job is not written to disk and is lost when the process ends. */
            public @NonNull Builder setMemoryOnly(boolean memoryOnly) {
                this.memoryOnly = memoryOnly;
                return this;
            }

            /** Should only be used by the job manager: the output of the jobs this one depends on. */
            public @NonNull Builder setInputData(@Nullable Data inputData) {
                this.inputData = inputData;
                return this;
            }

            public @NonNull Parameters build() {
                return new Parameters(id, createTime, lifespan, maxAttempts, maxBackoff, maxInstances, queue,
                        Collections.unmodifiableList(new ArrayList<>(constraintKeys)), inputData, memoryOnly);
            }
        }
    }
}
