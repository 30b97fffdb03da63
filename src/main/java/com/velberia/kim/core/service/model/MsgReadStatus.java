/*
 * Holds read-receipt counts for a message under snake_case Gson names. It is built either from
 * plain counts and user ids or from protobuf status messages. The CmdMessageStatus constructor
 * delegates to the MsgStatus one for the counts and mention readers, then adds the per-message
 * reader list.
 */
package com.velberia.kim.core.service.model;

import com.google.gson.annotations.SerializedName;
import com.velberia.kim.core.utils.KIMCollectionUtil;
import com.velberia.kim.proto.kim.msg.v3.CmdMessageStatus;
import com.velberia.kim.proto.kim.msg.v3.MsgStatus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MsgReadStatus implements Serializable {
    //消息总数
    @SerializedName("total")
    public int total;
    // 未读数
    @SerializedName("unread")
    public int unread;
    // 是否全部已读
    @SerializedName("is_read")
    public boolean isRead = false;

    /**
     * Only the counts constructor sets this; both proto constructors leave it null.
     */
    @SerializedName("biz_uids")
    public List<String> bizUids;
    // 提到我且已读的群成员
    @SerializedName("mention_read_users")
    public List<String> mentionReadUsers;

    // 单消息的已读列表
    @SerializedName("read_users")
    public List<String> readUsers;

    public MsgReadStatus(int total, int unread, List<String> bizUids) {
        this.total = total;
        this.unread = unread;
        this.bizUids = KIMCollectionUtil.copyList(bizUids);
    }

    @Override
    public String toString() {
        return "MsgReadStatus{" +
                "total=" + total +
                ", unread=" + unread +
                ", isRead=" + isRead +
                ", bizUids=" + bizUids +
                ", mentionReadUsers=" + mentionReadUsers +
                ", readUsers=" + readUsers +
                '}';
    }

    /**
     * A null msgStatus leaves total and unread at 0, isRead false and both user lists null.
     */
    public MsgReadStatus(MsgStatus msgStatus) {
        total = 0;
        unread = 0;
        isRead = false;
        if (msgStatus != null) {
            total = msgStatus.getTotal();
            unread = msgStatus.getUnread();
            isRead = msgStatus.getIsRead();
            mentionReadUsers = KIMCollectionUtil.copyList(msgStatus.getMentionReadUsersList());
        }
    }

    /**
     * cmdMessageStatus must not be null, because its status is read before the delegating call.
     * readUsers becomes a new ArrayList of the proto's user ids.
     */
    public MsgReadStatus(CmdMessageStatus cmdMessageStatus) {
        this(cmdMessageStatus.getMsgStatus());
        readUsers = new ArrayList<>(cmdMessageStatus.getUserIdsList());
    }
}
