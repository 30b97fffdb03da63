/*
 * Downloads a group file to a local path, with retries and resumable transfer. Each attempt asks
 * for download info, fills a ".tmp" file next to the target (continuing from its current length),
 * checks it against a server checksum, and then moves it over the target. The retry context
 * records which of three stages an attempt reached, and the recovery callback reads that stage for
 * failure reporting. Only YunStoreException triggers another attempt, and successive attempts
 * switch between forcing CDN and not.
 */
package cn.norvavio.yunkit.io.download;

import cn.norvavio.retry.RetryCallback;
import cn.norvavio.retry.YunKitRetry;
import cn.norvavio.retry.context.RetryContext;
import cn.norvavio.retry.policy.ExceptionRetryHandler;
import cn.norvavio.retry.policy.SimpleRetryPolicy;
import cn.norvavio.retry.recovery.RecoveryCallback;
import cn.norvavio.yunkit.ProgressListener;
import cn.norvavio.yunkit.YunQing;
import cn.norvavio.yunkit.event.YunEventRecord;
import cn.norvavio.yunkit.exception.YunException;
import cn.norvavio.yunkit.exception.YunResultException;
import cn.norvavio.yunkit.exception.YunStoreException;
import cn.norvavio.yunkit.log.YunLog;
import cn.norvavio.yunkit.model.qing.UnivDownloadInfoV5;
import cn.norvavio.yunkit.util.FileHelper;
import cn.norvavio.yunkit.util.FileUtil;
import cn.norvavio.yunkit.util.TextUtil;
import cn.norvavio.yunkit.util.Util;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class YunFileReaderV5 {
    /**
     * Key under which downloadFile records its current stage in the retry context; recover reads
     * it when logging a failure.
     */
    private static final String STAGE = "stage";
    private static final int STAGE_REQUEST = 1;
    private static final int STAGE_CDN = 2;
    private static final int STAGE_COMMIT = 3;

    /**
     * Constant transfer-mode tag attached to every event this class records.
     */
    private static final String TAG_TRANS_MODE = "3";

    private final IYunFileDownloader mDownloader;

    public YunFileReaderV5(YunQing yunQing) {
        this(new YunFileDownloaderImpl(yunQing));
    }

    public YunFileReaderV5(IYunFileDownloader downloader) {
        mDownloader = downloader;
    }

    /**
     * 下载组文件
     *
     * @param groupId      group id
     * @param gid          file gid
     * @param outFile      out file
     * @param progressView progress view
     * @throws YunException e
     */
    public void downloadCloudFile(final String groupId,
                                  final String gid,
                                  final File outFile,
                                  ProgressListener progressView) throws YunException {
        // With a null listener, the offset is null too, and no progress is reported.
        final ProgressListener.DownloadOffset offset
                = null == progressView ?
                null : new ProgressListener.DownloadOffset(progressView);
        // Created once, outside the retry loop, so every attempt's events share the same task id.
        final String taskId = mDownloader.getTaskId();

        YunKitRetry yunKitRetry = new YunKitRetry();
        SimpleRetryPolicy policy = new SimpleRetryPolicy();
        policy.setRetryHandler(new ExceptionRetryHandler() {
            @Override
            public boolean handle(Throwable throwable) {
                // Any other exception ends retrying at once; in particular, a checksum failure
                // (YunResultException) is not retried.
                return throwable instanceof YunStoreException;
            }
        });

        yunKitRetry.setRetryPolicy(policy);

        try {
            yunKitRetry.execute(new RetryCallback<Object, YunException>() {
                @Override
                public Object doWithRetry(RetryContext context) throws YunException {
                    // Attempts alternate: retry count 0 leaves CDN optional, 1 forces CDN, 2
                    // leaves it optional again, and so on.
                    boolean cdn = context.getRetryCount() % 2 == 1;
                    downloadFile(context, taskId, groupId, gid, outFile, cdn, offset);
                    YunEventRecord.readFileSuccess(outFile);
                    YunEventRecord.downloadSuccessResult(gid, context.getRetryCount(),
                            TAG_TRANS_MODE, cdn ? "1" : "0");
                    return null;
                }
            }, new RecoveryCallback<Object>() {
                @Override
                public Object recover(RetryContext context) throws Exception {
                    Throwable throwable = context.getLastThrowable();

                    boolean cdn = context.getRetryCount() % 2 == 1;

                    // A throwable that is not a YunException is recorded and converted before
                    // being thrown, without the stage lookup below.
                    if (!(throwable instanceof YunException)) {
                        YunEventRecord.readerWriterThrowable("downloadCloudFile", throwable,
                                TAG_TRANS_MODE, cdn ? "1" : "0");
                        throw Util.convertThrow(throwable);
                    }

                    YunException yunException = (YunException) throwable;
                    // downloadFile stores the stage as its first context action, so a YunException
                    // from any attempt finds it set.
                    int stage = (Integer) context.getAttribute(STAGE);
                    YunEventRecord.downloadFailResult(gid,
                            yunException.getResult() + "-" + yunException.getCode(), stage,
                            context.getRetryCount(), TAG_TRANS_MODE, cdn ? "1" : "0");
                    YunEventRecord.readFileFail(outFile, yunException);
                    throw yunException;
                }
            });
        } catch (YunException e) {
            // Callers see the exception carried inside the store wrapper, so the wrapping used
            // only to drive retries stays internal.
            throw e instanceof YunStoreException ? ((YunStoreException) e).getYunException() : e;
        }
    }

    //===================================================== Download Item =================================================================================
    //exception will throwed
    private void downloadFile(RetryContext context, String taskId, String groupId, String gid,
                              File outFile, boolean forceCdn, ProgressListener l)
            throws YunException {
        long requestTime = System.currentTimeMillis();
        UnivDownloadInfoV5 info;
        try {
            // Stage 1: getting download info; a failure here is recorded with a null store because
            // no info came back.
            context.setAttribute(STAGE, STAGE_REQUEST);
            info = mDownloader.requestUnivDownloadFile(groupId, gid, forceCdn);
            YunEventRecord.downloadRequestSuccess(taskId, outFile, requestTime, info.store,
                    false, TAG_TRANS_MODE, forceCdn ? "1" : "0");
        } catch (YunException e) {
            YunEventRecord.downloadRequestFail(taskId, outFile, e, requestTime, null, false,
                    TAG_TRANS_MODE, forceCdn ? "1" : "0");
            throw e;
        }

        context.setAttribute(STAGE, STAGE_CDN);
        long downloadTime = System.currentTimeMillis();
        String fileName = outFile.getName();
        // Example: target "/dl/a.pdf" uses "/dl/a.pdf.tmp". Partial data from an earlier attempt
        // or call is kept there and resumed.
        File tmpFile = new File(outFile.getParent(), fileName + ".tmp");
        long tmpFileLen = tmpFile.length(); //如果存在需要断点，否则是重新下载;
        boolean resume = tmpFileLen > 0;

        if (isNeedDownloadFile(info.fsize, tmpFileLen, tmpFile)) {
            // The length is read again because isNeedDownloadFile may have emptied the file, in
            // which case the download restarts from 0 and does not count as a resume.
            tmpFileLen = tmpFile.length();
            resume = tmpFileLen > 0;
            try {
                // The current temp length is the resume offset sent as the Range start.
                mDownloader.downloadFile(info.store, info.url, tmpFileLen, tmpFile, l);
                boolean speedLimited = l != null && l.speedLimited();
                YunEventRecord.downloadFileSuccess(taskId, tmpFile, info.store, downloadTime,
                        resume, speedLimited, false, TAG_TRANS_MODE, forceCdn ? "1" : "0");
            } catch (YunException e) {
                // Logging both sizes shows how far a failed transfer got.
                YunLog.getInstance().v(YunFileReaderV5.class.getSimpleName(),
                        "size = " + info.fsize, "sizeBeforeDownload = " + tmpFileLen);
                boolean speedLimited = l != null && l.speedLimited();
                YunEventRecord.downloadFileFail(taskId, tmpFile, info.store, Util.revert(e),
                        Util.getHostFromUrl(info.url),
                        downloadTime, resume, speedLimited, false, TAG_TRANS_MODE, forceCdn ? "1" : "0");
                throw e;
            }
        }

        // Stage 3 covers verification and the final move; a temp file already at full size skips
        // the transfer and comes straight here.
        context.setAttribute(STAGE, STAGE_COMMIT);
        verifyFile(taskId, info.store, resume, info.checksum, forceCdn, tmpFile);
        File from = tmpFile;
        // The target is replaced only after the checksum matches, so a bad download never reaches
        // outFile.
        mDownloader.copyFile(from, outFile);
    }

    /**
     * Examples with fsize 100: temp length 100 means no download; 40 means resume from 40; 150
     * means the file is emptied and downloaded again. An fsize of 0 always downloads, because a
     * full file cannot be told apart.
     */
    private boolean isNeedDownloadFile(long fromInfo, long tmpFileLen, File file) {
        if (tmpFileLen > fromInfo) {
            clearFile(file);
        }
        return fromInfo == 0 || (tmpFileLen != fromInfo);
    }

    /**
     * Opening a FileWriter without append truncates the file to zero bytes. An IOException is
     * ignored, so the caller's fresh length read decides whether the data remains.
     */
    private void clearFile(File file) {
        try {
            FileWriter writer = new FileWriter(file);
            writer.write("");
            writer.flush();
            writer.close();
        } catch (IOException e) {
        }
    }

    /**
     * A temp file that fails the check is deleted, so the next call downloads it from scratch
     * instead of resuming corrupt data.
     */
    private void verifyFile(String taskId, String server, boolean resume,
                            UnivDownloadInfoV5.CheckSum info,
                            boolean forceCdn,
                            File file) throws YunResultException {
        long verifyTime = System.currentTimeMillis();

        // prefer sha1, then sha256, then md5; no checksum means nothing to compare
        boolean sha1 = false;
        String remote;
        String local;
        // With no checksum, both sides are empty strings, which compare equal, so the file passes
        // unchecked.
        if (info == null) {
            remote = "";
            local = "";
        } else if (!TextUtil.isEmpty(info.sha1)) {
            remote = info.sha1;
            local = FileUtil.getFileSHA1(file);
            sha1 = true;
        } else if (!TextUtil.isEmpty(info.sha256)) {
            remote = info.sha256;
            local = FileUtil.getFileSHA256(file);
        } else if (!TextUtil.isEmpty(info.md5)) {
            remote = info.md5;
            local = FileUtil.getFileMD5(file);
        } else {
            remote = "";
            local = "";
        }

        // Comparison ignores case, so hex digests match whether they are in upper or lower case.
        if (!remote.equalsIgnoreCase(local)) {
            YunEventRecord.downloadVerifyFail(taskId, server, resume, file, verifyTime, sha1,
                    local, remote, TAG_TRANS_MODE, forceCdn ? "1" : "0");
            FileHelper.deleteFile(file);
            // The exception is a YunResultException, not a YunStoreException, so this failure ends
            // the download without another attempt.
            throw new YunResultException("localVerifyError",
                    "dl verify code:" + local + "remote verify code:" + remote);
        } else {
            YunEventRecord.downloadVerifySuccess(taskId, server, resume, file, verifyTime,
                    TAG_TRANS_MODE, forceCdn ? "1" : "0");
        }
    }
}
