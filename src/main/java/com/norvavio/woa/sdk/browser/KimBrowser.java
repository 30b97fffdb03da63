/*
 * Builds and launches a browser activity through the ProcessBrowser builder chain, adding style
 * options kept in a lazily created StyleParam. Each setter changes builder state and returns this
 * for chaining. setType is a preset that sets title bar type, transition animations and gesture
 * zoom in one call, so setters called after it override its choices. create attaches the
 * StyleParam to the intent only if some style setter ran. activityClass picks the process-wide
 * override when one is set, else KimBrowserActivity.
 */
package com.norvavio.woa.sdk.browser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.IntDef;
import androidx.fragment.app.Fragment;

import com.norvavio.woa.sdk.browser.ui.browser.KimBrowserActivity;
import com.norvavio.woa.sdk.browser.ui.webview.ProcessBrowser;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 功能描述：{@link KimBrowserActivity}启动工具类
 */
public class KimBrowser extends ProcessBrowser<KimBrowser> {

    private static final String PATH = "webview";

    /**
     * Because this is static, setDefaultActivityClass affects every KimBrowser in the process
     * afterwards; setting null restores KimBrowserActivity.
     */
    private static Class<? extends Activity> sDefaultActivityClass;


    /**
     * Stays null until a style setter calls styleParam(), and in that case no style extra is sent.
     */
    private StyleParam mStyleParam;


    public static KimBrowser from(Context context) {
        return new KimBrowser(context);
    }

    public static KimBrowser from(Fragment fragment) {
        return new KimBrowser(fragment.getActivity());
    }


    @Override
    public KimBrowser getThis() {
        return this;
    }

    @Override
    protected String path() {
        return PATH;
    }

    /**
     * The constructor is private, so instances come only from the two from() factories.
     */
    private KimBrowser(Context context) {
        super(context);
    }

    public static final int WEB_PAGE = 1;
    public static final int WEB_APP = 2;
    public static final int WEB_DOC = 3;

    @IntDef(value={WEB_PAGE, WEB_APP, WEB_DOC})
    @Retention(RetentionPolicy.RUNTIME)
    public @interface Type {}

    public static final int TRANSITION_TYPE_NONE = 0;
    /**
     * 普通网页进入效果
     */
    public static final int TRANSITION_TYPE_WEB = 1;
    public static final int TRANSITION_TYPE_APP = 2;

    @IntDef(value = {TRANSITION_TYPE_NONE, TRANSITION_TYPE_WEB, TRANSITION_TYPE_APP })
    @Retention(RetentionPolicy.RUNTIME)
    public @interface PendingTransitionType {}

    /**
     * 设置标题栏类型
     */
    public KimBrowser setTitlebarType(@StyleParam.TitleBarType int titleBarType) {
        styleParam().titleBarType = titleBarType;
        return getThis();
    }

    /**
     * 设置 browser 进出动画
     */
    public KimBrowser setPendingTransition(@PendingTransitionType int type) {
        // All four animation fields are set together; an unknown type acts like
        // TRANSITION_TYPE_NONE and zeroes them.
        switch (type) {
            case TRANSITION_TYPE_WEB:
                mStartEnterAnim = R.anim.enter_right;
                mStartExitAnim = R.anim.kim_ui_stay;
                mFinishEnterAnim = R.anim.kim_ui_stay;
                mFinishExitAnim = R.anim.exit_right;
                break;
            case TRANSITION_TYPE_APP:
                mStartEnterAnim = R.anim.kim_ui_push_bottom_in;
                mStartExitAnim = R.anim.kim_ui_stay;
                mFinishEnterAnim = R.anim.kim_ui_stay;
                mFinishExitAnim = R.anim.kim_ui_push_bottom_out;
                break;
            case TRANSITION_TYPE_NONE:
            default:
                mStartEnterAnim = 0;
                mStartExitAnim = 0;
                mFinishEnterAnim = 0;
                mFinishExitAnim = 0;
        }

        return getThis();
    }

