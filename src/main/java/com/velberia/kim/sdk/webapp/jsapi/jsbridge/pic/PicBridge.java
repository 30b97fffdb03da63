/*
 * Serves web-page requests to preview images, save a remote image into the device album, and pick
 * images from the album or the camera, answering through bridge callbacks. Picking starts in
 * chooseImage, which shows a bottom sheet or goes straight to the album or camera path. Both paths
 * first pass any unscoped grant through an authorize dialog, then request runtime permissions, and
 * only then launch the picker or the capture screen. Picked files may be compressed on a disk I/O
 * thread, are turned into ImageInfo records carrying temp paths and local IDs, and are sent back
 * on the main thread while a loading dialog is shown. Each entry point reads the host activity
 * from mBridgeable and drops the request when it is null or, in most paths, finishing.
 */
package com.velberia.kim.sdk.webapp.jsapi.jsbridge.pic;

import android.Manifest;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.velberia.kim.sdk.webapp.jsapi.jsbridge.auth.AuthBridge;
import com.velberia.kim.sdk.webapp.jsapi.jsbridge.auth.param.callback.AuthCbParam;
import com.velberia.kim.sdk.webapp.jsapi.jsbridge.pic.param.callback.ChooseImageCbParam;
import com.velberia.kim.sdk.webapp.jsapi.jsbridge.pic.param.callback.ChooseImageCbParam.ImageInfo;
import com.velberia.kim.sdk.webapp.jsapi.jsbridge.pic.param.invoke.ChooseImageInvParamResp;
import com.velberia.kim.sdk.webapp.jsapi.jsbridge.pic.param.invoke.PreviewImageByIdInvParam;
import com.velberia.kim.sdk.webapp.jsapi.jsbridge.pic.param.invoke.PreviewImageInvParam;
import com.velberia.kim.sdk.webapp.jsapi.jsbridge.pic.param.invoke.SaveImageInvParam;
import com.velberia.kim.sdk.webapp.jsapi.transform.KSendMediaTransformer;
import com.velberia.kim.sdk.webapp.jsapi.transform.params.KSendMediaParams;
import com.velberia.kim.sdk.webapp.util.FileUtil;
import com.velberia.kim.sdk.webapp.widget.dialog.LoadingDialog;
import com.velberia.kim.sdk.workbench.R;
import com.norvavio.processor.annotation.BridgeMethod;
import com.norvavio.processor.annotation.NativeBridge;
import com.norvavio.woa.lib.utils.ThreadManager;
import com.norvavio.woa.lib.utils.WResourcesUtil;
import com.norvavio.woa.lib.utils.WToastUtil;
import com.norvavio.woa.lib.utils.WUrlUtil;
import com.norvavio.woa.lib.wpermission.WPermission;
import com.norvavio.woa.lib.wpermission.WPermission.PermissionCallback;
import com.norvavio.woa.lib.wui.dialog.WBottomSheetDialog;
import com.norvavio.woa.sdk.browser.openplatform.jsbridge.ActivityResultUtils;
import com.norvavio.woa.sdk.browser.openplatform.jsbridge.TempFileUtil;
import com.norvavio.woa.sdk.browser.openplatform.jsbridge.bridges.BaseBridge;
import com.norvavio.woa.sdk.browser.openplatform.jsbridge.bridges.file.download.TaskRecord;
import com.norvavio.woa.sdk.browser.openplatform.jsbridge.error.Error;
import com.norvavio.woa.sdk.browser.openplatform.jsbridge.error.ErrorConst;
import com.norvavio.woa.sdk.browser.openplatform.jsbridge.interf.Bridgeable;
import com.norvavio.woa.sdk.browser.openplatform.jsbridge.interf.Callback;
import com.norvavio.woa.sdk.capture.KCaptureMedia;
import com.norvavio.woa.sdk.capture.WCapture;
import com.norvavio.woa.sdk.capture.listener.KCaptureCallback;
import com.norvavio.woa.sdk.imagecore.WCustomTarget;
import com.norvavio.woa.sdk.imagecore.WImageLoadCallback;
import com.norvavio.woa.sdk.imagecore.WImageLoader;
import com.norvavio.woa.sdk.imagepicker.WImagePicker;
import com.norvavio.woa.sdk.imagepreview.PreviewMediaItem;
import com.norvavio.woa.sdk.imagepreview.WImagePreviewer;
import com.zhihu.matisse.internal.utils.PathUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Bridge whose annotated methods take parsed parameter objects and, where they reply, a Callback
 * that receives either a named result such as "success" or an Error.
 */
