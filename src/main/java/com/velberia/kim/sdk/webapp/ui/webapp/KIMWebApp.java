/*
 * Launches a web app screen through the inherited Browser builder. Callers set an app id or a
 * ready WebAppInfo, plus optional bundle, preview token and callback, then call start. Without
 * WebAppInfo, start first fetches app info from AppService and converts it; the scope list is
 * requested only for freeAuth apps, and a failed scope request still launches. launch lets an
 * explicit URL through only if it shares the home page's host or passes KSecurityUtil, otherwise
 * it shows a security dialog. gotoWebApp then fills the shared mIntent with app info, scopes, task
 * params and a data URI before handing off to Browser.start.
 */
package com.velberia.kim.sdk.webapp.ui.webapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.velberia.kim.kit.utils.KSecurityUtil;
import com.velberia.kim.sdk.webapp.api.AppService;
import com.velberia.kim.sdk.webapp.api.model.AppInfo;
import com.velberia.kim.sdk.webapp.api.model.ScopeList;
import com.velberia.kim.sdk.webapp.api.tranform.AppInfoTransformKt;
import com.velberia.kim.sdk.webapp.nativeh5.KIMOfflineH5Activity;
import com.velberia.kim.sdk.webapp.util.KUrlUtil;
import com.norvavio.woa.lib.utils.WToastUtil;
import com.norvavio.woa.sdk.browser.R;
import com.norvavio.woa.sdk.browser.api.model.Scope;
import com.norvavio.woa.sdk.browser.floating.anim.AnimManager;
import com.norvavio.woa.sdk.browser.openplatform.WebAppInfo;
import com.norvavio.woa.sdk.browser.ui.webview.param.TaskParams;
import com.norvavio.woa.sdk.browser.ui.webview.param.WebViewParams;
import com.norvavio.woa.sdk.browser.web.browser.Browser;
import com.norvavio.woa.sdk.net.WCommonError;
import com.norvavio.woa.sdk.net.WResult;

import java.util.ArrayList;

public class KIMWebApp extends Browser<KIMWebApp> {

    /**
     * Used for one scope request at offset 0, so at most this many scopes are loaded.
     */
    private static final int SCOPE_PAGE_SIZE = 100;
    /**
     * Error code that onResponseError maps to the permission-denied toast instead of the server's
     * own message.
     */
    public static final String PERMISSION_DENIED = "permissionDenied";
    private String mAppId;
    private WebAppInfo mWebAppInfo;
    private boolean mFinishCurrent;
    /**
     * Set by start only for a non-empty URL, so it is either null or non-empty; null means open
     * the app's home page.
     */
    private String mDestUrl;
    private TaskParams mProcessParam;
    private StartCallback mStartCallback;

    private static Class<? extends Activity> sDefaultActivityClass;
    private ArrayList<Scope> mScopeList;
    private Bundle mBundle;

    public static KIMWebApp from(Context context) {
        return new KIMWebApp(context);
    }

    protected KIMWebApp(Context context) {
        super(context);
        mWebViewParams = new WebViewParams();
        //禁止手势缩放
        mWebViewParams.isGestureZoomEnable = false;
        // Opening slides the page up from the bottom while the caller stays put; closing reverses
        // it.
        mStartEnterAnim = R.anim.kim_ui_push_bottom_in;
        mStartExitAnim = R.anim.kim_ui_stay;

        mFinishEnterAnim = R.anim.kim_ui_stay;
        mFinishExitAnim = R.anim.kim_ui_push_bottom_out;

    }

    public KIMWebApp setAppId(String appId) {
        this.mAppId = appId;
        return getThis();
    }

    public KIMWebApp setBundle(Bundle bundle) {
        mBundle = bundle;
        return getThis();
    }

    public KIMWebApp setFinishCurrent(boolean finishCurrent) {
        this.mFinishCurrent = finishCurrent;
        return getThis();
    }

    public KIMWebApp setPreviewToken(Long previewToken) {
        mIntent.putExtra(KIMWebAppActivity.KEY_PREVIEW_TOKEN, previewToken);
        return getThis();
    }

    /**
     * Setting the info also sets the id, and makes start skip the app-info request and go straight
     * to the scope step.
     */
    public KIMWebApp setWebAppInfo(WebAppInfo webAppInfo) {
        mAppId = webAppInfo.appId;
        mWebAppInfo = webAppInfo;
        return getThis();
    }

    public void start() {
        start(null);
    }

    @Override
    public void start(String url) {
        if (mContext == null) {
            return;
        }
        // A non-empty URL marks the launch as a forced redirect, which
        // KIMWebAppActivity.onNewIntent reads to redirect an already running instance, and asks it
        // to show the home button.
        if (!TextUtils.isEmpty(url)) {
            mDestUrl = url;
            mIntent.putExtra("ForceRedirect", true);
            mIntent.putExtra(KIMWebAppActivity.KEY_SHOW_HOME_BUTTON, true);
        }
        // Bundle extras are merged before the asynchronous steps, so later putExtra calls with the
        // same keys override them.
        if (mBundle != null) {
            mIntent.putExtras(mBundle);
        }
        if (mWebAppInfo == null) {
            fetchAppInfo();
        } else {
            fetchScopeList();
        }
    }

    /**
     * Dereferences mWebAppInfo, so it must be set when this runs; within this class super.start is
     * reached only from gotoWebApp, after the info is known.
     */
    @Override
    protected Class<? extends Activity> activityClass() {
        //对于离线H5启动OfflineH5Activity
        if (mWebAppInfo.packageSwitch) {
            return KIMOfflineH5Activity.class;
        }
        // A class registered through setDefaultActivityClass replaces KIMWebAppActivity for apps
        // that are not offline packages.
        return sDefaultActivityClass == null ? KIMWebAppActivity.class : sDefaultActivityClass;
    }

