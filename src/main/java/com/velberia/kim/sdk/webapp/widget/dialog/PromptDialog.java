/*
 * Dialog that asks for one line of text, with a title, a hint and positive and negative buttons.
 * The positive button is enabled only while the field holds text. Either button calls
 * OnSelectedListener and then dismisses, so getInput can still be read inside the callback. Titles
 * set through setTitle go to the layout's own title view.
 */
package com.velberia.kim.sdk.webapp.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.velberia.kim.sdk.workbench.R;

public class PromptDialog extends AppCompatDialog {
    private TextView mTitleTv;

    private EditText mContentEt;

    private TextView mNegativeTv;
    private TextView mPositiveTv;

    private OnSelectedListener mListener;

    public PromptDialog(Context context) {
        super(context);
        getWindow().setBackgroundDrawableResource(R.drawable.bg_upgrade_dialog);
        setContentView(R.layout.dialog_prompt);
        setCanceledOnTouchOutside(false);
        initView();
        initEvent();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void initView() {
        mTitleTv = findViewById(R.id.title);
        mContentEt = findViewById(R.id.et_content);
        mNegativeTv = findViewById(R.id.tv_negative);
        mPositiveTv = findViewById(R.id.tv_positive);
        // The watcher fires only on edits, so before the first keystroke the button state comes
        // from the layout.
        mContentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Any non-empty text, even only spaces, enables the button; clearing the field
                // disables it again.
                if (charSequence == null || charSequence.length() == 0) {
                    mPositiveTv.setEnabled(false);
                } else {
                    mPositiveTv.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    private void initEvent() {
        // The listener is called before dismiss, so the typed text is still there inside
        // onNegative or onPositive.
        mNegativeTv.setOnClickListener(view -> {
            if (mListener != null) {
                mListener.onNegative();
            }
            dismiss();
        });
        mPositiveTv.setOnClickListener(view -> {
            if (mListener != null) {
                mListener.onPositive();
            }
            dismiss();
        });
    }

    /**
     * Like the CharSequence overload below, sets the layout's title view, not the window title.
     */
    @Override
    public void setTitle(int resId) {
        mTitleTv.setText(resId);
    }

    /**
     * Shows the text in the layout's own title view, like setTitle(int), not in the window title.
     */
    @Override
    public void setTitle(CharSequence title) {
        mTitleTv.setText(title);
    }

    /**
     * Sets the height of the input field to this many text lines.
     */
    public void setLines(int lines) {
        mContentEt.setLines(lines);
    }

    public void setHint(int resId) {
        mContentEt.setHint(resId);
    }

    public void setHint(CharSequence hint) {
        mContentEt.setHint(hint);
    }

    public void setPositiveText(int resId) {
        mPositiveTv.setText(resId);
    }

    public void setPositiveText(CharSequence text) {
        mPositiveTv.setText(text);
    }

    public void setNegativeText(int resId) {
        mNegativeTv.setText(resId);
    }

    public void setNegativeText(CharSequence text) {
        mNegativeTv.setText(text);
    }

    /**
     * Takes a color resource id and resolves it to a color value through the context's resources.
     */
    public void setPositiveColor(int resId) {
        mPositiveTv.setTextColor(getContext().getResources().getColor(resId));
    }

    /**
     * Returns the text exactly as typed, without trimming.
     */
    public String getInput() {
        return mContentEt.getText().toString();
    }

    public void setOnSelectedListener(OnSelectedListener listener) {
        mListener = listener;
    }

    /**
     * onNegative has an empty default, so callers need to implement only onPositive.
     */
    public interface OnSelectedListener {
        void onPositive();
        default void onNegative(){}
    }
}
