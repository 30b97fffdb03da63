/*
 * Gson-mapped app details, including members, chat settings and the home page, with a shallow copy
 * and a "common app" flag stored in favoriteStatus. The nested Chat, Member and User classes are
 * plain holders for the matching JSON objects.
 */
package com.norvavio.woa.sdk.browser.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AppInfo {

    /**
     * The favoriteStatus value that marks the app as common; setAppIsCommon writes it, and writes
     * 0 otherwise.
     */
    private static final int COMMON_STATUS = 1;

    @SerializedName("app_id")
    public String appId;
    @SerializedName("avatar")
    public String iconUrl;
    @SerializedName("name")
    public String name;
    @SerializedName("status")
    public int status;
    @SerializedName("desc")
    public String desc;
    @SerializedName("members")
    public List<Member> members;
    @SerializedName("chat")
    public Chat chat;
    @SerializedName("partner_app")
    // 客态应用
    public boolean partnerApp;
    @SerializedName("developer_name")
    public String developer;
    @SerializedName("type")
    public int type;
    @SerializedName("home_page_object")
    public HomePage homePage;
    /**
     * The raw home_page string from the JSON, kept separate from the structured homePage object.
     */
    @SerializedName("home_page")
    public String isvHonePage;
    @SerializedName("sdk_free_auth")
    public boolean freeAuth;
    @SerializedName("buss_type")
    public int bussType;
    @SerializedName("corp_name")
    public String corpName;
    @SerializedName("version")
    public String version;
    @SerializedName("favorite_status")
    public int favoriteStatus;

    /**
     * Copies 12 of the 17 fields; isvHonePage, freeAuth, bussType, corpName and version keep their
     * default values in the copy. members, chat and homePage are shared references, not
     * duplicates.
     */
    public AppInfo cloneNew() {
        AppInfo appInfo = new AppInfo();
        appInfo.appId = appId;
        appInfo.iconUrl = iconUrl;
        appInfo.name = name;
        appInfo.desc = desc;
        appInfo.homePage = homePage;
        appInfo.chat = chat;
        appInfo.members = members;
        appInfo.partnerApp = partnerApp;
        appInfo.type = type;
        appInfo.developer = developer;
        appInfo.status = status;
        appInfo.favoriteStatus = favoriteStatus;
        return appInfo;
    }

    /**
     * True only when favoriteStatus is exactly 1.
     */
    public boolean isCommonApp() {
        return COMMON_STATUS == favoriteStatus;
    }

    /**
     * The flag is stored as 1 or 0 in favoriteStatus.
     */
    public void setAppIsCommon(boolean isAddCommon) {
        if (isAddCommon) {
            favoriteStatus = COMMON_STATUS;
        } else {
            favoriteStatus = 0;
        }
    }

    public static class Chat {
        @SerializedName("type")
        public int type;
        @SerializedName("id")
        public long id;
        @SerializedName("settings")
        public ChatSetting setting;
    }

    public static class Member {
        /**
         * The role_id value that marks a developer.
         */
        public static final int ROLE_DEVELOPER = 2;
        @SerializedName("user")
        public User user;
        @SerializedName("role_id")
        public int roleId;
        @SerializedName("comp_id")
        public long compId;
    }

    public static class User {
        @SerializedName("avatar")
        public String avatar;
        @SerializedName("name")
        public String name;
        @SerializedName("user_id")
        public long userId;
    }
}
