/*
 * Wraps the platform PopupWindow so that showing and dismissing also drive an optional dim of the
 * host Activity window and notify the caller's own show and dismiss listeners. The nested Builder
 * holds every setting in fields, so it can be configured before a window exists. create() builds
 * the window from those fields, and after creation each setter that pushes live also forwards its
 * value to that window. PopupBackground is held by the window and animates the Activity's alpha
 * down on show and back to 1.0 on dismiss. Builder's self-typed parameter lets subclasses chain
 * setters without casts at the call site.
 */
package com.norvavio.woa.lib.wui.widget.window.pop;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.RequiresApi;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.norvavio.woa.lib.utils.WAppRuntime;
import com.norvavio.woa.lib.utils.WResourcesUtil;

/**
 * 封装PopupWindow
 * 1. 通过Builder模式, 以链式调用设置相关属性
 * 2. 自动填充宽高, Gravity
 */
public class BasePopupWindow extends PopupWindow {
    /**
     * Kept so that setActivityAlpha can reach the Activity window; dimming only takes effect when
     * this is an Activity.
     */
    private final Context mContext;
    /**
     * The nested OnDismissListener declared below shadows PopupWindow's own, so this listener is
     * invoked only from the dismiss() override.
     */
    private OnDismissListener mDismissListener;
    private OnShowListener mShowListener;
    /**
     * Stays null until a dim amount other than 0 is set, so a popup that is never dimmed does no
     * alpha animation.
     */
    private PopupBackground mPopupBackground;

    public BasePopupWindow(Context context) {
        super(context);
        this.mContext = context;
    }

    /**
     * The isShowing guard makes a second call while shown a no-op, so the listener and dim
     * animation do not fire twice; a null content view also skips everything.
     */
    @Override
    public void showAsDropDown(View anchor, int xOff, int yOff, int gravity) {
        if (!isShowing() && getContentView() != null) {
            if (mShowListener != null) {
                mShowListener.onShow(this);
            }
            if (mPopupBackground != null) {
                mPopupBackground.onShow(this);
            }
            super.showAsDropDown(anchor, xOff, yOff, gravity);
        }
    }

