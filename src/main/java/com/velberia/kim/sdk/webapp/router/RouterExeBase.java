/*
 * Base for router executors: each subclass returns the path it serves and overrides doExecute,
 * whose default body does nothing.
 */
package com.velberia.kim.sdk.webapp.router;

import android.app.Activity;
import android.graphics.Rect;
import android.net.Uri;

public abstract class RouterExeBase {
    /**
     * 执行跳转
     */
    public void doExecute(Activity activity, Uri uri, boolean finishCurrent, Rect startRect) {

    }

    public abstract String getPath();
}
