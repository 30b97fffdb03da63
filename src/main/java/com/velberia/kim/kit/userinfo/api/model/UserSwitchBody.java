/*
 * Request body carrying the settings to change under one JSON key.
 */
package com.velberia.kim.kit.userinfo.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 修改同步开关（会议、OA 同步工作状态）的请求体
 */
public class UserSwitchBody {

    /**
     * Each entry is one UserSwitch.SettingOpt.
     */
    @SerializedName("setting_opt")
    public List<UserSwitch.SettingOpt> settingOpts;
}
