/*
 * Fans every upload step callback out to a set of listeners, so several observers, such as a
 * MultiBlockCleaner, can share the single listener slot of an uploader. Each dispatch first copies
 * the set into a list, then calls each non-null listener with the same arguments. Because the copy
 * is taken per call, a listener added or removed during a dispatch only affects later callbacks.
 * The set is a HashSet, so a listener registered twice is called once and the call order is
 * unspecified.
 */
package cn.norvavio.yunkit.io;

import cn.norvavio.yunkit.exception.YunException;
import cn.norvavio.yunkit.io.UploadStep.OnUploadStepListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class MultiOnUploadStepListener implements UploadStep.OnUploadStepListener {
    /**
     * Created empty in the constructor; HashSet accepts one null entry, which every dispatch
     * skips.
     */
    private Set<OnUploadStepListener> mListeners = null;
    public MultiOnUploadStepListener() {
        mListeners = new HashSet<>();
    }

    /**
     * Adding an already registered listener has no effect; duplicates are judged by the listener's
     * equals and hashCode.
     */
    public void addOnUploadStepListener(OnUploadStepListener listener) {
        mListeners.add(listener);
    }

    /**
     * Removing a listener that was never added does nothing.
     */
    public void removeOnUploadStepListener(OnUploadStepListener listener) {
        mListeners.remove(listener);
    }

    @Override
    public void onUploadRequestSuccess(String fileId, String store) {
        // Snapshot copy so that changes to the set from inside a callback on this thread don't
        // throw ConcurrentModificationException.
        ArrayList<OnUploadStepListener> tmp = new ArrayList<>(mListeners);
        for (OnUploadStepListener listener: tmp) {
            if (listener != null) {
                listener.onUploadRequestSuccess(fileId, store);
            }
        }
    }

    @Override
    public void onBeginUpload(boolean firstBlock) {
        // firstBlock is forwarded as is, so every listener sees the same sequence of first and
        // later flags.
        ArrayList<OnUploadStepListener> tmp = new ArrayList<>(mListeners);
        for (OnUploadStepListener listener: tmp) {
            if (listener != null) {
                listener.onBeginUpload(firstBlock);
            }
        }
    }

    @Override
    public void onUploadRequestFail(String fileId, YunException e) {
        ArrayList<OnUploadStepListener> tmp = new ArrayList<>(mListeners);
        for (OnUploadStepListener listener: tmp) {
            if (listener != null) {
                listener.onUploadRequestFail(fileId, e);
            }
        }
    }

    @Override
    public void onUploadFileSuccess(String fileId, String store, boolean resume) {
        ArrayList<OnUploadStepListener> tmp = new ArrayList<>(mListeners);
        for (OnUploadStepListener listener: tmp) {
            if (listener != null) {
                listener.onUploadFileSuccess(fileId, store, resume);
            }
        }
    }

    @Override
    public void onUploadFileFail(String fileId, String store, String storeUrl, YunException e, boolean resume) {
        // storeUrl and the exception pass through unchanged; an exception thrown by one listener
        // stops delivery to the ones after it.
        ArrayList<OnUploadStepListener> tmp = new ArrayList<>(mListeners);
        for (OnUploadStepListener listener: tmp) {
            if (listener != null) {
                listener.onUploadFileFail(fileId, store, storeUrl, e, resume);
            }
        }
    }

    @Override
    public void onCommitSuccess(String fileId, String storeUrl, boolean updateFile, boolean isCancelException, boolean resume) {
        // isCancelException and resume are forwarded as given, letting each listener tell a cancel
        // treated as finished apart from a real commit.
        ArrayList<OnUploadStepListener> tmp = new ArrayList<>(mListeners);
        for (OnUploadStepListener listener: tmp) {
            if (listener != null) {
                listener.onCommitSuccess(fileId, storeUrl, updateFile, isCancelException, resume);
            }
        }
    }

    @Override
    public void onCommitFail(String fileId, String storeUrl, boolean updateFile, YunException e, boolean isCancelException, boolean resume) {
        ArrayList<OnUploadStepListener> tmp = new ArrayList<>(mListeners);
        for (OnUploadStepListener listener: tmp) {
            if (listener != null) {
                listener.onCommitFail(fileId, storeUrl, updateFile, e, isCancelException, resume);
            }
        }
    }

    @Override
    public void onBeginUploadFile() {
        ArrayList<OnUploadStepListener> tmp = new ArrayList<>(mListeners);
        for (OnUploadStepListener listener: tmp) {
            if (listener != null) {
                listener.onBeginUploadFile();
            }
        }
    }

    @Override
    public void onBeginCommit() {
        ArrayList<OnUploadStepListener> tmp = new ArrayList<>(mListeners);
        for (OnUploadStepListener listener: tmp) {
            if (listener != null) {
                listener.onBeginCommit();
            }
        }
    }
}
