/*
 * Builds an Intent that opens a browser activity and starts it. Subclasses supply the self type
 * through getThis so every setter can be chained. They also supply the default activity through
 * activityClass, unless setActivityClass overrides it. Setters fill a lazily created BrowserParams
 * or WebViewParams, or write straight to the shared mIntent. create then adds the URL, the two
 * parameter objects if any setter touched them, and the finish animations. Because mIntent is
 * reused, extras from earlier calls stay in place for later create, get or start calls.
 */
package com.norvavio.woa.sdk.browser.web.browser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

import com.norvavio.woa.sdk.browser.KIMBrowserConfig;
import com.norvavio.woa.sdk.browser.ui.webview.param.WebViewParams;

/**
 * 通过intent传递参数来打开浏览器
 *
 */
public abstract class Browser<T extends Browser> {

    public static final String KEY_FINISH_ENTER_ANIM = "FinishEnterAnim"; //进入动画
    public static final String KEY_FINISH_EXIT_ANIM = "FinishExitAnim";   //退出动画

    /**
     * Written into the intent as ints by create; 0 when never set.
     */
    protected int mFinishEnterAnim;
    protected int mFinishExitAnim;

    /**
     * Passed to overridePendingTransition right after starting; 0 when never set, which Android
     * treats as no animation.
     */
    protected int mStartEnterAnim;
    protected int mStartExitAnim;

    protected Context mContext;
    protected Intent mIntent;
    private Class<? extends Activity> mCustomActivityClass;
    protected BrowserParams mBrowserParams;
    protected WebViewParams mWebViewParams;

    protected Browser(Context context) {
        mContext = context;
        mIntent = new Intent();
    }

    /**
     * 自定义ActivityClass
     */
    public T setActivityClass(Class<? extends Activity> clazz) {
        mCustomActivityClass = clazz;
        return getThis();
    }

    /**
     * 设置title
     */
    public T setTitle(String title) {
        browserParam().browserTitle = title;
        return getThis();
    }

    public T setTitle(@StringRes int res) {
        // Without a context the resource can't be resolved, so the title stays unchanged.
        if (mContext != null) {
            browserParam().browserTitle = mContext.getString(res);
        }
        return getThis();
    }

    public T setPreTitle(String title) {
        browserParam().preloadTitle = title;
        return getThis();
    }

    /**
     * 是否隐藏titlebar
     */
    public T setTitleBarVisible(boolean visible) {
        browserParam().isTitlebarVisible = visible;
        return getThis();
    }

    /**
     * 是否隐藏“更多”按钮
     */
    public T setMoreVisible(boolean visible) {
        browserParam().isMoreVisible = visible;
        return getThis();
    }

    /**
     * false: 禁止悬浮窗
     */
    public T setFloatingVisible(boolean visible) {
        // When floating is disabled globally the call is ignored; BrowserParams already sets
        // isFloatingVisible to false in that case.
        if (KIMBrowserConfig.INSTANCE.isFloatingEnable()) {
            browserParam().isFloatingVisible = visible;
        }
        return getThis();
    }

    public T setBackVisible(boolean visible) {
        browserParam().isBackVisible = visible;
        return getThis();
    }

    public T setCloseVisible(boolean visible) {
        browserParam().isCloseVisible = visible;
        return getThis();
    }

    /**
     * 是否支持手势缩放
     */
    public T setGestureZoomEnable(boolean enable) {
        webViewParam().isGestureZoomEnable = enable;
        return getThis();
    }

    public T setFloatEndPosition(Rect rect) {
        // Copies the rect's corner and size; for example, Rect(10, 20, 110, 220) gives x 10, y 20,
        // width 100, height 200. A null rect changes nothing.
        if (rect != null) {
            browserParam().animateEndFloatXPosition = rect.left;
            browserParam().animateEndFloatYPosition = rect.top;
            browserParam().animateEndFloatWidth = rect.width();
            browserParam().animateEndFloatHeight = rect.height();
        }
        return getThis();
    }

