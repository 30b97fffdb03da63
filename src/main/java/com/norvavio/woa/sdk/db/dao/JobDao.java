/*
 * Declares operations on stored jobs: reading them all as a raw Cursor, inserting, deleting by job
 * id, three update overloads keyed by a job id string, and one status change that takes no id.
 */
package com.norvavio.woa.sdk.db.dao;

import android.database.Cursor;

import com.norvavio.woa.sdk.db.entity.job.Jobs;

public interface JobDao {
    Cursor getAllJobs();

    void update(int status, String jobId);

    void update(int flag, int status, long modifyTime, String jobId, String result);

    void updateAllJobsToBePending(int status);

    void delete(String jobId);

    void insert(Jobs jobs);

    void update(String jobId, String name, long chatId, int jobType, int status, long modifyTime, String info, long createTime, int priority, long itemCount, String result, int type, String message);
}