@NativeBridge
public class PicBridge extends BaseBridge {
    /**
     * Also used as the tag of the result fragment in openPhotoSelectActivity, so repeated picks
     * look up the fragment under one name.
     */
    public static final String TAG = "PicBridge";

    private static final int REQUEST_CODE_PERMISSION_CAMEAR_GROUP = 0x01;
    private static final int REQUEST_CODE_CAPTURE = 0x02;
    /**
     * Passed to the picker's forResult and checked again in onImageSelected, so only results of
     * this request code are handled.
     */
    private static final int REQUEST_CODE_ALBUM = 0x03;
    private static final int REQUEST_CODE_SAVE_IMAGE = 0x04;

    /**
     * Upper bound on picked images, used when the page gives no parameters or a count of zero or
     * less.
     */
    private static final int MAX_CHOOSE_IMAGE_COUNT = 9;

    public PicBridge(Bridgeable bridgeable) {
        super(bridgeable);
    }

    /**
     * Builds one preview item per URL and opens the previewer at currentIndex; no callback is sent
     * back to the page.
     */
    @BridgeMethod(name = "previewImage")
    public void previewImage(PreviewImageInvParam invParam) {
        FragmentActivity activity = mBridgeable.getActivity();
        // With no activity the request is dropped silently.
        if (activity == null) {
            return;
        }
        ArrayList<PreviewMediaItem> previewMediaItems = new ArrayList<>();
        // Kept in a local copy because it may be lowered below when local URLs are left out.
        int currentIndex = invParam.currentIndex;
        for (String url: invParam.urls) {
            // The cookie is read for every URL but only matters for http URLs, where an empty
            // value means the item is added without headers.
            String cookie = CookieManager.getInstance().getCookie(url);
            if (WUrlUtil.isHttpUrl(url)) {
                //如果没有url没有携带cookie参数，则不设置Cookie
                if(TextUtils.isEmpty(cookie)){
                    previewMediaItems.add(new PreviewMediaItem(url, null,invParam.shouldShowSaveOption));
                    continue;
                }
                // Header map with a single Cookie entry, handed to the previewer so the image
                // request carries the same cookie as the web view.
                Map<String, String> externalHeader = new LinkedHashMap<String, String>() {
                    {
                        put("Cookie", CookieManager.getInstance().getCookie(url));
                    }
                };
                previewMediaItems.add(new PreviewMediaItem(url, externalHeader,invParam.shouldShowSaveOption));
            } else {
                // Non-http URLs are mapped back to a real local path through TempFileUtil. Ones
                // that map to null are left out, and currentIndex is moved back so it still
                // points into the list.
                String localPath = TempFileUtil.INSTANCE.getRealPath(url);
                if (localPath != null) {
                    previewMediaItems.add(new PreviewMediaItem(localPath));
                } else if (currentIndex > 0 && previewMediaItems.size() <= currentIndex) {
                    currentIndex--;
                }
            }
        }
        // currentIndex is passed as computed and is not clamped to the list size here.
        WImagePreviewer.newCreator()
                .setCurrentIndex(currentIndex)
                .startPreview(activity, previewMediaItems);
    }

