/*
 * Resolves a document from a file path, a content Uri or an Intent, then either starts
 * PreStartActivity2 to open it or embeds it in the caller's Activity as a WPSView. Callers set up
 * one SdkLauncher through the chained ParseOptions and LaunchOptions inner objects, which write
 * straight into the launcher's fields, and finish with launch(Context) or create(Activity,
 * Consumer). Both paths run init first to set up the plugin application, the stat proxy and the
 * session id. They then run parseDocument, on the supplied Executor if one is set, and try
 * JumpWpsUtil.jumpToWps before falling back to the plugin. PluginOptions holds the plugin settings
 * and converts them to an Intent Bundle or a PluginConfig.Builder, or reads them back from a
 * Bundle.
 */
package cn.norvavio.moffice.sdk.launcher;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.norvavio.lifecycle.SdkLifeHandler;
import cn.norvavio.moffice.common.statistics.BaseStatProxyHandler;
import cn.norvavio.moffice.common.statistics.KStatAgent;
import cn.norvavio.moffice.common.statistics.KStatAgentUtil;
import cn.norvavio.moffice.documentmanager.PreStartActivity2;
import cn.norvavio.moffice.open.sdk.Assembly;
import cn.norvavio.moffice.open.sdk.AssemblyViewLoader;
import cn.norvavio.moffice.open.sdk.WPSView;
import cn.norvavio.moffice.open.sdk.interf.function.BiConsumer;
import cn.norvavio.moffice.open.sdk.interf.function.Consumer;
import cn.norvavio.moffice.open.sdk.interf.function.Function;
import cn.norvavio.moffice.open.sdk.interf.function.Pair;
import cn.norvavio.moffice.open.sdk.interf.function.Supplier;
import cn.norvavio.moffice.open.sdk.interf.plugin.PackagingType;
import cn.norvavio.moffice.open.sdk.interf.plugin.PluginConfig;
import cn.norvavio.moffice.open.sdk.interf.plugin.PluginType;
import cn.norvavio.moffice.plugin.app.OkHttpHelper;
import cn.norvavio.moffice.plugin.app.ResourceHelper;
import cn.norvavio.moffice.plugin.app.WPSBuildJointDebugHandler;
import cn.norvavio.moffice.plugin.app.WPSErrorRetryHandler;
import cn.norvavio.moffice.plugin.app.WPSLiteInstallApplication;
import cn.norvavio.moffice.plugin.app.WPSLoadingHandler;
import cn.norvavio.moffice.plugin.app.helper.LabelRecord;
import cn.norvavio.moffice.plugin.app.helper.StartAppIntent;
import cn.norvavio.moffice.plugin.app.persistent.PersistentPublicKeys;
import cn.norvavio.moffice.plugin.app.persistent.PersistentsMgr;
import cn.norvavio.moffice.plugin.app.util.JumpWpsUtil;
import cn.norvavio.moffice.plugin.flavor.CustomAppConfig;
import cn.norvavio.moffice.plugin.single.view.WPSViewHelper;
import cn.norvavio.moffice.util.CommonLogger;
import cn.norvavio.moffice.util.DeviceUtil;
import cn.norvavio.plugin.PluginManager;
import cn.norvavio.sign.SdkSignature;
import cn.norvavio.strings.StringConcat;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.Executor;

/**
 * Holds everything set through the option chain plus the per-launch startTime; nothing is reset
 * between launches, so a second launch on the same instance reuses every field set before.
 */
