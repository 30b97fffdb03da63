/*
 * Uploads one file as a multipart block and commits it. uploadBlock either resumes a block
 * recorded under the request hash in a ContinueRecorder or creates a new one, and can run a rapid
 * check on the thread pool. It then streams the file in partSize chunks, saving the uploaded part
 * list after every part, merges the parts and copies store, key and ETag into the commit info.
 * Finally it commits through the CommitStep. The optional step listener hears about each stage,
 * and the recorder entry is removed after a commit, a cancel or a non-retryable store failure, so
 * it survives only retryable upload failures.
 */
package cn.norvavio.yunkit.io;

import cn.norvavio.http.Request;
import cn.norvavio.http.RequestStatusListener;
import cn.norvavio.yunkit.YunConfig;
import cn.norvavio.yunkit.YunQing;
import cn.norvavio.yunkit.api.ApiRequestResult;
import cn.norvavio.yunkit.api.v5.FileV5Api;
import cn.norvavio.yunkit.exception.YunCancelException;
import cn.norvavio.yunkit.exception.YunCommitException;
import cn.norvavio.yunkit.exception.YunException;
import cn.norvavio.yunkit.exception.YunStoreException;
import cn.norvavio.yunkit.internal.InternalProgressListener;
import cn.norvavio.yunkit.io.bean.MultiUploadCache;
import cn.norvavio.yunkit.log.YunLog;
import cn.norvavio.yunkit.model.session.Session;
import cn.norvavio.yunkit.model.store.StoreResult;
import cn.norvavio.yunkit.model.v3.FileInfoV3;
import cn.norvavio.yunkit.model.v5.BaseUploadResp;
import cn.norvavio.yunkit.model.v5.BlockInfoV5;
import cn.norvavio.yunkit.model.v5.BlockRequest;
import cn.norvavio.yunkit.model.v5.MergeRequest;
import cn.norvavio.yunkit.model.v5.MergeResp;
import cn.norvavio.yunkit.rapid.RapidCheckerTask;
import cn.norvavio.yunkit.rapid.RapidProgressAdapter;
import cn.norvavio.yunkit.store.BlockMonitorAdapter;
import cn.norvavio.yunkit.util.FileUtil;
import cn.norvavio.yunkit.util.TextUtil;
import cn.norvavio.yunkit.util.Util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.FutureTask;

public class MultiBlockUploader {
    private final FileV5Api mApi;

    private final YunQing mQing;
    /**
     * Stored with an unchecked cast so the same step can commit any BaseCommitInfo passed to
     * uploadBlock.
     */
    private final CommitStep<? super BaseCommitInfo> mCommitStep;
    private final ExecutorService mThreadPool;
    /**
     * Shared across calls; it supplies the pair monitor for part requests and the merge monitor
     * for the merge request.
     */
    private final BlockMonitorAdapter mBlockMonitor;
    /**
     * Optional; every notification is skipped while it is null.
     */
    private UploadStep.OnUploadStepListener mUploadListener;

    public MultiBlockUploader(YunQing qing, CommitStep<?> commit) {
        mApi = qing.getFileV5Api();
        mQing = qing;
        mCommitStep = (CommitStep<? super BaseCommitInfo>) commit;
        mThreadPool = YunConfig.instance().getThreadPool();
        mBlockMonitor = new BlockMonitorAdapter();
    }

    /**
     * Signals onBeginUpload(true) before any work, so a listener such as MultiBlockCleaner
     * receives the first-block flag first.
     */
    public FileInfoV3 uploadBlock(Session session, int partSize, ContinueRecorder recorder, BaseCommitInfo info, BlockRequest blockRequest,
            File file, InternalProgressListener listener)
            throws YunException {
        if (mUploadListener != null) {
            mUploadListener.onBeginUpload(true);
        }

        return uploadBlockInternal(file, session, mCommitStep, partSize, recorder, info, blockRequest, listener);
    }

