/*
 * Abstract message DAO whose concrete queries come from a subclass, with a few concrete methods
 * layered on top of them. The public methods that take a list pass it to DaoUtil.executeBranch or
 * executeBranchWithResult, which invoke the matching protected Inner query with a list of that
 * data. The fixed arguments such as mid and chatId are captured by the lambda unchanged.
 * deleteAllCache combines several abstract queries into one cleanup pass: it clears other mids
 * first, then trims each chat of the current mid.
 */
package com.norvavio.woa.sdk.db.dao;

import android.os.SystemClock;

import androidx.lifecycle.LiveData;

import com.norvavio.woa.sdk.db.DaoUtil;
import com.norvavio.woa.sdk.db.entity.MsgEntity;
import com.norvavio.woa.sdk.db.entity.MsgModel;
import com.norvavio.woa.sdk.db.entity.MsgQueryResultEntity;

import java.util.List;

import kotlin.Unit;

public abstract class MsgDao {

    public abstract void insert(MsgQueryResultEntity queryResult);

    public abstract void insert(MsgEntity msg);

    public abstract void insertIgnore(MsgEntity msg);

    public abstract void insertAll(List<MsgEntity> msgs);

    public abstract void insertAllForChatList(List<MsgEntity> msgs);

    public abstract long findLastSeq(final long mid, final long chatId);

    public abstract void delete(final long mid, final long msgId);

    public abstract void deleteFrom(final long mid, final long chatId, final long msgId);

    public abstract void deleteByLocalId(final long mid, final String localId, final long chatId);

    /**
     * Called by deleteByLocalIds with each list that DaoUtil hands to its lambda.
     */
    protected abstract void deleteByLocalIdsInner(long mid, List<String> localIds);

    public void deleteByLocalIds(long mid, List<String> localIds) {
        // The lambda returns Unit.INSTANCE because DaoUtil is a Kotlin object whose callback is a
        // function returning Unit. The Inner delete runs once for every list executeBranch passes
        // in.
        DaoUtil.INSTANCE.executeBranch(localIds, (List<String> dataToProcess) -> {
            deleteByLocalIdsInner(mid, dataToProcess);

            return Unit.INSTANCE;
        });
    }

    public abstract List<MsgEntity> findLastBatchMsg(final long mid, long chatId, int count);

    public abstract List<MsgEntity> loadMsgsEntityBySeq(final long mid, final long chatId, final long seq, final int limit);

    public abstract List<MsgEntity> loadMsgsEntityBySeqFirst(final long mid, final long chatId, final int limit);

    public abstract List<MsgModel> loadMsgsCommonFromSeq2Last(final long mid, final long chatId, long seq);

    public abstract LiveData<List<MsgModel>> loadMsgs(final long mid, final long chatId);

    // 按创建时间升序加载消息
    public abstract LiveData<List<MsgModel>> loadMsgsByCtimeAsc(final long mid, final long chatId);

    public abstract MsgModel findLastMsgModel(final long mid, final long chatId);

    public abstract long findLastMsgTime(long mid);

    public abstract long findLastMsgTimeInChat(long mid, long chatId);

    public abstract long findMaxSeqTimeInChat(long mid, long chatId, long maxSTime);

    public abstract MsgQueryResultEntity findQueryResult(long mid, long chatId);

    public abstract long findMaxLatestSeq(long mid);

    public abstract MsgEntity find(long mid, long msgId);

    public abstract MsgModel findModel(long mid, long msgId);

    public abstract MsgEntity find(long mid, long chatId, long msgId);

    public abstract MsgModel findModel(long mid, long chatId, long msgId);

    public abstract void updateProcessStatus(long mid, long chatId, long msgId, String status);

    protected abstract void updateProcessStatusInner(long mid, long chatId, List<Integer> types, String conditionStatus, String status);

    /**
     * Overload of the single-message updateProcessStatus. Only the type list goes through DaoUtil,
     * while chatId, conditionStatus and status are captured and passed unchanged to every Inner
     * call.
     */
    public void updateProcessStatus(long mid, long chatId, List<Integer> types, String conditionStatus, String status) {
        DaoUtil.INSTANCE.executeBranch(types, (List<Integer> dataToProcess) -> {
            updateProcessStatusInner(mid, chatId, dataToProcess, conditionStatus, status);
            return Unit.INSTANCE;
        });
    }

    public abstract void readMsg(long mid, long chatId);

    public abstract void updateMsgReadStatus(long mid, long chatId, long msgId, String status);

    public abstract void update(long mid, long chatId, long msgId, long sequence, boolean sync);

