package com.velberia.kim.sdk.webapp.jsapi.jsbridge.business.param.invoke.share;

import com.google.gson.annotations.SerializedName;

/**
 * An app card to share into a chat (ShareUtil.turnToAppCard): the app and the web page it shows.
 */
public class AppCard {
    @SerializedName("appId")
    public String appId;
    @SerializedName("appIcon")
    public String appIcon;
    @SerializedName("appName")
    public String appName;
    @SerializedName("webPage")
    public WebPage webPage;

    public static class WebPage {
        @SerializedName("title")
        public String title;
        @SerializedName("text")
        public String text;
        @SerializedName("image")
        public String image;
        @SerializedName("url")
        public String url;
    }
}
