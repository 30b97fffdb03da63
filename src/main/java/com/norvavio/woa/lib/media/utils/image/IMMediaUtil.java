/*
 * Static media helpers for the message kit, with no shared state. MIME checks lower-case the type
 * first. The file-based checks rely on getMimeType, which returns "" rather than null.
 * createMediaInfo ties the parts together: it fills path, name, size and type from the file, then
 * asks getImageWidthHeight or getVideoSize for the displayed size, so both report width and height
 * after rotation. Uri helpers either resolve a real path (getPath) or copy the content into the
 * cache (copyFileToCache). Read failures in the video and copy helpers are logged and answered
 * with 0, {0, 0}, null or "" rather than thrown.
 */
package com.norvavio.woa.lib.media.utils.image;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.norvavio.woa.lib.media.utils.WMediaUtil;
import com.norvavio.woa.lib.media.utils.WReleaseUtil;
import com.norvavio.woa.lib.media.utils.mime.MimeFetcher;
import com.norvavio.woa.lib.utils.WAppRuntime;
import com.norvavio.woa.lib.utils.WCachePathUtil;
import com.norvavio.woa.lib.utils.WFileUtil;
import com.norvavio.woa.lib.wlog.WLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import static com.norvavio.woa.lib.media.utils.MediaUtilsContractKt.IM_MEDIA_UTIL;

/**
 * Media helpers of the message kit: MIME types, files behind Uris, picture and video sizes, video
 * frames and durations, output names and directories.
 */
public final class IMMediaUtil {

    private static final String TAG = IM_MEDIA_UTIL;

    private IMMediaUtil() {
    }

    // ---- MIME types ----

    /** The MIME type from the file's content (falling back to its name), "" when unknown. */
    public static String getMimeType(File file) {
        return file == null ? "" : MimeFetcher.INSTANCE.fetch(file);
    }

    public static String getMimeType(String filePath) {
        return TextUtils.isEmpty(filePath) ? "" : getMimeType(new File(filePath));
    }

    public static boolean isImageType(String mimeType) {
        return WMediaUtil.isImageType(mimeType);
    }

    public static boolean isVideo(String mimeType) {
        // Case-insensitive, so "VIDEO/MP4" counts; null or "" gives false.
        return !TextUtils.isEmpty(mimeType) && mimeType.toLowerCase(Locale.ROOT).startsWith("video/");
    }

    /**
     * True for picture types that are turned into JPEG/PNG before sending (HEIC, HEIF, BMP, TIFF,
     * WebP, ...): every image type except JPEG, PNG and GIF.
     */
    public static boolean isNeedConvertFormat(String mimeType) {
        // isImageType also rejects null and "", so mimeType cannot be null on the next line.
        if (!isImageType(mimeType)) {
            return false;
        }
        String mime = mimeType.toLowerCase(Locale.ROOT);
        // Both "image/jpeg" and the spelling "image/jpg" count as JPEG; types such as "image/heic"
        // or "image/webp" return true.
        return !(mime.equals("image/jpeg") || mime.equals("image/jpg") || mime.equals("image/png")
                || mime.equals("image/gif"));
    }

    public static boolean isGifFile(File file) {
        return "image/gif".equals(getMimeType(file));
    }

    public static boolean isGifFile(String filePath) {
        return "image/gif".equals(getMimeType(filePath));
    }

    public static boolean isBMP(File file) {
        String mime = getMimeType(file);
        // Accepts either of the two names under which a BMP type can be reported.
        return "image/bmp".equals(mime) || "image/x-ms-bmp".equals(mime);
    }

    public static boolean isBMP(String filePath) {
        return !TextUtils.isEmpty(filePath) && isBMP(new File(filePath));
    }

    // ---- files and Uris ----

    /** The local file behind the Uri (content is copied to the cache when it has no path), or null. */
    public static File getFile(Context context, Uri uri) {
        return WFileUtil.getFile(context, uri);
    }

