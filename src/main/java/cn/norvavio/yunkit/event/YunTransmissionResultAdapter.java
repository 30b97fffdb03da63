/*
 * Gathers the callbacks of every upload attempt into counters and flags, then turns them into one
 * success or failure record. Each request, file or commit callback bumps its RetryStage counter.
 * Each failure also records its stage (1 request, 2 file, 3 commit) with the exception.
 * onBeginUpload starts each attempt and clears the rapid and continue flags, so the record shows
 * the last attempt's values. uploadSuccess and uploadFail read this state without resetting it.
 */
package cn.norvavio.yunkit.event;

import cn.norvavio.yunkit.RetryStage;
import cn.norvavio.yunkit.exception.YunException;
import cn.norvavio.yunkit.io.UploadStep;
import cn.norvavio.yunkit.util.FileUtil;

public class YunTransmissionResultAdapter implements UploadStep.OnUploadStepListener {

    private final String mFileName;

    /**
     * Shared by all attempts, so its counters keep growing across retries of the whole upload.
     */
    private RetryStage mRetryStage = new RetryStage();
    private boolean mRapidUpload;
    private boolean mContinue;
    private boolean mBlockUpload;
    private String mFileId;
    /**
     * Separates the first onBeginUpload call from later ones, which count as whole-upload retries.
     */
    private boolean mFirst = true;

    public YunTransmissionResultAdapter(String fileName) {
        mFileName = fileName;
    }

    @Override
    public void onUploadRequestSuccess(String store, String url) {
        mRetryStage.addRequest();

    }

    @Override
    public void onUploadRequestFail(String store, YunException e) {
        mRetryStage.addRequest();
        // stage 1: upload request
        mRetryStage.setExceptionStage(1, e);
    }

    @Override
    public void onUploadFileSuccess(String store, String url, boolean isContinue) {
        mRetryStage.addCdn();
        mContinue = isContinue;
    }

    @Override
    public void onUploadFileFail(String store, String url, String gdToken, YunException e, boolean isContinue) {
        mRetryStage.addCdn();
        // stage 2: file upload
        mRetryStage.setExceptionStage(2, e);
        mContinue = isContinue;
    }

    @Override
    public void onCommitSuccess(String store, String path, boolean isQuick, boolean isRapidUpload, boolean isContinue) {
        // The store argument becomes the value reported later as the file id.
        mFileId = store;
        mRetryStage.addCommit();

        mRapidUpload = isRapidUpload;
        mContinue = isContinue;
    }

    @Override
    public void onCommitFail(String store, String path, boolean isQuick, YunException e, boolean isRapidUpload, boolean isContinue) {
        mFileId = store;
        mRapidUpload = isRapidUpload;
        mContinue = isContinue;
        mRetryStage.addCommit();
        // stage 3: commit
        mRetryStage.setExceptionStage(3, e);
    }

    @Override
    public void onBeginUpload(boolean isBlockUpload) {
        mRapidUpload = false;
        mContinue = false;
        mBlockUpload = isBlockUpload;
        // Only repeated starts are counted: three calls to onBeginUpload add two to the total
        // count.
        if (mFirst) {
            mFirst = false;
        } else {
            mRetryStage.addTotal();
        }
    }

    @Override
    public void onBeginUploadFile() {
    }
    @Override
    public void onBeginCommit() {

    }

    public void uploadSuccess() {
        // The block-upload flag comes from the latest onBeginUpload call and is false if that
        // method never ran.
        YunEventRecordV5 yunEventRecord = new YunEventRecordV5(mBlockUpload);
        yunEventRecord.uploadSuccessResult(mFileId
                , mRetryStage.getRequestCount()
                , mRetryStage.getCdnCount()
                , mRetryStage.getCommitCount()
                , mRetryStage.getTotalCount()
                , FileUtil.getFileExtension(mFileName)
                , mRapidUpload, mContinue);
    }

    public void uploadFail(int failType) {
        YunEventRecordV5 yunEventRecord = new YunEventRecordV5(mBlockUpload);
        yunEventRecord.uploadFailResult(mRetryStage.getException()
                , mFileId
                , mRetryStage.getExceptionStage()
                , mRetryStage.getRequestCount()
                , mRetryStage.getCdnCount()
                , mRetryStage.getCommitCount()
                , mRetryStage.getTotalCount()
                , mRapidUpload, mContinue);
    }
}
