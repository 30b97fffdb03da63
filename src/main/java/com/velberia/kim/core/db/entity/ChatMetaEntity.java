/*
 * A mutable record of one chat's settings. The is-getters and setters read and write the public
 * boolean fields directly, and getCreateTime and setCreateTime map to ctime. No other logic runs
 * on access.
 */
package com.velberia.kim.core.db.entity;

import java.util.List;

/**
 * The meta data of one chat (name, owner, admins, group settings). The flags are also reached
 * through their is-getters, and ctime as createTime.
 */
public class ChatMetaEntity {
    public long id;

    /**
     * Starts as an empty string rather than null; chatId and the other strings start as null.
     */
    public String assumerId = "";

    public String chatId;

    public String name;

    public int type;

    public long ctime;

    public String targetBizUid;

    public int memberCount;

    public boolean isDisableAll;

    public boolean isForbid;

    public boolean joinApprove;

    public boolean adminAddOnly;

    public boolean changeChatInfo;

    public long forbidEndTime;

    public String customData;

    /**
     * Stays null until it is set.
     */
    public List<String> admins;

    public String owner;

    public boolean isJoinApprove() {
        return joinApprove;
    }

    public void setJoinApprove(boolean joinApprove) {
        this.joinApprove = joinApprove;
    }

    public boolean isAdminAddOnly() {
        return adminAddOnly;
    }

    public void setAdminAddOnly(boolean adminAddOnly) {
        this.adminAddOnly = adminAddOnly;
    }

    public boolean isChangeChatInfo() {
        return changeChatInfo;
    }

    public void setChangeChatInfo(boolean changeChatInfo) {
        this.changeChatInfo = changeChatInfo;
    }

    public long getCreateTime() {
        return ctime;
    }

    public void setCreateTime(long createTime) {
        this.ctime = createTime;
    }
}
