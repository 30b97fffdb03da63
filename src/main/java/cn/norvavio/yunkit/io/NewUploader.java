/*
 * Uploads a local file and then commits it, in either block mode or a single upload. Large files
 * with blocks enabled get a SHA-1 hash and go to MultiBlockUploader in 5 MiB blocks. Other files
 * get a SHA-256 hash and a single upload request, then a rapid upload with checksums the server
 * asks for or a full store upload, and finally the commit step. Listeners on the shared
 * MultiOnUploadStepListener hear each stage's start, success and failure. The store, ETag and key
 * found by the upload are written into the commit info before the commit reads it.
 */
package cn.norvavio.yunkit.io;

import cn.norvavio.retry.UploadAttriParams;
import cn.norvavio.yunkit.YunQing;
import cn.norvavio.yunkit.api.v5.FileV5Api;
import cn.norvavio.yunkit.exception.YunCommitException;
import cn.norvavio.yunkit.exception.YunException;
import cn.norvavio.yunkit.internal.InternalProgressListener;
import cn.norvavio.yunkit.log.YunLog;
import cn.norvavio.yunkit.model.session.Session;
import cn.norvavio.yunkit.model.store.StoreResult;
import cn.norvavio.yunkit.model.v3.FileInfoV3;
import cn.norvavio.yunkit.model.v5.BaseUploadResp;
import cn.norvavio.yunkit.model.v5.BlockRequest;
import cn.norvavio.yunkit.model.v5.RapidPayload;
import cn.norvavio.yunkit.model.v5.RapidResult;
import cn.norvavio.yunkit.model.v5.UploadRequest;
import cn.norvavio.yunkit.model.v5.UploadResp;
import cn.norvavio.yunkit.rapid.RapidBuilder;
import cn.norvavio.yunkit.util.FileUtil;
import cn.norvavio.yunkit.util.Util;

import java.io.File;
import java.util.List;

public class NewUploader implements UploadStep<FileInfoV3> {
    /**
     * 5 * 1024 * 1024 = 5242880 bytes per block in block mode.
     */
    private static final int BLOCK_SIZE = 5 * 1024 * 1024;
    private final NewUploadController mUploadCtrl;
    private final FileV5Api mApi;
    private MultiOnUploadStepListener mUploadListener;
    private final YunQing mQing;

    /**
     * Turns the filled-in commit info into the final FileInfoV3 once the data has been stored.
     */
    private final CommitStep<? super BaseCommitInfo> mCommitStep;

    /**
     * 上传的构造函数
     *
     * @param qing       YunQing
     * @param uploadCtrl 上传控制
     */
    protected NewUploader(YunQing qing, NewUploadController uploadCtrl, CommitStep<?> commitStep) {
        mQing = qing;
        mApi = mQing.getFileV5Api();
        mUploadCtrl = uploadCtrl;
        // The step comes typed by its commit info, and commit later receives the info passed to
        // upload, so the step must accept that info's type.
        mCommitStep = (CommitStep<? super BaseCommitInfo>) commitStep;
        mUploadListener = new MultiOnUploadStepListener();
    }

    @Override
    public void addOnUploadStepListener(OnUploadStepListener listener) {
        mUploadListener.addOnUploadStepListener(listener);
    }

    @Override
    public void removeOnUploadStepListener(OnUploadStepListener listener) {
        mUploadListener.removeOnUploadStepListener(listener);
    }

    @Override
    public FileInfoV3 doUpload(final UploadAttriParams uploadAttriParams) throws YunException {
        final Session session = uploadAttriParams.getSession();
        // Temporary listener that records on the params whether block mode was chosen, so later
        // code reading the same params sees which mode ran.
        UploadStepAdapter setBlockUpload = new UploadStepAdapter() {
            @Override
            public void onBeginUpload(boolean usingBlockMode) {
                uploadAttriParams.setBlockUploadMode(usingBlockMode);
            }
        };
        mUploadListener.addOnUploadStepListener(setBlockUpload);
        try {
            return upload(session, uploadAttriParams.getCommitInfo(), uploadAttriParams.getFile(), uploadAttriParams.isEnableBlock(),
                    uploadAttriParams.getProgressListener());
        } finally {
            // Removed in finally so that repeated calls on the same uploader do not pile up
            // listeners bound to older params.
            mUploadListener.removeOnUploadStepListener(setBlockUpload);
        }
    }