    private FileInfoV3 uploadBlockInternal(File file, Session session, CommitStep<? super BaseCommitInfo> commitStep, int partSize, ContinueRecorder recorder,
            BaseCommitInfo info, BlockRequest blockRequest, InternalProgressListener listener) throws YunException {
        final List<MergeRequest.PartInfo> mergeRequestParts=new ArrayList<>();
        BlockInfoV5 blockResponse;
        int uploadedPartNumber = 0;
        boolean continueUpload;
        // Resume lookup: a cached block is reused, and its saved part list seeds the merge list so
        // already uploaded parts are neither re-sent nor left out of the merge.
        MultiUploadCache uploadCache = recorder.find(blockRequest.getHash());
        if (uploadCache != null && uploadCache.getBlock() != null) {
            blockResponse = uploadCache.getBlock();
            /**支持断点续传阶段总量的偏移量*/
            List<MergeRequest.PartInfo> cache = uploadCache.getUploadedPartList();
            // A cached block without a part list is reused from the first part but reported as not
            // resumed.
            if (cache!=null) {
                mergeRequestParts.addAll(cache);
                // For example, 3 cached parts with a partSize of 1048576 make the upload restart
                // at byte 3145728 with part number 3.
                uploadedPartNumber = mergeRequestParts.size();
                continueUpload = true;
            } else {
                continueUpload = false;
            }
        } else {
            try {
                // Only a newly created block is reported through onUploadRequestSuccess or
                // onUploadRequestFail; a resumed block raises neither.
                blockResponse = createBlock(blockRequest, info.getRequestChannel());
                if (mUploadListener != null) {
                    mUploadListener.onUploadRequestSuccess(blockRequest.getFileId(), blockResponse.getStore());
                }
            } catch (YunException e) {
                if (mUploadListener != null) {
                    mUploadListener.onUploadRequestFail(blockRequest.getFileId(), e);
                }
                throw e;
            }
            continueUpload = false;
        }
        // Final copy so the part callback below can capture the block.
        final BlockInfoV5 result = blockResponse;
        InternalProgressListener progressListener;
        // With rapid checking, the checker runs on the shared pool against the block's checksums
        // while the parts upload, and progress goes through a RapidProgressAdapter that holds the
        // task's future.
        if (blockRequest.isWithRapid()) {
            RapidCheckerTask rapidCheckerTask = new RapidCheckerTask(session, commitStep, info, mApi, file, blockResponse.getChecksums());
            FutureTask<FileInfoV3> fileInfoFutureTask = new FutureTask<>(rapidCheckerTask);
            mThreadPool.execute(fileInfoFutureTask);
            progressListener = new RapidProgressAdapter(fileInfoFutureTask, listener);
        } else {
            progressListener = listener;
        }
        // Offset 0 here; the adapter's status listener is the merge monitor, used when the merge
        // request runs in mergeBlock.
        MultiPartAdapter multiPartAdapter = new MultiPartAdapter(file, partSize, 0) {
            @Override
            public void adaptRequest(String storeType, Request request, BaseUploadResp.Request originRequest) {
                super.adaptRequest(storeType, request, originRequest);
            }

            @Override
            public RequestStatusListener createStatusListener(File file, String method) {
                return mBlockMonitor.createMergeMonitor();
            }
        };

        FileInputStream fis = null;
        long skipSize;
        int partNumber;
        try {
            /**支持断点续传*/
            fis = new FileInputStream(file);
            partNumber = uploadedPartNumber * partSize;
            // Computed as long so that large files don't overflow int before the skip.
            skipSize = (long) uploadedPartNumber * partSize;
            fis.skip(skipSize);
        } catch (IOException e) {
            // The stream is closed here because the later cleanup paths are never reached on this
            // failure.
            FileUtil.silentlyClose(fis);
            throw ApiRequestResult.analyzeIOException(e);
        }

        try {
            // Checks for cancellation once before any part is sent, with progress measured from
            // the resumed offset.
            checkCancel(new InternalProgressListener.Offset(progressListener, skipSize, file.length()));
            mBlockMonitor.beginUpload(file, result.getStore());
            // Each uploaded part is appended and a copy of the whole list is saved under the hash,
            // so an interrupted upload can resume after the last finished part.
            OnPartUploadListener onPartUploadListener = new OnPartUploadListener() {
                @Override
                public void onPartUploaded(MergeRequest.PartInfo newPartInfo) {
                    mergeRequestParts.add(newPartInfo);
                    recorder.save(blockRequest.getHash(), new MultiUploadCache(result, new ArrayList<>(mergeRequestParts)));
                }
            };
            RequestStatusListener multiRequestListener = mBlockMonitor.createPairMonitor();
            uploadMultiPart(info, mergeRequestParts, uploadedPartNumber, partSize, partNumber, fis, file, session, result
                    , multiPartAdapter, progressListener, onPartUploadListener, multiRequestListener);
            FileUtil.silentlyClose(fis);
            if (mUploadListener != null) {
                mUploadListener.onUploadFileSuccess(blockRequest.getFileId(),info.getStore(), continueUpload);
            }
        } catch (YunException e) {
            // The stream is closed on every failure path before the listener is notified.
            FileUtil.silentlyClose(fis);
            YunException innerEx;
            String previewUrl = "";
            if (e instanceof YunStoreException) {
                previewUrl = ((YunStoreException) e).getStoreUrl();
                innerEx = ((YunStoreException) e).getYunException();
                // Only a non-retryable store failure drops the resume record; retryable failures
                // keep it for the next attempt.
                if (innerEx != null && !innerEx.needRetry()) {
                    recorder.delete(blockRequest.getHash());
                }
            }

            if (mUploadListener != null) {
                mUploadListener.onUploadFileFail(blockRequest.getFileId(), info.getStore(), previewUrl,
                        Util.revert(e), continueUpload);
            }
            // Cancel handling deletes the record and aborts the server block, and the caller
            // receives the unwrapped inner exception.
            if (e.isCancelException()) {
                innerEx = e;
                if (e instanceof YunStoreException) {
                    innerEx = ((YunStoreException) e).getYunException();
                }
                YunCancelException cancelException = innerEx instanceof YunCancelException
                        ? (YunCancelException) innerEx : null;
                recorder.delete(blockRequest.getHash());
                abortBlock(result);
                // A cancel state of -1 is treated as finished: progress is reported at full
                // length, onCommitSuccess fires with isCancelException true, and the rapid result
                // is returned, which is null if the listener was not a RapidProgressAdapter. If
                // this reporting throws, the inner cancel exception is thrown instead.
                if (cancelException != null && cancelException.getCancelState() == -1) {
                    /* report the rapid upload result, if any, as a completed commit */
                    try {
                        FileInfoV3 fi = null;
                        if (progressListener instanceof RapidProgressAdapter) {
                            fi = ((RapidProgressAdapter) progressListener).getRapidResult();
                        }
                        InternalProgressListener offset = new InternalProgressListener.Offset(listener, file.length(),
                                file.length());
                        offset.onProgress(0, file.length());
                        if (mUploadListener != null) {
                            mUploadListener.onCommitSuccess(fi != null ? fi.fileId : "", info.getStore(),
                                    info instanceof UpdateFileInfo, true, continueUpload);
                        }
                        return fi;
                    } catch (Exception e1) {
                    }
                }
                throw innerEx;
            }
            throw e;
        }
        // Commit runs only after the merge has written store, key and ETag into info. The resume
        // record is deleted on both outcomes, and a failure is rethrown wrapped in
        // YunCommitException with the store.
        FileInfoV3 commitResult;
        try {
            /** commit */
            commitResult = commitStep.commit(session, info);
            if (mUploadListener != null) {
                mUploadListener.onCommitSuccess(commitResult.fileId,info.getStore(), info instanceof UpdateFileInfo, false, continueUpload);
            }
        } catch (YunException e) {
            if (mUploadListener != null) {
                mUploadListener.onCommitFail(blockRequest.getFileId(), info.getStore(), info instanceof UpdateFileInfo,
                        e, false, continueUpload);
            }
            recorder.delete(blockRequest.getHash());
            throw new YunCommitException(e, info.getStore());
        }
        recorder.delete(blockRequest.getHash());
        return commitResult;
    }
    
