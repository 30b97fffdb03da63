package cn.norvavio.moffice.plugin.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Process;

import cn.norvavio.moffice.plugin.flavor.CustomAppConfig;

import java.io.File;

/**
 * The office host inside the app: its context, channel and version, and which documents changed
 * on disk while an engine view showed them.
 */
public final class PluginApp {
    private static final PluginApp INSTANCE = new PluginApp();
    private static final String SOURCE_FILE_PREFS = "wps_lite_source_file";
    private static volatile String sdkChannel;

    private volatile Context context;

    private PluginApp() {
    }

    public static PluginApp getInstance() {
        return INSTANCE;
    }

    void init(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public Context getContext() {
        return context;
    }

    /**
     * The channel the SDK key was issued for; "" before a key was verified.
     */
    public String getChannel() {
        return sdkChannel == null ? "" : sdkChannel;
    }

    public static void setSDKChannel(String channel) {
        sdkChannel = channel;
    }

    public String getVersionInfo() {
        return context == null ? "" : context.getString(R.string.wps_lite_app_version);
    }

    public boolean isChinaVersion() {
        return !CustomAppConfig.isInternation();
    }

    /**
     * A 32-bit process can only load armeabi-v7a libraries.
     */
    public static boolean isLibOnlyArmeabiV7a() {
        return !Process.is64Bit();
    }

    private static SharedPreferences sourceFilePrefs(Context context) {
        return context.getSharedPreferences(SOURCE_FILE_PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Remembers when the document was last changed, as shown.
     */
    public static void saveSourceFileModified(Context context, File file) {
        if (file != null) {
            sourceFilePrefs(context).edit().putLong(file.getAbsolutePath(), file.lastModified()).apply();
        }
    }

    public static void clearSourceFileModified(Context context, File file) {
        if (file != null) {
            sourceFilePrefs(context).edit().remove(file.getAbsolutePath()).apply();
        }
    }

    /**
     * True when the document changed on disk since saveSourceFileModified.
     */
    public static boolean isSourceFileModified(Context context, File file) {
        if (file == null) {
            return false;
        }
        long saved = sourceFilePrefs(context).getLong(file.getAbsolutePath(), -1);
        return saved != -1 && saved != file.lastModified();
    }
}
