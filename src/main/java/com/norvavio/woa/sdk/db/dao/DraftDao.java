/*
 * Declares the draft table operations: bulk and single insert, two deletes, and a lookup of one
 * draft by two ids.
 */
package com.norvavio.woa.sdk.db.dao;

import com.norvavio.woa.sdk.db.entity.DraftEntity;

import java.util.List;

public abstract class DraftDao {
    public abstract void insertAll(List<DraftEntity> drafts);

    public abstract void insert(DraftEntity draftEntity);

    public abstract void delete(long mId, long chatId);

    public abstract void deleteAllCache(long mid);

    public abstract DraftEntity findDraftCommon(long mId, long chatId);

}