    private void fetchAppInfo() {
        AppService.Companion.getINSTANCE().getAppInfo(mAppId, null).subscribe(new WResult.Callback<AppInfo>() {
            @Override
            public void onSuccess(AppInfo appInfo) {
                String mobileHomePage = appInfo.homePage.getMobileHomePage();
                // The launch fails only when there is neither an explicit URL nor a mobile home
                // page; the toast then says whether a PC home page exists or nothing does. With an
                // explicit URL the app opens even without a mobile home page.
                if (TextUtils.isEmpty(mDestUrl) && TextUtils.isEmpty(mobileHomePage)) {
                    if (!TextUtils.isEmpty(appInfo.homePage.getPcHomePage())) {
                        WToastUtil.show(R.string.open_by_pc);
                        launchFailed();
                    } else {
                        WToastUtil.show(R.string.app_homepage_empty);
                        launchFailed();
                    }
                } else {
                    mWebAppInfo = AppInfoTransformKt.toWebAppInfo(appInfo);
                    fetchScopeList();
                }
            }

            @Override
            public void onFailure(WCommonError error) {
                // The "unknown" code is shown as a network error, any other code goes through
                // onResponseError, and both paths end in launchFailed.
                if (error.isError("unknown")) {
                    WToastUtil.show(R.string.network_error);
                } else {
                    onResponseError(error);
                }
                launchFailed();
            }
        });
    }

    private void launchSuccess() {
        if (mStartCallback != null) {
            mStartCallback.onStartSuccess();
        }
    }

    private void launchFailed() {
        // Ends the maximize animation keyed by MAIN_ACTIVITY_TAG before notifying the callback.
        AnimManager.finishMaximizeAnim(KIMWebAppActivity.MAIN_ACTIVITY_TAG);
        if (mStartCallback != null) {
            mStartCallback.onStartFailed();
        }
    }

    private void fetchScopeList() {
        // On a failed scope request mScopeList keeps its previous value, null on a first start,
        // and the launch still goes ahead.
        if (!mWebAppInfo.freeAuth) {
            launch();
        } else {
            AppService.Companion.getINSTANCE().getScopeList(mWebAppInfo.appId, 0, SCOPE_PAGE_SIZE).subscribe(new WResult.Callback<ScopeList>() {
                @Override
                public void onSuccess(ScopeList scopeList) {
                    mScopeList = scopeList.getScopeList();
                    launch();
                }

                @Override
                public void onFailure(WCommonError error) {
                    launch();
                }
            });
        }
    }

    public KIMWebApp setStartCallback(StartCallback listener) {
        this.mStartCallback = listener;
        return getThis();
    }

    /**
     * Both methods default to no-ops, so callers override only the outcome they care about.
     */
    public interface StartCallback {

        default void onStartSuccess() {

        }

        default void onStartFailed() {

        }

    }

    private void launch() {
        if (TextUtils.isEmpty(mDestUrl)) {
            gotoWebApp();
        } else {
            // For example, a URL on the home page's host opens directly; a URL on another host
            // that KSecurityUtil rejects only shows the dialog, and then no callback fires and
            // mFinishCurrent is not applied.
            if (KUrlUtil.INSTANCE.isSameHost(mWebAppInfo.homePage, mDestUrl) || KSecurityUtil.INSTANCE.isSecurityUrl(mDestUrl)) {
                gotoWebApp();
            } else {
                KSecurityUtil.INSTANCE.showSecurityDialog(mContext, mDestUrl);
            }
        }
    }

    private void gotoWebApp() {
        mIntent.putExtra(KIMWebAppActivity.KEY_WEB_APP_INFO, mWebAppInfo);
        mIntent.putExtra(KIMWebAppActivity.KEY_SCOPE_LIST, mScopeList);
        // setFlags replaces every flag already on mIntent rather than adding to it.
        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        setTaskInfo();
        super.start(mDestUrl == null ? mWebAppInfo.homePage : mDestUrl);
        // Success is reported once the activity start has been requested, not once the page loads.
        launchSuccess();
        if (mFinishCurrent && mContext instanceof Activity) {
            ((Activity) mContext).finish();
        }
    }

    private void setTaskInfo() {
        TaskParams params = processParam();
        params.setLoadingIcon(mWebAppInfo.appIcon);
        params.setLoadingTitle(mWebAppInfo.appName);
        TaskParams.put(mIntent, params);
        setTaskData();
    }

    /**
     * taskId
     */
    private void setTaskData() {
        // This data string becomes TaskInfo.taskId in KIMWebAppActivity.getTaskInfo; with
        // FLAG_ACTIVITY_NEW_DOCUMENT, Android reuses a document task whose intent matches, so
        // relaunching the same appId returns to its task.
        Uri uri = new Uri.Builder()
                .scheme("woa")
                .authority("app.example")
                .path("webapp")
                .appendQueryParameter("appId", mWebAppInfo.appId)
                .build();
        mIntent.setData(uri);
    }

    private TaskParams processParam() {
        // Created lazily and kept, so repeated launches from one builder update the same
        // TaskParams object.
        if (mProcessParam == null) {
            mProcessParam = new TaskParams();
        }
        return mProcessParam;
    }

    private void onResponseError(WCommonError error) {
        if (error.isError(PERMISSION_DENIED)) {
            WToastUtil.show(R.string.app_permission_denied);
        } else {
            WToastUtil.show(error.getLocalString());
        }
    }

    /**
     * Static, so it applies to every KIMWebApp in the process whose start runs afterwards.
     */
    public static void setDefaultActivityClass(Class<? extends Activity> clazz) {
        sDefaultActivityClass = clazz;
    }

    @Override
    public KIMWebApp getThis() {
        return this;
    }

}
