/*
 * Declares storage of per-message send status and progress. find and findStatus take id before
 * mid, while update and delete take m_id first.
 */
package com.norvavio.woa.sdk.db.dao;

import androidx.lifecycle.LiveData;

import com.norvavio.woa.sdk.db.entity.MessageStatus;

import java.util.List;

public interface MessageStatusDao {

    void insert(MessageStatus ms);

    void update(long m_id, long id, int progress, int status);

    void delete(long m_id, long id);

    MessageStatus find(long id, long mid);

    List<MessageStatus> findAllSendingStatus(long mid, int message_status);

    LiveData<MessageStatus> findStatus(long id, long mid);
}
