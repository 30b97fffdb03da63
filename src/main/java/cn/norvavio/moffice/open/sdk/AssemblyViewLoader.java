/*
 * Drives one asynchronous load of a document view. Setters collect the activity, document,
 * assembly, app key, signature, life handler and an optional plugin manager and config builder;
 * each setter is ignored while a load is running. load verifies the app key through the signature,
 * installs the plugin when a manager and a valid builder are present, then builds the view via the
 * Assembly and hands it to the container. A failure at any stage reports a view state to the life
 * handler and asks the container to show a retry view. mIsLoading prevents overlapping loads, and
 * mIsCancel, set by destroy, makes the next pending callback drop its result.
 */
package cn.norvavio.moffice.open.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import cn.norvavio.builder.StringBuilders;
import cn.norvavio.moffice.common.klayout.util.PluginHelper;
import cn.norvavio.moffice.open.sdk.interf.EmptyCallback;
import cn.norvavio.moffice.open.sdk.interf.ILifeHookHandler;
import cn.norvavio.moffice.open.sdk.interf.IPublicSignature;
import cn.norvavio.moffice.open.sdk.interf.IResourceManager;
import cn.norvavio.moffice.open.sdk.interf.function.BiConsumer;
import cn.norvavio.moffice.open.sdk.interf.function.Consumer;
import cn.norvavio.moffice.open.sdk.interf.plugin.IPlugin;
import cn.norvavio.moffice.open.sdk.interf.plugin.IPluginManager;
import cn.norvavio.moffice.open.sdk.interf.plugin.PluginConfig;
import cn.norvavio.moffice.util.CommonLogger;
import cn.norvavio.moffice.util.UIUtil;

import java.io.File;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * 业务view装配加载器
 */
public class AssemblyViewLoader implements AssemblyContracts.ControllerContract {

    public static final String TAG = "WPS_LITE_TAG";

    protected final Context mApp;
    protected final ExecutorService mScheduler;
    protected final Handler mHandler;

    /**
     * True from load until the view is created or a stage fails or is cancelled; while it is set,
     * load returns at once and every setter leaves its field unchanged.
     */
    protected volatile boolean mIsLoading = false;
    /**
     * Set by destroy; the next signature or plugin callback that sees it clears both flags and
     * discards its result instead of continuing.
     */
    protected volatile boolean mIsCancel = false;
    protected AssemblyContracts.ViewContract mAssemblyViewContainer;
    protected PluginConfig.Builder mPluginConfigBuilder;
    protected volatile PluginConfig mConfig;
    protected volatile Future<IPlugin> mTask;
    protected Assembly mTargetAssembly;
    protected ILifeHookHandler mLifeHandler;
    protected IPluginManager mPluginManager;
    protected IResourceManager mResource;
    protected Activity mTargetActivity;
    protected File mTargetDocument;
    protected String mKey;
    protected IPublicSignature mSignature;

    public AssemblyViewLoader(Context app, IResourceManager resHandler) {
        mApp = app;
        mResource = resHandler;
        mScheduler = Executors.newSingleThreadExecutor();
        // The no-argument Handler binds to the constructing thread's Looper, so the loader must be
        // created on a thread that has one; onLoading posts its delayed runnable here.
        mHandler = new Handler();

        PluginHelper.setResourceManager(resHandler);
    }

    @Override
    public Activity activity() {
        return mTargetActivity;
    }

    @Override
    public ViewGroup container() {
        return mAssemblyViewContainer != null ? mAssemblyViewContainer.container() : null;
    }