    /**
     * The file system path behind a file, media or document Uri, or null when the Uri has none
     * (then copy it with {@link #copyFileToCache}).
     */
    @SuppressLint("NewApi")
    public static String getPath(Context context, Uri uri) {
        if (context == null || uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        // A Uri with no scheme is treated like a file Uri, so "/sdcard/a.jpg" parsed as a Uri
        // returns that path.
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        if (!ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            return null;
        }
        // A document id's form depends on the provider authority, so each known authority is
        // decoded separately; any other authority gives null.
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String authority = uri.getAuthority();
            String docId = DocumentsContract.getDocumentId(uri);
            if ("com.android.externalstorage.documents".equals(authority)) {
                // An id "primary:DCIM/a.jpg" splits into "primary" and "DCIM/a.jpg", and the
                // second part is placed under the external storage directory; any other volume
                // name gives null.
                String[] split = docId.split(":");
                if (split.length > 1 && "primary".equalsIgnoreCase(split[0])) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
                return null;
            }
            if ("com.android.providers.downloads.documents".equals(authority)) {
                // A "raw:" id already holds the path after its four-character prefix. Otherwise
                // the id must parse as a number, which is used as the row id in public downloads;
                // anything else gives null.
                if (docId.startsWith("raw:")) {
                    return docId.substring(4);
                }
                try {
                    Uri contentUri = ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId));
                    return queryDataColumn(context, contentUri, null, null);
                } catch (NumberFormatException e) {
                    return null;
                }
            }
            if ("com.android.providers.media.documents".equals(authority)) {
                String[] split = docId.split(":");
                if (split.length < 2) {
                    return null;
                }
                Uri contentUri;
                // The part before the colon picks the MediaStore table, so "image:42" queries
                // Images for _ID 42; an unknown kind falls back to the external Files table.
                switch (split[0]) {
                    case "image":
                        contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                        break;
                    case "video":
                        contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                        break;
                    case "audio":
                        contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                        break;
                    default:
                        contentUri = MediaStore.Files.getContentUri("external");
                        break;
                }
                return queryDataColumn(context, contentUri, MediaStore.MediaColumns._ID + "=?", new String[]{split[1]});
            }
            return null;
        }
        // Any other content Uri is asked for its DATA column directly.
        return queryDataColumn(context, uri, null, null);
    }

    /**
     * Reads only the first row's DATA column. An empty value, a missing column, a null cursor or
     * any exception gives null.
     */
    private static String queryDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String[] projection = {MediaStore.MediaColumns.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                if (index != -1) {
                    String path = cursor.getString(index);
                    return TextUtils.isEmpty(path) ? null : path;
                }
            }
        } catch (Exception e) {
            WLog.log(TAG, "queryDataColumn: " + e);
        }
        return null;
    }

    /**
     * Copies what the Uri points at into the cache directory {@code dirName} under its display name
     * and returns the copy's path; "" when it can't be read or written.
     */
    public static String copyFileToCache(Uri uri, String dirName) {
        // Uses the application context from WAppRuntime, not a caller's context; without it, the
        // result is "".
        Context context = WAppRuntime.getApplication();
        if (context == null || uri == null) {
            return "";
        }
        ContentResolver resolver = context.getContentResolver();
        String name = displayName(context, uri);
        // Without a display name, the current time in ms is used as the file name, with no
        // extension.
        if (TextUtils.isEmpty(name)) {
            name = System.currentTimeMillis() + "";
        }
        // A null or empty dirName falls back to "file" under the file cache root.
        File dir = new File(WCachePathUtil.getFileCacheRootDir(context), TextUtils.isEmpty(dirName) ? "file" : dirName);
        if (!dir.exists() && !dir.mkdirs()) {
            return "";
        }
        // An existing file of the same name is overwritten, since FileOutputStream truncates it on
        // opening.
        File dest = new File(dir, name);
        InputStream in = null;
        OutputStream out = null;
        try {
            in = resolver.openInputStream(uri);
            if (in == null) {
                return "";
            }
            out = new FileOutputStream(dest);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            out.flush();
            return dest.getAbsolutePath();
        } catch (IOException | SecurityException e) {
            WLog.log(TAG, "copyFileToCache failed: " + e);
            // A failed copy deletes the partial file, so no truncated copy stays under that name.
            dest.delete();
            return "";
        } finally {
            WReleaseUtil.close(in);
            WReleaseUtil.close(out);
        }
    }

    private static String displayName(Context context, Uri uri) {
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                    if (index != -1) {
                        String name = cursor.getString(index);
                        if (!TextUtils.isEmpty(name)) {
                            // getName keeps only the last segment, so a display name "a/b.jpg"
                            // becomes "b.jpg" and the copy lands directly in the target directory.
                            return new File(name).getName();
                        }
                    }
                }
            } catch (Exception e) {
                WLog.log(TAG, "displayName: " + e);
            }
        }
        // Non-content Uris, and content Uris whose query yields no name, fall back to the last
        // path segment.
        String last = uri.getLastPathSegment();
        return last == null ? null : new File(last).getName();
    }

    /** A MediaInfo for a local file: path, name, size, MIME type and, for pictures and videos, the pixel size. */
    public static MediaInfo createMediaInfo(File file, Uri uri) {
        MediaInfo info = new MediaInfo();
        info.uri = uri;
        // A null file still gives a MediaInfo carrying the Uri; no other field is set here.
        if (file == null) {
            return info;
        }
        info.path = file.getAbsolutePath();
        info.name = file.getName();
        info.size = file.length();
        info.contentType = getMimeType(file);
        if (isImageType(info.contentType)) {
            int[] size = getImageWidthHeight(info.path);
            info.width = size[0];
            info.height = size[1];
        } else if (isVideo(info.contentType)) {
            // Only videos get a duration; for types that are neither image nor video, width and
            // height are not set here.
            int[] size = getVideoSize(file);
            info.width = size[0];
            info.height = size[1];
            info.duration = getVideoDuration(file);
        }
        return info;
    }

    // ---- pictures ----

    /** {width, height} of the picture as shown (EXIF rotation applied); {0, 0} when unreadable. */
    public static int[] getImageWidthHeight(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return new int[]{0, 0};
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // inJustDecodeBounds reads only the header, so outWidth and outHeight are filled without
        // allocating pixels. They are -1 when decoding fails, and the max calls below turn that
        // into 0.
        com.norvavio.woa.lib.media.utils.WCompressUtil.decodeFile(filePath, options);
        int width = Math.max(options.outWidth, 0);
        int height = Math.max(options.outHeight, 0);
        int rotation = 0;
        try {
            rotation = new androidx.exifinterface.media.ExifInterface(filePath).getRotationDegrees();
        } catch (IOException | RuntimeException ignore) {
            // no EXIF data
        }
        // A 90 or 270 degree EXIF rotation swaps the sides: a 4000x3000 image tagged 90 reports
        // {3000, 4000}.
        if (rotation == 90 || rotation == 270) {
            return new int[]{height, width};
        }
        return new int[]{width, height};
    }

    /** Writes the bitmap into {@code dir} as {@code fileName} (PNG for a .png name, else JPEG 90); the path, or null. */
    public static String saveBitmap(Bitmap bitmap, String dir, String fileName) {
        if (bitmap == null || bitmap.isRecycled() || TextUtils.isEmpty(dir) || TextUtils.isEmpty(fileName)) {
            return null;
        }
        File folder = new File(dir);
        if (!folder.exists() && !folder.mkdirs()) {
            return null;
        }
        File out = new File(folder, fileName);
        // The format follows the name only: "a.PNG" is written as PNG, and "a.webp" is written as
        // JPEG at quality 90.
        boolean png = fileName.toLowerCase(Locale.ROOT).endsWith(".png");
        OutputStream os = null;
        try {
            os = new FileOutputStream(out);
            if (!bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, os)) {
                return null;
            }
            os.flush();
            return out.getAbsolutePath();
        } catch (IOException e) {
            WLog.log(TAG, "saveBitmap failed: " + e);
            return null;
        } finally {
            WReleaseUtil.close(os);
        }
    }

    // ---- videos ----

    /** The video's length in ms, 0 when it can't be read. */
    public static long getVideoDuration(File file) {
        return file == null ? 0 : getVideoDuration(file.getAbsolutePath());
    }

    public static long getVideoDuration(String path) {
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
            return 0;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // setDataSource throws a RuntimeException on unreadable media, and Long.parseLong
            // throws NumberFormatException on a non-numeric value; both land in the catch and give
            // 0.
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return TextUtils.isEmpty(duration) ? 0 : Long.parseLong(duration);
        } catch (RuntimeException e) {
            WLog.log(TAG, "getVideoDuration: " + e);
            return 0;
        } finally {
            // Released in finally, whether the read worked or not.
            releaseQuietly(retriever);
        }
    }

    /** {width, height} of the video as shown (rotation applied); {0, 0} when unreadable. */
    public static int[] getVideoSize(File file) {
        if (file == null || !file.isFile()) {
            return new int[]{0, 0};
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file.getAbsolutePath());
            int width = parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            int height = parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            // A rotation of 90 or 270 swaps the sides, so a 1920x1080 clip with rotation 90
            // reports {1080, 1920}; missing or non-numeric values count as 0 through parseInt.
            int rotation = parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
            if (rotation == 90 || rotation == 270) {
                return new int[]{height, width};
            }
            return new int[]{width, height};
        } catch (RuntimeException e) {
            WLog.log(TAG, "getVideoSize: " + e);
            return new int[]{0, 0};
        } finally {
            releaseQuietly(retriever);
        }
    }

    /**
     * A frame of the video near {@code timeUs} microseconds, from the Uri or else the file; null
     * when neither can be read.
     */
    public static Bitmap getVideoThumbnail(Context context, Uri uri, File file, String mimeType, long timeUs) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // The Uri is used when a context is given; the file is read only when there is no Uri
            // or no context.
            if (uri != null && context != null) {
                retriever.setDataSource(context, uri);
            } else if (file != null) {
                retriever.setDataSource(file.getAbsolutePath());
            } else {
                return null;
            }
            // OPTION_CLOSEST_SYNC takes the sync frame nearest timeUs; if that gives null,
            // getFrameAtTime() with no arguments asks for a representative frame.
            Bitmap frame = retriever.getFrameAtTime(timeUs, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            return frame != null ? frame : retriever.getFrameAtTime();
        } catch (RuntimeException e) {
            WLog.log(TAG, "getVideoThumbnail(" + mimeType + "): " + e);
            // If reading through the Uri fails and a real file exists, the method retries once
            // with the file alone; the retry passes a null uri, so this branch cannot recurse
            // again.
            if (uri != null && file != null && file.isFile()) {
                return getVideoThumbnail(null, null, file, mimeType, timeUs);
            }
            return null;
        } finally {
            releaseQuietly(retriever);
        }
    }

    private static int parseInt(String value) {
        try {
            // trim allows padded numbers; null, "" or a non-number gives 0.
            return TextUtils.isEmpty(value) ? 0 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static void releaseQuietly(MediaMetadataRetriever retriever) {
        try {
            // Any exception from release is dropped, so the finally blocks that call this never
            // replace the caller's result.
            retriever.release();
        } catch (Exception ignore) {
            // nothing more to do
        }
    }

    // ---- output names and directories ----

    /** A name such as "IMG_20240101_120000_123.jpg" ("VID_" for videos, "FILE_" otherwise) for now. */
    public static String generateOutputFileName(String mimeType) {
        return generateOutputFileName(mimeType, System.currentTimeMillis());
    }

    /** A name such as "IMG_20240101_120000_123.jpg" for the given time. */
    public static String generateOutputFileName(String mimeType, long timestamp) {
        String prefix = isImageType(mimeType) ? "IMG_" : isVideo(mimeType) ? "VID_" : "FILE_";
        String ext = extensionOf(mimeType);
        // A new formatter is made on each call; it uses the device's default time zone, and
        // Locale.US keeps the digits ASCII.
        String time = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date(timestamp));
        // A type with no known extension, such as "", gives a name with no dot: the prefix plus
        // the time.
        return prefix + time + (TextUtils.isEmpty(ext) ? "" : "." + ext);
    }

    private static String extensionOf(String mimeType) {
        if (TextUtils.isEmpty(mimeType)) {
            return "";
        }
        String mime = mimeType.toLowerCase(Locale.ROOT);
        // JPEG is fixed to "jpg" before MimeTypeMap is asked.
        if (mime.equals("image/jpeg") || mime.equals("image/jpg")) {
            return "jpg";
        }
        String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(mime);
        if (TextUtils.isEmpty(ext)) {
            // Otherwise the subtype is used as it stands: "image/x-foo" gives "x-foo", and a
            // string without a slash gives "".
            int slash = mime.indexOf('/');
            ext = slash >= 0 ? mime.substring(slash + 1) : "";
        }
        return ext;
    }

    /** A file in {@code dir} named {@code fileName}, or "name (1).ext", ... when taken; the dir is made. */
    public static File createOutputFile(File dir, String fileName) {
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, fileName);
        // A free name is returned as it is; only the directory is created, never the file.
        if (!file.exists()) {
            return file;
        }
        int dot = fileName.lastIndexOf('.');
        // dot > 0 keeps a name with a leading dot whole: a taken ".nomedia" becomes ".nomedia
        // (1)", while a taken "a.jpg" becomes "a (1).jpg", then "a (2).jpg".
        String base = dot > 0 ? fileName.substring(0, dot) : fileName;
        String ext = dot > 0 ? fileName.substring(dot) : "";
        // Counts up, with no upper bound, until a name is free.
        for (int i = 1; ; i++) {
            File candidate = new File(dir, base + " (" + i + ")" + ext);
            if (!candidate.exists()) {
                return candidate;
            }
        }
    }

    /** Where compressed pictures and video covers go (the raw image cache). */
    public static String getCompressImageTarget() {
        return WCachePathUtil.getImageRawDir(WAppRuntime.getApplication());
    }

    /** Where pictures converted for sending go; made when missing. */
    public static File getSharingDirectory() {
        File dir = new File(WCachePathUtil.getImageCacheRootDir(WAppRuntime.getApplication()), "sharing");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
