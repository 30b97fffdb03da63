/*
 * Turns an open request into a path the engine can read, trying the cheap sources before copying
 * anything. load(Intent) prefers a FILEPATH extra and otherwise passes the intent's data Uri to
 * load(Uri, String). That method returns file paths and schemeless paths as they are, then a file
 * of this app's provider, and only then copies the stream into the cache. The error field keeps
 * the last failure until another failure replaces it, so read it right after a null result.
 */
package cn.norvavio.moffice.sdk.launcher;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.text.TextUtils;

import cn.norvavio.moffice.plugin.app.provider.MofficeFileProvider;
import cn.norvavio.moffice.plugin.app.util.FileUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;

/**
 * Resolves the document an intent or Uri names to a local file: a file: Uri or a file of this
 * app's provider directly, any other content: Uri as a copy in the cache ("wps_lite_open").
 * A failure leaves the path null and its cause in getError.
 */
public class FileLoader {
    private final Context context;
    private Throwable error;
    private String permission = "";

    public FileLoader(Context context) {
        this.context = context;
    }

    public String load(Intent intent) {
        // An explicit path wins over the data Uri and is returned without being checked.
        String path = intent.getStringExtra("FILEPATH");
        if (!TextUtils.isEmpty(path)) {
            return path;
        }
        Uri uri = intent.getData();
        if (uri == null) {
            error = new FileNotFoundException("intent carries no document");
            return null;
        }
        return load(uri, intent.getType());
    }

    public String load(Uri uri, String mimeType) {
        try {
            if (uri == null) {
                throw new FileNotFoundException("no uri");
            }
            // A Uri with no scheme is also taken as a plain path.
            if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()) || uri.getScheme() == null) {
                return uri.getPath();
            }
            File own = MofficeFileProvider.getFileForUri(context, uri.toString());
            if (own != null && own.exists()) {
                return own.getAbsolutePath();
            }
            // Set only when a copy is about to be made, so file and provider paths leave the
            // earlier value in place.
            permission = context.checkCallingOrSelfUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    == android.content.pm.PackageManager.PERMISSION_GRANTED ? "granted" : "not granted";
            File dir = new File(context.getCacheDir(), "wps_lite_open");
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new FileNotFoundException("cannot create " + dir);
            }
            // displayName keeps only the last part of the name, so the copy lands inside dir, and
            // two documents with the same name share one destination path.
            File dest = new File(dir, displayName(uri));
            InputStream in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                throw new FileNotFoundException("cannot open " + uri);
            }
            FileUtil.transferInputStreamToFile(in, dest);
            return dest.getAbsolutePath();
        } catch (Throwable e) {
            error = e;
            return null;
        }
    }

    private String displayName(Uri uri) {
        String name = null;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                name = cursor.getString(0);
            }
        } catch (Exception ignored) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if (TextUtils.isEmpty(name)) {
            name = uri.getLastPathSegment();
        }
        // Uses "document" when neither the provider nor the Uri gives a name.
        return TextUtils.isEmpty(name) ? "document" : new File(name).getName();
    }

    public Throwable getError() {
        return error;
    }

    /**
     * Whether read access to the last content Uri was granted, for the statistics.
     */
    public String getPermission() {
        return permission;
    }
}