    /**
     * Same guard and callback order as showAsDropDown: the caller's listener runs, then the dim
     * animation starts, then the window is shown.
     */
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        if (!isShowing() && getContentView() != null) {
            if (mShowListener != null) {
                mShowListener.onShow(this);
            }
            if (mPopupBackground != null) {
                mPopupBackground.onShow(this);
            }
            super.showAtLocation(parent, gravity, x, y);
        }
    }

    /**
     * Restores the Activity alpha before the caller's listener runs, and only when shown, so
     * dismissing a hidden popup does not animate. The listener, however, is called even when the
     * popup was not showing.
     */
    @Override
    public void dismiss() {
        if (mPopupBackground != null && isShowing()) {
            mPopupBackground.onDismiss(this);
        }
        if (mDismissListener == null) {
            super.dismiss();
            return;
        }
        mDismissListener.onDismiss(this);
        super.dismiss();
    }

    /**
     * Throws NullPointerException when no content view is set; the result is cast to V unchecked,
     * so a wrong type fails at the caller.
     */
    public <V extends View> V findViewById(@IdRes int id) {
        return getContentView().findViewById(id);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void setWindowLayoutType(int layoutType) {
        super.setWindowLayoutType(layoutType);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public int getWindowLayoutType() {
        return super.getWindowLayoutType();
    }

    @Override
    public void setOverlapAnchor(boolean overlapAnchor) {
        super.setOverlapAnchor(overlapAnchor);
    }

    /**
     * Example: dimAmount 0.3 gives alpha 0.7. If the popup is already shown, the Activity animates
     * to 0.7 now, and later shows reuse it. A dimAmount of 0 creates no background, but it does
     * update one that already exists.
     */
    public void setBackgroundDimAmount(float dimAmount) {
        float alpha = 1.0f - dimAmount;

        if (isShowing()) {
            setActivityAlpha(alpha);
        }

        if (mPopupBackground == null) {
            if (alpha != 1.0f) {
                mPopupBackground = new PopupBackground();
            }
        }

        if (mPopupBackground != null) {
            mPopupBackground.setAlpha(alpha);
        }
    }

    /**
     * Animates from the window's current alpha over 300 ms. lp is the window's attribute object,
     * so each frame writes the new alpha into it and reapplies it; frames with an unchanged value
     * are skipped.
     */
    private void setActivityAlpha(float bgAlpha) {
        if (mContext != null && mContext instanceof Activity) {
            final Activity activity = (Activity) mContext;
            final WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(lp.alpha, bgAlpha);
            valueAnimator.setDuration(300);
            valueAnimator.addUpdateListener(animation -> {
                float animateAlpha = (Float) animation.getAnimatedValue();
                if (animateAlpha != lp.alpha) {
                    lp.alpha = animateAlpha;
                    activity.getWindow().setAttributes(lp);
                }
            });
            valueAnimator.start();
        }
    }

    /**
     * Private, yet Builder.create can still call it because Builder is nested in this class.
     */
    private void setOnShowListener(OnShowListener onShowListener) {
        this.mShowListener = onShowListener;
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * A null argument is ignored, so once a listener is set this method cannot clear it.
     */
    public void setOnDismissListener(OnDismissListener dismissListener) {
        if (dismissListener == null) {
            return;
        }
        this.mDismissListener = dismissListener;
    }

    public interface OnDismissListener {
        void onDismiss(BasePopupWindow popupWindow);
    }

    public interface OnViewGetListener {
        void onViewGet(View whichView);
    }

    public interface OnShowListener {
        void onShow(BasePopupWindow popupWindow);
    }

    public interface OnCreateListener {
        void onCreate(BasePopupWindow popupWindow);
    }

    /**
     * Acts as both a show and a dismiss hook: on show it animates to the stored alpha, and on
     * dismiss it animates back to fully opaque.
     */
    private static class PopupBackground implements OnShowListener, OnDismissListener {
        private float mAlpha;

        @Override
        public void onShow(BasePopupWindow popupWindow) {
            popupWindow.setActivityAlpha(mAlpha);
        }

        @Override
        public void onDismiss(BasePopupWindow popupWindow) {
            popupWindow.setActivityAlpha(1.0f);
        }

        private void setAlpha(float alpha) {
            this.mAlpha = alpha;
        }
    }

    /**
     * 泛型 PopupWindowBuilder <=> Builder<?>
     * 泛型（Generic），是一种把类型明细工作推迟到创建对象或调用方法的时候才去明确的特殊的类型。它本质上是参数化类型。
     */
    public static class Builder<PopupWindowBuilder extends Builder<?>> {
        /**
         * Null until create(); isCreated() reads this to decide whether setters push live or only
         * store.
         */
        private BasePopupWindow mPopupWindow;
        private final Context mContext;
        private View mContentView;

        private int mAnimations = -1;
        private OnShowListener mShowListener;
        private OnDismissListener mDismissListener;
        private OnCreateListener mCreateListener;

        /**
         * Size defaults to WRAP_CONTENT; setContentView copies the view's own layout size only
         * while both values are still this default.
         */
        private int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        /**
         * The relative TOP|START constant marks "gravity not chosen". setGravity stores absolute
         * values, so even setGravity(TOP|START) yields TOP|LEFT in LTR and no longer equals this
         * marker.
         */
        private int mGravity = DEFAULT_ANCHORED_GRAVITY;
        private boolean mTouchable = true;
        private boolean mFocusable = true;
        private boolean mOutsideTouchable = false;
        private int mXOffset;
        private int mYOffset;
        /**
         * Defaults to 0, which leaves the created window undimmed.
         */
        private float mBackgroundDimAmount;

        private static final int DEFAULT_ANCHORED_GRAVITY = Gravity.TOP | Gravity.START;

        public Builder(Context context) {
            this.mContext = context;
        }

        /**
         * Inflating against a throwaway FrameLayout without attaching gives the root
         * FrameLayout.LayoutParams built from its XML layout attributes. setContentView(View) then
         * reads width, height and gravity from those params.
         */
        public PopupWindowBuilder setContentView(@LayoutRes int layoutRes) {
            return setContentView(LayoutInflater.from(mContext)
                    .inflate(layoutRes, new FrameLayout(mContext), false));
        }

        /**
         * Once created, only the content is swapped and size and gravity are left alone. Before
         * creation, an unset size and an unset gravity are taken from the view's layout params.
         */
        public PopupWindowBuilder setContentView(View contentView) {
            if (contentView == null) {
                throw new IllegalArgumentException("View is null !!");
            }
            mContentView = contentView;
            if (isCreated()) {
                mPopupWindow.setContentView(mContentView);
                return (PopupWindowBuilder) this;
            }
            ViewGroup.LayoutParams lp = mContentView.getLayoutParams();
            if (lp != null) {
                if (mWidth == ViewGroup.LayoutParams.WRAP_CONTENT && mHeight == ViewGroup.LayoutParams.WRAP_CONTENT) {
                    setWidth(lp.width);
                    setHeight(lp.height);
                }
            }
            //默认 gravity
            if (mGravity == DEFAULT_ANCHORED_GRAVITY) {
                // An unspecified layout gravity is -1 and is ignored. If the resolved gravity is
                // 0, CENTER is used. If there are no layout params, gravity stays at the marker
                // and create() turns it into CENTER.
                if (lp instanceof FrameLayout.LayoutParams) {
                    int gravity = ((FrameLayout.LayoutParams) lp).gravity;
                    if (gravity != -1) {
                        setGravity(gravity);
                    }
                } else if (lp instanceof LinearLayout.LayoutParams) {
                    int gravity = ((LinearLayout.LayoutParams) lp).gravity;
                    if (gravity != -1) {
                        setGravity(gravity);
                    }
                }
                if (mGravity == 0) {
                    setGravity(Gravity.CENTER);
                }
            }

            return (PopupWindowBuilder) this;
        }

        /**
         * Before creation the width is also written into the content view's layout params so the
         * view and window agree; with no params only the field is kept.
         */
        public PopupWindowBuilder setWidth(int width) {
            this.mWidth = width;
            if (isCreated()) {
                mPopupWindow.setWidth(mWidth);
                return (PopupWindowBuilder) this;
            }
            ViewGroup.LayoutParams lp = mContentView != null ? mContentView.getLayoutParams() : null;
            if (lp != null) {
                lp.width = width;
                mContentView.setLayoutParams(lp);
            }
            return (PopupWindowBuilder) this;
        }

        public PopupWindowBuilder setHeight(int height) {
            this.mHeight = height;
            if (isCreated()) {
                mPopupWindow.setHeight(mHeight);
                return (PopupWindowBuilder) this;
            }

            ViewGroup.LayoutParams lp = mContentView != null ? mContentView.getLayoutParams() : null;
            if (lp != null) {
                lp.height = height;
                mContentView.setLayoutParams(lp);
            }

            return (PopupWindowBuilder) this;
        }

        /**
         * could set Gravity.START
         *
         * @param gravity gravity
         */
        public PopupWindowBuilder setGravity(int gravity) {
            // Resolves START/END against the application's layout direction, for example START
            // under RTL is stored as RIGHT, so later comparisons with the relative default fail
            // once a gravity is set.
            mGravity = Gravity.getAbsoluteGravity(gravity,
                WAppRuntime.getApplication().getResources().getConfiguration().getLayoutDirection());
            return (PopupWindowBuilder) this;
        }

        /**
         * This and the following flag setters store the value and also apply it immediately when a
         * window already exists.
         */
        public PopupWindowBuilder setTouchable(boolean touchable) {
            this.mTouchable = touchable;
            if (isCreated()) {
                mPopupWindow.setTouchable(mTouchable);
            }
            return (PopupWindowBuilder) this;
        }

        public PopupWindowBuilder setFocusable(boolean focusable) {
            this.mFocusable = focusable;
            if (isCreated()) {
                mPopupWindow.setFocusable(mFocusable);
            }
            return (PopupWindowBuilder) this;
        }

        public PopupWindowBuilder setOutsideTouchable(boolean outsideTouchable) {
            this.mOutsideTouchable = outsideTouchable;
            if (isCreated()) {
                mPopupWindow.setOutsideTouchable(mOutsideTouchable);
            }
            return (PopupWindowBuilder) this;
        }

        /**
         * On a created window this forwards to BasePopupWindow.setBackgroundDimAmount, which
         * animates the Activity at once if the popup is showing.
         */
        public PopupWindowBuilder setBackgroundDimAmount(float dimAmount) {
            this.mBackgroundDimAmount = dimAmount;

            if (isCreated()) {
                mPopupWindow.setBackgroundDimAmount(dimAmount);
            }

            return (PopupWindowBuilder) this;
        }

        public PopupWindowBuilder setText(@IdRes int viewId, @StringRes int resId) {
            return setText(viewId, WResourcesUtil.getString(resId));
        }

        /**
         * This and the other view helpers below need a content view, otherwise findViewById throws
         * IllegalStateException. A missing id returns null and fails on the call; a view of the
         * wrong class fails the cast.
         */
        public PopupWindowBuilder setText(@IdRes int viewId, CharSequence text) {
            TextView tv = findViewById(viewId);
            tv.setText(text);
            return (PopupWindowBuilder) this;
        }

        public PopupWindowBuilder setTextColor(@IdRes int resId, @ColorInt int textColor) {
            TextView tv = findViewById(resId);
            tv.setTextColor(textColor);
            return (PopupWindowBuilder) this;
        }

        public PopupWindowBuilder setHint(@IdRes int viewId, @StringRes int resId) {
            return setHint(viewId, WResourcesUtil.getString(resId));
        }

        public PopupWindowBuilder setHint(@IdRes int viewId, CharSequence hint) {
            TextView tv = findViewById(viewId);
            tv.setHint(hint);
            return (PopupWindowBuilder) this;
        }


        public PopupWindowBuilder setVisibility(@IdRes int viewId, int visibility) {
            View view = findViewById(viewId);
            view.setVisibility(visibility);
            return (PopupWindowBuilder) this;
        }

        public PopupWindowBuilder setBackground(@IdRes int viewId, @DrawableRes int resId) {
            return setBackground(viewId, ContextCompat.getDrawable(mContext, resId));
        }

        public PopupWindowBuilder setBackground(@IdRes int viewId, Drawable drawable) {
            View view = findViewById(viewId);
            view.setBackground(drawable);
            return (PopupWindowBuilder) this;
        }


        public PopupWindowBuilder setImageDrawable(@IdRes int viewId, @DrawableRes int resId) {
            return setImageDrawable(viewId, ContextCompat.getDrawable(mContext, resId));
        }

        public PopupWindowBuilder setImageDrawable(@IdRes int viewId, Drawable drawable) {
            ImageView imageView = findViewById(viewId);
            imageView.setImageDrawable(drawable);
            return (PopupWindowBuilder) this;
        }

        public PopupWindowBuilder setView(@IdRes int viewId, Drawable drawable) {
            ImageView imageView = findViewById(viewId);
            imageView.setImageDrawable(drawable);
            return (PopupWindowBuilder) this;
        }

        /**
         * Unlike the other helpers this does nothing when there is no content view or no view with
         * that id.
         */
        public PopupWindowBuilder setOnClickListener(@IdRes int viewId, View.OnClickListener listener) {
            if (mContentView != null) {
                View view = mContentView.findViewById(viewId);
                if (view != null) {
                    view.setOnClickListener(listener);
                }
            }
            return (PopupWindowBuilder) this;
        }

        /**
         * The listener is skipped when there is no content view, but it may receive null for an
         * unknown id.
         */
        public PopupWindowBuilder setView(@IdRes int viewId, OnViewGetListener listener) {
            if (mContentView != null) {
                listener.onViewGet(findViewById(viewId));
            }
            return (PopupWindowBuilder) this;
        }

        /**
         * Each call builds a new window and replaces the stored one; a popup still showing from an
         * earlier create is dismissed first.
         */
        public BasePopupWindow create() {
            if (mContentView == null) {
                throw new IllegalArgumentException("are you ok?");
            }
            if (isShowing()) {
                dismiss();
            }

            // A gravity never chosen by the caller or by the content view becomes CENTER here.
            if (mGravity == DEFAULT_ANCHORED_GRAVITY) {
                mGravity = Gravity.CENTER;
            }
            //1. create PopupWindow
            mPopupWindow = createPopupWindow(mContext);
            //2. setContentView
            mPopupWindow.setContentView(mContentView);
            //3. init configuration
            mPopupWindow.setWidth(mWidth);
            mPopupWindow.setHeight(mHeight);
            mPopupWindow.setAnimationStyle(mAnimations);
            mPopupWindow.setFocusable(mFocusable);
            mPopupWindow.setTouchable(mTouchable);
            mPopupWindow.setOutsideTouchable(mOutsideTouchable);
            // A non-null transparent background is installed on every created window.
            mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            //4. prepare listener
            mPopupWindow.setOnShowListener(mShowListener);
            mPopupWindow.setOnDismissListener(mDismissListener);
            // Applied last, after the listeners, so the dim state is ready before the first show.
            mPopupWindow.setBackgroundDimAmount(mBackgroundDimAmount);
            //5. after all element prepare notify caller
            if (mCreateListener != null) {
                // Runs after every setting is applied, so the callback sees a fully configured
                // window that is not yet shown.
                mCreateListener.onCreate(mPopupWindow);
            }
            return mPopupWindow;
        }

        /**
         * Creates the window on first use; the offsets and gravity are read from the builder
         * fields at each call.
         */
        public void showAsDropDown(View anchor) {
            if (!isCreated()) {
                create();
            }
            mPopupWindow.showAsDropDown(anchor, mXOffset, mYOffset, mGravity);
        }

        public void showAtLocation(View parent) {
            if (!isCreated()) {
                create();
            }
            mPopupWindow.showAtLocation(parent, mGravity, mXOffset, mYOffset);
        }

        /**
         * 判断是否正在显示
         *
         * @return true: 正在显示; false: 没有显示
         */
        public boolean isShowing() {
            return isCreated() && mPopupWindow.isShowing();
        }

        /**
         * A harmless call before create().
         */
        public void dismiss() {
            if (mPopupWindow == null) {
                return;
            }
            mPopupWindow.dismiss();
        }

        /**
         * Override point that lets subclasses supply their own BasePopupWindow type; create() uses
         * its result.
         */
        protected BasePopupWindow createPopupWindow(Context context) {
            return new BasePopupWindow(context);
        }

        public <V extends View> V findViewById(@IdRes int viewId) {
            if (mContentView == null) {
                throw new IllegalStateException("are you ok?");
            }
            return mContentView.findViewById(viewId);
        }

        /**
         * Replaces rather than adds; only one dismiss listener is kept, and it reaches a window
         * only through create().
         */
        public PopupWindowBuilder addOnDismissListener(OnDismissListener listener) {
            this.mDismissListener = listener;
            return (PopupWindowBuilder) this;
        }

        public PopupWindowBuilder addOnShowListener(OnShowListener listener) {
            this.mShowListener = listener;
            return (PopupWindowBuilder) this;
        }

        public View getContentView() {
            return mContentView;
        }

        public BasePopupWindow getPopupWindow() {
            return mPopupWindow;
        }

        public boolean isCreated() {
            return mPopupWindow != null;
        }

        public PopupWindowBuilder setOnCreateListener(OnCreateListener listener) {
            this.mCreateListener = listener;
            return (PopupWindowBuilder) this;
        }

        /**
         * Offsets are not pushed to an existing window; they are read at the next show call.
         */
        public PopupWindowBuilder setXOffset(int xOffset) {
            this.mXOffset = xOffset;
            return (PopupWindowBuilder) this;
        }

        public PopupWindowBuilder setYOffset(int yOffset) {
            this.mYOffset = yOffset;
            return (PopupWindowBuilder) this;
        }
    }

}
