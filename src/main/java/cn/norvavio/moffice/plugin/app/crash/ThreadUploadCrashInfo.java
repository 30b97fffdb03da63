package cn.norvavio.moffice.plugin.app.crash;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.norvavio.moffice.util.CommonLogger;

import java.util.HashMap;
import java.util.Map;

/**
 * Posts one crash report (and the file attached to it) to the crash server on its own thread, then
 * tells the callback on the main thread, whatever the outcome.
 */
public class ThreadUploadCrashInfo extends Thread {

    public interface IUploadCallback {
        /**
         * info is the path of the attached file, or null.
         */
        void onFinish(String info);
    }

    private final String url;
    private final String content;
    private final String attachFile;
    private final IUploadCallback callback;

    public ThreadUploadCrashInfo(String url, String content, String attachFile, IUploadCallback callback) {
        this.url = url;
        this.content = content;
        this.attachFile = attachFile;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            Map<String, String> params = new HashMap<>();
            params.put("content", content);
            Map<String, String> files = new HashMap<>();
            if (!TextUtils.isEmpty(attachFile)) {
                files.put("file", attachFile);
            }
            String result = HttpPostUploadUtil.formUpload(url, params, files);
            CommonLogger.i("CrashLogSenderService", "crash info uploaded: " + result);
        } catch (Throwable e) {
            CommonLogger.w("CrashLogSenderService", "crash info upload failed", e);
        } finally {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onFinish(attachFile);
                }
            });
        }
    }
}
