/*
 * Lets web pages pick files and upload them through the JS bridge. chooseFile makes sure storage
 * read permission is held, opens the system content picker, and on a disk IO thread turns each
 * picked URI into a FileInfo with size, temp path and name, which it returns with success status.
 * uploadFile adds the WebView cookie for the target URL when the page gave no cookie header,
 * starts the upload through UploadManager, registers the call and its listener with TaskRecord
 * under the task id, and replies pending with event created. Progress, success, failure and
 * exception results later come back on that same Callback. setUploadFileEvent and uploadFileAbort
 * look the task id up in this bridge's own TaskRecord.
 */
package com.norvavio.woa.sdk.browser.openplatform.jsbridge.bridges.file;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.util.Base64;
import android.webkit.CookieManager;
import android.webkit.WebView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.norvavio.processor.annotation.BridgeMethod;
import com.norvavio.processor.annotation.NativeBridge;
import com.norvavio.woa.lib.utils.ThreadManager;
import com.norvavio.woa.lib.utils.WResourcesUtil;
import com.norvavio.woa.lib.wpermission.WPermission;
import com.norvavio.woa.sdk.browser.R;
import com.norvavio.woa.sdk.browser.openplatform.jsbridge.ActivityResultUtils;
import com.norvavio.woa.sdk.browser.openplatform.jsbridge.TempFileUtil;
import com.norvavio.woa.sdk.browser.openplatform.jsbridge.bridges.BaseBridge;
import com.norvavio.woa.sdk.browser.openplatform.jsbridge.bridges.BridgeMapping;
import com.norvavio.woa.sdk.browser.openplatform.jsbridge.bridges.CallbackWrapper;
import com.norvavio.woa.sdk.browser.openplatform.jsbridge.bridges.file.download.TaskRecord;
import com.norvavio.woa.sdk.browser.openplatform.jsbridge.bridges.file.param.FileInfo;
import com.norvavio.woa.sdk.browser.openplatform.jsbridge.bridges.file.param.callback.ChooseFileCbParam;
import com.norvavio.woa.sdk.browser.openplatform.jsbridge.bridges.file.param.callback.UploadFileCbParam;
import com.norvavio.woa.sdk.browser.openplatform.jsbridge.bridges.file.param.invoke.AbortInvParam;
import com.norvavio.woa.sdk.browser.openplatform.jsbridge.bridges.file.param.invoke.ChooseFileInvParam;
import com.norvavio.woa.sdk.browser.openplatform.jsbridge.bridges.file.param.invoke.SetFileCallbackEventInvParam;
import com.norvavio.woa.sdk.browser.openplatform.jsbridge.bridges.file.param.invoke.UploadFileInvParam;
import com.norvavio.woa.sdk.browser.openplatform.jsbridge.interf.Bridgeable;
import com.norvavio.woa.sdk.browser.openplatform.jsbridge.interf.Callback;
import com.norvavio.woa.sdk.browser.openplatform.util.KUriUtil;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * Bridge whose BridgeMethod-annotated methods are exposed to pages under the BridgeMapping names;
 * chooseFile also carries the access-storage scope.
 */
@NativeBridge
public class FileBridge extends BaseBridge {

    public final static String TAG = FileBridge.class.getSimpleName();

    public static final int REQUEST_CODE_PERMISSION_READ = 1;
    /**
     * Request code that tags the picker launched through ActivityResultUtils.
     */
    public static final int REQUEST_CODE_SELECT_FILES = 4097;

    public static final int KEY_PATH = 1;
    public static final int KEY_NAME = 2;
    public static final int KEY_APP_ID = 3;

    /**
     * Per-bridge task store keyed by task id; setUploadFileEvent reads listeners from it and
     * uploadFileAbort reads and removes calls.
     */
    private final TaskRecord mTaskRecord = new TaskRecord();

    public FileBridge(Bridgeable bridgeable) {
        super(bridgeable);
    }

