/*
 * Shows a bottom popup of recognized text chips that the user can select and then copy to the
 * clipboard or forward, while a separate preview view sits above it. The construction order
 * matters: heights and the preview scale are derived first because the animations, the chip area
 * and the window size all read them. Selection changes coming from SwipeSelectView drive the
 * select-all label and the enabled state of copy and forward. Showing plays a slide-up view
 * animation whose end attaches a zoom button over the preview; closing dismisses the window and
 * resets the preview scale and hides that button.
 */
package com.norvavio.woa.lib.ocr.ui.textboom;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.norvavio.woa.lib.ocr.R;
import com.norvavio.woa.lib.ocr.util.KIMExpUtil;
import com.norvavio.woa.lib.utils.WDisplayUtil;
import com.norvavio.woa.lib.wlog.WLog;

/**
 * 长按文字 弹出的文字与图片相关选择view
 */
public class BoomPopupView extends PopupWindow {

    private static final String TAG = "BoomPopupView";

    /**
     * Used in milliseconds for the slide-up animation and both preview animation sets.
     */
    private static final int ANIMATION_DURATION = 600;
    private Context context;

    private View mPopView;
    private View close;
    private View copy;
    private View forward;
    private View selectAll;
    private TextView selectAllTextView;
    private BoomChipPage mBoomChipPage;

    //底部boomView出来的动画
    private TranslateAnimation translateAnimation;


    private AnimationSet previewViewAnimSetIn;
    private AnimationSet previewViewAnimSetOut;
    private View previewView;
    private FrameLayout previewViewParent;
    /**
     * Fraction of the screen left for the preview; with a 2000px screen and a 1400px popup it is
     * 600 / 2000 = 0.3.
     */
    private float previewViewDesiredHeightScale;  // previewView 期望缩放的比例, 与 boomViewDesiredHeight 相关
    private int previewViewDesiredHeigh;
    /**
     * Zero means not given, and defaultDesiredHeight then replaces it with 70% of the screen
     * height.
     */
    private int boomViewDesiredHeight;   //boom的高度  默认适屏高度的70%

    //放大或缩小 识别区域预览图片的按钮
    private ImageView previewViewScaleView;

    private PreviewViewScaleClickListener previewViewScaleClickListener;
    private ViewAnimationStateListener viewStateListener; //动画状态
    private CloseListener closeListener;
    private CopyListener copyListener;
    private ForwardListener forwardListener;

    /**
     * Passing 0 for boomViewDesiredHeight gives the same default height as the other constructors.
     */
    public BoomPopupView(Context context, int boomViewDesiredHeight) {
        super(context);
        this.boomViewDesiredHeight = boomViewDesiredHeight;
        init(context);
    }

    public BoomPopupView(Context context) {
        super(context);
        init(context);
    }

    public BoomPopupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BoomPopupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Order is required: defaultDesiredHeight must run before the animations and views that read
     * its results, and initBoomView must run before initPopupView because setEnable there uses the
     * forward and copy views that initBoomView looks up.
     */
    private void init(Context context) {
        this.context = context;
        defaultDesiredHeight(context);
        boomAnimationInit();
        previewViewAnimationInit();
        initPreviewViewScaleView();
        initBoomView();
        initPopupView();
    }

    //计算 boom 与预览view 的期望高度及预览view的缩放比例
    private void defaultDesiredHeight(Context context) {
        // Example: a 2000px screen with no height given yields a 1400px popup, a 600px preview
        // height and a scale of 0.3; a given height of 1600 would yield 400px and 0.2.
        int screenHeight = WDisplayUtil.getScreenHeight();
        if (boomViewDesiredHeight == 0) {
            boomViewDesiredHeight = (int) (screenHeight * 0.7);
        }
        previewViewDesiredHeigh = screenHeight - boomViewDesiredHeight;
        previewViewDesiredHeightScale = (float) (previewViewDesiredHeigh * 1.0 / screenHeight);
    }

    //PopupWindow 基本设置
    private void initPopupView() {
        // The window spans the full width and is exactly as tall as the computed popup height.
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(boomViewDesiredHeight);
        // Not focusable, so the window does not take input focus when shown.
        setFocusable(false);
        setBackgroundDrawable(null);
        setAnimationStyle(R.style.boom_popup_anim_style);

        //默认 forward copy 不可点击
        setEnable(false);
    }

