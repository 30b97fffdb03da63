/*
 * Mutable holder for one chat's state: identifiers (id, mid, targetUid, appId), type and box, read
 * progress (unreadCount, lastReadSeq, latestSeq, chatReadState), a latest-message preview, group
 * admin flags and display data. setUnreadCount reads chatReadState, so the order in which those
 * two setters run changes the stored count. equals and hashCode cover only some of the fields.
 * Instances that differ only in, say, name or latestSeq compare equal and act as the same key in
 * hash-based collections.
 */
package com.norvavio.woa.sdk.db.entity;

import java.util.Objects;

public class ChatEntity {

    /**
     * enabledState defaults to 0, so a new instance counts as ENABLED_STATE_ACTIVE until
     * setEnabledState(ENABLED_STATE_DISBAND) is called.
     */
    public static final int ENABLED_STATE_ACTIVE  = 0;   //激活状态
    public static final int ENABLED_STATE_DISBAND = 1;   //解散群聊

    private long    id;
    private long    mid;
    /**
     * chatType starts at 1 rather than 0, so the no-arg constructor yields a chat of type 1. name
     * and latestText start as empty strings, not null, while appId, avatarType, bitmapUrl and link
     * start null.
     */
    private int     chatType = 1;
    private String  appId;
    private int     boxType;
    private int     unreadCount = 0;
    private int     unprocessedCount = 0;
    private long    lastReadSeq = 0;
    private long    latestSeq = 0;
    private int     mention = 0;
    private String  avatarType;
    /**
     * bitmapUrl is public and also has a getter and setter, so writes can bypass setBitmapUrl.
     */
    public String   bitmapUrl;
    private String  name = "";
    private boolean joinApprove;
    private boolean disableUpdateBookmark;
    private boolean adminAddOnly;
    private boolean adminAtAllOnly;
    private boolean adminChatNameOnly;
    /**
     * settings is stored as given. Nothing in this class derives the boolean admin flags from it
     * or the reverse.
     */
    private int     settings;
    private boolean pushAppMsg;
    private boolean partnerApp;
    private long    sender = 0;
    private String  latestText = "";
    private long    mtime;
    private long    latestMsgId = 0;
    private int     chatReadState;
    private boolean stickied;
    private boolean deleted;
    /**
     * isExternal is compared in equals but left out of hashCode. That is allowed, because equal
     * objects still get equal hashes.
     */
    private int     isExternal;
    private int     enabledState;
    private String  link;
    private long    targetUid;
    private boolean isShowGroupNick;
    private boolean externalJoinAudit;


    public ChatEntity() {

    }

    /**
     * Sets only id, chatType, name, latestMsgId and mid. Other fields keep their initializer
     * defaults, such as unreadCount 0 and latestText "". mid comes first in the parameter list but
     * id is assigned first, so check argument order at call sites.
     */
    public ChatEntity(long mid, long id, int chatType, String name, long latestMsgId) {
        this.id = id;
        this.chatType = chatType;
        this.name = name;
        this.latestMsgId = latestMsgId;
        this.mid = mid;
    }

    /**
     * Assigns unreadCount directly instead of through setUnreadCount, so no extra unread is added
     * here. At construction chatReadState is still 0 anyway.
     */
    public ChatEntity(long mid, long id, int chatType, String name, long latestMsgId, int unreadCount) {
        this.id = id;
        this.chatType = chatType;
        this.name = name;
        this.latestMsgId = latestMsgId;
        this.mid = mid;
        this.unreadCount = unreadCount;
    }

    /**
     * Delegates to the six-argument constructor and then sets mtime, its only extra field.
     */
    public ChatEntity(long mid, long id, int chatType, String name, long latestMsgId, int unreadCount, long mtime) {
        this(mid, id, chatType, name, latestMsgId, unreadCount);
        this.mtime = mtime;
    }

    public String getAppId() {
        return appId;
    }

    public String getAvatarType() {
        return avatarType;
    }

    public String getBitmapUrl() {
        return bitmapUrl;
    }

    public int getBoxType() {
        return boxType;
    }

    public int getChatReadState() {
        return chatReadState;
    }

    public int getChatType() {
        return chatType;
    }

    public int getEnabledState() {
        return enabledState;
    }

    public long getId() {
        return id;
    }

    public int getIsExternal() {
        return isExternal;
    }

    public long getLastReadSeq() {
        return lastReadSeq;
    }

    public long getLatestMsgId() {
        return latestMsgId;
    }

    public long getLatestSeq() {
        return latestSeq;
    }

    public String getLatestText() {
        return latestText;
    }

    public String getLink() {
        return link;
    }

    public int getMention() {
        return mention;
    }

    public long getMid() {
        return mid;
    }

    public long getMtime() {
        return mtime;
    }

    public String getName() {
        return name;
    }

    public long getSender() {
        return sender;
    }

    public int getSettings() {
        return settings;
    }

    public long getTargetUid() {
        return targetUid;
    }

