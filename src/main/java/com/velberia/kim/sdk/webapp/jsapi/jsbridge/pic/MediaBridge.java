/*
 * Answers the web page's chooseMedia and getVideoInfo bridge calls by taking photos or videos from
 * the album picker or the capture screen, then replying with each file's path, size and
 * dimensions, plus duration for video. Each source first checks the page's scope list through
 * AuthBridge and then runtime permissions through WPermission, and only after both passes does it
 * launch the picker or camera. Granting a scope re-enters the same chooser, so both checks run
 * again. Album results arrive through a tagged result fragment and are turned into TempFile
 * records on the disk I/O thread.
 */
package com.velberia.kim.sdk.webapp.jsapi.jsbridge.pic;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.velberia.kim.kit.security.SecurityControlConfig;
import com.velberia.kim.sdk.webapp.jsapi.jsbridge.auth.AuthBridge;
import com.velberia.kim.sdk.webapp.jsapi.jsbridge.auth.param.callback.AuthCbParam;
import com.velberia.kim.sdk.webapp.jsapi.jsbridge.pic.param.callback.ChooseMediaCbParam;
import com.velberia.kim.sdk.webapp.jsapi.jsbridge.pic.param.invoke.ChooseMediaInvParam;
import com.velberia.kim.sdk.webapp.jsapi.jsbridge.pic.param.invoke.GetVideoInfoParam;
import com.velberia.kim.sdk.webapp.util.FileUtil;
import com.velberia.kim.sdk.workbench.R;
import com.norvavio.processor.annotation.BridgeMethod;
import com.norvavio.processor.annotation.NativeBridge;
import com.norvavio.woa.lib.media.utils.ImageConvertHelper;
import com.norvavio.woa.lib.utils.ThreadManager;
import com.norvavio.woa.lib.utils.WAppRuntime;
import com.norvavio.woa.lib.utils.WCachePathUtil;
import com.norvavio.woa.lib.utils.WResourcesUtil;
import com.norvavio.woa.lib.utils.WToastUtil;
import com.norvavio.woa.lib.wpermission.WPermission;
import com.norvavio.woa.lib.wui.dialog.WBottomSheetDialog;
import com.norvavio.woa.sdk.browser.openplatform.jsbridge.ActivityResultUtils;
import com.norvavio.woa.sdk.browser.openplatform.jsbridge.TempFileUtil;
import com.norvavio.woa.sdk.browser.openplatform.jsbridge.bridges.BaseBridge;
import com.norvavio.woa.sdk.browser.openplatform.jsbridge.error.Error;
import com.norvavio.woa.sdk.browser.openplatform.jsbridge.error.ErrorConst;
import com.norvavio.woa.sdk.browser.openplatform.jsbridge.interf.Bridgeable;
import com.norvavio.woa.sdk.browser.openplatform.jsbridge.interf.Callback;
import com.norvavio.woa.sdk.capture.KCaptureMedia;
import com.norvavio.woa.sdk.capture.WCapture;
import com.norvavio.woa.sdk.capture.listener.KCaptureCallback;
import com.norvavio.woa.sdk.imagepicker.WImagePicker;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.utils.PathUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@NativeBridge
public class MediaBridge extends BaseBridge {
    /**
     * Passed as the tag when looking up the result fragment that receives album results.
     */
    private static final String TAG = "MediaBridge";

    /**
     * Sent with the album picker launch; onImageSelected drops any result that carries a different
     * request code.
     */
    private static final int REQUEST_CODE_ALBUM = 3;

    public MediaBridge(Bridgeable bridgeable) {
        super(bridgeable);
    }

