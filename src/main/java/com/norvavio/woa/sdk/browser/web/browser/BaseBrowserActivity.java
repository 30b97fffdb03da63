/*
 * Hosts a single browser fragment chosen by the subclass and configures the activity around it.
 * onCreate reads the launch URL and exit animation from the intent before the superclass runs. It
 * then builds a FrameLayout container, attaches the fragment synchronously, and lays a full-screen
 * MockedDialogView on top for SupportDialogDelegate. Finally it picks a screen orientation from
 * the URL or the intent. finish, finishAndRemoveTask and moveTaskToBack all replay mExitAnim, and
 * back presses go to the top BaseFragment or the web fragment before finishing.
 */
package com.norvavio.woa.sdk.browser.web.browser;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.norvavio.koa.BaseFragment;
import com.norvavio.koa.SingleFrameActivity;
import com.norvavio.koa.SupportDialogDelegate;
import com.norvavio.koa.multiscreen.frame.MockedDialogView;
import com.norvavio.koa.ui.view.swipeback.SwipeManager;
import com.norvavio.woa.lib.utils.WMultiScreenUtil;
import com.norvavio.woa.sdk.browser.R;
import com.norvavio.woa.sdk.browser.util.ImmersionBarUtil;
import com.norvavio.woa.sdk.browser.util.RotateUtil;
import com.norvavio.woa.sdk.browser.web.interf.IBrowserCallback;

import kotlin.Pair;

/**
 * 浏览器容器Activity
 *
 */
public abstract class BaseBrowserActivity<T extends AbsBrowserFragment> extends SingleFrameActivity
        implements IBrowserCallback {

    public static final String KEY_ORIENTATION = "Orientation";

    protected T mBrowserFragment;

    protected String mLaunchUrl;
    protected ViewGroup mFragmentContainer;
    private boolean mEnableAutoOrientation; // 是否允许传感器自动设置旋转方向

    // 旋转方向 1 竖屏，2 横屏，-1 自动
    private int mOrientation;

    protected int mExitAnim;
    protected SupportDialogDelegate mSupportDialogDelegate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initData runs before super.onCreate and initView after it, so the launch URL and exit
        // animation are read before the superclass's setup and the views are built after it.
        initData();
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        SwipeManager.inst().getPage(this).setSwipeEnable(false);
    }

    /**
     * 初始化传递过来的参数
     */
    private void initData() {
        Intent intent = getIntent();
        mLaunchUrl = intent.getStringExtra("LauncherUrl");
        mExitAnim = intent.getIntExtra(BrowserParams.KEY_EXIT_ANIM, BrowserParams.DEFAULT_EXIT_ANIM);
    }

    private void initView() {
        mFragmentContainer = getContainer();
        Bundle bundle = getIntent().getExtras();
        T browserFragment = createBrowserFragment(bundle);
        // The intent extras become the fragment's arguments only when the subclass didn't already
        // set its own.
        if (browserFragment.getArguments() == null) {
            browserFragment.setArguments(bundle);
        }

        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(mFragmentContainer.getId(), browserFragment);
        // commitNow attaches the fragment at once, so mBrowserFragment is usable by
        // initOrientation a few lines later.
        transaction.commitNow();
        mBrowserFragment = browserFragment;

        MockedDialogView mockedDialogView = new MockedDialogView(this, null);
        mockedDialogView.setId(View.generateViewId());
        // Added after the fragment container, so it is drawn above the whole page.
        addContentView(mockedDialogView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mSupportDialogDelegate = new SupportDialogDelegate(this, mockedDialogView);

        initOrientation(mLaunchUrl);
    }

    protected ViewGroup getContainer() {
        // Returns the cached container so setContentView runs only on the first call.
        if (mFragmentContainer != null) {
            return mFragmentContainer;
        }
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.id_fragment_container);
        container.setFitsSystemWindows(true);
        // With no BrowserParams in the extras, get returns defaults in which the title bar is
        // visible.
        BrowserParams browserParams = BrowserParams.get(getIntent().getExtras());
        if (browserParams.isTitlebarVisible) {
            ImmersionBarUtil.INSTANCE.ignoreStatusBarInset(container);
        }
        setContentView(container);
        return container;
    }

    /**
     * 新打开的activity往argument中设置参数
     */
    public void configArgument(Bundle bundle) {
        Bundle arguments = mBrowserFragment.getArguments();
        if (arguments != null) {
            // putAll merges into the existing arguments, overwriting keys present in both;
            // otherwise the given bundle object itself becomes the arguments.
            arguments.putAll(bundle);
        } else {
            mBrowserFragment.setArguments(bundle);
        }
    }

    private void initOrientation(String url) {
        // A null URL returns early, leaving mOrientation at 0 and sensor rotation off.
        if (url == null) {
            return;
        }

        Uri uri = Uri.parse(url);
        //根据URL参数设置屏幕方向
        if (mBrowserFragment.isContainRotateParams(uri)) {
            String orientation = mBrowserFragment.getOrientationFromURI(uri);
            mOrientation = RotateUtil.INSTANCE.transformToOrientation(orientation);
        } else {
            //根据intent的参数设置屏幕方向
            Integer orientation = (Integer)
                    getIntent().getSerializableExtra(KEY_ORIENTATION);
            if (orientation != null) {
                mOrientation = orientation;
            } else {
                //自动
                mOrientation = -1;
            }
        }

        switch (mOrientation) {
            //竖屏
            case 1:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                mEnableAutoOrientation = false;
                break;
            //横屏
            case 2:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                mEnableAutoOrientation = false;
                break;
            //自动
            default:
                mEnableAutoOrientation = true;
                break;
        }
    }

    @Override
    public void onBackPressed() {
        //顶部为BaseFragment时交给默认的返回处理
        if (getTopFragment() instanceof BaseFragment) {
            super.onBackPressed();
            return;
        }

        //监控web容器返回事件
        boolean back = mBrowserFragment.onBack();
        if (back) {
            return;
        }

        finish();
    }


    protected abstract T createBrowserFragment(Bundle bundle);


    @Override
    public void requestClose() {
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Overriding after finish replaces the closing animation with mExitAnim, which defaults to
        // exit_right.
        overridePendingTransition(R.anim.kim_ui_stay, mExitAnim);
    }

    @Override
    public void finishAndRemoveTask() {
        super.finishAndRemoveTask();
        overridePendingTransition(R.anim.kim_ui_stay, mExitAnim);
    }

    @Override
    public boolean moveTaskToBack(boolean nonRoot) {
        boolean ret = super.moveTaskToBack(nonRoot);
        overridePendingTransition(R.anim.kim_ui_stay, mExitAnim);
        return ret;
    }


    @Override
    public boolean enableCreatePage() {
        return true;
    }

    @Override
    protected boolean enableSensorChangeOrientation() {
        // 是否允许方向传感器自动设置方向
        return mEnableAutoOrientation;
    }

    public void setOrientation(int orientation) {
        // Only updates the stored value and the sensor flag; unlike initOrientation it doesn't
        // call setRequestedOrientation.
        mOrientation = orientation;
        switch (orientation) {
            case 1:
            case 2:
                mEnableAutoOrientation = false;
                break;
            default:
                mEnableAutoOrientation = true;
                break;

        }
    }

    @Override
    protected Pair<Boolean, Integer> onOrientationConfig() {
        //如果是大屏设备或横屏类型 则允许横屏
        if (WMultiScreenUtil.isTablet(this) || mOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            return new Pair<>(true, ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }

        return super.onOrientationConfig();
    }
}
