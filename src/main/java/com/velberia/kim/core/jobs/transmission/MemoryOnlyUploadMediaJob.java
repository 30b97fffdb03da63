/*
 * Defines an UploadMediaJob whose public constructor fills in fixed job parameters, so callers
 * pass only the message and file details. Jobs are built memory-only, expire after one day and
 * allow five attempts. They are gated by the named constraint RetryWhenWsConnectedConstraint and
 * queued under their task id.
 */
package com.velberia.kim.core.jobs.transmission;

import com.norvavio.woa.lib.jobmanager.Job;

import java.util.concurrent.TimeUnit;

public class MemoryOnlyUploadMediaJob extends UploadMediaJob{
    public MemoryOnlyUploadMediaJob(String localMsgId, String taskId, long chatId, String url, String name, int fileType) {
        // String concatenation turns a null taskId into the queue name "null" rather than failing,
        // so all such jobs would share one queue.
        this(new Job.Parameters.Builder()
                        .addConstraint("RetryWhenWsConnectedConstraint")
                        .setQueue(taskId + "")
                        .setLifespan(TimeUnit.DAYS.toMillis(1))
                        .setMaxAttempts(5)
                        .setMemoryOnly(true)
                        .build(),
                localMsgId,
                taskId,
                chatId,
                url,
                name,
                fileType);
    }

    /**
     * Lets a subclass supply its own parameters while passing the same upload fields to
     * UploadMediaJob unchanged.
     */
    protected MemoryOnlyUploadMediaJob(Job.Parameters parameters, String localMsgId, String taskId, long chatId, String url, String name, int fileType) {
        super(parameters, localMsgId, taskId, chatId,url, name, fileType);
    }

}
