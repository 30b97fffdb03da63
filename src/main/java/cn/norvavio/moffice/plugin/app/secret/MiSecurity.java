package cn.norvavio.moffice.plugin.app.secret;

import android.app.Activity;
import android.content.Intent;

/**
 * Xiaomi's domestic builds ask for the privacy agreement through the system's own dialog; the
 * answer comes back to the activity as request 2019091721.
 */
public final class MiSecurity {
    public static final int REQUEST_CODE = 2019091721;

    private MiSecurity() {
        throw new RuntimeException("cannot invoke");
    }

    /**
     * onUnavailable runs when the system offers no such dialog.
     */
    public static void startMiSecurity(Activity activity, Runnable onUnavailable) {
        Intent intent = new Intent("miui.intent.action.PRIVACY_AUTHORIZATION_DIALOG");
        intent.putExtra("key", activity.getPackageName());
        try {
            activity.startActivityForResult(intent, REQUEST_CODE);
        } catch (Exception e) {
            onUnavailable.run();
        }
    }
}
