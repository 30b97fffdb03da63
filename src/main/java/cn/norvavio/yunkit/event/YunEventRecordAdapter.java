/*
 * Turns upload-step callbacks and the retry framework's final recovery into YunEventRecordV5
 * events for one file. onBeginUpload has to run first: it stamps the request start and creates the
 * recorder, which every other reporting method dereferences. onBeginUploadFile and onBeginCommit
 * stamp the start times used by the file and commit events. setRetryCount sets the count attached
 * to the step events that follow. When retries end in an Exception, recover reports the
 * whole-upload failure and rethrows.
 */
package cn.norvavio.yunkit.event;

import cn.norvavio.retry.context.RetryContext;
import cn.norvavio.retry.recovery.RecoveryCallback;
import cn.norvavio.yunkit.exception.YunException;
import cn.norvavio.yunkit.io.ContinueRecorder;
import cn.norvavio.yunkit.io.ContinueUploadRecorder;
import cn.norvavio.yunkit.io.UploadStep;
import cn.norvavio.yunkit.model.v3.FileInfoV3;
import cn.norvavio.yunkit.util.Util;

import java.io.File;

public class YunEventRecordAdapter implements UploadStep.OnUploadStepListener, RecoveryCallback<FileInfoV3> {
    private ContinueRecorder        mMultiRecorder;
    private File                    mFile;                              // 上传文件
    private int                     mRetryCount = 0;                    // 重试次数
    private long                    mRequestStart; // 上传请求开始时间
    private long                    mUploadStart; // 上传文件开始时间
    private long                    mCommitStart; // 上传提交开始时间
    /**
     * Null until onBeginUpload; the block-upload flag it holds decides the transMode on every
     * event.
     */
    private YunEventRecordV5 mRecordV5;

    public YunEventRecordAdapter(File file) {
        mMultiRecorder = new ContinueUploadRecorder();
        mFile = file;
    }

    @Override
    public void onBeginUpload(boolean isBlockUpload) {
        mRequestStart = System.currentTimeMillis();
        mRecordV5 = new YunEventRecordV5(isBlockUpload);
    }

    @Override
    public void onUploadRequestSuccess(String url, String store) {
        // Uses the onBeginUpload timestamp. The speedLimited argument is always false from this
        // adapter.
        mRecordV5.uploadRequestSuccess(mFile, mRequestStart, store, false, mRetryCount);
    }

    @Override
    public void onUploadRequestFail(String url, YunException e) {
        // This callback supplies no store, so null is recorded.
        mRecordV5.uploadRequestFail(mFile, e, mRequestStart, null, false, mRetryCount);
    }

    @Override
    public void onUploadFileSuccess(String url, String store, boolean isContinue) {
        mRecordV5.uploadFileSuccess(mFile, store, mUploadStart, isContinue, false, mRetryCount);
    }

    @Override
    public void onUploadFileFail(String url, String store, String host, YunException e, boolean isContinue) {
        // Only the host part of the host argument is recorded, via Util.getHostFromUrl.
        mRecordV5.uploadFileFail(mFile, store, e, Util.getHostFromUrl(host), mUploadStart, isContinue, false, mRetryCount);
    }

    @Override
    public void onCommitSuccess(String fileId, String store, boolean isExist, boolean rapidUpload, boolean isContinue) {
        mRecordV5.uploadCommitSuccess(store, false, isExist, fileId, mFile, mCommitStart, false, mRetryCount, rapidUpload, isContinue);
    }

    @Override
    public void onCommitFail(String fileId, String store, boolean isExist, YunException e, boolean rapidUpload, boolean isContinue) {
        mRecordV5.uploadCommitFail(store, e, false, isExist, fileId, mFile, mCommitStart, false, mRetryCount, rapidUpload, isContinue);
    }

    @Override
    public void onBeginUploadFile() {
        mUploadStart = System.currentTimeMillis();
    }

    @Override
    public void onBeginCommit() {
        mCommitStart = System.currentTimeMillis();
    }

    @Override
    public FileInfoV3 recover(RetryContext context) throws Exception {
        Throwable failThrowable = context.getLastThrowable();
        //如果最终出错了备一个错误
        if (failThrowable instanceof Exception) {
            YunException yunException;
            if (failThrowable instanceof YunException) {
                yunException = (YunException) failThrowable;
            } else {
                yunException = Util.convertThrow(failThrowable);
            }

            mRecordV5.uploadAllFail(mFile, Util.revert(yunException), context.getRetryCount() - 1);
            throw yunException;
        }
        return null;
    }

    /**
     * Reports the whole-upload success; like the callbacks, it needs onBeginUpload to have run.
     */
    public void uploadAllSuccess(int retryCount) {
        mRecordV5.uploadAllSuccess(mFile, retryCount);
    }

    /**
     * Returns this for chaining. The count applies only to events sent after this call.
     */
    public YunEventRecordAdapter setRetryCount(int count) {
        mRetryCount = count;
        return this;
    }
}
