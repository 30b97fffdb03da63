/*
 * Creates the agreement dialog lazily on first need and keeps it, so show() and updateUI() act on
 * one instance. A finishing activity gets no dialog.
 */
package cn.norvavio.moffice.plugin.app;

import android.app.Activity;
import android.app.Dialog;

import cn.norvavio.moffice.plugin.app.secret.BaseSecretDialog;
import cn.norvavio.moffice.plugin.app.secret.CommonInterSecretDialog;

/**
 * Owns the user agreement dialog of an entrance activity.
 */
public class SecretTipDialogController {
    private final Activity activity;
    private BaseSecretDialog dialog;

    public SecretTipDialogController(Activity activity) {
        this.activity = activity;
    }

    public Dialog getDialog() {
        // For a finishing activity this returns null, and show() then does nothing.
        if (dialog == null && !activity.isFinishing()) {
            dialog = new CommonInterSecretDialog(activity, R.style.wps_lite_custom_dialog);
        }
        return dialog;
    }

    public void show(BaseSecretDialog.SecretTipDialogListener listener) {
        if (getDialog() != null) {
            dialog.setSecretTipDialogListener(listener);
            dialog.show();
        }
    }

    public void updateUI() {
        // Before the first getDialog or show there is no dialog, so this does nothing.
        if (dialog != null) {
            dialog.updateUI();
        }
    }
}
