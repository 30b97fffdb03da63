/*
 * Sets the app icon badge count on the vivo launcher by calling a content provider method with a
 * bundle naming the package, component class, count and process uid. A provider client is acquired
 * for each call and released in finally. A result of 1000 or 0 returns normally; a missing
 * provider, any other code or any exception is logged and rethrown as ShortcutBadgeException.
 */
package com.velberia.kim.core.badger.impl;

import android.content.ComponentName;
import android.content.ContentProviderClient;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import com.velberia.kim.core.badger.Badger;
import com.velberia.kim.core.badger.ShortcutBadgeException;
import com.velberia.kim.core.utils.KIMExpUtil;
import com.norvavio.woa.lib.wlog.WLog;

import java.util.Arrays;
import java.util.List;

public class VivoHomeBadger implements Badger {

    @Override
    public void executeBadge(Context context, ComponentName componentName, int badgeCount) throws ShortcutBadgeException {
        Uri CONTENT_URI = Uri.parse("content://com.vivo.abe.provider.launcher.notification.num");
        Bundle localBundle = new Bundle();
        localBundle.putString("package", context.getPackageName());
        localBundle.putString("class", componentName.getClassName());
        localBundle.putInt("badgenumber", badgeCount);
        // The "userId" key is filled with the process uid from Process.myUid.
        localBundle.putInt("userId", android.os.Process.myUid());
        ContentProviderClient provider = null;

        try {
            provider = context.getContentResolver().acquireUnstableContentProviderClient(CONTENT_URI);
            // Null here means no provider answers this authority on the device.
            if (provider == null) {
                throw new ShortcutBadgeException("acquireUnstableContentProviderClient failed.");
            }
            // The outcome is read from the "result" key of the returned bundle.
            int code = provider.call("change_badge", null, localBundle).getInt("result");
            if (code == 1000 || code == 0) {
                return;
            }
            throw new ShortcutBadgeException("change_badge failed code: " + code);

        } catch (Exception e) {
            WLog.logError("VivoHomeBadger", "executeBadge error = " + KIMExpUtil.getStackTraceString(e));
            throw new ShortcutBadgeException("", e);
        } finally {
            // Release runs only when a client was actually acquired.
            if (provider != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    provider.release();
                } else {
                    provider.release();
                }
            }
        }
    }

    @Override
    public List<String> getSupportedLaunchers() {
        // Names the single launcher package this badger applies to.
        return Arrays.asList("com.vivo.launcher");
    }
}
