/*
 * Hosts a plugin-provided document view inside a FrameLayout and forwards the host activity's
 * lifecycle, key and back events to it. load() records a start time, picks a night or day
 * background and hands this view to an AssemblyViewLoader, which reports back through
 * onShowLoadingView, onShowRetryView or onAssemblyViewCreated; each of these clears all children
 * before adding its own view. A created view that implements IPluginProxy is wired with close,
 * view-state, margin, dialog and theme settings, and later lifecycle calls go to it and to the
 * loader. onResume reloads after 300 ms when PluginApp reports the document's source file
 * modified. The nested ViewState enum stores per-path states in SharedPreferences, then reports
 * and deletes them on a background thread.
 */
package cn.norvavio.moffice.open.sdk;

import android.app.Application;
import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.norvavio.moffice.open.sdk.interf.IFuncCallback;
import cn.norvavio.moffice.open.sdk.interf.IFuncThemePlugin;
import cn.norvavio.moffice.open.sdk.interf.IPluginProxy;
import cn.norvavio.moffice.open.sdk.interf.IPreBuildJointDebugHandler;
import cn.norvavio.moffice.open.sdk.interf.IPreStartErrorRetryHandler;
import cn.norvavio.moffice.open.sdk.interf.IPreStartLoadingHandler;
import cn.norvavio.moffice.open.sdk.interf.OpenWpsDialogController;
import cn.norvavio.moffice.open.sdk.interf.function.BiConsumer;
import cn.norvavio.moffice.open.sdk.interf.function.Consumer;
import cn.norvavio.moffice.open.sdk.interf.function.Pair;
import cn.norvavio.moffice.plugin.app.PluginApp;
import cn.norvavio.moffice.util.CommonLogger;
import cn.norvavio.moffice.util.UIUtil;
import cn.norvavio.strings.StringConcat;

import java.util.Map;

public class WPSView extends FrameLayout implements AssemblyContracts.ViewContract {

    public static final String TAG = "WPS_LITE_TAG";
    protected Consumer<String> mDocumentClosedListener;
    protected Consumer<WPSView> mDocumentShownListener;
    protected OpenWpsDialogController mOpenWpsDialogController;
    /**
     * Set by load() and subtracted in onAssemblyViewCreated to give the elapsed open time.
     */
    protected long mStartLoadTime;
    /**
     * Never negative; cached so a margin set before load still reaches a proxy created later.
     */
    private int mDocumentViewBottomMargin;
    /**
     * Plugin view; assigned only after the proxy is fully wired, so isLoadAssemblySuccessful stays
     * false until then.
     */
    private View mView;
    private IPluginProxy mProxy;
    /**
     * Must be set through setAssemblyLoader before load, onDestroy, onAttachedToWindow or
     * onWindowFocusChanged, which dereference it without a null check.
     */
    private AssemblyViewLoader mLoader;
    protected IPreStartLoadingHandler mLoadingHandler;
    protected IPreStartErrorRetryHandler mRetryHandler;
    protected IPreBuildJointDebugHandler mJoinDebugHandler;
    private IFuncThemePlugin mFuncThemePlugin;

    public WPSView(Context context) {
        super(context);
    }

    /**
     * Becomes false again after onShowLoadingView or onShowRetryView, because their removeAllViews
     * detaches the plugin view while mProxy and mView are kept.
     */
    private boolean isLoadAssemblySuccessful() {
        return mProxy != null
                && mView != null
                && mView.getParent() == this;
    }

    /**
     * Keeps layout params the handler already set; otherwise centers the view at wrap-content
     * size. Forcing VISIBLE shows a view that was hidden earlier.
     */
    private void addCenterView(View loadingView) {
        loadingView.setVisibility(VISIBLE);
        ViewGroup.LayoutParams loadingViewLayoutParams = loadingView.getLayoutParams();
        if (loadingViewLayoutParams == null) {
            loadingViewLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        }
        addView(loadingView, loadingViewLayoutParams);
    }

    /**
     * Only MODE_NIGHT_YES counts, so auto mode or a missing service gives false and a white
     * background in load().
     */
    public static boolean isNightModel(Context context) {
        UiModeManager uiModeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        return uiModeManager != null && (UiModeManager.MODE_NIGHT_YES == uiModeManager.getNightMode());
    }

    @Override
    public ViewGroup container() {
        return this;
    }

