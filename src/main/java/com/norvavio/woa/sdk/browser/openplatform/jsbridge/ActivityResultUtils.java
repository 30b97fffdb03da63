/*
 * Lets a caller start an Activity for a result and receive that result in a callback. The request
 * goes through a headless Fragment attached to the FragmentActivity under a tag.
 * startActivityByFragment() finds or adds that Fragment, sets its handler, and launches the intent
 * from it. The Fragment's onActivityResult wraps the three values into an ActivityResult and
 * passes it to the handler.
 */
package com.norvavio.woa.sdk.browser.openplatform.jsbridge;

import android.content.Intent;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 * 通过一个不可见的 Fragment 启动页面并接收其结果，调用方无需改写 Activity 的 onActivityResult
 */
public final class ActivityResultUtils {

    private ActivityResultUtils() {
    }

    /**
     * 取该 tag 下的结果 Fragment，没有时添加一个
     */
    public static OnResultFragment getResultFragment(FragmentActivity activity, String tag) {
        FragmentManager fm = activity.getSupportFragmentManager();
        Fragment fragment = fm.findFragmentByTag(tag);
        // A fragment of another type under this tag is not reused; a new one is added with the
        // same tag.
        if (fragment instanceof OnResultFragment) {
            return (OnResultFragment) fragment;
        }
        OnResultFragment resultFragment = new OnResultFragment();
        // commitNow attaches the fragment before returning, which its startActivityForResult
        // needs; the state-loss variant lets this run even after the activity has saved its state.
        fm.beginTransaction().add(resultFragment, tag).commitNowAllowingStateLoss();
        return resultFragment;
    }

    /**
     * 启动 intent，结果交给 handler
     */
    public static void startActivityByFragment(FragmentActivity activity, Intent intent, int requestCode,
                                               String tag, ResultHandler handler) {
        OnResultFragment fragment = getResultFragment(activity, tag);
        // The handler is replaced on each call, so with a shared tag only the latest handler gets
        // results, including results from an earlier request that is still pending.
        fragment.setResultHandler(handler);
        fragment.startActivityForResult(intent, requestCode);
    }

    public interface ResultHandler {
        void onResult(ActivityResult result);
    }

    public static class ActivityResult {
        public final int requestCode;
        public final int resultCode;
        @Nullable
        public final Intent data;

        public ActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
            this.requestCode = requestCode;
            this.resultCode = resultCode;
            this.data = data;
        }
    }

    public static class OnResultFragment extends Fragment {
        /**
         * Held only in memory; if the fragment is recreated, the new instance has no handler and
         * the result reaches no one.
         */
        private ResultHandler mResultHandler;

        public void setResultHandler(ResultHandler resultHandler) {
            mResultHandler = resultHandler;
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (mResultHandler != null) {
                mResultHandler.onResult(new ActivityResult(requestCode, resultCode, data));
            }
        }
    }
}
