/*
 * Plays a minimize effect on an activity by making it translucent, screenshotting its decor view
 * and covering the real content with a dimming mask and a preview view that shows the screenshot.
 * It then hides the content, fades the mask and shrinks and moves the preview onto a target
 * rectangle, and finally sends the task to the background. Call init, then the setters, then
 * start; setWindowRect is required because the preview animation reads it. A static flag blocks
 * overlapping runs until a lifecycle callback sees the activity stop and calls reset, which
 * removes the overlays and restores the content.
 */
package com.norvavio.woa.sdk.browser.floating.anim;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Application;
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

import com.norvavio.woa.lib.wui.widget.EaseCubicInterpolator;
import com.norvavio.koa.common.floatanim.WindowPreviewView;
import com.norvavio.koa.util.ActivityUtils;
import com.norvavio.koa.util.ScreenshotUtil;
import com.norvavio.woa.lib.utils.WDisplayUtil;

/**
 * 最小化动画
 */
public class MinimizeAnim {

    /**
     * 是否正在播放最小化动画
     */
    private static boolean isAniming = false;

    /**
     * Duration in milliseconds shared by the mask fade, the preview scale and translate set, the
     * corner radius animator and the preview's minimize call, so all of them finish together.
     */
    private static final int DURATION_MINIMIZE = 250;
    // 蒙层颜色
    private static final int MASK_COLOR = 0xcd000000;

    // 蒙层动画开始透明度
    private static final float ANIM_PROPERTY_MASK_FROM_ALPHA = 1f;
    // 蒙层动画结束透明度
    private static final float ANIM_PROPERTY_MASK_TO_ALAPHA = 0f;
    // 缩略图动画开始透明度
    private static final float ANIM_PROPERTY_PREVIEW_FROM_ALPHA = 1f;
    // 缩略图动画结束透明度
    private static final float ANIM_PROPERTY_PREVIEW_TO_ALPHA = 0f;
    // 缩略图动画开始圆角大小
	private static final float ANIM_PROPERTY_PREVIEW_FROM_RADIUS = 0f;
    // 缩略图动画结束圆角大小
	private static final float ANIM_PROPERTY_PREVIEW_TO_RADIUS = WDisplayUtil.dip2px(100f);
    // 缩略图透明度动画延迟
    private static final int ANIM_PROPERTY_PREVIEW_ALPHA_DELAY = 400;

    private Activity mActivity;
    private Listener mListener;
    private Bitmap mPreview;
    private ViewGroup mDecorView;
    private Rect mWindowRect;
    private View mMask;
    private WindowPreviewView mWindowPreview;
    private Interpolator mAnimInterpolater;

    private MinimizeAnim(Activity activity) {
        mActivity = activity;
        mDecorView = (ViewGroup) activity.getWindow().getDecorView();
        // The single interpolator instance is shared by the mask fade and the preview animation
        // set.
        mAnimInterpolater = new EaseCubicInterpolator(0.4f,0.f,0.2f,1.f);
    }

    /**
     * 初始化对象，同时将 activity 转为透明
     */
    public static MinimizeAnim init(Activity activity) {
        // The activity is turned translucent before anything else happens; reset undoes this with
        // convertActivityFromTranslucent once the activity stops.
        ActivityUtils.convertActivityToTranslucent(activity, null);
        return new MinimizeAnim(activity);
    }

    public MinimizeAnim setListener(Listener listener) {
        mListener = listener;
        return this;
    }

    /**
     *  设置最小化矩形位置
     */
    public MinimizeAnim setWindowRect(int x, int y, int width, int height) {
        // Converts position plus size into edges, e.g. (100, 200, 300, 400) becomes Rect(100, 200,
        // 400, 600).
        mWindowRect = new Rect(x, y, x + width, y + height);
        return this;
    }

    /**
     * Stores the caller's Rect object itself rather than building a new one, unlike the int
     * overload.
     */
    public MinimizeAnim setWindowRect(Rect rect) {
        mWindowRect = rect;
        return this;
    }

    /**
     * 开始执行最小化动画
     */
    public void start() {
        // The flag is static, so a start from any instance is ignored until reset clears it when
        // the animated activity stops.
        if (isAniming) return;
        isAniming = true;

        // The screenshot is taken before the mask and preview are added, so it captures only the
        // activity's own content.
        mPreview = ScreenshotUtil.screenshot(mDecorView);
        showMask();
        showPreview();
        // Child 0 is still the original content because the overlays were appended after it; this
        // leaves it INVISIBLE, replacing the GONE set in showPreview.
        mDecorView.getChildAt(0).setVisibility(View.INVISIBLE);

        if (mListener != null) {
            mListener.onStart(mPreview);
        }

        // Posting defers both animations until after the newly added views have been through a
        // layout pass, and starts them in the same frame.
        mWindowPreview.post(() -> {
            startMaskAnim();
            startPreviewAnim();
        });

        // Each start registers a new lifecycle callback, which removes itself once the activity
        // stops.
        registerListener();
    }

