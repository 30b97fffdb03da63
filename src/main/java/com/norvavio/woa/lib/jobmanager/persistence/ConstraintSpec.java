/*
 * Links a stored job, by its id, to one constraint factory key, with a flag for whether the record
 * is memory only. Equality and hash cover all three fields, so specs that differ only in the
 * memory-only flag are different.
 */
package com.norvavio.woa.lib.jobmanager.persistence;

import androidx.annotation.NonNull;

import java.util.Objects;

/** One constraint of a stored job, by the key of the constraint factory. */
public final class ConstraintSpec {

    private final String jobSpecId;
    private final String factoryKey;
    private final boolean memoryOnly;

    public ConstraintSpec(@NonNull String jobSpecId, @NonNull String factoryKey, boolean memoryOnly) {
        this.jobSpecId = jobSpecId;
        this.factoryKey = factoryKey;
        this.memoryOnly = memoryOnly;
    }

    public @NonNull String getJobSpecId() { return jobSpecId; }

    public @NonNull String getFactoryKey() { return factoryKey; }

    public boolean isMemoryOnly() { return memoryOnly; }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ConstraintSpec that = (ConstraintSpec) o;
        // The memory-only flag takes part in equality, so the same job and factory key with
        // different flags do not match.
        return memoryOnly == that.memoryOnly && Objects.equals(jobSpecId, that.jobSpecId)
                && Objects.equals(factoryKey, that.factoryKey);
    }

    @Override
    public int hashCode() {
        return Objects.hash(jobSpecId, factoryKey, memoryOnly);
    }

    @Override
    public @NonNull String toString() {
        // The job id is printed with a JOB:: prefix, matching how JobSpec and DependencySpec print
        // job ids.
        return "jobSpecId: JOB::" + jobSpecId + " | factoryKey: " + factoryKey + " | memoryOnly: " + memoryOnly;
    }
}