public class SdkLauncher {
    public static final String TAG = SdkLauncher.class.getSimpleName();
    /**
     * Both builders are single instances shared by every call to file, intent or uri; as inner
     * classes their setters write directly into this launcher's fields.
     */
    private final ParseOptions parseOptions = new ParseOptions();
    private final LaunchOptions launchOptions = new LaunchOptions();
    /**
     * Document sources; parseDocument uses filepath when non-empty, otherwise fileuri with
     * mimeType, otherwise intent.
     */
    private String filepath;
    private Uri fileuri;
    private String mimeType;
    private Intent intent;
    private BaseStatProxyHandler statProxyHandler;
    /**
     * Optional hooks; each is checked for null before use, so leaving one unset just skips that
     * step.
     */
    private Consumer<File> onFileParsedConsumer;
    private Consumer<Throwable> onFileErrorConsumer;
    /**
     * Returning Boolean.FALSE stops openDocument before startActivity; returning null or true lets
     * the start go ahead.
     */
    private Function<Intent, Boolean> onStartConsumer;
    private Consumer<Throwable> onLaunchFailedConsumer;
    private Runnable onSdkLaunched;
    private Runnable onLaunchToWpsCallback;
    /**
     * When set, parsing and the following open or view creation run on it instead of the calling
     * thread; the WPSView is still built on the UI thread through runOnUiThread.
     */
    private Executor executor;
    /**
     * The handler object is only given to KStatAgent in this process; the started activity
     * receives just this class name under WPS_LITE_STAT_PROXY_CLASS.
     */
    private String statProxyClass;
    private String intentCaller;
    /**
     * Added to the launch Bundle as EDIT_FILEPATH only when non-empty; the embedded-view path does
     * not read it.
     */
    private String editPath;
    /**
     * Called with the PluginType of the resolved document; an unset callback or a null return both
     * fall back to a default PluginOptions.
     */
    private Function<PluginType, PluginOptions> onObtainsLaunchOptions;
    /**
     * Supplies the session id used for all stat events of a launch; without it init generates a
     * random UUID.
     */
    private Supplier<String> onObtainSessionId;
    /**
     * Set by init and read by eventOpenSdk to report the milliseconds from the launch call to the
     * built view.
     */
    private long startTime;

    public SdkLauncher() {

    }

    /**
     * Resolves the document type, maps it to an Assembly, gathers PluginOptions and wires an
     * AssemblyViewLoader into a new full-size WPSView. For an unsupported document (no type, or
     * DM) it reports the failure and returns null, so the consumer in createWpsView can receive
     * null.
     */
    private WPSView build(@NonNull Activity activity, @NonNull String filepath, @NonNull String sessionId) {
        LabelRecord.ActivityType activityType = getActivityType(activity, filepath);
        if (activityType == null || activityType == LabelRecord.ActivityType.DM) {
            Log.e(TAG, "document is not supported: " + filepath);
            KStatAgentUtil.eventOpenSdk(String.valueOf(activityType), JumpWpsUtil.getIntentCaller(activity), new Exception(StringConcat.concat("document is not supported: ", filepath)), 0);
            return null;
        }
        // Only a non-null type reaches here; WRITER, ET, PPT and PDF give an Assembly, and any
        // other type gives null.
        Assembly assembly = mapAssembly(activityType);
        PluginOptions options = null;
        if (onObtainsLaunchOptions != null) {
            // map turns the type into the PluginType passed to the caller's callback; for example
            // ET becomes SHEET.
            options = onObtainsLaunchOptions.apply(map(activityType));
        }
        if (options == null) {
            options = new PluginOptions();
        }
        CommonLogger.i(TAG, "create wps view with options: " + options);
        // These are static calls on CustomAppConfig, so the settings are not scoped to this
        // launcher and a later launch overrides them.
        CustomAppConfig.setDebugWork(options.debugLog());
        CustomAppConfig.setEnableSingleWPSView(options.enableSingleView());
        PluginConfig.Builder builder = options.toConfigBuilder(activity.getApplicationContext());
        // The type is derived from the packaging type and the document's Assembly only when the
        // options give no PluginType; an explicit pluginType is kept, and with neither one set the
        // type stays null.
        if (builder.getType() == null) {
            if (builder.packagingType() != null) {
                builder.setType(builder.packagingType().getPluginType(assembly));
            }
        }
        AssemblyViewLoader loader = new AssemblyViewLoader(activity.getApplication(), ResourceHelper.getResourceProxy(activity))
                .setActivity(activity)
                .setDocument(new File(filepath))
                .setAssembly(assembly)
                .setPluginManager(PluginManager.getInstance(activity))
                .setPluginConfigBuilder(builder)
                .setAppKey(options.appKey())
                .setSignature(new SdkSignature())
                .setLifeHandler(new SdkLifeHandler(activity, filepath, activity.getLocalClassName(), assembly, sessionId));
        WPSView wpsView = new WPSView(activity);
        // -1 is ViewGroup.LayoutParams.MATCH_PARENT, used for both width and height.
        wpsView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        wpsView.setAssemblyLoader(loader);
        wpsView.setLoadingHandler(new WPSLoadingHandler());
        wpsView.setRetryHandler(new WPSErrorRetryHandler());
        wpsView.setJoinDebugHandler(new WPSBuildJointDebugHandler());
        // The open is reported, including the time since init, before the view is handed back.
        eventOpenSdk(activity, intentCaller, filepath, activityType, activity.getPackageName());
        return wpsView;
    }

