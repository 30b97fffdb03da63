package com.norvavio.woa.lib.jobmanager;

import android.app.job.JobInfo;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

/**
 * A condition a job waits for (for example a connection). Registered with the job manager by a
 * factory key; a job names the keys with {@link Job.Parameters.Builder#addConstraint(String)}.
 */
public interface Constraint {

    boolean isMet();

    @NonNull String getFactoryKey();

    /** Lets a system-scheduler based {@link Scheduler} express this constraint. Does nothing by default. */
    @RequiresApi(26)
    default void applyToJobInfo(@NonNull JobInfo.Builder jobInfoBuilder) {
    }

    interface Factory<T extends Constraint> {
        T create();
    }
}
