package com.norvavio.woa.lib.jobmanager;

import androidx.annotation.NonNull;

import java.util.concurrent.ExecutorService;

/** Makes the single thread the job manager does its bookkeeping on. */
public interface ExecutorFactory {
    @NonNull ExecutorService newSingleThreadExecutor(@NonNull String name);
}
