/*
 * Declares the query and update contract for chat rows, with most calls scoped by a mid plus a
 * chatId. Reads come back either as plain values or as LiveData, and writes each touch a narrow
 * set of columns such as options, read counts, latest message id and sequence, names and images.
 * Three concrete methods take a list of chat ids and hand it to a DaoUtil helper together with a
 * lambda. That lambda runs the matching abstract Inner method on the list the helper passes in, so
 * an implementing subclass only supplies the per-list query. findBasesInner is public, so it can
 * also be called without going through DaoUtil.
 */
package com.norvavio.woa.sdk.db.dao;

import androidx.lifecycle.LiveData;

import com.norvavio.woa.sdk.db.DaoUtil;
import com.norvavio.woa.sdk.db.entity.ChatEntity;
import com.norvavio.woa.sdk.db.entity.ChatModel;
import com.norvavio.woa.sdk.db.entity.ChatQueryResultEntity;
import com.norvavio.woa.sdk.db.entity.ChatUpdateImage;
import com.norvavio.woa.sdk.db.entity.RobotChat;

import java.util.List;

import kotlin.Unit;

public abstract class ChatDao {

    /**
     * 更新聊天图片的方法
     */
    public abstract void updateImage(ChatUpdateImage chatUpdateImage);

    /**
     * 更新聊天图片的方法
     */
    public abstract void updateImage(List<ChatUpdateImage> chatUpdateImages);

    /**
     * Single-chat overload; the list overload further down also takes an image and routes through
     * DaoUtil.
     */
    public abstract void updateSingleChatImage(long mid, long chatId, String name);

    public abstract void updateGroupAvatarType(long mid, long chatId, String avatarType);

    public abstract void updateGroupChatImage(long mid, long chatId, String image);

    /**
     * @param mid 用户id
     */
    public abstract LiveData<List<ChatModel>> loadChats(long mid);


    /**
     * This method and the next return a primitive long, so a caller never sees null; what comes
     * back when no chat matches is decided by the implementation.
     */
    public abstract long findSecondChatsMinLatestSeq(long mid);

    public abstract long findFirstChatsMaxLatestSeq(long mid);

    public abstract List<ChatModel> loadChatsCommon(long mid);

    /**
     * @param mid 用户id
     */
    public abstract LiveData<List<ChatEntity>> loadChatsEntry(long mid, int offset, int limit);

    public abstract LiveData<List<ChatEntity>> loadAllChatsEntry();

    public abstract LiveData<Integer> unReadChatCount(long mid);

    public abstract LiveData<Integer> unReadCount(long mid);

    public abstract LiveData<Integer> findUnReadChatCountByChatType(long mid, int chatType);

    public abstract void updateUnprocessedCount(long mid, long chatId, int unprocessedCount);

    /**
     * Returns a plain int rather than LiveData, so the value comes back synchronously on the
     * calling thread.
     */
    public abstract int findUnprocessedCount(long mid, long chatId);

    public abstract LiveData<Integer> findUnReadChatCount(long mid);

    public abstract LiveData<ChatModel> findChat(long mid, long chatId);

    public abstract LiveData<List<ChatModel>> findChatByType(long mid, int chatType);

    public abstract void updateRobotChat(RobotChat robotChat);


    public abstract void insert(ChatQueryResultEntity chatQueryResultEntity);

    public abstract ChatQueryResultEntity findQueryResult(long mid);

    public abstract void updateLastMsgId(long mid, long chatId, long msgId, long msgSeq);

    public abstract void updateLastMsgIdAndPlus(long mid, long chatId, long msgId, long msgSeq, long plusCount);

    public abstract void updateLastMsgIdZeroUnRead(long mid, long chatId, long msgId, long msgSeq, long lastReadSeq);

    public abstract void updateUnReadCount(long mid, long chatId, int unReadCount);

    public abstract void updateLastReadMsgSeq(long mid, long chatId, long readMsgSeq);

    public abstract void insertBaseIgnore(List<ChatEntity> arg);

    public abstract void insertAll(List<ChatEntity> arg);

    public abstract void updateBaseIgnore(List<ChatEntity> arg);

    /**
     * Sends the id list to DaoUtil.executeBranch, whose callback forwards mid, image and name
     * unchanged to updateSingleChatImageInner for the list it is given.
     */
    public void updateSingleChatImage(long mid, List<Long> chatId, String image, String name) {
        DaoUtil.INSTANCE.executeBranch(chatId, (list) -> {
            updateSingleChatImageInner(mid, list, image, name);
            // The callback is a Kotlin function type returning Unit, so it must return
            // Unit.INSTANCE even though the update produces nothing.
            return Unit.INSTANCE;
        });
    }

