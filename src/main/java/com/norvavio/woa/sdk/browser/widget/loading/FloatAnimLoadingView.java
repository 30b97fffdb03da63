/*
 * Lays out a vertical column of a rounded icon, a single-line text and a bouncing three-dot wave,
 * and hides itself a set time after being attached to a window. On attach it posts finish after
 * the duration unless told not to beforehand. Detaching also calls finish, and each call notifies
 * the end listener and sets the view to GONE. Each layout pass records where the text sits
 * relative to an optional anchor view, or to a point above it, for an entry step that slides the
 * text in while the icon and wave fade and drop into place.
 */
package com.norvavio.woa.sdk.browser.widget.loading;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.shape.ShapeAppearanceModel;
import com.norvavio.woa.lib.utils.WDisplayUtil;
import com.norvavio.woa.lib.wui.widget.RoundedImageView;
import com.norvavio.woa.sdk.imagecore.WImageLoader;

/**
 * <p>
 * 上浮加载动画
 */
public class FloatAnimLoadingView extends LinearLayout {

    /**
     * Default display time in milliseconds before the view finishes.
     */
    private final static int LOADING_WAIT = 1000;

    private final static int ICON_RADIUS = WDisplayUtil.dip2px(4);

    // 垂直偏移距离
    private int V_SMOOTH_OFFSET = WDisplayUtil.dip2px(30);


    // 动画时长
    private long mDuration = LOADING_WAIT;


    /**
     * When null, the text's entry offset is measured from a point above it instead of from this
     * view.
     */
    private View mAnchorView;

    private RoundedImageView mIconView;
    private TextView mContentView;
    private WaveAnimView mWaveView;
    private OnAnimListener mOnAnimListener;

    // 用于移动动画的锚点
    private Point mAnimAnchorPoint = new Point();
    // 附加到窗口时不自动延时结束
    private boolean mIsNotStartAnimOnAttached;

    public FloatAnimLoadingView(Context context) {
        this(context, null);
    }

