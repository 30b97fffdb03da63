/*
 * Hosts a web app in a multi-tab browser activity that acts as its own task. The WebAppInfo is
 * read from the launch intent before the base onCreate runs, and read again on each new intent.
 * Back and close actions either move the task to the background or remove it, and each one returns
 * early while AnimManager reports a running animation. A repeated launch flagged as a forced
 * redirect closes any sub-chat frame and redirects the existing fragment, and dialog-ability calls
 * are forwarded to the inherited mSupportDialogDelegate.
 */
package com.velberia.kim.sdk.webapp.ui.webapp;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.webkit.ValueCallback;

import com.norvavio.koa.BaseFragment;
import com.norvavio.koa.MockedBaseDialogFragment;
import com.norvavio.koa.SupportDialogAbility;
import com.norvavio.koa.frames.MultiFrameHelper;
import com.norvavio.koa.multiscreen.frame.MockedDialogView;
import com.norvavio.woa.lib.wlog.WLog;
import com.norvavio.woa.sdk.browser.WBrowser;
import com.norvavio.woa.sdk.browser.floating.anim.AnimManager;
import com.norvavio.woa.sdk.browser.openplatform.WebAppInfo;
import com.norvavio.woa.sdk.browser.task.ITask;
import com.norvavio.woa.sdk.browser.task.TaskInfo;
import com.norvavio.woa.sdk.browser.task.TaskManageClient;
import com.norvavio.woa.sdk.browser.web.browser.AbsMultiTabBrowserActivity;
import com.norvavio.woa.sdk.browser.web.browser.BrowserParams;
import com.norvavio.woa.sdk.browser.web.browser.JavaScriptCmd;

public class KIMWebAppActivity extends AbsMultiTabBrowserActivity<KIMWebAppFragment> implements SupportDialogAbility, ITask  {

    public static final String TAG = KIMWebAppActivity.class.getSimpleName();

    public static final String KEY_WEB_APP_INFO = "JSWebAppInfo";

    public static final String KEY_SCOPE_LIST = "ScopeList";

    public static final String KEY_SHOW_HOME_BUTTON = "ShowHomeButton";

    public static final String KEY_PREVIEW_TOKEN = "previewToken";

    public static final String MAIN_ACTIVITY_TAG = "MainActivity";