    protected void createView(IPlugin plugin) {
        UIUtil.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                try {
                    CommonLogger.i(TAG, "create assembly view");
                    final long createStartTimeMilli = System.currentTimeMillis();
                    final View view = mTargetAssembly.getView(
                        mTargetActivity,
                        mTargetDocument.getAbsolutePath(),
                        mResource
                    );
                    // getView returns null when the class has neither supported constructor; that
                    // case is turned into an exception so it follows the same error path as a
                    // reflection failure.
                    if (view == null) {
                        throw new NullPointerException("unable to create assembly view");
                    }

                    CommonLogger.i(TAG, "assembly view created, assembly: " + mTargetAssembly
                        + ", cost: " + (System.currentTimeMillis() - createStartTimeMilli));
                    onAssemblyViewCreated(view);
                } catch (Throwable t) {
                    try {
                        CommonLogger.e(TAG, "error create assembly view, assembly: " + mTargetAssembly);
                        // Errors are reported in this order: life handler state, then the plugin
                        // manager error (only when both a manager and a plugin exist), then the
                        // retry view.
                        mLifeHandler.onViewState(WPSView.ViewState.STATE_VIEW_ERROR);
                        if (mPluginManager != null && plugin != null) {
                            mPluginManager.error(plugin.type(), t);
                        }
                        onLoadError(t);
                    } finally {
                        // The finally block clears the loading flag even if error reporting itself
                        // throws, so a later retry is not blocked.
                        mIsLoading = false;
                    }

                    return;
                }

                mIsLoading = false;
            }
        });
    }

    public void destroy() {
        try {
            // The flags are set first so that callbacks arriving after this point see the cancel
            // and stop.
            mIsCancel = true;
            mIsLoading = false;

            if (mSignature != null) {
                mSignature.destroy();
            }

            if (mTask != null) {
                // Cancels the plugin install future, interrupting it if it is running.
                mTask.cancel(true);
                mTask = null;
            }

            if (mConfig != null) {
                // Empties the installed config's success, error and progress callback holders
                // before dropping the reference.
                mConfig.successCallback.clear();
                mConfig.errorCallback.clear();
                mConfig.progressCallback.clear();
                mConfig = null;
            }
        } catch (Exception e) {
        }
    }

    protected void doLoad() {
        CommonLogger.i(TAG, "verify signature");
        // Schedules the loading view to appear after 500 ms; if the load ends or fails sooner,
        // mIsLoading is already false and nothing is shown.
        onLoading(500);
        // mKey is passed exactly as set, possibly null; only a successful verification moves on to
        // loadPlugin.
        mSignature.sign(mApp, mKey, new EmptyCallback<Void>() {
            @Override
            public void onFailed(Void input, Throwable err) {
                CommonLogger.i(TAG, "signature is invalid", err);
                if (mIsCancel) {
                    // When cancelled, this consumes the flag so the loader is ready for a fresh
                    // load, and reports nothing.
                    mIsCancel = false;
                    mIsLoading = false;
                    CommonLogger.i(TAG, "cancel loading process, ignore signature verified failed");
                    return;
                }

                mLifeHandler.onViewState(WPSView.ViewState.STATE_SDK_KEY_ERROR);
                onLoadError(err);
                mIsLoading = false;
            }

            @Override
            public void onSuccess(Void input) {
                CommonLogger.i(TAG, "signature verified");
                if (mIsCancel) {
                    mIsCancel = false;
                    mIsLoading = false;
                    CommonLogger.i(TAG, "cancel loading process, ignore signature verified");
                    return;
                }

                loadPlugin();
            }
        });
    }

    @Override
    public File document() {
        return mTargetDocument;
    }

    public synchronized boolean isLoading() {
        return mIsLoading;
    }

    public synchronized void load(AssemblyContracts.ViewContract container) {
        CommonLogger.i(TAG, StringBuilders.newBuilder("start load plugin, is loading: ")
            .append(mIsLoading).append(", target assembly: ").append(mTargetAssembly)
            .toString());
        // A second load while one is running is ignored rather than queued.
        if (mIsLoading) {
            return;
        }

        // Activity, document, assembly, signature and container must be set. mLifeHandler is not
        // checked here, but onLoading dereferences it right away, so it must be set too.
        Objects.requireNonNull(mTargetActivity);
        Objects.requireNonNull(mTargetDocument);
        Objects.requireNonNull(mTargetAssembly);
        Objects.requireNonNull(mSignature);
        Objects.requireNonNull(container);
        mIsCancel = false;
        mIsLoading = true;
        // Stale config and task from an earlier run are dropped before starting.
        mConfig = null;
        mTask = null;

        mAssemblyViewContainer = container;
        doLoad();
    }

    protected void loadPlugin() {
        // Without a manager or a valid builder, the plugin step is skipped and treated as loaded
        // with a null plugin, so createView still runs.
        if (mPluginManager != null
            && mPluginConfigBuilder != null
            && mPluginConfigBuilder.isValidBuilder()) {
            PluginConfig config = mPluginConfigBuilder
                .setErrorCallback(new BiConsumer<IPlugin, Throwable>() {
                    @Override
                    public void accept(IPlugin plugin, Throwable throwable) {
                        if (mIsCancel) {
                            mIsCancel = false;
                            mIsLoading = false;
                            CommonLogger.i(TAG, "cancel loading process, ignore plugin load error");
                            return;
                        }

                        CommonLogger.i(TAG, "plugin load failed, plugin: " + plugin, throwable);
                        mLifeHandler.onViewState(WPSView.ViewState.STATE_PLUGIN_ERROR);
                        onLoadError(throwable);
                        mIsLoading = false;
                    }
                })
                .setSuccessCallback(new Consumer<IPlugin>() {
                    @Override
                    public void accept(IPlugin plugin) {
                        if (mIsCancel) {
                            mIsCancel = false;
                            mIsLoading = false;
                            CommonLogger.i(TAG, "cancel loading process, ignore plugin loaded");
                            return;
                        }

                        CommonLogger.i(TAG, "plugin load success, plugin: " + plugin);
                        // Success moves on to view creation; mIsLoading stays true until
                        // createView finishes or fails.
                        onPluginLoaded(plugin);
                        createView(plugin);
                    }
                })
                .build();
            mConfig = config;
            CommonLogger.i(TAG, "start load plugin, with config: " + config);
            // The returned future is kept so that destroy can cancel the install.
            mTask = mPluginManager.install(config);
        } else {
            CommonLogger.i(TAG, "plugin manager or plugin config is null, consider plugin loaded. "
                + "plugin manager: " + mPluginManager
                + ", plugin config: " + mPluginConfigBuilder);
            onPluginLoaded(null);
            createView(null);
        }
    }

    protected void onAssemblyViewCreated(View view) {
        // Forwards the view, together with the assembly it came from, to the container stored by
        // load.
        mAssemblyViewContainer.onAssemblyViewCreated(mTargetAssembly, view);
    }

    protected void onLoadError(final Throwable err) {
        UIUtil.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                mAssemblyViewContainer.onShowRetryView(err);
            }
        });
    }

    protected void onLoading(long mills) {
        mLifeHandler.onViewState(WPSView.ViewState.STATE_LOAD_PLUGIN);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Skips showing the loading view if the load has already ended or been destroyed.
                if (!mIsLoading) {
                    return;
                }
                mAssemblyViewContainer.onShowLoadingView();
            }
        }, mills);
    }

    public void onPause() {
        if (mLifeHandler != null) {
            mLifeHandler.onPause();
        }
    }

    protected void onPluginLoaded(IPlugin plugin) {
        mLifeHandler.onViewState(WPSView.ViewState.STATE_PLUGIN_LOADED);
    }

    public void onResume() {
        if (mLifeHandler != null) {
            mLifeHandler.onResume();
        }
    }

    @Override
    public void retry() {
        // Restarts the whole sequence, including signature verification, with the container from
        // the last load; it does nothing while a load is running.
        load(mAssemblyViewContainer);
    }

    /**
     * Each setter returns this for chaining and ignores its argument while a load runs, so changes
     * made mid-load are lost rather than deferred.
     */
    public synchronized AssemblyViewLoader setActivity(Activity activity) {
        if (mIsLoading) {
            return this;
        }

        mTargetActivity = activity;
        return this;
    }

    public synchronized AssemblyViewLoader setAppKey(String key) {
        if (mIsLoading) {
            return this;
        }

        mKey = key;
        return this;
    }

    public AssemblyViewLoader setAssembly(Assembly assembly) {
        if (mIsLoading) {
            return this;
        }

        mTargetAssembly = assembly;
        return this;
    }

    public synchronized AssemblyViewLoader setDocument(File document) {
        if (mIsLoading) {
            return this;
        }

        mTargetDocument = document;
        return this;
    }

    public synchronized AssemblyViewLoader setLifeHandler(ILifeHookHandler handler) {
        if (mIsLoading) {
            return this;
        }

        mLifeHandler = handler;
        return this;
    }

    public AssemblyViewLoader setPluginConfigBuilder(PluginConfig.Builder builder) {
        if (mIsLoading) {
            return this;
        }

        mPluginConfigBuilder = builder;
        return this;
    }

    public AssemblyViewLoader setPluginManager(IPluginManager manager) {
        if (mIsLoading) {
            return this;
        }

        mPluginManager = manager;
        return this;
    }

    public synchronized AssemblyViewLoader setSignature(IPublicSignature publicSignature) {
        if (mIsLoading) {
            return this;
        }

        mSignature = publicSignature;
        return this;
    }

}
