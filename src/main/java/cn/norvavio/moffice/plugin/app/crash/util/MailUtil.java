package cn.norvavio.moffice.plugin.app.crash.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.List;

public final class MailUtil {

    private MailUtil() {
        throw new RuntimeException("cannot invoke");
    }

    /**
     * The apps that can handle the mail intent; empty when there is none.
     */
    public static List<ResolveInfo> prepareMailApps(Context context, Intent intent) {
        return context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
    }
}
