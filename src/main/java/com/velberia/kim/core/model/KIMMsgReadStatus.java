/*
 * Holds a message's read counts and reader lists. It is built from the service-layer
 * MsgReadStatus, mapped by Gson through snake_case keys, and Java-serializable.
 */
package com.velberia.kim.core.model;

import com.google.gson.annotations.SerializedName;
import com.velberia.kim.core.service.model.MsgReadStatus;

import java.io.Serializable;
import java.util.List;

public class KIMMsgReadStatus implements Serializable {
    @SerializedName("total")
    private int total;
    @SerializedName("unread")
    private int unread;
    @SerializedName("is_read")
    private boolean isRead;
    @SerializedName("read_users")
    private List<String> readUsers;
    @SerializedName("mention_read_users")
    private List<String> mentionReadUsers;
    @SerializedName("biz_uids")
    private List<String> bizUids;


    /**
     * A null source leaves zero counts, false and null lists. The three lists are assigned rather
     * than copied, so this object and the source share them until a setter replaces one.
     */
    public KIMMsgReadStatus(MsgReadStatus msgReadStatus) {
        if (msgReadStatus == null) return;
        this.total = msgReadStatus.total;
        this.isRead = msgReadStatus.isRead;
        this.unread = msgReadStatus.unread;
        bizUids = msgReadStatus.bizUids;
        mentionReadUsers = msgReadStatus.mentionReadUsers;
        readUsers = msgReadStatus.readUsers;
    }

    public List<String> getBizUids() {
        return bizUids;
    }

    /**
     * After construction only unread and the two reader lists can change; total, isRead and
     * bizUids keep their built values.
     */
    public void setUnread(int unread) {
        this.unread = unread;
    }

    public void setMentionReadUsers(List<String> mentionReadUsers) {
        this.mentionReadUsers = mentionReadUsers;
    }

    public List<String> getMentionReadUsers() {
        return mentionReadUsers;
    }

    public void setReadUsers(List<String> readUsers) {
        this.readUsers = readUsers;
    }

    public List<String> getReadUsers() {
        return readUsers;
    }

    public int getTotal() {
        return total;
    }

    public int getUnread() {
        return unread;
    }

    public boolean isRead() {
        return isRead;
    }
}
