/*
 * Modal progress dialog with a hint text and a cancel button. Touches outside do not close it. The
 * cancel button closes it and then tells the optional CancelListener.
 */
package com.velberia.kim.sdk.webapp.widget.dialog;

import android.content.Context;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.velberia.kim.sdk.workbench.R;

public class LoadingDialog extends AppCompatDialog {
    private TextView mHintTv;
    private TextView mCancelTv;
    private CancelListener mListener;

    public LoadingDialog(Context context) {
        super(context);
        getWindow().setBackgroundDrawableResource(R.drawable.bg_upgrade_dialog);
        setContentView(R.layout.dialog_loading);
        // Touching outside does not close the dialog; only the button reaches the listener.
        setCanceledOnTouchOutside(false);
        initView();
        initEvent();
    }

    private void initView() {
        mHintTv = findViewById(R.id.tv_hint);
        mCancelTv = findViewById(R.id.tv_cancel);
    }

    private void initEvent() {
        mCancelTv.setOnClickListener(view -> {
            // Dismisses first, so the listener runs after the dialog has closed.
            dismiss();
            if (mListener != null) {
                mListener.canceled();
            }
        });
    }

    public void setHint(CharSequence hint) {
        mHintTv.setText(hint);
    }

    /**
     * Treats the int as a string resource id, not as a number to show.
     */
    public void setHint(int hint) {
        mHintTv.setText(hint);
    }

    public void setCancelListener(CancelListener listener) {
        mListener = listener;
    }

    public interface CancelListener {
        void canceled();
    }
}
