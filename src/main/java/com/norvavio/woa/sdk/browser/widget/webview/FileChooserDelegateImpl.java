/*
 * Answers a WebView file-chooser request by offering an album, a camera or a generic file picker,
 * then returning the chosen URIs to the page's callback. openFileChooser stores the callback and
 * params, then either goes straight to the camera (capture enabled with image-only accept types)
 * or shows a bottom sheet. Each sheet item passes a permission check before opening the image
 * picker, the camera or an ActivityResult content launcher. The host must call one
 * registerForActivityResult overload first and forward onActivityResult, because picker and camera
 * results arrive through request codes. Answers and cancellations end in valueCallback, which
 * delivers one result and clears the shared request state.
 */
package com.norvavio.woa.sdk.browser.widget.webview;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.norvavio.woa.lib.utils.WAppRuntime;
import com.norvavio.woa.lib.utils.WResourcesUtil;
import com.norvavio.woa.lib.wpermission.WPermission;
import com.norvavio.woa.lib.wui.dialog.WBottomSheetDialogFragment;
import com.norvavio.woa.sdk.browser.R;
import com.norvavio.woa.sdk.imagepicker.WImagePicker;
import com.zhihu.matisse.SelectionCreator;
import com.zhihu.matisse.internal.entity.CaptureStrategy;
import com.zhihu.matisse.internal.utils.MediaStoreCompat;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class FileChooserDelegateImpl implements FileChooserDelegate {

    /**
     * Request codes that onActivityResult matches to route image-picker and camera results; the
     * generic file picker uses launchers instead.
     */
    private static final int REQUEST_CODE_CAPTURE = 1;
    private static final int REQUEST_CODE_IMAGE_PICKER = 2;
    /**
     * Selection cap for the image picker in multiple mode; single mode is limited to 1.
     */
    private static final int MAXIMUM_FILE_COUNT = 20;
    /**
     * Pending WebView callback, set by openFileChooser and nulled by valueCallback once it has
     * been answered, so the page receives at most one value per request.
     */
    @Nullable
    private ValueCallback<Uri[]> mValueCallback;
    /**
     * Read by openImagePicker and openFilePicker to choose single or multiple selection;
     * valueCallback clears it.
     */
    @Nullable
    private WebChromeClient.FileChooserParams mFileChooserParams;
    /**
     * Keeps the capture target between dispatchCaptureIntent and onCaptureResult, which reads the
     * photo URI back from it.
     */
    private MediaStoreCompat mMediaStoreCompat;

    private ActivityResultLauncher<String> mFilePickerSingleLauncher;
    private ActivityResultLauncher<String> mFilePickerMultiLauncher;

    /**
     * Weak references, so the delegate does not keep the host alive; which one is set depends on
     * the registerForActivityResult overload called.
     */
    private Reference<Activity> mActivityReference;
    private Reference<Fragment> mFragmentReference;

    /**
     * Both launchers must be registered here, before the host is started as the ActivityResult API
     * requires; openFilePicker later launches whichever one matches the request mode.
     */
    public void registerForActivityResult(ComponentActivity activity) {
        mActivityReference = new WeakReference<>(activity);

        mFilePickerSingleLauncher = activity.registerForActivityResult(new ActivityResultContracts.GetContent(), this::handleFilePickerSingle);
        mFilePickerMultiLauncher = activity.registerForActivityResult(new ActivityResultContracts.GetMultipleContents(), this::handleFilePickerMulti);
    }

    /**
     * Fragment-hosted variant; the activity is then resolved through the fragment in getActivity.
     */
    public void registerForActivityResult(Fragment fragment) {
        mFragmentReference = new WeakReference<>(fragment);

        mFilePickerSingleLauncher = fragment.registerForActivityResult(new ActivityResultContracts.GetContent(), this::handleFilePickerSingle);
        mFilePickerMultiLauncher = fragment.registerForActivityResult(new ActivityResultContracts.GetMultipleContents(), this::handleFilePickerMulti);
    }

    /**
     * A null URI means the picker was left without a choice, and it is passed on as a null answer.
     */
    private void handleFilePickerSingle(Uri uri) {
        valueCallback(uri == null ? null : new Uri[]{uri});
    }

    /**
     * An empty or null list is treated as a cancel rather than as an empty array.
     */
    private void handleFilePickerMulti(List<Uri> uris) {
        if (uris != null && uris.size() > 0) {
            valueCallback(uris.toArray(new Uri[uris.size()]));
        } else {
            valueCallback(null);
        }
    }

    /**
     * Legacy single-URI overload; it does nothing and never invokes uploadMsg.
     */
    @Override
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        // not use
    }

    /**
     * Returns true on every path, telling WebView this delegate owns the request and will answer
     * filePathCallback itself.
     */
    @Override
    public boolean openFileChooser(ValueCallback<Uri[]> filePathCallback,
                                   WebChromeClient.FileChooserParams fileChooserParams) {
        mValueCallback = filePathCallback;
        mFileChooserParams = fileChooserParams;

        if (getContext() == null) {
            valueCallback(null);
            return true;
        }

        List<WBottomSheetDialogFragment.ItemBean> itemBeans = new ArrayList<>();
        if (fileChooserParams.isCaptureEnabled() && isImageType(fileChooserParams)) {
            prepareCapture();
            return true;
        }
        // Album and camera items appear only for image-only accept types. For ["image/png",
        // "video/mp4"] only the generic file item is offered.
        if (isImageType(fileChooserParams)) {
            itemBeans.add(new WBottomSheetDialogFragment.ItemBean(WResourcesUtil.getString(R.string.webview_album),
                    0, -1, (dialog, which) -> prepareImagePicker()));
            itemBeans.add(new WBottomSheetDialogFragment.ItemBean(WResourcesUtil.getString(R.string.webview_capture),
                    0, -1, (dialog, which) -> prepareCapture()));
        }
        itemBeans.add(new WBottomSheetDialogFragment.ItemBean(WResourcesUtil.getString(R.string.webview_file),
                0, -1, (dialog, which) -> prepareFilePicker()));
        // Without a fragment manager the sheet cannot be shown, so the page is answered with null.
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager != null) {
            // Both the cancel button and the cancel listener answer null, so backing out of the
            // sheet still releases the pending callback.
            new WBottomSheetDialogFragment.Builder()
                    .addButtons(itemBeans)
                    .setDividerItemDecoration(R.color.color_split_div)
                    .setCancelButton(WAppRuntime.getApplication().getString(R.string.cancel), -1,
                            (dialog, which) -> valueCallback(null))
                    .isAutoDismiss(true)
                    .setOnCancelListener(dialog -> valueCallback(null))
                    .create()
                    .show(fragmentManager, "");
        } else {
            valueCallback(null);
        }

        return true;
    }

    /**
     * True only when there is at least one accept type and every type starts with "image". For
     * example, ["image/jpeg", "image/png"] gives true, while a null or empty array gives false.
     */
    private boolean isImageType(@NonNull WebChromeClient.FileChooserParams params) {
        String[] acceptTypes = params.getAcceptTypes();
        if (acceptTypes == null || acceptTypes.length == 0) {
            return false;
        }

        for (String type : acceptTypes) {
            if (!type.startsWith("image")) {
                return false;
            }
        }

        return true;
    }

    /**
     * If storage permission is already held, the picker opens at once. Otherwise a permission
     * request with a rationale runs, and a denial answers null.
     */
    private void prepareImagePicker() {
        Context context = getContext();
        if (context == null) {
            valueCallback(null);
            return;
        }

        if (WPermission.INSTANCE.hasPermissions(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            openImagePicker();
            return;
        }

        // With no activity the method returns without calling valueCallback, so mValueCallback
        // stays pending.
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }

        WPermission.INSTANCE.with(activity)
                .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .rationale(R.string.permission_rationale_input_album)
                .deniedPrompt(WResourcesUtil.getStringWithAppName(R.string.permission_denied_prompt_input_album))
                .callback(new WPermission.PermissionCallback() {
                    @Override
                    public void onPermissionsGranted(List<String> grantedPermissions) {
                        openImagePicker();
                    }

                    @Override
                    public void onPermissionsDenied(List<String> deniedPermissions) {
                        valueCallback(null);
                    }
                })
                .request();
    }

    /**
     * An added fragment is preferred, so the picker result is delivered to the fragment; the
     * activity is still needed for the grid dimension. The result returns through onActivityResult
     * with REQUEST_CODE_IMAGE_PICKER.
     */
    private void openImagePicker() {
        Activity activity = getActivity();
        Fragment fragment = getFragment();

        SelectionCreator selectionCreator = null;

        if (fragment != null && fragment.isAdded()) {
            selectionCreator = WImagePicker.choose(fragment);
        } else if (activity != null && !activity.isFinishing()) {
            selectionCreator = WImagePicker.choose(activity);
        }

        if (selectionCreator != null && activity != null) {
            // MODE_OPEN_MULTIPLE enables countable selection of up to MAXIMUM_FILE_COUNT (20); any
            // other mode allows one image.
            boolean isMulti = mFileChooserParams.getMode() == WebChromeClient.FileChooserParams.MODE_OPEN_MULTIPLE;

            selectionCreator.countable(isMulti)
                    .maxSelectable(isMulti ? MAXIMUM_FILE_COUNT : 1)
                    .gridExpectedSize(activity.getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                    .showSingleMediaType(true)
                    .originalEnable(true)
                    .autoHideToolbarOnSingleTap(true)
                    .forResult(REQUEST_CODE_IMAGE_PICKER);

        } else {
            valueCallback(null);
        }
    }

    /**
     * Same permission flow as prepareImagePicker but with file-specific prompts, ending in
     * openFilePicker; protected, so subclasses can replace it.
     */
    protected void prepareFilePicker() {

        Context context = getContext();
        if (context == null) {
            valueCallback(null);
            return;
        }

        if (WPermission.INSTANCE.hasPermissions(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            openFilePicker();
            return;
        }
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }

        WPermission.INSTANCE.with(activity)
                .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .rationale(R.string.permission_rationale_input_file)
                .deniedPrompt(WResourcesUtil.getStringWithAppName(R.string.permission_denied_prompt_input_file))
                .callback(new WPermission.PermissionCallback() {
                    @Override
                    public void onPermissionsGranted(List<String> grantedPermissions) {
                        openFilePicker();
                    }

                    @Override
                    public void onPermissionsDenied(List<String> deniedPermissions) {
                        valueCallback(null);
                    }
                })
                .request();
    }

    /**
     * The camera needs CAMERA plus read and write storage; all three are checked together before
     * openCapture.
     */
    private void prepareCapture() {

        Context context = getContext();
        if (context == null) {
            valueCallback(null);
            return;
        }

        if (WPermission.INSTANCE.hasPermissions(context, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            openCapture();
            return;
        }

        Activity activity = getActivity();
        if (activity == null) {
            return;
        }

        String[] needPermissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        WPermission.INSTANCE.with(activity)
                .permissions(needPermissions)
                .rationale(R.string.permission_rationale_input_capture)
                .deniedPrompt(WResourcesUtil.getStringWithAppName(R.string.permission_denied_prompt_input_capture))
                .callback(new WPermission.PermissionCallback() {
                    @Override
                    public void onPermissionsGranted(List<String> grantedPermissions) {
                        // The camera opens only if every requested permission was granted; for
                        // example, 2 of 3 granted gives size 2 ≠ 3 and a null answer.
                        if (grantedPermissions.size() == needPermissions.length) {
                            openCapture();
                        } else {
                            valueCallback(null);
                        }
                    }

                    @Override
                    public void onPermissionsDenied(List<String> deniedPermissions) {
                        valueCallback(null);
                    }
                })
                .request();
    }

    /**
     * Any earlier MediaStoreCompat is dropped first. A fragment-bound instance is used when the
     * fragment is added, so the capture result reaches the fragment; if neither host is usable,
     * the page gets null.
     */
    private void openCapture() {

        Activity activity = getActivity();
        Fragment fragment = getFragment();

        mMediaStoreCompat = null;
        if (activity != null && fragment != null && fragment.isAdded()) {
            mMediaStoreCompat = new MediaStoreCompat(activity, fragment);
        } else if (activity != null && !activity.isFinishing()) {
            mMediaStoreCompat = new MediaStoreCompat(activity);
        }
        if (mMediaStoreCompat == null) {
            valueCallback(null);
            return;
        }

        // The provider authority is the package name plus ".provider" (for example com.example.app
        // becomes com.example.app.provider), and photos go under "capture".
        mMediaStoreCompat.setCaptureStrategy(new CaptureStrategy(true, activity.getPackageName() + ".provider", "capture"));
        mMediaStoreCompat.dispatchCaptureIntent(activity, REQUEST_CODE_CAPTURE);
    }

    /**
     * Checks that the host is still added or not finishing before launching, since a launcher
     * cannot run on a dead host.
     */
    protected void openFilePicker() {

        if (!isRunning()) {
            valueCallback(null);
            return;
        }

        ActivityResultLauncher<String> filePicker = mFileChooserParams.getMode() == WebChromeClient.FileChooserParams.MODE_OPEN_MULTIPLE
                ? mFilePickerMultiLauncher : mFilePickerSingleLauncher;
        filePicker.launch("*/*");
    }

    /**
     * Returns true only for the two request codes this delegate issued, so the host can pass other
     * codes on to other handlers.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CODE_IMAGE_PICKER:
                onImagePickerResult(resultCode, data);
                return true;
            case REQUEST_CODE_CAPTURE:
                onCaptureResult(resultCode, data);
                return true;
            default:
                return false;
        }
    }

    /**
     * A non-OK result answers null. On success the URI comes from mMediaStoreCompat, which must
     * still be the instance that dispatched the capture.
     */
    private void onCaptureResult(int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            valueCallback(null);
            return;
        }
        Uri photoUri = mMediaStoreCompat.getCurrentPhotoUri();
        if (photoUri != null) {
            valueCallback(new Uri[]{photoUri});
        } else {
            valueCallback(null);
        }
        mMediaStoreCompat = null;
    }

    /**
     * Converts the picker's URI list to an array, and an empty or null list becomes a null answer.
     */
    private void onImagePickerResult(int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            valueCallback(null);
            return;
        }
        List<Uri> uris = WImagePicker.obtainUriResult(data);
        valueCallback(uris != null && uris.size() > 0 ? uris.toArray(new Uri[uris.size()]) : null);
    }

    /**
     * Params are cleared even when no callback is pending, so a late result cannot reuse the old
     * mode.
     */
    private void valueCallback(@Nullable Uri[] uris) {
        if (mValueCallback != null) {
            mValueCallback.onReceiveValue(uris);
            mValueCallback = null;
        }
        mFileChooserParams = null;
    }

    /**
     * A fragment host uses its child fragment manager. An activity host needs to be a
     * FragmentActivity; any other host gives null.
     */
    @Nullable
    private FragmentManager getFragmentManager() {
        Fragment fragment = getFragment();
        if (fragment != null) {
            return fragment.getChildFragmentManager();
        }
        Activity activity = getActivity();
        if (activity instanceof FragmentActivity) {
            return ((FragmentActivity) activity).getSupportFragmentManager();
        }
        return null;
    }

    /**
     * A fragment that is no longer attached can return a null context, and callers treat that as a
     * failed request.
     */
    @Nullable
    private Context getContext() {
        Fragment fragment = getFragment();
        if (fragment != null) {
            return fragment.getContext();
        } else {
            return getActivity();
        }
    }

    /**
     * The fragment reference takes precedence. If it is set but its fragment was collected, the
     * activity reference is tried next.
     */
    @Nullable
    private Activity getActivity() {

        if (mFragmentReference != null) {
            Fragment fragment = mFragmentReference.get();
            if (fragment != null) {
                return fragment.getActivity();
            }
        }
        if (mActivityReference != null) {
            return mActivityReference.get();
        }
        return null;
    }

    @Nullable
    private Fragment getFragment() {
        return mFragmentReference != null ? mFragmentReference.get() : null;
    }

    /**
     * A fragment host counts as running while added; an activity host counts as running until it
     * is finishing; with neither, it is false.
     */
    private boolean isRunning() {
        Fragment fragment = getFragment();
        if (fragment != null) {
            return fragment.isAdded();
        }

        Activity activity = getActivity();
        if (activity != null) {
            return !activity.isFinishing();
        }
        return false;
    }
}