    /**
     * Uploads the remaining parts, then merges them. The cancel checks around the merge use
     * full-length progress, and info is updated only after the second check passes.
     */
    private void uploadMultiPart(BaseCommitInfo info, List<MergeRequest.PartInfo> mergeRequestParts,
            int usePartNumber, int partSize, int partNumber, FileInputStream fis, File file,
            Session session, BlockInfoV5 result
            , MultiPartAdapter multiPartAdapter, InternalProgressListener progressListener
            , OnPartUploadListener onPartUploadListener, RequestStatusListener requestStatusListener)
            throws YunException {
        partitionMultiPart(usePartNumber, partSize, partNumber, fis, file, session, result, info.getInternal()
                , progressListener, onPartUploadListener, requestStatusListener);
        MergeRequest mergeRequest = new MergeRequest();
        mergeRequest.setInternal(info.getInternal());
        mergeRequest.setUploadId(result.getUploadId());
        mergeRequest.setKey(result.getKey());
        mergeRequest.setStore(result.getStore());
        mergeRequest.setPartInfos(mergeRequestParts);
        checkCancel(new InternalProgressListener.Offset(progressListener, file.length(), file.length()));
        StoreResult storeResult = mergeBlock(session, mergeRequest, multiPartAdapter);

        checkCancel(new InternalProgressListener.Offset(progressListener, file.length(), file.length()));
        info.setStore(result.getStore());
        // An empty key from the merge keeps the key already in info.
        if (!TextUtil.isEmpty(storeResult.getKey())) {
            info.setKey(storeResult.getKey());
        }
        info.setETag(storeResult.getEtag());
    }

