/*
 * Mutable record of one voice call and its participants, with numeric state codes declared as
 * constants and participant lists carried as strings. The class only stores values: none of the
 * constants is read inside it, and no field is checked against or derived from another, so keeping
 * state, the time fields and the id strings consistent is up to the code that fills it. Only id is
 * public; every other field goes through a getter and setter.
 */
package com.norvavio.woa.sdk.db.entity;

public class VoipEntity {
    /**
     * 未加入
     */
    public static final int NOT_JOIN = 0;
    /**
     * 呼叫中
     */
    public static final int CONNECTING = 1;
    /**
     * 已加入
     */
    public static final int HAS_JOIN = 2;
    /**
     * 已挂断
     */
    public static final int HAS_CLOSE = 3;
    /**
     * 忙线
     */
    public static final int BUSY = 4;
    /**
     * 拒绝
     */
    public static final int REFUSE = 5;
    /**
     * 退出
     */
    public static final int QUIT = 6;
    /**
     * 踢出
     */
    public static final int KICK = 7;
    /**
     * 中断
     */
    public static final int INTERRUPT = 8;
    /**
     * 连接超时
     */
    public static final int CONNECT_TIMEOUT = 9;

    /**
     * 连接中断
     */
    public static final int CONNECT_INTERRUPT = 10;

    /**
     * Public and without accessors, unlike the other fields; 0 until assigned.
     */
    public long id;

    private long chatId;

    private long mid;

    private String channel;

    /**
     * createTime, startTime and endTime are raw longs, and no ordering between them is enforced.
     */
    private long createTime;

    private long startTime;

    private long endTime;

    private String creator;

    private long corpId;

    /**
     * Stored without a range check, so any int is kept, not only the codes declared above.
     */
    private int state;

    private long creatorId;

    private String creatorUser;

    /**
     * inviteesId, joinedId and connectIds hold identifiers as strings; the class neither parses
     * them nor keeps them in step with count or joinedUsers.
     */
    private String inviteesId;

    private int count;

    /**
     * A single string, stored and returned unchanged.
     */
    private String userStateInfo;

    /**
     * 已加入的信息
     */
    private String joinedUsers;

    /**
     * 已加入的Id
     */
    private String joinedId;

    /**
     * 已连接Id
     */
    private String connectIds;

    public String getChannel() {
        return channel;
    }

    public long getChatId() {
        return chatId;
    }

    public String getConnectIds() {
        return connectIds;
    }

    public long getCorpId() {
        return corpId;
    }

    public int getCount() {
        return count;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getCreator() {
        return creator;
    }

    public long getCreatorId() {
        return creatorId;
    }

    public String getCreatorUser() {
        return creatorUser;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getInviteesId() {
        return inviteesId;
    }

    public String getJoinedId() {
        return joinedId;
    }

    public String getJoinedUsers() {
        return joinedUsers;
    }

    public long getMid() {
        return mid;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getState() {
        return state;
    }

    public String getUserStateInfo() {
        return userStateInfo;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setChatId(long chatId) {
        this.chatId = chatId;
    }

    public void setConnectIds(String connectIds) {
        this.connectIds = connectIds;
    }

    public void setCorpId(long corpId) {
        this.corpId = corpId;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public void setCreatorId(long creatorId) {
        this.creatorId = creatorId;
    }

    public void setCreatorUser(String creatorUser) {
        this.creatorUser = creatorUser;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setInviteesId(String inviteesId) {
        this.inviteesId = inviteesId;
    }

    public void setJoinedId(String joinedId) {
        this.joinedId = joinedId;
    }

    public void setJoinedUsers(String joinedUsers) {
        this.joinedUsers = joinedUsers;
    }

    public void setMid(long mid) {
        this.mid = mid;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setUserStateInfo(String userStateInfo) {
        this.userStateInfo = userStateInfo;
    }
}