    /**
     * init runs on the calling thread, so startTime and the session id are set before any
     * background work begins.
     */
    private void create(@NonNull final Activity activity, @NonNull final Consumer<WPSView> wpsViewConsumer) {
        final String sessionId = init(activity.getApplicationContext());
        // With an executor, the parse, the jump attempt and the build request all run there and
        // create returns at once; without one they run on the caller's thread.
        if (executor != null) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    String filepath = parseDocument(activity, sessionId);
                    createWpsView(filepath, activity, sessionId, wpsViewConsumer);
                }
            });
            return;
        }
        String filepath = parseDocument(activity, sessionId);
        createWpsView(filepath, activity, sessionId, wpsViewConsumer);
    }

    /**
     * An empty path ends here silently because parseDocument has already reported it; otherwise an
     * installed app is tried first, and the embedded view is built only if that does not happen.
     */
    private void createWpsView(@NonNull final String filepath, final Activity activity, final String sessionId, final Consumer<WPSView> wpsViewConsumer) {
        if (TextUtils.isEmpty(filepath)) {
            return;
        }
        // The BiConsumer receives the file path and a pair read through fist() and second(), and
        // reports them with this session id.
        boolean jumped = JumpWpsUtil.jumpToWps(activity, filepath, activity.getPackageName(), new BiConsumer<String, Pair<String, String>>() {
            @Override
            public void accept(@NonNull String filePath, @NonNull Pair<String, String> packageNameVersion) {
                //启动宿主打开文档
                KStatAgentUtil.eventOpenWps(sessionId, filePath, packageNameVersion.fist(), packageNameVersion.second());
            }
        });
        // On a jump no view is built and wpsViewConsumer is never called; only
        // onLaunchToWpsCallback is notified.
        if (jumped) {
            if (onLaunchToWpsCallback != null) {
                onLaunchToWpsCallback.run();
            }
            return;
        }
        // The flag is stored persistently before building the view, and only when
        // CustomAppConfig.isTranssion() is true.
        if (CustomAppConfig.isTranssion()) {
            PersistentsMgr.get().putBoolean(PersistentPublicKeys.KEY_TRANSSION_OPEN_WPS, true);
        }
        // The view must be created and handed over on the UI thread, even when this method runs on
        // the executor.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WPSView wpsView = build(activity, filepath, sessionId);
                wpsViewConsumer.accept(wpsView);
            }
        });
    }

    private String generateSessionId()
    {
        return UUID.randomUUID().toString();
    }

    /**
     * Sets up shared SDK state for one launch and returns the session id. Any Exception from
     * WPSLiteInstallApplication.onCreate, including a ClassCastException when the application
     * context is not an Application, is only logged, and the launch continues.
     */
    private String init(@NonNull Context context) {
        startTime = System.currentTimeMillis();
        try {
            Application application = (Application) context.getApplicationContext();
            WPSLiteInstallApplication.getInstance().onCreate(application);
        } catch (Exception e) {
            CommonLogger.e(TAG, "error init sdk", e);
        }
        // statProxyHandler is passed as is, which is null when stat() was never called.
        KStatAgent.setStatProxy(statProxyHandler);
        String sessionID;
        if (onObtainSessionId != null) {
            sessionID = onObtainSessionId.get();
        } else
        {
            sessionID = generateSessionId();
        }
        // Stored in KStatAgentUtil so later stat events, including those from parseDocument, carry
        // this id.
        KStatAgentUtil.setSessionId(sessionID);
        return sessionID;
    }

    /**
     * Runs parse then openDocument, following the same executor rule as create. An empty parse
     * result ends the launch silently because the error was already reported. The context here is
     * the application context passed by LaunchOptions.launch.
     */
    private void launch(@NonNull final Context context) {
        final String sessionId = init(context);
        if (executor != null) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    String filepath = parseDocument(context, sessionId);
                    if (TextUtils.isEmpty(filepath)) {
                        return;
                    }
                    openDocument(context, filepath, sessionId);
                }
            });
            return;
        }
        String filepath = parseDocument(context, sessionId);
        if (TextUtils.isEmpty(filepath)) {
            return;
        }
        openDocument(context, filepath, sessionId);
    }

    /**
     * Null and any type without a plugin, such as DM, give PluginType.NONE.
     */
    static PluginType map(LabelRecord.ActivityType activityType) {
        if (activityType == null) {
            return PluginType.NONE;
        }
        switch (activityType) {
            case WRITER:
                return PluginType.WRITER;
            case ET:
                return PluginType.SHEET;
            case PPT:
                return PluginType.PRESENTATION;
            case PDF:
                return PluginType.PDF;
            default:
                return PluginType.NONE;
        }
    }

    /**
     * Unlike map, this switch throws NullPointerException for a null type, so callers check for
     * null first, as build does.
     */
    static Assembly mapAssembly(LabelRecord.ActivityType type) {
        switch (type) {
            case WRITER:
                return Assembly.Writer;
            case ET:
                return Assembly.Excel;
            case PPT:
                return Assembly.PPT;
            case PDF:
                return Assembly.PDF;
            default:
                return null;
        }
    }

    /**
     * Tries the jump first, then checks the type and builds the launch Intent from PluginOptions
     * plus session data. onStartConsumer may veto the Intent; otherwise PreStartActivity2 is
     * started in a new task, which a non-Activity context requires.
     */
    private void openDocument(Context context, String filepath, String sessionId) {
        boolean jumped = JumpWpsUtil.jumpToWps(context, filepath, context.getPackageName(), new BiConsumer<String, Pair<String, String>>() {
            @Override
            public void accept(@NonNull String filePath, @NonNull Pair<String, String> packageNameVersion) {
                //启动宿主打开文档
                KStatAgentUtil.eventOpenWps(sessionId, filePath, packageNameVersion.fist(), packageNameVersion.second());
            }
        });
        if (jumped) {
            if (onLaunchToWpsCallback != null) {
                onLaunchToWpsCallback.run();
            }
            return;
        }
        StartAppIntent startAppIntent = new StartAppIntent(context);
        // Here the type check uses the context as given, whereas build's getActivityType uses the
        // application context.
        LabelRecord.ActivityType activityType = startAppIntent.getSupportedFileActivityType(filepath);
        if (activityType == null || activityType == LabelRecord.ActivityType.DM) {
            Log.e(TAG, "document is not supported: " + filepath);
            // Here the caller is reported as the package name, while build uses
            // JumpWpsUtil.getIntentCaller.
            KStatAgentUtil.eventOpenSdk(String.valueOf(activityType), context.getPackageName(), new Exception(StringConcat.concat("document is not supported: ", filepath)), 0);
            return;
        }
        PluginType pluginType = map(activityType);
        PluginOptions options = null;
        if (onObtainsLaunchOptions != null) {
            options = onObtainsLaunchOptions.apply(pluginType);
        }
        if (options == null) {
            options = new PluginOptions();
            CommonLogger.i(TAG, "no plugin option supplied");
        }
        CustomAppConfig.setDebugWork(options.debugLog());
        CustomAppConfig.setEnableSingleWPSView(options.enableSingleView());
        // toBundle supplies the plugin keys, and the session keys below go into the same Bundle;
        // FILEPATH holds the absolute path returned by parseDocument.
        Bundle bundle = options.toBundle();
        bundle.putString("WPS_LITE_STAT_PROXY_CLASS", statProxyClass);
        bundle.putString("FILEPATH", filepath);
        bundle.putString("WPS_LITE_SESSION_ID", sessionId);
        if (!TextUtils.isEmpty(editPath)) {
            bundle.putString("EDIT_FILEPATH", editPath);
        }
        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setClass(context, PreStartActivity2.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (onStartConsumer != null) {
            // Only an explicit false stops the start. The callback gets the same Intent object
            // that is then started, so it can also change extras or flags before returning true.
            Boolean result = onStartConsumer.apply(intent);
            if (result != null && !result) {
                return;
            }
        }
        // A failure in startActivity, such as ActivityNotFoundException, goes to
        // onLaunchFailedConsumer; onSdkLaunched runs only after startActivity returned without
        // throwing.
        try {
            context.startActivity(intent);
            if (onSdkLaunched != null) {
                onSdkLaunched.run();
            }
            // Extras, including the file path and session id, are logged only when debugLog is on.
            if (options.debugLog()) {
                Log.i(TAG, "launch options: " + intent.getExtras());
            }
        } catch (Exception e) {
            Log.e(TAG, "error launch sdk", e);
            if (onLaunchFailedConsumer != null) {
                onLaunchFailedConsumer.accept(e);
            }
        }
    }

    /**
     * Turns the configured source into an absolute file path, or null. Only the first source
     * present is tried, in the order filepath, fileuri, intent. On failure it reports an open-fail
     * event with the loader's permission info, calls onFileErrorConsumer and returns null, which
     * create and launch treat as a stop.
     */
    private String parseDocument(@NonNull Context context, String sessionId) {
        // International builds log the request at info level, others only at debug.
        if (CustomAppConfig.isInternation()) {
            CommonLogger.i(TAG, "request load document, uri is: " + fileuri + ", intent data is: " + (intent == null ? "null" : intent.getData()) + ", filepath is: " + filepath);
        } else {
            CommonLogger.d(TAG, "request load document, uri is: " + fileuri + ", intent data is: " + (intent == null ? "null" : intent.getData()) + ", filepath is: " + filepath);
        }
        String result = filepath;
        FileLoader fileLoader = new FileLoader(context);
        try {
            if (TextUtils.isEmpty(result)) {
                if (fileuri != null) {
                    result = fileLoader.load(fileuri, mimeType);
                } else if (intent != null) {
                    result = fileLoader.load(intent);
                }
            }
            Consumer<Throwable> errorConsumer;
            if (TextUtils.isEmpty(result)) {
                Throwable throwable;
                // When the loader produced no path and recorded no error, a FileNotFoundException
                // is reported instead.
                if (fileLoader.getError() == null) {
                    throwable = new FileNotFoundException("parser return null");
                } else {
                    throwable = fileLoader.getError();
                }
                Log.e(TAG, "error load file", throwable);
                KStatAgentUtil.eventOpenFail(throwable, sessionId, fileLoader.getPermission(), JumpWpsUtil.isWpsInstalled(context));
                errorConsumer = onFileErrorConsumer;
                if (errorConsumer != null) {
                    errorConsumer.accept(throwable);
                }
                // the failure is already reported; callers treat an empty result as "nothing to open"
                return null;
            } else if (onFileParsedConsumer != null) {
                // onFileParsed fires only on success, with a File built from the raw result before
                // it is made absolute.
                onFileParsedConsumer.accept(new File(result));
            }
            if (CustomAppConfig.isInternation()) {
                CommonLogger.i(TAG, "parsed document filepath is " + result);
            }
            // File.getAbsolutePath resolves a relative result against the process working
            // directory.
            return new File(result).getAbsolutePath();
        } catch (Exception e) {
            Log.e(TAG, "error load file", e);
            KStatAgentUtil.eventOpenFail(e, sessionId, "failed to execute file loader", JumpWpsUtil.isWpsInstalled(context));
            if (onFileErrorConsumer != null) {
                onFileErrorConsumer.accept(e);
            }
            return null;
        }
    }

    /**
     * Reports the open with the type in lower case (WRITER becomes "writer"), the milliseconds
     * since init set startTime, and whether the package named in the literal is installed.
     * activityType must be non-null; build checks it before calling.
     */
    void eventOpenSdk(Context context, String intentCaller, String filepath, LabelRecord.ActivityType activityType, String packageName) {
        String type = activityType.name().toLowerCase(Locale.ROOT);
        long duration = System.currentTimeMillis() - startTime;
        boolean installed = WPSViewHelper.checkAppInstalled(context.getApplicationContext(), "cn.norvavio.moffice_eng");
        KStatAgentUtil.eventOpenSdk(type, intentCaller, null, duration);
        // handleStatsFileName rewrites the path only for the document event; the eventOpenSdk call
        // above gets no path at all.
        filepath = WPSViewHelper.handleStatsFileName(context, filepath);
        KStatAgentUtil.eventOpenDocument(filepath, type, intentCaller, packageName, false, installed);
        KStatAgentUtil.miEvent("openfile");
    }

    /**
     * file, intent and uri can all be set together; parseDocument's order decides which one is
     * used.
     */
    public ParseOptions file(@Nullable String filepath) {
        this.filepath = filepath;
        return parseOptions;
    }

    LabelRecord.ActivityType getActivityType(Context context, String filepath) {
        StartAppIntent startAppIntent = new StartAppIntent(context.getApplicationContext());
        return startAppIntent.getSupportedFileActivityType(filepath);
    }

    public ParseOptions intent(@Nullable Intent intent) {
        this.intent = intent;
        return parseOptions;
    }

    public ParseOptions uri(@Nullable Uri uri, @Nullable String mimeType) {
        this.fileuri = uri;
        this.mimeType = mimeType;
        return parseOptions;
    }

    /**
     * Field defaults are read from CustomAppConfig and the device ABI when each instance is
     * constructed, so a new PluginOptions reflects the configuration at that moment.
     */
    public static class PluginOptions {
        private String appKey;
        private PluginType pluginType;
        private PackagingType packagingType = CustomAppConfig.getPluginPackagingType();
        private SoLibType soLibType = getPluginAbiType();
        private String pluginPath = CustomAppConfig.getDexDownloadHost();
        private boolean debugLog = CustomAppConfig.isDebugLogWork();
        private boolean enableSingleView = true;

        /**
         * Reverses toBundle: it starts from defaults and overrides only the keys whose value has
         * the expected type, so a missing or mistyped entry keeps the default.
         * WPS_LITE_MODULE_TOTAL_DEX is applied after the packaging type and only when that is
         * non-null and not NO_PLUGIN_TYPE; true gives ALL_TYPE, false INDIVIDUAL_TYPE.
         */
        public static PluginOptions fromBundle(Bundle bundle) {
            if (bundle == null) {
                return new PluginOptions();
            }
            PluginOptions options = new PluginOptions();
            if (bundle.containsKey("WPS_LOAD_DEX_CUSTOM_PATH")) {
                Object value = bundle.get("WPS_LOAD_DEX_CUSTOM_PATH");
                if (value instanceof String) {
                    CommonLogger.i("", "plugin path: " + value);
                    options.pluginPath = (String) value;
                }
            }
            if (bundle.containsKey("WPS_LITE_APP_KEY")) {
                Object value = bundle.get("WPS_LITE_APP_KEY");
                if (value instanceof String) {
                    CommonLogger.i("", "sdk key: " + value);
                    options.appKey =  ((String) value);
                }
            }
            if (bundle.containsKey("WPS_LITE_PLUGIN_TYPE")) {
                Object value = bundle.get("WPS_LITE_PLUGIN_TYPE");
                if (value instanceof PluginType) {
                    CommonLogger.i("", "plugin type: " + value);
                    options.pluginType =  ((PluginType) value);
                }
            }
            if (bundle.containsKey("WPS_LITE_PLUGIN_PACKAGE_TYPE")) {
                Object value = bundle.get("WPS_LITE_PLUGIN_PACKAGE_TYPE");
                if (value instanceof PackagingType) {
                    CommonLogger.i("", "plugin package: " + value);
                    options.packagingType =  ((PackagingType) value);
                }
            }
            if (bundle.containsKey("WPS_LITE_MODULE_TOTAL_DEX")) {
                Object value = bundle.get("WPS_LITE_MODULE_TOTAL_DEX");
                if (value instanceof Boolean && options.packagingType != null && options.packagingType != PackagingType.NO_PLUGIN_TYPE) {
                    CommonLogger.i("", "plugin package: " + options.packagingType);
                    options.packagingType = ((boolean) (Boolean) value) ?
                            PackagingType.ALL_TYPE : PackagingType.INDIVIDUAL_TYPE;
                }
            }
            if (bundle.containsKey("WPS_LITE_ENABLE_SINGLE_VIEW")) {
                Object value = bundle.get("WPS_LITE_ENABLE_SINGLE_VIEW");
                if (value instanceof Boolean) {
                    CommonLogger.i("", "plugin single view: " + options.enableSingleView);
                    options.enableSingleView = ((boolean) (Boolean) value);
                }
            }
            // Only true changes the ABI, to TYPE_32; false keeps the device-derived default. This
            // matches toBundle, which writes this key only for TYPE_32.
            if (bundle.containsKey("WPS_LITE_ONLY_ARMEABI_V7A")) {
                Object value = bundle.get("WPS_LITE_ONLY_ARMEABI_V7A");
                if (value instanceof Boolean && (boolean) (Boolean) value) {
                    options.soLibType = SoLibType.TYPE_32;
                }
            }
            if (bundle.containsKey("WPS_LITE_DEBUG_TAG")) {
                Object value = bundle.get("WPS_LITE_DEBUG_TAG");
                if (value instanceof Boolean) {
                    options.debugLog = ((boolean) (Boolean) value);
                }
            }
            return options;
        }

        /**
         * Checks for 64-bit, then 32-bit, then all; when none apply it returns null, and
         * toConfigBuilder then sets no ABI.
         */
        @Nullable
        private static SoLibType getPluginAbiType() {
            if (DeviceUtil.is64LibsSoType()) {
                return SoLibType.TYPE_64;
            }
            if (DeviceUtil.is32LibsSoType()) {
                return SoLibType.TYPE_32;
            }
            if (DeviceUtil.isAllSoType()) {
                return SoLibType.TYPE_ALL;
            }
            return null;
        }

        public static PluginConfig.PluginFileProvider getPluginFileProvider(Context context, String path) {
            if (path.startsWith("http://") || path.startsWith("https://")) {
                return new PluginConfig.HttpDownloader(new OkHttpHelper());
            }
            if (path.startsWith("assets/") || path.startsWith("assets://")) {
                return new PluginConfig.AssetDownloader(context.getAssets());
            }
            return new PluginConfig.LocalFileDownloader();
        }

        @NonNull
        public PluginOptions appKey(@NonNull String key) {
            this.appKey = key;
            return this;
        }

        public String appKey()
        {
            return appKey;
        }

        @NonNull
        public PluginOptions debugLog(boolean debugLog) {
            this.debugLog = debugLog;
            return this;
        }

        public boolean debugLog() {
            return debugLog;
        }

        @NonNull
        public PluginOptions enableSingleView(boolean enableSingleView) {
            this.enableSingleView = enableSingleView;
            return this;
        }

        public boolean enableSingleView() {
            return enableSingleView;
        }

        public PackagingType packagingType() {
            return packagingType;
        }

        /**
         * Unlike the other setters, this one returns nothing, so it cannot be chained.
         */
        public void packagingType(PackagingType packagingType) {
            this.packagingType = packagingType;
        }

        @NonNull
        public PluginOptions pluginAbi(@NonNull SoLibType soLibType) {
            this.soLibType = soLibType;
            return this;
        }

        public SoLibType pluginAbi() {
            return soLibType;
        }

        @NonNull
        public PluginOptions pluginPath(@NonNull String pluginPath) {
            this.pluginPath = pluginPath;
            return this;
        }

        public String pluginPath() {
            return pluginPath;
        }

        public PluginType pluginType() {
            return pluginType;
        }

        @NonNull
        public PluginOptions pluginType(@NonNull PluginType pluginType) {
            this.pluginType = pluginType;
            return this;
        }

        /**
         * The keys match those read by fromBundle. appKey and pluginPath may be null, and the two
         * enums are stored as Serializable, so pluginType may be a null entry.
         */
        public Bundle toBundle() {
            Bundle bundle = new Bundle();
            bundle.putString("WPS_LOAD_DEX_CUSTOM_PATH", pluginPath);
            bundle.putString("WPS_LITE_APP_KEY", appKey);
            bundle.putBoolean("WPS_LITE_DEBUG_TAG", debugLog);
            bundle.putBoolean("WPS_LITE_ENABLE_SINGLE_VIEW", enableSingleView);
            bundle.putSerializable("WPS_LITE_PLUGIN_PACKAGE_TYPE", packagingType);
            if (SoLibType.TYPE_32 == soLibType) {
                bundle.putBoolean("WPS_LITE_ONLY_ARMEABI_V7A", true);
            }
            bundle.putSerializable("WPS_LITE_PLUGIN_TYPE", pluginType);
            return bundle;
        }

        /**
         * Copies the options into a PluginConfig.Builder; pluginType may be null here, and build
         * then derives it from the packaging type.
         */
        public PluginConfig.Builder toConfigBuilder(Context context) {
            PluginConfig.Builder builder = new PluginConfig.Builder()
                    .setPluginPackageType(packagingType)
                    .setType(pluginType)
                    .setUrl(pluginPath)
                    .setPluginFileProvider(getPluginFileProvider(context, pluginPath));
            if (soLibType != null) {
                String abiType = null;
                // TYPE_32 maps to armeabi-v7a and TYPE_64 to arm64-v8a; TYPE_ALL returns the
                // builder without an ABI, the same as a null soLibType.
                switch (soLibType) {
                    case TYPE_32:
                        abiType = "armeabi-v7a";
                        break;
                    case TYPE_64:
                        abiType = "arm64-v8a";
                        break;
                    default:
                        return builder;
                }
                builder.setAbiType(abiType);
            }
            return builder;
        }

        /**
         * appKey is left out of this text, so build's options log line does not show it.
         */
        @Override
        public String toString() {
            return "PluginOptions{" +
                    "pluginType=" + pluginType +
                    ", packagingType=" + packagingType +
                    ", soLibType=" + soLibType +
                    ", pluginPath='" + pluginPath + '\'' +
                    ", debugLog=" + debugLog +
                    ", enableSingleView=" + enableSingleView +
                    '}';
        }
    }

    /**
     * The private constructor leaves the launcher's own instance as the only one; toLaunchOptions
     * moves to the second stage without copying anything.
     */
    public class ParseOptions {
        private ParseOptions() {

        }

        @NonNull
        public LaunchOptions toLaunchOptions() {
            return launchOptions;
        }

        @NonNull
        public ParseOptions stat(@NonNull BaseStatProxyHandler proxyHandler) {
            // Also records the handler's class name for the launch Bundle; passing null clears the
            // handler but keeps any class name stored earlier.
            SdkLauncher.this.statProxyHandler = proxyHandler;
            if (proxyHandler != null) {
                statProxyClass = proxyHandler.getClass().getName();
            }
            return this;
        }

        @NonNull
        public ParseOptions intentCaller(@NonNull String intentCaller) {
            SdkLauncher.this.intentCaller = intentCaller;
            return this;
        }

        @NonNull
        public ParseOptions editFilePath(@NonNull String editFilePath) {
            SdkLauncher.this.editPath = editFilePath;
            return this;
        }

        @NonNull
        public ParseOptions onFileParseError(@NonNull Consumer<Throwable> errorConsumer) {
            SdkLauncher.this.onFileErrorConsumer = errorConsumer;
            return this;
        }

        /**
         * Passing null makes parsing run synchronously on the caller's thread again.
         */
        @NonNull
        public ParseOptions setLoadFileExecutor(Executor executor) {
            SdkLauncher.this.executor = executor;
            return this;
        }

        @NonNull
        public ParseOptions onFileParsed(@NonNull Consumer<File> parsedConsumer) {
            SdkLauncher.this.onFileParsedConsumer = parsedConsumer;
            return this;
        }
    }

    /**
     * Callbacks set here land in the same launcher as the ParseOptions settings; launch and create
     * start the work with everything configured so far.
     */
    public class LaunchOptions {
        private LaunchOptions() {

        }

        @NonNull
        public LaunchOptions onInterceptStartActivity(Function<Intent, Boolean> consumer) {
            SdkLauncher.this.onStartConsumer = consumer;
            return this;
        }

        @NonNull
        public LaunchOptions onLaunchSdkFailed(Consumer<Throwable> throwableConsumer) {
            SdkLauncher.this.onLaunchFailedConsumer = throwableConsumer;
            return this;
        }

        @NonNull
        public LaunchOptions onSdkLaunched(Runnable runnable) {
            SdkLauncher.this.onSdkLaunched = runnable;
            return this;
        }

        @NonNull
        public LaunchOptions onWpsLaunched(Runnable runnable) {
            SdkLauncher.this.onLaunchToWpsCallback = runnable;
            return this;
        }

        public void launch(@NonNull Context context) {
            // Passes on only the application context, which openDocument later starts the activity
            // from.
            SdkLauncher.this.launch(context.getApplicationContext());
        }

        public LaunchOptions onObtainPluginOptions(@NonNull Function<PluginType, PluginOptions> onObtainsLaunchOptions) {
            SdkLauncher.this.onObtainsLaunchOptions = onObtainsLaunchOptions;
            return this;
        }

        public void create(@NonNull Activity activity, @NonNull Consumer<WPSView> viewConsumer) {
            // Passes the Activity itself, because the view is built with it and posted through its
            // runOnUiThread.
            SdkLauncher.this.create(activity, viewConsumer);
        }

        public LaunchOptions onObtainSessionId(@NonNull Supplier<String> supplier) {
            SdkLauncher.this.onObtainSessionId = supplier;
            return this;
        }
    }
}