    public FileInfoV3 upload(Session session, BaseCommitInfo uploadInfo,
                             File file, boolean enableBlock, InternalProgressListener progressListener) throws YunException {
        // Block mode needs both the caller's flag and a size at or above the online block
        // threshold; otherwise the single-request path below runs.
        if (enableBlock && mUploadCtrl.isSupportBlockUpload(file.length())) {
            BlockRequest request = new BlockRequest();
            //计算sha1
            request.setHash(FileUtil.getFileSHA1(file));
            //是否使用秒传
            request.setWithRapid(uploadInfo.getSupportRapid() && mUploadCtrl.isSupportBlockRapid(file.length()));
            //覆盖处理使用file id
            if(uploadInfo instanceof UpdateFileInfo) {
                request.setFileId(((UpdateFileInfo) uploadInfo).getFileId());
            }
            request.setSize(file.length());
            request.setName(uploadInfo.getName().getName());
            request.setGroupId(uploadInfo.getGroupId());
            request.setMac(uploadInfo.getMac());
            request.setParentId(uploadInfo.getParentId());
            request.setTriedStore(uploadInfo.getTriedStore());
            MultiBlockUploader multiBlockUploader = new MultiBlockUploader(mQing, mCommitStep);
            multiBlockUploader.setUploadListener(mUploadListener);
            // A fresh ContinueUploadRecorder is passed on each call, and the block uploader
            // reports to the same listener set as the single path.
            return multiBlockUploader.uploadBlock(session, BLOCK_SIZE, new ContinueUploadRecorder(), uploadInfo, request, file,
                    progressListener);
        }
        UploadRequest uReq = new UploadRequest();
        if (uploadInfo instanceof UpdateFileInfo) {
            uReq.setFileId(((UpdateFileInfo) uploadInfo).getFileId());
        }
        uReq.setName(uploadInfo.getName().getName());
        uReq.setTryTime(uploadInfo.getTryTime());
        uReq.setSize(file.length());
        uReq.setParentId(uploadInfo.getParentId());
        uReq.setGroupId(uploadInfo.getGroupId());
        uReq.setTriedStore(uploadInfo.getTriedStore());
        uReq.setInternal(uploadInfo.getInternal());
        uReq.setMac(uploadInfo.getMac());
        long sha256Start = System.currentTimeMillis();
        // Hashes the whole file before the request; the duration is logged so the cost on large
        // files is visible.
        uReq.setSha256(FileUtil.getFileSHA256(file));
        YunLog.getInstance().e("sha256 file size:%s , duration:%s", file.length(), (System.currentTimeMillis() - sha256Start) + "");
        //是否使用秒传
        uReq.setWithRapid(uploadInfo.getSupportRapid() && mUploadCtrl.isSupportRapid(file.length()));
        return uploadInternal(session, uploadInfo, uReq, file, progressListener);
    }


