/*
 * Sets a launcher badge count by calling a content provider method instead of sending a broadcast.
 * executeBadge packs the app's package name, the component's class, the count and the process uid
 * into a Bundle. It then acquires an unstable provider client, calls change_badge, checks the
 * returned result code and releases the client in finally. Every failure inside that sequence
 * reaches the caller as a ShortcutBadgeException. getSupportLaunchers reports the one launcher
 * package this approach is meant for.
 */
package com.norvavio.woa.lib.wui.badger.impl;

import android.content.ComponentName;
import android.content.ContentProviderClient;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import com.norvavio.woa.lib.wui.badger.Badger;
import com.norvavio.woa.lib.wui.badger.ShortcutBadgeException;

import java.util.Arrays;
import java.util.List;

public class VivoHomeBadger implements Badger {
    @Override
    public void executeBadge(Context context, ComponentName componentName, int badgeCount) throws ShortcutBadgeException {
        Uri uri = Uri.parse("content://com.vivo.abe.provider.launcher.notification.num");
        Bundle extras = new Bundle();
        extras.putString("package", context.getPackageName());
        extras.putString("class", componentName.getClassName());
        extras.putInt("badgenumber", badgeCount);
        extras.putInt("userId", android.os.Process.myUid());

        ContentProviderClient contentProviderClient = null;
        try {
            contentProviderClient = context.getContentResolver()
                .acquireUnstableContentProviderClient(uri);
            // The resolver returns null when no provider is registered under this authority, so
            // the call cannot go ahead.
            if (contentProviderClient == null) {
                throw new ShortcutBadgeException("acquireUnstableContentProviderClient failed.");
            }

            Bundle result = contentProviderClient.call("change_badge", null, extras);
            final int code = result.getInt("result");
            // Only the codes 1000 and 0 count as success; a result of 1, for example, fails.
            if (code != 1000 && code != 0) {
                throw new ShortcutBadgeException("change_badge failed code: " + code);
            }
        } catch (Exception e) {
            // This catch also catches the two exceptions thrown above, so every failure leaves
            // with an empty message and the original exception as its cause.
            throw new ShortcutBadgeException("", e);
        } finally {
            // Running in finally frees the client on both the success and the failure paths; it is
            // null only when acquisition failed.
            if (contentProviderClient != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    contentProviderClient.release();
                } else {
                    contentProviderClient.release();
                }
            }
        }
    }

    @Override
    public List<String> getSupportLaunchers() {
        return Arrays.asList(
            "com.vivo.launcher"
        );
    }
}
