/*
 * Drives an avatar change in three steps: a gallery pick intent, a crop intent fed from a local
 * copy of the picked image, and an upload of the cropped file. modifyAvatar launches the pick.
 * After a 300 ms main-thread delay, doCrop launches the crop, and a successful crop leads to
 * doUpdateAccountAvatar uploading the result. The crop input and output URIs are instance fields
 * set by doCropIntent, so one instance must run the steps in that order; the upload does nothing
 * until a crop output file exists. The upload goes as a multipart file through the cloud service
 * when isV7 reports true and that service is available, and otherwise as a JSON body holding a
 * base64 data URL through the account service.
 */
package com.velberia.kim.kit.userinfo.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.StringRes;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.velberia.kim.kit.userinfo.R;
import com.velberia.kim.kit.userinfo.api.AccountRequestService;
import com.velberia.kim.kit.userinfo.api.CloudRequestService;
import com.velberia.kim.kit.userinfo.api.UserInfoRequestService;
import com.velberia.kim.kit.userinfo.api.model.CommonNetResp;
import com.velberia.kim.kit.userinfo.api.model.UploadAvatarResult;
import com.norvavio.koa.common.dialog.ProgressDialogFragment;
import com.norvavio.woa.lib.utils.ThreadManager;
import com.norvavio.woa.lib.utils.WBase64Util;
import com.norvavio.woa.lib.utils.WJsonUtil;
import com.norvavio.woa.lib.utils.WMD5Util;
import com.norvavio.woa.lib.utils.WReflectUtil;
import com.norvavio.woa.lib.utils.WToastUtil;
import com.norvavio.woa.lib.utils.permission.ExtUtils;
import com.norvavio.woa.lib.wlog.WLog;
import com.norvavio.woa.module.userinfo.model.UploadAvatarResultV7;
import com.norvavio.woa.sdk.entry.WpsServiceEntry;
import com.norvavio.woa.sdk.net.WCommonError;
import com.norvavio.woa.sdk.net.WResult;
import com.norvavio.woa.sdk.net.WWebServiceManager;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.HttpException;

/**
 * 修改头像工具类（相册选择、裁剪、上传）
 */
public class AvatarPickerUtil {

    public static final String TAG = "AvatarPickerUtil";
    private Context mContext;
    /**
     * Local copy of the picked image that the cropper reads; set by doCropIntent and deleted by
     * clearTempImage.
     */
    private Uri mImageInUri;
    /**
     * File the cropper writes into; doUpdateAccountAvatar uploads it and clearAll deletes it.
     */
    private Uri mCropOutUri;
    private ProgressDialogFragment progressDialog;

    /**
     * Server result code for the avatar rate limit, compared against both the error's result and
     * the result field of a parsed HTTP error body.
     */
    public static final String USER_ERR_UPDATE_AVATAR_RATE_LIMIT_EXCEEDE = "ErrUpdateAvatarRateLimitExceede";

    /**
     * Packages that filterPackage pins an intent to when one of them handles it; the first
     * resolved activity whose package is listed wins, not the first entry of this array.
     */
    private static final String[] BETTER_PHOTO_APP = new String[]{
            "com.android.gallery3d",// 默认图库
            "com.huawei.photos",// 华为图库
            "com.miui.gallery",// 小米图库
    };

    /**
     * Receives the URL of the uploaded avatar; no failure path calls it.
     */
    public interface Callback {

        void onSuccess(String newAvatarUrl);
    }

    public AvatarPickerUtil(Context context) {
        mContext = context;
    }

    /**
     * Builds an ACTION_PICK intent over external images, pinned to a listed gallery app when one
     * resolves and left unpinned otherwise.
     */
    public Intent getImageForGalleryIntent() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        String pkg = filterPackage(mContext, intent);
        if (pkg != null) {
            intent.setPackage(pkg);
        }

