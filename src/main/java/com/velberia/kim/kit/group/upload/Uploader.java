/*
 * Uploads a file in two synchronous network steps, run on the network IO thread. First it asks
 * UploadService for upload info, sending the size, SHA-256 checksum and candidate stores. Then it
 * sends the bytes to the first returned unit's entry URL, using PUT or multipart POST as that
 * entry's method says. The caller gets that unit's ukey through onSuccess, or gets onFailed.
 */
package com.velberia.kim.kit.group.upload;

import android.text.TextUtils;

import com.velberia.kim.core.jobs.transmission.ProgressRequestBody;
import com.velberia.kim.core.jobs.transmission.ProgressRequestCallback;
import com.velberia.kim.core.utils.okhttp.MultipartBodyFix;
import com.norvavio.woa.lib.media.utils.image.IMFileUtil;
import com.norvavio.woa.lib.utils.ThreadManager;
import com.norvavio.woa.lib.utils.WExceptionUtils;
import com.norvavio.woa.lib.wlog.WLog;
import com.norvavio.woa.sdk.net.WResultUtil;
import com.norvavio.woa.sdk.net.WWebServiceManager;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class Uploader {
    /**
     * newBuilder makes a separate client that starts from the shared web-service client's
     * configuration.
     */
    private static OkHttpClient sHttpClient = WWebServiceManager.getClient().newBuilder().build();

    public static void upload(File file, UploadCallback callback) {
        // Both callbacks fire on this network IO thread, not on the caller's thread.
        ThreadManager.getInstance().networkIO().execute(() -> {
            FileInfoResponse uploadInfo = getUploadInfo(file);
            Response response;
            try {
                // The progress callback is empty, so upload progress is ignored.
                response = uploadMedia(uploadInfo, file, (writtenBytes, totalBytes, done) -> {

                });
            } catch (Exception e) {
                // An IOException from enqueue has already been logged, and any exception here ends
                // in onFailed.
                callback.onFailed();
                return;
            }
            // Only the status code is used, so the response is closed before checking it and the
            // body is never read.
            if (response != null) {
                response.close();
            }
            if (response == null || !response.isSuccessful()) {
                callback.onFailed();
                return;
            }
            // uploadInfo is non-null here, because a null info makes uploadMedia return null and
            // that path has already reported failure.
            callback.onSuccess(uploadInfo.units.get(0).ukey);
        });
    }

    /**
     * Reads the whole file to compute the SHA-256 on the calling thread, then blocks until the
     * upload-info request completes.
     */
    private static FileInfoResponse getUploadInfo(File file) {
        UploadBody uploadBody = new UploadBody();
        uploadBody.size = file.length();
        uploadBody.stores = new String[]{"ks3", "wps3"};
        uploadBody.static_store = 1;
        uploadBody.checksum = IMFileUtil.getFileSha256(file);
        uploadBody.checksum_func = 1;
        return WResultUtil.blockingGetOrNull(UploadService.Companion.getINSTANCE().getUploadInfo(1, uploadBody));
    }

    /**
     * 上传图片
     */
    public static Response uploadMedia(FileInfoResponse fileInfo, File compressedImgFile, ProgressRequestCallback progressCallback) throws IOException {
        // Returns null when the info is null, has no units, or its first unit is null. Only that
        // first unit is used.
        Request request = null;
        if (fileInfo == null) {
            return null;
        }
        if (fileInfo.units.size() <= 0) {
            return null;
        }
        FileInfoResponse.Units units = fileInfo.units.get(0);
        if (units == null) {
            return null;
        }

        int size = fileInfo.units.size();
        Map<String, String> headers = units.upload_entry.headers;
        Map<String, String> params = units.upload_entry.ext;
        Request.Builder builder = createBuilder(units.upload_entry.url, headers);
        // The match is case-sensitive, so only lowercase "put" and "post" build a request.
        switch (units.upload_entry.method) {
            case "put":
                // PUT sends the raw file bytes as application/octet-stream.
                RequestBody requestBody = RequestBody.create(MediaType.parse("application/octet-stream"), compressedImgFile);
                requestBody = new ProgressRequestBody(requestBody, progressCallback);
                request = builder.put(requestBody).build();
                break;
            case "post":
                RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), compressedImgFile);
                MultipartBodyFix.Builder multipartBuilder = new MultipartBodyFix.Builder().setType(MultipartBody.FORM);
                // Every ext entry becomes a text form field, and the file part named "file" is
                // added after all of them.
                if (params != null && params.size() > 0) {
                    for (String key : params.keySet()) {
                        multipartBuilder.addFormDataPart(key, params.get(key));
                    }
                }
                multipartBuilder.addFormDataPart("file", compressedImgFile.getName(), fileBody);
                // Both paths wrap the body in ProgressRequestBody so that written bytes are
                // reported to progressCallback.
                requestBody = new ProgressRequestBody(multipartBuilder.build(), progressCallback);
                request = builder.post(requestBody).build();
                break;
        }
        return enqueue(request);
    }

    /**
     * A null header map adds no headers, and entries with null or empty values are skipped.
     */
    private static Request.Builder createBuilder(String url, Map<String, String> headers) {
        // 普通的请求方法构造
        Request.Builder newBuilder = new Request.Builder()
                .url(url);
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                if (!TextUtils.isEmpty(entry.getValue())) {
                    newBuilder.addHeader(entry.getKey(), entry.getValue());
                }
            }
        }
        return newBuilder;
    }


    /**
     * Runs the call synchronously with execute on the current thread. An IOException is logged
     * with its stack trace and rethrown to the caller.
     */
    private static Response enqueue(Request request) throws IOException {
        Call call = sHttpClient.newCall(request);
        try {
            Response response = call.execute();
            return response;
        } catch (IOException e) {
            WLog.debugErrorLog("KIMChatSetting-Uploader", WExceptionUtils.Companion.getStackTrace(e));
            throw e;
        }
    }

    public interface UploadCallback {
        void onSuccess(String storeKey);

        void onFailed();
    }
}
