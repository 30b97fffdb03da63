/*
 * Uploads a file through the service. It asks for an upload slot against a list of
 * client-supported stores, sends the bytes to whichever store the reply names, then commits the
 * result as a device file and returns its record. startUpload wraps a whole UploadWorkflow with
 * event logging. For a retryable failure, when proxies are supported and the network type allows
 * it, it makes one more attempt through IpRetryUploadFlow. In the upload methods, each create
 * reply supplies the store list for the next round. A single RetryStage runs through the whole
 * path: it counts requests, store attempts, commits and totals, and records the failing stage (2
 * for the store transfer, 3 for the commit).
 */
package cn.norvavio.yunkit.io;

import cn.norvavio.http.Request;
import cn.norvavio.http.RequestOption;
import cn.norvavio.ndt.NetWorkType;
import cn.norvavio.ndt.Network;
import cn.norvavio.yunkit.FileName;
import cn.norvavio.yunkit.ProgressListener;
import cn.norvavio.yunkit.RetryStage;
import cn.norvavio.yunkit.YunConfig;
import cn.norvavio.yunkit.YunFileWriter;
import cn.norvavio.yunkit.YunQing;
import cn.norvavio.yunkit.event.YunEventRecord;
import cn.norvavio.yunkit.exception.YunException;
import cn.norvavio.yunkit.model.qing.QcosUploadResult;
import cn.norvavio.yunkit.model.qing.UploadInfo;
import cn.norvavio.yunkit.model.session.Session;
import cn.norvavio.yunkit.model.store.Ks3Upload;
import cn.norvavio.yunkit.model.store.ObsUpload;
import cn.norvavio.yunkit.model.store.QiNiu.QiNiuUploadInfo;
import cn.norvavio.yunkit.model.store.QiNiu.QiNiuUploadResult;
import cn.norvavio.yunkit.model.store.Wps3UploadResult;
import cn.norvavio.yunkit.model.v3.FileInfoV3;
import cn.norvavio.yunkit.store.Ks3Api;
import cn.norvavio.yunkit.store.ObsApi;
import cn.norvavio.yunkit.store.ObsCnApi;
import cn.norvavio.yunkit.store.QiNiuApi;
import cn.norvavio.yunkit.store.StoreType;
import cn.norvavio.yunkit.store.TencentApi;
import cn.norvavio.yunkit.store.Wps3Api;
import cn.norvavio.yunkit.util.FileUtil;
import cn.norvavio.yunkit.util.TextUtil;
import cn.norvavio.yunkit.util.Util;

import java.io.File;

public abstract class AbsUploader {
    private final YunQing mQing;

    public AbsUploader(YunQing qing) {
        mQing = qing;
    }

    /**
     * Runs the workflow once. A non-null result is logged as success with the stage counters. A
     * null result is logged as a failure but still returned, not thrown.
     */
    public final FileInfoV3 startUpload(File file, RetryStage stage, NetWorkType netWorkType, UploadWorkflow workflow) throws YunException {
        try {
            // The null second argument hands over no earlier workflow; the retry below passes the
            // failed one instead.
            FileInfoV3 easyFileStatus = workflow.upload(stage, null);
            if (easyFileStatus != null) {
                YunEventRecord.writeFileSuccess(file);
                YunEventRecord.uploadSuccessResult(easyFileStatus.fileId, stage.getRequestCount(), stage.getCdnCount(), stage.getCommitCount(), stage.getTotalCount(), FileUtil.getFileExtension(easyFileStatus.fname));
            } else {
                YunEventRecord.uploadFailResult(stage.getException(), null, stage.getExceptionStage(), stage.getRequestCount(), stage.getCdnCount(), stage.getCommitCount(), stage.getTotalCount());
            }
            return easyFileStatus;
        } catch (YunException e) {
            // The first failure is logged before any retry, so it is recorded even when the retry
            // succeeds.
            YunEventRecord.uploadFailResult(stage, null);
            if (e.needRetry() && Util.supportProxy()
                    && Network.netWorkTypeSupportRetry(netWorkType)) {
                // The retry gets its own RetryStage, so counters from the first run are not mixed
                // into it.
                RetryStage retryStage = new RetryStage();
                FileInfoV3 easyFileStatus = new IpRetryUploadFlow().upload(retryStage, workflow);
                if (easyFileStatus != null) {
                    YunEventRecord.writeFileSuccess(file);
                    return easyFileStatus;
                }
            }
            YunEventRecord.writeFileFail(file, e);
            throw e;
        } catch (Throwable e) {
            YunEventRecord.readerWriterThrowable(getUploadName(), e);
            throw Util.convertThrow(e);
        }

    }

