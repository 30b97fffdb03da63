package com.velberia.kim.core.jobs.transmission;

/**
 * One upload progress step: bytes written so far, the total and whether it is done.
 */
public class ProgressModel {
    private final long currentBytes;
    private final long totalBytes;
    private final boolean done;

    public ProgressModel(long currentBytes, long totalBytes, boolean done) {
        this.currentBytes = currentBytes;
        this.totalBytes = totalBytes;
        this.done = done;
    }

    public long getCurrentBytes() {
        return currentBytes;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    public boolean isDone() {
        return done;
    }
}
