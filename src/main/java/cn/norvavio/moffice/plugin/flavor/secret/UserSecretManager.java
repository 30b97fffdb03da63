/*
 * Keeps the user's agreement flag in a shared-preferences file opened in multi-process mode and
 * writes it synchronously with commit. The broadcasting setter stores the value first and then
 * sends ACTION_SECRET_AGREED, limited to this package, with the new value as the boolean extra
 * "agreed". Receivers that reread the flag therefore find it already stored.
 */
package cn.norvavio.moffice.plugin.flavor.secret;

import android.content.Context;
import android.content.Intent;

/**
 * Whether the user agreed to the user agreement and privacy policy, kept in
 * "wps_lite_user_secret". setUserSecretAgrees also tells the app's other screens.
 */
public final class UserSecretManager {
    public static final String ACTION_SECRET_AGREED = "cn.norvavio.moffice.user_secret_agreed";
    private static final String PREFS = "wps_lite_user_secret";
    private static final String KEY_AGREED = "user_secret_agreed";

    private UserSecretManager() {
        throw new RuntimeException("cannot invoke");
    }

    public static boolean isUserSecretAgreed(Context context) {
        // Answers false until one of the setters has run.
        return context.getSharedPreferences(PREFS, Context.MODE_MULTI_PROCESS).getBoolean(KEY_AGREED, false);
    }

    public static void setUserSecretAgreesNoBroadcast(Context context, boolean agreed) {
        context.getSharedPreferences(PREFS, Context.MODE_MULTI_PROCESS).edit().putBoolean(KEY_AGREED, agreed).commit();
    }

    public static void setUserSecretAgrees(Context context, boolean agreed) {
        setUserSecretAgreesNoBroadcast(context, agreed);
        Intent intent = new Intent(ACTION_SECRET_AGREED);
        intent.setPackage(context.getPackageName());
        intent.putExtra("agreed", agreed);
        context.sendBroadcast(intent);
    }
}
