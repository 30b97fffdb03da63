/*
 * Plays the shrink-to-floating-button transition over an activity. start screenshots the decor
 * view, then lays a dark mask, a button image and the screenshot on top of the page. The
 * screenshot scales down toward the button's centre while the mask fades out and the button fades.
 * Callers use init, optionally set the button position, drawable and listener, then call start.
 * The listener receives the screenshot when the button animation ends. A static flag refuses
 * overlapping runs across instances and is cleared only in reset, which runs when the activity
 * stops.
 */
package com.norvavio.woa.sdk.browser.floating.anim;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Application;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.Interpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.norvavio.woa.lib.wui.widget.EaseCubicInterpolator;
import com.norvavio.koa.util.ActivityUtils;
import com.norvavio.koa.util.ScreenshotUtil;
import com.norvavio.woa.lib.utils.WDisplayUtil;
import com.norvavio.woa.lib.utils.WMultiScreenUtil;
import com.norvavio.woa.lib.utils.WSharedPreferences;
import com.norvavio.woa.lib.wlog.WLog;
import com.norvavio.woa.sdk.browser.R;

public class FloatingAnim {
    private static final String TAG = "browser-FloatingAnim";
    /**
     * Static, so one running instance blocks start on every other instance until reset clears it.
     */
    private static boolean isAniming = false;
    /** 变为小悬浮窗过程中黑色蒙层alpha值 */
    private static final float ANIM_PROPERTY_MASK_FROM_ALPHA = 1;
    /**
     * The mask fades from fully shown to transparent over DURATION_FLOAT_ANIM.
     */
    private static final float ANIM_PROPERTY_MASK_TO_ALAPHA = 0f;
    private static final int MASK_COLOR = 0xCD000000;
    /** 按钮本身的透明度变化 */
    private static final float ANIM_PROPERTY_FLOATBTN_FROM_ALPHA = 0;
    private static final float ANIM_PROPERTY_FLOATBTN_TO_ALPHA = 1.0f;
    /** 按钮本身的透明度，在delay之后开始变化*/
    private static final int ANIM_PROPERTY_FLOATBTN_DELAY = 200;
    /** 浮动按钮从0% -> 100% 的动画时长 */
    private static final int DURATION_SHOW_FLOATBTN = 500;
    /** 浮动按钮移动的动画时长 */
    private static final int DURATION_MOVE_FLOATBTN_ANIM = 400;

    /** 变为悬浮窗过程中，预览图的圆角值 */
    private static final float ANIM_PROPERTY_PREVIEW_FROM_RADIUS = 0;
    /**
     * Corner radius grows from 0 to 300 on the rounded preview, driven by a ValueAnimator rather
     * than the view animation set.
     */
    private static final float ANIM_PROPERTY_PREVIEW_TO_RADIUS = 300;
    /** 预览图的缩放变化 */
    private static final float ANIM_PROPERTY_PREVIEW_FROM_SCALE = 1.0f;
    /**
     * Scale goes from full size to nothing, with the pivot at the view's top-left corner.
     */
    private static final float ANIM_PROPERTY_PREVIEW_TO_SCALE = 0f;
    /** 预览图的透明度变化 */
    private static final float ANIM_PROPERTY_PREVIEW_FROM_ALPHA = 1.0f;
    private static final float ANIM_PROPERTY_PREVIEW_TO_ALPHA = 0.0f;
    /** 预览图的透明度变化延迟开始时间 */
    private static final int ANIM_PROPERTY_PREVIEW_ALPHA_DELAY = 400;
    /** 缩储动画时长 */
    private static final int DURATION_FLOAT_ANIM = 600;

    /**
     * Serves both as the preferences name and as the boolean key. It is true while the button
     * animation runs and false after it ends.
     */
    public static final String KEY_FLOATING_ANIMATION = "floatingAnimation";
    public static final String KEY_FLOATING_ANIMATION_START = "start";
    public static final String KEY_FLOATING_ANIMATION_END = "end";

    /** 浮动按钮的目标位置 */
    private static Rect defaultRect;
    /**
     * Fallback used only when defaultRect is missing or has a zero width or height.
     */
    private static Rect globalRect;

