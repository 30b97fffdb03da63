/*
 * Gson-mapped chat settings whose value equality uses only the notice type, the sticky flag and
 * the box type.
 */
package com.norvavio.woa.sdk.browser.model;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class ChatSetting {
    @SerializedName("msg_notice_type")
    public  /* 消息通知类型 */  int noticeType;
    @SerializedName("stickied")
    public  /* 是否置顶 */  boolean isSticked;
    @SerializedName("box_type")
    public  /* 会话窗口类型 */  int boxType;
    @SerializedName("push_app_msg")
    public  /* 是否接受应用消息通知 */   boolean pushAppMsg;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        ChatSetting that = (ChatSetting) o;

        // pushAppMsg is left out, so two settings that differ only in pushAppMsg are equal and
        // produce the same hash.
        return noticeType == that.noticeType && isSticked == that.isSticked && boxType == that.boxType;
    }

    @Override
    public int hashCode() {
        return Objects.hash(noticeType, isSticked, boxType);
    }

}
