/*
 * A thin AppCompatDialog subclass: each constructor only passes its arguments to the matching
 * super constructor, so all behavior comes from the parent class.
 */
package com.norvavio.woa.lib.wui.dialog;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;

/**
 * 带生命周期（LifecycleOwner）的 AppCompatDialog，界面可按对话框的生命周期注册监听
 */
public class KLifecycleAppCompatDialog extends AppCompatDialog {

    public KLifecycleAppCompatDialog(@NonNull Context context) {
        super(context);
    }

    public KLifecycleAppCompatDialog(@NonNull Context context, int theme) {
        super(context, theme);
    }

    /**
     * Protected, matching the framework Dialog constructor it forwards to.
     */
    protected KLifecycleAppCompatDialog(@NonNull Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }
}
