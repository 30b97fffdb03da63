/*
 * Looks up a presenter handler by a fixed class name at run time and lets it handle the activity,
 * falling back to running the default runnable itself when that class cannot be created.
 */
package cn.norvavio.presenter;

import android.app.Activity;
import android.util.Log;

import cn.norvavio.moffice.plugin.flavor.CustomAppConfig;

public class JpPresenterLauncher {
    private String logTag = "JpPresenterProxy";
    private String presenterClassName = "cn.norvavio.moffice.jp.JpPresenterImpl";

    public void handleBySelf(Runnable defaultRunnable, Activity activity) {
        PresenterHandler presenterHandler = null;
        try {
            // Any failure to find, instantiate or cast the class is swallowed, leaving the handler
            // null so the fallback runs; when a handler exists, this method does not run the
            // runnable itself.
            presenterHandler = (PresenterHandler) Class.forName(this.presenterClassName).newInstance();
        } catch (Exception e) {
        }
        if (presenterHandler != null) {
            presenterHandler.handle(defaultRunnable, activity);
            if (CustomAppConfig.isDebugLogWork()) {
                Log.d(this.logTag, "do handleBySelf is ok");
            }
        } else if (CustomAppConfig.isDebugLogWork()) {
            defaultRunnable.run();
            Log.d(this.logTag, "do handleBySelf is not ok");
        } else {
            defaultRunnable.run();
        }
    }
}
