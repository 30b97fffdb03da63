/*
 * Bundles ten app and device strings into one immutable value. The constructor sets each public
 * final field once, nothing is checked, and a null argument stays null in its field.
 */
package cn.norvavio.yunkit.model.session;

/**
 * App and device identity sent in the x-kso-* headers.
 */
public class KsoHeaderInfo {
    public final String appName;
    public final String appVersion;
    public final String appChannel;
    public final String platformType;
    public final String platformVersion;
    public final String deviceId;
    public final String deviceName;
    public final String deviceTrademark;
    public final String deviceVersion;
    public final String deviceCode;

    /**
     * All ten parameters are Strings, so swapping two arguments still compiles but puts a value
     * under the wrong field; callers must keep this exact order.
     */
    public KsoHeaderInfo(String appName, String appVersion, String appChannel, String platformType,
                         String platformVersion, String deviceId, String deviceName,
                         String deviceTrademark, String deviceVersion, String deviceCode) {
        this.appName = appName;
        this.appVersion = appVersion;
        this.appChannel = appChannel;
        this.platformType = platformType;
        this.platformVersion = platformVersion;
        this.deviceId = deviceId;
        this.deviceName = deviceName;
        this.deviceTrademark = deviceTrademark;
        this.deviceVersion = deviceVersion;
        this.deviceCode = deviceCode;
    }
}
