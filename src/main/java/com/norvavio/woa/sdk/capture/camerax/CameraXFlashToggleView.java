/*
 * A text button that steps the CameraX flash mode forward on each tap, shows the matching label,
 * and colours every mode except off yellow. MODES and LABELS are parallel arrays read through the
 * single index mIndex, so they must keep the same length and order. A tap notifies the listener.
 * setFlash changes the shown mode without notifying it.
 */
package com.norvavio.woa.sdk.capture.camerax;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.camera.core.ImageCapture;

/**
 * 闪光灯开关：点击在 关 → 自动 → 开 之间切换，并通知监听者新的 ImageCapture.FLASH_MODE_*
 */
public class CameraXFlashToggleView extends AppCompatTextView {

    private static final int[] MODES = {
            ImageCapture.FLASH_MODE_OFF, ImageCapture.FLASH_MODE_AUTO, ImageCapture.FLASH_MODE_ON
    };
    private static final String[] LABELS = {"闪光灯：关", "闪光灯：自动", "闪光灯：开"};

    /**
     * Starts at 0, so a new view shows flash off.
     */
    private int mIndex = 0;
    private OnFlashModeChangedListener mListener;

    public CameraXFlashToggleView(Context context) {
        this(context, null);
    }

    public CameraXFlashToggleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraXFlashToggleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setOnClickListener(v -> {
            // Wraps at the end: from on (index 2), (2 + 1) % 3 gives 0, which is off again.
            mIndex = (mIndex + 1) % MODES.length;
            render();
            if (mListener != null) {
                mListener.flashModeChanged(MODES[mIndex]);
            }
        });
        render();
    }

    /**
     * A value not in MODES leaves the current mode unchanged but still re-renders, and the
     * listener is not called.
     */
    public void setFlash(int flashMode) {
        for (int i = 0; i < MODES.length; i++) {
            if (MODES[i] == flashMode) {
                mIndex = i;
                break;
            }
        }
        render();
    }

    public int getFlash() {
        return MODES[mIndex];
    }

    public void setOnFlashModeChangedListener(OnFlashModeChangedListener listener) {
        mListener = listener;
    }

    private void render() {
        setText(LABELS[mIndex]);
        setTextColor(MODES[mIndex] == ImageCapture.FLASH_MODE_OFF ? Color.WHITE : Color.YELLOW);
    }

    public interface OnFlashModeChangedListener {
        void flashModeChanged(int flashMode);
    }
}
