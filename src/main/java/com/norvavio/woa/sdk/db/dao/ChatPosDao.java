/*
 * Stores a position per chat id; deleteAllCache routes its id list through DaoUtil, whose callback
 * runs deleteAllCacheInner and returns Unit as the Kotlin lambda requires.
 */
package com.norvavio.woa.sdk.db.dao;

import com.norvavio.woa.sdk.db.DaoUtil;
import com.norvavio.woa.sdk.db.entity.ChatPosEntity;

import java.util.List;

import kotlin.Unit;

public abstract class ChatPosDao {

    public abstract void insert(ChatPosEntity chatPos);

    public void deleteAllCache(List<Long> chatId){
        DaoUtil.INSTANCE.executeBranch(chatId, (list)->{
            deleteAllCacheInner(list);
            return Unit.INSTANCE;
        });
    }

    public abstract ChatPosEntity find(long chatId);

    protected abstract void deleteAllCacheInner(List<Long> chatIds);

}