    /**
     * 上传的实现
     *
     * @param session          YunSession
     * @param fileInfo         FileInfo
     * @param req              UploadRequest
     * @param file             File
     * @param progressListener ProgressListener
     * @return FileInfo
     * @throws YunException YunException
     */
    protected FileInfoV3 uploadInternal(Session session, BaseCommitInfo fileInfo,
                                        UploadRequest req, File file,
                                        InternalProgressListener progressListener) throws YunException {
        // Reports single mode (false) before any request is sent, and the listener added in
        // doUpload writes this to the params.
        if (mUploadListener != null) {
            mUploadListener.onBeginUpload(false);
        }
        UploadResp resp;
        try {
            // Asks the server where and how to upload; the response may also carry checksums that
            // request a rapid upload.
            resp = mApi.uploadCreateUpdate(req, fileInfo.getRequestChannel());
            if (mUploadListener != null) {
                mUploadListener.onUploadRequestSuccess(req.getFileId(), resp.getStore());
            }
        } catch (YunException e) {
            if (mUploadListener != null) {
                mUploadListener.onUploadRequestFail(req.getFileId(), e);
            }
            // The failure is reported and rethrown unchanged; nothing has been stored yet.
            throw e;
        }
        List<String> rapidUploadChecksums = resp.getRapidUploadChecksums();
        RapidResult rapidResult = null;
        //秒传是否成功
        boolean useRapid = false;
        // Checksums present means the server offered rapid upload; RapidBuilder builds the payload
        // from the file and the requested checksums.
        if (rapidUploadChecksums != null) {
            RapidPayload temp = RapidBuilder.create(file, resp.getRapidUploadChecksums());
            temp.setSize(file.length());
            //1.使用秒传，直接上传元数据信息
            try {
                rapidResult = mApi.rapidUpload(temp);
                // 1.1 设置对象存储
                fileInfo.setStore(rapidResult.getStore());
                // 1.2 设置Store参数
                fileInfo.setETag(rapidResult.getETag());
                // 1.3 设置key
                fileInfo.setKey(rapidResult.getKey());
                useRapid = true;
                if (progressListener != null) {
                    progressListener.onProgress(file.length(), file.length());
                }
            } catch (YunException e) {
                // A rapid failure is only logged: rapidResult stays null, so the full upload below
                // runs as a fallback.
                YunLog.getInstance().e(e, "checkRapid");
            }
        }
        //2.上传
        if (rapidResult == null) {
            //获得资源请求参数
            BaseUploadResp.Request request = resp.getRequest();
            BaseUploadResp.Response response = resp.getResponse();
            if (mUploadListener != null) {
                mUploadListener.onBeginUploadFile();
            }
            StoreResult storeResult;
            try {
                // Uploads the whole file to the store URL with the plain adapter. The step name is
                // the store name plus "Upload", and the result carries the ETag and key parsed
                // from the store's response.
                storeResult = new CommonUploadStep(resp.getUrl(), resp.getMethod(), resp.getStore() + "Upload", resp.getStore(),
                        request, response, new StoreUploadAdapter())
                        .processUpload(session, file, progressListener);
                if (mUploadListener != null) {
                    mUploadListener.onUploadFileSuccess(req.getFileId(), resp.getStore(), false);
                }
            } catch (YunException e) {
                if (mUploadListener != null) {
                    // The file failure is reported with the store URL, then the original exception
                    // is rethrown.
                    mUploadListener.onUploadFileFail(req.getFileId(), resp.getStore(), resp.getUrl(), Util.revert(e), false);
                }
                throw e;
            }
            // 2.1 设置对象存储
            fileInfo.setStore(resp.getStore());
            // 2.2 设置Store参数
            fileInfo.setETag(storeResult.getEtag());
            // 2.3 设置key
            fileInfo.setKey(storeResult.getKey());
        }
        // Commit runs on both paths; by now store, ETag and key are set on fileInfo, either from
        // the rapid result or from the store upload.
        try {
            if (mUploadListener != null) {
                mUploadListener.onBeginCommit();
            }
            //3.提交
            FileInfoV3 info = mCommitStep.commit(session, fileInfo);
            if (mUploadListener != null) {
                // The store reported is the one from the upload response, even when rapid upload
                // set fileInfo's store. The flags say whether this was an update and whether rapid
                // upload succeeded.
                mUploadListener.onCommitSuccess(req.getFileId(), resp.getStore(), fileInfo instanceof UpdateFileInfo, useRapid, false);
            }
            return info;
        } catch (YunException e) {
            if (mUploadListener != null) {
                mUploadListener.onCommitFail(req.getFileId(), resp.getStore(), fileInfo instanceof UpdateFileInfo, e, useRapid, false);
            }
            // Commit failures are wrapped as YunCommitException carrying the store in use, while
            // the earlier failures are rethrown as they are.
            throw new YunCommitException(e, fileInfo.getStore());
        }
    }

    @Override
    public String getUploadName() {
        return "newUploadV5";
    }
}
