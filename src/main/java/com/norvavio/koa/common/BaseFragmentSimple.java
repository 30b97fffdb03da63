/*
 * Gives a Fragment toast and delayed progress-dialog helpers through composition, registered on
 * the fragment's own Lifecycle. showProgress and dismissProgress go through a lazily created
 * ProgressHandler. It debounces with 500 ms delayed SHOW and DISMISS messages, each cancelling the
 * other's pending message, and calls back through a weak reference. The dialog goes on the host's
 * child fragment manager, and only while FragmentStateChecker.isValidHostState accepts the host.
 * On ON_DESTROY, pending messages are removed and any visible dialog is dismissed before the
 * references are cleared.
 */
package com.norvavio.koa.common;

import android.os.Message;
import android.text.TextUtils;

import androidx.core.util.Preconditions;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.norvavio.koa.common.dialog.ProgressDialogFragment;
import com.norvavio.koa.util.FragmentStateChecker;
import com.norvavio.woa.lib.utils.WAppRuntime;
import com.norvavio.woa.lib.utils.WHandler;
import com.norvavio.woa.lib.utils.WToastUtil;

import java.lang.ref.WeakReference;

public class BaseFragmentSimple implements IBaseFragment, LifecycleObserver {
    private ProgressDialogFragment progressDialogFragment;
    private Fragment mHost;
    private ProgressHandler progressHandler;

    public BaseFragmentSimple(Fragment fragment) {
        mHost = Preconditions.checkNotNull(fragment, "fragment == null");
        // Every Fragment has a Lifecycle, so cleanup on ON_DESTROY happens for all hosts.
        fragment.getLifecycle().addObserver(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        if (progressHandler != null) {
            progressHandler.removeCallbacksAndMessages(null);
        }
        // Runs directly rather than through the handler, because the handler's queued messages
        // were just removed.
        dismissProgressDialog();
        mHost = null;
        progressDialogFragment = null;
        progressHandler = null;
    }

    @Override
    public void showToast(String msg) {
        if (mHost == null) return;
        // getActivity is null while the fragment is detached; the toast is then dropped.
        if (mHost.getActivity() == null) return;

        mHost.getActivity().runOnUiThread(() -> WToastUtil.show(msg));
    }

    @Override
    public void showToast(int msgId) {
        if (mHost == null) return;
        if (mHost.getActivity() == null) return;
        showToast(mHost.getString(msgId));
    }

    @Override
    public void showDebugToast(String msg) {
        if (mHost == null) return;
        if (mHost.getActivity() == null) return;
        // Returns silently in non-debuggable builds.
        if (!WAppRuntime.isDebugable()) return;
        mHost.getActivity().runOnUiThread(() -> WToastUtil.show("debug:" + msg));

    }

    @Override
    public void sleep(int time) {
        try {
            Thread.sleep(time);
        } catch (InterruptedException e) {
            e.printStackTrace();
            // Restores the interrupt flag so callers still see the interruption.
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public void showProgress(String message) {
        if (progressHandler == null) {
            // Created on the first request, not in the constructor.
            progressHandler = new ProgressHandler(this);
        }
        progressHandler.showProgress(message);
    }

    @Override
    public void dismissProgress() {
        if (progressHandler != null) {
            progressHandler.dismissProgress();
        }
    }

    private static class ProgressHandler extends WHandler {
        static final int SHOW_PROGRESS = 0x01;
        static final int DISMISS_PROGRESS = 0x02;

        /**
         * A weak reference keeps queued messages from holding the helper and its fragment.
         */
        private WeakReference<BaseFragmentSimple> baseFragmentSimpleReference;

        ProgressHandler(BaseFragmentSimple baseFragment) {
            baseFragmentSimpleReference = new WeakReference<>(baseFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == SHOW_PROGRESS) {
                BaseFragmentSimple baseFragment = baseFragmentSimpleReference.get();
                if (baseFragment != null) {
                    // A null, non-String or empty text is shown as an empty string.
                    if (msg.obj instanceof String && !TextUtils.isEmpty((String) msg.obj)) {
                        baseFragment.showProgressDialog((String) msg.obj);
                    } else {
                        baseFragment.showProgressDialog("");
                    }
                }

            } else if (msg.what == DISMISS_PROGRESS) {
                BaseFragmentSimple baseFragment = baseFragmentSimpleReference.get();
                if (baseFragment != null) {
                    baseFragment.dismissProgressDialog();
                }

            }
        }

        public void showProgress(String message) {
            // Show at t=0 and dismiss at t=300 ms: the pending SHOW is removed, so nothing is
            // displayed.
            removeMessages(DISMISS_PROGRESS);
            Message msg = obtainMessage();
            msg.what = SHOW_PROGRESS;
            msg.obj = message;
            sendMessageDelayed(msg, 500);
        }

        public void dismissProgress() {
            removeMessages(SHOW_PROGRESS);
            sendEmptyMessageDelayed(DISMISS_PROGRESS, 500);
        }
    }

    private void showProgressDialog(String message) {
        boolean bCreateFragment = false;
        // No fragment is created while the host state check fails, so such a request is dropped.
        if (progressDialogFragment == null && FragmentStateChecker.isValidHostState(mHost)) {
            progressDialogFragment = new ProgressDialogFragment();
            bCreateFragment = true;
        }

        if (FragmentStateChecker.isValidHostState(mHost)) {
            // An existing fragment that is not showing only gets new text; show is called only
            // when this call created it.
            if (progressDialogFragment != null && !progressDialogFragment.isShowing()) {
                progressDialogFragment.setProgressText(message);
                if (bCreateFragment) {
                    // The child manager ties the dialog to this fragment rather than to its
                    // activity.
                    progressDialogFragment.show(mHost.getChildFragmentManager(), null);
                }
            }
        }
    }

    private void dismissProgressDialog() {
        if (progressDialogFragment == null) {
            return;
        }
        // Dismisses only an attached, visible fragment; the reference is cleared either way.
        if (progressDialogFragment != null && progressDialogFragment.isAdded() && progressDialogFragment.isShowing()) {
            progressDialogFragment.dismissAllowingStateLoss();
        }
        progressDialogFragment = null;
    }
}
