/*
 * Builds the capture control bar in code and turns touches on the round button into
 * CaptureListener events. A press posts mStartRecord, after 500 ms when photos are allowed or at
 * once in record-only mode. A release before it runs takes a picture, and a release after it stops
 * the recording. While recording, tick redraws the ring and stops at mMaxDuration. mRecording is
 * shared with the inner button's drawing.
 */
package com.norvavio.woa.sdk.capture;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.norvavio.woa.lib.utils.WDisplayUtil;
import com.norvavio.woa.sdk.capture.config.CaptureMode;
import com.norvavio.woa.sdk.capture.listener.CaptureListener;
import com.norvavio.woa.sdk.capture.listener.ClickListener;
import com.norvavio.woa.sdk.capture.listener.TypeListener;

/**
 * 拍摄控制条：中间的拍摄按钮轻触拍照、长按录像（松开结束，不足 1.5 秒算过短，最长 maxDuration），
 * 两侧是返回与切换镜头；拍完后换成 取消 / 确定。
 */
public class CaptureLayout extends FrameLayout {

    /**
     * How long a press must last before recording starts when both modes are allowed; a shorter
     * press is a photo.
     */
    private static final long LONG_PRESS_TIMEOUT = 500L;
    /**
     * A recording shorter than this calls recordShort and keeps the shooting controls: 1200 ms is
     * short, 1500 ms is not.
     */
    private static final long MIN_RECORD_TIME = 1500L;

    private CaptureListener captureListener;
    private TypeListener typeListener;
    private ClickListener leftClickListener;

    private TextView mTip;
    private final CaptureButton mCaptureButton;
    private final ImageView mIvCustomLeft;
    private final ImageView mIvCustomRight;
    private final TextView mBtnCancel;
    private final TextView mBtnConfirm;

    /**
     * A CaptureMode value. ONLY_CAPTURE turns recording off, ONLY_RECORDER turns photos off, and
     * any other value allows both.
     */
    private int mButtonFeatures = CaptureMode.CAPTURE_AND_RECORDER;
    /**
     * Defaults to 60 s. A value of 0 or less turns off both the progress ring and the automatic
     * stop.
     */
    private long mMaxDuration = 60 * 1000L;
    private boolean mRecording;
    private long mRecordStartTime;

    private final Runnable mStartRecord = () -> {
        // mRecording is set before tick runs, so the first tick does not return early.
        mRecording = true;
        mRecordStartTime = SystemClock.uptimeMillis();
        mTip.setVisibility(INVISIBLE);
        if (captureListener != null) {
            captureListener.recordStart();
        }
        tick();
    };

    /**
     * Kept as a single instance so that removeCallbacks(mTick) matches the posted ticks.
     */
    private final Runnable mTick = this::tick;

    public CaptureLayout(Context context) {
        this(context, null);
    }

    public CaptureLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CaptureLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Pixel sizes from dp: 72 for the capture button and the cancel/confirm buttons, 40 for
        // the side icons, 48 for the side margins.
        int button = WDisplayUtil.dip2px(72);
        int icon = WDisplayUtil.dip2px(40);
        int side = WDisplayUtil.dip2px(48);

