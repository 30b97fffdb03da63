/*
 * Wraps the YunEventRecord builders for one upload and tags every event it sends with a transMode
 * fixed at construction. The mode is "1" for ordinary uploads and "2" for block uploads. Commit
 * events also get isContinue and rapidUpload, and result summaries get the rapidUpload and
 * continue flags. The matching private send overload then adds the mode and posts the event.
 * Whole-upload outcomes reuse the write-file cells with a retryCount appended.
 */
package cn.norvavio.yunkit.event;

import cn.norvavio.yunkit.exception.YunException;

import java.io.File;

public class YunEventRecordV5 {
    public static final String TRANS_MODE_UPLOAD = "1";
    public static final String TRANS_MODE_BLOCK_UPLOAD = "2";
    /**
     * Set once in the constructor; getTransMode reads it on every send.
     */
    private final boolean mBlockUpload;

    public YunEventRecordV5(boolean isBlockUpload) {
        mBlockUpload = isBlockUpload;
    }

    public void uploadRequestSuccess(File file, long start, String store, boolean speedLimited, int retryCount) {
        send(YunEventRecord.getUploadRequestSuccess(file, start, store, speedLimited, retryCount));
    }

    public void uploadRequestFail(File file, YunException e, long start, String store, boolean speedLimited, int retryCount) {
        send(YunEventRecord.getUploadRequestFail(file, e, start, store, speedLimited, retryCount));
    }

    public void uploadFileSuccess(File file, String store, long startUploadTime, boolean isContinue, boolean speedLimited, int retryCount) {
        send(YunEventRecord.getUploadFileSuccess(file, store, startUploadTime, isContinue, speedLimited, retryCount));
    }

    public void uploadFileFail(File file, String store, YunException e, String host, long startUploadTime, boolean isContinue,
                               boolean speedLimited, int retryCount) {
        send(YunEventRecord.getUploadFileFail(file, store, e, host, startUploadTime, isContinue, speedLimited, retryCount));
    }

    public void uploadCommitSuccess(String store, boolean isRoaming, boolean isExist, String fileId, File file, long startMillis,
                                    boolean speedLimited, int retryCount, boolean rapidUpload, boolean isContinue) {
        // Builds the shared commit-success cell, then appends the two upload flags that
        // YunEventRecord's version lacks.
        send(YunEventRecord
                .getUploadCommitSuccess(store, isRoaming, isExist, fileId, file, startMillis, speedLimited, retryCount)
                .isContinue(isContinue)
                .rapidUpload(rapidUpload));
    }

    public void uploadCommitFail(String store, YunException e, boolean isRoaming, boolean isExist, String fileId, File file, long startMillis,
                                 boolean speedLimited, int retryCount, boolean rapidUpload, boolean isContinue) {
        send(YunEventRecord
                .getUploadCommitFail(store, e, isRoaming, isExist, fileId, file, startMillis, false, retryCount)
                .isContinue(isContinue)
                .rapidUpload(rapidUpload));
    }

    /**
     * Adds the mode as the last field and sends. It is the only way this class posts a
     * YunEventCell.
     */
    private void send(YunEventCell yunEventCell) {
        yunEventCell
                .transMode(getTransMode())
                .send();
    }

    /**
     * Same as the cell overload, for summary events, using the setter style of
     * YunTransmissionEvent.
     */
    private void send(YunTransmissionEvent yunTransmissionEvent) {
        yunTransmissionEvent
                .setTransMode(getTransMode())
                .send();
    }

    public void uploadAllFail(File file, YunException exception, int retryCount) {
        // Appends retryCount to the upload_all_fail cell. The adapter passes its retry count minus
        // one here.
        send(YunEventRecord.getWriteFileFail(file, exception).retryCount(retryCount));
    }

    public void uploadAllSuccess(File file, int retryCount) {
        send(YunEventRecord.getWriteFileSuccess(file).retryCount(retryCount));
    }

    public void uploadSuccessResult(String fileId, int requestRetry, int fileRetry, int thirdRetry, int taskRetry, String format, boolean rapidUpload, boolean isContinue) {
        send(YunEventRecord.getUploadSuccessResult(fileId, requestRetry, fileRetry, thirdRetry, taskRetry, format)
                .setRapidUpload(rapidUpload)
                .setContinue(isContinue));
    }

    public void uploadFailResult(YunException e, String fileId, int errorStage, int requestRetry, int fileRetry, int thirdRetry, int taskRetry, boolean rapidUpload, boolean isContinue) {
        send(YunEventRecord.getUploadFailResult(e, fileId, errorStage, requestRetry, fileRetry, thirdRetry, taskRetry)
                .setRapidUpload(rapidUpload)
                .setContinue(isContinue));
    }

    /**
     * A recorder built with isBlockUpload true reports "2"; otherwise it reports "1".
     */
    private String getTransMode() {
        return mBlockUpload ? TRANS_MODE_BLOCK_UPLOAD : TRANS_MODE_UPLOAD;
    }
}
