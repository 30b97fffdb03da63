/*
 * Handles a WebView geolocation prompt by first asking the user in a confirm dialog, then making
 * sure the runtime location permissions are held before answering GeolocationPermissions.Callback.
 * The host registers through one registerForActivityResult overload, so the permission launcher
 * exists before any prompt. If the user allows and the permissions are missing, prepareGeolocation
 * stores the callback, origin and retain flag in fields and launches the request.
 * handlePermissionResult reads those fields to answer, and release clears them.
 */
package com.norvavio.woa.sdk.browser.widget.webview;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.webkit.GeolocationPermissions;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.norvavio.woa.lib.wui.dialog.ConfirmDialog;
import com.norvavio.woa.sdk.browser.R;
import com.norvavio.woa.sdk.browser.util.ActivityResultUtil;
import com.norvavio.woa.sdk.browser.util.DialogUtil;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Map;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * des: 定位
 **/
public class GeolocationDelegateImpl implements GeolocationDelegate {


    /**
     * Requests coarse and fine location together; the result map arrives in
     * handlePermissionResult.
     */
    private ActivityResultLauncher<String[]> mPermissionLauncher;

    private Reference<Activity> mActivityReference;
    private Reference<Fragment> mFragmentReference;

    /**
     * Non-null while the confirm dialog is showing; cleared by its button handlers, the hide
     * prompt and release.
     */
    private ConfirmDialog mShowingDialog;

    /**
     * The pending request, stored only while a system permission request is in progress.
     */
    private GeolocationPermissions.Callback mGeolocationCallback;
    private String mGeolocationOrigin;
    private boolean mGeolocationRetain;

    public void registerForActivityResult(ComponentActivity activity) {
        mActivityReference = new WeakReference<>(activity);

        mPermissionLauncher = activity.registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), this::handlePermissionResult);
    }

    public void registerForActivityResult(Fragment fragment) {
        mFragmentReference = new WeakReference<>(fragment);

        mPermissionLauncher = fragment.registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), this::handlePermissionResult);
    }

    /**
     * If both location permissions are granted, access is allowed with the stored retain flag.
     * Otherwise access is denied without retaining, and a denial dialog is shown. A missing
     * callback or a null result map ends the request without allowing access.
     */
    private void handlePermissionResult(Map<String, Boolean> result) {
        if (mGeolocationCallback == null) {
            release();
            return;
        }
        if (result == null) {
            mGeolocationCallback.invoke(mGeolocationOrigin, false, false);
            release();
            return;
        }

        if (ActivityResultUtil.hasAllPermissions(result)) {
            mGeolocationCallback.invoke(mGeolocationOrigin, true, mGeolocationRetain);
        } else {
            mGeolocationCallback.invoke(mGeolocationOrigin, false, false);
            DialogUtil.showPermissionDenyDialog(getActivity(), R.string.msg_geolocation_permission_deny);
        }
        release();
    }

    /**
     * Without a context the prompt is left unanswered and no dialog is shown.
     */
    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback cb) {
        Context context = getContext();
        if (context == null) {
            return;
        }

        mShowingDialog = new ConfirmDialog(context);
        mShowingDialog.setTitle(R.string.public_prompt);
        mShowingDialog.setMessage(context.getString(R.string.msg_geolocation_user_empower, origin));
        mShowingDialog.setPositiveText(R.string.permission_allow);
        mShowingDialog.setNegativeText(R.string.permission_refuse);
        mShowingDialog.setPositiveColor(R.color.wui_color_primary);
        // The checkbox state becomes the retain flag, so WebView can remember an allow or a refuse
        // for this origin.
        mShowingDialog.setCheckText(R.string.dot_not_remind_again);
        mShowingDialog.setOnSelectedListener(new ConfirmDialog.OnSelectedListener() {
            @Override
            public void onPositive() {
                prepareGeolocation(origin, mShowingDialog.isChecked(), cb);
                mShowingDialog = null;
            }

            @Override
            public void onNegative() {
                // On refusal, the checkbox decides whether WebView remembers the denial.
                cb.invoke(origin, false, mShowingDialog.isChecked());
                mShowingDialog = null;
            }
        });
        mShowingDialog.show();
    }

    /**
     * Called when WebView withdraws the prompt; closing the dialog also drops any pending request
     * state.
     */
    @Override
    public void onGeolocationPermissionsHidePrompt() {
        if (mShowingDialog != null) {
            mShowingDialog.dismiss();
            mShowingDialog = null;
            release();
        }
    }

    /**
     * Both coarse and fine location must be held. If they already are, the callback is answered at
     * once and no request is launched.
     */
    private void prepareGeolocation(String origin, boolean retain, GeolocationPermissions.Callback cb) {
        Context context = getContext();
        if (context == null) {
            cb.invoke(origin, false, false);
            return;
        }

        if (EasyPermissions.hasPermissions(context, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)) {
            cb.invoke(origin, true, retain);
        } else {
            // These fields are set before launch because the launcher result carries no reference
            // to the original request.
            mGeolocationCallback = cb;
            mGeolocationOrigin = origin;
            mGeolocationRetain = retain;
            mPermissionLauncher.launch(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION});
        }
    }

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
     * The fragment reference takes precedence; if its fragment was collected, the activity
     * reference is used next.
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
     * mGeolocationRetain is not reset, because prepareGeolocation sets it again before every
     * launch.
     */
    private void release() {
        mShowingDialog = null;
        mGeolocationCallback = null;
        mGeolocationOrigin = null;
    }

}
