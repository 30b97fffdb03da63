/*
 * Keeps the job manager's stored-data version as one int in a private SharedPreferences file of
 * its own. Reads and writes go through the application context, so the same file is used whatever
 * context the caller passes.
 */
package com.norvavio.woa.lib.jobmanager.utils;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

/** The job manager's own small settings: the data version its stored jobs were migrated to. */
public final class TextSecurePreferences {

    private static final String PREFS_NAME = "woa_job_manager";
    private static final String JOB_MANAGER_VERSION = "pref_job_manager_version";

    private TextSecurePreferences() {
    }

    private static SharedPreferences prefs(@NonNull Context context) {
        // Using the application context means that any context, such as an activity or a service,
        // reaches the same preferences file.
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static int getJobManagerVersion(@NonNull Context context, int defaultValue) {
        // Returns defaultValue until a version has been written for the first time.
        return prefs(context).getInt(JOB_MANAGER_VERSION, defaultValue);
    }

    public static void setJobManagerVersion(@NonNull Context context, int version) {
        // apply updates the in-memory value at once, so a read right after sees it; the write to
        // disk happens in the background.
        prefs(context).edit().putInt(JOB_MANAGER_VERSION, version).apply();
    }
}
