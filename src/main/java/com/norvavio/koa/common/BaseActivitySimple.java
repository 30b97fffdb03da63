/*
 * Gives an Activity toast, navigation and delayed progress-dialog helpers through composition.
 * Progress requests go through ProgressHandler, which posts SHOW or DISMISS messages 500 ms ahead
 * and cancels the opposite pending one. The handler reaches back through a weak reference to
 * showProgressDialog and dismissProgressDialog, which own the single ProgressDialogFragment. When
 * the host is an AppCompatActivity, its ON_DESTROY event calls onDestroy. That drops pending
 * messages and clears the host, fragment and handler, so later host-guarded calls return early.
 */
package com.norvavio.koa.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.util.Preconditions;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.norvavio.koa.common.dialog.ProgressDialogFragment;
import com.norvavio.woa.lib.utils.WAppRuntime;
import com.norvavio.woa.lib.utils.WToastUtil;

import java.lang.ref.WeakReference;

public class BaseActivitySimple implements IBaseActivity, LifecycleObserver {

    private ProgressDialogFragment progressDialogFragment;
    /**
     * Created at construction. The no-argument Handler binds to the constructing thread's Looper,
     * so the helper must be built on a Looper thread (normally the main thread), and dialog work
     * then runs there.
     */
    private ProgressHandler progressHandler = new ProgressHandler(this);
    private Activity mHost;

    public BaseActivitySimple(Activity mBaseActivity) {
        this.mHost = Preconditions.checkNotNull(mBaseActivity, "activity == null");
        // Only an AppCompatActivity exposes a Lifecycle here. For any other Activity, onDestroy
        // runs only if it is called directly.
        if (mHost instanceof AppCompatActivity) {
            ((AppCompatActivity) mHost).getLifecycle().addObserver(this);
        }
    }

    @Override
    public void showToast(String tipMessage) {
        // Reads the host once, so the null check and the call see the same value even if onDestroy
        // clears the field meanwhile.
        Activity host = mHost;
        if (host == null) {
            return;
        }
        // runOnUiThread lets callers on background threads show toasts.
        host.runOnUiThread(() -> WToastUtil.show(tipMessage));
    }

    @Override
    public void showToast(int resId) {
        if (mHost == null) return;
        showToast(mHost.getString(resId));
    }

    @Override
    public void showDebugToast(String tipMessage) {
        // Returns silently in non-debuggable builds as well as after destroy.
        if (mHost == null || !WAppRuntime.isDebugable()) {
            return;
        }
        mHost.runOnUiThread(() -> WToastUtil.show("debug:" + tipMessage));
    }

    @Override
    public void sleep(int ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            e.printStackTrace();
            // Restores the interrupt flag so callers can still see the interruption; the sleep may
            // end early.
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public void showProgress(String message) {
        if (mHost == null) {
            return;
        }
        if (progressHandler == null) {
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

    @Override
    public void gotoActivity(Class<?> clazz) {
        Intent intent = new Intent(mHost, clazz);
        mHost.startActivity(intent);
    }

    @Override
    public void gotoActivity(Class<?> clazz, boolean finish) {
        Intent intent = new Intent(mHost, clazz);
        mHost.startActivity(intent);
        // The new activity is started before this one finishes.
        if (finish) {
            mHost.finish();
        }
    }

    private static class ProgressHandler extends Handler {
        static final int SHOW_PROGRESS = 0x01;
        static final int DISMISS_PROGRESS = 0x02;

        /**
         * A weak reference keeps queued messages from holding the helper, and through it the
         * Activity, in memory.
         */
        private WeakReference<BaseActivitySimple> baseActivitySimpleReference;

        ProgressHandler(BaseActivitySimple baseActivity) {
            baseActivitySimpleReference = new WeakReference<>(baseActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == SHOW_PROGRESS) {
                BaseActivitySimple baseActivity = baseActivitySimpleReference.get();
                if (baseActivity != null) {
                    // A null, non-String or empty text is shown as an empty string.
                    if (msg.obj instanceof String && !TextUtils.isEmpty((String) msg.obj)) {
                        baseActivity.showProgressDialog((String) msg.obj);
                    } else {
                        baseActivity.showProgressDialog("");
                    }
                }
            } else if (msg.what == DISMISS_PROGRESS) {
                BaseActivitySimple baseActivity = baseActivitySimpleReference.get();
                if (baseActivity != null) {
                    baseActivity.dismissProgressDialog();
                }
            }
        }

        public void showProgress(String message) {
            // Debounce: with show at t=0 and dismiss at t=200 ms, the dismiss removes the pending
            // SHOW. The DISMISS at t=700 finds no fragment and returns, so no dialog ever appears.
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
        // True only when this call created the fragment. An existing fragment that is not showing
        // gets its text updated but is not shown again.
        boolean fragmentShowing = false;
        if (progressDialogFragment == null) {
            progressDialogFragment = new ProgressDialogFragment();
            fragmentShowing = true;
        }

        // For a plain Activity the fragment is created but never shown, and the field keeps it.
        if (!mHost.isDestroyed() && mHost instanceof AppCompatActivity) {
            if (progressDialogFragment != null && !progressDialogFragment.isShowing()) {
                progressDialogFragment.setProgressText(message);
                if (fragmentShowing) {
                    FragmentManager fm = ((AppCompatActivity) mHost).getSupportFragmentManager();
                    progressDialogFragment.show(fm, null);
                    // If the manager has already saved its state, the reference is dropped so the
                    // next request builds a new fragment.
                    if (fm.isStateSaved()) {
                        progressDialogFragment = null;
                    }
                }
            }
        }
    }

    private void dismissProgressDialog() {
        if (progressDialogFragment == null) {
            return;
        }
        if (!mHost.isDestroyed()) {
            // Dismisses only a fragment that is attached and visible. The reference is cleared in
            // every case, so the next show creates a fresh fragment.
            if (progressDialogFragment.isAdded() && progressDialogFragment.isShowing()) {
                progressDialogFragment.dismissAllowingStateLoss();
            }
        }
        progressDialogFragment = null;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        if (progressHandler != null) {
            // A null token removes every pending callback and message on this handler.
            progressHandler.removeCallbacksAndMessages(null);
        }
        mHost = null;
        progressDialogFragment = null;
        progressHandler = null;
    }
}
