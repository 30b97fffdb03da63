/*
 * Answers WebView page requests for the microphone, the camera, or camera plus microphone in two
 * stages: the user first confirms in a dialog that names the page's host, then the matching
 * Android runtime permission is checked before the web request is granted. One of the
 * registerForActivityResult overloads must be called first, because prepareMicrophone and
 * prepareVideoCapture use the launcher it creates when a permission is missing. A request waiting
 * on the system prompt is kept in mRequest until the launcher callback grants or denies it. The
 * Activity or Fragment is held weakly, and any step that finds no Context declines or denies the
 * request.
 */
package com.norvavio.woa.sdk.browser.widget.webview;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.webkit.PermissionRequest;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.norvavio.woa.lib.wpermission.WPermission;
import com.norvavio.woa.lib.wui.dialog.ConfirmDialog;
import com.norvavio.woa.sdk.browser.R;
import com.norvavio.woa.sdk.browser.util.ActivityResultUtil;
import com.norvavio.woa.sdk.browser.util.DialogUtil;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.Map;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * WebView
 * 摄像/录音使用
 */
public class CaptureDelegateImpl implements RecorderDelegate {
    /**
     * {@link ConfirmDialog}
     */
    private ConfirmDialog mShowingDialog;
    /**
     * {@link Activity}
     */
    private Reference<Activity> mActivityReference;
    /**
     * {@link Fragment}
     */
    private Reference<Fragment> mFragmentReference;

    /**
     * The web request waiting on the system permission prompt. It is set just before the launcher
     * starts and cleared by release or by a matching cancel, so a null here when the result
     * arrives means the page gave up.
     */
    private PermissionRequest mRequest;
    /**
     * registerForActivityResult载体
     */
    private ActivityResultLauncher<String[]> mPermissionLauncher;

