/*
 * Gson payload for getAppInfo: app version, package, SDK version, channel and a nested dark mode
 * and font level setting. equals and hashCode compare platform, version, packageName and the two
 * setting values, leaving sdkVersion and channel out.
 */
package com.velberia.kim.sdk.webapp.jsapi.jsbridge.system.param;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class AppInfoParams {
    @SerializedName("version")
    public String version;
    
    @SerializedName("packageName")
    public String packageName;
    
    /**
     * Always "android"; Gson writes final instance fields like any other.
     */
    @SerializedName("platform")
    public final String platform = "android";
    
    @SerializedName("sdkVersion")
    public String sdkVersion;
    
    @SerializedName("channel")
    public String channel;
    
    /**
     * Serialized under the key appSettingInfo, not appInfoSetting; it must be set on both objects,
     * since equals and hashCode read its fields directly.
     */
    @SerializedName("appSettingInfo")
    public AppInfoSetting appInfoSetting;
    
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        AppInfoParams that = (AppInfoParams) o;
        return Objects.equals(platform, that.platform)
                && Objects.equals(version, that.version)
                && Objects.equals(packageName, that.packageName)
                && appInfoSetting.fontSizeLevel == that.appInfoSetting.fontSizeLevel
                && appInfoSetting.isDarkMode == that.appInfoSetting.isDarkMode;
    }
    
    @Override
    public int hashCode() {
        return Objects.hash(platform, version, packageName, appInfoSetting.fontSizeLevel, appInfoSetting.isDarkMode);
    }
    
    public static class AppInfoSetting {
        @SerializedName("isDarkMode")
        public boolean isDarkMode;
        
        @SerializedName("fontSizeLevel")
        public int fontSizeLevel;
    }
    
}