    /**
     * Reads up to partSize bytes per pass, so only the last part can be shorter, and its MD5
     * covers just the readCount bytes. Parts are numbered upward from usePartNumber, and the one
     * buffer is refilled for each part.
     */
    private void partitionMultiPart(int usePartNumber, int partSize, int partNumber, FileInputStream fis, File file,
            Session session, BlockInfoV5 result, boolean internal, InternalProgressListener progressListener
            , OnPartUploadListener onPartUploadListener, RequestStatusListener requestStatusListener)
            throws YunException {
        byte[] buffer;
        int readCount;
        int number = usePartNumber;
        long progressOffset = (long) usePartNumber * partSize;
        try {
            buffer = new byte[partSize];
            while ((readCount = fis.read(buffer, 0, partSize)) != -1) {
                String md5 = FileUtil.getFileMD5(buffer, 0, readCount);
                PartUploader partUploader = new PartUploader(file, mApi, requestStatusListener);
                MergeRequest.PartInfo partInfo = partUploader.uploadPart(session, buffer, result.getKey(),
                        result.getUploadId(), md5, number, partSize, readCount, internal,
                        result.getStore(), new InternalProgressListener.Offset(progressListener, progressOffset, file.length()));
                // Advances by a full partSize: with partSize 1048576 after a fresh start, the
                // third part reports from offset 2097152.
                progressOffset += partSize;
                onPartUploadListener.onPartUploaded(partInfo);
                number++;
            }
        } catch (YunException e) {
            // Logs the number of the part that failed before rethrowing.
            YunLog.getInstance().e("partitionMultiPart upload part:" + number);
            throw e;
        } catch (IOException e) {
            throw ApiRequestResult.analyzeIOException(e);
        }
    }
    
    private void checkCancel(InternalProgressListener progressListener)
            throws YunCancelException {
        // Polls the listener with zero bytes only to read its state.
        int state = progressListener.onProgress(0, 0);
        // any state other than 1 cancels the upload
        if (state != 1) {
            // The state travels in the exception so that uploadBlockInternal can tell the -1 case
            // apart.
            throw new YunCancelException("cancel", state);
        }
    }

    private StoreResult mergeBlock(Session session, MergeRequest request, MultiPartAdapter multiPartAdapter) throws YunException {
        // The API describes how to perform the merge (URL, method, request and expected response),
        // and CommonUploadStep executes it under the name store plus MergeBlock.
        MergeResp mergeResp = mApi.mergeBlock(request);
        return new CommonUploadStep(mergeResp.getUrl(), mergeResp.getMethod(), request.getStore() + "MergeBlock", request.getStore(),
                mergeResp.getRequest(), mergeResp.getResponse(),
                multiPartAdapter)
                .processUpload(session, null, null);
    }

    /**
     * Best effort: a failed delete is ignored so the cancel that triggered it is what propagates.
     */
    private void abortBlock(BlockInfoV5 blockResponse) {
        try {
            mApi.deleteBlock(blockResponse.getKey(), blockResponse.getStore(), blockResponse.getUploadId());
        } catch (YunException e) {}
    }

    private BlockInfoV5 createBlock(BlockRequest request, String rc) throws YunException {
        return mApi.uploadBlock(request, rc);
    }

    /**
     * Must be set before uploadBlock to receive its onBeginUpload call.
     */
    public void setUploadListener(UploadStep.OnUploadStepListener listener) {
        mUploadListener  = listener;
    }
}
