/*
 * Bottom sheet for picking words out of recognized text. It inflates its layout and hands the word
 * view and its scroller to a BoomChipPage, then turns the select-all, copy, forward and close
 * buttons into calls on that page's selection plus callbacks to the host. Its height is fixed at
 * construction to 70% of the screen, and the rest is left to a host-supplied preview.
 * startAnimation slides the sheet up, and when the slide ends a zoom button is placed on the
 * preview's parent; close animates that parent, clears the selection and removes the button.
 * setPreviewView must be called before startAnimation for the button to appear.
 */
package com.norvavio.woa.lib.ocr.ui.textboom;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import com.norvavio.woa.lib.ocr.R;
import com.norvavio.woa.lib.ocr.util.KIMExpUtil;
import com.norvavio.woa.lib.utils.WDisplayUtil;
import com.norvavio.woa.lib.wlog.WLog;

public class BoomView extends LinearLayout {
    /**
     * 底部弹出文本选择框
     */

    private static final String TAG = "BoomView";

    /**
     * Owns the word chips and the selection state; every button handler reads the selection
     * through its mBoomActionHandler.
     */
    private BoomChipPage mBoomChipPage;

    //预览图的动画
    private AnimationSet previewViewAnimSetIn;
    /**
     * Played on previewViewParent when the sheet closes; lasts ANIMATION_DURATION and keeps its
     * end state.
     */
    private AnimationSet previewViewAnimSetOut;
    /**
     * Sheet height is 70% of the screen height and the preview gets the remainder in
     * previewViewDesiredHeight, e.g. a 2000 px screen gives 1400 and 600.
     */
    private int boomViewDesiredHeight;
    private int previewViewDesiredHeight;
    /**
     * Only tested for null before the zoom button is added; the button itself goes into
     * previewViewParent.
     */
    private View previewView;
    private FrameLayout previewViewParent;
    /**
     * Zoom button laid over the preview; it is added when the slide-in ends, removed on close, and
     * its clicks go to previewViewScaleClickListener.
     */
    private ImageView previewViewScaleView;

    private View selectAll;
    private TextView selectAllTextView;
    private View copy;
    private View forward;

    private View close;

    //boom view的动画
    private TranslateAnimation translateAnimation;
    /**
     * Milliseconds, shared by the sheet slide and both preview animation sets.
     */
    private static final int ANIMATION_DURATION = 200;

    //事件回调
    private CloseListener closeListener;
    private CopyListener copyListener;
    private ForwardListener forwardListener;
    private PreviewViewScaleClickListener previewViewScaleClickListener;
    private ViewAnimationStateListener viewStateListener;

    /**
     * Instantiates a new BoomView.
     *
     * @param context the context
     */
    public BoomView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Instantiates a new BoomView.
     *
     * @param context the context
     * @param attrs   the attrs
     */
    public BoomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Instantiates a new BoomView.
     *
     * @param context  the context
     * @param attrs    the attrs
     * @param defStyle the def style
     */
    public BoomView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Order matters: the heights must exist before initBoomView sizes the word view, and the slide
     * animation and zoom button must exist before startAnimation or its end callback use them.
     */
    private void init(Context context) {
        defaultDesiredHeight(context);
        boomAnimationInit(BoomView.this);
        initPreviewViewScaleView(context);
        previewViewAnimationInit();
        initBoomView(context);
    }

