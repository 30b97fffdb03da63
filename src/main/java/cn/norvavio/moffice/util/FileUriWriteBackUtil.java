/*
 * Keeps one local file path paired with the Uri it was opened from, and copies the local file back
 * to that Uri after the file changes. setCurFileUri records the pair and drops any watcher.
 * observerFileChange then checks write permission, hashes the file and starts a FileObserver. When
 * that observer sees a MODIFY followed by a CLOSE_WRITE, it runs writeBack on a worker thread.
 * writeBack skips the copy when the SHA-1 matches the last recorded one and otherwise copies by
 * the Uri scheme. All state is static, so only one path is tracked at a time.
 */
package cn.norvavio.moffice.util;

import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.FileObserver;
import android.os.ParcelFileDescriptor;
import android.os.ParcelFileDescriptor.AutoCloseOutputStream;
import android.os.Process;
import android.text.TextUtils;

import cn.norvavio.moffice.plugin.app.PluginApp;
import cn.norvavio.moffice.plugin.app.parser.KThread;
import cn.norvavio.moffice.plugin.app.parser.SHA1Util;
import cn.norvavio.moffice.plugin.app.util.FileUtil;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Objects;

public class FileUriWriteBackUtil {
    /**
     * Hash of the contents last known to match the target Uri; setCurFileUri and cleanCache reset
     * it to null, so a fresh hash will not match it.
     */
    private static String lastFileSha1;
    private static String filePathCache;
    private static Uri fileUriCache;

    /**
     * At most one watcher exists at a time; checkRemoveListener stops and clears it before a new
     * one is made.
     */
    private static FileObserver fileObserver;


    /**
     * Called before a watcher is created and whenever the cached pair changes or is cleared, so an
     * old watcher stops reporting changes for a pair that is no longer current.
     */
    protected static void checkRemoveListener() {
        if (fileObserver != null) {
            fileObserver.stopWatching();
            fileObserver = null;
        }
    }

    public synchronized static void cleanCache() {
        fileUriCache = null;
        filePathCache = null;
        lastFileSha1 = null;
        checkRemoveListener();
    }

    private static void close(Closeable stream) {
        if (stream == null) {
            return;
        }
        try {
            stream.close();
        } catch (IOException e) {
            // ignored
        }
    }

    /**
     * Matches the cached path exactly: after setCurFileUri("/a/b.docx", u), getUri("/a/b.docx")
     * returns u and any other path returns null.
     */
    public synchronized static Uri getUri(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        return Objects.equals(filePath, filePathCache) ? fileUriCache : null;
    }

    /**
     * Returns false when the path has no cached Uri or write permission is denied, and true once
     * watching has started.
     */
    public static boolean observerFileChange(String filePath) {
        checkRemoveListener();
        Uri fileUri = getUri(filePath);
        if (fileUri == null) {
            return false;
        }

        int permission = PluginApp.getInstance().getContext().checkUriPermission(
                fileUri,
                Process.myPid(),
                Process.myUid(),
                Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        if (permission == PackageManager.PERMISSION_DENIED) {
            return false;
        }

        // The baseline hash is taken before watching starts, so a later write that leaves the
        // bytes unchanged is not copied back.
        lastFileSha1 = SHA1Util.sha1File(filePath);
        fileObserver = new FileObserver(filePath, FileObserver.MODIFY | FileObserver.CLOSE_WRITE) {

            private volatile boolean hasChange = false;

            public synchronized boolean isHasChange() {
                return hasChange;
            }

            @Override
            public void onEvent(int event, String path) {
                // Masks off flag bits outside ALL_EVENTS so the switch compares plain event ids.
                int eventId = event & FileObserver.ALL_EVENTS;
                switch (eventId) {
                    case FileObserver.MODIFY:
                        setHasChange(true);
                        break;

                    // A copy happens only after a MODIFY and then a CLOSE_WRITE; closing a file
                    // that was opened for writing but never modified does nothing.
                    case FileObserver.CLOSE_WRITE:
                        if (isHasChange()) {
                            writeBackAsync(filePath);
                            setHasChange(false);
                        }
                        break;

                    default:
                        break;
                }
            }

            public synchronized void setHasChange(boolean hasChange) {
                this.hasChange = hasChange;
            }
        };
        fileObserver.startWatching();
        return true;
    }

    public synchronized static void setCurFileUri(String filePath,
                                                  Uri uri) {
        if (TextUtils.isEmpty(filePath) || uri == null) {
            return;
        }
        fileUriCache = uri;
        filePathCache = filePath;
        lastFileSha1 = null;

        checkRemoveListener();
    }

    /**
     * Returns true without copying when the hash equals lastFileSha1. Returns false when the file
     * is missing, no Uri is cached, the scheme is neither file nor content, or the copy fails.
     * Only a successful copy updates the stored hash.
     */
    protected static boolean writeBack(String filePath) {
        if (!new File(filePath).exists()) {
            return false;
        }
        Uri curFileUri = getUri(filePath);
        if (curFileUri != null) {
            String newFileSha1 = SHA1Util.sha1File(filePath);
            if (TextUtils.equals(newFileSha1, lastFileSha1)) {
                return true;
            }
            String scheme = curFileUri.getScheme();
            boolean written = false;
            if ("file".equals(scheme)) {
                written = writeBackFileUri(filePath, curFileUri);
            } else if ("content".equals(scheme)) {
                written = writeBackContentUri(filePath, curFileUri);
            }
            if (written) {
                lastFileSha1 = newFileSha1;
            }
            return written;
        }
        return false;
    }

    protected static void writeBackAsync(String filePath) {
        KThread.threadExecute(new Runnable() {

            @Override
            public void run() {
                writeBack(filePath);
            }
        });
    }

    /**
     * A denied permission clears the whole cache and stops watching. Any exception while opening
     * or copying is swallowed and gives false. Both streams are closed in the finally block.
     */
    public static boolean writeBackContentUri(String fromFile, Uri toUri) throws SecurityException {
        int permission = PluginApp.getInstance().getContext().checkUriPermission(
                toUri,
                Process.myPid(),
                Process.myUid(),
                Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        if (permission == PackageManager.PERMISSION_DENIED) {
            cleanCache();
            return false;
        }

        FileInputStream input = null;
        AutoCloseOutputStream output = null;
        try {
            input = new FileInputStream(fromFile);
            ParcelFileDescriptor descriptor;
            // on Android Q and later the target is opened with truncation
            if (DeviceUtil.isAndroidQ()) {
                descriptor = PluginApp.getInstance().getContext()
                        .getContentResolver().openFileDescriptor(toUri, "wt");
            } else {
                descriptor = PluginApp.getInstance().getContext()
                        .getContentResolver().openFileDescriptor(toUri, "w");
            }
            // Closing this stream also closes the descriptor it wraps.
            output = new AutoCloseOutputStream(descriptor);
            byte[] buffer = new byte[1024];
            int len = 0;
            // read returns -1 at end of file, which ends the loop.
            while ((len = input.read(buffer)) > 0) {
                output.write(buffer, 0, len);
            }
            output.flush();
            return true;
        } catch (Exception e) {
        } finally {
            close(input);
            close(output);
        }
        return false;
    }


    private static boolean writeBackFileUri(String fromFile, Uri toUri) {
        return FileUtil.copyFile(fromFile, toUri.getPath());
    }
}