    public final FileInfoV3 upload(
            Session session,
            String parentId,
            String groupId,
            FileName name,
            File file,
            ProgressListener progressListener,
            Boolean unLimitedFileSize,
            NetWorkType netType,
            RetryStage stage,
            RequestOption reqOption,
            long deviceId) throws YunException {
        // Same as the full overload, with no commit token and no recommend comment.
        return upload(session, parentId, groupId, name, file, progressListener, unLimitedFileSize, netType, stage, reqOption, deviceId, null, null);
    }

    public final FileInfoV3 upload(
            Session session,
            String parentId,
            String groupId,
            FileName name,
            File file,
            ProgressListener progressListener,
            Boolean unLimitedFileSize,
            NetWorkType netType,
            RetryStage stage,
            RequestOption reqOption,
            long deviceId,
            String commitToken, String recommendComment) throws YunException {
        // The SHA-1 is computed once and reused in every round, both in the create request and for
        // stores that take it as an argument.
        String sha1 = FileUtil.getFileSHA1(file);
        String clientSupportStores = YunConfig.instance().getClientStores();
        UploadInfo uploadInfo;
        // Each pass either returns, throws, or continues with a non-empty list. So the loop only
        // ends without a result when the configured list is empty from the start, and then no
        // request is sent.
        while (!clientSupportStores.isEmpty()) {
            // Counted per create request. The running total count is sent with the request so the
            // server can see the attempt number.
            stage.addRequest();
            uploadInfo = getUploadCreateInfo(session, parentId, groupId, name.getName(), file, clientSupportStores, stage.getTotalCount(), sha1, commitToken, recommendComment, reqOption);
            // The next list is read before the transfer, so after a failed store the following
            // round sends exactly the stores this reply offered.
            clientSupportStores = uploadInfo.getRetryStores();
            try {
                return uploadToStore(session, name, file, sha1, progressListener, unLimitedFileSize, netType, deviceId, recommendComment, uploadInfo, reqOption, stage);
            } catch (YunException e) {
                // Trace: round one gets store X and retry list L, and X fails. If L is non-empty
                // and YunFileWriter.unSupportCdnRetry says retry is allowed, the total is bumped
                // and round two sends L. Otherwise the exception ends the upload. Errors from
                // getUploadCreateInfo are not caught here and always end it.
                if (!clientSupportStores.isEmpty() && !YunFileWriter.unSupportCdnRetry(e, netType)) {
                    stage.addTotal();
                } else {
                    throw e;
                }
            }
        }
        // Only reached when the configured store list was empty.
        return null;
    }

    /**
     * Asks the V5 API for an upload slot, sending the file length, SHA-1 and the store list. The
     * result is logged with the chosen store, the proxy flag and the attempt number, or with a
     * null store on failure. The error is then rethrown unchanged.
     */
    private UploadInfo getUploadCreateInfo(Session session, String parentId, String groupId, String fileName, File file, String clientSupportStores, int totalReqCount, String sha1, String commitToken, String recommendComment, RequestOption reqOption) throws YunException {
        // The start time is used by the event log to measure the request's duration.
        long st = System.currentTimeMillis();
        try {
            Request request = mQing.getQingV5Api().buildUploadCreate(session, parentId, groupId, fileName, sha1, file.length(), clientSupportStores, totalReqCount, commitToken, recommendComment);
            request.updateOption(reqOption);
            UploadInfo uploadInfo = new UploadInfo(mQing.getQingV5Api().call(request));
            YunEventRecord.uploadRequestSuccess(file, st, uploadInfo.getStore(), hasProxy(reqOption), totalReqCount);
            return uploadInfo;
        } catch (YunException e) {
            YunEventRecord.uploadRequestFail(file, e, st, null, hasProxy(reqOption), totalReqCount);
            throw e;
        }
    }

