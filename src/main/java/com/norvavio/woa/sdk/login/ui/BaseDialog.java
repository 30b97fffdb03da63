/*
 * Dialog that catches exceptions thrown by show and dismiss and logs their stack trace at debug
 * level instead. This way a dialog shown or dismissed when its window can no longer take it does
 * not crash the caller.
 */
package com.norvavio.woa.sdk.login.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.norvavio.woa.lib.utils.WExceptionUtils;
import com.norvavio.woa.lib.wlog.WLog;

public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected BaseDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public void show() {
        try {
            super.show();
        } catch (Exception e) {
            WLog.debugErrorLog("login-BaseDialog", WExceptionUtils.Companion.getStackTrace(e));
        }
    }

    @Override
    public void dismiss() {
        try {
            // A failed dismiss is only logged, and callers get no sign that the dialog may still
            // be showing.
            super.dismiss();
        } catch (Exception e) {
            WLog.debugErrorLog("login-BaseDialog", WExceptionUtils.Companion.getStackTrace(e));
        }
    }
}
