/*
 * Listens to upload step events and, once an upload that first reported a first block later
 * reports a non-first one, deletes the server-side block recorded for the target file after the
 * commit succeeds. The block is looked up in a ContinueUploadRecorder by the file's SHA-1 and
 * removed through the V5 file API using its key, store and upload id.
 */
package cn.norvavio.yunkit.io;

import cn.norvavio.yunkit.YunQing;
import cn.norvavio.yunkit.exception.YunException;
import cn.norvavio.yunkit.io.bean.MultiUploadCache;
import cn.norvavio.yunkit.model.v5.BlockInfoV5;
import cn.norvavio.yunkit.util.FileUtil;

import java.io.File;

class MultiBlockCleaner implements UploadStep.OnUploadStepListener {
    private final File mTargetFile;
    private final YunQing mYun;
    /**
     * Lookups in clean go through this recorder; a hash it cannot find leaves nothing to delete.
     */
    private ContinueUploadRecorder mUploadRecorder = new ContinueUploadRecorder();
    public MultiBlockCleaner(final File targetFile, YunQing yq) {
        mTargetFile = targetFile;
        mYun = yq;
    }

    /**
     * Does nothing when no cache entry exists for the hash; only the server block is deleted, and
     * the recorder entry is left in place.
     */
    public void clean(String sha1) throws YunException {
        MultiUploadCache cache = mUploadRecorder.find(sha1);
        if (cache != null) {
            /** delete the cached block by its uploadId */
            BlockInfoV5 bi = cache.getBlock();
            mYun.getFileV5Api().deleteBlock(bi.getKey(), bi.getStore(), bi.getUploadId());
        }
    }

    /**
     * Set by onBeginUpload and never reset in this class, so once true every later successful
     * commit triggers a clean.
     */
    private boolean mCleanIfSuccess;
    /**
     * Null until the first onBeginUpload call; afterwards it keeps that first flag only.
     */
    private Boolean mFirstBlockUpload = null;

    /**
     * Remembers the first reported flag; if it was true and a later call reports false,
     * the cached block is cleaned after a successful commit.
     * @param firstBlock
     */
    @Override
    public void onBeginUpload(final boolean firstBlock) {
        if (mFirstBlockUpload == null) {
            mFirstBlockUpload = firstBlock;
        } else if (mFirstBlockUpload != null
                && !firstBlock
                && mFirstBlockUpload) {
            mCleanIfSuccess = true;
        }
    }

    @Override
    public void onUploadRequestSuccess(final String requestId, final String store) {

    }

    @Override
    public void onUploadRequestFail(final String requestId, final YunException e) {

    }

    @Override
    public void onUploadFileSuccess(final String requestId, final String store, final boolean resume) {

    }

    @Override
    public void onUploadFileFail(final String requestId, final String store, final String storeUrl, final YunException e, final boolean resume) {

    }

    @Override
    public void onCommitSuccess(final String requestId, final String storeUrl, final boolean updateFile, final boolean isCancelException, final boolean resume) {
        if (mCleanIfSuccess) {
            // Any failure to hash the file or delete the block is caught and dropped, so this
            // callback never throws into the upload that invoked it.
            try {
                String sha1 = FileUtil.getFileSHA1(mTargetFile);
                clean(sha1);
            } catch (Throwable e) {}
        }
    }

    @Override
    public void onCommitFail(final String requestId, final String storeUrl, final boolean updateFile, final YunException e, final boolean isCancelException, final boolean resume) {

    }

    @Override
    public void onBeginUploadFile() {

    }

    @Override
    public void onBeginCommit() {

    }
}