    /**
     * Exactly one source type goes straight to the camera or the album. A null params object, a
     * null list, or zero or several entries show the bottom sheet so the user can choose. If the
     * activity is gone or finishing, the call returns without ever invoking the callback.
     */
    @BridgeMethod(name = "chooseMedia")
    public void chooseMedia(ChooseMediaInvParam invParams, Callback callback) {
        FragmentActivity activity = mBridgeable.getActivity();
        if (activity == null || activity.isFinishing()) return;

        // 指定只从照相机拍照获得或者只从相册获取
        if (invParams != null && invParams.getSourceTypes() != null && invParams.getSourceTypes().length == 1) {
            switch (invParams.getSourceTypes()[0]) {
                case "camera":
                    // 从照相机拍照得到
                    chooseByCamera(activity, invParams, callback);
                    break;
                case "album":
                    // 从相册选择
                    chooseByAlbum(activity, invParams, callback);
                    break;
            }
        } else {
            // 弹出选择框
            showBottomSelector(activity, invParams, callback);
        }

    }


    /**
     * Reading the file needs READ_EXTERNAL_STORAGE. If it is missing, it is requested first and
     * the lookup runs only after it is granted; a denial sends fail with errno 1021005. When the
     * permission is already held, the lookup runs at once on the calling thread.
     */
    @BridgeMethod(name = "getVideoInfo")
    public void getVideoInfo(GetVideoInfoParam invParams, Callback callback) {
        FragmentActivity activity = mBridgeable.getActivity();
        if (activity == null || activity.isFinishing()) return;

        if (!WPermission.INSTANCE.hasPermissions(activity, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            WPermission.INSTANCE.with(activity)
                    .permissions(Manifest.permission.READ_EXTERNAL_STORAGE)
                    .rationale(R.string.permission_rationale_input_album)
                    .deniedPrompt(WResourcesUtil.getStringWithAppName(R.string.permission_denied_prompt_input_album))
                    .callback(new WPermission.PermissionCallback() {
                        @Override
                        public void onPermissionsGranted(@NonNull List<String> permissions) {
                            getVideoInfoInner(invParams, callback);
                        }

                        @Override
                        public void onPermissionsDenied(@NonNull List<String> permissions) {
                            com.norvavio.woa.sdk.browser.openplatform.jsbridge.error.Error error = new Error();
                            error.errno = "1021005";
                            error.msg = "Read external storage permission not obtained";
                            callback.call("fail", error);
                        }
                    }).request();
        } else {
            getVideoInfoInner(invParams, callback);
        }
    }

    /**
     * Both a File that cannot be built (new File throws NullPointerException for a null src) and a
     * path that does not exist report noSuchFile. A file whose metadata cannot be read gets the
     * video-info failure error instead.
     */
    private void getVideoInfoInner(GetVideoInfoParam params, Callback callback) {
        File file;
        try {
            file = new File(params.getSrc());
        } catch (Exception e) {
            noSuchFile(callback);
            return;
        }
        if (!file.exists()) {
            noSuchFile(callback);
            return;
        }
        ChooseMediaCbParam.TempFile tempFile = getVideoInfo(file);
        if (tempFile == null) {
            getVideoInfoFailed(callback);
            return;
        }
        callback.call("success", tempFile);
    }

    /**
     * 从相册选择媒体
     */
    private void chooseByAlbum(FragmentActivity activity, ChooseMediaInvParam invParams, Callback callback) {
        // A non-null list means the page lacks the album scope, and the dialog asks for its first
        // entry. A grant re-runs this method so the scope and permission checks repeat, a refusal
        // returns common error 0005, and a non-success data type gets no reply.
        List<String> unScopeLists = mBridgeable.getUnScopeLists("album");
        if (unScopeLists != null) {
            AuthBridge.requestAuthorizeDialog(mBridgeable, unScopeLists.get(0), new Callback<AuthCbParam>() {
                @Override
                public void call(String dataType, AuthCbParam authCallbackParam) {
                    if ("success".equals(dataType)) {
                        if (authCallbackParam.auth) {
                            // 授权后再次进入申请权限
                            chooseByAlbum(activity, invParams, callback);
                        } else {
                            callback.error(ErrorConst.getCommonError("0005"));
                        }
                    }
                }

                @Override
                public void error(Error error) {
                    callback.error(error);
                }
            });
        } else {
            // Album access is gated on WRITE_EXTERNAL_STORAGE. After an asynchronous grant, the
            // activity is fetched again from the bridgeable rather than reusing the captured one.
            if (!WPermission.INSTANCE.hasPermissions(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                WPermission.INSTANCE.with(activity)
                        .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .rationale(R.string.permission_rationale_input_album)
                        .deniedPrompt(WResourcesUtil.getStringWithAppName(R.string.permission_denied_prompt_input_album))
                        .callback(new WPermission.PermissionCallback() {
                            @Override
                            public void onPermissionsGranted(@NonNull List<String> permissions) {
                                openMediaSelectActivity(mBridgeable.getActivity(), invParams, callback);
                            }

                            @Override
                            public void onPermissionsDenied(@NonNull List<String> permissions) {
                                com.norvavio.woa.sdk.browser.openplatform.jsbridge.error.Error error = new Error();
                                error.errno = "1021006";
                                error.msg = "Write external storage permission not obtained";
                                callback.call("fail", error);
                            }
                        }).request();
            } else {
                openMediaSelectActivity(activity, invParams, callback);
            }
        }
    }

    /**
     * 从相机选择媒体
     */
    private void chooseByCamera(FragmentActivity activity, ChooseMediaInvParam invParams, Callback callback) {

        // Follows the same scope-then-permission order as the album path, but checks the camera
        // scope.
        List<String> unScopeLists = mBridgeable.getUnScopeLists("camera");
        if (unScopeLists != null) {
            AuthBridge.requestAuthorizeDialog(mBridgeable, unScopeLists.get(0), new Callback<AuthCbParam>() {
                @Override
                public void call(String dataType, AuthCbParam param) {
                    if ("success".equals(dataType)) {
                        if (param.auth) {
                            // 授权后再次进入申请权限
                            chooseByCamera(activity, invParams, callback);
                        } else {
                            callback.error(ErrorConst.getCommonError("0005"));
                        }
                    }
                }

                @Override
                public void error(Error error) {
                    callback.error(error);
                }
            });
        } else {
            String[] needPermissions = {
                    Manifest.permission.CAMERA,
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            };

            // All three permissions are checked together, and the request covers them as one set.
            if (!WPermission.INSTANCE.hasPermissions(activity, needPermissions)) {
                WPermission.INSTANCE.with(activity)
                        .permissions(needPermissions)
                        .rationale(R.string.permission_rationale_input_capture)
                        .deniedPrompt(WResourcesUtil.getStringWithAppName(R.string.permission_denied_prompt_input_capture))
                        .callback(new WPermission.PermissionCallback() {
                            @Override
                            public void onPermissionsGranted(@NonNull List<String> permissions) {
                                // Capture starts only when the granted list holds all three
                                // permissions; a partial grant sends no reply from this callback.
                                if (permissions.size() == needPermissions.length) {
                                    dispatchCapture(invParams, callback);
                                }
                            }

                            @Override
                            public void onPermissionsDenied(@NonNull List<String> permissions) {
                                com.norvavio.woa.sdk.browser.openplatform.jsbridge.error.Error error = new Error();
                                // When several permissions are denied, the reported error follows
                                // this order: camera first, then microphone, then storage.
                                if (permissions.contains(Manifest.permission.CAMERA)) {
                                    error.errno = "1021003";
                                    error.msg = "Camera permission not obtained";
                                } else if (permissions.contains(Manifest.permission.RECORD_AUDIO)) {
                                    error.errno = "1021007";
                                    error.msg = "Microphone external storage permission not obtained";
                                } else {
                                    error.errno = "1021006";
                                    error.msg = "Write external storage permission not obtained";
                                }
                                callback.call("fail", error);
                            }
                        }).request();
            } else {
                dispatchCapture(invParams, callback);
            }
        }

    }

    /**
     * 拉起选择弹窗
     */
    private void showBottomSelector(FragmentActivity activity, ChooseMediaInvParam invParams, Callback callback) {
        // Album and camera taps start their flow and then dismiss the sheet. Cancel only
        // dismisses, so the page gets no callback for it.
        final View view = View.inflate(activity, R.layout.view_select_image_popup_window, null);
        final WBottomSheetDialog dialog = new WBottomSheetDialog(activity, R.style.BottomSheetDialog);
        dialog.setContentView(view);
        final WBottomSheetDialog finalDialog = dialog;
        view.findViewById(R.id.tv_album).setOnClickListener(v -> {
            // 从相册选
            chooseByAlbum(activity, invParams, callback);
            finalDialog.dismiss();
        });
        view.findViewById(R.id.tv_camera).setOnClickListener(v -> {
            // 拍照
            chooseByCamera(activity, invParams, callback);
            finalDialog.dismiss();
        });
        view.findViewById(R.id.cancel).setOnClickListener(v -> {
            // 隐藏
            dialog.dismiss();
        });
        dialog.show();
    }

    /**
     * 打开选择相册
     */
    private void openMediaSelectActivity(FragmentActivity activity, ChooseMediaInvParam invParams, Callback callback) {
        // True when mediaTypes is non-null with zero or one entry. A null array leaves it false,
        // and the picker then offers all types.
        boolean showSingleMediaType;

        if (invParams.getMediaTypes() != null && invParams.getMediaTypes().length <= 1) {
            showSingleMediaType = true;
        } else {
            showSingleMediaType = false;
        }

        // 打开媒体选择器
        if (activity == null || activity.isFinishing()) return;
        // The handler is installed before the picker launches so that the later result, delivered
        // through this fragment, reaches onImageSelected together with this call's callback.
        ActivityResultUtils.OnResultFragment resultFragment = ActivityResultUtils.getResultFragment(activity, TAG);
        resultFragment.setResultHandler(result -> onImageSelected(result, callback));

        // Sets the picker's MIME filter. Null or empty mediaTypes, or more than one entry, allow
        // all types; a single entry gives images when isOnlyImageMedia is true and videos
        // otherwise. The selection limit comes from getCount, and capture inside the picker is
        // off.
        WImagePicker.choose(
                resultFragment,
                invParams.getMediaTypes() == null || invParams.getMediaTypes().length <= 0 ?
                        MimeType.ofAll() :
                        invParams.getMediaTypes().length > 1 ?
                                MimeType.ofAll() :
                                invParams.isOnlyImageMedia() ? MimeType.ofImage() : MimeType.ofVideo()
        )
                .countable(true)
                .maxSelectable(invParams.getCount())
                .capture(false)
                .maxSelectable(invParams.getCount())
                .gridExpectedSize(activity.getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .showSingleMediaType(showSingleMediaType)
                .originalEnable(true)
                .autoHideToolbarOnSingleTap(true)
                .forResult(REQUEST_CODE_ALBUM);

    }

    /**
     * 相册结果处理
     */
    private void onImageSelected(ActivityResultUtils.ActivityResult activityResult, Callback callback) {
        // Only RESULT_CANCELED sends a reply. Any other non-OK code, a foreign request code,
        // missing data or a gone activity all return silently and leave the page's callback
        // unanswered.
        if (activityResult.resultCode == Activity.RESULT_CANCELED) {
            userCanceled(callback);
            return;
        }

        if (activityResult.resultCode != Activity.RESULT_OK) {
            return;
        }

        if (activityResult.requestCode != REQUEST_CODE_ALBUM) {
            return;
        }

        Intent data = activityResult.data;
        if (data == null) return;

        Activity activity = mBridgeable.getActivity();
        if (activity == null) return;

        // URI resolution and file probing run on the disk I/O pool, so the success callback is
        // invoked from that background thread.
        ThreadManager.getInstance().diskIO().execute(() -> {
            List<Uri> uris = WImagePicker.obtainUriResult(data);

            List<ChooseMediaCbParam.TempFile> tempFileList = new ArrayList<>();
            // Null URIs and files that can no longer be resolved are skipped. For example, 3 picks
            // with 1 missing give a 2-entry list and the partial-deletion toast. With 0 usable
            // files, the all-deleted toast shows and the reply is still success with an empty
            // list.
            for (Uri uri : uris) {
                if (uri == null) {
                    continue;
                }

                ChooseMediaCbParam.TempFile tempFile = getMediaInfoFromUri(activity, uri, null);
                if (tempFile != null) {
                    tempFileList.add(tempFile);
                }
            }

            if (tempFileList.isEmpty()) {
                WToastUtil.show(R.string.all_image_has_been_deleted);
            } else if (tempFileList.size() < uris.size()) {
                WToastUtil.show(R.string.portion_image_has_been_deleted);
            }

            callback.call("success", new ChooseMediaCbParam(tempFileList));
        });
    }

    /**
     * Only TIFF and Windows BMP images are rewritten before returning. A null MIME type, when the
     * header could not be decoded, means no conversion.
     */
    private boolean isNeedConvertFormat(String mimeType) {
        return mimeType != null && (mimeType.startsWith("image/tiff") || mimeType.startsWith("image/x-ms-bmp"));
    }

    /**
     * Bounds-only decoding reads the width, height and MIME type from the file header without
     * loading pixels. A convertible format is rewritten into the app's raw image cache and decoded
     * again, so the size and dimensions returned describe the converted file. A failed conversion
     * returns null.
     */
    private ChooseMediaCbParam.TempFile getImageInfo(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        File rawDir = new File(WCachePathUtil.getImageRawDir(WAppRuntime.getApplication()));
        if (isNeedConvertFormat(options.outMimeType)) {
            File convertedFile = ImageConvertHelper.convert(options.outMimeType, file.getAbsolutePath(), FileUtil.INSTANCE.getFileNameWithoutSuffix(file.getName()), rawDir);
            if (convertedFile == null || !convertedFile.exists()) {
                return null;
            }
            file = convertedFile;
            BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        }

        return new ChooseMediaCbParam.TempFile(
                TempFileUtil.INSTANCE.getTempPath(file.getAbsolutePath()),
                file.length(),
                options.outWidth,
                options.outHeight,
                "image",
                null);
    }

    /**
     * 获取媒体信息
     */
    private ChooseMediaCbParam.TempFile getMediaInfoFromUri(Activity activity, Uri uri, String mimeType) {
        // Returns null when the URI cannot be mapped to an existing regular file, or when no MIME
        // type was passed and the content resolver cannot supply one.
        String path = PathUtils.getPath(activity, uri);
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        File file = new File(path);
        if (!file.exists() || !file.isFile()) {
            return null;
        }
        if (TextUtils.isEmpty(mimeType)) {
            mimeType = activity.getContentResolver().getType(uri);
            if (mimeType == null) {
                return null;
            }
        }
        ChooseMediaCbParam.TempFile tempFile;
        // Any MIME type that does not start with image goes through the video path, which returns
        // null if the retriever cannot open the file.
        if (mimeType.startsWith("image")) {
            // 图片媒体
            tempFile = getImageInfo(file);
        } else {
            // 视频媒体
            tempFile = getVideoInfo(file);
        }
        return tempFile;
    }

    /**
     * 获取视频信息
     */
    private ChooseMediaCbParam.TempFile getVideoInfo(File file) {
        // Width and height fall back to parseInt's -1 when a tag is absent. Duration is
        // milliseconds divided by 1000, so "12500" gives 12.5 and a missing tag gives -0.001. Any
        // exception while reading returns null, and the retriever is released in every case.
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            mmr.setDataSource(file.getAbsolutePath());
            return new ChooseMediaCbParam.TempFile(
                    TempFileUtil.INSTANCE.getTempPath(file.getAbsolutePath()),
                    file.length(),
                    parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)),
                    parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)),
                    "video",
                    parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) / 1000f);
        } catch (Exception e) {
            return null;
        } finally {
            try {
                mmr.release();
            } catch (Exception ignore) {
                // nothing more to do
            }
        }
    }

    /**
     * 调用拍摄内容
     */
    private void dispatchCapture(ChooseMediaInvParam invParams, Callback callback) {
        // The activity is fetched fresh because this can run from an asynchronous permission
        // grant; if it is gone, no reply is sent.
        FragmentActivity activity = mBridgeable.getActivity();
        if (activity == null || activity.isFinishing()) return;

        // 拍摄类型：257 仅图片，258 仅视频，259 图片视频混合
        int contentType;
        if (invParams.getMediaTypes() == null || invParams.getMediaTypes().length <= 0) {
            contentType = 259;
        } else if (invParams.getMediaTypes().length > 1) {
            contentType = 259;
        } else {
            contentType =
                    invParams.isOnlyImageMedia() ?
                            257 :
                            258;
        }

        // 摄像头位置：1 后置，0 前置
        int cameraPosition;
        // Any value other than front, including null, selects the rear camera.
        if (!"front".equals(invParams.getCameraDevice())) {
            cameraPosition = 1;
        } else {
            cameraPosition = 0;
        }

        // The maximum duration is multiplied by 1000, so 15 becomes 15000. The save-to-album flag
        // is passed negated, and the forbid-save setting comes from SecurityControlConfig.
        WCapture.captureImage(
                activity,
                !invParams.isSaveToAlbumBoolean(),
                SecurityControlConfig.INSTANCE.isForbidSaveMedia(),
                null,
                contentType,
                cameraPosition,
                invParams.getMaxDuration() * 1000,
                new KCaptureCallback() {
                    @Override
                    public void onCancelled() {
                        userCanceled(callback);
                    }

                    @Override
                    public void onSuccess(@NonNull KCaptureMedia captureMedia) {
                        // The capture result carries its own MIME type, so the content-resolver
                        // lookup is skipped. A null result, whether image or video, is reported
                        // with the video-info failure error.
                        ChooseMediaCbParam.TempFile result = getMediaInfoFromUri(activity, captureMedia.getUri(), captureMedia.getMineType());
                        if (result == null) {
                            getVideoInfoFailed(callback);
                            return;
                        }
                        callback.call("success", result);
                    }
                });
    }

    /**
     * 获取视频信息失败
     */
    private void getVideoInfoFailed(Callback callback) {
        // Each error helper builds a fresh Error and reports it through call with fail, not
        // through callback.error.
        com.norvavio.woa.sdk.browser.openplatform.jsbridge.error.Error error = new Error();
        error.errno = "1704002";
        error.msg = "can't get info from video file";
        callback.call("fail", error);
    }

    /**
     * 用户取消
     */
    private void userCanceled(Callback callback) {
        com.norvavio.woa.sdk.browser.openplatform.jsbridge.error.Error error = new Error();
        error.errno = "1041001";
        error.msg = "user canceled";
        callback.call("fail", error);
    }

    /**
     * 文件不存在
     */
    private void noSuchFile(Callback callback) {
        com.norvavio.woa.sdk.browser.openplatform.jsbridge.error.Error error = new Error();
        error.errno = "1042001";
        error.msg = "no such file or directory";
        callback.call("fail", error);
    }

    /**
     * 安全解析 integer
     */
    private int parseInt(String value) {
        // Any parse failure, including a null string from a missing metadata tag, yields -1
        // instead of throwing, so one absent field does not lose the whole record.
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            return -1;
        }
    }
}
