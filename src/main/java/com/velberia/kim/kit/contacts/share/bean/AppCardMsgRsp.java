/*
 * Gson model of the reply to sending an app web-page card. successes hold chat ids, and failures
 * add an error string and, for one-to-one chats, the other user.
 */
package com.velberia.kim.kit.contacts.share.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 发送应用网页卡片的结果：发送成功的会话与发送失败的会话
 */
public class AppCardMsgRsp {

    /**
     * Starts as an empty list, so a reply without "successes" leaves it empty; failures has no
     * default and stays null in that case.
     */
    @SerializedName("successes")
    public List<Success> successes = new ArrayList<>();

    @SerializedName("failures")
    public List<Failure> failures;

    public static class Success {
        @SerializedName("chat_id")
        public long chatId;
    }

    public static class Failure {
        @SerializedName("chat_id")
        public long chatId;

        /**
         * 单聊时为对方用户
         */
        @SerializedName("user")
        public User user;

        @SerializedName("error")
        public String error;
    }

    public static class User {
        @SerializedName("user_id")
        public long userId;
    }
}
