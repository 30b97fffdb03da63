/*
 * Deletes relation_msg_id data for many chats by passing the chat id list to
 * DaoUtil.executeBranch, which calls deleteAllCacheInner with each list it supplies. Saving and
 * loading are left to the subclass.
 */
package com.norvavio.woa.sdk.db.dao;

import com.norvavio.woa.sdk.db.DaoUtil;
import com.norvavio.woa.sdk.db.entity.RelationMsgIdEntity;

import java.util.List;

import kotlin.Unit;

public abstract class RelationMsgIdDao {
    public abstract void save(List<RelationMsgIdEntity> relationEntities);

    public void deleteAllCache(List<Long> chatIds) {
        DaoUtil.INSTANCE.executeBranch(chatIds, (List<Long> ids) -> {
            deleteAllCacheInner(ids);
            return Unit.INSTANCE;
        });
    }

    protected abstract void deleteAllCacheInner(final List<Long> chatIds);

    public abstract List<Long> loadRelationMsgIDs(String relationId, int type, long mid);
}
