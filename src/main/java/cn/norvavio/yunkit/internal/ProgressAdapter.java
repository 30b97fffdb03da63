package cn.norvavio.yunkit.internal;

import cn.norvavio.yunkit.ProgressListener;

/**
 * Passes progress to a ProgressListener: 1 to go on, 0 when the listener asks to stop. A null
 * listener always goes on.
 */
public class ProgressAdapter extends InternalProgressListener {
    private final ProgressListener mListener;

    public ProgressAdapter(ProgressListener listener) {
        mListener = listener;
    }

    @Override
    public int onProgress(long currentBytes, long totalBytes) {
        if (mListener == null) {
            return 1;
        }
        return mListener.onProgress(currentBytes, totalBytes) ? 1 : 0;
    }
}
