/*
 * Turns a recognised app-link URI into a small in-app action. execute first rejects any URI that
 * AppLink does not accept, then tries the toast handler. It reports whether the URI was consumed,
 * so a false result leaves the URI for other handling.
 */
package com.velberia.kim.sdk.docs.kit.router.deeplink;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.norvavio.woa.lib.utils.WToastUtil;
import com.norvavio.woa.lib.utils.WUrlUtil;

public class ActionRouter {

    private static final String PATH_TOAST = "/toast";

    private static final String KEY_TOAST_MSG = "body";

    /**
     * For example, a woa-scheme link with its matching host, the path /toast and a non-empty body
     * parameter shows that text and returns true. The same link with an empty body returns false.
     */
    public static boolean execute(Context context, Uri uri) {
        if (!AppLink.isAppLink(uri)) {
            return false;
        }

        if (toast(uri)) {
            return true;
        }

        return false;
    }

    private static boolean toast(Uri uri) {
        String path = uri.getPath();
        if (path.equals(PATH_TOAST)) {
            // An empty or absent body parameter makes this step decline, even when the path
            // matches.
            String msg = WUrlUtil.getQueryParameter(uri, KEY_TOAST_MSG);
            if (!TextUtils.isEmpty(msg)) {
                WToastUtil.showLong(msg);
                return true;
            }
        }
        return false;
    }
}