    private void showMask() {
        mMask = new View(mActivity);
        mMask.setBackgroundColor(MASK_COLOR);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Added before the preview, so it draws above the content but below the preview.
        mDecorView.addView(mMask, params);
    }

    private void startMaskAnim() {
        // The alpha runs from fully opaque to transparent and is applied on top of MASK_COLOR's
        // own alpha.
        AlphaAnimation animation = new AlphaAnimation(ANIM_PROPERTY_MASK_FROM_ALPHA, ANIM_PROPERTY_MASK_TO_ALAPHA);
        animation.setInterpolator(mAnimInterpolater);
        animation.setDuration(DURATION_MINIMIZE);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Without fill-after, a view animation snaps back to its start state when it ends,
                // so the mask is hidden here to stop it reappearing at full strength.
                mMask.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        mMask.startAnimation(animation);
    }

    private void showPreview() {
        mWindowPreview = new WindowPreviewView(mActivity);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mDecorView.addView(mWindowPreview, params);
        mDecorView.getChildAt(0).setVisibility(View.GONE);
        // The preview shows the screenshot taken in start.
        mWindowPreview.setPreviewBitmap(mPreview);
    }

    /**
     * 缩放动画
     */
    private void startPreviewAnim() {
        // Passing true makes every child animation use the set's interpolator.
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setInterpolator(mAnimInterpolater);

        // The scale maps the full decor width onto the target width, e.g. a rect 360 wide on a
        // decor 1080 wide gives 360 / 1080 = 0.333.
        float endScale = mWindowRect.width() * 1.f / mDecorView.getWidth();

        // With no pivot given, scaling is about the view's top-left corner, so that corner stays
        // fixed while the translate moves it.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1, endScale, 1f, endScale);
        animationSet.addAnimation(scaleAnimation);

        // The deltas are absolute pixels from (0, 0), so the preview's top-left corner ends at the
        // rect's left and top.
        TranslateAnimation translateAnimation = new TranslateAnimation(0, mWindowRect.left, 0, mWindowRect.top);
        animationSet.addAnimation(translateAnimation);

		// The corner radius grows from 0 to 100dp over the same duration, driven separately
		// because view animations cannot change it.
		ValueAnimator animator = ValueAnimator.ofFloat(ANIM_PROPERTY_PREVIEW_FROM_RADIUS, ANIM_PROPERTY_PREVIEW_TO_RADIUS);
        animator.addUpdateListener(valueAnimator -> {
			float radius = (float) valueAnimator.getAnimatedValue();
			mWindowPreview.setRadius(radius);
		});
		animator.setDuration(DURATION_MINIMIZE);
        // Height at full decor width that keeps the rect's aspect ratio, e.g. rect 360x640 on
        // decor width 1080 gives 640 / 360 × 1080 = 1920, which the end scale of 0.333 shrinks
        // back to 640.
        int minimizeHeight = (int) ((float) mWindowRect.height() / mWindowRect.width() * mDecorView.getWidth());
        mWindowPreview.setMinimizeHeight(minimizeHeight);

        mWindowPreview.minimize(DURATION_MINIMIZE);

        animationSet.setDuration(DURATION_MINIMIZE);
        mWindowPreview.startAnimation(animationSet);
		animator.start();
        
        // The listener is attached after startAnimation, but onAnimationEnd still fires because
        // the set only ends after the duration has passed.
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                //将Activity切换到后台
                mActivity.moveTaskToBack(true);
                // Passing 0 and 0 suppresses the system transition when the task goes to the back.
                mActivity.overridePendingTransition(0, 0);
                if (mListener != null) {
                    mListener.onEnd();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * 监听activity的生命周期，当activity处于stop状态时，将动画状态重置
     */
    private void registerListener() {
        // Application-level callbacks receive events for every activity, so onActivityStopped
        // filters on the animated one.
        mActivity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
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
                    // The stop normally comes from moveTaskToBack at the end of the preview
                    // animation, so the overlays are removed while the activity is off screen.
                    reset();
                    // 取消监听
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
     * Lets callers check whether any minimize is in progress, across all instances.
     */
    public static boolean isAniming() {
        return isAniming;
    }

	/**
	 * stop 后，重置所有动画变化
	 */
    private void reset() {
        // The flag is cleared before the finishing check, so a later start is allowed even when a
        // finishing activity skips the rest of the cleanup.
        isAniming = false;
        if (mActivity.isFinishing()) return;
        mDecorView.removeView(mMask);
        mDecorView.removeView(mWindowPreview);
        // Shows the original content again.
        mDecorView.getChildAt(0).setVisibility(View.VISIBLE);
        ActivityUtils.convertActivityFromTranslucent(mActivity);
    }

    /**
     * onStart receives the screenshot right after the overlays are added; onEnd runs after the
     * task has been moved back, and by default does nothing.
     */
    public interface Listener {
        void onStart(Bitmap preview);

        default void onEnd() {
        }
    }

}