    /**
     * Takes the id list first and mid second, the reverse of findChats. The list
     * executeBranchWithResult returns after running findBasesInner is passed straight back.
     */
    public List<ChatEntity> findBases(List<Long> chatId, long mid) {
        return DaoUtil.INSTANCE.executeBranchWithResult(chatId, (list) -> {
            return findBasesInner(list, mid);
        });
    }

    /**
     * 更新单聊聊天名
     *
     * @param mid      用户id
     * @param chatId   聊天id
     * @param chatName 聊天名
     */
    public abstract void updateChatName(long mid, long chatId, String chatName);

    /**
     * 根据id查询chat基础数据
     *
     * @param chatId 聊天id
     */
    public abstract ChatEntity findBase(long mid, long chatId);

    public abstract void delete(long mid, long chatId);

    public abstract void updateOptSticky(long mid, long chatId, boolean sticky);

    public abstract void updateOptMsgPush(long mid, long chatId, boolean push);

    public abstract void updateOptAdminAddOnly(long mid, long chatId, boolean addOnly);

    public abstract void updateOptShowGroupNick(long mid, long chatId, boolean showGroupNick);

    public abstract void updateDisableUpdateBookmark(long mid, long chatId, boolean disable_update_bookmark);

    public abstract void updateOptAdminChatNameAddOnly(long mid, long chatId, boolean addOnly);

    public abstract void updateExternalJoinAudit(long mid, long chatId, boolean external_can_join);

    public abstract void updateOptJoinApprove(long mid, long chatId, boolean allowExternal);

    public abstract void updateOptDelete(long mid, long chatId, boolean delete);

    public abstract void updateOptDisturb(long mid, long chatId, int disturb);

    public abstract void updateOptAtAllOnly(long mid, long chatId, boolean atAllOnly);


    /**
     * Whatever executeBranchWithLiveData builds from the LiveData of findChatsInner is returned.
     * Here mid comes before the id list.
     */
    public LiveData<List<ChatModel>> findChats(long mid, List<Long> chatId) {
        return DaoUtil.INSTANCE.executeBranchWithLiveData(chatId, (list) -> {
            return findChatsInner(mid, list);
        });
    }

    /**
     * Synchronous overload that takes an extra delay argument; the two-argument overload below
     * returns LiveData instead.
     */
    public abstract String findChatName(long mid, long chatId, long delay);


    public abstract LiveData<String> findChatName(long mid, long chatId);

    public abstract String findAvatarImage(long mid, long chatId);

    public abstract LiveData<List<Long>> findEnableChatIdList();

    public abstract void deleteAllCache(long unLoginId);

    public abstract List<Long> fetchCacheChatIdList(long unLoginId);

    public abstract List<Long> fetchMIdListExcept(long unLoginId);

    public abstract long getChatCountExcept(long unLoginId);

    public abstract void updateEnabledState(long mid, long chatId, int state);

    public abstract void updateChatSetting(long mid, long chatId, int chatSetting);

    public abstract void updateChatExternalLabel(long mid, long chatId, int externalLabel);

    public abstract void updateChatReadStateSetting(long mid, long chatId, int chatReadStateSetting);

    public abstract LiveData<Integer> findBoxTypeLiveData(long mid, long chatId);

    public abstract void updateOpt(long mid, long chatId, boolean opt, boolean enable);

    public abstract int getEnabledState(long mid, long chatId);

    public abstract int findAdminAtAllOnly(long mid, long chatId);

    public abstract int findBoxType(long mid, long chatId);

    public abstract int updateBoxType(long mid, long chatId, int boxType);


    /**
     * Reached from the public list overload of updateSingleChatImage through DaoUtil; the subclass
     * supplies the SQL.
     */
    protected abstract void updateSingleChatImageInner(long mid, List<Long> chatId, String image, String name);

    /**
     * 根据id查询chat基础数据
     *
     * @param chatId 聊天id
     */
    public abstract List<ChatEntity> findBasesInner(List<Long> chatId, long mid);

    /**
     * Counterpart of findChats; its LiveData is what the wrapper hands to
     * executeBranchWithLiveData.
     */
    protected abstract LiveData<List<ChatModel>> findChatsInner(long mid, List<Long> chatId);

    public abstract LiveData<Long> chatsCount();

    public abstract long findTarUidOfSingleChat(long mid, long chatId);

    public abstract long findMaxLatestSeq(long mid);


    /**
     * Synchronous single-chat counterpart of findChat, which returns LiveData.
     */
    public abstract ChatModel findChatCommon(long mid, long chatId);
}
