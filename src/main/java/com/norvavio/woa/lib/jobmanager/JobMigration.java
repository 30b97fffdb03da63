package com.norvavio.woa.lib.jobmanager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Rewrites stored jobs from the version before {@link #getEndVersion()} to that version, for
 * example to rename a factory key or change the data layout.
 */
public abstract class JobMigration {

    private final int endVersion;

    protected JobMigration(int endVersion) {
        this.endVersion = endVersion;
    }

    protected abstract @NonNull JobData migrate(@NonNull JobData jobData);

    public int getEndVersion() {
        return endVersion;
    }

    /** The parts of a stored job a migration may change. */
    public static class JobData {

        private final String factoryKey;
        private final String queueKey;
        private final Data data;

        public JobData(@NonNull String factoryKey, @Nullable String queueKey, @NonNull Data data) {
            this.factoryKey = factoryKey;
            this.queueKey = queueKey;
            this.data = data;
        }

        public @NonNull JobData withFactoryKey(@NonNull String newFactoryKey) {
            return new JobData(newFactoryKey, queueKey, data);
        }

        public @NonNull JobData withQueueKey(@Nullable String newQueueKey) {
            return new JobData(factoryKey, newQueueKey, data);
        }

        public @NonNull JobData withData(@NonNull Data newData) {
            return new JobData(factoryKey, queueKey, newData);
        }

        public @NonNull String getFactoryKey() {
            return factoryKey;
        }

        public @Nullable String getQueueKey() {
            return queueKey;
        }

        public @NonNull Data getData() {
            return data;
        }
    }
}
