/*
 * Supplies executors that each run their tasks one at a time on a single daemon thread carrying
 * the given name.
 */
package com.norvavio.woa.lib.jobmanager.impl;

import androidx.annotation.NonNull;

import com.norvavio.woa.lib.jobmanager.ExecutorFactory;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** One named background (daemon) thread. */
public class DefaultExecutorFactory implements ExecutorFactory {
    @Override
    public @NonNull ExecutorService newSingleThreadExecutor(@NonNull String name) {
        // Each call creates a new executor; if its thread dies from a failure, the executor asks
        // this factory again, so the replacement gets the same name.
        return Executors.newSingleThreadExecutor(r -> {
            Thread thread = new Thread(r, name);
            thread.setDaemon(true);
            return thread;
        });
    }
}