    public void load() {
        CommonLogger.i(TAG, "start load plugin");
        mStartLoadTime = System.currentTimeMillis();
        // Cleared before loading; onAssemblyViewCreated saves it again on success, and onResume
        // checks it to decide on a reload.
        PluginApp.clearSourceFileModified(getContext(), mLoader.mTargetDocument);
        setBackgroundColor(isNightModel(getContext()) ? Color.BLACK : Color.WHITE);
        this.mLoader.load(this);
    }

    public void setAssemblyLoader(AssemblyViewLoader loader) {
        this.mLoader = loader;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mProxy != null) {
            mProxy.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Receives the loader's created view; only an IPluginProxy view is kept, anything else is
     * reported to the loader as a load error.
     */
    @Override
    public void onAssemblyViewCreated(Assembly assembly, View view) {
        CommonLogger.i(TAG, "add plugin view to wps view, assembly: " + assembly + ", view: " + view);
        // Drops the loading or retry view so the plugin view fills the container.
        removeAllViews();
        if (view instanceof IPluginProxy) {
            mProxy = (IPluginProxy) view;
            // Each setter has its own try, so any Throwable from one is logged and the remaining
            // setup still runs.
            try {
                mProxy.setDocumentCloseListener(new Consumer<String>() {
                    @Override
                    public void accept(String docPath) {
                        // The loader's life handler hears of the close before the host listener
                        // gets the closed document path.
                        mLoader.mLifeHandler.onDocumentClosed();
                        if (mDocumentClosedListener != null) {
                            mDocumentClosedListener.accept(docPath);
                        }
                    }
                });
            } catch (Throwable e) {
                CommonLogger.w(TAG, "error set document close listener", e);
            }
            try {
                mProxy.setViewStateListener(new Consumer<ViewState>() {
                    @Override
                    public void accept(ViewState viewState) {
                        mLoader.mLifeHandler.onViewState(viewState);
                        // Every state reaches the life handler, but only STATE_DOCUMENT_SHOWN
                        // reaches the host listener.
                        if (viewState == ViewState.STATE_DOCUMENT_SHOWN && mDocumentShownListener != null) {
                            mDocumentShownListener.accept(WPSView.this);
                        }
                    }
                });
            } catch (Throwable e) {
                CommonLogger.w(TAG, "erro set view state listener", e);
            }
            try {
                // Pushes the cached margin, so a value given to setDocumentViewBottomMargin before
                // loading takes effect.
                mProxy.setDocumentViewBottomMargin(mDocumentViewBottomMargin);
            } catch (Throwable e) {
                CommonLogger.w(TAG, "error set document view bottom margin", e);
            }
            try {
                mProxy.setShowOpenWpsDialogListener(mOpenWpsDialogController);
            } catch (Throwable e) {
                CommonLogger.w(TAG, "error set open wps dialog controller");
            }
            mProxy.setFuncThemePlugin(mFuncThemePlugin);
            PluginApp.saveSourceFileModified(getContext(), mLoader.mTargetDocument);
            this.mView = view;
            addView(mView);
            mLoader.mLifeHandler.onViewState(ViewState.STATE_VIEW_ADDED);
            // Passes null as the second argument. Example: load at 1000 ms and creation at 1850 ms
            // give 850.
            mLoader.mLifeHandler.onOpenResult(assembly, null, System.currentTimeMillis() - mStartLoadTime);
            if (mJoinDebugHandler != null) {
                View joinDebugView = mJoinDebugHandler.getBuildJointDebugView(mLoader);
                if (joinDebugView != null) {
                    // Added after the plugin view, so FrameLayout draws it on top, at the right
                    // edge and vertically centered.
                    addView(joinDebugView, new LayoutParams(LayoutParams.WRAP_CONTENT,
                            LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.CENTER_VERTICAL));
                }
            }
            requestLayout();
            invalidate();
        } else {
            mLoader.onLoadError(new IllegalStateException("view should be instance of IPluginProxy"));
        }
    }

    @Override
    public void onShowLoadingView() {
        CommonLogger.i(TAG, "show loading view");
        // Also detaches any plugin view, which makes onNewIntent reload.
        removeAllViews();
        // With no handler, or a null view from it, the container stays empty, showing only the
        // background color.
        if (mLoadingHandler != null) {
            View loadingView = mLoadingHandler.getLoadingView(mLoader);
            if (loadingView != null) {
                addCenterView(loadingView);
                requestLayout();
                invalidate();
            }
        }
    }

    @Override
    public void onShowRetryView(Throwable e) {
        CommonLogger.i(TAG, "show retry view with error: " + e);
        // Replaces whatever was shown, including a plugin view, with the handler's retry view for
        // this error.
        removeAllViews();
        if (mRetryHandler != null) {
            View retryView = mRetryHandler.getRetryView(mLoader, e);
            if (retryView != null) {
                addCenterView(retryView);
                requestLayout();
                invalidate();
            }
        }
    }

    /**
     * Forwarded only once the plugin view exists; before that nothing is called and the callback
     * is not invoked here.
     */
    public void callBusiness(String actionType, IFuncCallback callback, String... parma) {
        if (mView instanceof IPluginProxy) {
            ((IPluginProxy) mView).call(actionType, callback, parma);
        }
    }

    public void onStart() {
        if (mProxy != null) {
            mProxy.onStart();
        }
    }

    public void onResume() {
        CommonLogger.i(TAG, "receive on resume");
        if (mProxy != null) {
            mProxy.onResume();
        }
        if (mLoader != null) {
            this.mLoader.onResume();
        }
        // Reloads only when a plugin view is actually attached and the saved marker for the
        // loader's document reports a modification.
        if (isLoadAssemblySuccessful() && PluginApp.isSourceFileModified(getContext(), mLoader.document())) {
            CommonLogger.i(TAG, "source file changed, reload wps view");
            if (mProxy != null) {
                // The old proxy is destroyed, but mProxy and mView stay set until the next
                // onAssemblyViewCreated replaces them.
                mProxy.onDestroy();
            }
            mLoader.onLoading(0);
            // The load runs on the UI thread 300 ms later rather than immediately.
            UIUtil.runOnUIThreadDelay(new Runnable() {
                @Override
                public void run() {
                    mLoader.load(WPSView.this);
                }
            }, 300);
        }
    }

    public void onRestart() {
        if (mProxy != null) {
            mProxy.onRestart();
        }
    }

    /**
     * Returns the plugin's answer; with no plugin view it returns false so the host handles the
     * back press.
     */
    public boolean onBackPressed() {
        if (mView instanceof IPluginProxy) {
            return ((IPluginProxy) mView).hookActivityBackPressed();
        }
        return false;
    }

    public void onPause() {
        if (mProxy != null) {
            mProxy.onPause();
        }
        if (mLoader != null) {
            this.mLoader.onPause();
        }
    }

    public void onStop() {
        if (mProxy != null) {
            mProxy.onStop();
        }
    }

    public void onNewIntent(Intent intent) {
        // Reloads when no proxy exists or the plugin view was detached by a loading or retry view.
        if (mProxy == null || mView.getParent() != this) {
            load();
        }
    }

    /**
     * Proxy first, then loader, then each optional handler that was set.
     */
    public void onDestroy() {
        CommonLogger.i(TAG, "receive destroy");
        if (mProxy != null) {
            mProxy.onDestroy();
        }
        this.mLoader.destroy();
        if (mJoinDebugHandler != null) {
            mJoinDebugHandler.onDestroy();
        }
        if (mLoadingHandler != null) {
            mLoadingHandler.onDestroy();
        }
        if (mRetryHandler != null) {
            mRetryHandler.onDestroy();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.mLoader.mLifeHandler.onAttachedToWindow();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        this.mLoader.mLifeHandler.onWindowFocusChanged(hasFocus);
    }

    public void safeExit() {
        if (mProxy != null) {
            mProxy.safeExit();
        }
    }

    public boolean isScrollDocStart() {
        return mProxy != null && mProxy.isScrollDocStart();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (mView instanceof IPluginProxy) {
            if (((IPluginProxy) mView).customDispatchKeyEvent(event)) {
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Negative values are clamped, so -20 is stored and sent as 0.
     */
    public void setDocumentViewBottomMargin(int bottomMargin) {
        mDocumentViewBottomMargin = bottomMargin;
        if (mDocumentViewBottomMargin < 0) {
            mDocumentViewBottomMargin = 0;
        }
        try {
            // Without a proxy the value is only cached and applied in onAssemblyViewCreated.
            if (mProxy != null) {
                mProxy.setDocumentViewBottomMargin(mDocumentViewBottomMargin);
            }
        } catch (Throwable e) {
            CommonLogger.w(TAG, "error set document view bottom margin", e);
        }
    }

    public void setDocumentClosedListener(Consumer<String> listener) {
        this.mDocumentClosedListener = listener;
    }

    public void setDocumentShownListener(Consumer<WPSView> listener) {
        this.mDocumentShownListener = listener;
    }

    /**
     * 使用 {@link #load()}替代
     */
    @Deprecated
    public void startLoadDex() {
        load();
    }

    public void setLoadingHandler(IPreStartLoadingHandler loadingHandler) {
        this.mLoadingHandler = loadingHandler;
    }

    public void setRetryHandler(IPreStartErrorRetryHandler retryHandler) {
        this.mRetryHandler = retryHandler;
    }

    public void setJoinDebugHandler(IPreBuildJointDebugHandler joinDebugHandler) {
        this.mJoinDebugHandler = joinDebugHandler;
    }

    public void setFuncThemePlugin(IFuncThemePlugin funcThemePlugin) {
        mFuncThemePlugin = funcThemePlugin;
    }

    public void setOpenWpsDialogController(OpenWpsDialogController openWpsDialogController) {
        mOpenWpsDialogController = openWpsDialogController;
    }

    /**
     * Loading stages; the static helpers persist one state per document path and report leftovers
     * later.
     */
    public enum ViewState {
        STATE_OPEN_SDK,
        STATE_LOAD_PLUGIN,
        STATE_SDK_KEY_ERROR,
        STATE_PLUGIN_ERROR,
        STATE_PLUGIN_LOADED,
        STATE_VIEW_ERROR,
        STATE_VIEW_ADDED,
        STATE_DOCUMENT_SHOWN;

        /**
         * One preferences file holds every path's state; keys are KEY_PREFIX followed by the path.
         */
        private static final String NAME = "activity_state";
        private static final String KEY_PREFIX = "plugin_activity_state_";

        /**
         * Stores "state-elapse", e.g. STATE_VIEW_ADDED with 850 ms becomes "STATE_VIEW_ADDED-850".
         * A later call for the same path overwrites it.
         */
        public static void saveViewState(Context context, String path, ViewState state, long elapseTime) {
            String key = StringConcat.concat(KEY_PREFIX, path);
            Log.i(TAG, "save session sate: " + key + ", " + state);
            context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(key, state + "-" + elapseTime).apply();
        }

        /**
         * The map snapshot is taken on the caller's thread; reporting and removal run on a new
         * thread.
         */
        public static void reportUnreportedExitEvent(Application application, BiConsumer<String, Pair<String, Long>> reporter) {
            final SharedPreferences sp = application.getSharedPreferences(NAME, Context.MODE_PRIVATE);
            final Map<String, ?> viewStates = sp.getAll();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    report(sp, viewStates, reporter);
                }
            }).start();
        }

        private static void report(SharedPreferences sp, Map<String, ?> viewStates, BiConsumer<String, Pair<String, Long>> reporter) {
            for (String key : viewStates.keySet()) {
                if (key.startsWith(KEY_PREFIX)) {
                    Object value = viewStates.get(key);
                    // replace strips every occurrence of the prefix, not only the leading one,
                    // before trimming.
                    String path = key.replace(KEY_PREFIX, "").trim();
                    if (value != null) {
                        // One part reports a time of -1; two parts parse the time, falling back to
                        // -1 if parsing fails. Three or more, e.g. "X--5" splitting into "X", "",
                        // "5", are not reported.
                        String[] values = value.toString().split("-");
                        if (values.length == 1) {
                            reporter.accept(path, Pair.of(values[0], -1L));
                        } else if (values.length == 2) {
                            long time = -1;
                            try {
                                time = Long.parseLong(values[1]);
                            } catch (Exception ignore) {

                            }
                            reporter.accept(path, Pair.of(values[0], time));
                        }
                    }
                    // Removed whether or not it was reported.
                    sp.edit().remove(key).apply();
                    Log.i(TAG, "report session state: " + path + ", " + value);
                }
            }
            // Second pass removes every key in the snapshot, including keys without the prefix.
            SharedPreferences.Editor editor = sp.edit(); // 兜底操作
            for (String key : viewStates.keySet()) {
                editor.remove(key);
            }
            editor.apply();
        }

        /**
         * Removes the stored state for this path so report will not send it.
         */
        public static void clearViewState(Context context, String path) {
            SharedPreferences sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
            String key = StringConcat.concat(KEY_PREFIX, path);
            sp.edit().remove(key).apply();
            Log.i(TAG, "clear session sate: " + key);
        }
    }
}
