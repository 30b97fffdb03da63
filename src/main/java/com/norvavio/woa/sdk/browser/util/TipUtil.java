/*
 * Fills the app-name placeholder of a format string. It prefers the name configured in
 * BrowserConfig and otherwise uses a fallback.
 */
package com.norvavio.woa.sdk.browser.util;

import android.content.Context;

import com.norvavio.woa.sdk.browser.R;
import com.norvavio.woa.sdk.browser.config.BrowserConfig;

public class TipUtil {

    public static String getFormatStringWithAppName(Context context, String tipFormat) {
        if (context == null) {
            return null;
        }
        // BrowserConfig's name wins when it is non-null and non-empty; otherwise R.string.app_name
        // is used. A null context returns null without formatting.
        String appNameDefault = context.getString(R.string.app_name);
        return String.format(tipFormat,
                BrowserConfig.getAppName() == null || BrowserConfig.getAppName().isEmpty() ? appNameDefault :
                        BrowserConfig.getAppName());
    }

    /**
     * Formats directly with the given name. Extra arguments are ignored if the format string has
     * no placeholder.
     */
    public static String getFormatStringWithAppName(String appNameDefault, String tipFormat) {
        return String.format(tipFormat, appNameDefault);
    }
}
