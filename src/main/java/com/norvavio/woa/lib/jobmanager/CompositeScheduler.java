/*
 * Lets several schedulers act as one.
 */
package com.norvavio.woa.lib.jobmanager;

import androidx.annotation.NonNull;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Passes each schedule call on to all of its schedulers, in order. */
public class CompositeScheduler implements Scheduler {

    private final List<Scheduler> schedulers;

    public CompositeScheduler(@NonNull Scheduler... schedulers) {
        // Keeps the schedulers in argument order behind an unmodifiable view.
        this.schedulers = Collections.unmodifiableList(Arrays.asList(schedulers));
    }

    @Override
    public void schedule(long delay, @NonNull List<Constraint> constraints) {
        for (Scheduler scheduler : schedulers) {
            // Each scheduler gets the same delay and constraint list in turn; if one throws, the
            // ones after it are not called.
            scheduler.schedule(delay, constraints);
        }
    }
}
