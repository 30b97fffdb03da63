/*
 * Room DAO for cached audio text rows keyed by user id, chat id and message id. Queries are
 * abstract and implemented by AudioTextDao_Impl, while bulk deletion passes through DaoUtil before
 * reaching the abstract inner delete.
 */
package com.norvavio.woa.sdk.db.dao;

import androidx.lifecycle.LiveData;

import com.norvavio.woa.sdk.db.DaoUtil;
import com.norvavio.woa.sdk.db.entity.AudioTextEntity;

import java.util.List;

import kotlin.Unit;

public abstract class AudioTextDao {

    public abstract void insert(AudioTextEntity audioTextEntity);

    public abstract LiveData<List<AudioTextEntity>> getAudioTexts(long mid, long chatId);


    public abstract LiveData<List<AudioTextEntity>> getAudioTextsWithLimit(long mid, long chatId, int limitCount);

    public abstract AudioTextEntity find(long mid, long chatId, long msgId);


    /**
     * Hands msgIdList to DaoUtil.executeBranch, whose callback runs deleteAllCacheInner on each id
     * list it receives. The callback returns Unit.INSTANCE because it implements a Kotlin function
     * returning Unit.
     */
    public void deleteAllCache(long curMid, List<Long> msgIdList) {
        DaoUtil.INSTANCE.executeBranch(msgIdList, longs -> {
            deleteAllCacheInner(curMid, longs);
            return Unit.INSTANCE;
        });
    }

    protected abstract void deleteAllCacheInner(long curMid, List<Long> msgIdList);

}