    private Rect mFloatBtnRect;
    /**
     * -1 means not set; start then substitutes R.drawable.ic_floating_anim.
     */
    private int mFloatBtnResId = -1;
    private ImageView mFloatBtnIv;
    private View mMask;
    private Bitmap mPreview;
    private RoundedImageView mPreviewIv;
    private Activity mActivity;
    private ViewGroup mDecorView;
    private Interpolator mAnimInterpolater;
    private FloatingListener mFloatingListener;

    /**
     * Makes the window translucent before any overlay is added; reset converts it back unless the
     * activity is finishing.
     */
    public static FloatingAnim init(Activity activity){
        ActivityUtils.convertActivityToTranslucent(activity, null);
        return new FloatingAnim(activity);
    }

    private FloatingAnim(Activity activity) {
        mActivity = activity;
        mDecorView = (ViewGroup) activity.getWindow().getDecorView();
        // One cubic-ease curve reused by the mask, button and preview animations.
        mAnimInterpolater = new EaseCubicInterpolator(0.4f, 0f, 0.2f, 1);
    }

    /**
     * Position is in decor-view pixels, and width and height are added to x and y. For example,
     * (10, 20, 44, 44) gives right 54 and bottom 64.
     */
    public FloatingAnim setFloatBtnPosition(int x, int y, int width, int height) {
        mFloatBtnRect = new Rect();
        mFloatBtnRect.left = x;
        mFloatBtnRect.top = y;
        mFloatBtnRect.right = x + width;
        mFloatBtnRect.bottom = y + height;
        return this;
    }

    public void start() {
        if(isAniming){
            return;
        }
        isAniming = true;

        // A rect counts as unset if it is null or its right or bottom is 0. defaultRect needs both
        // a nonzero width and height, but globalRect only needs one of them, and getDefaultRect is
        // the last resort.
        if(mFloatBtnRect == null || mFloatBtnRect.right == 0 || mFloatBtnRect.bottom == 0){
            if(defaultRect != null && defaultRect.width() != 0 && defaultRect.height() != 0){
                mFloatBtnRect = defaultRect;
            }else if(globalRect != null &&(globalRect.width() != 0 || globalRect.height() != 0)){
                mFloatBtnRect = globalRect;
            }else{
                mFloatBtnRect = getDefaultRect();
            }
        }
        if(mFloatBtnResId == -1){
            mFloatBtnResId = R.drawable.ic_floating_anim;
        }

        // The screenshot is taken before any overlay is added, so it holds only the page. Mask,
        // button and preview are then appended in that order, so the preview draws on top.
        mPreview = ScreenshotUtil.screenshot(mDecorView);
        showMask();
        showFloatBtn();
        showPreview();
        // 隐藏顶层view
        mDecorView.getChildAt(0).setVisibility(View.INVISIBLE);
        startMaskAnim();
        startFloatAnim();
        startPreviewAnim();
        // Cleanup depends on this callback, because the animation listeners never remove the
        // overlays or clear isAniming.
        registerListener();

    }

    /**
     * Builds a 44dp square at fixed fractions of the screen size, rounded to nearest by the +0.5.
     * For example, a portrait phone at 1080x2340 gives left (int)(653.4+0.5)=653 and top
     * (int)(83.5+0.5)=84.
     */
    private Rect getDefaultRect(){
        int defaultSize = WDisplayUtil.dip2px(44);
        boolean isTablet = WMultiScreenUtil.isTablet(mActivity);
        float defaultWidth;
        float defaultHeight;
        if (mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            defaultWidth = .914f;
            defaultHeight = .0515f;

        } else {
            defaultWidth = isTablet ? .778f : 0.605f;
            defaultHeight = .0357f;
        }
        int left = (int) (WDisplayUtil.getScreenWidth() * defaultWidth + 0.5f);
        int top = (int) (WDisplayUtil.getScreenHeight() * defaultHeight + 0.5f);
        return new Rect(left, top, left + defaultSize, top + defaultSize);
    }

