/*
 * Builds the statistics events of the document open flow and hands each to KStatAgent.send. The
 * setters keep the session id, plugin digest and plugin version in volatile statics, and event()
 * stamps those three onto every builder, so they must be set before the events meant to carry
 * them. Most events go as method "eventNormal"; only eventOpenResult uses "eventOpenResult".
 */
package cn.norvavio.moffice.common.statistics;

/**
 * The statistics events of the document open flow. Each carries the current session id and, once
 * known, the engine plugin's digest and version.
 */
public final class KStatAgentUtil {
    /**
     * These start empty so that events sent before the setters run still carry all three keys.
     */
    private static volatile String sessionId = "";
    private static volatile String pluginDigest = "";
    private static volatile String pluginVersion = "";

    private KStatAgentUtil() {
        throw new RuntimeException("cannot invoke");
    }

    public static void setSessionId(String id) {
        // Null is stored as "", so event() never passes a null value.
        sessionId = id == null ? "" : id;
    }

    public static void setPluginDigest(String digest) {
        pluginDigest = digest == null ? "" : digest;
    }

    public static void setPluginVersion(String versionName, int versionCode) {
        // There is no null guard here: "1.2" and 12 give "1.2(12)", and a null name gives
        // "null(12)".
        pluginVersion = versionName + "(" + versionCode + ")";
    }

    /**
     * Each call starts a new builder; callers add their own params and call build().
     */
    private static KStatEvent.Builder event(String name) {
        return KStatEvent.newBuilder().setName(name)
                .setParams("session_id", sessionId)
                .setParams("plugin_digest", pluginDigest)
                .setParams("plugin_version", pluginVersion);
    }

    private static String error(Throwable e) {
        // An IllegalStateException with message "x" becomes "IllegalStateException: x"; a null
        // throwable gives "".
        return e == null ? "" : e.getClass().getSimpleName() + ": " + e.getMessage();
    }

    public static void eventOpenSdk(String type, String intentCaller, Throwable e, long cost) {
        // String.valueOf turns a null argument into the text "null" instead of passing null, and
        // cost goes as its decimal text.
        KStatAgent.send("eventNormal", event("wps_lite_open_sdk")
                .setParams("type", String.valueOf(type))
                .setParams("intent_caller", String.valueOf(intentCaller))
                .setParams("error", error(e))
                .setParams("cost", String.valueOf(cost))
                .build());
    }

    public static void eventOpenWps(String session, String filePath, String packageName, String version) {
        // This sets session_id a second time, from the argument, after event() set the stored one.
        KStatAgent.send("eventNormal", event("wps_lite_open_wps")
                .setParams("session_id", String.valueOf(session))
                .setParams("file", String.valueOf(filePath))
                .setParams("package", String.valueOf(packageName))
                .setParams("version", String.valueOf(version))
                .build());
    }

    public static void eventOpenFail(Throwable e, String session, String permission, boolean wpsInstalled) {
        KStatAgent.send("eventNormal", event("wps_lite_open_fail")
                .setParams("session_id", String.valueOf(session))
                .setParams("error", error(e))
                .setParams("permission", String.valueOf(permission))
                .setParams("wps_installed", String.valueOf(wpsInstalled))
                .build());
    }

    public static void eventOpenDocument(String filePath, String type, String intentCaller, String packageName,
                                         boolean fromWps, boolean installed) {
        KStatAgent.send("eventNormal", event("wps_lite_open_document")
                .setParams("file", String.valueOf(filePath))
                .setParams("type", String.valueOf(type))
                .setParams("intent_caller", String.valueOf(intentCaller))
                .setParams("package", String.valueOf(packageName))
                .setParams("from_wps", String.valueOf(fromWps))
                .setParams("wps_installed", String.valueOf(installed))
                .build());
    }

    public static void eventOpenResult(String result, String type, Throwable e, long cost) {
        // Sent under the method "eventOpenResult" rather than "eventNormal".
        KStatAgent.send("eventOpenResult", event("wps_lite_open_result")
                .setParams("result", String.valueOf(result))
                .setParams("type", String.valueOf(type))
                .setParams("error", error(e))
                .setParams("cost", String.valueOf(cost))
                .build());
    }

    public static void miEvent(String name) {
        // The name is appended to a fixed prefix, so "share" gives "wps_lite_mi_share", and the
        // event carries only the shared params.
        KStatAgent.send("eventNormal", event("wps_lite_mi_" + name).build());
    }
}
