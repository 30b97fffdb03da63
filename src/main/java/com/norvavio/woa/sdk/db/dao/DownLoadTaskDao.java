/*
 * Declares operations on stored DownloadTask records: insert, lookup by id or by source id with or
 * without a mime type, listing, and deletion.
 */
package com.norvavio.woa.sdk.db.dao;

import com.norvavio.woa.sdk.db.entity.DownloadTask;

import java.util.List;

public interface DownLoadTaskDao {

    void insert(DownloadTask downloadTasks);

    DownloadTask getByMsgId(long source_id, String mimeType);

    List<DownloadTask> getAllDownloadingTask();

    DownloadTask getByMsgId(long source_id);

    void delete(long msg_id);

    void delete(long msg_id, String mimeType);

    void deleteAllDoading();

    DownloadTask find(long id);

}
