/*
 * Plays the small-window-to-full-screen transition over an activity's decor view. start adds a
 * transparent click-blocking mask and a WindowPreviewView placed at the window rect. It loads the
 * preview image from a path, then scales and moves the preview so its top-left reaches the origin
 * and its width fills the view. Instances come from AnimManager.initMaximizeAnim; setWindowRect
 * and setPreview must be called before start. The listener hears when the animation ends or the
 * image fails to load. A static flag refuses overlapping starts, and only stop clears it and
 * removes both overlays.
 */
package com.norvavio.woa.sdk.browser.floating.anim;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.Interpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import com.norvavio.woa.lib.wui.widget.EaseCubicInterpolator;
import com.norvavio.koa.common.floatanim.WindowPreviewView;
import com.norvavio.woa.sdk.imagecore.WCustomTarget;
import com.norvavio.woa.sdk.imagecore.WImageLoadCallback;
import com.norvavio.woa.sdk.imagecore.WImageLoader;

public class MaximizeAnim {
    /** 打开小窗效果显示时间*/
    private static final int MAXIMIZE_DURATION = 250;

    /** 打开过程中的动画插值器 */
    private Interpolator mAnimInterpolater;
    private Activity mActivity;
    private ViewGroup mContentView;
    private View mMask;
    private WindowPreviewView mWindowPreview;
    private Rect mWindowRect;
    private OpenAnimListener mOpenAnimListener;
    /**
     * Static, so one started instance blocks every other until its stop is called.
     */
    private static boolean isAniming = false;
    /** 预览图的路径 */
    private String mPreviewPath;

    /**
     * Package-private; instances are created and cached through AnimManager.
     */
    MaximizeAnim(Activity activity){
        mActivity = activity;
        mContentView = (ViewGroup) activity.getWindow()
                .getDecorView();

        mAnimInterpolater = new EaseCubicInterpolator(0.4f, 0f, 0.2f, 1);
    }

    /**
     * Converts origin and size into edges; for example, (100, 200, 540, 300) gives right 640 and
     * bottom 500.
     */
    public MaximizeAnim setWindowRect(int left, int top, int width, int height) {
        mWindowRect = new Rect(left, top, left + width, top + height);
        return this;
    }

    /**
     * mWindowRect must already be set, since showWindowPreview and startPreviewAnim read it.
     */
    public void start() {
        if(isAniming){
            return;
        }
        isAniming = true;

        showMask();
        showWindowPreview();
        preStart();

    }

    private void showMask() {
        mMask = new View(mActivity);
        // 阻止点击
        mMask.setClickable(true);
        // No background is set, so the mask is invisible while still taking touches across the
        // whole window.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mContentView.addView(mMask, layoutParams);
    }

    private void showWindowPreview() {
        mWindowPreview = new WindowPreviewView(mActivity);
        // 阻止点击
        mWindowPreview.setClickable(true);
        mWindowPreview.setMinimizeHeight(mWindowRect.height());
        mWindowPreview.setState(1);
        // The width matches the window rect, the height wraps content, and the margins place the
        // view at the rect's left and top.
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(mWindowRect.width(), ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = mWindowRect.left;
        layoutParams.topMargin = mWindowRect.top;
        mContentView.addView(mWindowPreview, layoutParams);

    }

    /**
     * 预处理数据，开始加载预览图，然后开始动画
     */
    private void preStart() {
        // Images come from the memory cache or the source, never the disk cache.
        WImageLoader.loadImage(mWindowPreview.getContext(),
                mPreviewPath,
                new WCustomTarget().asBitmap()
                        .useMemoryCache(true)
                        .useDiskCache(false)
                        .listener(
                                new WImageLoadCallback<Bitmap>() {
                                    @Override
                                    public void onResourceReady(View v, Bitmap bitmap) {
                                        mWindowPreview.setPreviewBitmap(bitmap);
                                        // Posting defers the animation until the view has handled
                                        // the new bitmap, so it reads the real sizes.
                                        mWindowPreview.post(() -> startPreviewAnim());
                                    }

                                    @Override
                                    public void onLoadFailed(View v, Exception e) {
                                        // On failure the listener is told the animation ended
                                        // without one running; isAniming stays true until stop.
                                        if(mOpenAnimListener != null){
                                            mOpenAnimListener.onAnimEnd();
                                        }
                                    }
                                }
                        )
        );

    }

    private void startPreviewAnim() {
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setInterpolator(mAnimInterpolater);
        // Fill-after keeps the preview at its enlarged, shifted state once the set finishes, until
        // stop removes it.
        animationSet.setFillAfter(true);

        // Float division gives the factor that makes the window fill the view's width; for
        // example, 1080 / 540 = 2.0.
        float scale = (float) mContentView.getWidth() / mWindowRect.width();
        // 缩放
        ScaleAnimation scaleAnimation = new ScaleAnimation(1, scale, 1,  scale);
        scaleAnimation.setDuration(MAXIMIZE_DURATION);
        animationSet.addAnimation(scaleAnimation);

        // 平移
        TranslateAnimation translateAnimation = new TranslateAnimation(0,
                -mWindowRect.left, 0, -mWindowRect.top);
        translateAnimation.setDuration(MAXIMIZE_DURATION);
        animationSet.addAnimation(translateAnimation);

        mWindowPreview.maximize(MAXIMIZE_DURATION);

        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if(mOpenAnimListener != null){
                    mOpenAnimListener.onAnimEnd();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mWindowPreview.startAnimation(animationSet);
    }

    /**
     * Called through AnimManager.finishMaximizeAnim; it removes both overlays and lets a new start
     * run.
     */
    public void stop() {
        mContentView.removeView(mWindowPreview);
        mContentView.removeView(mMask);
        isAniming = false;
    }

    public static boolean isAniming() {
        return isAniming;
    }

    public MaximizeAnim setOpenAnimListener(OpenAnimListener listener){
        mOpenAnimListener = listener;
        return this;
    }

    public MaximizeAnim setPreview(String previewPath) {
        this.mPreviewPath  = previewPath;
        return this;
    }

    public interface OpenAnimListener{
        void onAnimEnd();
    }

    /**
     * Stores the given Rect object itself as the window bounds.
     */
    public MaximizeAnim setWindowRect(Rect windowRect) {
        this.mWindowRect = windowRect;
        return this;
    }

}
