/*
 * Shows a WebView's full-screen custom view by adding it over the whole decor view of a weakly
 * held Activity and switching the window to immersive full screen, then undoes both on hide.
 * onShowCustomView saves the system UI flags and bar colours before changing them, and
 * onHideCustomView writes those saved values back, so calls are expected to alternate between show
 * and hide. Only one custom view is shown at a time, and mCurrentView being non-null marks that
 * state.
 */
package com.norvavio.woa.sdk.browser.widget.webview;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.norvavio.koa.BaseActivity;
import com.norvavio.woa.lib.wlog.WLog;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public class CustomWindowDelegateImpl implements CustomWindowDelegate {
    public static final String TAG = "CustomWindowDelegateImpl";
    /**
     * 引用的activity
     */
    private Reference<Activity> mActivityReference;
    /**
     * 当前的操作{@link View}
     */
    private View mCurrentView;
    /**
     * {@link WebChromeClient.CustomViewCallback}
     */
    private WebChromeClient.CustomViewCallback mCurrentCustomViewCallback;

    /**
     * Window state captured by enterFullScreen and written back by exitFullScreen; these values
     * are meaningful only between a show and its hide.
     */
    private int mLastSystemUiVisibility;
    private int mLastNavigationBarColor;
    private int mLastStatusBarColor;

    public CustomWindowDelegateImpl(@NonNull Activity activity) {
        mActivityReference = new WeakReference<>(activity);
    }

    @Override
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        WLog.debugLog(TAG, "系统调用了onShowCustomView");

        // A view is already showing, so the new one is refused and the page is told at once that
        // it was hidden.
        if (mCurrentView != null) {
            callback.onCustomViewHidden();
            return;
        }

        Activity activity = getActivity();
        if (activity == null) {
            // With the Activity gone, nothing is attached and no state is stored, so a later hide
            // returns early.
            return ;
        }

        // 监听到进入全屏时，将activity的方向设置为LANDSCAPE
        enterFullScreen(activity);

        FrameLayout decorView = (FrameLayout) activity.getWindow().getDecorView();
        // The decor view is cast to FrameLayout and the custom view fills it completely, covering
        // the page content.
        decorView.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        mCurrentView = view;
        mCurrentCustomViewCallback = callback;
    }

    @Override
    public void onHideCustomView() {
        WLog.debugLog(TAG, "系统调用了onHideCustomView");

        if (mCurrentView == null) {
            return;
        }

        Activity activity = getActivity();
        if (activity == null) {
            return ;
        }

        // 监听到退出全屏时，取消activity的强制方向
        exitFullScreen(activity);

        FrameLayout decorView = (FrameLayout) activity.getWindow().getDecorView();
        decorView.removeView(mCurrentView);

        // Clearing mCurrentView lets the next onShowCustomView proceed.
        release();
    }

    /**
     * 进入全屏
     */
    private void enterFullScreen(@NonNull Activity activity) {
        if(activity instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) activity;
            // Landscape is forced only when the activity opts in; other activities keep their
            // orientation.
            if(baseActivity.enableForceWebViewVideoLandOrientation()){
                baseActivity.setForceOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE);
            }
        }

        Window window = activity.getWindow();
        FrameLayout decorView = (FrameLayout) window.getDecorView();
        mLastSystemUiVisibility = decorView.getSystemUiVisibility();
        mLastNavigationBarColor = window.getNavigationBarColor();
        mLastStatusBarColor = window.getStatusBarColor();

        // Hides the status and navigation bars; IMMERSIVE_STICKY lets a swipe reveal them briefly
        // without leaving full screen.
        int visibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(visibility | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

        window.setNavigationBarColor(Color.TRANSPARENT);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * 退出全屏
     */
    private void exitFullScreen(@NonNull Activity activity) {
        if(activity instanceof BaseActivity){
            BaseActivity baseActivity = (BaseActivity)activity;
            // Clears the forced orientation unconditionally, even when enterFullScreen set none.
            baseActivity.setForceOrientation(null);
        }

        Window window = activity.getWindow();
        FrameLayout decorView = (FrameLayout) window.getDecorView();
        decorView.setSystemUiVisibility(mLastSystemUiVisibility);

        window.setNavigationBarColor(mLastNavigationBarColor);
        window.setStatusBarColor(mLastStatusBarColor);
    }

    /**
     * 获取{@link Activity}
     */
    private Activity getActivity() {
        return mActivityReference != null ? mActivityReference.get() : null;
    }

    /**
     * 释放资源
     */
    private void release(){
        mCurrentView = null;
        mCurrentCustomViewCallback = null;
    }
}