    private void initPreviewViewScaleView(Context context) {
        previewViewScaleView = new ImageView(context);
        previewViewScaleView.setBackgroundResource(R.drawable.boom_image_scale_bigger);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(WDisplayUtil.dip2px(24), WDisplayUtil.dip2px(24));
        previewViewScaleView.setLayoutParams(lp);
        previewViewScaleView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (previewViewScaleClickListener != null) {
                    previewViewScaleClickListener.onClick();
                }
            }
        });
    }

    private void initBoomView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.boom_view_layout, this);
        SwipeSelectView mContextView = findViewById(R.id.boom_content);
        // With a 2000 px screen at density 3 this is 1400 - 192 - 210 = 998 px.
        mContextView.setShowHeight(boomViewDesiredHeight - WDisplayUtil.dip2px(64) - WDisplayUtil.dip2px(70));//预留文本选择框、操作栏空间，避免遮挡截图

        CustomScrollView mContextScroller = findViewById(R.id.boom_scroller);
        mBoomChipPage = new BoomChipPage(context, mContextView, mContextScroller);
        // Runs on each selection change: the select-all label switches to its deselect text when
        // everything is selected, and copy and forward are enabled only while something is
        // selected.
        mContextView.setSelectChangeListener(() -> {
            if (mBoomChipPage.mBoomActionHandler.hasSelectionAll()) {
                selectAllTextView.setText(context.getString(R.string.ocr_deselect_all_text));
            } else {
                selectAllTextView.setText(context.getString(R.string.ocr_select_all_text));
            }
            setEnable(mBoomChipPage.mBoomActionHandler.hasSelection());
        });
        // A double click drops the whole selection and greys out copy and forward.
        mContextView.setDoubleClickListener(() -> {
            mBoomChipPage.cancelSelected();
            setEnable(false);
        });
        close = findViewById(R.id.close);
        // The sheet resets itself before the host is told, so the listener runs after the
        // selection is cleared.
        close.setOnClickListener(v -> {
            boomClose();
            if (closeListener != null) {
                closeListener.onClose(v);
            }
        });
        selectAllTextView = findViewById(R.id.select_all_tv);
        selectAll = findViewById(R.id.select_all);
        // Toggles: when all words are selected it clears them, otherwise it selects all; any
        // failure is logged and swallowed.
        selectAll.setOnClickListener(v -> {
            try {
                boolean hasSelectAll = mBoomChipPage.mBoomActionHandler.hasSelectionAll();
                if (hasSelectAll) {
                    mBoomChipPage.selectAll(false);
                } else {
                    mBoomChipPage.selectAll(true);
                }
            } catch (Exception e) {
                WLog.log(TAG, "selectAll error:" + KIMExpUtil.printStackTrace(e));
            }
        });
        forward = findViewById(R.id.forward);
        // Forward only hands the selected text to the listener, so with no listener the click has
        // no effect.
        forward.setOnClickListener(v -> {
            try {
                String selectText = mBoomChipPage.mBoomActionHandler.getSelectedText();
                if (forwardListener != null) {
                    forwardListener.onForward(selectText);
                }
            } catch (Exception e) {
                WLog.log(TAG, "forward error:" + KIMExpUtil.printStackTrace(e));
            }
        });
        copy = findViewById(R.id.copy);
        // The selected text goes on the system clipboard with no label before the listener is
        // notified, so the clipboard is set even without a listener; an exception skips the
        // listener and is only logged.
        copy.setOnClickListener(v -> {
            try {
                String selectedText = mBoomChipPage.mBoomActionHandler.getSelectedText();
                ClipboardManager cm = (ClipboardManager) context.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
                ClipData cd = ClipData.newPlainText(null, selectedText);
                cm.setPrimaryClip(cd);
                if (copyListener != null) {
                    copyListener.onCopy(selectedText);
                }
            } catch (Exception e) {
                WLog.log(TAG, "copy error:" + KIMExpUtil.printStackTrace(e));
            }
        });
        // Buttons start disabled because nothing is selected yet.
        setEnable(false);

    }

    private void boomAnimationInit(BoomView thisLayout) {
        // Slides the sheet from one of its own heights below its resting place up to it.
        translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        translateAnimation.setDuration(ANIMATION_DURATION);
        // Start and end are reported to viewStateListener with start true and then false; the end
        // callback is also where the zoom button joins the preview.
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                previewAnimIntStart();
                if (viewStateListener != null) {
                    viewStateListener.change(thisLayout, true, animation);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                previewViewAddScaleView();
                if (viewStateListener != null) {
                    viewStateListener.change(thisLayout, false, animation);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private void previewViewAnimationInit() {
        previewViewAnimationIn();
        previewViewAnimationOut();
    }

    /**
     * Builds the same bottom-up slide for the preview, wrapped in a set that holds its end state.
     */
    private void previewViewAnimationIn() {
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        previewViewAnimSetIn = new AnimationSet(false);
        previewViewAnimSetIn.setDuration(ANIMATION_DURATION);
        previewViewAnimSetIn.setFillAfter(true);// 动画执行完后是否停留在执行完的状态
        previewViewAnimSetIn.addAnimation(translateAnimation);
    }

    private void previewViewAnimationOut() {
        // Pivots on the bottom-right corner of the animated view's parent.
        ScaleAnimation scaleAnimation = new android.view.animation.ScaleAnimation(
                1.0f, 1.0f, 1.0f, 1.0f,
                Animation.RELATIVE_TO_PARENT, 1.0f,
                Animation.RELATIVE_TO_PARENT, 1.0f);

        previewViewAnimSetOut = new AnimationSet(false);
        previewViewAnimSetOut.setDuration(ANIMATION_DURATION);
        previewViewAnimSetOut.setFillAfter(true);// 动画执行完后是否停留在执行完的状态
        previewViewAnimSetOut.addAnimation(scaleAnimation);
    }

    private void defaultDesiredHeight(Context context) {
        int screenHeight = WDisplayUtil.getScreenHeight();

        // boomViewDesiredHeight is still 0 when init calls this, so the 70% default applies; the
        // cast truncates, e.g. 0.7 x 2001 = 1400.7 gives 1400.
        if (boomViewDesiredHeight == 0) {//未设置高度时，使用默认70%
            boomViewDesiredHeight = (int) (screenHeight * 0.7);
        }
        // The preview gets whatever height the sheet leaves; this value later places the zoom
        // button.
        previewViewDesiredHeight = screenHeight - boomViewDesiredHeight;
    }

    /**
     * 重置本layout的view
     */
    private void boomClose() {
        try {
            // All reset steps share one catch, so a failure here also skips clearing the selection
            // and removing the button.
            previewAnimOutStart();

            clearSelect();

            // Removing the button lets the next slide-in add it again; adding a view that still
            // has a parent throws, and the add path only logs that.
            if (previewViewScaleView != null && previewViewParent != null) {
                previewViewParent.removeView(previewViewScaleView);
            }
        } catch (Exception e) {
            WLog.log(TAG, "boomClose error:" + KIMExpUtil.printStackTrace(e));
        }
    }

    private void clearSelect() {
        // Guards against calls made before initBoomView has built the page.
        if (mBoomChipPage == null) {
            return;
        }
        mBoomChipPage.resetChips();
        setEnable(false);
    }

    /**
     * 预览图缩小
     */
    private void previewAnimOutStart() {
        // Does nothing until setPreviewView has supplied a parent.
        if (previewViewParent != null) {
            previewViewParent.startAnimation(previewViewAnimSetOut);
        }
    }

    private void previewAnimIntStart() {

    }

    private void previewViewAddScaleView() {
        try {
            // Needs setPreviewView first; without it the sheet opens with no zoom button.
            if (previewView != null && previewViewParent != null && previewViewScaleView != null) {
                previewViewParent.addView(previewViewScaleView);
                int size = WDisplayUtil.dip2px(24);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size);
                // The button is pinned right, 12 dp from the end edge, with its top 36 dp above
                // the preview height, so its 24 dp square ends 12 dp above it, e.g. 600 - 108 =
                // 492 px at density 3.
                params.gravity = Gravity.RIGHT;
                params.topMargin = previewViewDesiredHeight - WDisplayUtil.dip2px(36);
                params.setMarginEnd(WDisplayUtil.dip2px(12));
                previewViewScaleView.setLayoutParams(params);
            }
        } catch (Exception e) {
            WLog.log(TAG, "previewViewAddScaleView error:" + KIMExpUtil.printStackTrace(e));
        }
    }

    /**
     * 根据是否可以操作，修改转发、复制的颜色
     *
     * @param enable 是否可以操作
     */
    private void setEnable(boolean enable) {
        // Returns quietly if the buttons have not been looked up yet.
        if (forward == null || copy == null) {
            return;
        }
        forward.setEnabled(enable);
        copy.setEnabled(enable);

        TextView forwardTextView = forward.findViewById(R.id.forward_tv);
        ImageView forwardImgView = forward.findViewById(R.id.forward_iv);

        TextView copyTextView = copy.findViewById(R.id.copy_tv);
        ImageView copyImgView = copy.findViewById(R.id.copy_iv);
        // The disabled state uses alpha 102 of 255, about 40%, on both the text colour and the
        // icons.
        int opacity = enable ? 255 : 102;
        int color = ColorUtils.setAlphaComponent(getContext().getResources().getColor(R.color.kd_color_text_primary), opacity);
        // The same drawables are set in both states; only the alpha differs.
        int copyImgResId = R.drawable.boom_copy;
        int forwardImgResId = R.drawable.boom_forward;

        forwardTextView.setTextColor(color);
        forwardImgView.setImageResource(forwardImgResId);
        forwardImgView.setImageAlpha(opacity);

        copyTextView.setTextColor(color);
        copyImgView.setImageResource(copyImgResId);
        copyImgView.setImageAlpha(opacity);

    }

    /**
     * 设置分词结果
     *
     * @param segResult 分词结果
     */
    public void setSegmentResult(String[] segResult) {
        // Delegates to the chip page; an exception while building the words is logged, not thrown.
        handleSegmentResult(segResult);
    }

    private void handleSegmentResult(String[] segResult) {
        try {
            mBoomChipPage.initWords(segResult);
        } catch (Exception e) {
            WLog.log(TAG, "initWords error: " + KIMExpUtil.printStackTrace(e));
        }
    }

    /**
     * Slides the sheet in; its end places the zoom button, so setPreviewView should be called
     * beforehand.
     */
    public void startAnimation() {
        this.startAnimation(translateAnimation);
    }

    /**
     * 设置预览图缩放按钮的状态(true大/false小)
     *
     * @param scaleIntState 预览图的缩放状态：大/小
     */
    public void setPreviewViewScaleViewState(boolean scaleIntState) {
        // true shows the enlarge icon and false the shrink icon; the button is built with the
        // enlarge icon.
        if (previewViewScaleView != null) {
            if (scaleIntState) {
                previewViewScaleView.setBackgroundResource(R.drawable.boom_image_scale_bigger);
            } else {
                previewViewScaleView.setBackgroundResource(R.drawable.boom_image_scale_smaller);
            }
        }
    }

    ///////此处为getter setter//////


    public int getBoomViewDesiredHeight() {
        // Fixed at construction at 70% of the screen height.
        return boomViewDesiredHeight;
    }

    public void setCloseListener(CloseListener closeListener) {
        this.closeListener = closeListener;
    }

    public void setCopyListener(CopyListener copyListener) {
        this.copyListener = copyListener;
    }

    public void setForwardListener(ForwardListener forwardListener) {
        this.forwardListener = forwardListener;
    }

    /**
     * The parent is where the zoom button is added and where the close animation runs; previewView
     * is only checked for null.
     */
    public void setPreviewView(View previewView, FrameLayout previewViewParent) {
        this.previewView = previewView;
        this.previewViewParent = previewViewParent;
    }

    public void setPreviewViewScaleClickListener(PreviewViewScaleClickListener previewViewScaleClickListener) {
        this.previewViewScaleClickListener = previewViewScaleClickListener;
    }

    public void setViewStateListener(ViewAnimationStateListener viewStateListener) {
        this.viewStateListener = viewStateListener;
    }

///////此处为内部类////////

    /**
     * 事件回调接口
     */
    public interface CloseListener {
        void onClose(View v);
    }

    public interface CopyListener {
        /**
         * Receives the text that was just placed on the clipboard.
         */
        void onCopy(String cope);
    }

    public interface ForwardListener {
        /**
         * Receives the selected text; the view does nothing else on forward.
         */
        void onForward(String forward);
    }

    public interface PreviewViewScaleClickListener {
        /**
         * Fired when the zoom button on the preview is tapped; the host can report the new state
         * back through setPreviewViewScaleViewState.
         */
        void onClick();
    }

    public interface ViewAnimationStateListener {
        /**
         * thisView is this BoomView; start is true when the slide-in begins and false when it
         * ends.
         */
        void change(View thisView, boolean start, Animation animation);
    }
}
