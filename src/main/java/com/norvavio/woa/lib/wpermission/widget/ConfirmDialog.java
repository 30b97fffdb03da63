/*
 * Shows a confirmation dialog with a title, a scrollable message and a positive and a negative
 * button. The constructor sets the background and layout, turns off cancel on outside taps, finds
 * the views and wires the button clicks, so every setter can be used as soon as the object exists.
 * Each button click first calls the registered listener, if there is one, and then dismisses the
 * dialog. The remaining methods change text, colour, alignment and visibility of the views before
 * or after the dialog is shown.
 */
package com.norvavio.woa.lib.wpermission.widget;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.norvavio.woa.lib.wpermission.R;

public class ConfirmDialog extends AppCompatDialog {

    private TextView mTitleTv;
    private TextView mMessageTv;
    private TextView mPositiveTv;
    private TextView mNegativeTv;

    /**
     * May stay null; the buttons then only dismiss the dialog.
     */
    private OnSelectedListener mListener;

    public ConfirmDialog(@NonNull Context context) {
        super(context);
        getWindow().setBackgroundDrawableResource(R.drawable.wpermission_bg_confirm_dialog);
        // The content view must be set before initView, because findViewById returns null until it
        // is, and initView uses the message view right away.
        setContentView(R.layout.wpermission_confirm_dialog);
        // This only ignores taps outside the window; the back key is governed separately by
        // setCancelable.
        setCanceledOnTouchOutside(false);
        initView();
        initEvent();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 初始化UI
     */
    private void initView() {
        ConstraintLayout dialogContainer = findViewById(R.id.dialog_container);
        // Screen density comes from the system resources rather than the dialog's context.
        // Example: at density 2.0 the minimum width is 320 * 2.0 = 640 px.
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        float min_width = (int)(320 * dm.density);
        // The container is optional here; when it is absent the minimum width is simply not
        // applied.
        if (dialogContainer != null) {
            dialogContainer.setMinWidth((int) min_width);
        }

        mTitleTv = findViewById(R.id.tv_title);
        mMessageTv = findViewById(R.id.tv_message);
        mNegativeTv = findViewById(R.id.tv_negative);
        mPositiveTv = findViewById(R.id.tv_positive);

        // Lets a message longer than the view's line limit be scrolled inside the text view.
        mMessageTv.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    /**
     * 初始化组件事件
     */
    private void initEvent() {
        // The listener runs before dismiss, so it sees the dialog still showing; onNegative does
        // nothing unless the listener overrides it.
        mNegativeTv.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onNegative();
            }
            dismiss();
        });

        mPositiveTv.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onPositive();
            }
            dismiss();
        });
    }

    /**
     * Both setTitle overrides write into the dialog's own title view instead of the window title.
     */
    @Override
    public void setTitle(int titleId) {
        mTitleTv.setText(titleId);
    }

    @Override
    public void setTitle(CharSequence title) {
        mTitleTv.setText(title);
    }

    public void setDialogTitle(String title) {
        mTitleTv.setText(title);
    }

    public void setMessage(int messageId) {
        mMessageTv.setText(messageId);
    }

    public void setMessage(CharSequence message) {
        mMessageTv.setText(message);
    }

    public void setMessageColor(int color) {
        mMessageTv.setTextColor(color);
    }

    public void setMessageTextSize(float dpSize) {
        // TextView.setTextSize(float) treats the value as scaled pixels (sp), whatever the
        // parameter name says.
        mMessageTv.setTextSize(dpSize);
    }

    public void setPositiveText(int textId) {
        mPositiveTv.setText(textId);
    }

    public void setPositiveText(String text) {
        mPositiveTv.setText(text);
    }

    public void setNegativeText(int textId) {
        mNegativeTv.setText(textId);
    }

    public void setNegativeText(CharSequence text) {
        mNegativeTv.setText(text);
    }

    public void setPositiveColor(@ColorRes int colorId) {
        // colorId is a colour resource id, resolved through the context's resources, not a colour
        // value.
        mPositiveTv.setTextColor(getContext().getResources().getColor(colorId));
    }

    public void setMaxLines(int lines) {
        mMessageTv.setMaxLines(lines);
    }

    public void setSingleButton(boolean singleButton) {
        if (singleButton) {
            // INVISIBLE keeps the divider's space in the layout, while the negative button is
            // removed with GONE.
            findViewById(R.id.v_divider).setVisibility(View.INVISIBLE);
            mNegativeTv.setVisibility(View.GONE);
        } else {
            findViewById(R.id.v_divider).setVisibility(View.VISIBLE);
            mNegativeTv.setVisibility(View.VISIBLE);
        }
    }

    public void hidePositive() {
        // Neither hide method hides the divider; only setSingleButton(true) does.
        findViewById(R.id.v_divider).setVisibility(View.VISIBLE);
        mPositiveTv.setVisibility(View.GONE);
    }

    public void hideNegative() {
        findViewById(R.id.v_divider).setVisibility(View.VISIBLE);
        mNegativeTv.setVisibility(View.GONE);
    }

    public void hideTitle() {
        mTitleTv.setVisibility(View.GONE);
    }

    public void setTitleCenter(boolean center) {
        if (center) {
            mTitleTv.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        } else {
            mTitleTv.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
        }
    }

    public void setMessageCenter(boolean center) {
        if (center) {
            mMessageTv.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        } else {
            mMessageTv.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
        }
    }

    public void setOnSelectedListener(OnSelectedListener listener) {
        mListener = listener;
    }

    /**
     * onNegative has a default body, so onPositive is the only abstract method and a lambda can
     * serve as the listener.
     */
    public interface OnSelectedListener {
        void onPositive();

        default void onNegative() {
        }
    }
}
