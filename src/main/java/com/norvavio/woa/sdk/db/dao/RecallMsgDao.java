/*
 * Abstract DAO for RecallMsgEntity records looked up by mid and a message id; findRecallMsg
 * returns observable LiveData while findRecallMsgCommon returns the entity directly.
 */
package com.norvavio.woa.sdk.db.dao;

import androidx.lifecycle.LiveData;

import com.norvavio.woa.sdk.db.entity.RecallMsgEntity;

public abstract class RecallMsgDao {

    public abstract void insert(RecallMsgEntity msg);

    public abstract LiveData<RecallMsgEntity> findRecallMsg(long mid, long msgId);

    public abstract RecallMsgEntity findRecallMsgCommon(long mid, long msgId);

    public abstract void delete(long mid, long recallMsgId);

    public abstract void deleteAllCache(long mid);
}