    public int getUnprocessedCount() {
        return unprocessedCount;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public boolean isAdminAddOnly() {
        return adminAddOnly;
    }

    public boolean isAdminAtAllOnly() {
        return adminAtAllOnly;
    }

    public boolean isAdminChatNameOnly() {
        return adminChatNameOnly;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public boolean isDisableUpdateBookmark() {
        return disableUpdateBookmark;
    }

    public boolean isExternalJoinAudit() {
        return externalJoinAudit;
    }

    public boolean isJoinApprove() {
        return joinApprove;
    }

    public boolean isPartnerApp() {
        return partnerApp;
    }

    public boolean isPushAppMsg() {
        return pushAppMsg;
    }

    public boolean isShowGroupNick() {
        return isShowGroupNick;
    }

    public boolean isStickied() {
        return stickied;
    }

    public void setAdminAddOnly(boolean adminAddOnly) {
        this.adminAddOnly = adminAddOnly;
    }

    public void setAdminAtAllOnly(boolean adminAtAllOnly) {
        this.adminAtAllOnly = adminAtAllOnly;
    }

    public void setAdminChatNameOnly(boolean adminChatNameOnly) {
        this.adminChatNameOnly = adminChatNameOnly;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAvatarType(String avatarType) {
        this.avatarType = avatarType;
    }

    public void setBitmapUrl(String bitmapUrl) {
        this.bitmapUrl = bitmapUrl;
    }

    public void setBoxType(int boxType) {
        this.boxType = boxType;
    }

    public void setChatReadState(int chatReadState) {
        this.chatReadState = chatReadState;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public void setDisableUpdateBookmark(boolean disableUpdateBookmark) {
        this.disableUpdateBookmark = disableUpdateBookmark;
    }

    public void setEnabledState(int enabledState) {
        this.enabledState = enabledState;
    }

    public void setExternalJoinAudit(boolean externalJoinAudit) {
        this.externalJoinAudit = externalJoinAudit;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIsExternal(int isExternal) {
        this.isExternal = isExternal;
    }

    public void setJoinApprove(boolean joinApprove) {
        this.joinApprove = joinApprove;
    }

    public void setLastReadSeq(long lastReadSeq) {
        this.lastReadSeq = lastReadSeq;
    }

    public void setLatestMsgId(long latestMsgId) {
        this.latestMsgId = latestMsgId;
    }

    public void setLatestSeq(long latestSeq) {
        this.latestSeq = latestSeq;
    }

    public void setLatestText(String latestText) {
        this.latestText = latestText;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setMention(int mention) {
        this.mention = mention;
    }

    public void setMid(long mid) {
        this.mid = mid;
    }

    public void setMtime(long mtime) {
        this.mtime = mtime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPartnerApp(boolean partnerApp) {
        this.partnerApp = partnerApp;
    }

    public void setPushAppMsg(boolean pushAppMsg) {
        this.pushAppMsg = pushAppMsg;
    }

    public void setSender(long sender) {
        this.sender = sender;
    }

    public void setSettings(int settings) {
        this.settings = settings;
    }

    public void setShowGroupNick(boolean showGroupNick) {
        isShowGroupNick = showGroupNick;
    }

    public void setStickied(boolean stickied) {
        this.stickied = stickied;
    }

    public void setTargetUid(long targetUid) {
        this.targetUid = targetUid;
    }

    public void setUnprocessedCount(int unprocessedCount) {
        this.unprocessedCount = unprocessedCount;
    }

    /**
     * Order matters: chatReadState must already be set for the adjustment to apply. With
     * chatReadState 1, setUnreadCount(3) stores 4 and getUnreadCount returns 4; with any other
     * state it stores 3. Setting chatReadState to 1 afterwards does not change a count already
     * stored.
     */
    public void setUnreadCount(int unreadCount) {
        // read state 1 counts one extra unread
        if (chatReadState == 1)
            this.unreadCount = unreadCount + 1;
        else
            this.unreadCount = unreadCount;
    }

    /**
     * Compares identifiers, read counters, sender, mtime, latestMsgId, latestText, link, targetUid
     * and the stickied, deleted, isExternal, isShowGroupNick and externalJoinAudit flags. It
     * ignores name, latestSeq, chatReadState, boxType, enabledState, settings, bitmapUrl,
     * avatarType and the admin flags. Because unreadCount is compared, two entities given the same
     * count under different read states are unequal. The getClass() check means a subclass
     * instance never equals a plain ChatEntity.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ChatEntity that = (ChatEntity) o;
        return id == that.id &&
                mid == that.mid &&
                chatType == that.chatType &&
                Objects.equals(appId, that.appId) &&
                unreadCount == that.unreadCount &&
                unprocessedCount == that.unprocessedCount &&
                lastReadSeq == that.lastReadSeq &&
                mention == that.mention &&
                sender == that.sender &&
                mtime == that.mtime &&
                latestMsgId == that.latestMsgId &&
                stickied == that.stickied &&
                deleted == that.deleted &&
                Objects.equals(latestText, that.latestText) &&
                Objects.equals(link, that.link) &&
                targetUid == that.targetUid &&
                isExternal == that.isExternal &&
                isShowGroupNick == that.isShowGroupNick &&
                externalJoinAudit == that.externalJoinAudit;
    }

    /**
     * Hashes every field that equals compares except isExternal. Every hashed field is also
     * compared, so equal entities always get equal hashes. unreadCount is hashed, so calling
     * setUnreadCount on an entity held in a HashSet or used as a HashMap key changes its hash, and
     * the entry can no longer be found.
     */
    @Override
    public int hashCode() {
        return Objects.hash(id, mid, chatType, appId, unreadCount, unprocessedCount, lastReadSeq, mention, sender, latestText,
                mtime, latestMsgId, stickied, deleted, link, targetUid, isShowGroupNick, externalJoinAudit);
    }
}
