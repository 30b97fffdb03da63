/*
 * Accepts a job only when its factory key is one of the keys given at construction.
 */
package com.norvavio.woa.lib.jobmanager.impl;

import androidx.annotation.NonNull;

import com.norvavio.woa.lib.jobmanager.JobPredicate;
import com.norvavio.woa.lib.jobmanager.persistence.JobSpec;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/** Lets a runner take only jobs of the given factory keys. */
public final class FactoryJobPredicate implements JobPredicate {

    private final Set<String> factories;

    public FactoryJobPredicate(@NonNull String... factories) {
        // Duplicate keys collapse into one, and with no keys at all the predicate accepts no job.
        this.factories = new HashSet<>(Arrays.asList(factories));
    }

    @Override
    public boolean shouldRun(@NonNull JobSpec jobSpec) {
        // The match is an exact, case-sensitive string comparison.
        return factories.contains(jobSpec.getFactoryKey());
    }
}