    /**
     * A full-screen view in MASK_COLOR, faded out and set GONE by startMaskAnim.
     */
    private void showMask() {
        mMask = new View(mActivity);
        mMask.setBackgroundColor(MASK_COLOR);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mDecorView.addView(mMask, layoutParams);
    }

    private void startMaskAnim() {
        AlphaAnimation animation = new AlphaAnimation(ANIM_PROPERTY_MASK_FROM_ALPHA,
                ANIM_PROPERTY_MASK_TO_ALAPHA);
        animation.setInterpolator(mAnimInterpolater);
        animation.setDuration(DURATION_FLOAT_ANIM);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mMask.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mMask.startAnimation(animation);
    }

    /**
     * The button is placed by margins at the rect's left and top, sized to the rect. It stays GONE
     * until its animation set reports start.
     */
    private void showFloatBtn() {
        mFloatBtnIv = new ImageView(mActivity);
        mFloatBtnIv.setVisibility(View.GONE);
        ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(mFloatBtnRect.width(),
                mFloatBtnRect.height());
        marginLayoutParams.leftMargin = mFloatBtnRect.left;
        marginLayoutParams.topMargin = mFloatBtnRect.top;
        mDecorView.addView(mFloatBtnIv, marginLayoutParams);
        mFloatBtnIv.setImageResource(mFloatBtnResId);
    }

    /**
     * 按钮透明度 100% -> 0%，位于屏幕左侧时平移出屏幕
     */
    private void startFloatAnim() {
        // The fade runs from 200 to 600 ms. When the rect touches the left edge, a 400 ms slide
        // starts at 200+400+500=1100 ms, so the set ends near 1500 ms instead of 600 ms.
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.setInterpolator(mAnimInterpolater);

        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
        alphaAnimation.setDuration(DURATION_MOVE_FLOATBTN_ANIM);
        alphaAnimation.setStartOffset(ANIM_PROPERTY_FLOATBTN_DELAY);
        animationSet.addAnimation(alphaAnimation);

        if(mFloatBtnRect.left <= 0){
            // The button shifts left by its right edge, which moves it fully past x=0.
            TranslateAnimation translateAnimation = new TranslateAnimation(0, -mFloatBtnRect.right, 0, 0);
            translateAnimation.setDuration(DURATION_MOVE_FLOATBTN_ANIM);
            translateAnimation.setStartOffset(ANIM_PROPERTY_FLOATBTN_DELAY + DURATION_MOVE_FLOATBTN_ANIM + DURATION_SHOW_FLOATBTN);
            animationSet.addAnimation(translateAnimation);
        }

        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                mFloatBtnIv.setVisibility(View.VISIBLE);
                WSharedPreferences.get(KEY_FLOATING_ANIMATION)
                        .edit()
                        .putBoolean(KEY_FLOATING_ANIMATION,true)
                        .apply();
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mFloatBtnIv.setVisibility(View.GONE);
                WSharedPreferences.get(KEY_FLOATING_ANIMATION)
                        .edit()
                        .putBoolean(KEY_FLOATING_ANIMATION,false)
                        .apply();
                // Fires when the button set ends, which may be well after the preview and mask
                // have finished.
                if(mFloatingListener != null){
                    mFloatingListener.onEnd(mPreview);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mFloatBtnIv.startAnimation(animationSet);
    }

    /**
     * The screenshot fills the window in a rounded image view, so the corner animator can round
     * its edges.
     */
    private void showPreview() {
        mPreviewIv = new RoundedImageView(mActivity);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mDecorView.addView(mPreviewIv, layoutParams);

        // 设置隐藏
        mDecorView.getChildAt(0).setVisibility(View.GONE);

        mPreviewIv.setImageBitmap(mPreview);
    }

    private void startPreviewAnim() {
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setInterpolator(mAnimInterpolater);

        // preview缩放
        ScaleAnimation scaleAnimation = new ScaleAnimation(ANIM_PROPERTY_PREVIEW_FROM_SCALE,
                ANIM_PROPERTY_PREVIEW_TO_SCALE, ANIM_PROPERTY_PREVIEW_FROM_SCALE,
                ANIM_PROPERTY_PREVIEW_TO_SCALE);
        animationSet.addAnimation(scaleAnimation);

        // preview平移
        int toXDelta = mFloatBtnRect.left + (mFloatBtnRect.width() >> 1);
        int toYDelta = mFloatBtnRect.top + (mFloatBtnRect.height() >> 1);
        TranslateAnimation translateAnimation = new TranslateAnimation(0, toXDelta, 0, toYDelta);
        animationSet.addAnimation(translateAnimation);

        // preview圆角
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(ANIM_PROPERTY_PREVIEW_FROM_RADIUS,
                ANIM_PROPERTY_PREVIEW_TO_RADIUS);
        // The corner radius is pushed on every animator frame, separate from the view animation
        // timeline.
        valueAnimator.addUpdateListener(valueAnimator1 -> {
            float value = (float) valueAnimator1.getAnimatedValue();
            mPreviewIv.setCornerRadius(value);
        });
        valueAnimator.setDuration(DURATION_FLOAT_ANIM);

        // preview透明度变化
        AlphaAnimation alphaAnimationFrom = new AlphaAnimation(ANIM_PROPERTY_PREVIEW_FROM_ALPHA,
                ANIM_PROPERTY_PREVIEW_TO_ALPHA);
        alphaAnimationFrom.setDuration(DURATION_MOVE_FLOATBTN_ANIM/2);
        alphaAnimationFrom.setStartOffset(ANIM_PROPERTY_PREVIEW_ALPHA_DELAY);
        animationSet.addAnimation(alphaAnimationFrom);

        // Applied to the set after its children are added, so the set's 600 ms governs the
        // shared-interpolator children.
        animationSet.setDuration(DURATION_FLOAT_ANIM);
        // setAnimation only attaches the set, which begins when the view next draws; the radius
        // animator starts at once.
        mPreviewIv.setAnimation(animationSet);
        valueAnimator.start();

        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mPreviewIv.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * 注册钩子，在activity stop时，去掉悬浮动画
     */
    private void registerListener() {
        android.app.Application application = mActivity.getApplication();
        application.registerActivityLifecycleCallbacks(
                new android.app.Application.ActivityLifecycleCallbacks() {
                    @Override
                    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

                    }

                    @Override
                    public void onActivityStarted(Activity activity) {

                    }

                    @Override
                    public void onActivityResumed(Activity activity) {

                    }

                    @Override
                    public void onActivityPaused(Activity activity) {

                    }

                    @Override
                    public void onActivityStopped(Activity activity) {
                        if (activity.equals(mActivity)) {
                            reset();
                            mActivity.getApplication().unregisterActivityLifecycleCallbacks(this);
                        }

                    }

                    @Override
                    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

                    }

                    @Override
                    public void onActivityDestroyed(Activity activity) {

                    }
                });
    }

