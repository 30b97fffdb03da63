/*
 * Handles the /webapp route by opening a web app chosen by the link's app_id query parameter,
 * starting it at the link's url query parameter.
 */
package com.velberia.kim.sdk.webapp.router;

import android.app.Activity;
import android.graphics.Rect;
import android.net.Uri;
import android.text.TextUtils;

import com.velberia.kim.sdk.webapp.ui.webapp.KIMWebApp;
import com.norvavio.woa.lib.utils.WToastUtil;
import com.norvavio.woa.lib.utils.WUrlUtil;
import com.norvavio.woa.sdk.browser.R;

public class WebAppExecutor extends RouterExeBase{
    public static final String PATH="/webapp";

    @Override
    public void doExecute(Activity activity, Uri uri, boolean finishCurrent, Rect startRect) {
        String appID = WUrlUtil.getQueryParameter(uri, "app_id");
        String uriQuery = WUrlUtil.getQueryParameter(uri, "url");
        // Without an app id nothing is opened and a toast reports the link as unsupported.
        if (TextUtils.isEmpty(appID)) {
            WToastUtil.show(R.string.unsupported_deep_link);
            return;
        }
        KIMWebApp kimWebApp = KIMWebApp.from(activity);
        // The float end position is set only when a startRect is given; otherwise it is left
        // unset.
        if (startRect != null) {
            kimWebApp.setFloatEndPosition(startRect);
        }
        // The url parameter is not checked here and is passed to start exactly as it was read.
        kimWebApp.setAppId(appID)
                .setFinishCurrent(finishCurrent)
                .start(uriQuery);
    }

    @Override
    public String getPath() {
        return PATH;
    }
}
