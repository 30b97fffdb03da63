/*
 * Drives a group-avatar change. It builds a gallery-pick intent, copies the picked image to a temp
 * input URI and builds a square 400x400 crop intent that writes to a temp output URI. It then
 * uploads the cropped file through Uploader and posts the returned key to GroupService as the
 * avatar. The two URIs are instance state set by doCropIntent and read by doUpdateAvatar, so one
 * instance must span both steps unless setCropOutUri restores the output. A progress dialog covers
 * the upload and the update.
 */
package com.velberia.kim.kit.group.util;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentManager;

import com.velberia.kim.kit.group.R;
import com.velberia.kim.kit.group.api.GroupService;
import com.velberia.kim.kit.group.api.response.UpdateAvatarResponse;
import com.velberia.kim.kit.group.upload.Uploader;
import com.norvavio.koa.common.dialog.ProgressDialogFragment;
import com.norvavio.woa.lib.media.utils.image.IMFileUtil;
import com.norvavio.woa.lib.utils.WJsonUtil;
import com.norvavio.woa.lib.utils.WNetworkUtil;
import com.norvavio.woa.lib.utils.WResourcesUtil;
import com.norvavio.woa.lib.utils.WToastUtil;
import com.norvavio.woa.sdk.net.WCommonError;
import com.norvavio.woa.sdk.net.WResult;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class AvatarPicker {
    /**
     * Preferred gallery packages, used only when one is installed and resolves the intent.
     */
    private final static String[] BETTER_PHOTO_APP = {
            "com.android.gallery3d",
            "com.huawei.photos",       // 华为相册
            "com.miui.gallery"         // 小米相册
    };

    /**
     * Both are set by doCropIntent. The input URI holds a copy of the picked image, and the output
     * URI receives the crop.
     */
    private Uri mImageInUri, mCropOutUri;
    private ProgressDialogFragment progressDialog;

    public AvatarPicker() {

    }

    public Intent getImageForGalleryIntent(Context context) {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        // With no preferred match, no package is set, so the system resolves the intent normally.
        String pkg = filterPackage(context, intent);
        if (pkg != null) {
            intent.setPackage(pkg);
        }
        return intent;
    }

    /**
     * Scans the resolve results in system order and, within each result, the preferred list. The
     * first hit wins, so the resolve order decides. For example, if the results list miui before
     * gallery3d, miui is returned.
     */
    private String filterPackage(Context context, Intent intent) {
        if (context == null || intent == null) {
            return null;
        }

        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> list = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (list.size() == 0) {
            return null;
        }

        for (ResolveInfo re : list) {
            if (re.activityInfo == null) {
                continue;
            }
            for (String tmpPkg : BETTER_PHOTO_APP) {
                if (tmpPkg.equals(re.activityInfo.packageName)) {
                    return tmpPkg;
                }
            }
        }

        return null;
    }

    public Intent doCropIntent(Context context, Uri data) {
        // Asks for a square crop of 400x400 pixels, written to a URI rather than returned as data.
        Intent intent = new Intent("com.android.camera.action.CROP");

        mCropOutUri = IMFileUtil.generateCropOutputImageUri(context);
        mImageInUri = IMFileUtil.generateCropInputImageUri(context);

        try {
            // A false copy returns null with both URIs still set. An exception instead deletes
            // both temp files through clearAll.
            boolean success = IMFileUtil.savePhotoFromUriToUri(context, data, mImageInUri);
            if (success) {
                intent.putExtra("crop", "true");
                intent.putExtra("aspectX", 1);
                intent.putExtra("aspectY", 1);
                intent.putExtra("outputX", 400);
                intent.putExtra("outputY", 400);
                intent.putExtra("return-data", false);

                // From API 24, file URIs cannot be handed to other apps, so FileProvider content
                // URIs are used with the package + ".provider" authority. Read and write grants
                // are added, and the output is also set as ClipData so the grant covers it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    String authority = context.getPackageName() + ".provider";
                    Uri videoMetaUri = FileProvider.getUriForFile(context, authority, new File(mImageInUri.getPath()));
                    intent.setDataAndType(videoMetaUri, "image/*");

                    Uri imageContentUri = FileProvider.getUriForFile(context, authority, new File(mCropOutUri.getPath()));
                    intent.setClipData(ClipData.newRawUri("output", imageContentUri));
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, imageContentUri);

                } else {
                    // Before API 24, the file URIs are passed directly.
                    intent.setDataAndType(mImageInUri, "image/*");
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, mCropOutUri);
                }

                // The crop intent is filtered too, so a preferred gallery is picked when it
                // handles the crop action.
                String pkg = filterPackage(context, intent);
                if (pkg != null) {
                    intent.setPackage(pkg);
                }
                intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
                return intent;
            }
        } catch (Exception e) {
            clearAll();
        }
        return null;
    }

    /**
     * Deletes only the input copy; the cropped output is kept for upload.
     */
    public void clearTempImage() {
        if (mImageInUri != null) {
            new File(mImageInUri.getPath()).delete();
        }
    }

    private void clearAll() {
        clearTempImage();
        if (mCropOutUri != null) {
            new File(mCropOutUri.getPath()).delete();
        }
    }

    /**
     * Returns silently when there is no output URI or no file at it. Only the network check shows
     * a toast. The dialog is shown before the upload starts.
     */
    public void doUpdateAvatar(Context context, FragmentManager fm, String assumerId, long chatId, Callback callback) {
        if (mCropOutUri == null) {
            return;
        }

        File outImageFile = new File(mCropOutUri.getPath());
        if (!outImageFile.exists()) {
            return;
        }

        if (!WNetworkUtil.isNetworkAvailable()) {
            WToastUtil.show(R.string.network_error);
            return;
        }

        progressDialog = new ProgressDialogFragment();
        progressDialog.setProgressText(WResourcesUtil.getString(R.string.group_avatar_uploading));
        progressDialog.show(fm, null);

        upload2Ks3(assumerId, chatId, outImageFile, callback);
    }

    /**
     * An upload failure dismisses the dialog and shows the generic error, and the temp files are
     * kept.
     */
    private void upload2Ks3(String assumerId, Long chatId, File file, Callback callback) {
        Uploader.upload(file, new Uploader.UploadCallback() {
            @Override
            public void onSuccess(String storeKey) {
                updateAvatar(assumerId, chatId, storeKey, callback);
            }

            @Override
            public void onFailed() {
                dismissProgressDialog();
                WToastUtil.show(R.string.result_errorUndefine);
            }
        });
    }


    private void updateAvatar(String assumerId, long chatId, String ukey, Callback callback) {
        // Sends the body as JSON with a single "avatar" field set to the uploaded key.
        Map map = new HashMap<String, String>();
        map.put("avatar", ukey);
        String json = WJsonUtil.toJson(map);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json);
        GroupService.Companion.getINSTANCE().updateAvatar(assumerId, chatId, requestBody).subscribe(new WResult.Callback<UpdateAvatarResponse>() {
            @Override
            public void onSuccess(UpdateAvatarResponse resp) {
                WoaStatChatUtil.trackingChatConfigSettingPage("uploadgrouppic");
                dismissProgressDialog();
                WToastUtil.show(R.string.group_setting_success);
                // Temp files are deleted only after the server accepts the new avatar.
                clearAll();
                if (callback != null) {
                    callback.onSuccess(resp.avatarSmall, resp.avatarNormal);
                }
            }

            @Override
            public void onFailure(WCommonError error) {
                dismissProgressDialog();
                
                // A "permissionDenied" error gets its own message, and other errors show their
                // localized text. The temp files are kept.
                if (error.isError("permissionDenied")) {
                    WToastUtil.show(R.string.kim_ui_invite_user_permission_denied);
                } else {
                    WToastUtil.show(error.getLocalString());
                }
            }
        });
    }

    /**
     * Nulling the field makes repeated calls harmless. dismissAllowingStateLoss still dismisses
     * after the state has been saved.
     */
    private void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismissAllowingStateLoss();
            progressDialog = null;
        }
    }

    public Uri getCropOutUri() {
        return mCropOutUri;
    }

    /**
     * Lets a caller supply the output URI when this instance did not build the crop intent.
     */
    public void setCropOutUri(Uri uri) {
        mCropOutUri = uri;
    }

    public interface Callback {
        void onSuccess(String small, String normal);
    }
}
