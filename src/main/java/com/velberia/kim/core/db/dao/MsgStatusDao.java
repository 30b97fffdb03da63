package com.velberia.kim.core.db.dao;

import com.velberia.kim.core.db.entity.MsgStatusEntity;

/**
 * The send state and upload progress of messages being sent, by the message's local row id.
 */
public interface MsgStatusDao {

    void insert(MsgStatusEntity message);

    void deleteById(long msgSeq);

    void updateProgressAndStatus(long msgSeq, int progress, int status);

    void updateProgress(long msgSeq, int progress);

    MsgStatusEntity getById(long msgSeq);
}
