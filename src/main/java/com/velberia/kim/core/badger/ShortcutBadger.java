package com.velberia.kim.core.badger;

import android.app.Notification;
import android.os.Build;

import com.norvavio.woa.lib.wlog.WLog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Puts the unread count on a notification for launchers that read it from there (MIUI keeps it in
 * the notification's extraNotification); other launchers take the count from Notification.number.
 */
public final class ShortcutBadger {

    private static final String TAG = "ShortcutBadger";

    private ShortcutBadger() {
    }

    public static void applyNotification(Notification notification, int badgeCount) {
        if (!"xiaomi".equalsIgnoreCase(Build.MANUFACTURER)) {
            return;
        }
        try {
            Field field = notification.getClass().getDeclaredField("extraNotification");
            Object extraNotification = field.get(notification);
            Method method = extraNotification.getClass().getDeclaredMethod("setMessageCount", int.class);
            method.invoke(extraNotification, badgeCount);
        } catch (Exception e) {
            WLog.logError(TAG, "applyNotification error = " + e);
        }
    }
}
