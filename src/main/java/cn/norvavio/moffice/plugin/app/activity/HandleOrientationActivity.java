package cn.norvavio.moffice.plugin.app.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;

import cn.norvavio.moffice.plugin.app.WPSLiteInstallApplication;

/**
 * Base of the host's own screens. Android 8.0 refuses a fixed orientation on a translucent
 * activity, so there these screens follow the one below them. The office host is set up first.
 */
public class HandleOrientationActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            try {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            } catch (Exception ignored) {
            }
        }
        super.onCreate(savedInstanceState);
        WPSLiteInstallApplication.getInstance().onCreate(getApplication());
    }
}
