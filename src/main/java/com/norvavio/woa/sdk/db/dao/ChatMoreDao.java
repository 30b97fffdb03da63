/*
 * Reads and writes chat_more rows keyed by mid and chatId; findCommon routes its id list through
 * DaoUtil, whose callback runs findCommonInner on the list it gets.
 */
package com.norvavio.woa.sdk.db.dao;

import com.norvavio.woa.sdk.db.DaoUtil;
import com.norvavio.woa.sdk.db.entity.ChatMoreEntity;

import java.util.List;

public abstract class ChatMoreDao {

    public List<ChatMoreEntity> findCommon(long mid, List<Long> chatId){
        return DaoUtil.INSTANCE.executeBranchWithResult(chatId, (list)->{
            return findCommonInner(mid, list);
        });
    }

    public abstract void insert(ChatMoreEntity chatMore);

    public abstract void updateEntryTime(long mid, long chatId, long entryTime);

    public abstract void deleteAllCache(long unLoginId);

    protected abstract List<ChatMoreEntity> findCommonInner(long mid, List<Long> chatId);
}
