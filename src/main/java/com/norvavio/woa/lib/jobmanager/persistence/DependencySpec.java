/*
 * Records that one stored job depends on another, both given by id, plus a memory-only flag.
 * Equality and hash cover all three fields, and direction matters: (A, B) is not equal to (B, A).
 */
package com.norvavio.woa.lib.jobmanager.persistence;

import androidx.annotation.NonNull;

import java.util.Objects;

/** Says that job {@code jobId} may run only after job {@code dependsOnJobId} has finished. */
public final class DependencySpec {

    private final String jobId;
    private final String dependsOnJobId;
    private final boolean memoryOnly;

    public DependencySpec(@NonNull String jobId, @NonNull String dependsOnJobId, boolean memoryOnly) {
        this.jobId = jobId;
        this.dependsOnJobId = dependsOnJobId;
        this.memoryOnly = memoryOnly;
    }

    public @NonNull String getJobId() { return jobId; }

    public @NonNull String getDependsOnJobId() { return dependsOnJobId; }

    public boolean isMemoryOnly() { return memoryOnly; }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        DependencySpec that = (DependencySpec) o;
        // The two ids are compared in their own roles, so swapping them gives an unequal spec.
        return memoryOnly == that.memoryOnly && Objects.equals(jobId, that.jobId)
                && Objects.equals(dependsOnJobId, that.dependsOnJobId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(jobId, dependsOnJobId, memoryOnly);
    }

    @Override
    public @NonNull String toString() {
        // Both ids are printed with the JOB:: prefix that JobSpec uses, so log lines can be
        // matched across the three spec types.
        return "jobSpecId: JOB::" + jobId + " | dependsOnJobSpecId: JOB::" + dependsOnJobId + " | memoryOnly: " + memoryOnly;
    }
}
