package cn.norvavio.moffice.plugin.flavor;

import cn.norvavio.moffice.open.sdk.interf.plugin.PackagingType;

/**
 * The flavour this office host is built as: the plain domestic build, not one of the vendor or
 * overseas editions, loading its engine as one plugin archive from the app's assets.
 */
public final class CustomAppConfig {
    private static volatile boolean debugWork;
    private static volatile boolean enableSingleWPSView = true;

    private CustomAppConfig() {
        throw new RuntimeException("cannot invoke");
    }

    public static String getFlavor() {
        return "default";
    }

    public static boolean isBuildReleaseSDK() {
        return true;
    }

    /**
     * Whether a document key may be signed locally instead of by the sign server.
     */
    public static boolean isSignLocal() {
        return false;
    }

    public static boolean isInternation() {
        return false;
    }

    public static boolean isJapanInter() {
        return false;
    }

    public static boolean isXiaomi() {
        return false;
    }

    public static boolean isXiaomiInter() {
        return false;
    }

    public static boolean isOppo() {
        return false;
    }

    public static boolean isBrowserOppoInter() {
        return false;
    }

    public static boolean isHuawei() {
        return false;
    }

    public static boolean isTranssion() {
        return false;
    }

    public static boolean isSmartisan() {
        return false;
    }

    public static boolean isDebugLogWork() {
        return debugWork;
    }

    public static void setDebugWork(boolean debug) {
        debugWork = debug;
    }

    public static void setEnableSingleWPSView(boolean enable) {
        enableSingleWPSView = enable;
    }

    public static PackagingType getPluginPackagingType() {
        return PackagingType.ALL_TYPE;
    }

    /**
     * Where the engine plugin archives are read from; the plugin type adds the archive name.
     */
    public static String getDexDownloadHost() {
        return "assets/";
    }
}
