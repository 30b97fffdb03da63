/*
 * A confirmation dialog. The constructor sets the window background and layout, blocks dismissal
 * by outside touches, looks up the child views and wires the two buttons. The public setters then
 * change the text, colour, visibility and alignment of those views through the stored fields, so
 * they depend on construction having finished. A click on either button calls the matching
 * listener method, if a listener is set, and then dismisses the dialog.
 */
package com.norvavio.woa.lib.wui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.norvavio.woa.lib.wui.R;
import com.norvavio.woa.lib.wui.font.KIMSdkDisplayUtils;

public class ConfirmDialog extends KLifecycleAppCompatDialog {

    private TextView mTitleTv;
    private TextView mMessageTv;
    private CheckBox mCheck;
    private TextView mPositiveTv;
    private TextView mNegativeTv;

    /**
     * May be null, in which case a button click only dismisses. The click handlers read it when a
     * click happens, so it can be set at any time before that.
     */
    private OnSelectedListener mListener;
    private ConstraintLayout mRootContainer;

    public interface OnSelectedListener {
        void onPositive();

        /**
         * Does nothing by default, so a listener only has to implement onPositive.
         */
        default void onNegative() {
        }
    }

    public ConfirmDialog(Context context) {
        super(context);
        getWindow().setBackgroundDrawableResource(R.drawable.wui_bg_upgrade_dialog);
        setContentView(R.layout.wui_dialog_confirm);
        setCanceledOnTouchOutside(false);
        // initView must follow setContentView, because findViewById searches that layout.
        // initEvent must follow initView, because it attaches handlers to the button fields.
        initView();
        initEvent();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void initView() {
        mRootContainer = (ConstraintLayout) findViewById(R.id.dialog_container);
        // The minimum width is applied only if the layout contains a view with this id.
        if (mRootContainer != null) {
            mRootContainer.setMinWidth(KIMSdkDisplayUtils.standFontDpSize(320, true));
        }
        mTitleTv = findViewById(R.id.tv_title);
        mMessageTv = findViewById(R.id.tv_message);
        mCheck = findViewById(R.id.check);
        mNegativeTv = findViewById(R.id.tv_negative);
        mPositiveTv = findViewById(R.id.tv_positive);

        // Lets a long message scroll inside its view, for example once setMaxLines limits its
        // height.
        mMessageTv.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    private void initEvent() {
        mNegativeTv.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onNegative();
            }
            // Dismiss runs after the callback, so the dialog closes whether or not a listener is
            // set.
            dismiss();
        });
        mPositiveTv.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onPositive();
            }
            dismiss();
        });
    }

    @Override
    public void setTitle(int resId) {
        mTitleTv.setText(resId);
    }

    @Override
    public void setTitle(CharSequence title) {
        mTitleTv.setText(title);
    }

    public void setDialogTitle(String title) {
        mTitleTv.setText(title);
    }

    public void setMessage(int resId) {
        mMessageTv.setText(resId);
    }

    public void setMessage(CharSequence message) {
        mMessageTv.setText(message);
    }

    public void setMessageColor(int color) {
        mMessageTv.setTextColor(color);
    }

    public void setMessageTextSize(float sizeSp) {
        mMessageTv.setTextSize(sizeSp);
    }


    public void setPositiveText(int resId) {
        mPositiveTv.setText(resId);
    }

    public void setPositiveText(String text) {
        mPositiveTv.setText(text);
    }

    public void setNegativeText(int resId) {
        mNegativeTv.setText(resId);
    }

    public void setNegativeText(CharSequence text) {
        mNegativeTv.setText(text);
    }

    public void setPositiveColor(int colorId) {
        // colorId is a colour resource id resolved through the context's resources, whereas
        // setMessageColor takes a colour value directly.
        mPositiveTv.setTextColor(getContext().getResources().getColor(colorId));
    }

    public void setCheckText(int resId) {
        // The checkbox is made visible only here, and no method in this class hides it again.
        mCheck.setVisibility(View.VISIBLE);
        mCheck.setText(resId);
    }

    public void setMaxLines(int maxLines) {
        mMessageTv.setMaxLines(maxLines);
    }

    public boolean isChecked() {
        return mCheck.isChecked();
    }

    public void setSingleButton(boolean single) {
        if (single) {
            // INVISIBLE keeps the divider's space in the layout, while GONE removes the negative
            // button entirely. The positive button is left as it is.
            findViewById(R.id.v_divider).setVisibility(View.INVISIBLE);
            mNegativeTv.setVisibility(View.GONE);
        } else {
            findViewById(R.id.v_divider).setVisibility(View.VISIBLE);
            mNegativeTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 只显示取消
     */
    public void hidePositive() {
        // Unlike setSingleButton(true), this keeps the divider visible.
        findViewById(R.id.v_divider).setVisibility(View.VISIBLE);
        mPositiveTv.setVisibility(View.GONE);
    }

    /**
     * 只显示确定
     */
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
            // TEXT_START follows the text direction, so it aligns right for right-to-left text.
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


}