    //初始化 底部 boomView 及点击事件
    @SuppressLint("ClickableViewAccessibility")
    private void initBoomView() {
        // Inflated without a parent; the window itself becomes the container through
        // setContentView.
        mPopView = LayoutInflater.from(context).inflate(R.layout.boom_view_layout, null);
        setContentView(mPopView);

        SwipeSelectView mSwipeSelectView = mPopView.findViewById(R.id.boom_content);

        // 调整swipe_select_view高度
        int maxScrollViewHeight = boomViewDesiredHeight
                - WDisplayUtil.dip2px(64) - WDisplayUtil.dip2px(70);
        mSwipeSelectView.setShowHeight(maxScrollViewHeight);
        CustomScrollView mScrlView = mPopView.findViewById(R.id.boom_scroller);

        mBoomChipPage = new BoomChipPage(context, mSwipeSelectView, mScrlView);

        // Runs on every selection change, keeping the select-all label and the enabled state of
        // copy and forward in step with the current selection.
        mSwipeSelectView.setSelectChangeListener(() -> {
            if (mBoomChipPage.mBoomActionHandler.hasSelectionAll()) {
                selectAllTextView.setText(context.getString(R.string.ocr_deselect_all_text));
            } else {
                selectAllTextView.setText(context.getString(R.string.ocr_select_all_text));
            }
            setEnable(mBoomChipPage.mBoomActionHandler.hasSelection());
        });


        //关闭按钮点击
        close = mPopView.findViewById(R.id.close);
        // Dismisses first, then restores the preview, and only then reports the close to the
        // listener.
        close.setOnClickListener(view -> {
            dismiss();
            boomClose();
            if (closeListener != null) {
                closeListener.onClose(view);
            }
        });

        selectAllTextView = mPopView.findViewById(R.id.select_all_tv);
        selectAll = mPopView.findViewById(R.id.select_all);

        // Toggles: if every chip is already selected the click clears the selection, otherwise it
        // selects all; any exception is logged and swallowed.
        selectAll.setOnClickListener(view->{
            try {
                boolean hasSelectionAll = mBoomChipPage.mBoomActionHandler.hasSelectionAll();
                mBoomChipPage.selectAll(!hasSelectionAll);
            } catch (Exception e) {
                WLog.log(TAG, "selectAll error:" + KIMExpUtil.printStackTrace(e));
            }
        });

        //转发按钮点击
        forward = mPopView.findViewById(R.id.forward);
        // Reads the selected text at click time and hands it to the listener; nothing is sent when
        // no listener is set.
        forward.setOnClickListener(view -> {
            try {
                String selectText = mBoomChipPage.mBoomActionHandler.getSelectedText();
                if (forwardListener != null) {
                    forwardListener.onForward(selectText);
                }
            } catch (Exception e) {
                WLog.log(TAG, "forward error:" + KIMExpUtil.printStackTrace(e));
            }
        });

        //复制按钮点击
        copy = mPopView.findViewById(R.id.copy);
        // The clip gets a null label; if any step throws, the error is logged and the copy
        // listener is not called.
        copy.setOnClickListener(view -> {
            try {
                String selectText = mBoomChipPage.mBoomActionHandler.getSelectedText();
                ClipboardManager copyBoard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                copyBoard.setPrimaryClip(ClipData.newPlainText(null, selectText));
                if (copyListener != null) {
                    copyListener.onCopy(selectText);
                }
            } catch (Exception e) {
                WLog.log(TAG, "copy error:" + KIMExpUtil.printStackTrace(e));
            }
        });
    }