    public FloatAnimLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatAnimLoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!mIsNotStartAnimOnAttached) {
            // mDuration is read at attach time, so setDuration and doNotStartAnimOnAttached only
            // take effect if called before the view is attached.
            postDelayed(() -> finish(), mDuration);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A view detached before the delay runs out still reports its end to the listener.
        finish();
    }

    public void setIcon(Bitmap bitmap) {
        mIconView.setImageBitmap(bitmap);
    }

    public void setIcon(int resId) {
        mIconView.setImageResource(resId);
    }

    public void setIconUrl(String url) {
        WImageLoader.loadImage(mIconView.getContext(), url, mIconView);
    }

    public void setContent(CharSequence contentStr) {
        mContentView.setText(contentStr);
    }

    public void setContent(int resId) {
        mContentView.setText(resId);
    }

    private void init() {
        setBackgroundColor(Color.TRANSPARENT);
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);

        // 头像
        mIconView = new RoundedImageView(getContext());
        // addView gives the child default LinearLayout params, which the casts below then adjust;
        // a new view has no params before it is added.
        addView(mIconView);

        ShapeAppearanceModel shapeAppearanceModel = new ShapeAppearanceModel.Builder()
                .setAllCornerSizes(ICON_RADIUS)
                .build();
        mIconView.setShapeAppearanceModel(shapeAppearanceModel);

        // 内容文字
        mContentView = new TextView(getContext());
        addView(mContentView);
        // 底部波浪线
        mWaveView = new WaveAnimView(getContext());
        addView(mWaveView);


        //region 头像属性

        LinearLayout.LayoutParams iconViewParam =
                (LinearLayout.LayoutParams) mIconView.getLayoutParams();
        // The icon is a 40 dp square set 40 dp below the top edge.
        iconViewParam.topMargin = WDisplayUtil.dip2px(40);
        iconViewParam.width = WDisplayUtil.dip2px(40);
        iconViewParam.height = WDisplayUtil.dip2px(40);
        mIconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mIconView.setLayoutParams(iconViewParam);

        //endregion

        //region 内容属性

        LinearLayout.LayoutParams contentViewParam = (LinearLayout.LayoutParams) mContentView.getLayoutParams();
        contentViewParam.setMargins(0, WDisplayUtil.dip2px(10), 0, 0);
        contentViewParam.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        contentViewParam.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mContentView.setLayoutParams(contentViewParam);
        mContentView.setGravity(Gravity.CENTER);
        mContentView.setSingleLine(true);
        mContentView.setEllipsize(TextUtils.TruncateAt.END);
        mContentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mContentView.setTextColor(0xB3000000);
        //endregion

        //region 波浪动画

        LinearLayout.LayoutParams waveViewParam =
                (LinearLayout.LayoutParams) mWaveView.getLayoutParams();
        waveViewParam.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Full width and a fixed height, so the wave view measures exactly to these values and
        // centres its dots in them.
        waveViewParam.height = WDisplayUtil.dip2px(33);
        mWaveView.setLayoutParams(waveViewParam);

        //endregion

    }

    @Override
    protected void onLayout(boolean changeed, int left, int top, int right, int bottom) {
        super.onLayout(changeed, left, top, right, bottom);
        // 移动距离计算
        int distX, distY;
        if (mAnchorView != null) {
            // 自定义锚点：锚点相对自身在窗口中的偏移
            int[] animAnchor = new int[2];
            // Both positions are in window coordinates, so their difference is the anchor's offset
            // from this view.
            mAnchorView.getLocationInWindow(animAnchor);
            int windowLoc[] = new int[2];
            this.getLocationInWindow(windowLoc);
            distX = animAnchor[0] - windowLoc[0];
            distY = animAnchor[1] - windowLoc[1];
        } else {
            // 默认从上方移入
            distX = mContentView.getLeft();
            // With no anchor the horizontal distance equals the text's own left, which makes the
            // anchor point's x zero, so the text moves only vertically.
            distY = V_SMOOTH_OFFSET;
        }
        // The point is the text's position relative to the anchor: text at (100, 200) with the
        // anchor 50 px right of and 80 px below this view gives (50, 120).
        mAnimAnchorPoint.set(mContentView.getLeft() - distX, mContentView.getTop() - distY);
    }

    // 平滑入场动画
    private void animSmoothScroll(float v) {
        // Progress outside 0 to 1 is ignored.
        if (Float.compare(v, 0) < 0 || Float.compare(v, 1.0f) > 0) {
            return;
        }
        mIconView.setAlpha(v);
        mWaveView.setAlpha(v);
        // At v = 0 the icon and wave sit V_SMOOTH_OFFSET higher and are transparent, and the text
        // is shifted back by the anchor point; at v = 1 everything is at rest. At v = 0.5 the icon
        // is half that offset up.
        mIconView.setTranslationY(-(int) (V_SMOOTH_OFFSET * (1.0f - v)));
        mContentView.setTranslationX(-(int) (mAnimAnchorPoint.x * (1.0f - v)));
        mContentView.setTranslationY(-(int) (mAnimAnchorPoint.y * (1.0f - v)));
        mWaveView.setTranslationY(-(int) (V_SMOOTH_OFFSET * (1.0f - v)));
    }

    /**
     * 结束动画并隐藏
     */
    public void finish() {
        // The listener runs before the view is hidden.
        if (mOnAnimListener != null) {
            mOnAnimListener.onAnimEnd();
        }
        setVisibility(View.GONE);
    }

    /**
     * Must be called before attachment; the view then stays until finish is called.
     */
    public void doNotStartAnimOnAttached() {
        this.mIsNotStartAnimOnAttached = true;
    }

    public TextView getContentTextView() {
        return mContentView;
    }

    public ImageView getIconView() {
        return mIconView;
    }

    /**
     * 设置内容动画的锚点 View
     *
     * @param anchorView 动画锚点
     */
    public void setContentAnimAnchor(View anchorView) {
        this.mAnchorView = anchorView;
    }

    /**
     * Read only when the view is attached.
     */
    public void setDuration(long durationMs) {
        mDuration = durationMs;
    }

    /**
     * 动画结束监听器
     */
    public interface OnAnimListener {
        void onAnimEnd();
    }

    public void setOnAnimListener(OnAnimListener listener) {
        mOnAnimListener = listener;
    }
}