    /**
     * Same as previewImage but items are built from IDs rather than URLs, with no cookie handling
     * and no index adjustment.
     */
    @BridgeMethod(name = "previewImageById")
    public void previewImageById(PreviewImageByIdInvParam invParam) {
        FragmentActivity activity = mBridgeable.getActivity();
        if (activity == null) {
            return;
        }
        ArrayList<PreviewMediaItem> previewMediaItems = new ArrayList<>();
        for (String id: invParam.ids) {
            // Each ID is passed with the constant 2 and the page's save-option flag.
            previewMediaItems.add(new PreviewMediaItem(id, 2,invParam.shouldShowSaveOption));
        }
        WImagePreviewer.newCreator()
                .setCurrentIndex(invParam.currentIndex)
                .startPreview(activity, previewMediaItems);
    }

    /**
     * Downloads the image at param.url and moves it into the picture folder, after making sure
     * external-storage write permission is held.
     */
    @BridgeMethod(name = "saveImageToAlbum", scopes = {"album"})
    public void saveImageToAlbum(SaveImageInvParam param, final Callback<Object> callback) {
        FragmentActivity activity = mBridgeable.getActivity();
        // A missing or finishing activity ends the call without reaching the callback.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Permission is checked first; when missing, saving happens only from the granted branch,
        // and denial reports error 1021006 to the page.
        if (!WPermission.INSTANCE.hasPermissions(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            WPermission.INSTANCE.with(activity)
                    .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .rationale(R.string.permission_rationale_save_media)
                    .deniedPrompt(WResourcesUtil.getStringWithAppName(R.string.permission_denied_prompt_save_media))
                    .callback(new PermissionCallback() {
                        @Override
                        public void onPermissionsGranted(@NonNull List<String> perms) {
                            saveImage(activity, param.url, callback);
                        }

                        @Override
                        public void onPermissionsDenied(@NonNull List<String> perms) {
                            Error error = new Error();
                            error.errno = "1021006";
                            error.msg = "Write external storage permission not obtained";
                            callback.error(error);
                        }
                    }).request();
        } else {
            saveImage(activity, param.url, callback);
        }
    }

    /**
     * Chooses the image source: exactly one entry in sourceTypes goes straight to that source,
     * anything else shows the selector sheet.
     */
    @BridgeMethod(name = "chooseImage")
    public void chooseImage(ChooseImageInvParamResp invParamResp, final Callback<ChooseImageCbParam> callback) {
        FragmentActivity activity = mBridgeable.getActivity();
        if (activity == null) {
            return;
        }
        String sourceType;
        // A null parameter, a null sourceTypes, or zero or several entries (for example ["album",
        // "camera"]) all open the bottom sheet.
        if (invParamResp == null || invParamResp.sourceTypes == null || invParamResp.sourceTypes.length != 1) {
            showBottomSelector(activity, invParamResp, callback);
        } else {
            sourceType = invParamResp.sourceTypes[0];
            // Only "album" and "camera" are matched; any other single value matches no case and
            // the method returns without calling the callback.
            switch (sourceType) {
                case "album":
                    chooseByAlbum(activity, invParamResp, callback);
                    break;
                case "camera":
                    chooseByCamera(activity, invParamResp, callback);
                    break;
            }
        }
    }

    /**
     * Album path: first any unscoped "album" grant, then write-storage permission, then the
     * picker.
     */
    private void chooseByAlbum(@NonNull FragmentActivity activity, ChooseImageInvParamResp param, Callback<ChooseImageCbParam> callback) {
        List<String> unScopeLists = mBridgeable.getUnScopeLists("album");
        // A non-null list means the scope still needs user consent; its first entry is shown in
        // the authorize dialog.
        if (unScopeLists != null) {
            String permission = unScopeLists.get(0);
            AuthBridge.requestAuthorizeDialog(mBridgeable, permission, new Callback<AuthCbParam>() {
                @Override
                public void call(String callbackName, AuthCbParam authCallbackParam) {
                    // Only a "success" callback name is acted on; a granted auth re-enters this
                    // method so the scope list and permissions are checked again, and a refusal
                    // returns common error "0005".
                    if ("success".equals(callbackName)) {
                        if (authCallbackParam.auth) {
                            chooseByAlbum(activity, param, callback);
                        }else {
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
            // The picker is launched only once write-storage permission is held; the denied branch
            // does nothing.
            if (!WPermission.INSTANCE.hasPermissions(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                WPermission.INSTANCE.with(activity)
                        .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .rationale(R.string.permission_rationale_input_album)
                        .deniedPrompt(WResourcesUtil.getStringWithAppName(R.string.permission_denied_prompt_input_album))
                        .callback(new PermissionCallback() {
                            @Override
                            public void onPermissionsGranted(@NonNull List<String> perms) {
                                // The activity is read again from mBridgeable here, since the
                                // grant arrives later; openPhotoSelectActivity checks it for null.
                                openPhotoSelectActivity(mBridgeable.getActivity(), param, callback);
                            }

                            @Override
                            public void onPermissionsDenied(@NonNull List<String> perms) {
                            }
                        }).request();
            } else {
                openPhotoSelectActivity(activity, param, callback);
            }
        }
    }

    /**
     * Camera path, built like chooseByAlbum: scope consent first, then camera and storage
     * permissions, then capture.
     */
    public void chooseByCamera(@NonNull FragmentActivity activity, ChooseImageInvParamResp invokeParam, Callback<ChooseImageCbParam> callback) {
        List<String> unScopeLists = mBridgeable.getUnScopeLists("camera");
        if (unScopeLists != null) {
            String permission = unScopeLists.get(0);
            AuthBridge.requestAuthorizeDialog(mBridgeable, permission, new Callback<AuthCbParam>() {
                @Override
                public void call(String callbackName, AuthCbParam param) {
                    if ("success".equals(callbackName)) {
                        if (param.auth) {
                            chooseByCamera(activity, invokeParam, callback);
                        }else {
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
            // Both permissions are needed to take and store the photo.
            final String[] needPermissions = {
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            };
            if (!WPermission.INSTANCE.hasPermissions(activity, needPermissions)) {
                WPermission.INSTANCE
                        .with(activity)
                        .permissions(needPermissions)
                        .rationale(R.string.permission_rationale_input_capture)
                        .deniedPrompt(WResourcesUtil.getStringWithAppName(R.string.permission_denied_prompt_input_capture))
                        .callback(new PermissionCallback() {
                            @Override
                            public void onPermissionsGranted(@NonNull List<String> perms) {
                                // Capture starts only when the granted list holds as many entries
                                // as were asked for; for example, camera granted but storage
                                // denied gives 1 against 2, so nothing happens.
                                if (perms.size() == needPermissions.length) {
                                    dispatchCapture(activity, invokeParam, callback);
                                }
                            }

                            @Override
                            public void onPermissionsDenied(@NonNull List<String> perms) {
                            }
                        })
                        .request();
            } else {
                dispatchCapture(activity, invokeParam, callback);
            }
        }
    }

    /**
     * Shows a bottom sheet with album, camera and cancel options; each option starts its path and
     * then dismisses the sheet.
     */
    private void showBottomSelector(@NonNull FragmentActivity activity, ChooseImageInvParamResp param, Callback<ChooseImageCbParam> callback) {
        View inflate = View.inflate(activity, R.layout.view_select_image_popup_window, null);
        WBottomSheetDialog bottomSheetDialog = new WBottomSheetDialog(activity, R.style.BottomSheetDialog);
        bottomSheetDialog.setContentView(inflate);

        View tvAlbum = inflate.findViewById(R.id.tv_album);
        // The chosen path starts before the sheet is dismissed; the permission or authorize
        // dialogs it opens do not depend on the sheet staying open.
        tvAlbum.setOnClickListener(v -> {
            chooseByAlbum(activity, param, callback);
            bottomSheetDialog.dismiss();
        });

        View tvCamera = inflate.findViewById(R.id.tv_camera);
        tvCamera.setOnClickListener(v -> {
            chooseByCamera(activity, param, callback);
            bottomSheetDialog.dismiss();
        });

        View tvCancel = inflate.findViewById(R.id.cancel);
        // Cancel only closes the sheet, and the page gets no callback.
        tvCancel.setOnClickListener(v -> bottomSheetDialog.dismiss());

        bottomSheetDialog.show();
    }

    /**
     * Static so it can be called without a bridge instance; opens the capture screen and turns its
     * result into a single-image ChooseImageCbParam.
     */
    public static void dispatchCapture(@NonNull FragmentActivity activity, ChooseImageInvParamResp invokeParam, Callback<ChooseImageCbParam> callback) {
        if(activity.isFinishing()){
            return;
        }
        // The watermark config is sent only when the parameter is non-null and getShowWatermark is
        // exactly Boolean.TRUE, so a null flag counts as off.
        WCapture.captureImage(activity, false,
                invokeParam != null && Boolean.TRUE.equals(invokeParam.getShowWatermark())
                        ? invokeParam.watermarkConfig : null,
                new KCaptureCallback() {
            @Override
            public void onSuccess(KCaptureMedia result) {
                // When compression is asked for, the captured URI is transformed on the disk I/O
                // thread and the result is delivered on the main thread.
                if (invokeParam != null && invokeParam.isCompressed()){
                    LoadingDialog loadingDialog = new LoadingDialog(activity);
                    loadingDialog.show();
                    final WeakReference<FragmentActivity> activityWeakReference = new WeakReference<>(activity);
                    final WeakReference<LoadingDialog> loadingDialogWeakReference = new WeakReference<>(loadingDialog);
                    // The loading dialog is shown on the main thread before the background work
                    // starts, and is dismissed after the result is handled.
                    ThreadManager.getInstance().diskIO().execute(() -> {
                        KSendMediaTransformer kSendMediaTransformer = new KSendMediaTransformer();
                        KSendMediaParams kSendMediaParams = kSendMediaTransformer.transform(result.getUri(), false);
                        ThreadManager.getInstance().mainThread().execute(() -> {
                            // Delivery is skipped when the activity has been collected or is
                            // finishing, but the dialog is still dismissed below.
                            if (activityWeakReference.get() != null && !activityWeakReference.get().isFinishing()) {
                                if (kSendMediaParams != null && !TextUtils.isEmpty(kSendMediaParams.getFilePath())) {
                                    onChooseImageResult(activity, kSendMediaParams.getFilePath(), callback);
                                } else {
                                    // If the transform gives no params or an empty path, the
                                    // original captured URI is sent instead, so a failed
                                    // compression still returns the uncompressed photo.
                                    onChooseImageResult(activity, result.getUri(), callback);
                                }
                            }
                            if (loadingDialogWeakReference.get() != null) {
                                loadingDialogWeakReference.get().dismiss();
                            }
                        });
                    });
                }else {
                    onChooseImageResult(activity, result.getUri(), callback);
                }
            }

            @Override
            public void onCancelled() {

            }
        });
    }

    /**
     * Resolves the URI to a file path and hands it to the path overload.
     */
    private static void onChooseImageResult(Activity activity, Uri uri, Callback<ChooseImageCbParam> callback) {
        String filePath = PathUtils.getPath(activity, uri);
        onChooseImageResult(activity, filePath, callback);
    }

    /**
     * Wraps one file as the only ImageInfo in the result and reports "success".
     */
    private static void onChooseImageResult(Activity activity, String filePath, Callback<ChooseImageCbParam> callback) {
        List<ImageInfo> imageInfos = new ArrayList<>();
        imageInfos.add(getImageInfo(new File(filePath)));
        ChooseImageCbParam imageCbParam = new ChooseImageCbParam();
        imageCbParam.imageInfos = imageInfos;
        callback.call("success", imageCbParam);
    }

    /**
     * Opens the image picker through a result fragment and routes its result to onImageSelected.
     */
    private void openPhotoSelectActivity(FragmentActivity activity, ChooseImageInvParamResp param, Callback<ChooseImageCbParam> callback) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // The result handler is set before the picker starts, so the result reaches
        // onImageSelected with this call's param and callback.
        ActivityResultUtils.OnResultFragment onResultFragment = ActivityResultUtils.getResultFragment(activity, TAG);
        onResultFragment.setResultHandler(result -> {
            onImageSelected(param, result, callback);
        });
        // A count of zero or less is replaced in place on the param object with the maximum of 9.
        if (param != null && param.count <= 0){
            param.count = MAX_CHOOSE_IMAGE_COUNT;
        }
        // Original-size selection is offered when there is no param, no sizeType list, or more
        // than one sizeType entry; a single entry turns it off.
        WImagePicker.choose(onResultFragment)
                .countable(true)
                .capture(false)
                .maxSelectable(param == null ? MAX_CHOOSE_IMAGE_COUNT : param.count)
                .gridExpectedSize(activity.getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .showSingleMediaType(true)
                .originalEnable(param == null || param.getSizeType() == null || param.getSizeType().size() > 1)
                .autoHideToolbarOnSingleTap(true)
                .forResult(REQUEST_CODE_ALBUM);
    }
    /**
     * Turns the picker result into ImageInfo records on the disk I/O thread and reports them on
     * the main thread as "success".
     */
    private void onImageSelected(ChooseImageInvParamResp invParam, ActivityResultUtils.ActivityResult result, Callback<ChooseImageCbParam> callback) {
        // Results with any other result code or request code are ignored, and the page gets no
        // callback.
        if (result.resultCode == Activity.RESULT_OK && result.requestCode == REQUEST_CODE_ALBUM) {
            // Empty data returns before the loading dialog is created, so no dialog is left
            // showing.
            if (result.data == null) {
                return;
            }
            Activity currentActivity = mBridgeable.getActivity();
            if (currentActivity == null) {
                return;
            }
            LoadingDialog loadingDialog = new LoadingDialog(currentActivity);
            loadingDialog.show();
            final WeakReference<Activity> activityWeakReference = new WeakReference<>(currentActivity);
            final WeakReference<LoadingDialog> loadingDialogWeakReference = new WeakReference<>(loadingDialog);

            // Original files are used when the page asks for them; otherwise the user's original
            // toggle in the picker decides.
            boolean fromOriginal = invParam != null && invParam.isOriginal()
                    ? true : WImagePicker.obtainOriginalState(result.data);

            ThreadManager.getInstance().diskIO().execute(() -> {
                List<Uri> uriResult = WImagePicker.obtainUriResult(result.data);
                List<ImageInfo> imageInfos = new ArrayList<>();
                int errorCount = 0;
                // A null transformer marks the original path: each URI is resolved straight to a
                // file path; otherwise each URI is compressed and the transformed file is used.
                KSendMediaTransformer kSendMediaTransformer = fromOriginal ? null : new KSendMediaTransformer();

                for (Uri uri : uriResult) {
                    String filePath;
                    // Each failure (null URI, failed transform, empty path, missing or non-regular
                    // file) counts one error and skips that image instead of aborting the batch.
                    if (uri == null) {
                        errorCount++;
                        continue;
                    }
                    if (kSendMediaTransformer != null) {
                        KSendMediaParams kSendMediaParams = kSendMediaTransformer.transform(uri, false);
                        if (kSendMediaParams != null && !TextUtils.isEmpty(kSendMediaParams.getFilePath())) {
                            filePath = kSendMediaParams.getFilePath();
                        } else {
                            errorCount++;
                            continue;
                        }
                    } else {
                        // Paths are resolved with the activity captured on the main thread, before
                        // the background task started.
                        filePath = PathUtils.getPath(currentActivity, uri);
                        if (TextUtils.isEmpty(filePath)) {
                            errorCount++;
                            continue;
                        }
                    }
                    File tempFile = new File(filePath);
                    // A file that no longer exists on disk, or a path that names a directory,
                    // counts as an error.
                    if (!tempFile.exists() || !tempFile.isFile()) {
                        errorCount++;
                        continue;
                    }
                    imageInfos.add(getImageInfo(tempFile));
                }
                // For example, 3 picked and 1 missing gives 1 of 3 and the partial message with
                // two images returned; 3 of 3 gives the all-deleted message and an empty list.
                if (errorCount > 0) {
                    if (errorCount == uriResult.size()) {
                        WToastUtil.show(R.string.all_image_has_been_deleted);
                    } else {
                        WToastUtil.show(R.string.portion_image_has_been_deleted);
                    }
                }
                // The result goes back on the main thread, and only while the activity is alive
                // and not finishing; the dialog is dismissed either way.
                ThreadManager.getInstance().mainThread().execute(() -> {
                    if (activityWeakReference.get() != null && !activityWeakReference.get().isFinishing()) {
                        ChooseImageCbParam imageCbParam = new ChooseImageCbParam();
                        imageCbParam.imageInfos = imageInfos;
                        callback.call("success", imageCbParam);
                    }
                    if (loadingDialogWeakReference.get() != null) {
                        loadingDialogWeakReference.get().dismiss();
                    }
                });
            });
        }
    }

    /**
     * Builds the record sent to the page for one local file.
     */
    private static ImageInfo getImageInfo(File file) {
        ImageInfo imageInfo = new ImageInfo();
        // Size in bytes as reported by File.length.
        imageInfo.imageSize = file.length();
        // The page receives a path mapped through TempFileUtil rather than the raw absolute path;
        // previewImage maps non-http URLs back with getRealPath.
        imageInfo.imagePath = TempFileUtil.INSTANCE.getTempPath(file.getAbsolutePath());
        imageInfo.imageName = file.getName();
        // Registers the mapped path and stores the returned value as the image's local ID.
        imageInfo.localID = TaskRecord.putSelectedPath(imageInfo.imagePath);
        return imageInfo;
    }

    /**
     * Loads the image at url as a file and moves it into the picture folder, showing a cancelable
     * loading dialog meanwhile.
     */
    private void saveImage(Activity activity, String url, Callback<Object> callback) {
        LoadingDialog loadingDialog = new LoadingDialog(activity);
        loadingDialog.setHint(R.string.saving_picture);
        // The dialog is cancelable so the user can stop the download; the cancel listener below
        // clears the load.
        loadingDialog.setCancelable(true);
        loadingDialog.show();

        WCustomTarget fileWCustomTarget = new WCustomTarget()
                .asFile()
                .listener(new WImageLoadCallback<File>() {
                    @Override
                    public void onResourceReady(View target, File data) {
                        // The move result only picks which toast is shown; the dialog is closed
                        // before the page is answered.
                        if (FileUtil.INSTANCE.moveFileToPicture(data)) {
                            WToastUtil.show(R.string.save_success);
                        } else {
                            WToastUtil.show(R.string.save_fail);
                        }
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        callback.call("success", null);
                    }

                    @Override
                    public void onLoadFailed(View target, Exception exception) {
                        WToastUtil.show(R.string.save_fail);
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        // Download failures are reported as errno 1703001, with the exception text
                        // in the log field.
                        Error error =  new Error();
                        error.errno = "1703001";
                        error.msg = "Image download failed";
                        error.log = exception.toString();
                        callback.error(error);
                    }

                });
        WImageLoader.loadImage(activity, url, fileWCustomTarget);
        // The cancel listener is registered after the load starts; cancelling clears the target
        // through the loader and closes the dialog, without calling the page's callback.
        loadingDialog.setCancelListener(() -> {
            WImageLoader.clearTarget(activity, fileWCustomTarget);
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        });
    }
    private boolean isNeedConvertFormat(String type) {
        return type != null && (type.startsWith("image/tiff") || type.startsWith("image/x-ms-bmp"));
    }
}
