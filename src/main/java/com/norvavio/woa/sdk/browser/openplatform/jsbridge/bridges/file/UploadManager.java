/*
 * Sends multipart file uploads with OkHttp and reports their outcome through UploadCallback.
 * upload turns the path into a file part, streamed from a content URI or read from a local file,
 * adds non-empty form fields and the caller's headers, wraps the body so write progress is
 * reported, and enqueues the call, returning it so it can be cancelled. A 2xx response goes to
 * onSuccess with the body and cookie-free headers, and any other status goes to onFail with the
 * status and body. Network errors and body read errors go to onException. One shared instance is
 * kept, and it is rebuilt whenever a different timeout is asked for.
 */
package com.norvavio.woa.sdk.browser.openplatform.jsbridge.bridges.file;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.norvavio.woa.lib.media.utils.mime.MimeFetcher;
import com.norvavio.woa.lib.utils.WAppRuntime;
import com.norvavio.woa.lib.wlog.WLog;
import com.norvavio.woa.sdk.browser.openplatform.jsbridge.bridges.StreamRequestBody;
import com.norvavio.woa.sdk.entry.WTrustCertUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * @description: 上传文件
 */
public final class UploadManager {
    /**
     * All four timeouts are set to the same value; SingletonHoler compares callTimeoutMillis to
     * decide whether to rebuild.
     */
    private OkHttpClient mOkHttpClient;
    /**
     * Control keys carried in the header map that steer how the body is built; upload never sends
     * them as HTTP headers.
     */
    public final static String FILE_NAME = "fileName";
    public final static String USE_STREAM_REQUEST_BODY = "useStreamRequestBody";

    public static UploadManager getInstance(int timeout) {
        return SingletonHoler.instance(timeout);
    }

    /**
     * timeout is in milliseconds and bounds the whole call as well as each connect, read and write
     * step; in OkHttp, 0 means no timeout.
     */
    private UploadManager(int timeout) {
        //创建OkHttpClient请求对象
        OkHttpClient.Builder builder = new OkHttpClient().newBuilder();

        builder.writeTimeout(timeout, TimeUnit.MILLISECONDS)
                .callTimeout(timeout, TimeUnit.MILLISECONDS)
                .readTimeout(timeout, TimeUnit.MILLISECONDS)
                .connectTimeout(timeout, TimeUnit.MILLISECONDS);
        WTrustCertUtil.trustIfNeed(builder);
        mOkHttpClient = builder.build();
    }


    /**
     * Returns null without calling the callback when a plain file is missing or when stream setup
     * throws; otherwise the call is already enqueued. headers must not be null, since it is read
     * before the null check further down.
     */
    public Call upload(String url, String filePath, Map<String, String> headers,
                       Map<String, String> formDatas, UploadCallback callback) {
        //创建RequestBody对象，用来封装要上传的文件
        String fileName = filePath;
        RequestBody requestBody = null;
        // With useStreamRequestBody set to "true", a content URI is streamed using the provider's
        // MIME type, falling back to application/octet-stream. Any other scheme is read as a plain
        // file.
        if ("true".equals(headers.get(USE_STREAM_REQUEST_BODY))) {
            try {
                Uri uri =Uri.parse(filePath);
                if ("content".equals(uri.getScheme())) {
                    String mimeType = WAppRuntime.getApplication()
                            .getContentResolver().getType(uri);
                    if (TextUtils.isEmpty(mimeType)) {
                        mimeType = "application/octet-stream";
                    }
                    InputStream inputStream = WAppRuntime.getApplication()
                            .getContentResolver().openInputStream(uri);
                    fileName = headers.get(FILE_NAME);
                    if(TextUtils.isEmpty(fileName)){
                        int fileNameIndex = filePath.lastIndexOf("/");
                        fileName = fileNameIndex == -1 ? filePath : filePath.substring(fileNameIndex+1);
                    }
                    requestBody = new StreamRequestBody(MediaType.parse(mimeType), inputStream);
                } else {
                    File file = new File(filePath);
                    if (!file.exists()) {
                        return null;
                    }
                    String mimeType = MimeFetcher.INSTANCE.fetch(file);
                    fileName = file.getName();
                    requestBody = RequestBody.create(MediaType.parse(mimeType), file);
                }
            } catch (Exception e) {
                WLog.log("upload fail"+e.getMessage());
                return null;
            }
        } else {
            File file = new File(filePath);
            if (!file.exists()) {
                return null;
            }
            String mimeType = MimeFetcher.INSTANCE.fetch(file);
            fileName = file.getName();
            requestBody = RequestBody.create(MediaType.parse(mimeType), file);
        }

        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url);

