package cn.norvavio.yunkit.io;

import cn.norvavio.retry.RetryCallback;
import cn.norvavio.retry.UploadAttriParams;
import cn.norvavio.retry.YunKitRetry;
import cn.norvavio.retry.context.RetryContext;
import cn.norvavio.retry.policy.UploadRetryPolicy;
import cn.norvavio.retry.recovery.RecoveryCallback;
import cn.norvavio.yunkit.YunQing;
import cn.norvavio.yunkit.event.YunEventRecordAdapter;
import cn.norvavio.yunkit.event.YunTransmissionResultAdapter;
import cn.norvavio.yunkit.exception.YunException;
import cn.norvavio.yunkit.model.v3.FileInfoV3;

import java.io.File;

/**
 * 提供失败重试的上传功能
 * 失败重试和上传做了一次转换
 */
public class RetryableUploader {
    private final YunQing mQing;
    private UploadStep<FileInfoV3> mUploadStep;
    private CommitFactory mFactory;

    protected RetryableUploader(YunQing qing, CommitFactory factory) {
        this(qing, null, factory);
    }

    protected RetryableUploader(YunQing qing, UploadStep<FileInfoV3> step) {
        this(qing, step, new CommitFactory());
    }

    public RetryableUploader(YunQing qing) {
        this(qing, null, new CommitFactory());
    }

    /**
     * A null step means a new step is built for each upload.
     */
    protected RetryableUploader(YunQing qing,
                                UploadStep<FileInfoV3> step, CommitFactory factory) {
        mQing = qing;
        mUploadStep = step;
        mFactory = factory;
    }

    /**
     * 上传
     * 配置失败重试的机制
     *
     * @param uploadAttriParams 上传属性
     * @return FileInfoV3 文件信息
     * @throws YunException YunException
     */
    public FileInfoV3 upload(final UploadAttriParams uploadAttriParams) throws YunException {
        // A step passed to the constructor is used as is. Otherwise a new step is built for each
        // call, with the commit type chosen from this call's commit info.
        final UploadStep<FileInfoV3> uploadStep = mUploadStep != null ? mUploadStep : new NewUploader(
                    mQing, new NewUploadController(),
                    getCommitStep(uploadAttriParams.getCommitInfo())
            );
        final File file = uploadAttriParams.getFile();
        final YunEventRecordAdapter adapter = new YunEventRecordAdapter(file);
        YunTransmissionResultAdapter resultAdapter =
                new YunTransmissionResultAdapter(file.getName());
        MultiBlockCleaner cleaner = new MultiBlockCleaner(file, mQing);
        // The listeners are added to the step, so they see every attempt, retries included.
        uploadStep.addOnUploadStepListener(adapter);
        uploadStep.addOnUploadStepListener(resultAdapter);
        uploadStep.addOnUploadStepListener(cleaner);
        YunKitRetry yunKitRetry = new YunKitRetry();
        // The policy gets the params because the retry decisions depend on them.
        yunKitRetry.setRetryPolicy(new UploadRetryPolicy(uploadAttriParams));
        FileInfoV3 info;
        try {
            info = yunKitRetry.execute(new RetryCallback<FileInfoV3, YunException>() {
                @Override
                public FileInfoV3 doWithRetry(RetryContext context) throws YunException {
                    // The count is set before each attempt, so events carry the right attempt number.
                    adapter.setRetryCount(context.getRetryCount());
                    FileInfoV3 fileInfoV3 = uploadStep.doUpload(uploadAttriParams);
                    adapter.uploadAllSuccess(context.getRetryCount());
                    return fileInfoV3;
                }
            }, new RecoveryCallback<FileInfoV3>() {
                @Override
                public FileInfoV3 recover(RetryContext context) throws Exception {
                    resultAdapter.uploadFail(context.getRetryCount());
                    return adapter.recover(context);
                }
            });
        } finally {
            // Removed once this upload ends, so a step passed to the constructor does not hand
            // later uploads to this file's listeners.
            uploadStep.removeOnUploadStepListener(adapter);
            uploadStep.removeOnUploadStepListener(resultAdapter);
            uploadStep.removeOnUploadStepListener(cleaner);
        }
        // Reached whenever execute returns a value, including a value returned by recover.
        resultAdapter.uploadSuccess();
        return info;
    }

    private CommitStep<?> getCommitStep(BaseCommitInfo commitInfo) {
        return mFactory.create(commitInfo, mQing);
    }
}
