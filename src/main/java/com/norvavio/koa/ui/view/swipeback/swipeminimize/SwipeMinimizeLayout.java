/*
 * Turns a rightward edge drag into a minimize gesture that shrinks a screenshot of the screen
 * toward a target rectangle. Once setWindowRect supplies a rect, each move below TOGGLE_DISTANCE
 * hides the content view behind a WindowPreviewView holding the screenshot and scales, translates
 * and shortens it in proportion to the drag. Reaching the threshold hands off to a 200 ms
 * animation that lands on the rect, notifies a Minimizable context and the swipe listener, then
 * removes the preview. Releasing short of the threshold snaps back instead.
 */
package com.norvavio.koa.ui.view.swipeback.swipeminimize;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import com.norvavio.woa.lib.wui.widget.EaseCubicInterpolator;
import com.norvavio.koa.common.floatanim.WindowPreviewView;
import com.norvavio.koa.ui.view.swipeback.SwipeLayout;
import com.norvavio.koa.util.ScreenshotUtil;
import com.norvavio.woa.lib.utils.WDisplayUtil;
import com.norvavio.woa.lib.wlog.WLog;

/**
 *         最小化
 */
public class SwipeMinimizeLayout extends SwipeLayout {
    /**
     * Drag distance of 100 dp that separates proportional tracking from the automatic minimize;
     * the release check uses the same value.
     */
    private static final int TOGGLE_DISTANCE = WDisplayUtil.dip2px(100);
    private static final int DURATION_MINIMIZE = 200;
    private WindowPreviewView mWindowPreview;
    /**
     * Set from the start of the automatic animation until it ends or reset() runs; while set, drag
     * tracking, the hand-off and the restore are all skipped.
     */
    private boolean mIsMinimizeAniming;
    /**
     * Target bounds: left and top are used directly as translation offsets from the layout origin,
     * width and height give the final scale and aspect; null disables the gesture.
     */
    private Rect mWindowRect;

    public SwipeMinimizeLayout(Context context) {
        super(context);
    }

