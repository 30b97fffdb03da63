/*
 * Gson request body listing setting options under setting_opt, each pairing an int field code,
 * such as those in Type, with an on flag.
 */
package com.velberia.kim.kit.userinfo.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserSwitch {

    @SerializedName("setting_opt")
    public List<SettingOpt> settingOpts;

    public static class SettingOpt {
        /**
         * @see Type
         */
        @SerializedName("field")
        public int field;

        @SerializedName("on")
        public int on;

        public SettingOpt(int field, boolean on) {
            this.field = field;
            // The flag is sent as an int: 1 for true and 0 for false.
            this.on = on ? 1 : 0;
        }
    }

    public @interface Type {
        int OA = 1;
        int MEET = 2;
    }

}
