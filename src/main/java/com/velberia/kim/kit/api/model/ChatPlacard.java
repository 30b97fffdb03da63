/*
 * Holds one chat notice with its creator, creation time, pin state and the caller's operation
 * level, and orders notices for display. compareTo puts pinned notices, those with a nonzero
 * topSetterId, ahead of unpinned ones, with the newest first within each group.
 * FetchNoticeListCallback delivers a fetched list together with serverVer.
 */
package com.velberia.kim.kit.api.model;

import java.util.List;
import java.util.Objects;

public class ChatPlacard implements Comparable<ChatPlacard> {
    private long noticeId;
    private long chatId;
    private long creatorId;
    private long ctime;
    private long topSetterId;
    /**
     * Not set by the constructor, so it stays 0 until setTopTime is called.
     */
    private long topTime;
    private boolean sendNewNumber;
    private String name;
    private int operationLevel;


    public ChatPlacard(long noticeId, long chatId, long creatorId, long ctime, long topSetterId, boolean sendNewNumber, String name, int operation_level) {
        this.noticeId = noticeId;
        this.chatId = chatId;
        this.creatorId = creatorId;
        this.ctime = ctime;
        this.topSetterId = topSetterId;
        this.sendNewNumber = sendNewNumber;
        this.name = name;
        this.operationLevel = operation_level;
    }

    /**
     * 是否有操作权限
     */
    public boolean hasOptPerm() {
        return operationLevel == 10 || operationLevel == 5;
    }

    public long getNoticeId() {
        return noticeId;
    }

    public long getChatId() {
        return chatId;
    }

    public long getCreatorId() {
        return creatorId;
    }

    public long getCtime() {
        return ctime;
    }

    public long getTopSetterId() {
        return topSetterId;
    }

    public long getTopTime() {
        return topTime;
    }

    public boolean isSendNewNumber() {
        return sendNewNumber;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTopSetterId(long topSetterId) {
        this.topSetterId = topSetterId;
    }

    public void setTopTime(long topTime) {
        this.topTime = topTime;
    }

    @Override
    public int compareTo(ChatPlacard o) {
        // 都已置顶时，按置顶时间逆序
        if (getTopSetterId() != 0 && o.getTopSetterId() != 0) {
            // The arguments are swapped to get descending order, so a topTime of 200 sorts before
            // one of 100.
            return Long.compare(o.getTopTime(), getTopTime());
        }
        // With only one side pinned, the pinned one sorts first whatever the times; when neither
        // is pinned, ctime is compared the same reversed way, so newer notices come first.
        if (getTopSetterId() != 0) {// 置顶 < 未置顶
            return -1;
        } else if (o.getTopSetterId() != 0) {
            return 1;
        } else {
            // 都没置顶，根据创建时间逆序
            return Long.compare(o.getCtime(), getCtime());
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ChatPlacard that = (ChatPlacard) o;
        // Every field but topTime is compared, matching the fields hashed below, so notices
        // differing only in topTime are equal.
        return noticeId == that.noticeId &&
                chatId == that.chatId &&
                creatorId == that.creatorId &&
                ctime == that.ctime &&
                topSetterId == that.topSetterId &&
                sendNewNumber == that.sendNewNumber &&
                operationLevel == that.operationLevel &&
                Objects.equals(name, that.name);
    }

    @Override
    public int hashCode() {
        return Objects.hash(noticeId, chatId, creatorId, ctime, topSetterId, sendNewNumber, name, operationLevel);
    }

    public interface FetchNoticeListCallback {

        void onSuss(List<ChatPlacard> data, long serverVer);
    }
}
