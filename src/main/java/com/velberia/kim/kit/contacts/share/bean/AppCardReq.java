/*
 * Request body for sending an app web-page card: the app id, target user ids and chat ids as JSON
 * number lists, and the card's url, title, text and image under "web_page".
 */
package com.velberia.kim.kit.contacts.share.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 发送应用网页卡片到会话的请求体
 */
public class AppCardReq {

    @SerializedName("app_id")
    public String appId;

    @SerializedName("user_ids")
    public List<Long> userIds;

    @SerializedName("chat_ids")
    public List<Long> chatIds;

    @SerializedName("web_page")
    public WebPage webPage;

    public static class WebPage {
        @SerializedName("url")
        public String url;

        @SerializedName("title")
        public String title;

        @SerializedName("text")
        public String text;

        @SerializedName("image")
        public String image;
    }
}
