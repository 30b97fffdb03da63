/*
 * Shows a modal progress dialog with a transparent window background and an optional line of text,
 * and keeps its own showing flag. Text set before the view exists is stored and applied in
 * onViewCreated. Text set later goes straight to the cached TextView. The FragmentManager show
 * overloads do nothing when FragmentStateChecker rejects the manager, and dismiss falls back to
 * dismissAllowingStateLoss when it rejects the fragment.
 */
package com.norvavio.koa.common.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.norvavio.koa.multiscreen.R;
import com.norvavio.koa.multiscreen.databinding.DialogProgressBinding;
import com.norvavio.koa.util.FragmentStateChecker;

public class ProgressDialogFragment extends DialogFragment {
    /**
     * Never null: setProgressText turns null or empty input into an empty string, which
     * onViewCreated treats as "hide the text".
     */
    private String mProgressText = "";

    /**
     * Cached in onViewCreated so later setProgressText calls can update the text in place; null
     * until then.
     */
    private TextView mProgressTextView;
    private boolean isShowing;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The window setup runs only when a Dialog exists. Together, setCancelable(false) and a
        // key listener that consumes only KEYCODE_BACK stop back presses and outside touches from
        // closing it.
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WeakRefCancelOrDismissListener.attach(this);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnKeyListener((di, keyCode, event) -> {
                // 屏蔽back事件
                return keyCode == KeyEvent.KEYCODE_BACK;
            });
        }
        return inflater.inflate(R.layout.dialog_progress, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        DialogProgressBinding binding = DialogProgressBinding.bind(view);
        // Visibility is decided once here: empty text leaves the TextView GONE, and any other text
        // is shown.
        if (TextUtils.isEmpty(mProgressText)) {
            binding.tvProgressText.setVisibility(View.GONE);
        } else {
            binding.tvProgressText.setVisibility(View.VISIBLE);
            binding.tvProgressText.setText(mProgressText);
        }

        mProgressTextView = binding.tvProgressText;
    }

    public void setProgressText(String progressText) {
        if (TextUtils.isEmpty(progressText)) {
            this.mProgressText = "";
        } else {
            this.mProgressText = progressText;
        }

        // Only the text changes here; the visibility chosen in onViewCreated stays as it was.
        if (mProgressTextView != null) {
            mProgressTextView.setText(mProgressText);
        }
    }

    @Override
    public int show(@NonNull FragmentTransaction transaction, @Nullable String tag) {
        // Unlike the FragmentManager overloads, this one sets the flag before delegating and does
        // no state check.
        isShowing = true;
        return super.show(transaction, tag);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        if (!FragmentStateChecker.isValidManagerState(manager)) {
            return;
        }
        super.show(manager, tag);
        isShowing = true;
    }

    @Override
    public void showNow(FragmentManager manager, String tag) {
        if (!FragmentStateChecker.isValidManagerState(manager)) {
            return;
        }
        super.showNow(manager, tag);
        isShowing = true;
    }

    @Override
    public void dismiss() {
        // When the fragment state is rejected, dismissAllowingStateLoss clears the flag itself, so
        // both branches end with isShowing false.
        if (FragmentStateChecker.isValidFragmentState(this)) {
            super.dismiss();
            isShowing = false;
        } else {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss();
        isShowing = false;
    }

    public String getProgressText() {
        return mProgressText;
    }

    public boolean isShowing() {
        return isShowing;
    }
}
