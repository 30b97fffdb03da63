/*
 * Small Activity helpers for opening the dialer, copying text to the clipboard and checking a
 * runtime permission; call and clipboard report their results through toasts.
 */
package com.velberia.kim.kit.userinfo.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;

import com.velberia.kim.kit.userinfo.R;
import com.norvavio.woa.lib.utils.WToastUtil;

public class AppUtil {

    public static void call(Activity activity, String phoneNumber) {
        if (TextUtils.isEmpty(phoneNumber))
            return;
        try {
            // ACTION_DIAL only opens the dialer with the number filled in, so no call permission
            // is needed; if the activity cannot start, an error toast is shown.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
            activity.startActivity(intent);
        } catch (Exception e) {
            WToastUtil.show(R.string.userinfo_dial_error);
        }
    }

    public static void clipboard(Activity activity, String content, String label) {
        if (TextUtils.isEmpty(content))
            return;
        // A missing or finishing activity is skipped, so no clipboard write or toast happens for
        // it.
        if (activity == null || activity.isFinishing())
            return;
        try {
            ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            if (cm == null)
                return;
            // label is the clip's description and content is the copied text; the success toast
            // shows only after the clip is set.
            cm.setPrimaryClip(ClipData.newPlainText(label, content));
            WToastUtil.show(R.string.userinfo_copy_success);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 权限是否已获取
     */
    public static boolean isPermissionGranted(Context ctx, String permission) {
        // Compares against PERMISSION_GRANTED, so a denied or not-yet-requested permission both
        // return false.
        return ActivityCompat.checkSelfPermission(ctx, permission) ==
                PackageManager.PERMISSION_GRANTED;
    }
}
