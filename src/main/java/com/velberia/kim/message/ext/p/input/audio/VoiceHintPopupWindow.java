/*
 * Shows a full-window popup with an icon and a message during voice input, and hides it two
 * seconds after the most recent show. The popup and its two views are built once and reused. Each
 * show method swaps the image and text, reschedules the one shared dismiss runnable, and shows the
 * popup.
 */
package com.velberia.kim.message.ext.p.input.audio;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.velberia.kim.kit.message.ext.R;
import com.norvavio.woa.lib.utils.WHandler;

public class VoiceHintPopupWindow {

    private static final int HINT_SHOW_DURATION_MS = 2000;
    private PopupWindow mPopup;
    private TextView mTvStateText;
    private ImageView mIvStateImage;
    private WHandler mMainThreadHandler;
    /**
     * Kept in a field so removeCallbacks can match and cancel the exact runnable that was posted
     * earlier.
     */
    private final Runnable mDismissRunnable = this::dismiss;

    public VoiceHintPopupWindow(Context context) {
        init(context);
    }

    private void init(Context context) {
        mMainThreadHandler = new WHandler();

        final View mContentView = View.inflate(context, R.layout.kim_ui_audio_popup_hint, null);
        mIvStateImage = mContentView.findViewById(R.id.ivStateImage);
        mTvStateText = mContentView.findViewById(R.id.tvStateText);

        // The popup fills the window but is not focusable, so it does not take key focus from the
        // window beneath it.
        mPopup = new PopupWindow(mContentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mPopup.setFocusable(false);
        mPopup.setOutsideTouchable(false);
        mPopup.setTouchable(true);
    }

    public void showVolumeTooWeakHint(@NonNull final View parent) {
        mIvStateImage.setImageResource(R.drawable.kim_ui_ic_voice_volume_too_weak);
        mTvStateText.setText(R.string.kim_ui_volume_too_weak);

        // Each call replaces any pending dismiss with one 2000 ms later, before the popup is shown.
        mMainThreadHandler.removeCallbacks(mDismissRunnable);
        mMainThreadHandler.postDelayed(mDismissRunnable, HINT_SHOW_DURATION_MS);
        mPopup.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    public void showRecordTooShortHint(@NonNull final View parent) {
        mIvStateImage.setImageResource(R.drawable.kim_ui_ic_voice_record_too_short);
        mTvStateText.setText(R.string.kim_ui_voice_short);

        // This is the same reschedule-then-show sequence as the volume hint, so switching from one
        // hint to another restarts the two-second timer.
        mMainThreadHandler.removeCallbacks(mDismissRunnable);
        mMainThreadHandler.postDelayed(mDismissRunnable, HINT_SHOW_DURATION_MS);
        mPopup.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    /**
     * Works like the fixed hints but takes any drawable and string resource, and shares the popup
     * and timer with them.
     */
    public void showHint(@NonNull final View parent, @DrawableRes int iconId,
            @StringRes int msgId) {
        mIvStateImage.setImageResource(iconId);
        mTvStateText.setText(msgId);

        mMainThreadHandler.removeCallbacks(mDismissRunnable);
        mMainThreadHandler.postDelayed(mDismissRunnable, HINT_SHOW_DURATION_MS);
        mPopup.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    /**
     * Runs only through mDismissRunnable from the handler, because no public method hides the
     * popup early.
     */
    private void dismiss() {
        mPopup.dismiss();
    }
}
