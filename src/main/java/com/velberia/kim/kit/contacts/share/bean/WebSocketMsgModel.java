/*
 * Gson shape of a message pushed over the socket: chat id and type, the message, the sender
 * profile and notice types. The message is private, so reads go through getMsg, which hands the
 * profile to it; clientId has no SerializedName and maps under its own field name.
 */
package com.velberia.kim.kit.contacts.share.bean;

import com.google.gson.annotations.SerializedName;
import com.velberia.kim.kit.contacts.share.api.model.MessageRsp;

import java.util.List;

public class WebSocketMsgModel {
    @SerializedName("chat_type")
    public int chatType;
    @SerializedName("msg")
    private MessageRsp.Msg msg;
    @SerializedName("sender_profile")
    public MessageRsp.SenderProfile profile;
    @SerializedName("notices")
    public List<Notice> notice;
    @SerializedName("chatid")
    public long chatid;
    public String clientId;

    /**
     * Copies profile into msg on every call, so a profile set after parsing still reaches the
     * message; returns null when no msg key was present.
     */
    public MessageRsp.Msg getMsg() {
        if (msg != null) msg.setSenderProfile(profile);
        return msg;
    }

    // 消息提醒通知类型
    private static class Notice {
        // 通知类型
        @SerializedName("type")
        public String type;

        @Override
        public String toString() {
            return "Notice{" +
                    "type='" + type + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "WebSocketMsgModel{" +
                "chatid=" + chatid +
                ", chatType=" + chatType +
                ", msg=" + msg +
                ", notice=" + notice +
                ", clientId='" + clientId + '\'' +
                '}';
    }

    public void setMsg(MessageRsp.Msg msg) {
        this.msg = msg;
    }
}