        mTip = new TextView(context);
        mTip.setTextColor(Color.WHITE);
        mTip.setText(R.string.kim_ui_camera_tip);
        addView(mTip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.CENTER_HORIZONTAL));

        mCaptureButton = new CaptureButton(context);
        LayoutParams buttonParams = new LayoutParams(button, button, Gravity.CENTER);
        addView(mCaptureButton, buttonParams);

        mIvCustomLeft = new ImageView(context);
        addView(mIvCustomLeft, sideParams(icon, Gravity.START | Gravity.CENTER_VERTICAL, side));
        mIvCustomLeft.setOnClickListener(v -> {
            if (leftClickListener != null) {
                leftClickListener.onClick();
            }
        });

        mIvCustomRight = new ImageView(context);
        addView(mIvCustomRight, sideParams(icon, Gravity.END | Gravity.CENTER_VERTICAL, side));

        // Cancel and confirm use the same slots as the left and right icons. Only one pair is
        // visible at a time.
        mBtnCancel = typeButton(context, R.string.browser_cancel, Color.WHITE, Color.DKGRAY);
        addView(mBtnCancel, sideParams(button, Gravity.START | Gravity.CENTER_VERTICAL, side));
        mBtnCancel.setOnClickListener(v -> {
            if (typeListener != null) {
                typeListener.cancel();
            }
        });

        mBtnConfirm = typeButton(context, R.string.public_ok, Color.WHITE, 0xFF1890FF);
        addView(mBtnConfirm, sideParams(button, Gravity.END | Gravity.CENTER_VERTICAL, side));
        mBtnConfirm.setOnClickListener(v -> {
            if (typeListener != null) {
                typeListener.confirm();
            }
        });

        int height = WDisplayUtil.dip2px(140);
        setMinimumHeight(height);
        resetCaptureLayout();
        showTip();
    }

    private static LayoutParams sideParams(int size, int gravity, int margin) {
        LayoutParams params = new LayoutParams(size, size, gravity);
        params.setMarginStart(margin);
        params.setMarginEnd(margin);
        return params;
    }

    private static TextView typeButton(Context context, int textRes, int textColor, int bgColor) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setText(textRes);
        view.setTextColor(textColor);
        view.setBackgroundColor(bgColor);
        return view;
    }

    /**
     * Read on every press and release, so a change applies from the next touch.
     */
    public void setButtonFeatures(int state) {
        mButtonFeatures = state;
    }

    /**
     * tick reads this on every step, so a change made during a recording applies at once.
     */
    public void setMaxDuration(long duration) {
        mMaxDuration = duration;
    }

    public void setIconSrc(@DrawableRes int iconLeft, @DrawableRes int iconRight) {
        mIvCustomLeft.setImageResource(iconLeft);
        mIvCustomRight.setImageResource(iconRight);
    }

    public void setCaptureLisenter(CaptureListener captureListener) {
        this.captureListener = captureListener;
    }

    public void setTypeLisenter(TypeListener typeListener) {
        this.typeListener = typeListener;
    }

    public TypeListener getTypeListener() {
        return typeListener;
    }

    public void setLeftClickListener(ClickListener leftClickListener) {
        this.leftClickListener = leftClickListener;
    }

    public ImageView getIv_custom_left() {
        return mIvCustomLeft;
    }

    public ImageView getIv_custom_right() {
        return mIvCustomRight;
    }

    public void showTip() {
        mTip.setVisibility(VISIBLE);
    }

    /**
     * 回到拍摄状态
     */
    public void resetCaptureLayout() {
        // Removing the pending start and tick means a recording cannot begin or advance after the
        // reset.
        removeCallbacks(mStartRecord);
        removeCallbacks(mTick);
        mRecording = false;
        mCaptureButton.setProgress(0f);
        mCaptureButton.setVisibility(VISIBLE);
        // Re-enables the button even if setEnabled(false) was called on this layout.
        mCaptureButton.setEnabled(true);
        mIvCustomLeft.setVisibility(VISIBLE);
        mIvCustomRight.setVisibility(VISIBLE);
        mBtnCancel.setVisibility(GONE);
        mBtnConfirm.setVisibility(GONE);
    }

    /**
     * 拍完后换成 取消 / 确定
     */
    public void startTypeBtnAnimator() {
        mCaptureButton.setVisibility(GONE);
        mIvCustomLeft.setVisibility(GONE);
        mIvCustomRight.setVisibility(GONE);
        mTip.setVisibility(INVISIBLE);
        mBtnCancel.setVisibility(VISIBLE);
        mBtnConfirm.setVisibility(VISIBLE);
    }

    /**
     * 页面暂停时结束正在进行的录制
     */
    public void onPause() {
        // A pending long-press start is dropped first, so pausing during the 500 ms wait records
        // nothing.
        removeCallbacks(mStartRecord);
        if (mRecording) {
            stopRecord();
            // Cancel/confirm is showing only when the recording lasted at least 1.5 s. That state
            // is kept, while a short recording falls through to the reset.
            if (mBtnConfirm.getVisibility() == VISIBLE) {
                return;
            }
        }
        resetCaptureLayout();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        mCaptureButton.setEnabled(enabled);
    }

    private boolean canRecord() {
        return mButtonFeatures != CaptureMode.ONLY_CAPTURE;
    }

    private boolean canCapture() {
        return mButtonFeatures != CaptureMode.ONLY_RECORDER;
    }

    private void tick() {
        if (!mRecording) {
            return;
        }
        long elapsed = SystemClock.uptimeMillis() - mRecordStartTime;
        // With mMaxDuration at 10000 and 2500 ms elapsed, the progress is 0.25, a quarter ring.
        // min caps it at 1 when the last tick comes late.
        mCaptureButton.setProgress(mMaxDuration <= 0 ? 0f : Math.min(1f, elapsed / (float) mMaxDuration));
        // Stopping at the limit leads to recordEnd and cancel/confirm, unless the limit is under
        // 1.5 s.
        if (mMaxDuration > 0 && elapsed >= mMaxDuration) {
            stopRecord();
            return;
        }
        // Runs every 50 ms while recording; stopRecord and resetCaptureLayout remove it.
        postDelayed(mTick, 50L);
    }

    private void stopRecord() {
        removeCallbacks(mTick);
        mRecording = false;
        // The duration is measured here, so stops from onRelease, ACTION_CANCEL, onPause and the
        // limit are all timed the same way.
        long time = SystemClock.uptimeMillis() - mRecordStartTime;
        if (time < MIN_RECORD_TIME) {
            if (captureListener != null) {
                captureListener.recordShort(time);
            }
        } else {
            if (captureListener != null) {
                captureListener.recordEnd(time);
            }
            startTypeBtnAnimator();
        }
    }

    private void onPress() {
        if (canRecord()) {
            // The delay is 500 ms when a tap must still mean a photo, and 0 in record-only mode.
            postDelayed(mStartRecord, canCapture() ? LONG_PRESS_TIMEOUT : 0L);
        }
    }

    private void onRelease() {
        if (mRecording) {
            stopRecord();
            return;
        }
        // Released before mStartRecord ran: the start is cancelled and, if photos are allowed, a
        // picture is taken.
        removeCallbacks(mStartRecord);
        if (canCapture()) {
            mTip.setVisibility(INVISIBLE);
            if (captureListener != null) {
                captureListener.takePictures();
            }
        }
    }

    /**
     * 圆形拍摄按钮，录像时外圈显示进度
     */
    private class CaptureButton extends View {
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF mOval = new RectF();
        private float mProgress;

        CaptureButton(Context context) {
            super(context);
        }

        void setProgress(float progress) {
            mProgress = progress;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float cx = getWidth() / 2f;
            float cy = getHeight() / 2f;
            // The radius is half the shorter side, so the button stays round in a box that is not
            // square.
            float radius = Math.min(cx, cy);
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(0x80FFFFFF);
            canvas.drawCircle(cx, cy, radius, mPaint);
            mPaint.setColor(isEnabled() ? Color.WHITE : Color.GRAY);
            // The inner disc is 0.75 of the radius, 0.5 while recording, and gray when the button
            // is disabled.
            canvas.drawCircle(cx, cy, radius * (mRecording ? 0.5f : 0.75f), mPaint);
            if (mProgress > 0f) {
                // The ring is 12% of the radius wide and inset by half of that, so the stroke
                // stays inside the view. It starts at the top and sweeps clockwise: a progress of
                // 0.5 is a half circle.
                float stroke = radius * 0.12f;
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setStrokeWidth(stroke);
                mPaint.setColor(0xFF52C41A);
                mOval.set(stroke / 2, stroke / 2, getWidth() - stroke / 2, getHeight() - stroke / 2);
                canvas.drawArc(mOval, -90f, 360f * mProgress, false, mPaint);
            }
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // A disabled button consumes no touches, so no press, release or cancel handling runs.
            if (!isEnabled()) {
                return false;
            }
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // Returning true for ACTION_DOWN is what lets the view receive the UP and
                    // CANCEL that follow.
                    onPress();
                    return true;
                case MotionEvent.ACTION_UP:
                    onRelease();
                    return true;
                case MotionEvent.ACTION_CANCEL:
                    // A cancelled gesture drops a pending start and ends any recording, but never
                    // takes a picture.
                    removeCallbacks(mStartRecord);
                    if (mRecording) {
                        stopRecord();
                    }
                    return true;
                default:
                    return true;
            }
        }
    }
}
