/*
 * Java-serializable forward result in which failed.chats lists each failed chat's id and message.
 * Every nested class is Serializable too, so the whole object serializes, and id is a boxed Long
 * that may be null.
 */
package com.velberia.kim.kit.contacts.share.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 转发结果：failed 中列出转发失败的会话及原因
 */
public class BaseForwardResult implements Serializable {

    @SerializedName("failed")
    public Failed failed;

    public static class Failed implements Serializable {
        @SerializedName("chats")
        public List<FailedChat> chats;
    }

    public static class FailedChat implements Serializable {
        @SerializedName("id")
        public Long id;
        @SerializedName("msg")
        public String msg;
    }
}
