/*
 * Single Gson flag read from "allow"; false when the key is absent.
 */
package com.velberia.kim.kit.contacts.model;

import com.google.gson.annotations.SerializedName;

/**
 * 是否允许团队成员邀请外部联系人
 */
public class InviteTeamMemberAllowResult {

    @SerializedName("allow")
    public boolean allow;
}
