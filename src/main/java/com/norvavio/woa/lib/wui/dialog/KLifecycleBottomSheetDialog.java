/*
 * A thin BottomSheetDialog subclass: each constructor only passes its arguments to the matching
 * super constructor, so all behavior comes from the parent class.
 */
package com.norvavio.woa.lib.wui.dialog;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * 带生命周期（LifecycleOwner）的底部弹出对话框
 */
public class KLifecycleBottomSheetDialog extends BottomSheetDialog {

    public KLifecycleBottomSheetDialog(@NonNull Context context) {
        super(context);
    }

    public KLifecycleBottomSheetDialog(@NonNull Context context, int theme) {
        super(context, theme);
    }

    /**
     * Protected, matching the framework Dialog constructor it forwards to.
     */
    protected KLifecycleBottomSheetDialog(@NonNull Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }
}
