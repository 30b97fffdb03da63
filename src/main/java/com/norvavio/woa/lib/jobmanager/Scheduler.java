package com.norvavio.woa.lib.jobmanager;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * Wakes the job manager up later: after {@code delay} ms, or (for system schedulers) when the
 * constraints may be met.
 */
public interface Scheduler {
    void schedule(long delay, @NonNull List<Constraint> constraints);
}
