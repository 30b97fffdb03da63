/*
 * Handles the /webapp/openFile route by starting KIMAppDownloadActivity from the given activity;
 * the uri, finishCurrent and startRect arguments are not read.
 */
package com.velberia.kim.sdk.webapp.router;

import android.app.Activity;
import android.graphics.Rect;
import android.net.Uri;

import com.norvavio.woa.sdk.browser.openplatform.downloaded.KIMAppDownloadActivity;

public class WebAppOpenFileExecutor extends RouterExeBase{
    public static final String PATH="/webapp/openFile";

    @Override
    public void doExecute(Activity activity, Uri uri, boolean finishCurrent, Rect startRect) {
        KIMAppDownloadActivity.start(activity);
    }

    @Override
    public String getPath() {
        return PATH;
    }
}