    /**
     * True only when an option is given and its proxy string is non-empty.
     */
    private boolean hasProxy(RequestOption reqOption) {
        return reqOption != null && !TextUtil.isEmpty(reqOption.getProxy());
    }

    /**
     * Dispatches on the store name from the create reply: each branch transfers the file, then
     * commits. For ks3, qn, obscn and bigks3, a transfer failure marks exception stage 2. For
     * wps3, qcos and obs, transfer errors pass through without setting a stage.
     */
    protected final FileInfoV3 uploadToStore(
            Session session,
            FileName name,
            File file,
            String sha1,
            ProgressListener progressListener,
            Boolean unLimitedFileSize,
            NetWorkType netType,
            long deviceId,
            String recommendComment,
            UploadInfo uploadInfo,
            RequestOption option,
            RetryStage stage) throws YunException {

        FileInfoV3 easyFileStatus;
        // Counted once per call, before the store is even recognised, so the unknown-store case
        // below is counted too.
        stage.addCdn();
        if (StoreType.isKs3(uploadInfo.getStore())) {
            Ks3Upload upload;
            try {
                upload = new Ks3Api(mQing.getModuleName(), option).upload(uploadInfo, file, progressListener, netType, stage);
            } catch (YunException e) {
                stage.setExceptionStage(2, e);
                throw e;
            }
            // For ks3, the commit's sha1 argument is the file name the store returns, not the
            // local hash. This is the only branch that forwards recommendComment; the others use
            // the overload that sends null.
            easyFileStatus = commitBlockDeviceFileV5(session, name, file.length(), upload.getNewfilename(), uploadInfo.getStore(), upload.getETag(), unLimitedFileSize, false, file, deviceId, recommendComment, option, stage);
        } else if (StoreType.isWps3(uploadInfo.getStore())) {
            Wps3UploadResult upload = new Wps3Api(mQing.getModuleName(), option).upload(uploadInfo, file, progressListener);
            easyFileStatus = commitBlockDeviceFileV5(session, name, file.length(), upload.getSha1(), uploadInfo.getStore(), upload.getEtag(), unLimitedFileSize, false, file, deviceId, option, stage);
        } else if ("qn".equalsIgnoreCase(uploadInfo.getStore())) {
            QiNiuUploadResult result;
            try {
                // Qiniu gets the upload info converted to its own type and the local SHA-1. Its
                // result supplies both the sha1 and the hash sent as ETag in the commit.
                result = new QiNiuApi(mQing.getModuleName(), option).upload(QiNiuUploadInfo.fromJsonObject(uploadInfo), file, progressListener, sha1, stage.getTotalCount());
            } catch (YunException e) {
                stage.setExceptionStage(2, e);
                throw e;
            }
            easyFileStatus = commitBlockDeviceFileV5(session, name, file.length(), result.sha1, uploadInfo.getStore(), result.hash, unLimitedFileSize, false, file, deviceId, option, stage);
        } else if (StoreType.isQcos(uploadInfo.getStore())) {
            QcosUploadResult upload = new TencentApi(mQing.getModuleName(), option).upload(uploadInfo, file, progressListener, netType);
            easyFileStatus = commitBlockDeviceFileV5(session, name, file.length(), sha1, uploadInfo.getStore(), upload.getEtag(), unLimitedFileSize, false, file, deviceId, option, stage);
        } else if ("obs".equalsIgnoreCase(uploadInfo.getStore())) {
            ObsUpload upload = new ObsApi(option).upload(uploadInfo, file, stage.getTotalCount(), progressListener);
            easyFileStatus = commitBlockDeviceFileV5(session, name, file.length(), sha1, uploadInfo.getStore(), upload.getETag(), unLimitedFileSize, false, file, deviceId, option, stage);
        } else if ("obscn".equalsIgnoreCase(uploadInfo.getStore())) {
            ObsUpload upload;
            try {
                upload = new ObsCnApi(option).upload(uploadInfo, file, stage.getTotalCount(), progressListener);
            } catch (YunException e) {
                stage.setExceptionStage(2, e);
                throw e;
            }
            easyFileStatus = commitBlockDeviceFileV5(session, name, file.length(), sha1, uploadInfo.getStore(), upload.getETag(), unLimitedFileSize, false, file, deviceId, option, stage);
        } else if ("bigks3".equalsIgnoreCase(uploadInfo.getStore())) {
            String result;
            try {
                // bigks3 returns a plain string, which the commit sends as the ETag.
                result = new Ks3Api(mQing.getModuleName(), option).uploadBigFile(session, uploadInfo, file, sha1, stage.getTotalCount(), progressListener);
            } catch (YunException e) {
                stage.setExceptionStage(2, e);
                throw e;
            }
            easyFileStatus = commitBlockDeviceFileV5(session, name, file.length(), sha1, uploadInfo.getStore(), result, unLimitedFileSize, false, file, deviceId, option, stage);
        } else {
            // Thrown before any commit. It reaches the loop in upload, which may retry with the
            // reply's other stores.
            throw new YunException("unknown storage type:" + uploadInfo.getStore());
        }
        return easyFileStatus;
    }

