/*
 * Holds one stored job as an immutable value with fourteen fields. The with-methods return a new
 * copy that changes only their own fields and carries all the others across, including id,
 * createTime, lifespan and both data strings unless named. Equality and hash cover every field,
 * including the running flag and the serialized data, so the same job read before and after a run
 * or retry compares unequal.
 */
package com.norvavio.woa.lib.jobmanager.persistence;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Objects;

/**
 * The stored form of one job: its factory key, queue, timing, attempt counters and serialized data.
 * The column names of the job table follow these fields.
 */
public final class JobSpec {

    private final String id;
    private final String factoryKey;
    /**
     * A null queue key is allowed and is carried across by every with-method.
     */
    private final String queueKey;
    private final long createTime;
    private final long nextRunAttemptTime;
    private final int runAttempt;
    private final int maxAttempts;
    private final long maxBackoff;
    private final long lifespan;
    private final int maxInstances;
    /**
     * Never null. JsonDataSerializer turns an empty or whitespace-only value into empty data.
     */
    private final String serializedData;
    /**
     * Nullable, and changed only by withInputData; withRetry and withRunning keep it as it is.
     */
    private final String serializedInputData;
    private final boolean isRunning;
    private final boolean memoryOnly;

    /**
     * The constructor is positional and has several long and int parameters in a row. Swapping
     * lifespan and maxInstances, or createTime and nextRunAttemptTime, still compiles, so callers
     * must follow this exact order.
     */
    public JobSpec(@NonNull String id,
                   @NonNull String factoryKey,
                   @Nullable String queueKey,
                   long createTime,
                   long nextRunAttemptTime,
                   int runAttempt,
                   int maxAttempts,
                   long maxBackoff,
                   long lifespan,
                   int maxInstances,
                   @NonNull String serializedData,
                   @Nullable String serializedInputData,
                   boolean isRunning,
                   boolean memoryOnly) {
        this.id = id;
        this.factoryKey = factoryKey;
        this.queueKey = queueKey;
        this.createTime = createTime;
        this.nextRunAttemptTime = nextRunAttemptTime;
        this.runAttempt = runAttempt;
        this.maxAttempts = maxAttempts;
        this.maxBackoff = maxBackoff;
        this.lifespan = lifespan;
        this.maxInstances = maxInstances;
        this.serializedData = serializedData;
        this.serializedInputData = serializedInputData;
        this.isRunning = isRunning;
        this.memoryOnly = memoryOnly;
    }

    public @NonNull String getId() { return id; }

    public @NonNull String getFactoryKey() { return factoryKey; }

    public @Nullable String getQueueKey() { return queueKey; }

    public long getCreateTime() { return createTime; }

    public long getNextRunAttemptTime() { return nextRunAttemptTime; }

    public int getRunAttempt() { return runAttempt; }

    public int getMaxAttempts() { return maxAttempts; }

    public long getMaxBackoff() { return maxBackoff; }

    public int getMaxInstances() { return maxInstances; }

    public long getLifespan() { return lifespan; }

    public @NonNull String getSerializedData() { return serializedData; }

    public @Nullable String getSerializedInputData() { return serializedInputData; }

    public boolean isRunning() { return isRunning; }

    public boolean isMemoryOnly() { return memoryOnly; }

    /** A copy with the running flag changed. */
    public @NonNull JobSpec withRunning(boolean running) {
        // Changes only the running flag; attempt count, next run time and both data strings stay
        // as stored.
        return new JobSpec(id, factoryKey, queueKey, createTime, nextRunAttemptTime, runAttempt, maxAttempts,
                maxBackoff, lifespan, maxInstances, serializedData, serializedInputData, running, memoryOnly);
    }

    /** A copy after a retry: new attempt counter, next run time and data. */
    public @NonNull JobSpec withRetry(boolean running, int runAttempt, long nextRunAttemptTime, @NonNull String serializedData) {
        // Replaces four fields at once: running flag, attempt counter, next run time and
        // serialized data. Input data, maxAttempts and lifespan stay as they were.
        return new JobSpec(id, factoryKey, queueKey, createTime, nextRunAttemptTime, runAttempt, maxAttempts,
                maxBackoff, lifespan, maxInstances, serializedData, serializedInputData, running, memoryOnly);
    }

    /** A copy with the input data (the output of the jobs it depended on). */
    public @NonNull JobSpec withInputData(@Nullable String serializedInputData) {
        // Keeps the current running flag and replaces only the input data, which may be null.
        return new JobSpec(id, factoryKey, queueKey, createTime, nextRunAttemptTime, runAttempt, maxAttempts,
                maxBackoff, lifespan, maxInstances, serializedData, serializedInputData, isRunning, memoryOnly);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        JobSpec jobSpec = (JobSpec) o;
        // Data strings are compared as whole strings, so equal data serialized with a different
        // member order counts as different.
        return createTime == jobSpec.createTime &&
                nextRunAttemptTime == jobSpec.nextRunAttemptTime &&
                runAttempt == jobSpec.runAttempt &&
                maxAttempts == jobSpec.maxAttempts &&
                maxBackoff == jobSpec.maxBackoff &&
                lifespan == jobSpec.lifespan &&
                maxInstances == jobSpec.maxInstances &&
                isRunning == jobSpec.isRunning &&
                memoryOnly == jobSpec.memoryOnly &&
                Objects.equals(id, jobSpec.id) &&
                Objects.equals(factoryKey, jobSpec.factoryKey) &&
                Objects.equals(queueKey, jobSpec.queueKey) &&
                Objects.equals(serializedData, jobSpec.serializedData) &&
                Objects.equals(serializedInputData, jobSpec.serializedInputData);
    }

    @Override
    public int hashCode() {
        // Hashes the same fourteen fields that equals compares, so equal specs always hash alike.
        return Objects.hash(id, factoryKey, queueKey, createTime, nextRunAttemptTime, runAttempt, maxAttempts,
                maxBackoff, lifespan, maxInstances, serializedData, serializedInputData, isRunning, memoryOnly);
    }

    @Override
    public @NonNull String toString() {
        // Locale.US keeps the numbers in ASCII digits whatever the device locale. Both data
        // strings are left out of the output, and maxInstances is printed before lifespan, unlike
        // the constructor order.
        return String.format(java.util.Locale.US,
                "id: JOB::%s | factoryKey: %s | queueKey: %s | createTime: %d | nextRunAttemptTime: %d | runAttempt: %d"
                        + " | maxAttempts: %d | maxBackoff: %d | maxInstances: %d | lifespan: %d | isRunning: %b | memoryOnly: %b",
                id, factoryKey, queueKey, createTime, nextRunAttemptTime, runAttempt, maxAttempts, maxBackoff,
                maxInstances, lifespan, isRunning, memoryOnly);
    }
}
