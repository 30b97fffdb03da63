/*
 * Supplies the storage-specific steps of the overseas V5 upload flow. Upload info is requested
 * from OverseaQingV5Api, the file is sent to OBS or S3 through ObsOverseaApi, and the returned
 * ETag is committed as either a cloud file or a roaming file. The steps record counts on the
 * shared RetryStage and log request success or failure through YunEventRecord. Store types other
 * than obs and s3 raise IllegalStateException.
 */
package cn.norvavio.yunkit;

import cn.norvavio.delegate.oversea.OverseaYunFileWriterV5;
import cn.norvavio.ndt.NetWorkType;
import cn.norvavio.yunkit.api.v5.OverseaQingV5Api;
import cn.norvavio.yunkit.event.YunEventRecord;
import cn.norvavio.yunkit.exception.YunException;
import cn.norvavio.yunkit.model.qing.UploadInfo;
import cn.norvavio.yunkit.model.session.Session;
import cn.norvavio.yunkit.model.store.ObsUpload;
import cn.norvavio.yunkit.model.v3.FileInfoV3;
import cn.norvavio.yunkit.store.ObsOverseaApi;
import cn.norvavio.yunkit.util.FileUtil;
import cn.norvavio.yunkit.util.Util;

import java.io.File;

class OverseaYunFileWriterV5Impl extends OverseaYunFileWriterV5 {

    protected OverseaYunFileWriterV5Impl() {
        super();
    }

    protected OverseaYunFileWriterV5Impl(YunQing context) {
        super(context);
    }

    @Override
    protected FileInfoV3 uploadCloudFileV5(Session session, String groupId, String parentId, FileName fileName, String sha1, File file, Boolean overwrite, Boolean markSceneSendPoints, NetWorkType netWorkType, ProgressListener listener, RetryStage stage, UploadInfo info, String des, String scene, String preScene) throws YunException {
        // Counts the storage attempt before the upload, so a failed upload is counted as well.
        stage.addCdn();
        FileInfoV3 data;
        // The match is case-insensitive, so "OBS" or "S3" also qualify. Both stores use one client
        // class, told which store to use by name.
        if ("obs".equalsIgnoreCase(info.getStore()) || "s3".equalsIgnoreCase(info.getStore())) {
            ObsOverseaApi obsApi = new ObsOverseaApi(info.getStore());
            // The stage's total count is passed along as the attempt count.
            ObsUpload upload = obsApi.upload(info, file, stage.getTotalCount(), listener);
            String eTag = upload.getETag();
            // Commits the ETag from the store together with the file length, the store name and
            // the storage key from the upload info.
            data = commitBlockCloudFileV5(session, groupId, parentId, fileName, sha1, file.length(), des, info.getStore(),
                    overwrite, eTag, markSceneSendPoints, false, file, stage, scene, preScene, info.getKey());

        } else {
            // The message names the rejected store, unlike the roaming branch.
            throw new IllegalStateException("unknown storage type:" + info.getStore());
        }
        return data;
    }

    @Override
    protected FileInfoV3 uploadRoamingFileV5(Session session, String groupId, String fileId, String parentId, String fileName, String fileHash, File file, ProgressListener listener, String type, NetWorkType netWorkType, boolean multipart, UploadInfo info, String preType, RetryStage stage, String scene, String preScene) throws YunException {
        stage.addCdn();
        FileInfoV3 data;
        if ("obs".equalsIgnoreCase(info.getStore()) || "s3".equalsIgnoreCase(info.getStore())) {
            ObsOverseaApi obsApi = new ObsOverseaApi(info.getStore());
            String eTagLast = obsApi.upload(info, file, stage.getTotalCount(), listener).getETag();
            // Passes the caller's fileHash and also a SHA-1 computed from the file here.
            data = commitBlockRoamingFileV5(session, fileName, fileHash, file.length(), FileUtil.getFileSHA1(file), info.getStore(),
                    false, file, eTagLast, multipart, stage, scene, preScene, info.getKey());

        } else {
            throw new IllegalStateException("unknown storage type!");
        }

        return data;
    }

    @Override
    protected UploadInfo getUploadCreateInfo(Session session, String groupId, String parentId, String fileName, File file, String type, RetryStage stage, String preType, String fileSHA1, String scene) throws YunException {
        UploadInfo info = null;
        // Taken before the request so the event records can measure its duration.
        long time = System.currentTimeMillis();
        try {
            // Counted before the call, so a failed create still adds to the request count.
            stage.addRequest();
            info = new OverseaQingV5Api().fileUploadCreate(session, groupId, parentId, file, fileName, preType, type, stage.getTotalCount());
            YunEventRecord.uploadRequestSuccess(file, time, info.getStore(), Util.hasProxy(), stage.getTotalCount());
        } catch (YunException e) {
            // No store is known after a failure, so null is recorded in its place.
            YunEventRecord.uploadRequestFail(file, e, time, null, Util.hasProxy(), stage.getTotalCount());
            // Records the failure as stage 1 on the RetryStage before rethrowing.
            stage.setExceptionStage(1, e);
            throw e;
        }
        return info;
    }

    @Override
    protected UploadInfo getUploadUpdateInfo(Session session, String groupId, File file, String fileId, int retryCount, String fileSHA1, String privateGroup, String type) throws YunException {
        UploadInfo info = null;
        long time = System.currentTimeMillis();
        try {
            // Unlike create, this uses the caller's retryCount for both the request and the event
            // records, and touches no RetryStage.
            info = new OverseaQingV5Api().fileUploadUpdate(session, groupId, file, fileSHA1, fileId, retryCount);
            YunEventRecord.uploadRequestSuccess(file, time, info.getStore(), Util.hasProxy(), retryCount);
        } catch (YunException e) {
            YunEventRecord.uploadRequestFail(file, e, time, null, Util.hasProxy(), retryCount);
            throw e;
        }
        return info;
    }

}