    public abstract List<MsgModel> findUnReadMeet(long mid, long chatId);

    public abstract void readMeetInfo(final long mid, final long chatId);

    public abstract LiveData<Integer> unReadCount(long mid);

    public abstract List<Long> getCurrChatIdList(final long mid);

    public abstract long getMostRecentMsgId(long chatId);

    public abstract void deleteOtherAccountCache(final long mid);

    public abstract void deleteAllMsgBeyondChat(final long mid, final long chatId, long maxSequence, long timeMsBefore);

    // 删除其他账号的缓存消息，以及当前账号各聊天会话中的旧缓存消息
    public void deleteAllCache(long mid, long timeMsBefore) {

        SystemClock.uptimeMillis();

        // Runs before the per-chat loop. If getCurrChatIdList then returns an empty list, this is
        // the only deletion performed.
        deleteOtherAccountCache(mid);

        List<Long> chatIdList = getCurrChatIdList(mid);   // 获取当前所有聊天会话ID列表

        // 遍历聊天会话ID列表的消息表删除指定聊天会话ID携带的缓存消息。
        for (Long chatId : chatIdList) {

            // The id returned here is passed as the maxSequence argument, and timeMsBefore is the
            // same for every chat.
            long maxId = getMostRecentMsgId(chatId);  // 获取指定聊天会话ID的最新消息ID。

            // 删除指定聊天会话ID携带的缓存消息。
            deleteAllMsgBeyondChat(mid, chatId, maxId, timeMsBefore);

        }
    }

    public abstract List<Long> fetchCacheMsgIdList(final long mid, final long chatId);

    public abstract int getMsgCountBefore(long mid, long seq);

    public abstract List<MsgModel> findLocalMsg(long mid);

    public abstract List<MsgEntity> findByMsgId(long mid, long msgId);

    protected abstract List<MsgEntity> findRecallMsgInner(long mid, List<Long> msgIds);


    public List<MsgEntity> findRecallMsg(long mid, List<Long> msgIds) {

        // The lambda returns each Inner query result to executeBranchWithResult, and that call's
        // return value is handed back as is.
        return DaoUtil.INSTANCE.executeBranchWithResult(msgIds, (List<Long> inputData) -> findRecallMsgInner(mid, inputData));
    }

    protected abstract int findCountByRangeInner(long mid, List<Long> msgIds);

    public int findCountByRange(long mid, List<Long> msgIds) {
        // A one-element array holds the running total because a Java lambda can only capture
        // effectively final locals. Each Inner count is added in, so two lists yielding 3 and 4
        // matches give 7. If the lambda is never invoked, the result stays 0.
        final int[] result = {0};

        DaoUtil.INSTANCE.executeBranch(msgIds, (List<Long> dataToProcess) -> {
            result[0] += findCountByRangeInner(mid, dataToProcess);

            return Unit.INSTANCE;
        });

        return result[0];
    }

    protected abstract List<MsgEntity> findMsgInChatByIdsInner(long mid, long chatId, List<Long> msgIds);

    public List<MsgEntity> findMsgInChatByIds(long mid, long chatId, List<Long> msgIds) {
        // Same routing as findRecallMsg, with chatId captured alongside mid so every Inner query
        // is limited to that chat.
        return DaoUtil.INSTANCE.executeBranchWithResult(msgIds, (List<Long> inputData) -> findMsgInChatByIdsInner(mid, chatId, inputData));
    }

    protected abstract List<MsgEntity> findMsgByIdsInner(long mid, List<Long> msgIds);

    public List<MsgEntity> findMsgByIds(long mid, List<Long> msgIds) {
        return DaoUtil.INSTANCE.executeBranchWithResult(msgIds, (List<Long> inputData) -> findMsgByIdsInner(mid, inputData));
    }

    public abstract long findMaxPos(long mid, long chatId);

    protected abstract List<MsgEntity> findByMsgIdListInner(
            long mid, long chatId, List<Long> msgIdList
    );

    public List<MsgEntity> findByMsgIdList(
            long mid, long chatId, List<Long> msgIdList
    ) {
        // Only msgIdList goes through DaoUtil, while mid and chatId stay fixed for every Inner
        // query.
        return DaoUtil.INSTANCE.executeBranchWithResult(msgIdList, (List<Long> inputData) -> findByMsgIdListInner(mid, chatId, inputData));
    }

    public abstract List<MsgEntity> loadFirstMsgs(long mid, int limit);

    public abstract List<MsgEntity> findChatAllGroupVoteMessage(long chatId);
}