    public static Intent createGetContentIntent(String[] fileTypes, boolean allowMulti) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, allowMulti);
        intent.putExtra(Intent.EXTRA_MIME_TYPES, fileTypes);
        return intent;
    }

    /**
     * Sends nothing back if the activity is gone or the permission is denied. The callback is only
     * called from handleFilesResult, after at least one file has been read.
     */
    @BridgeMethod(name = BridgeMapping.CHOOSE_FILE, scopes = "access-storage")
    public void chooseFile(ChooseFileInvParam chooseFileInvParam, Callback callback) {
        //检测 READ_EXTERNAL_STORAGE 权限，没动态权限时，直接打开文件选择
        final FragmentActivity activity = mBridgeable.getActivity();
        if (activity == null) return;
        if (WPermission.INSTANCE.hasPermissions(activity, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            openFileSelector(activity, chooseFileInvParam, callback);
            return;
        }

        // Asks for the permission, showing a rationale and a prompt for denial. Granting runs the
        // same picker flow, and denying ends the request silently.
        WPermission.INSTANCE.with(activity).permissions(Manifest.permission.READ_EXTERNAL_STORAGE)
                .rationale(R.string.permission_rationale_input_file)
                .deniedPrompt(WResourcesUtil.getStringWithAppName(R.string.permission_denied_prompt_input_file))
                .callback(new WPermission.PermissionCallback() {
                    @Override
                    public void onPermissionsGranted(List<String> list) {
                        openFileSelector(activity, chooseFileInvParam, callback);
                    }

                    @Override
                    public void onPermissionsDenied(List<String> list) {
                    }
                }).request();
    }

    /**
     * Launches the picker through a fragment-hosted activity result tagged with TAG, then routes
     * the result to handleFilesResult.
     */
    private void openFileSelector(FragmentActivity activity, ChooseFileInvParam chooseFileInvParam, Callback callback) {
        ActivityResultUtils.startActivityByFragment(activity, createGetContentIntent(chooseFileInvParam.fileTypes,
                chooseFileInvParam.allowMultiple), REQUEST_CODE_SELECT_FILES, TAG, result -> {
            handleFilesResult(result, callback);
        });
    }


    @BridgeMethod(name = BridgeMapping.UPLOAD_FILE)
    public void uploadFile(UploadFileInvParam param, Callback callback) {
        UploadManager.UploadCallback bridgeCallback = new UploadManager.UploadCallback() {
            @Override
            public void onProgressUpdate(long uploadedBytes, long totalBytes) {
                // Progress reaches the page only while isProgressCallback is true. It starts false
                // and is switched by setUploadFileEvent.
                if (isProgressCallback) {
                    onUploadProgressUpdate(param.taskId, uploadedBytes, totalBytes, callback);
                }
            }

            @Override
            public void onSuccess(int code, String headers, String body) {
                onUploadSuccess(param.taskId, code, headers, body, callback);
            }

            @Override
            public void onFail(int code, String body) {
                onUploadFail(param.taskId, code, body, callback);
            }

            @Override
            public void onException(IOException e) {
                onUploadError(e, callback);
            }
        };

        // A map must exist here because the cookie scan below and UploadManager.upload both read
        // from it without checking for null.
        if (param.header == null) {
            param.header = new HashMap<>();
        }
        // Names are compared case-insensitively, so a page-supplied Cookie or COOKIE header is
        // kept, and no cookie is added on top of it.
        boolean cookieFound = false;
        for (String key : param.header.keySet()) {
            if ("cookie".equalsIgnoreCase(key)) {
                cookieFound = true;
                break;
            }
        }
        if (!cookieFound) {
            // The cookie store is consulted only while a WebView is attached; the cookies are
            // looked up for param.url itself.
            WebView webView = mBridgeable.getWebView();
            if (webView != null) {
                // Only the upload host's own cookies are sent, as TaskDownloadMgr does for downloads.
                String cookie = CookieManager.getInstance().getCookie(param.url);
                if (cookie != null) {
                    param.header.put("cookie", cookie);
                }
            }
        }

        // The page passes back a path that chooseFile built with TempFileUtil.getTempPath;
        // getRealPath resolves it here. The timeout selects, or rebuilds, the shared UploadManager
        // client, and upload has already enqueued the request when it returns.
        Call call = UploadManager.getInstance(param.timeout).upload(param.url, TempFileUtil.INSTANCE.getRealPath(param.filePath),
                param.header, param.formData,
                bridgeCallback);

        TaskRecord.put(param.taskId, call, bridgeCallback);

        // The created reply tells the page its task id. The final success, fail or error reply
        // arrives later on the same callback.
        UploadFileCbParam cbParam = new UploadFileCbParam();
        cbParam.taskId = param.taskId;
        cbParam.event = "created";
        callback.call(CallbackWrapper.STATUS_PENDING, cbParam);
    }

    @BridgeMethod(name = BridgeMapping.SET_UPLOAD_FILE_EVENT)
    public void setUploadFileEvent(SetFileCallbackEventInvParam param) {
        UploadManager.UploadCallback uploadBridgeCallback = mTaskRecord.getListener(param.taskId,
                UploadManager.UploadCallback.class);
        if (null == uploadBridgeCallback) {
            return;
        }

        if ("onProgressUpdate".equals(param.event)) {
            uploadBridgeCallback.isProgressCallback = param.isCallback;
        }

    }

    /**
     * Cancels the stored OkHttp call if there is one, and always drops the task entry. A cancelled
     * call fails through onFailure, so the page receives an error with code 1000 from
     * onUploadError.
     */
    @BridgeMethod(name = BridgeMapping.UPLOAD_FILE_ABORT)
    public void uploadFileAbort(AbortInvParam param) {
        Call call = mTaskRecord.getTask(param.taskId, Call.class);
        if (null != call) {
            call.cancel();
        }
        mTaskRecord.remove(param.taskId);
    }

    /**
     * Byte counts are sent as decimal strings with pending status; for example, 2048 of 10240
     * bytes gives sentBytes "2048" and totalBytes "10240".
     */
    private void onUploadProgressUpdate(String taskId, long uploadedBytes, long totalBytes, Callback callback) {
        UploadFileCbParam cbParam = new UploadFileCbParam();
        cbParam.taskId = taskId;
        cbParam.event = "onProgressUpdate";
        cbParam.sentBytes = String.valueOf(uploadedBytes);
        cbParam.totalBytes = String.valueOf(totalBytes);
        callback.call(CallbackWrapper.STATUS_PENDING, cbParam);
    }

    /**
     * The reply is posted to the UI thread, and it is dropped if the activity is gone by then.
     * Headers and body both go through encode.
     */
    private void onUploadSuccess(String taskId, int code, String headers, String body, Callback callback) {
        FragmentActivity activity = mBridgeable.getActivity();
        if (null == activity) {
            return;
        }

        activity.runOnUiThread(() -> {
            UploadFileCbParam uploadFileCbParam = new UploadFileCbParam();
            uploadFileCbParam.taskId = taskId;
            uploadFileCbParam.statusCode = String.valueOf(code);
            uploadFileCbParam.header = encode(headers);
            uploadFileCbParam.response = encode(body);
            callback.call(CallbackWrapper.STATUS_SUCCESS, uploadFileCbParam);
        });
    }

    /**
     * Percent-encodes with Uri.encode first, so the bytes are ASCII before Base64 is applied
     * without line wraps. For example, "a b" becomes "a%20b" and then "YSUyMGI=". The page must
     * undo both steps.
     */
    public String encode(String data) {
        return Base64.encodeToString(Uri.encode(data).getBytes(), Base64.NO_WRAP);
    }

    /**
     * Used for non-2xx responses. code is fixed at 1000, the HTTP status goes into statusCode, and
     * the body is Base64 of its UTF-8 bytes without the URI step that encode adds. Unlike
     * onUploadSuccess, this replies on the OkHttp callback thread.
     */
    private void onUploadFail(String taskId, int code, String error, Callback callback) {

        UploadFileCbParam uploadFileCbParam = new UploadFileCbParam();
        uploadFileCbParam.code = "1000";
        uploadFileCbParam.taskId = taskId;
        uploadFileCbParam.statusCode = String.valueOf(code);
        uploadFileCbParam.response = Base64.encodeToString(error.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        callback.call(CallbackWrapper.STATUS_FAIL, uploadFileCbParam);
    }

    /**
     * Maps transport failures to bridge error codes: a timeout or ConnectException gives 1001, and
     * any other IOException, including a cancelled call, gives 1000.
     */
    private void onUploadError(IOException e, Callback callback) {

        com.norvavio.woa.sdk.browser.openplatform.jsbridge.error.Error error =
                new com.norvavio.woa.sdk.browser.openplatform.jsbridge.error.Error();
        if (e instanceof SocketTimeoutException || e instanceof ConnectException) {
            error.code = "1001";
        } else {
            error.code = "1000";
        }
        callback.error(error);
    }

    /**
     * A result with no data intent sends nothing. A single item arrives through getData and
     * several arrive as ClipData; when both are present, the single URI wins. Items whose info
     * can't be read are skipped, and if none remain, no reply is sent.
     */
    private void handleFilesResult(ActivityResultUtils.ActivityResult result, Callback callback) {
        if (null == result.data) {
            return;
        }
        ThreadManager.getInstance().diskIO().execute(() -> {
            // The work runs on the disk IO executor because each item needs a content resolver
            // query. The activity is read again there, and the work stops if it has gone.
            final FragmentActivity activity = mBridgeable.getActivity();
            if (activity == null) return;
            Uri uri = result.data.getData();
            List<FileInfo> fileInfoList = new ArrayList<>();
            if (uri != null ) {
                FileInfo fileInfo = getFileInfo(activity, uri);
                if (fileInfo != null) {
                    fileInfoList.add(fileInfo);
                }
            } else if (result.data.getClipData() != null) {
                ClipData clipData = result.data.getClipData();
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    Uri clipUri = clipData.getItemAt(i).getUri();
                    FileInfo fileInfo = getFileInfo(activity, clipUri);
                    if (fileInfo != null) {
                        fileInfoList.add(fileInfo);
                    }
                }
            }
            if (fileInfoList.size() > 0) {
                ChooseFileCbParam chooseFileCbParam = new ChooseFileCbParam();
                chooseFileCbParam.fileInfos = fileInfoList;
                callback.call(CallbackWrapper.STATUS_SUCCESS, chooseFileCbParam);
            }

        });
    }

    @Nullable
    private FileInfo getFileInfo(Activity activity, Uri uri) {
        String path = "";
        try(Cursor cursor = activity.getContentResolver().query(uri, null, null, null, null)) {
            if (cursor.getCount() <= 0) return null;

            cursor.moveToFirst();
            FileInfo fileInfo = new FileInfo();
            int sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE);
            fileInfo.fileSize = cursor.getLong(sizeIndex);
            path = KUriUtil.getFilePath(activity, uri);

            fileInfo.filePath = TempFileUtil.INSTANCE.getTempPath(path);

            // When there is no slash, lastIndexOf gives -1, so the index is 0 and the whole path
            // becomes the name. For example, "/sdcard/a.pdf" gives index 8 and the name "a.pdf".
            int nameIndex = path.lastIndexOf("/") + 1;
            if (nameIndex >= 0) {
                fileInfo.fileName = path.substring(nameIndex);
            }
            return fileInfo;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
