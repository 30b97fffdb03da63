/*
 * Static holder for an application Context, one shared AppConfig and RemoteStore, and lazily
 * defaulted channel and version strings. The AppConfig starts non-null and setLogger ignores null,
 * so getChannel and getAppVersion always return a non-null string.
 */
package cn.norvavio.app;

import android.content.Context;
import android.text.TextUtils;

import cn.norvavio.config.AppConfig;
import cn.norvavio.config.RemoteStore;

/**
 * Global holder for context, logger and channel info.
 */
public final class GlobalConfig {
    
    /**
     * Nothing in this class assigns it; callers set and read it directly.
     */
    public static Context context;
    
    private static AppConfig logger = new AppConfig();
    private static RemoteStore remoteStore = new RemoteStore();
    private static String channel;
    private static String appVersion;
    
    private GlobalConfig() {
        // Throwing here also blocks creation through reflection, keeping all state static.
        throw new RuntimeException("cannot invoke");
    }
    
    public static String getChannel() {
        // An unset or empty channel becomes an empty string on first read, and later reads return
        // that same value.
        if (TextUtils.isEmpty(channel)) {
            if (logger != null) {
                channel = "";
            }
        }
        return channel;
    }
    
    public static void setLogger(AppConfig l) {
        if (l != null) {
            logger = l;
        }
    }
    
    public static String getAppVersion() {
        if (TextUtils.isEmpty(appVersion)) {
            if (logger != null) {
                appVersion = "";
            }
        }
        return appVersion;
    }
    
    /**
     * The config this static holder keeps; there is no instance of the holder itself.
     */
    public static AppConfig getInstance() {
        return logger;
    }

    public static AppConfig getLogger() {
        return logger;
    }
    
    public static RemoteStore getRemoteStore() {
        return remoteStore;
    }
}
