/*
 * Shows a "permission required" alert whose positive button opens the system permission settings
 * through SystemRouter and whose negative button just dismisses.
 */
package com.norvavio.woa.sdk.browser.util;

import android.app.Activity;
import android.app.AlertDialog;

import com.norvavio.woa.lib.utils.WResourcesUtil;
import com.norvavio.woa.sdk.browser.R;
import com.norvavio.woa.sdk.browser.router.SystemRouter;

/**
 * AlertDialog
 */
public class DialogUtil {

    /**
     * 权限申请被拒绝
     * @param activity current
     * @param permRes  permission res id
     */
    public static void showPermissionDenyDialog(Activity activity, int permRes) {
        // The resource string is treated as a format string and filled with the app name. For
        // example, "%s needs the camera" becomes "<app name> needs the camera".
        showPermissionDenyDialog(activity,
                TipUtil.getFormatStringWithAppName(activity, WResourcesUtil.getString(permRes)));
    }

    /**
     * 权限申请被拒绝
     */
    public static void showPermissionDenyDialog(Activity activity, String msg) {
        // A dialog cannot be shown on a null or finishing activity, so the call silently returns
        // instead.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity).setTitle(R.string.Permissions_permission_required).setMessage(msg)
                .setPositiveButton(R.string.Permissions_continue, (dialog, which) -> {
                    // 权限
                    SystemRouter.INSTANCE.toPermissionSetting(activity);
                }).setNegativeButton(android.R.string.cancel, null).show();
    }
}
