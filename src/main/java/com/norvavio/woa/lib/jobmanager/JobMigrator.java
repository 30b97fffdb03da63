/*
 * Migrates every stored job through a chain of version steps. The constructor checks that there is
 * exactly one migration for each version from 2 up to currentVersion, given in order, and indexes
 * them by end version. migrate then walks from lastSeenVersion up to currentVersion. Each step
 * reads all jobs from storage fresh, passes factory key, queue key and deserialized data through
 * that step's migration, and writes them back before the next step starts, so each step sees the
 * output of the one before.
 */
package com.norvavio.woa.lib.jobmanager;

import androidx.annotation.NonNull;

import com.norvavio.woa.lib.jobmanager.persistence.JobSpec;
import com.norvavio.woa.lib.jobmanager.persistence.JobStorage;
import com.norvavio.woa.lib.wlog.WLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Brings the stored jobs from the version last seen to the current one, one migration per version
 * step. Migrations must exist for every version after {@code lastSeenVersion} up to
 * {@code currentVersion}.
 */
public class JobMigrator {

    private static final String TAG = "JobMigrator";

    private final int lastSeenVersion;
    private final int currentVersion;
    private final Map<Integer, JobMigration> migrations;

    public JobMigrator(int lastSeenVersion, int currentVersion, @NonNull List<JobMigration> migrations) {
        this.lastSeenVersion = lastSeenVersion;
        this.currentVersion = currentVersion;
        this.migrations = new HashMap<>();

        // Versions start at 1, so a currentVersion of 3 needs exactly two migrations, and a list
        // of any other size fails here.
        if (migrations.size() != currentVersion - 1) {
            throw new AssertionError("You must have a migration for every version!");
        }
        for (int i = 0; i < migrations.size(); i++) {
            JobMigration migration = migrations.get(i);
            // List position fixes the end version: index 0 must end at 2 and index 1 at 3, so a
            // complete but unsorted list still fails.
            if (migration.getEndVersion() != i + 2) {
                throw new AssertionError("Missing migration for version " + (i + 2) + "!");
            }
            this.migrations.put(migration.getEndVersion(), migration);
        }
    }

    /** Runs the migrations needed and returns the version the stored jobs are now at. */
    public int migrate(@NonNull JobStorage jobStorage, @NonNull Data.Serializer dataSerializer) {
        // With lastSeenVersion 1 and currentVersion 3, this runs the migration to 2 and then the
        // one to 3. If lastSeenVersion is already at or above currentVersion, nothing runs and
        // currentVersion is still returned.
        for (int i = lastSeenVersion; i < currentVersion; i++) {
            WLog.log(TAG, "Migrating from " + i + " to " + (i + 1));
            JobMigration migration = migrations.get(i + 1);
            // Reached only when lastSeenVersion is below 1, because the constructor has already
            // placed migrations 2 through currentVersion.
            if (migration == null) {
                throw new AssertionError("No migration for version " + (i + 1));
            }
            List<JobSpec> updated = new ArrayList<>();
            for (JobSpec jobSpec : jobStorage.getAllJobSpecs()) {
                Data data = dataSerializer.deserialize(jobSpec.getSerializedData());
                JobMigration.JobData jobData = new JobMigration.JobData(jobSpec.getFactoryKey(), jobSpec.getQueueKey(), data);
                JobMigration.JobData migrated = migration.migrate(jobData);
                // Only factory key, queue key and data come from the migration; id, timing,
                // counters, input data and both flags are copied as stored.
                updated.add(new JobSpec(jobSpec.getId(),
                        migrated.getFactoryKey(),
                        migrated.getQueueKey(),
                        jobSpec.getCreateTime(),
                        jobSpec.getNextRunAttemptTime(),
                        jobSpec.getRunAttempt(),
                        jobSpec.getMaxAttempts(),
                        jobSpec.getMaxBackoff(),
                        jobSpec.getLifespan(),
                        jobSpec.getMaxInstances(),
                        dataSerializer.serialize(migrated.getData()),
                        jobSpec.getSerializedInputData(),
                        jobSpec.isRunning(),
                        jobSpec.isMemoryOnly()));
            }
            jobStorage.updateJobs(updated);
        }
        return currentVersion;
    }
}