    public FileInfoV3 commitBlockDeviceFileV5(Session session, FileName name, long fileSize, String sha1, String storage, String etag, Boolean unlimitedSpaceSize, boolean noLinkLimit, File file, long deviceId, RequestOption reqOption, RetryStage stage) throws YunException {
        // Same commit, with no recommend comment.
        return commitBlockDeviceFileV5(session, name, fileSize, sha1, storage, etag, unlimitedSpaceSize, noLinkLimit, file, deviceId, null, reqOption, stage);
    }

    /**
     * Registers the uploaded object as a device file via the device V5 API. noLinkLimit only goes
     * to the event log, not into the request.
     */
    public FileInfoV3 commitBlockDeviceFileV5(Session session, FileName name, long fileSize, String sha1, String storage, String etag, Boolean unlimitedSpaceSize, boolean noLinkLimit, File file, long deviceId, String recommendComment, RequestOption reqOption, RetryStage stage) throws YunException {
        long st = System.currentTimeMillis();
        try {
            // Counted before the request is built, so failed commits are counted too.
            stage.addCommit();
            Request request = mQing.getDeviceV5Api().buildCreateDevice(session, deviceId, name.getName(), fileSize, sha1, storage, etag, unlimitedSpaceSize, recommendComment);
            // The option is applied only when one is given.
            if (reqOption != null) {
                request.updateOption(reqOption);
            }
            FileInfoV3 fileInfoV3 = mQing.getDeviceV5Api().execute(request, FileInfoV3.class);
            YunEventRecord.uploadCommitSuccess(storage, false, noLinkLimit, fileInfoV3.fileId, file, st, hasProxy(reqOption), stage.getTotalCount());
            return fileInfoV3;
        } catch (YunException e) {
            // Stage 3 marks a commit failure. The exception still travels up through
            // uploadToStore, so the store loop may retry the whole upload on another store.
            stage.setExceptionStage(3, e);
            YunEventRecord.uploadCommitFail(storage, e, false, noLinkLimit, "", file, st, hasProxy(reqOption), stage.getTotalCount());
            throw e;
        }
    }

    /**
     * The name used when startUpload logs an unexpected Throwable.
     */
    protected abstract String getUploadName();
}
