/*
 * Provides static OkHttp helpers for the upgrade SDK, all using one client derived from the web
 * service manager's client with 600-second read and write timeouts and connection retry. GET, JSON
 * POST/PUT and multipart form requests are built through createBuilder, which adds Cookie and
 * client-id headers. Async variants enqueue with a caller Callback, while sync variants return the
 * body text, or an empty string on IOException. download() links a DownloadCallback to a
 * FileCallBack whose AsyncTask streams the body to a file, publishes Progress, and may stop early
 * after a speed check that reads and sets DownloadService's suitable-channel flag.
 */
package com.norvavio.woa.sdk.upgrade.task.service.util;

import android.content.Context;
import android.os.AsyncTask;

import com.norvavio.woa.lib.utils.ThreadManager;
import com.norvavio.woa.lib.wlog.WLog;
import com.norvavio.woa.sdk.net.WWebServiceManager;
import com.norvavio.woa.sdk.upgrade.task.service.DownloadService;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class HttpUtil {

    private static final String TAG = "SdkUpgrade_DownloadService";

    /**
     * GET请求
     *
     * @param url      url
     * @param cookie   cookie
     * @param callBack callBack
     */
    public static Call get(String url, String cookie, Callback callBack) {
        // An empty string, not null, is passed as the client id, so createBuilder still adds an
        // x-woa-client-id header.
        Request.Builder builder = createBuilder(url, cookie, "");
        Request request = builder.build();
        Call mCall = CLIENT.newCall(request);
        // enqueue returns at once; the returned Call lets the caller cancel the request before or
        // during delivery.
        mCall.enqueue(callBack);
        return mCall;
    }


    /**
     * Runs on the calling thread. An IOException gives an empty string, the same as an empty body,
     * and a non-2xx response still returns its body text.
     */
    public static String getNotRetry(String url, String cookie) {
        Request.Builder builder = createBuilder(url, cookie, "");
        Request request = builder.build();
        Call call = CLIENT.newCall(request);
        String result;
        try {
            // 发送同步请求
            String responseStr = call.execute().body().string();

            result = responseStr;
        } catch (IOException e) {
            result = "";
        }
        return result;
    }

    /**
     * A header is skipped only when its value is null; empty strings still add the header with an
     * empty value.
     */
    private static Request.Builder createBuilder(String url, String cookie, String clientId) {
        Request.Builder builder = new Request.Builder()
                .url(url);
        if (cookie != null) {
            builder = builder.addHeader("Cookie", cookie);
        }
        if (clientId != null) {
            builder = builder.addHeader("x-woa-client-id", clientId);
        }
        return builder;
    }

    /**
     * The response, or the failure, goes to the callback on OkHttp's dispatcher thread, not the
     * caller's thread.
     */
    public static void postJson(String url, String content, String cookie,
                                String clientId, Callback callback) {
        RequestBody requestBody = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), content);
        Request request = createBuilder(url, cookie, clientId).post(requestBody).build();
        CLIENT.newCall(request).enqueue(callback);
    }

    public static void putJson(String url, String content, String cookie,
                               String clientId, Callback callback) {
        RequestBody requestBody = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), content);
        Request request = createBuilder(url, cookie, clientId).put(requestBody).build();
        CLIENT.newCall(request).enqueue(callback);
    }

    /**
     * Executes any request on the calling thread, whatever its method; putJson uses it for PUT as
     * well. Returns "" after printing the stack trace on IOException.
     */
    private static String post(Request request) {
        String result;
        Call mCall = CLIENT.newCall(request);
        try {
            // 发送同步请求
            String responseStr = mCall.execute().body().string();

            result = responseStr;
        } catch (IOException e) {
            result = "";
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Each params entry becomes a text part, and the file is added last under the field "file"
     * with its own name and text/plain type. For example, params {id=7} gives parts id then file.
     */
    public static String postForm(String url, Map<String, String> params, File file, String cookie, String clientId) {
        MultipartBody.Builder builder = new MultipartBody.Builder();

        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.addFormDataPart(entry.getKey(), entry.getValue());
        }
        builder.setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("text/plain"), file));

        MultipartBody mRequestBody = builder.build();

        Request request = createBuilder(url, cookie, clientId).post(mRequestBody).build();

        return post(request);
    }

    /**
     * Runs on the calling thread and sends a PUT, since post() only executes the request it is
     * given.
     */
    public static String putJson(String url, String content, String cookie, String clientId) {

        RequestBody requestBody = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), content);

        Request request = createBuilder(url, cookie, clientId).put(requestBody).build();
        return post(request);
    }

    public static String postJson(String url, String content, String cookie, String clientId) {
        RequestBody requestBody = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), content);
        Request request = createBuilder(url, cookie, clientId).post(requestBody).build();
        return post(request);
    }


    /**
     * 下载文件
     *
     * @param url         url
     * @param callBack    callBack
     * @return FileCallBack或者子类
     */
    public static FileCallBack download(String url, String destFileDir, final String destFileName, final DownloadCallback callBack) {
        // Forwards each event to the DownloadCallback; onFailure drops the Call and passes on only
        // the exception.
        FileCallBack fileCallBack = new FileCallBack(destFileDir, destFileName) {
            @Override
            public void onStart() {
                callBack.onStart();
            }

            @Override
            public void onFailure(Call call, IOException e) {
                callBack.onError(e);
            }

            @Override
            public void onSuccess(final File file, Progress progress) {
                callBack.onSuccess(file);
            }

            @Override
            public void onProgress(Progress progress) {
                callBack.onProgress(progress);
            }
        };
        // currCall is set now so cancel() works before any response arrives; onResponse later sets
        // it to the Call OkHttp passes back.
        fileCallBack.currCall = get(url, "", fileCallBack);
        return fileCallBack;
    }

    /**
     * OkHttp Callback whose onResponse starts a DownloadAsync; subclasses supply onStart,
     * onProgress, onSuccess and Callback's onFailure.
     */
    public abstract static class FileCallBack implements Callback {
        private String destFileDir;
        private String destFileName;
        private Call currCall;
        private DownloadAsync downloadAsync;

        /**
         * @param context      用于取得文件存储的目标目录
         * @param destFileName 文件名
         */
        public FileCallBack(Context context, String destFileName) {
            // Files then go under the app's internal files directory.
            this.destFileName = destFileName;
            this.destFileDir = context.getFilesDir().getAbsolutePath();
        }

        public FileCallBack(String destFileDir, String destFileName) {
            this.destFileDir = destFileDir;
            this.destFileName = destFileName;
        }

        public abstract void onProgress(Progress progress);

        public abstract void onStart();

        public abstract void onSuccess(File file, Progress progress);

        @Override
        public void onResponse(Call call, Response response) {
            // If cancel() ran before the response arrived, the body is closed and no task starts,
            // so onStart never fires.
            currCall = call;
            if (currCall.isCanceled()) {
                response.close();
                return;
            }
            onStart();
            downloadAsync = new DownloadAsync(destFileDir, destFileName, currCall);
            // The task runs on the cached thread executor, not AsyncTask's default serial one, so
            // downloads do not wait on other AsyncTasks.
            downloadAsync.executeOnExecutor(ThreadManager.getInstance().cachedThreadExecutor(), response.body());
        }

        /**
         * Cancels both the call and the task; the task gets mayInterruptIfRunning = !b, so passing
         * true does not interrupt the copying thread. Either way the copy loop sees the cancel
         * before writing its next buffer.
         */
        public void cancel(boolean b) {
            if (currCall != null) {
                currCall.cancel();
            }
            if (downloadAsync != null) {
                downloadAsync.cancel(!b);
            }
        }

        /**
         * Status starts as NONE, the int default; DownloadAsync sets LOADING, FINISH, ERROR or
         * CANCELED.
         */
        public class Progress {
            public static final int NONE = 0;
            public static final int WAITING = 1;
            public static final int LOADING = 2;
            public static final int PAUSE = 3;
            public static final int ERROR = 4;
            public static final int FINISH = 5;
            public static final int CANCELED = 6;

            public String tag;
            public String url;
            public int status;
            public long totalSize = 0L;
            public long downloadedSize = 0L;
            public String fileName;
            public String filePath;

            /**
             * Fraction of bytes received, e.g. 512 of 2048 gives 0.25. With totalSize 0 and
             * nothing received it gives NaN, and an unknown length of -1 gives a negative value.
             */
            public float pro() {
                return (float) (downloadedSize * 1.0 / totalSize);
            }
        }

        /**
         * One Progress object is created per run and published again after each buffer, so
         * receivers see that same, changing instance.
         */
        private class DownloadAsync extends AsyncTask<ResponseBody, Progress, Progress> {

            private String destFileDir;
            private String destFileName;
            private Call currCall;

            public DownloadAsync(String destFileDir, String destFileName, Call currCall) {
                this.destFileDir = destFileDir;
                this.destFileName = destFileName;
                this.currCall = currCall;
            }

            @Override
            protected Progress doInBackground(ResponseBody... params) {
                WLog.log(TAG, "DownloadAsync#doInBackground");
                Progress progress = new Progress();

                ResponseBody responseBody = params[0];

                // FileOutputStream replaces any existing file at this path.
                File file = new File(destFileDir + File.separator + destFileName);
                progress.fileName = file.getName();
                progress.filePath = file.getPath();

                // Cancellation is checked before the file is opened; closing the body releases the
                // connection.
                if (isCancelled()) {
                    progress.status = Progress.CANCELED;
                    responseBody.close();
                    return progress;
                } else if (currCall != null && currCall.isCanceled()) {
                    progress.status = Progress.CANCELED;
                    responseBody.close();
                    return progress;
                } else {
                    FileOutputStream outputStream = null;
                    try {
                        progress.status = Progress.LOADING;
                        progress.totalSize = responseBody.contentLength();
                        outputStream = new FileOutputStream(file);
                        InputStream inputStream = responseBody.byteStream();
                        byte[] buffer = new byte[8192];
                        int len;
                        Long speedCheckBeginTime = System.currentTimeMillis();
                        // Threshold in KB per second, compared below against the average speed.
                        Long speedThresholdBylt = 100L;
                        long finishedSize = 0L;
                        while ((len = inputStream.read(buffer)) != -1) {
                            if (isCancelled()) {
                                progress.status = Progress.CANCELED;
                                break;
                            } else if (currCall != null && currCall.isCanceled()) {
                                progress.status = Progress.CANCELED;
                                break;
                            }
                            outputStream.write(buffer, 0, len);
                            finishedSize += len;
                            // 尚未找到合适通道时检测下载速度
                            if (!DownloadService.getNormalIsFindSuitableChannel()) {
                                Long currTimeMillis = System.currentTimeMillis();
                                // 下载超过1s后计算开始以来的平均速度
                                Long currMaxTimeMillis = 1000L;
                                // Checks only after more than 1000 ms, so the whole seconds are at
                                // least 1 and the division is safe. For example, 1500 ms gives 1
                                // s; 150 KB gives 150 and sets the flag true, while 80 KB gives
                                // 80, leaves the flag false and ends the loop with status still
                                // LOADING.
                                if (currTimeMillis - speedCheckBeginTime > currMaxTimeMillis) {
                                    Long nowTimeMillis = (currTimeMillis - speedCheckBeginTime);
                                    Long nowTimeBylt = nowTimeMillis / 1000L;
                                    Long fileSizeKb = finishedSize / 1024L;
                                    Long speedBylt = fileSizeKb / nowTimeBylt;
                                    WLog.log(TAG, "current download speed:" + speedBylt);
                                    if (speedBylt <= speedThresholdBylt) {
                                        DownloadService.setNormalIsFindSuitableChannel(false);
                                        break;
                                    } else {
                                        DownloadService.setNormalIsFindSuitableChannel(true);
                                    }
                                }
                            }
                            // publishProgress delivers to onProgressUpdate on the main thread.
                            progress.downloadedSize = finishedSize;
                            publishProgress(progress);
                        }
                        outputStream.flush();
                        // Only LOADING becomes FINISH, so a cancel from inside the loop stays
                        // CANCELED.
                        if (progress.status == Progress.LOADING) {
                            progress.status = Progress.FINISH;
                        }
                        inputStream.close();
                        outputStream.close();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        progress.status = Progress.ERROR;
                        WLog.log(TAG, "DownloadAsync#doInBackground, file not found.");
                    } catch (IOException e) {
                        e.printStackTrace();
                        progress.status = Progress.ERROR;
                        WLog.log(TAG, "DownloadAsync#doInBackground, " + e.getMessage());
                    } finally {
                        // Runs on success and on each exception, so the body and the file stream
                        // are closed in every path.
                        responseBody.close();
                        if (outputStream != null) {
                            try {
                                outputStream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

                // Also deletes a finished file whenever the flag is still false, such as a
                // download that ended before the first one-second check.
                if (progress.status == Progress.CANCELED || !DownloadService.getNormalIsFindSuitableChannel()) {
                    file.delete();
                    WLog.log(TAG, "DownloadAsync#doInBackground, canceled delete file.");
                }

                return progress;
            }


            /**
             * Runs instead of onPostExecute when the task was cancelled, so neither onSuccess nor
             * onFailure fires.
             */
            @Override
            protected void onCancelled(Progress progress) {
                super.onCancelled(progress);
                WLog.log(TAG, "DownloadAsync#onCancelled");
            }

            @Override
            protected void onProgressUpdate(Progress... values) {
                super.onProgressUpdate(values);
                onProgress(values[0]);
            }

            @Override
            protected void onPostExecute(Progress progress) {
                WLog.log(TAG, "DownloadAsync#onPostExecute");
                super.onPostExecute(progress);
                if (progress.status == Progress.FINISH) {
                    onSuccess(new File(progress.filePath), progress);
                } else if (progress.status == Progress.ERROR) {
                    onFailure(null, new IOException("error"));
                }
            }
        }
    }

    /**
     * newBuilder keeps the shared client's setup and overrides only the timeouts and retry.
     */
    private static final OkHttpClient CLIENT = WWebServiceManager.getClient().newBuilder()
            .writeTimeout(600, TimeUnit.SECONDS)
            .readTimeout(600, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)
            .build();



    public final static long DEFAULT_TIMEOUT = 10L;

    /**
     * onStart comes on OkHttp's callback thread and onProgress and onSuccess on the main thread;
     * onError can come from either, depending on whether the request or the file copy failed.
     */
    public interface DownloadCallback {
        void onStart();

        void onError(Throwable throwable);

        void onSuccess(File file);

        void onProgress(FileCallBack.Progress progress);
    }
}