        return intent;
    }

    /**
     * 过滤包名，指定图库app
     */
    private String filterPackage(Context context, Intent targetIntent) {
        if (context != null && targetIntent != null) {
            PackageManager packageManager = context.getPackageManager();
            // Only activities that accept the default category are counted, as for an implicit
            // launch.
            List infos = packageManager.queryIntentActivities(targetIntent, PackageManager.MATCH_DEFAULT_ONLY);
            if (infos.size() == 0) {
                return null;
            }

            // For example, if the resolved list is some other app followed by com.miui.gallery,
            // the first entry is skipped and com.miui.gallery is returned.
            for (Object info1 : infos) {
                ResolveInfo info = (ResolveInfo) info1;
                if (info.activityInfo != null) {
                    for (String betterPhotoApp : BETTER_PHOTO_APP) {
                        if (betterPhotoApp.equals(info.activityInfo.packageName)) {
                            return betterPhotoApp;
                        }
                    }
                }
            }
        }

        return null;
    }

    /**
     * 拉起裁剪intent
     *
     * @param uri 相册结果
     */
    public Intent doCropIntent(Uri uri) {
        // Returns null if copying the picked image fails or any later step throws; only the thrown
        // case also deletes both temp files.
        Intent intent = new Intent("com.android.camera.action.CROP");
        // Each call makes fresh timestamped paths and overwrites both fields; files from an
        // earlier call are not deleted here.
        mCropOutUri = FileUtil.generateCropOutputImageUri(mContext);
        mImageInUri = FileUtil.generateCropInputImageUri(mContext);
        try {
            // Copies the picked content into the file behind mImageInUri, so the cropper reads a
            // file this app owns.
            if (!FileUtil.savePhotoFromUriToUri(mContext, uri, mImageInUri)) {
                return null;
            }

            intent.putExtra("crop", "true");// 设置可裁剪
            intent.putExtra("aspectX", 1);// 裁剪后的比例
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", 400);// 保存成的宽
            intent.putExtra("outputY", 400);// 保存成的高
            intent.putExtra("return-data", false);// 不需要data数据返回

            // From API 24 on, file URIs cannot be handed to other apps. Both files are therefore
            // wrapped as FileProvider content URIs with read and write grants, and the output URI
            // is placed in ClipData as well as EXTRA_OUTPUT so that the grant covers it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                // Needs a FileProvider declared under the package name plus ".provider" whose
                // paths cover the image cache directory; otherwise getUriForFile throws and the
                // catch returns null.
                String authority = mContext.getPackageName() + ".provider";
                Uri in = FileProvider.getUriForFile(mContext, authority, new File(mImageInUri.getPath()));
                intent.setDataAndType(in, "image/*");
                Uri out = FileProvider.getUriForFile(mContext, authority, new File(mCropOutUri.getPath()));
                intent.setClipData(ClipData.newRawUri("output", out));
                intent.putExtra(MediaStore.EXTRA_OUTPUT, out);
            } else {
                intent.setDataAndType(mImageInUri, "image/*");
                intent.putExtra(MediaStore.EXTRA_OUTPUT, mCropOutUri);// 保存的地址
            }

            // Pins the cropper to a listed gallery app when one handles the crop action.
            String pkg = filterPackage(mContext, intent);
            if (pkg != null) {
                intent.setPackage(pkg);
            }

            //保持格式
            intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
        } catch (Exception e1) {
            clearAll();
            return null;
        }

        return intent;
    }

    /**
     * 删除供裁剪的原始图片
     */
    public void clearTempImage() {
        // Deletes only the crop input; the output stays for the upload.
        if (mImageInUri != null) {
            new File(mImageInUri.getPath()).delete();
        }
    }

    /**
     * 删除所有图片
     */
    private void clearAll() {
        // Called after every upload outcome and when building the crop intent throws.
        clearTempImage();
        if (mCropOutUri != null) {
            new File(mCropOutUri.getPath()).delete();
        }
    }

    /**
     * 更新用户头像
     *
     * @param fm       FragmentManager
     * @param callback Callback
     */
    public void doUpdateAccountAvatar(FragmentManager fm, Callback callback) {
        // Returns silently, with no dialog or toast, when no crop was prepared or the cropper
        // wrote no file.
        if (mCropOutUri == null) {
            return;
        }

        File file = new File(mCropOutUri.getPath());
        if (!file.exists()) {
            return;
        }
        // The dialog is dismissed in every callback branch of both upload paths.
        ProgressDialogFragment fragment = new ProgressDialogFragment();
        fragment.setProgressText(mContext.getResources().getString(R.string.userinfo_avatar_uploading));
        fragment.show(fm, null);
        //V7
        if (isV7() && getCloudRequestService() != null) {
            // Sends the raw file as a multipart form field named data, carrying the file's name.
            MultipartBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("data", file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file))
                    .build();
            getCloudRequestService().uplaodAvatarFile(requestBody).subscribe(new WResult.Callback<UploadAvatarResultV7>() {
                @Override
                public void onSuccess(UploadAvatarResultV7 t) {
                    fragment.dismiss();
                    WLog.log(TAG, "上传头像成功：" + t);
                    // Success needs a non-empty avatar URL in the response data; anything else is
                    // handled as a failure.
                    if (t != null && t.getData() != null && !TextUtils.isEmpty(t.getData().getAvatar())) {
                        String avatarUrl = t.getData().getAvatar();
                        // The outcome of this notification is ignored, and the caller's callback
                        // runs without waiting for it.
                        UserInfoRequestService.INSTANCE.updateAvatarSuccessCallback().subscribe(new WResult.Callback<CommonNetResp>() {
                            @Override
                            public void onSuccess(CommonNetResp t) {
                            }

                            @Override
                            public void onFailure(WCommonError error) {
                            }
                        });
                        if (callback != null) {
                            callback.onSuccess(avatarUrl);
                        }
                        clearAll();
                        // Only the cloud path stores the new URL in AccountDataProvider; the JSON
                        // path does not call it.
                        AccountDataProvider.updateAvatar(avatarUrl);
                    } else {
                        clearAll();
                        onUpdateError();
                    }
                }

                @Override
                public void onFailure(WCommonError error) {
                    WLog.log(TAG, "上传头像失败：" + error);
                    fragment.dismiss();
                    clearAll();
                    onUpdateError();
                }
            });
            return;
        }

        // JSON path: the file's MD5 goes in csrfmiddlewaretoken, and the image goes in data as
        // "data:image/png;base64," followed by the file's base64. The type is fixed to image/png,
        // matching the PNG outputFormat requested from the cropper.
        String md5 = WMD5Util.getFileMD5(file);
        Map<String, String> params = new HashMap<>();
        String salt = String.format("data:%s;base64,%s", "image/png", WBase64Util.fileToBase64(file.getPath()));
        params.put("data", salt);
        params.put("csrfmiddlewaretoken", md5);

        String json = WJsonUtil.toJson(params);

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json);
        AccountRequestService.INSTANCE.uploadAvatar(requestBody)
                .subscribe(new WResult.Callback<UploadAvatarResult>() {
                    @Override
                    public void onSuccess(UploadAvatarResult upload) {
                        // A null or not-ok reply ends here with an error toast and file cleanup,
                        // and no callback.
                        if (upload == null || !upload.ok()) {
                            fragment.dismiss();
                            clearAll();
                            onUpdateError();
                            return;
                        }

                        fragment.dismiss();
                        UserInfoRequestService.INSTANCE.updateAvatarSuccessCallback().subscribe(new WResult.Callback<CommonNetResp>() {
                            @Override
                            public void onSuccess(CommonNetResp t) {
                            }

                            @Override
                            public void onFailure(WCommonError error) {
                            }
                        });
                        if (callback != null) {
                            // Reports upload.pic as the new avatar URL.
                            callback.onSuccess(upload.pic);
                        }
                        clearAll();
                    }

                    @Override
                    public void onFailure(WCommonError error) {
                        fragment.dismiss();
                        clearAll();
                        // A rate limit is detected in two ways: by the error's own result code,
                        // or, for an HTTP error, by the result field of its JSON error body.
                        // Either way the limit toast replaces the generic error toast.
                        if (TextUtils.equals(USER_ERR_UPDATE_AVATAR_RATE_LIMIT_EXCEEDE, error.getResult())) {
                            showToast(R.string.userinfo_user_avatar_limit);
                        } else if (error.getException() instanceof HttpException) {
                            HttpException exception = (HttpException) error.getException();
                            try {
                                ResponseBody errorBody = exception.response().errorBody();
                                // Reading the error body can throw IOException, which is handled
                                // below as a generic error.
                                CommonNetResp resp = errorBody == null ? null : WJsonUtil.fromJson(errorBody.string(), CommonNetResp.class);
                                if (resp != null && TextUtils.equals(USER_ERR_UPDATE_AVATAR_RATE_LIMIT_EXCEEDE, resp.result)) {
                                    showToast(R.string.userinfo_user_avatar_limit);
                                } else {
                                    onUpdateError();
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                                onUpdateError();
                            }
                        } else {
                            onUpdateError();
                        }
                    }
                });
    }

    private void showToast(@StringRes int resId) {
        WToastUtil.show(resId);
    }

    private void onUpdateError() {
        WToastUtil.show(R.string.userinfo_avatar_update_error);
    }

    /**
     * 拉起修改头像流程
     */
    public void modifyAvatar(FragmentActivity fragmentActivity, Callback callback) {
        // Does nothing for a missing or finishing activity.
        if (fragmentActivity == null || fragmentActivity.isFinishing()) {
            return;
        }

        // For a picked image, the crop launch is posted 300 ms later on the main thread; a
        // cancelled pick or an empty result ends the flow with no message.
        ExtUtils.startForResult(fragmentActivity, getImageForGalleryIntent(), result -> {
            if (Activity.RESULT_OK == result.getResultCode() && result.getData() != null) {
                ThreadManager.getInstance().mainThreadHandler()
                    .postDelayed(() -> {
                        doCrop(fragmentActivity, result.getData().getData(), callback);
                    }, 300);
            }
        });
    }

    private void doCrop(FragmentActivity fragmentActivity, Uri uri, Callback callback) {
        if (fragmentActivity == null || fragmentActivity.isFinishing()) {
            return;
        }

        // Building the crop intent also sets both temp file fields before the cropper starts.
        ExtUtils.startForResult(fragmentActivity, doCropIntent(uri), result -> {
            if (Activity.RESULT_OK == result.getResultCode() && result.getData() != null) {
                // The input copy is deleted once the cropper succeeds; the output file remains for
                // the upload.
                clearTempImage();
                //开始上传头像
                if (Activity.RESULT_OK == result.getResultCode()) {
                    doUpdateAccountAvatar(fragmentActivity.getSupportFragmentManager(), callback);
                }
            }
        });
    }

    /**
     * Calls a static isV7 method by reflection on the named class. Any failure leaves the answer
     * false, including a missing class or a null result, whose unboxing throws inside the try.
     */
    public static boolean isV7() {
        boolean isV7 = false;
        try {
            Object result = WReflectUtil.on("com.norvavio.koa.module.impl.PrivateUtil")
                    .call("isV7").get();
            isV7 = (Boolean) result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        WLog.log("isV7:" + isV7);
        return isV7;
    }

    /**
     * First calls setEncryption(false) on the root address of the first serving of the "cloud"
     * service entry, ignoring any failure. It then returns the proxy from WWebServiceManager, or
     * null if that lookup throws.
     */
    public CloudRequestService getCloudRequestService() {
        try {
            WpsServiceEntry.INSTANCE.getService("cloud").servings.get(0).addresses.root.setEncryption(false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            return WWebServiceManager.getService(CloudRequestService.class);
        } catch (Exception e) {
            e.printStackTrace();
            WLog.log("CloudRequestService exception" + e.getMessage());
            return null;
        }
    }
}
