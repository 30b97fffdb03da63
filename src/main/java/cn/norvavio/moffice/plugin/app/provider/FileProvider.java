package cn.norvavio.moffice.plugin.app.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Locale;

/**
 * Shares this app's files with other apps as content://authority/root/absolute/path. The files
 * are served read-only, or writable when opened with "w".
 */
public class FileProvider extends ContentProvider {
    private static final String ROOT = "root";

    /**
     * A null ProviderInfo means no provider is declared for the authority, so getUriForFile fails
     * before building a Uri.
     */
    private static void checkProvider(Context context, String authority) {
        ProviderInfo info = context.getPackageManager().resolveContentProvider(authority, 0);
        if (info == null) {
            throw new ProviderNotFoundException("no provider for authority " + authority);
        }
    }

    public static Uri getUriForFile(Context context, String authority, File file) {
        checkProvider(context, authority);
        // Uri.encode keeps slashes but escapes other characters, and substring(1) drops the
        // leading slash. For example, "/sdcard/a b.doc" becomes /root/sdcard/a%20b.doc.
        return new Uri.Builder().scheme("content").authority(authority)
                .appendPath(ROOT).appendEncodedPath(Uri.encode(file.getAbsolutePath(), "/").substring(1))
                .build();
    }

    /**
     * The file a Uri of this provider names; null for any other Uri.
     */
    public static File getFileForUri(Context context, String authority, Uri uri) {
        if (!TextUtils.equals(authority, uri.getAuthority())) {
            return null;
        }
        String path = uri.getPath();
        String prefix = "/" + ROOT + "/";
        if (path == null || !path.startsWith(prefix)) {
            return null;
        }
        // getPath is decoded, and cutting prefix length minus one keeps the slash: "/root/sdcard/a
        // b.doc" yields "/sdcard/a b.doc".
        return new File(path.substring(prefix.length() - 1));
    }

    private File fileOf(Uri uri) throws FileNotFoundException {
        // Passing the Uri's own authority makes the authority check pass, so only the root prefix
        // filters.
        File file = getFileForUri(getContext(), uri.getAuthority(), uri);
        if (file == null) {
            throw new FileNotFoundException(String.valueOf(uri));
        }
        return file;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        File file = getFileForUri(getContext(), uri.getAuthority(), uri);
        if (file == null) {
            return null;
        }
        // A single row with the file name and its length, which is 0 for a missing file.
        MatrixCursor cursor = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE}, 1);
        cursor.addRow(new Object[]{file.getName(), file.length()});
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        String name = uri.getLastPathSegment();
        // The extension is the text after the last dot, lower-cased so "A.DOCX" matches "docx". No
        // dot or an unknown extension falls back to the generic binary type.
        int dot = name == null ? -1 : name.lastIndexOf('.');
        if (dot >= 0) {
            String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase(Locale.ROOT));
            if (type != null) {
                return type;
            }
        }
        return "application/octet-stream";
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // Any mode with "w" opens read-write and creates the file, with "t" adding truncation and
        // "a" appending. For example, "rwt" gives read-write, create and truncate, while "r" or
        // null opens read-only.
        int fileMode = mode != null && mode.contains("w")
                ? ParcelFileDescriptor.MODE_READ_WRITE | ParcelFileDescriptor.MODE_CREATE
                        | (mode.contains("t") ? ParcelFileDescriptor.MODE_TRUNCATE : 0)
                        | (mode.contains("a") ? ParcelFileDescriptor.MODE_APPEND : 0)
                : ParcelFileDescriptor.MODE_READ_ONLY;
        return ParcelFileDescriptor.open(fileOf(uri), fileMode);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("No external inserts");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // A foreign Uri or a failed delete reports zero rows.
        File file = getFileForUri(getContext(), uri.getAuthority(), uri);
        return file != null && file.delete() ? 1 : 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("No external updates");
    }
}