    /**
     * 设置屏幕旋转方向
     * 1 竖屏，2 横屏，其他为自动
     */
    public T setOrientation(Integer orientation) {
        // The Integer binds to the Serializable overload of putExtra, which BaseBrowserActivity
        // reads with getSerializableExtra. Passing null makes the activity choose automatic
        // rotation unless the URL sets one.
        mIntent.putExtra(BaseBrowserActivity.KEY_ORIENTATION, orientation);
        return getThis();
    }


    /**
     * 自定义启动页面时的动画
     */
    public T setStartPendingTransition(int enterAnim, int exitAnim) {
        mStartEnterAnim = enterAnim;
        mStartExitAnim = exitAnim;
        return getThis();
    }

    /**
     * 自定义关闭页面时的动画
     */
    public T setFinishPendingTransition(int enterAnim, int exitAnm) {
        mFinishEnterAnim = enterAnim;
        mFinishExitAnim = exitAnm;
        return getThis();
    }

    public T putExtra(String name, Parcelable value) {
        mIntent.putExtra(name, value);
        return getThis();
    }

    public T putExtra(String name, String value) {
        mIntent.putExtra(name, value);
        return getThis();
    }

    public T putExtra(String name, boolean value) {
        mIntent.putExtra(name, value);
        return getThis();
    }

    public abstract T getThis();

    /**
     * 启动浏览器
     */
    public void start(String url) {
        Intent intent = create(url);
        if (intent == null) {
            return;
        }

        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
        if (!(mContext instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        mContext.startActivity(intent);
        if (mContext instanceof Activity) {
            ((Activity) mContext).overridePendingTransition(mStartEnterAnim, mStartExitAnim);
        }
    }

    /**
     * 启动浏览器
     */
    public void start(String url, int requestCode) {
        Intent intent = create(url);
        if (intent == null) {
            return;
        }

        // Only an Activity context can receive a result, so other contexts start nothing.
        if (mContext instanceof Activity) {
            Activity activity = (Activity) mContext;
            activity.startActivityForResult(intent, requestCode);
            activity.overridePendingTransition(mStartEnterAnim, mStartExitAnim);
        }
    }

    /**
     * 启动浏览器
     */
    public void start(String url, Fragment fragment, int requestCode) {
        Intent intent = create(url);
        if (intent == null) {
            return;
        }

        fragment.startActivityForResult(intent, requestCode);
        // The transition is applied to the fragment's host activity.
        fragment.requireActivity().overridePendingTransition(mStartEnterAnim, mStartExitAnim);
    }

    /**
     * 获取intent，自定义启动activity
     */
    public Intent get(String url) {
        return create(url);
    }


    protected Intent create(String url) {
        // Returns null for a null context or an empty or null URL; each start method then does
        // nothing.
        if (mContext == null) {
            return null;
        }
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        // Resolved on each call, so setActivityClass after an earlier create still takes effect.
        mIntent.setClass(mContext, getActivityClass());
        mIntent.putExtra("LauncherUrl", url);
        // Parameter objects go in only if a setter created them; otherwise the activity falls back
        // to defaults, as BrowserParams.get does for a missing key.
        if (mWebViewParams != null) {
            WebViewParams.put(mIntent, mWebViewParams);
        }
        if (mBrowserParams != null) {
            BrowserParams.put(mIntent, mBrowserParams);
        }
        mIntent.putExtra(KEY_FINISH_ENTER_ANIM, mFinishEnterAnim);
        mIntent.putExtra(KEY_FINISH_EXIT_ANIM, mFinishExitAnim);
        return mIntent;
    }

    protected WebViewParams webViewParam() {
        // Created on first use, so an untouched builder sends no WebViewParams.
        if (mWebViewParams == null) {
            mWebViewParams = new WebViewParams();
        }
        return mWebViewParams;
    }

    protected BrowserParams browserParam() {
        if (mBrowserParams == null) {
            mBrowserParams = new BrowserParams();
        }
        return mBrowserParams;
    }

    private Class<? extends Activity> getActivityClass() {
        // A class given to setActivityClass wins over the subclass default.
        return mCustomActivityClass == null ? activityClass() : mCustomActivityClass;
    }

    protected abstract Class<? extends Activity> activityClass();
}
