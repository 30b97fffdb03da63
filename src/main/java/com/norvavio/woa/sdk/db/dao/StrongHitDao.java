/*
 * Declares strong_hit storage in which the list-based delete, the cache delete and the latest-hit
 * query pass the chat id list through DaoUtil. DaoUtil calls the matching protected inner method
 * with the lists it supplies. Single-row inserts, and deletes by chat or by chat and message, are
 * left to the subclass.
 */
package com.norvavio.woa.sdk.db.dao;

import androidx.lifecycle.LiveData;

import com.norvavio.woa.sdk.db.DaoUtil;
import com.norvavio.woa.sdk.db.entity.StrongHitEntity;

import java.util.List;

import kotlin.Unit;

public abstract class StrongHitDao {
    public abstract void insert(StrongHitEntity strongHitEntity);

    public abstract void insertAll(List<StrongHitEntity> strongHitEntities);

    public void delete(List<Long> chatIds) {
        DaoUtil.INSTANCE.executeBranch(chatIds, (List<Long> chats) -> {
            deleteInner(chats);
            return Unit.INSTANCE;
        });
    }

    public LiveData<List<StrongHitEntity>> lastStrongHit(List<Long> chatIds) {
        return DaoUtil.INSTANCE.executeBranchWithLiveData(chatIds, this::lastStrongHitInner);
    }

    protected abstract LiveData<List<StrongHitEntity>> lastStrongHitInner(List<Long> chatIds);

    protected abstract void deleteInner(List<Long> chatIds);

    public abstract void delete(long chatId);

    public void deleteAllCache(List<Long> chatIds) {
        DaoUtil.INSTANCE.executeBranch(chatIds, (List<Long> chats) -> {
            deleteAllCacheInner(chats);
            return Unit.INSTANCE;
        });
    }

    protected abstract void deleteAllCacheInner(List<Long> chatIds);

    public abstract void delete(long chatId, long msgId);
}
