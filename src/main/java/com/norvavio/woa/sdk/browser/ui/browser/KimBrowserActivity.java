/*
 * Hosts a multi-tab browser whose page is a KIMBrowserFragment. Launch extras (a message and, when
 * a StyleParam is present, a watermark flag) are handed to the base class as fragment arguments.
 * Back on the last tab, closing the last tab and explicit close requests all finish the activity
 * unless an animation is running. Every dialog-support method goes through mSupportDialogDelegate.
 * New intents replace the stored intent and are passed on to the fragment, and getTaskInfo
 * describes this activity to the task manager.
 */
package com.norvavio.woa.sdk.browser.ui.browser;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.norvavio.koa.MockedBaseDialogFragment;
import com.norvavio.koa.SupportDialogAbility;
import com.norvavio.koa.multiscreen.frame.MockedDialogView;
import com.norvavio.woa.sdk.browser.StyleParam;
import com.norvavio.woa.sdk.browser.WBrowser;
import com.norvavio.woa.sdk.browser.floating.anim.AnimManager;
import com.norvavio.woa.sdk.browser.task.ITask;
import com.norvavio.woa.sdk.browser.task.TaskInfo;
import com.norvavio.woa.sdk.browser.task.TaskManageClient;
import com.norvavio.woa.sdk.browser.web.browser.AbsMultiTabBrowserActivity;
import com.norvavio.woa.sdk.browser.web.interf.Floatable;

public class KimBrowserActivity extends AbsMultiTabBrowserActivity<KIMBrowserFragment> implements ITask, Floatable, SupportDialogAbility {

    // activity -> fragment 传递msg参数
    public static final String TO_DO_MSG_KEY = "to_do_msg_key";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //传递参数
        Bundle args=new Bundle();
        // getStringExtra yields null when the launching intent lacks the extra, and that null is
        // still stored under the key.
        args.putString(TO_DO_MSG_KEY,getIntent().getStringExtra(TO_DO_MSG_KEY));
        StyleParam styleParam = getIntent().getParcelableExtra("StyleParam");
        // Without a StyleParam extra the watermark key is never written, so whatever default the
        // fragment uses applies.
        if (styleParam!=null){
            args.putBoolean("show_water_mark", styleParam.isWaterMarkEnable);
        }
        // Runs after super.onCreate, so the bundle is only built once the base activity is set up.
        configArgument(args);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Any configuration change, such as a rotation, makes the docs callback recompute the
        // floating window rectangle.
        WBrowser.docsCallback.resetFloatRect(true, true);
    }

    @Override
    protected KIMBrowserFragment createBrowserFragment(Bundle args) {
        // The args parameter is not used here; a fresh fragment with no arguments is returned.
        return new KIMBrowserFragment();
    }

    @Override
    public void requestClose() {
        onClose();
    }

    @Override
    public void onLastTabBack() {
        onClose();
    }

    @Override
    public void onLastTabClose() {
        onClose();
    }

    @Override
    protected void enableStatusBarPadding() {

    }

    /**
     * requestClose, onLastTabBack and onLastTabClose all end here. While AnimManager reports an
     * animation in progress the call is dropped and the activity stays open, so a close made
     * during an animation has to be requested again.
     */
    public void onClose() {
        if (AnimManager.isAniming()) {
            return;
        }
        finish();
    }

    // region 多任务
    @Override
    public TaskInfo getTaskInfo() {
        TaskInfo taskInfo = new TaskInfo();
        taskInfo.processId = TaskManageClient.getInstance().getProcessID();
        taskInfo.taskStackId = getTaskId();
        // The intent's data URI as a string, or null when the intent has no data. Because
        // onNewIntent replaces the intent, this follows the latest intent.
        taskInfo.taskId = getIntent().getDataString();
        taskInfo.type = 0;
        // tag is the launch URL held by the base class, not the intent data.
        taskInfo.tag = mLaunchUrl;
        return taskInfo;
    }
    // endregion

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, later getIntent calls such as the one in getTaskInfo would still see
        // the original launch intent.
        setIntent(intent);
        // The fragment may not have been created yet when a new intent arrives.
        if(mBrowserFragment != null){
            mBrowserFragment.onNewIntent(intent);
        }
    }

    // region 支持弹窗
    @Override
    public void onBackPressed() {
        // The dialog delegate gets the first chance at back; when it consumes the press, tab and
        // activity back handling in super is skipped.
        if (mSupportDialogDelegate.onBackPressed()){
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void changeToSmallSize(boolean changeToSmallSize) {
        super.changeToSmallSize(changeToSmallSize);
        // The base resize runs first, then shown dialogs are told about the new size.
        mSupportDialogDelegate.changeToSmallSize(changeToSmallSize);
    }

    @Override
    public MockedBaseDialogFragment getSupportDialogFragment() {
        return mSupportDialogDelegate.getSupportDialogFragment();
    }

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
    // endregion 支持弹窗
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean isFloating() {
        return mBrowserFragment.isFloating();
    }

    @Override
    public boolean closeActivity() {
        return false;
    }

    @Override
    public boolean canChangeDensityDp() {
        return true;
    }
}
