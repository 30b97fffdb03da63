/*
 * Holds one meeting record: title, source, creator, start and end times, participant count,
 * meeting link, a status code and member data. Three constructors fill different field subsets and
 * setters supply the rest; msgType is set only through setMsgType. Status, source and busy-filter
 * codes are exposed as constants, which this class only stores and never tests.
 */
package com.norvavio.woa.sdk.db.entity;

import java.util.List;

public class MeetEntity {
    private long id;
    private long mid;
    private String title;
    private String src;
    private long creatorId;
    private String creator;
    private long stime;
    private long etime;
    private int count;
    private String meetUrl;
    private int meetStatus;
    private List<Long> members;
    private String joinedUsers;


    /**
     * Codes for meetStatus; the field is a plain int and the setter accepts any value.
     */
    public static final int CLOSE = 0;

    public static final int CALLING = 1;

    public static final int NOT_JOIN = 2;

    public static final int MEET_CLOSE = 3;

    public static final int LEAVE = 4;

    /**
     *来源：单聊
     */
    public static final String SRC_ALONE = "1";
    /**
     *来源：群聊
     */
    public static final String SRC_GROUP = "2";
    /**
     *来源：独立的app
     */
    public static final String SRC_APP = "3";

    /**
     * 包含被叫忙等消息
     */
    public static final int INCLUDE_BUSY = 1;
    /**
     * 不包含被叫忙等消息
     */
    public static final int NOT_INCLUDE_BUSY = 2;

    /**
     * 会议类型
     */
    public static final int MEETING_SRC = 6;

    /**
     * 消息类型
     */
    private int msgType;

    /**
     * Minimal constructor: only ids and status are set, so title, creator, meetUrl, members and
     * joinedUsers stay null, and times and count stay 0.
     */
    public MeetEntity(long id, long mid, int meetStatus) {
        this.id = id;
        this.mid = mid;
        this.meetStatus = meetStatus;
    }

    /**
     * Sets joinedUsers but not title, src, creatorId, times or members.
     */
    public MeetEntity(long id, long mid, int meetStatus, String creator, int count, String meetUrl, String joinedUsers) {
        this.id = id;
        this.mid = mid;
        this.meetStatus = meetStatus;
        this.creator = creator;
        this.count = count;
        this.meetUrl = meetUrl;
        this.joinedUsers = joinedUsers;
    }

    /**
     * Fills every field except joinedUsers and msgType; the members list is stored as passed, so
     * later changes by the caller show through getMembers.
     */
    public MeetEntity(long id, long mid, int meetStatus, String title, String src, long creatorId, String creator, int count, String meetUrl, long stime, long etime, List<Long> members) {
        this.id = id;
        this.mid = mid;
        this.meetStatus = meetStatus;
        this.title = title;
        this.src = src;
        this.creatorId = creatorId;
        this.creator = creator;
        this.count = count;
        this.meetUrl = meetUrl;
        this.stime = stime;
        this.etime = etime;
        this.members = members;
    }
    /**
     * Prints every field except msgType; null strings appear as null inside the quotes, and
     * members uses List.toString.
     */
    @Override
    public String toString() {
        return "MeetEntity{" +
                "id=" + id +
                ", mid=" + mid +
                ", title='" + title + '\'' +
                ", src='" + src + '\'' +
                ", creatorId=" + creatorId +
                ", creator='" + creator + '\'' +
                ", stime=" + stime +
                ", etime=" + etime +
                ", count=" + count +
                ", meetUrl='" + meetUrl + '\'' +
                ", meetStatus=" + meetStatus +
                ", members=" + members +
                ", joinedUsers='" + joinedUsers + '\'' +
                '}';
    }

    public int getCount() {
        return count;
    }

    public String getCreator() {
        return creator;
    }

    public long getCreatorId() {
        return creatorId;
    }

    public long getEtime() {
        return etime;
    }

    public long getId() {
        return id;
    }

    public String getJoinedUsers() {
        return joinedUsers;
    }

    public int getMeetStatus() {
        return meetStatus;
    }

    public String getMeetUrl() {
        return meetUrl;
    }

    /**
     * Returns the stored list itself, not a copy, so callers editing it change this entity.
     */
    public List<Long> getMembers() {
        return members;
    }

    public long getMid() {
        return mid;
    }

    public int getMsgType() {
        return msgType;
    }

    public String getSrc() {
        return src;
    }

    public long getStime() {
        return stime;
    }

    public String getTitle() {
        return title;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public void setCreatorId(long creatorId) {
        this.creatorId = creatorId;
    }

    public void setEtime(long etime) {
        this.etime = etime;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setJoinedUsers(String joinedUsers) {
        this.joinedUsers = joinedUsers;
    }

    public void setMeetStatus(int meetStatus) {
        this.meetStatus = meetStatus;
    }

    public void setMeetUrl(String meetUrl) {
        this.meetUrl = meetUrl;
    }

    public void setMembers(List<Long> members) {
        this.members = members;
    }

    public void setMid(long mid) {
        this.mid = mid;
    }

    /**
     * The only way msgType gets a value; every constructor leaves it 0.
     */
    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public void setStime(long stime) {
        this.stime = stime;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