    /**
     * The flag is cleared before the finishing check, so a new run can start even when the
     * activity is finishing. In that case the overlays and translucency are left as they are.
     */
    private void reset() {
        WLog.debugLog(TAG, "重置");
        isAniming = false;
        if (mActivity.isFinishing()) {
            return;
        }

        mDecorView.removeView(mMask);
        mDecorView.removeView(mFloatBtnIv);
        mDecorView.removeView(mPreviewIv);

        // Restores the original content hidden in start, then takes the window out of
        // translucency.
        mDecorView.getChildAt(0).setVisibility(View.VISIBLE);
        ActivityUtils.convertActivityFromTranslucent(mActivity);
    }

    // 配置按钮默认位置
    public static void configDefaultRect(Rect rect){
            defaultRect = rect;
    }

    public static void configGlobalDefaultRect(Rect rect){
        globalRect = rect;
    }

    /**
     *  判断动画是否正在进行
     */
    public static boolean isAniming(){
        return isAniming;
    }

    public interface FloatingListener{
        /**
         * Receives the screenshot taken at start.
         */
        void onEnd(Bitmap preview);
    }

    public FloatingAnim setFloatBtnResource(int resId){
        mFloatBtnResId = resId;
        return this;
    }

    public FloatingAnim setFloatListener( FloatingListener listener){
        mFloatingListener = listener;
        return this;
    }

}
