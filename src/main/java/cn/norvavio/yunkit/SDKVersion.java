package cn.norvavio.yunkit;

/**
 * Version of the cloud client, sent in X-Sdk-Ver and the User-Agent.
 */
public final class SDKVersion {
    private static final String VERSION = "1.0.0";

    private SDKVersion() {
    }

    public static String get() {
        return VERSION;
    }
}
