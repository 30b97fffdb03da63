/*
 * Wraps a progress listener while a rapid-upload task runs. Once the task has finished with a file
 * result, every progress call returns -1 instead of reaching the wrapped listener. If it finished
 * with null or an exception, progress is forwarded from then on.
 */
package cn.norvavio.yunkit.rapid;

import cn.norvavio.yunkit.internal.InternalProgressListener;
import cn.norvavio.yunkit.model.v3.FileInfoV3;

import java.util.concurrent.FutureTask;

public class RapidProgressAdapter extends InternalProgressListener {
    private final FutureTask<FileInfoV3> mRapidTask;
    private final InternalProgressListener mListener;
    private Boolean notRapid = null;

    public RapidProgressAdapter(FutureTask<FileInfoV3> rapidTask, InternalProgressListener listener) {
        mRapidTask = rapidTask;
        mListener = listener;
    }

    @Override
    public int onProgress(long done, long total) {
        // notRapid stays null while the task is running and after a non-null result, so the check
        // repeats on each call in those cases; it becomes true only after a null result or a
        // failure.
        if(notRapid == null) {
            if(mRapidTask.isDone()) {
                try {
                    FileInfoV3 result = mRapidTask.get();
                    if(result != null) {
                        return -1;
                    }
                    notRapid = true;
                } catch (Exception e) {
                    notRapid = true;
                }
            }
        }

        if(mListener != null) {
            return mListener.onProgress(done, total);
        }

        // With no wrapped listener, every forwarded call returns 1.
        return 1;
    }

    /**
     * Never blocks: returns null while the task is still running, after it failed, or when it
     * produced no result.
     */
    public FileInfoV3 getRapidResult() {
        if(mRapidTask.isDone()) {
            try {
                return mRapidTask.get();
            } catch (Exception ignored) {
            }
        }
        return null;
    }

}
