/*
 * Groups one JobSpec with its constraint and dependency specs so they can be inserted together.
 * The lists are kept as passed, without copying, so a caller who later changes them changes this
 * spec too. Equality compares the job spec and both lists.
 */
package com.norvavio.woa.lib.jobmanager.persistence;

import androidx.annotation.NonNull;

import java.util.List;
import java.util.Objects;

/** A job together with its constraints and dependencies, as inserted in one go. */
public final class FullSpec {

    private final JobSpec jobSpec;
    private final List<ConstraintSpec> constraintSpecs;
    private final List<DependencySpec> dependencySpecs;

    public FullSpec(@NonNull JobSpec jobSpec,
                    @NonNull List<ConstraintSpec> constraintSpecs,
                    @NonNull List<DependencySpec> dependencySpecs) {
        this.jobSpec = jobSpec;
        this.constraintSpecs = constraintSpecs;
        this.dependencySpecs = dependencySpecs;
    }

    public @NonNull JobSpec getJobSpec() { return jobSpec; }

    public @NonNull List<ConstraintSpec> getConstraintSpecs() { return constraintSpecs; }

    public @NonNull List<DependencySpec> getDependencySpecs() { return dependencySpecs; }

    /**
     * Memory-only status is taken from the job spec alone; the flags on the constraint and
     * dependency specs are not consulted.
     */
    public boolean isMemoryOnly() { return jobSpec.isMemoryOnly(); }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        FullSpec fullSpec = (FullSpec) o;
        // List equality depends on order, so the same constraints in a different order make
        // unequal FullSpecs.
        return Objects.equals(jobSpec, fullSpec.jobSpec)
                && Objects.equals(constraintSpecs, fullSpec.constraintSpecs)
                && Objects.equals(dependencySpecs, fullSpec.dependencySpecs);
    }

    @Override
    public int hashCode() {
        return Objects.hash(jobSpec, constraintSpecs, dependencySpecs);
    }
}
