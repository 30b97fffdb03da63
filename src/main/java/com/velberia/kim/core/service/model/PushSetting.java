/*
 * Carries push configuration as two Gson-mapped lists, one per setting key and one per device and
 * setting key, plus the paging fields hasNext and nextOffset. mergeSetting appends another
 * instance's lists onto this one, so several results can be gathered into one object.
 */
package com.velberia.kim.core.service.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PushSetting implements Serializable {
    @SerializedName("userLevelSetting")
    public List<UserLevelSetting> userLevelSetting;

    @SerializedName("userDeviceLevelSetting")
    public List<UserDeviceLevelSetting> userDeviceLevelSetting;

    @SerializedName("hasNext")
    public boolean hasNext;

    @SerializedName("nextOffset")
    public long nextOffset;

    /**
     * Paging fields are left untouched, and a null incoming list changes nothing. Where this list
     * is null, it takes the other instance's list reference itself. Both objects then hold the
     * same list, so a later addAll through either shows in the other.
     */
    public void mergeSetting(PushSetting userPushSetting) {
        if (userPushSetting == null) {
            return;
        }
        if (userLevelSetting == null) {
            userLevelSetting = userPushSetting.userLevelSetting;
        } else if (userPushSetting.userLevelSetting != null) {
            userLevelSetting.addAll(userPushSetting.userLevelSetting);
        }

        if (userDeviceLevelSetting == null) {
            userDeviceLevelSetting = userPushSetting.userDeviceLevelSetting;
        } else if (userPushSetting.userDeviceLevelSetting != null) {
            userDeviceLevelSetting.addAll(userPushSetting.userDeviceLevelSetting);
        }
    }

    public static class UserLevelSetting implements Serializable {
        @SerializedName("settingCfgKey")
        public String cfgKey;

        @SerializedName("operateStatusValue")
        public int operateStatusValue;

        public UserLevelSetting(String cfgKey, int operateStatusValue) {
            this.cfgKey = cfgKey;
            this.operateStatusValue = operateStatusValue;
        }
    }

    public static class UserDeviceLevelSetting implements Serializable {
        @SerializedName("deviceId")
        public String deviceId;

        @SerializedName("settingCfgKey")
        public String cfgKey;

        @SerializedName("operateStatusValue")
        public int operateStatusValue;

        /**
         * Argument order is cfgKey, deviceId, value, which differs from the field order.
         */
        public UserDeviceLevelSetting(String cfgKey, String deviceId, int operateStatusValue) {
            this.deviceId = deviceId;
            this.cfgKey = cfgKey;
            this.operateStatusValue = operateStatusValue;
        }
    }
}
