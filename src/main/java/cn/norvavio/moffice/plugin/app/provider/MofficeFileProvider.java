/*
 * Maps between file paths and Uris through the app's FileProvider, whose authority is the package
 * name plus a fixed suffix. getFileForUri resolves file-scheme Uris directly and passes others to
 * FileProvider. getUriForFile returns a plain file Uri below Android N and a provider Uri from N
 * on, and getUriForFileCompat wraps it with a file-Uri default. Failures are swallowed and come
 * back as null, and a static timestamp limits how often missing-provider errors are logged.
 */
package cn.norvavio.moffice.plugin.app.provider;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import cn.norvavio.moffice.util.CommonLogger;

import java.io.File;
import java.util.List;

public class MofficeFileProvider extends FileProvider {

    /**
     * Minimum time, 3000 ms, between two logged ProviderNotFoundException failures;
     * sLastToastStamp holds when the last one was logged.
     */
    private static final long TOAST_GAP = 3 * 1000;
    private static long sLastToastStamp = 0;

    public static String getAuthority(Context context) {
        return context.getPackageName() + ".wps.lite.fileprovider";
    }

    /**
     * Any parse or lookup exception is printed and yields null, so callers must check the result.
     */
    public static File getFileForUri(Context context, String path) {
        File result = null;
        try {
            Uri uri = Uri.parse(path);
            if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
                result = new File(uri.getPath());
            } else {
                String authority = getAuthority(context);
                result = FileProvider.getFileForUri(context, authority, uri);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static Uri getUriForFile(Context context, String path) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return Uri.fromFile(new File(path));
        }
        Uri uri = null;
        try {
            File file = new File(path);
            uri = FileProvider.getUriForFile(context,
                    getAuthority(context),
                    file);
        } catch (Exception e) {
            if (e instanceof ProviderNotFoundException) {
                // Example: a ProviderNotFoundException 1200 ms after the last logged one returns
                // null without logging, while one at 3500 ms updates the stamp and is logged.
                // Other exceptions are always logged.
                if (System.currentTimeMillis() - sLastToastStamp < TOAST_GAP) {
                    return uri;
                }
                sLastToastStamp = System.currentTimeMillis();
            }
            CommonLogger.e("", "error get uri from file: " + path, e);

        }
        return uri;
    }

    /**
     * On N and later the file Uri is replaced by getUriForFile's result, which is null when that
     * method caught an error, so this can still return null.
     */
    public static Uri getUriForFileCompat(Context context, String path) {
        Uri uri = Uri.fromFile(new File(path));
        try {
            if (isAndroidN()) {
                uri = MofficeFileProvider.getUriForFile(context, path);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return uri;
    }

    public static boolean isAndroidN() {
        // Also true when the build codename is "N", as on a preview build whose SDK_INT is still
        // lower.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N || "N".equals(Build.VERSION.CODENAME);
    }

    /**
     * True when path starts with the internal path (if that is non-empty) or with any entry of
     * externSdcardPaths; e.g. "/storage/a/b.doc" matches internal "/storage/a".
     */
    public static boolean isRemovablePathFile(String path, String internalSdcardPath, List<String> externSdcardPaths) {
        if (!TextUtils.isEmpty(internalSdcardPath) && path.startsWith(internalSdcardPath)) {
            return true;
        }
        for (String sdcardPath : externSdcardPaths) {
            if (path.startsWith(sdcardPath)) {
                return true;
            }
        }
        return false;
    }
}