    //初始化放大或缩小图片的按钮
    private void initPreviewViewScaleView() {
        // Created in code rather than inflated, and only attached to the preview's parent when the
        // slide-up animation ends.
        previewViewScaleView = new ImageView(context);
        previewViewScaleView.setBackgroundResource(R.drawable.boom_image_scale_bigger);
        previewViewScaleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (previewViewScaleClickListener != null) {
                    previewViewScaleClickListener.onClick();
                }
            }
        });
    }

    /**
     * 切换缩放图片的按钮显示状态
     *
     * @param hadSmall true 可以缩小
     */
    public void setPreviewViewScaleViewState(boolean hadSmall) {
        // True shows the bigger-scale drawable and false the smaller one; nothing happens if the
        // button was never created.
        if (previewViewScaleView != null) {
            if (hadSmall) {
                previewViewScaleView.setBackgroundResource(R.drawable.boom_image_scale_bigger);
            } else {
                previewViewScaleView.setBackgroundResource(R.drawable.boom_image_scale_smaller);
            }
        }
    }

    //初始化boom出现时的动画
    private void boomAnimationInit() {
        // Starts the content one full height of itself below its final place and slides it up to
        // its position.
        translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        translateAnimation.setDuration(ANIMATION_DURATION);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Reports the start with the popup content view and start set to true.
                if (viewStateListener != null) {
                    viewStateListener.change(mPopView, true, animation);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The zoom button is attached only once the popup has finished sliding in, before
                // the listener hears that the animation ended.
                previewViewAddScaleView();
                if (viewStateListener != null) {
                    viewStateListener.change(mPopView, false, animation);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    //初始化预览view的缩放动画及回到原来大小的动画
    private void previewViewAnimationInit() {
        previewViewAnimationIn();
        previewViewAnimationOut();
    }

    //预览图片缩小动画
    private void previewViewAnimationIn() {
        // Shrinks around the view's center to the preview scale, for example from 1 to 0.3 on both
        // axes.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1, previewViewDesiredHeightScale,
                1, previewViewDesiredHeightScale,
                TranslateAnimation.RELATIVE_TO_SELF, 0.5f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.5f);

        //预览图片移动的距离 Animation.RELATIVE_TO_PARENT 以父布局为参数
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, 0, Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, -previewViewDesiredHeightScale);

        previewViewAnimSetIn = new AnimationSet(false);
        previewViewAnimSetIn.setDuration(ANIMATION_DURATION);
        // Fill-after keeps the shrunken, shifted state once the animation ends.
        previewViewAnimSetIn.setFillAfter(true);
        previewViewAnimSetIn.addAnimation(scaleAnimation);
        previewViewAnimSetIn.addAnimation(translateAnimation);
    }

    //预览图片回到原来的大小动画
    private void previewViewAnimationOut() {
        // Scales from 1 to 1, so running this set with fill-after leaves the view at its normal
        // size and position.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1, 1,
                1, 1,
                TranslateAnimation.RELATIVE_TO_PARENT, 1,
                TranslateAnimation.RELATIVE_TO_PARENT, 1);
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, 0, Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, 0);

        previewViewAnimSetOut = new AnimationSet(false);
        previewViewAnimSetOut.setDuration(ANIMATION_DURATION);
        previewViewAnimSetOut.setFillAfter(true);
        previewViewAnimSetOut.addAnimation(scaleAnimation);
    }

    /**
     * boom关闭
     */
    private void boomClose() {
        // Plays the restoring animation, then resets the view's own scale properties to 1 and
        // hides the zoom button.
        previewAnimOutStart();
        if (previewViewScaleView != null && previewView != null) {
            previewView.setScaleX(1.0f);
            previewView.setScaleY(1.0f);

            previewViewScaleView.setTag(1);
            previewViewScaleView.setVisibility(View.GONE);
        }
    }

    //boom open时，缩放预览view的动画
    private void previewAnimInStart() {
    }

    private void previewAnimOutStart() {
        // Does nothing until setPreviewView has supplied a preview.
        if (previewView != null) {
            previewView.startAnimation(previewViewAnimSetOut);
        }
    }

    private void previewViewAddScaleView() {

        // Returns early if setPreviewView was never called.
        if (previewView == null || previewViewParent == null) {
            return;
        }

        // A view can have only one parent, so the button is detached from any earlier parent
        // before being added again on a later show.
        if (previewViewScaleView.getParent() instanceof ViewGroup) {
            ((ViewGroup) previewViewScaleView.getParent()).removeView(previewViewScaleView);
        }
        previewViewScaleView.setVisibility(View.VISIBLE);
        previewViewParent.addView(previewViewScaleView);
        int width = WDisplayUtil.dip2px(24);
        int height = WDisplayUtil.dip2px(24);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        params.gravity = Gravity.RIGHT;
        // Places the 24dp button so its top is 36dp above the bottom of the preview area, leaving
        // 12dp below it; with a 600px preview and dip2px(36) returning 108, topMargin is 492.
        int margin = previewViewDesiredHeigh - WDisplayUtil.dip2px(36);
        params.topMargin = margin;
        params.setMarginEnd(WDisplayUtil.dip2px(12));
        previewViewScaleView.setLayoutParams(params);
    }

    /**
     * 展示boom
     */
    public void show(View parent) {
        // Clears the window animation style set during initialization, so only the view-level
        // slide-up runs and the two do not play together.
        setAnimationStyle(0);
        previewAnimInStart();
        // The animation is started before the window is shown at the bottom of the parent's
        // window.
        mPopView.startAnimation(translateAnimation);
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 关闭boom
     */
    public void close() {
        // Same teardown as the close button, but the close listener is not called.
        dismiss();
        boomClose();
    }

    //设置 forward, copy 是否可点击
    private void setEnable(boolean isEnable) {
        // Disabling the containers blocks their clicks; the text and icon below are swapped
        // separately to show that state.
        forward.setEnabled(isEnable);
        copy.setEnabled(isEnable);

        TextView forward_text = forward.findViewById(R.id.forward_tv);
        ImageView forward_icon = forward.findViewById(R.id.forward_iv);
        TextView copy_text = copy.findViewById(R.id.copy_tv);
        ImageView copy_icon = copy.findViewById(R.id.copy_iv);

        // Enabled values are the default and are replaced by the disable variants when isEnable is
        // false.
        int color = R.color.text_color_normal;
        int copy_image = R.drawable.boom_copy;
        int forward_image = R.drawable.boom_forward;

        if (!isEnable) {
            color = R.color.text_color_disable;
            forward_image = R.drawable.boom_forward_disable;
            copy_image = R.drawable.boom_copy_disable;
        }
        forward_text.setTextColor(context.getResources().getColor(color));
        forward_icon.setImageResource(forward_image);

        copy_text.setTextColor(context.getResources().getColor(color));
        copy_icon.setImageResource(copy_image);
    }

    //boom展示分割的文本块
    public void setSegmentResult(String[] chips) {
        // Passes the segmented strings to BoomChipPage, which builds the selectable chips from
        // them.
        handleSegmentResult(chips);
    }

    /**
     * Returns the height after defaulting, so callers see the computed 70% value when none was
     * given.
     */
    public int getBoomViewDesiredHeight() {
        return boomViewDesiredHeight;
    }

    private void handleSegmentResult(String[] chips) {
        mBoomChipPage.initWords(chips);
    }

    /**
     * 关闭回调
     */
    public interface CloseListener {
        /**
         * Receives the close button view that was clicked.
         */
        void onClose(View view);
    }

    public void setCloseListener(CloseListener listener) {
        this.closeListener = listener;
    }

    /**
     * 复制回调
     */
    public interface CopyListener {
        /**
         * Receives the same text that was just placed on the clipboard.
         */
        void onCopy(String text);
    }

    public void setCopyListener(CopyListener listener) {
        this.copyListener = listener;
    }

    /**
     * 转发回调
     */
    public interface ForwardListener {
        /**
         * Receives the selected text read when forward is clicked.
         */
        void onForward(String text);
    }

    public void setForwardListener(ForwardListener listener) {
        this.forwardListener = listener;
    }

    /**
     * boom弹出时的状态变化监听
     */
    public interface ViewAnimationStateListener {
        /**
         * Called with start true when the slide-up begins and false when it ends, together with
         * the popup content view and the animation.
         */
        void change(View view, boolean start, Animation animation);
    }

    /**
     * Both must be set for the zoom button to be attached and for the preview to be restored on
     * close.
     */
    public void setPreviewView(View previewView, FrameLayout previewViewParent) {
        this.previewView = previewView;
        this.previewViewParent = previewViewParent;
    }

    /*
     * 图片预览放大缩小监听
     * */
    public interface PreviewViewScaleClickListener {
        /**
         * Called with no arguments whenever the zoom button is clicked, if set.
         */
        void onClick();
    }

    public void setPreviewViewScaleClickListener(PreviewViewScaleClickListener l) {
        this.previewViewScaleClickListener = l;
    }

    /**
     * Only the slide-up animation of the popup reports to this listener.
     */
    public void setViewStateListener(ViewAnimationStateListener l) {
        viewStateListener = l;
    }
}
