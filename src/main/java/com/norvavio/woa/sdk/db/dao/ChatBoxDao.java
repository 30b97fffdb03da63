/*
 * Room DAO contract for chat box records. Lookup and deletion go by an integer type, while unread
 * counters, sequence values, and sticky and delete flags are updated by chat id. Every method runs
 * synchronously except loadBizUnReadCount, which returns LiveData so observers receive new counts.
 */
package com.norvavio.woa.sdk.db.dao;

import androidx.lifecycle.LiveData;

import com.norvavio.woa.sdk.db.entity.BoxEntity;

import java.util.List;

public interface ChatBoxDao {

    void insert(BoxEntity entity);

    /**
     * Overloaded: without arguments it returns a list of boxes, and with a type it returns a
     * single BoxEntity.
     */
    List<BoxEntity> findChatBox();

    BoxEntity findChatBox(int type);

    void delete(int type);

    void increaseUnReadChatBox(long chatId, long incr);

    void resetUnReadChatBox(long chatId, long seq);

    void updateUnReadChatBox(long chatId, int unread, long lastseq);

    void increaseUnReadBiz(long chatId, long incr);

    void resetUnReadBiz(long chatId, long seq);

    void updateUnReadBiz(long chatId, int unread, long biz);

    void updateOptSticky(long chatId, boolean optSticky);


    void updateOptDelete(long chatId, boolean optDelete);


    void updateLastReadSeq(long chatId, long lastReadSeq);

    /**
     * The only observable query here; the LiveData delivers a new Integer to observers as the
     * count changes.
     */
    LiveData<Integer> loadBizUnReadCount(int type);

    void updateSeq(long chatId, long seq);
}
