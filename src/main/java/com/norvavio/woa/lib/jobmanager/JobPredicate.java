package com.norvavio.woa.lib.jobmanager;

import androidx.annotation.NonNull;

import com.norvavio.woa.lib.jobmanager.persistence.JobSpec;

/** Chooses which jobs a runner may take. */
public interface JobPredicate {

    JobPredicate NONE = jobSpec -> true;

    boolean shouldRun(@NonNull JobSpec jobSpec);
}
