/*
 * Holds the application details the server returns as JSON, each field bound to its JSON key by
 * SerializedName, with nested Member, User and Chat types for members and the linked chat.
 * favoriteStatus is the one field with logic: isCommonApp reads it and setAppIsCommon writes it,
 * both through COMMON_STATUS.
 */
package com.velberia.kim.sdk.webapp.api.model;

import com.google.gson.annotations.SerializedName;
import com.velberia.kim.api.webapp.constant.AppType;
import com.velberia.kim.api.webapp.model.AppHomePage;

import java.util.List;

/**
 * 应用信息
 */
public class AppInfo {
    /**
     * The favoriteStatus value that marks an app as common, shared by the read and write methods
     * below.
     */
    public static final int COMMON_STATUS = 1;

    @SerializedName("app_id")
    public String appId;
    @SerializedName("name")
    public String name;
    /**
     * Read from the JSON key avatar even though the field is named iconUrl.
     */
    @SerializedName("avatar")
    public String iconUrl;
    @SerializedName("corp_name")
    public String corpName;
    @SerializedName("desc")
    public String desc;
    @SerializedName("developer_name")
    public String developer;
    @SerializedName("members")
    public List<Member> members;
    @SerializedName("favorite_status")
    public int favoriteStatus;
    @SerializedName("chat")
    public Chat chat;
    @SerializedName("partner_app")
    public boolean partnerApp;
    @SerializedName("version")
    public String version;
    @SerializedName("status")
    public int status;
    @SerializedName("type")
    public int type;
    @SerializedName("home_page_object")
    public AppHomePage homePage;
    @SerializedName("buss_type")
    @AppType
    public int appType;
    @SerializedName("sdk_free_auth")
    public boolean freeAuth;
    @SerializedName("package_switch")
    public boolean packageSwitch;


    /**
     * Only an exact match counts: 1 returns true, while 0 or any other number returns false.
     */
    public boolean isCommonApp() {
        return favoriteStatus == COMMON_STATUS;
    }

    /**
     * Writes 1 for true and 0 for false, so isCommonApp afterwards reports the same flag.
     */
    public void setAppIsCommon(boolean isAddCommon){
        if(isAddCommon){
            favoriteStatus = COMMON_STATUS;
        } else {
            favoriteStatus = 0;
        }
    }

    public static class Member {
        public static final int ROLE_DEVELOPER = 2;
        @SerializedName("role_id")
        public int roleId;
        @SerializedName("user")
        public User user;
        @SerializedName("comp_id")
        public long compId;
    }

    public static class User {
        @SerializedName("user_id")
        public long userId;
        @SerializedName("name")
        public String name;
        @SerializedName("avatar")
        public String avatar;
    }
    public static class Chat {
        @SerializedName("id")
        public long id;
        @SerializedName("type")
        public int type;
        @SerializedName("settings")
        public ChatSetting setting;
    }
}
