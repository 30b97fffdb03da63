package cn.norvavio.moffice.plugin.app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.text.TextUtils;

import cn.norvavio.moffice.open.sdk.interf.function.BiConsumer;
import cn.norvavio.moffice.open.sdk.interf.function.Pair;
import cn.norvavio.moffice.plugin.app.persistent.PersistentPublicKeys;
import cn.norvavio.moffice.plugin.app.persistent.PersistentsMgr;
import cn.norvavio.moffice.plugin.app.provider.MofficeFileProvider;

import java.io.File;

/**
 * Hands a document to the full office app when it is installed on the device.
 */
public final class JumpWpsUtil {
    public static final String WPS_PACKAGE = "cn.norvavio.moffice_eng";

    private JumpWpsUtil() {
        throw new RuntimeException("cannot invoke");
    }

    private static PackageInfo wpsPackage(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(WPS_PACKAGE, 0);
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean isWpsInstalled(Context context) {
        return wpsPackage(context) != null;
    }

    /**
     * Who asked to open the document: the "intent_caller" extra, else the calling package, else
     * this app.
     */
    public static String getIntentCaller(Context context) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            String caller = activity.getIntent() == null ? null : activity.getIntent().getStringExtra("intent_caller");
            if (TextUtils.isEmpty(caller)) {
                caller = activity.getCallingPackage();
            }
            if (!TextUtils.isEmpty(caller)) {
                return caller;
            }
        }
        return context.getPackageName();
    }

    /**
     * Opens the file in the office app if it is installed and takes it; reports the hand-off
     * (path, (package, version)) to onJumped. False when the document stays here.
     */
    public static boolean jumpToWps(Context context, String filePath, String intentCaller,
                                    BiConsumer<String, Pair<String, String>> onJumped) {
        PackageInfo info = wpsPackage(context);
        if (info == null || TextUtils.isEmpty(filePath)) {
            return false;
        }
        Uri uri = MofficeFileProvider.getUriForFileCompat(context, new File(filePath).getAbsolutePath());
        if (uri == null) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, context.getContentResolver().getType(uri));
        intent.setPackage(WPS_PACKAGE);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("intent_caller", intentCaller);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            return false;
        }
        if (onJumped != null) {
            onJumped.accept(filePath, Pair.of(WPS_PACKAGE, info.versionName));
        }
        return true;
    }

    /**
     * Tells the engine view whether it may offer to continue in the office app.
     */
    public static void checkWpsShareParams(Activity activity) {
        PersistentsMgr.get().putBoolean(PersistentPublicKeys.KEY_WPS_INSTALLED, isWpsInstalled(activity));
    }
}
