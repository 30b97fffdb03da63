/*
 * Builds one log line per call from a job's id, simple class name, optional tag, event text and
 * parameters; the only inputs are the job and the current clock.
 */
package com.norvavio.woa.lib.jobmanager;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.Locale;

/** Puts a job's id, class, attempt and age in front of a log message. */
public final class JobLogger {

    private JobLogger() {
    }

    public static @NonNull String format(@NonNull Job job, @NonNull String event) {
        // An empty extra tag makes the three-argument form leave out the bracketed tag entirely.
        return format(job, "", event);
    }

    public static @NonNull String format(@NonNull Job job, @NonNull String extraTag, @NonNull String event) {
        String id = job.getId();
        String tag = TextUtils.isEmpty(extraTag) ? "" : "[" + extraTag + "]";
        long timeSinceSubmission = System.currentTimeMillis() - job.getParameters().getCreateTime();
        // The stored run attempt is shown one higher, so a job at run attempt 0 with max attempts
        // 3 prints "Run Attempt: 1/3".
        int runAttempt = job.getRunAttempt() + 1;
        String maxAttempts = job.getParameters().getMaxAttempts() == Job.Parameters.UNLIMITED
                ? "Unlimited"
                : String.valueOf(job.getParameters().getMaxAttempts());
        String lifespan = job.getParameters().getLifespan() == Job.Parameters.IMMORTAL
                ? "Immortal"
                : job.getParameters().getLifespan() + " ms";
        // Locale.US keeps the millisecond and attempt numbers in ASCII digits whatever the device
        // locale.
        return String.format(Locale.US,
                "[%s][%s]%s %s (Time Since Submission: %d ms, Lifespan: %s, Run Attempt: %d/%s, Queue: %s)",
                "JOB::" + id, job.getClass().getSimpleName(), tag, event, timeSinceSubmission, lifespan,
                runAttempt, maxAttempts, job.getParameters().getQueue());
    }
}
