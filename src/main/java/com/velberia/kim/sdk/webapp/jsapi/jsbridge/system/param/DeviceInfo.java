/*
 * Gson payload for getDeviceInfo: screen size in pixels, model, OS release, network and operator
 * types, device ID, pixel ratio and display mode, with platform fixed to "android". equals and
 * hashCode cover every field except deviceId and pixelRatio, so two reports that differ only in
 * those compare equal.
 */
package com.velberia.kim.sdk.webapp.jsapi.jsbridge.system.param;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class DeviceInfo{
    @SerializedName("screenWidth")
    public int screenWidth;
    
    @SerializedName("screenHeight")
    public int screenHeight;
    
    @SerializedName("model")
    public String model;
    
    /**
     * OS release string from Build.VERSION.RELEASE, not the app version.
     */
    @SerializedName("version")
    public String version;
    
    @SerializedName("platform")
    public final String platform = "android";
    
    @SerializedName("netInfo")
    public String netInfo;
    
    @SerializedName("operatorType")
    public String operatorType;
    
    @SerializedName("deviceId")
    public String deviceId;

    /**
     * Filled from density, the screen's pixels per dp, without the user's font scale.
     */
    @SerializedName("pixelRatio")
    public float pixelRatio;
    
    /**
     * Set by getDeviceInfo to either "PhoneMode" or "TabletMode".
     */
    @SerializedName("displayMode")
    public String displayMode;

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        DeviceInfo that = (DeviceInfo) o;
        return screenWidth == that.screenWidth
                && screenHeight == that.screenHeight
                && Objects.equals(model, that.model)
                && Objects.equals(version, that.version)
                && Objects.equals(platform, that.platform)
                && Objects.equals(netInfo, that.netInfo)
                && Objects.equals(operatorType, that.operatorType)
                && Objects.equals(displayMode, that.displayMode);
    }
    
    @Override
    public int hashCode() {
        return Objects.hash(screenWidth, screenHeight, model, version, platform, netInfo, operatorType, displayMode);
    }
}
