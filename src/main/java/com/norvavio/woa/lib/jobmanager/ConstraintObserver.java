package com.norvavio.woa.lib.jobmanager;

import androidx.annotation.NonNull;

/** Watches for a condition to become true and then tells the job manager to look at waiting jobs again. */
public interface ConstraintObserver {

    void register(@NonNull Notifier notifier);

    interface Notifier {
        void onConstraintMet(@NonNull String reason);
    }
}