    /**
     * 设置{@link KimBrowserActivity}类型,不同的类型可能会有不同的处理
     * @param type {@link #WEB_PAGE},{@link #WEB_APP},{@link #WEB_DOC}
     */
    public KimBrowser setType(@Type int type) {
        // For example, setType(WEB_DOC) gives the document title bar, the web transition and zoom
        // off. Any unlisted value gets the web title bar, no transition and zoom on.
        switch (type) {
            case WEB_PAGE:
                styleParam().titleBarType = StyleParam.TITLEBAR_TYPE_WEB;
                setPendingTransition(TRANSITION_TYPE_WEB);
                webViewParam().isGestureZoomEnable = true;
                break;
            case WEB_APP:
                styleParam().titleBarType = StyleParam.TITLEBAR_TYPE_APP;
                setPendingTransition(TRANSITION_TYPE_APP);
                webViewParam().isGestureZoomEnable = false;
                break;
            case WEB_DOC:
                styleParam().titleBarType = StyleParam.TITLEBAR_TYPE_DOC_WEB;
                setPendingTransition(TRANSITION_TYPE_WEB);
                webViewParam().isGestureZoomEnable = false;
                break;
            default:
                styleParam().titleBarType = StyleParam.TITLEBAR_TYPE_WEB;
                setPendingTransition(TRANSITION_TYPE_NONE);
                webViewParam().isGestureZoomEnable = true;
        }
        return getThis();
    }

    public KimBrowser setForceRedirect(boolean ForceRedirect) {
        // This flag goes straight into the intent under "ForceRedirect" instead of travelling
        // inside StyleParam.
        mIntent.putExtra("ForceRedirect", ForceRedirect);
        return getThis();
    }

    /**
     * 通过单任务栈启动页面
     */
    @Override
    public KimBrowser singleTaskStack() {
        // The floating entry is turned on only when no value was chosen yet and the global config
        // enables it, so an earlier explicit setFloatingVisible is kept.
        if (browserParam().isFloatingVisible == null
                && KIMBrowserConfig.INSTANCE.isFloatingEnable()) {
            browserParam().isFloatingVisible = true;
        }
        return super.singleTaskStack();
    }

    @Override
    public KimBrowser useFuzzyMatch(boolean useFuzzyMatch) {
        return super.useFuzzyMatch(useFuzzyMatch);
    }

    @Override
    public KimBrowser setFloatingVisible(boolean isFloatingVisible) {
        return super.setFloatingVisible(isFloatingVisible);
    }


    /**
     * 设置多窗口入口按钮的可见性
     */
    public KimBrowser setMultiWindowEntranceEnable(boolean isMultiWindowEntranceEnable) {
        styleParam().isMultiWindowEntrance = isMultiWindowEntranceEnable;
        return getThis();
    }

    /**
     * 设置水印的可见性
     */
    public KimBrowser setWaterMarkEnable(boolean isWaterMarkEnable) {
        styleParam().isWaterMarkEnable = isWaterMarkEnable;
        return getThis();
    }



    /**
     * The StyleParam is created on first use, which is what marks that style options exist and
     * must be sent.
     */
    private StyleParam styleParam() {
        if (mStyleParam == null) {
            mStyleParam = new StyleParam();
        }
        return mStyleParam;
    }

    @Override
    protected Intent create(String routePath) {
        Intent intent = super.create(routePath);
        // A null intent from the superclass is returned unchanged, without adding the style extra.
        if(intent == null) {
            return  null;
        }
        if (mStyleParam != null) {
            // Stored under KEY_STYLE_PARAM as a Parcelable, so it travels in StyleParam's parcel
            // format.
            intent.putExtra(StyleParam.KEY_STYLE_PARAM, mStyleParam);
        }
        return intent;
    }

    @Override
    protected Class<? extends Activity> activityClass() {
        // Falls back to KimBrowserActivity until a custom class is registered.
        return sDefaultActivityClass == null ? KimBrowserActivity.class : sDefaultActivityClass;
    }

    @Override
    public void start(String routePath, int requestCode) {
        super.start(routePath, requestCode);
    }

    /**
     * 增加自定义 DefaultActivity 能力
     */
    public static void setDefaultActivityClass(Class<? extends Activity> activityClass) {
        sDefaultActivityClass = activityClass;
    }
}
