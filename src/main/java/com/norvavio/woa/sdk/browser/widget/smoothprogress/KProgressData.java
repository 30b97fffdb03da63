/*
 * Holds one progress value and passes each update to a single listener. A main-looper handler is
 * exposed through getHandler and emptied by dispose.
 */
package com.norvavio.woa.sdk.browser.widget.smoothprogress;

import android.os.Handler;
import android.os.Looper;

/**
 * 进度数据：保存当前进度（0-100，未设置时为 -1），每次更新通知监听者
 */
public class KProgressData {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private float mProgress = -1;
    private ProgressListener mListener;

    public Handler getHandler() {
        return mHandler;
    }

    public int getProgress() {
        // The value is truncated: 42.9 gives 42, and the unset -1 stays -1.
        return (int) mProgress;
    }

    public float getAccurateProgress() {
        return mProgress;
    }

    public void setListener(ProgressListener listener) {
        mListener = listener;
    }

    public void updateProgress(float progress) {
        mProgress = progress;
        if (mListener != null) {
            // Every call notifies the listener, even when the value is unchanged, and passes the
            // truncated int.
            mListener.onProgressChanged((int) progress);
        }
    }

    /**
     * 不再通知监听者
     */
    public void dispose() {
        // Removes every message and runnable posted to the shared handler, so no pending step runs
        // after dispose.
        mHandler.removeCallbacksAndMessages(null);
        mListener = null;
    }

    public interface ProgressListener {
        void onProgressChanged(int progress);
    }
}