    public SwipeMinimizeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeMinimizeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mWindowRect == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE: {
                if (mHasTouchEdge && isHorizontalDrag(ev)) {
                    // Measured from mLastX, which this method never updates, so this is total
                    // travel rather than a per-event delta.
                    float distance = ev.getX() - mLastX;
                    if (mIsMinimizeAniming) {
                        break;
                    }
                    // Leftward travel is ignored; after the first hand-off sets the flag, later
                    // moves stop at the check above.
                    if (distance > 0) {
                        if (distance < TOGGLE_DISTANCE) {
                            minimizeView(distance);
                        } else {
                            autoMinimizeView(distance);
                        }
                    }
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                // At or past the threshold nothing is undone, leaving the automatic animation to
                // finish.
                if (ev.getX() - mLastX < TOGGLE_DISTANCE) {
                    resetContentView();
                }
                mHasTouchEdge = false;
                break;
            }
            default: {

            }
        }
        return true;
    }

    /**
     * Only scale is animated back; the leftover translation and height do not need undoing because
     * reset() removes the preview at the end.
     */
    private void resetContentView() {
        if (mIsMinimizeAniming || mWindowPreview == null) {
            return;
        }
        ValueAnimator anim = ValueAnimator.ofFloat(mWindowPreview.getScaleX(), 1.0f);
        anim.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            mWindowPreview.setScaleX(value);
            mWindowPreview.setScaleY(value);
        });
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                SwipeMinimizeLayout.this.reset();
            }

        });
        anim.setInterpolator(new DecelerateInterpolator());
        anim.setDuration(25); // 迅速瞬间scale到content view大小，让人感知不到
        anim.start();
    }

    private void minimizeView(float distance) {
        if (mWindowPreview == null) {
            initPreview();
        }
        if (mIsMinimizeAniming) {
            return;
        }
        //拉动一个范围，总之会让distance接近1即可
        float areaDistance = distance / TOGGLE_DISTANCE / 6;
        // The only caller passes distance below TOGGLE_DISTANCE, so this stays under 1/6: half the
        // threshold gives 0.5 / 6 ≈ 0.083, and the preview moves at most a sixth of the way before
        // the hand-off.
        if (areaDistance > 1) {
            areaDistance = 1f;
        }

        //缩放
        scale(areaDistance);

        //移动置指定位置
        translation(areaDistance);

        //高度从全屏到窄的
        height(areaDistance);

    }

    private void autoMinimizeView(float distance) {
        if (mIsMinimizeAniming || mWindowPreview == null) {
            return;
        }
        // The context, if it implements Minimizable, gets the screenshot before the animation
        // starts.
        if(getContext() instanceof Minimizable){
            ((Minimizable) getContext()).onMinimizing(mWindowPreview.getPreviewBitmap());
        }
        WLog.debugLog("multiframe", "SwipeMinimizeLayout, 开启自动执行动画");
        mIsMinimizeAniming = true;
        AnimationSet ani = new AnimationSet(true);
        ani.setInterpolator(new EaseCubicInterpolator(.4f, 0, .2f, 1));
        ani.setDuration(DURATION_MINIMIZE);
        ani.setFillAfter(true);
        // Same target scale() approaches during the drag, e.g. a 540 px rect on a 1080 px layout
        // gives 0.5.
        float toScale = (float) mWindowRect.width() / getWidth();
        float fromScaleX = mWindowPreview.getScaleX();
        float fromScaleY = mWindowPreview.getScaleY();
        float fromTranslationX = mWindowPreview.getTranslationX();
        float fromTranslationY = mWindowPreview.getTranslationY();
        // View animations transform on top of the view properties, so the drag's values are
        // captured as start values above and then cleared to avoid applying them twice.
        mWindowPreview.setScaleX(1f);
        mWindowPreview.setScaleY(1f);
        mWindowPreview.setTranslationX(0f);
        mWindowPreview.setTranslationY(0f);
        ani.addAnimation(new ScaleAnimation(fromScaleX, toScale, fromScaleY, toScale));
        // With the pivot at 0,0, scaling about the top-left and moving that corner to the rect's
        // left/top lands the preview on the rect.
        ani.addAnimation(new TranslateAnimation(fromTranslationX, mWindowRect.left, fromTranslationY, mWindowRect.top));

        //重新缩放窗口到为最小化到指定View的高，实际上手机是一个长条的模样
        float widthHeightRatio = (float) mWindowRect.height() / mWindowRect.width();
        // Height that gives the rect's aspect at full width, so scaling by toScale yields the rect
        // height.
        int minimizeHeight = (int) (widthHeightRatio * mContentView.getWidth());

        //执行动画
        mWindowPreview.setMinimizeHeight(minimizeHeight);
        mWindowPreview.minimize(DURATION_MINIMIZE);

        ani.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                WLog.debugLog("multiframe", "SwipeMinimizeLayout, 重置了标记位，End");
                // Unlike reset(), the swipe listener is notified and the content view reappears a
                // frame later.
                mIsMinimizeAniming = false;
                removeView(mWindowPreview);
                mWindowPreview = null;
                if(mSwipeListener != null){
                    mSwipeListener.onSwipeFinish();
                }
                //下一帧再显示内容视图
                mContentView.post(new Runnable() {
                    @Override
                    public void run() {
                        mContentView.setVisibility(View.VISIBLE);
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mWindowPreview.startAnimation(ani);
    }

    /**
     * Ends a cancelled gesture so the next drag builds a fresh preview and screenshot.
     */
    private void reset() {
        WLog.debugLog("multiframe", "SwipeMinimizeLayout, 重置了标记位，reset");
        mIsMinimizeAniming = false;
        mContentView.setVisibility(VISIBLE);
        removeView(mWindowPreview);
        mWindowPreview = null;
    }

    private void height(float areaDistance) {
        //受窗口宽高比限制，窗口实际上会像手机那样很窄
        float widthHeightRatio = (float) mWindowRect.height() / mWindowRect.width();
        int screenWidthHeightRatio = getWidth(); // 屏幕宽
        //窗口宽的时候，高为这个数
        float switchToHeight = screenWidthHeightRatio * widthHeightRatio;
         //高从一个数值切到真正的高
        int showHeight = (int) (getHeight() - (getHeight() - switchToHeight) * areaDistance);
        mWindowPreview.setShowHeight(showHeight);
    }

    private void translation(float areaDistance) {
        //窗口从0,0位置左移，左移位置就是，前窗口被恢复newBundle后的位置
        int translateX = (int) (mWindowRect.left * areaDistance);
        mWindowPreview.setTranslationX(translateX);

        //窗口从Y位置移动到，被恢复窗口的Y后的
        int translateY = (int) (mWindowRect.top * areaDistance);
        mWindowPreview.setTranslationY(translateY);
    }

    private void scale(float areaDistance) {
        float toScale = (float) mWindowRect.width() / getWidth();
        // With toScale 0.5 and areaDistance 0.1 this is 1 - 0.5 * 0.1 = 0.95.
        float scale = 1 - (1 - toScale) * areaDistance;
        mWindowPreview.setScaleX(scale);
        mWindowPreview.setScaleY(scale);
    }

    private void initPreview() {
        // Taken before the preview is added and the content hidden, so it shows the current
        // screen.
        Bitmap screenBitmap = ScreenshotUtil.screenshot((View) getParent());

        insertPreview();

        mWindowPreview.setPreviewBitmap(screenBitmap);
        mContentView.setVisibility(View.GONE);
    }

    private void insertPreview() {
        mWindowPreview = new WindowPreviewView(getContext());
        // Top-left pivot keeps that corner fixed while scaling, so translation alone positions it.
        mWindowPreview.setPivotX(0);
        mWindowPreview.setPivotY(0);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(mWindowPreview, params);
    }

    public void setWindowRect(Rect rect) {
        // Stored by reference, so later changes to the rect affect the next drag.
        mWindowRect = rect;
    }
}
