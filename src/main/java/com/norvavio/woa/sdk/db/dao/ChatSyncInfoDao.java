/*
 * Keeps per-user sync sequences: a full insert, separate max and min updates with the stickied
 * flag set alongside min, and a lookup.
 */
package com.norvavio.woa.sdk.db.dao;

import com.norvavio.woa.sdk.db.entity.ChatSyncInfoEntity;

public abstract class ChatSyncInfoDao {

    public abstract void insert(ChatSyncInfoEntity info);

    public abstract void updateMaxSeq(long userId, long seq);

    public abstract void updateMinSeq(long userId, long seq, boolean minHasStickied);

    public abstract ChatSyncInfoEntity find(long userId);

}