    private WebAppInfo mWebAppInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so mWebAppInfo is already set for whatever the base onCreate
        // calls, such as createBrowserFragment.
        initData();
        super.onCreate(savedInstanceState);
    }

    private void initData() {
        mWebAppInfo = getIntent().getParcelableExtra(KEY_WEB_APP_INFO);
        WLog.debugLog("WebApp-WebAppInfo", mWebAppInfo == null ? "null" : mWebAppInfo.toString());
    }

    @Override
    protected void enableStatusBarPadding() {
    }

    @Override
    protected KIMWebAppFragment createBrowserFragment(Bundle bundle) {
        KIMWebAppFragment fragment = new KIMWebAppFragment();
        // The extra is set by KIMWebApp.start only when an explicit URL was given.
        if (getIntent().getBooleanExtra(KEY_SHOW_HOME_BUTTON, false)) {
            fragment.setHomeButtonEnable(true);
        }
        BrowserParams params = BrowserParams.get(bundle);

        // Every tab after the first shows a back button; the edited params are put back into the
        // same bundle the fragment is created from.
        if (getTabSize() > 0) {
            params.isBackVisible = true;
            BrowserParams.put(bundle, params);
        }

        return fragment;
    }

    @Override
    public void onLastTabBack() {
        if (AnimManager.isAniming()) return;
        // A last tab that has loaded keeps its task in the background; one that never loaded
        // removes the task.
        if (mBrowserFragment.isLoaded()) {
            moveTaskToBack(true);
        } else {
            finishAndRemoveTask();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //重置浮动区域
        WBrowser.docsCallback.resetFloatRect(true, true);
    }

    @Override
    public void onLastTabClose() {
        if (AnimManager.isAniming()) return;
        finishAndRemoveTask();
    }

    @Override
    public void requestClose() {
        if (AnimManager.isAniming()) return;
        // The task goes to the background at once; evaluateJavascript later delivers the script
        // result as a JSON string, and only "true" then removes the task.
        moveTaskToBack(true);
        hasMedia(hasMedia -> {
            if (Boolean.parseBoolean(hasMedia)) {
                finishAndRemoveTask();
            }
        });
    }

    //判断页面是否有媒体
    private void hasMedia(ValueCallback<String> callback) {
        mBrowserFragment.getWebView().evaluateJavascript(JavaScriptCmd.hasMedia(), callback);
    }

    @Override
    public TaskInfo getTaskInfo() {
        TaskInfo taskInfo = new TaskInfo();
        taskInfo.processId = TaskManageClient.getInstance().getProcessID();
        taskInfo.taskStackId = getTaskId();
        // Reads the data URI that KIMWebApp.setTaskData put on the intent, so it depends on the
        // setIntent call in onNewIntent to stay current.
        taskInfo.taskId = getIntent().getDataString();
        // Needs mWebAppInfo non-null, which holds only if the intent carried KEY_WEB_APP_INFO.
        taskInfo.tag = mWebAppInfo.appId;// 取appId作为tag
        taskInfo.type = 2;
        return taskInfo;
    }


    @Override
    protected void onNewIntent(Intent intent) {
        try {
            super.onNewIntent(intent);

            // Replacing the stored intent lets getIntent in getTaskInfo and createBrowserFragment
            // see the newest launch.
            setIntent(intent);
            mWebAppInfo = intent.getParcelableExtra(KEY_WEB_APP_INFO);

            if(intent.getBooleanExtra("ForceRedirect", false)) {
                checkFinishSubChatFrame();

                // The redirect target is read from the "LauncherUrl" extra and also stored as
                // mLaunchUrl.
                mLaunchUrl = intent.getStringExtra("LauncherUrl");
                mBrowserFragment.redirect(mLaunchUrl);
            }

            if (intent.getBooleanExtra(KEY_SHOW_HOME_BUTTON, false)) {
                mBrowserFragment.setHomeButtonEnable(true);
            }

            if (mBrowserFragment != null) {
                mBrowserFragment.onNewIntent(intent);
            }
        } catch (Exception e) {
            WLog.log(TAG, "onNewIntent fail");
        }
    }

    private void checkFinishSubChatFrame() {
        if (MultiFrameHelper.hasSubChatFrame(this)) {
            // Closes the sub-chat frame so the redirected page is not left behind it.
            BaseFragment chatFragment = (BaseFragment) MultiFrameHelper.findSubChatFrameFragment(this);
            if (chatFragment != null) {
                chatFragment.finishFragment(true);
                WLog.log(TAG, "checkFinishSubChatFrame done.");
            }
        }
    }


    //以下方法用于实现SupportDialogAbility
    @Override
    public void startFragment(MockedBaseDialogFragment fragment) {
        mSupportDialogDelegate.startFragment(fragment);
    }

    @Override
    public void finishFragment(MockedBaseDialogFragment fragment) {
        mSupportDialogDelegate.finishFragment(fragment);
    }

    @Override
    public MockedDialogView getSupportDialogContainer() {
        return mSupportDialogDelegate.getSupportDialogContainer();
    }

    @Override
    public MockedBaseDialogFragment getSupportDialogFragment() {
        return mSupportDialogDelegate.getSupportDialogFragment();
    }

    @Override
    public void onBackPressed() {
        // An open dialog fragment consumes the back press before the browser's own back handling.
        if (mSupportDialogDelegate.onBackPressed()){
            return;
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void changeToSmallSize(boolean hasAnim) {
        super.changeToSmallSize(hasAnim);
        mSupportDialogDelegate.changeToSmallSize(hasAnim);
    }

    @Override
    public boolean closeActivity() {
        return false;
    }

}
