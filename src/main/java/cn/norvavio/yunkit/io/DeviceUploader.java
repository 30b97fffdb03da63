/*
 * Starts device file uploads by wrapping the caller's arguments in an UploadWorkflow and handing
 * it to the inherited startUpload, together with the file, a fresh RetryStage and the retry
 * network type. Each workflow callback forwards the RetryStage and RequestOption it is given to
 * the inherited upload. Per-attempt options therefore come from startUpload, while the remaining
 * arguments are fixed by the closure. The String-name overload only adapts its name into a
 * FileName and delegates.
 */
package cn.norvavio.yunkit.io;

import cn.norvavio.http.RequestOption;
import cn.norvavio.ndt.NetWorkType;
import cn.norvavio.yunkit.FileName;
import cn.norvavio.yunkit.ProgressListener;
import cn.norvavio.yunkit.RetryStage;
import cn.norvavio.yunkit.YunQing;
import cn.norvavio.yunkit.exception.YunException;
import cn.norvavio.yunkit.model.session.Session;
import cn.norvavio.yunkit.model.v3.FileInfoV3;

import java.io.File;

public class DeviceUploader extends AbsUploader {

    /**
     * Replaced with a new RetryStage at the start of each upload call, so it holds the stage of
     * the most recent call on this instance.
     */
    private RetryStage mRetryCount;

    public DeviceUploader(final YunQing data) {
        super(data);
    }

    /**
     * Wraps the plain name in an anonymous FileName whose getName returns it unchanged, then
     * delegates to the FileName overload with every other argument as given.
     */
    public FileInfoV3 uploadDeviceFileV5(final Session session,
            final String groupId,
            final String parentId,
            final String fileName,
            final String group,
            final File file,
            final long deviceId,
            final Boolean overwrite,
            final Boolean unlimitedSize,
            final NetWorkType retryType,
            final ProgressListener listener) throws YunException {
        return uploadDeviceFileV5(session, groupId, parentId, new FileName() {
            @Override
            public String getName() {
                return fileName;
            }
        }, group, file, deviceId, overwrite, unlimitedSize, retryType, listener);
    }

    public FileInfoV3 uploadDeviceFileV5(final Session session,
            final String groupId,
            final String parentId,
            final FileName fileName,
            final String group,
            final File file,
            final long deviceId,
            final Boolean overwrite,
            final Boolean unlimitedSize,
            final NetWorkType retryType,
            final ProgressListener listener) throws YunException {

        // The new RetryStage is both stored and passed to startUpload; the workflow's retry and
        // requestOptions are whatever startUpload calls it with, and deviceId goes last to the
        // inherited upload.
        mRetryCount = new RetryStage();
        return startUpload(file, mRetryCount, retryType, new UploadWorkflow() {

            @Override
            public FileInfoV3 upload(RetryStage retry, RequestOption requestOptions) throws YunException {
                return DeviceUploader.this.upload(session, groupId, parentId, fileName, file, listener, unlimitedSize, retryType, retry, requestOptions, deviceId);
            }
        });
    }

    /**
     * Same flow as uploadDeviceFileV5, except that the inherited upload also receives
     * requestChannel and mac after deviceId.
     */
    public FileInfoV3 uploadDeviceFileNew(final Session session,
                                          final String groupId,
                                          final String parentId,
                                          final FileName fileName,
                                          final File file,
                                          final long deviceId,
                                          final Boolean unlimitedSize,
                                          final String requestChannel,
                                          final String mac,
                                          final NetWorkType retryType,
                                          final ProgressListener listener) throws YunException {
        mRetryCount = new RetryStage();
        return startUpload(file, mRetryCount, retryType, new UploadWorkflow() {
            @Override
            public FileInfoV3 upload(RetryStage retry, RequestOption requestOptions) throws YunException {
                return DeviceUploader.this.upload(session, groupId, parentId, fileName, file,
                        listener, unlimitedSize, retryType,
                        retry, requestOptions, deviceId,
                         requestChannel, mac);
            }
        });
    }

    /**
     * Both entry points report this same name, uploadDeviceFileNew included.
     */
    @Override
    protected String getUploadName() {
        return "uploadDeviceFileV5";
    }

}