        okhttp3.MultipartBody.Builder multipartBodyBuilder = new okhttp3.MultipartBody.Builder();
        // Form fields with empty or null values are left out. The file part, always named file, is
        // added after them.
        if(formDatas != null){
            for(Map.Entry<String, String> entry : formDatas.entrySet()) {
                if(!TextUtils.isEmpty(entry.getValue())){
                    multipartBodyBuilder.addFormDataPart(entry.getKey(), entry.getValue());
                }
            }
        }
        multipartBodyBuilder.setType(MultipartBody.FORM)
                .addFormDataPart("file", fileName, requestBody);

        // add headers
        if (headers != null) {
            // Both control keys are skipped, and every other entry becomes a request header,
            // including a cookie added by FileBridge.
            for (Map.Entry<String, String> stringStringEntry : headers.entrySet()) {
                if (USE_STREAM_REQUEST_BODY.equals(stringStringEntry.getKey())
                        || FILE_NAME.equals(stringStringEntry.getKey())) {
                    continue;
                }
                requestBuilder.addHeader(stringStringEntry.getKey(), stringStringEntry.getValue());
            }
        }

        MultipartBody multipartBody = multipartBodyBuilder.setType(MultipartBody.FORM).build();

        // Wraps the multipart body so that writes report uploaded and total bytes; the done flag
        // is ignored.
        requestBody = new ProgressRequestBody(multipartBody, (uploadedBytes, totalBytes, done) -> {
            if (null != callback) {
                callback.onProgressUpdate(uploadedBytes, totalBytes);
            }
        });
        Request request = requestBuilder.post(requestBody).build();
        //创建Call对象
        Call call = mOkHttpClient.newCall(request);
        // Runs asynchronously, so every callback method is called on OkHttp's threads and not on
        // the UI thread.
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                if (null != callback) {
                    callback.onException(e);
                }
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                // isSuccessful means a 2xx status; any other status, such as 404, goes to onFail
                // along with the body text.
                if (response.isSuccessful()) {
                    if (null != callback) {
                        try {
                            String headers = removeHeadCookies(response.headers());
                            ResponseBody body = response.body();
                            String bodyString = "";
                            if (body != null) {
                                bodyString = body.string();
                            }
                            callback.onSuccess(response.code(), headers, bodyString);
                        } catch (IOException e) {
                            e.printStackTrace();
                            callback.onException(e);
                        }
                    }
                } else {
                    if (null != callback) {
                        try {
                            ResponseBody body = response.body();
                            String bodyString = "";
                            if (body != null) {
                                bodyString = body.string();
                            }
                            callback.onFail(response.code(), bodyString);
                        } catch (IOException e) {
                            e.printStackTrace();
                            callback.onException(e);
                        }
                    }
                }
            }

            // Drops each header whose lower-cased name contains cookie, which covers Set-Cookie.
            // For example, Content-Type: text/plain together with Set-Cookie: a=1 gives
            // "Content-Type: text/plain\n".
            private String removeHeadCookies(Headers headers) {
                StringBuilder headersStringBuilder = new StringBuilder();
                for (int i = 0; i < headers.size(); i++) {
                    if (!headers.name(i).toLowerCase().contains("cookie")) {
                        headersStringBuilder.append(headers.name(i));
                        headersStringBuilder.append(": ");
                        headersStringBuilder.append(headers.value(i));
                        headersStringBuilder.append("\n");
                    }
                }
                return headersStringBuilder.toString();
            }
        });
        return call;
    }

    /**
     * Keeps a single UploadManager. For example, timeouts of 30000, 30000 and then 60000 build two
     * clients, and later uploads use the 60000 one. Calls already enqueued keep the client they
     * were created with.
     */
    private static class SingletonHoler {

        private static UploadManager uploadManager;

        private static UploadManager instance(int timeout) {

            if (uploadManager == null) {
                uploadManager = new UploadManager(timeout);
            } else {
                if (uploadManager.mOkHttpClient.callTimeoutMillis() != timeout) {
                    uploadManager = new UploadManager(timeout);
                }
            }

            return uploadManager;
        }
    }

    /**
     * Listener for one upload. isProgressCallback starts false and gates progress in FileBridge;
     * because the abstract methods are package-private, only classes in this package can implement
     * them.
     */
    public abstract static class UploadCallback {
        public boolean isProgressCallback;

        abstract void onProgressUpdate(long uploadedBytes, long totalBytes);

        abstract void onSuccess(int code, String headers, String body);

        abstract void onFail(int code, String body);

        abstract void onException(IOException e);
    }

}
