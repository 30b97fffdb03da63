/*
 * Loads an image on a background thread and caches it on disk under a name derived from its URL.
 * It decodes the file into a Bitmap for a weakly held ImageLoadCallback. A cached file is reused
 * without touching the network; otherwise the download is written to a temporary file that is then
 * renamed into place. No network, blank arguments, an I/O error or a failed rename each end with
 * the callback receiving null.
 */
package com.norvavio.woa.sdk.binding.task;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import cn.norvavio.dns.MD5;

import com.norvavio.woa.lib.utils.WNetworkUtil;
import com.norvavio.woa.lib.wlog.WLog;
import com.norvavio.woa.sdk.login.utils.UrlConnectionUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

public class ImageLoadTask extends AsyncTask<String, Void, Bitmap> {

    private static final String TAG = "ImageLoadTask";
    private final WeakReference<ImageLoadCallback> mCallback;

    public ImageLoadTask(ImageLoadCallback callback) {
        this.mCallback = new WeakReference<>(callback);
    }

    /**
     * Without a network the executor is skipped and null is reported at once, on the calling
     * thread.
     */
    public final void doPostExecute(String... params) {
        if (WNetworkUtil.isNetworkAvailable()) {
            executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
        } else {
            this.onFinished(null);
        }
    }

    @Override
    protected Bitmap doInBackground(String... objects) {
        // objects[0] is the image URL and objects[1] the cache directory.
        String url = objects[0];
        String dirName = objects[1];
        InputStream inputStream = null;
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(dirName)) {
            WLog.debugLog("login-task-ImageLoadTask", "illegal param");
            return null;
        }

        try {
            // The cache name depends on the URL alone, so a repeat request finds the file an
            // earlier request wrote.
            String cacheFileName = MD5.getMD5(url) + ".png";
            File cacheFile = new File(dirName, cacheFileName);
            // An existing cache file is trusted as complete, because it only appears through the
            // rename after a full write.
            if (!cacheFile.exists()) {
                inputStream = UrlConnectionUtils.get(url, null);
                // The download goes to a temporary file first so the cache file only appears
                // once the whole image has been written.
                File tempFile = new File(dirName, cacheFileName + ".tmp");
                // try-with-resources closes the output stream before the rename, so every byte is
                // in the temp file when it moves.
                try (FileOutputStream fileOutputStream = new FileOutputStream(tempFile)) {
                    byte[] buffer = new byte[1024];
                    int length;
                    while ((length = inputStream.read(buffer)) > 0) {
                        fileOutputStream.write(buffer, 0, length);
                    }
                }
                // When the rename fails, the partial temp file is removed and no bitmap is
                // produced.
                if (!tempFile.renameTo(cacheFile)) {
                    tempFile.delete();
                    return null;
                }
            }
            // decodeFile returns null for data it cannot decode, and that null is passed on to the
            // callback.
            Bitmap b = BitmapFactory.decodeFile(cacheFile.getAbsolutePath());
            return b;
        } catch (IOException e) {
            WLog.debugLog("login-task-ImageLoadTask", Log.getStackTraceString(e));
            return null;
        } finally {
            // The download stream is opened outside the try-with-resources, so it is closed here;
            // a close failure is only logged.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    WLog.debugLog("login-task-ImageLoadTask", Log.getStackTraceString(e));
                }
            }
        }
    }


    @Override
    protected void onPostExecute(Bitmap bitmap) {
        super.onPostExecute(bitmap);
        // onPostExecute runs on the main thread, so the callback is invoked there.
        this.onFinished(bitmap);
    }

    void onFinished(@Nullable Bitmap bitmap) {
        ImageLoadCallback callback = this.mCallback.get();
        // A collected callback means nobody is listening, and the bitmap is dropped.
        if(callback == null) {
            return;
        }
        callback.onLoadFinished(bitmap);
    }
}
