/*
 * Result of a share action, handed back to the page as JSON by Gson. It lists the users and groups
 * the share reached, and the users and groups for whom it failed.
 */
package com.velberia.kim.sdk.webapp.jsapi.jsbridge.business.param.callback;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ShareMessageCbParam {
    /**
     * Each list starts empty, so the JSON always carries the key, even when nobody is in it.
     */
    @SerializedName("users")
    public List<User> users = new ArrayList<>();
    @SerializedName("groups")
    public List<Group> groups = new ArrayList<>();
    @SerializedName("shareFailUsers")
    public List<User> shareFailUsers = new ArrayList<>();
    @SerializedName("shareFailGroups")
    public List<Group> shareFailGroups = new ArrayList<>();

    public static class User {
        @SerializedName("userid")
        public Long userId;
        @SerializedName("name")
        public String name;
        @SerializedName("companyid")
        public Long companyid;
        @SerializedName("avatar")
        public String avatar;
    }

    public static class Group {
        @SerializedName("chatid")
        public Long chatid;
        @SerializedName("name")
        public String name;

    }

}