    /**
     * 注册Activity进行onActivityResult回调
     */
    public void registerForActivityResult(@NonNull ComponentActivity activity) {
        // AndroidX requires this registration before the Activity reaches STARTED, so it belongs
        // in creation code; the new launcher replaces any earlier one.
        mActivityReference = new WeakReference<>(activity);
        mPermissionLauncher = activity.registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(),
                permissions -> handlePermissionResult(permissions));
    }

    /**
     * Fragment variant. When both references exist, getActivity and getContext prefer the
     * fragment, and the launcher from the last call is the one used.
     */
    public void registerForActivityResult(@NonNull Fragment fragment) {
        mFragmentReference = new WeakReference<>(fragment);
        mPermissionLauncher = fragment.registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(),
                permissions -> handlePermissionResult(permissions));
    }

    /**
     * Receives the system prompt's answers keyed by permission name;
     * ActivityResultUtil.hasAllPermissions decides whether every asked permission came back
     * granted.
     */
    private void handlePermissionResult(Map<String, Boolean> permissions) {
        if (mRequest == null) {
            //权限请求已被取消
            release();
        } else if (ActivityResultUtil.hasAllPermissions(permissions)) {
            // Grants every resource the page asked for, e.g. both audio and video capture for a
            // two-resource request.
            mRequest.grant(mRequest.getResources());
        } else {
            mRequest.deny();
            DialogUtil.showPermissionDenyDialog(getActivity(), R.string.msg_microphone_permission_deny);
        }

        // Clears the pending request and dialog reference in every branch, so the next page
        // request starts from empty state.
        release();
    }

    @Override
    public boolean onPermissionRequest(@NonNull PermissionRequest request) {
        // A microphone request is exactly the single audio resource; it is checked first, so a
        // lone audio request never reaches the video test.
        if (isMicrophoneRequest(request)) {
            Context context = getContext();
            if (context == null) {
                // Returning false leaves the request unhandled here when the hosting component is
                // gone.
                return false;
            }

            microphoneUserEmpower(context, request);
            // True tells the caller this delegate now owns the request and will grant or deny it
            // later, from the dialog or the permission result.
            return true;
        }

        if (isVideoCaptureRequest(request)) {
            Context context = getContext();
            if (context == null) {
                return false;
            }

            videoCaptureUserEmpower(context, request);
            return true;
        }

        // Any other resource set, such as three resources or a single unrelated one, is left to
        // the caller.
        return false;
    }

    @Override
    public boolean onPermissionRequestCanceled(@NonNull PermissionRequest request) {
        // Microphone and capture requests are handled on cancel; an open prompt is closed and a pending request dropped.
        if (isMicrophoneRequest(request) || isVideoCaptureRequest(request)) {
            if (mShowingDialog != null) {
                mShowingDialog.dismiss();
                mShowingDialog = null;
            }
            // Only the cancelled request is dropped, so an unrelated cancel does not orphan a
            // request still waiting on the system prompt.
            if (mRequest == request) {
                mRequest = null;
            }
            return true;
        }

        return false;
    }

    /**
     * 是否为麦克风权限请求
     */
    private boolean isMicrophoneRequest(@NonNull PermissionRequest request) {
        String[] resources = request.getResources();
        // A null array or any length other than one means this is not a microphone request.
        return resources != null
                && resources.length == 1
                && PermissionRequest.RESOURCE_AUDIO_CAPTURE.equals(resources[0]);
    }

    /**
     * 是否为音、视频权限请求
     */
    private boolean isVideoCaptureRequest(@NonNull PermissionRequest request) {
        String[] resources = request.getResources();
        if (resources == null) {
            return false;
        }

        // One resource must be video; two must be audio plus video; any other length, including an
        // empty array, is rejected.
        switch (resources.length) {
            case 1:
                return PermissionRequest.RESOURCE_VIDEO_CAPTURE.equals(resources[0]);

            case 2:
                // Audio and video match in either order.
                return Arrays.asList(resources).contains(PermissionRequest.RESOURCE_AUDIO_CAPTURE)
                        && Arrays.asList(resources).contains(PermissionRequest.RESOURCE_VIDEO_CAPTURE);

            default:
                return false;
        }
    }

    /**
     * 麦克风用户授权
     */
    private void microphoneUserEmpower(@NonNull Context context, @NonNull final PermissionRequest request) {
        // The origin's host is put into the prompt so the user sees which site is asking.
        String host = request.getOrigin().getHost();

        mShowingDialog = new ConfirmDialog(context);
        mShowingDialog.setTitle(R.string.public_prompt);
        mShowingDialog.setMessage(context.getString(R.string.msg_microphone_user_empower, host));
        mShowingDialog.setPositiveText(R.string.permission_allow);
        mShowingDialog.setNegativeText(R.string.permission_refuse);
        mShowingDialog.setPositiveColor(R.color.wui_color_primary);
        // Each choice nulls mShowingDialog first, so a later cancel does not try to dismiss a
        // dialog that has already closed.
        mShowingDialog.setOnSelectedListener(new ConfirmDialog.OnSelectedListener() {
                                                 @Override
                                                 public void onPositive() {
                                                     mShowingDialog = null;
                                                     // Allow only covers in-app consent; the RECORD_AUDIO
                                                     // runtime permission is still checked in
                                                     // prepareMicrophone.
                                                     prepareMicrophone(request);
                                                 }

                                                 @Override
                                                 public void onNegative() {
                                                     mShowingDialog = null;
                                                     request.deny();
                                                 }
                                             }

        );
        mShowingDialog.show();
    }

    /**
     * 音、视频用户授权
     */
    private void videoCaptureUserEmpower(@NonNull Context context, @NonNull final PermissionRequest request) {
        String host = request.getOrigin().getHost();
        // One resource means camera only; the only other shape isVideoCaptureRequest accepts is
        // audio plus video, which gets the second message.
        int msgId = (request.getResources().length == 1) ?
                R.string.msg_videocapture_user_empower : R.string.msg_videocapture_2_user_empower;
        String msg = context.getString(msgId, host);

        mShowingDialog = new ConfirmDialog(context);
        mShowingDialog.setTitle(R.string.public_prompt);
        mShowingDialog.setMessage(msg);
        mShowingDialog.setPositiveText(R.string.permission_allow);
        mShowingDialog.setNegativeText(R.string.permission_refuse);
        mShowingDialog.setPositiveColor(R.color.wui_color_primary);
        mShowingDialog.setOnSelectedListener(new ConfirmDialog.OnSelectedListener() {
                                                 @Override
                                                 public void onPositive() {
                                                     mShowingDialog = null;
                                                     prepareVideoCapture(request);
                                                 }

                                                 @Override
                                                 public void onNegative() {
                                                     mShowingDialog = null;
                                                     request.deny();
                                                 }
                                             }
        );
        mShowingDialog.show();
    }

    /**
     * 麦克风权限准备
     */
    private void prepareMicrophone(@NonNull final PermissionRequest request) {
        Context context = getContext();
        if (context == null) {
            request.deny();
            return;
        }

        boolean hasPermission = WPermission.INSTANCE.hasPermissions(context, Manifest.permission.RECORD_AUDIO);
        // Already granted, so the page gets access at once without a system prompt.
        if (hasPermission) {
            request.grant(new String[]{PermissionRequest.RESOURCE_AUDIO_CAPTURE});
        } else {
            // Stored before launching so handlePermissionResult can find it; mPermissionLauncher
            // must already be set by a registerForActivityResult overload.
            mRequest = request;
            mPermissionLauncher.launch(new String[]{Manifest.permission.RECORD_AUDIO});
        }
    }

    /**
     * 音、视频权限准备
     */
    private void prepareVideoCapture(@NonNull final PermissionRequest request) {
        Context context = getContext();
        if (context == null) {
            request.deny();
            return;
        }

        boolean hasPermission;
        // Length 1 is camera only; the two-resource case needs both CAMERA and RECORD_AUDIO to
        // count as granted.
        if (request.getResources().length == 1) {
            hasPermission = EasyPermissions.hasPermissions(context, Manifest.permission.CAMERA);
        } else {
            hasPermission = EasyPermissions.hasPermissions(context, Manifest.permission.CAMERA,
                    Manifest.permission.RECORD_AUDIO);
        }
        if (hasPermission) {
            request.grant(request.getResources());
        } else {
            mRequest = request;
            String[] permissions;
            // The system prompt asks for the same set that was checked, e.g. CAMERA and
            // RECORD_AUDIO for a two-resource request.
            if (request.getResources().length == 1) {
                permissions = new String[]{Manifest.permission.CAMERA};
            } else {
                permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
            }
            mPermissionLauncher.launch(permissions);
        }
    }

    /**
     * 生成{@link Context}
     */
    private Context getContext() {
        Fragment fragment = getFragment();
        // A live fragment supplies the Context even when it is detached and returns null; the
        // Activity is used only when no live fragment exists.
        return fragment != null ? fragment.getContext() : getActivity();
    }

    /**
     * 生成{@link Activity}
     */
    private Activity getActivity() {
        // A live fragment wins over the Activity reference; if the fragment was collected, the
        // weakly held Activity is tried next.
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

    /**
     * 生成{@link Fragment}
     */
    private Fragment getFragment() {
        return mFragmentReference != null ? mFragmentReference.get() : null;
    }

    /**
     * 释放资源
     */
    private void release(){
        // Only drops references: the dialog is not dismissed here, and the request is neither
        // granted nor denied.
        mShowingDialog = null;
        mRequest = null;
    }
}
