/*
 * Uploads local files to cloud storage in three forms: device uploads, new cloud files, and
 * updates to an existing roaming file by id. Each public overload funnels into one full-argument
 * method. That method fills a commit-info object with the destination, flags, the file's SHA-1 and
 * its length. It wraps that object with the file, session, network type and a progress adapter
 * into UploadAttriParams and passes them to doUpload. doUpload runs a RetryableUploader over the
 * shared YunQing and unwraps commit and store exceptions, so callers only need to handle
 * YunException. Device uploads take their session from the global YunConfig context; the others
 * use the session the caller passes.
 */
package cn.norvavio.yunkit;

import cn.norvavio.ndt.NetWorkType;
import cn.norvavio.retry.UploadAttriParams;
import cn.norvavio.yunkit.exception.YunCommitException;
import cn.norvavio.yunkit.exception.YunException;
import cn.norvavio.yunkit.exception.YunStoreException;
import cn.norvavio.yunkit.internal.ProgressAdapter;
import cn.norvavio.yunkit.io.DeviceFileInfo;
import cn.norvavio.yunkit.io.NewFileInfo;
import cn.norvavio.yunkit.io.RetryableUploader;
import cn.norvavio.yunkit.io.UpdateFileInfo;
import cn.norvavio.yunkit.model.session.Session;
import cn.norvavio.yunkit.model.v3.FileInfoV3;
import cn.norvavio.yunkit.util.FileUtil;
import cn.norvavio.yunkit.util.Util;

import java.io.File;

public class YunFileRapidWriter {
    /**
     * Client handed to every RetryableUploader; never null after construction, because both
     * constructors substitute a new YunQing.
     */
    protected YunQing yunQing;

    public YunFileRapidWriter() {
        this(new YunQing());
    }

    public YunFileRapidWriter(YunQing yunQing) {
        // A null argument is replaced by a default client rather than rejected.
        if (yunQing == null) yunQing = new YunQing();
        this.yunQing = yunQing;
    }

    public FileInfoV3 uploadDeviceFileV5(final String groupId, final String parentId,
                                         final String fileName, final String secureGuid, File file,
                                         long fromDeviceId, Boolean mustCreate,
                                         Boolean unlimitedSize, NetWorkType netWorkType,
                                         ProgressListener listener) throws YunException {
        // Wraps the plain string in a FileName whose getName returns the captured value each time.
        return uploadDeviceFileV5(groupId, parentId, new FileName() {
            @Override
            public String getName() {
                return fileName;
            }
        }, secureGuid, file, fromDeviceId, mustCreate, unlimitedSize, netWorkType, listener);
    }

    public FileInfoV3 uploadDeviceFileV5(final String groupId, final String parentId,
                                         final FileName fileName, final String secureGuid, File file,
                                         long fromDeviceId, Boolean mustCreate,
                                         Boolean unlimitedSize, NetWorkType netWorkType,
                                         ProgressListener listener) throws YunException {
        // Delegates with a null request channel and a null mac.
        return uploadDeviceFileV5(groupId, parentId, fileName, secureGuid, file, fromDeviceId, mustCreate,
                unlimitedSize, null, null, netWorkType, listener);
    }

    public FileInfoV3 uploadDeviceFileV5(final String groupId, final String parentId,
                                         final FileName fileName, final String secureGuid, File file,
                                         long fromDeviceId, Boolean mustCreate,
                                         Boolean unlimitedSize, String requestChannel,
                                         String mac, NetWorkType netWorkType,
                                         ProgressListener listener) throws YunException {
        // The session is not a parameter here: it comes from the globally configured context, and
        // YunContext.getSession returns null unless that context overrides it.
        Session uploadSession = YunConfig.instance().getContext().getSession();
        DeviceFileInfo registerUploadParams = new DeviceFileInfo();
        registerUploadParams.setGroupId(groupId);
        registerUploadParams.setParentId(parentId);
        registerUploadParams.setName(fileName);
        registerUploadParams.setSecureGuid(secureGuid);
        registerUploadParams.setDeviceId(fromDeviceId);
        registerUploadParams.setMustCreate(mustCreate);
        registerUploadParams.setUnlimitedSize(unlimitedSize);
        registerUploadParams.setRequestChannel(requestChannel);
        // The hash and size are taken once, here, before any upload work starts, and they travel
        // to the server in the commit info. Hashing reads the whole file on the calling thread.
        registerUploadParams.setSha1(FileUtil.getFileSHA1(file));
        // By java.io.File rules, length() is 0 for a missing file rather than an error.
        registerUploadParams.setSize(file.length());
        registerUploadParams.setMac(mac);

        // ProgressAdapter wraps the caller's listener before the uploader reports progress through
        // it.
        UploadAttriParams params =
                new UploadAttriParams.Builder().netWorkType(netWorkType).
                        file(file).session(uploadSession).
                        listener(new ProgressAdapter(listener)).commitInfo(registerUploadParams).build();
        return doUpload(yunQing, params);
    }

    public FileInfoV3 uploadDeviceFileNew(final String groupId, final String parentId,
                                          final String fileName, File file,
                                          long fromDeviceId, Boolean mustCreate, String requestChannel,
                                          NetWorkType netWorkType, ProgressListener listener) throws YunException {
        // Wraps the string with FileName.Static, then delegates to the FileName overload.
        return uploadDeviceFileNew(groupId, parentId, new FileName.Static(fileName),
                file, fromDeviceId, mustCreate, requestChannel, netWorkType, listener);
    }

    /**
     * @param groupId          the dest group id
     * @param parentId         the dest parent folder id
     * @param fileName         dest file name
     * @param file             local file
     * @param fromDeviceId     from latest device
     * @param requestChannel   the request path
     * @param mustCreate       passed on as the unlimited-size flag; the must-create flag is always false
     * @param netWorkType      the type of server network
     * @param listener         the progress listener
     * @return the result
     * @throws YunException
     */
    public FileInfoV3 uploadDeviceFileNew(final String groupId, final String parentId,
                                          final FileName fileName, File file,
                                          long fromDeviceId, Boolean mustCreate, String requestChannel,
                                          NetWorkType netWorkType, ProgressListener listener) throws YunException {
        // The arguments are shifted here: mustCreate=true from the caller arrives as
        // mustCreate=false and unlimitedSize=true, with secureGuid and mac both null.
        return uploadDeviceFileV5(groupId, parentId, fileName, null, file, fromDeviceId, false, mustCreate,
                requestChannel, null, netWorkType, listener);
    }

    public FileInfoV3 writeCloudFileV5(Session session, final String groupId, final String parentId,
                                       final String fileName, final String secureGuid, File file,
                                       Boolean mustCreate, Boolean unlimitedSize,
                                       NetWorkType netWorkType, ProgressListener listener) throws YunException {
        // Same string-to-FileName wrapping as the device overload, then delegates with a null
        // channel and mac.
        return writeCloudFileV5(session, groupId, parentId, new FileName() {
            @Override
            public String getName() {
                return fileName;
            }
        }, secureGuid, file, mustCreate, unlimitedSize, netWorkType, listener);
    }

    public FileInfoV3 writeCloudFileV5(Session session, final String groupId, final String parentId,
                                       final FileName fileName, final String secureGuid, File file,
                                       Boolean mustCreate, Boolean unlimitedSize,
                                       NetWorkType netWorkType, ProgressListener listener) throws YunException {

        // Delegates with a null request channel and a null mac.
        return writeCloudFileV5(session, groupId, parentId, fileName, secureGuid, file, mustCreate, unlimitedSize,
                null, null, netWorkType, listener);
    }

    public FileInfoV3 writeCloudFileV5(Session session, final String groupId, final String parentId,
                                       final String fileName, final String secureGuid, File file,
                                       Boolean mustCreate, Boolean unlimitedSize, String requestChannel,
                                       NetWorkType netWorkType, ProgressListener listener) throws YunException {
        // Wraps the name, keeps the given request channel, and passes a null mac.
        return writeCloudFileV5(session, groupId, parentId, new FileName() {
            @Override
            public String getName() {
                return fileName;
            }
        }, secureGuid, file, mustCreate, unlimitedSize, requestChannel, null, netWorkType, listener);
    }

    public FileInfoV3 writeCloudFileV5(Session session, final String groupId, final String parentId,
                                       final FileName fileName, final String secureGuid, File file,
                                       Boolean mustCreate, Boolean unlimitedSize, String requestChannel,
                                       String mac, NetWorkType netWorkType,
                                       ProgressListener listener) throws YunException {
        // Unlike the device path, the commit info has no device id, and the session is whatever
        // the caller passed.
        NewFileInfo registerUploadParams = new NewFileInfo();
        registerUploadParams.setGroupId(groupId);
        registerUploadParams.setParentId(parentId);
        registerUploadParams.setName(fileName);
        registerUploadParams.setSecureGuid(secureGuid);
        registerUploadParams.setMustCreate(mustCreate);
        registerUploadParams.setUnlimitedSize(unlimitedSize);
        registerUploadParams.setRequestChannel(requestChannel);
        // As in the device path, the SHA-1 and length are read from the file at call time and sent
        // in the commit info.
        registerUploadParams.setSha1(FileUtil.getFileSHA1(file));
        registerUploadParams.setSize(file.length());
        registerUploadParams.setMac(mac);

        UploadAttriParams params =
                new UploadAttriParams.Builder().session(session).
                        file(file).netWorkType(netWorkType).
                        listener(new ProgressAdapter(listener)).commitInfo(registerUploadParams).build();
        return doUpload(yunQing, params);
    }

    /**
     * The catch order matters: the commit and store wrappers are caught first and replaced by the
     * YunException each carries. Any other YunException passes through unchanged, and any other
     * Throwable, Errors included, goes through Util.convertThrow.
     */
    private FileInfoV3 doUpload(YunQing yunQing, UploadAttriParams params) throws YunException {
        try {
            // A new uploader is built for each call, so no retry state carries over between
            // uploads.
            return new RetryableUploader(yunQing).upload(params);
        } catch (YunCommitException yunCommitException) {
            throw yunCommitException.getYunException();
        } catch (YunStoreException yunStoreException) {
            throw yunStoreException.getYunException();
        } catch (YunException e) {
            throw e;
        } catch (Throwable throwable) {
            throw Util.convertThrow(throwable);
        }
    }

    /**
     * @param session          账号
     * @param groupId          团队Id
     * @param parentId         待上传文件的父目录id
     * @param fileName         待上传文件名
     * @param fileId           待更新文件id
     * @param secureGuid       漫游秘钥
     * @param file             待更新文件
     * @param netWorkType      上传网络
     * @param supportNotBackup 作为 unlimitedSize 标志传入
     * @return 最新文件信息
     * @throws YunException 意外错误
     */
    public FileInfoV3 writeRoamingFileV5(Session session, String groupId, String parentId, String fileName,
                                         String fileId, String secureGuid, File file, NetWorkType netWorkType,
                                         boolean supportNotBackup, ProgressListener listener) throws YunException {
        // Delegates with a null request channel and a null mac.
        return writeRoamingFileV5(session, groupId, parentId, fileName, fileId,
                secureGuid, file, netWorkType, supportNotBackup, null, null, listener);
    }

    /**
     * @param session          账号
     * @param groupId          团队Id
     * @param parentId         待上传文件的父目录id
     * @param fileName         待上传文件名
     * @param fileId           待更新文件id
     * @param secureGuid       漫游秘钥
     * @param file             待更新文件
     * @param netWorkType      上传网络
     * @param supportNotBackup 作为 unlimitedSize 标志传入
     * @param requestChannel   请求渠道
     * @return 最新文件信息
     * @throws YunException 意外错误
     */
    public FileInfoV3 writeRoamingFileV5(Session session, String groupId, String parentId, String fileName,
                                         String fileId, String secureGuid, File file, NetWorkType netWorkType,
                                         boolean supportNotBackup, String requestChannel, String mac,
                                         ProgressListener listener) throws YunException {
        // Targets an existing file by fileId; no must-create flag is set on this path, and the
        // primitive supportNotBackup is boxed into the unlimited-size flag, so that flag is never
        // null here.
        UpdateFileInfo registerUploadParams = new UpdateFileInfo();
        registerUploadParams.setGroupId(groupId);
        registerUploadParams.setParentId(parentId);
        registerUploadParams.setFileId(fileId);
        registerUploadParams.setName(fileName);
        registerUploadParams.setSecureGuid(secureGuid);
        registerUploadParams.setUnlimitedSize(supportNotBackup);
        registerUploadParams.setRequestChannel(requestChannel);
        // Hash and size come from the local file at call time, as in the other upload paths.
        registerUploadParams.setSha1(FileUtil.getFileSHA1(file));
        registerUploadParams.setSize(file.length());
        registerUploadParams.setMac(mac);

        UploadAttriParams params =
                new UploadAttriParams.Builder().session(session).
                        file(file).netWorkType(netWorkType).
                        listener(new ProgressAdapter(listener)).
                        commitInfo(registerUploadParams).build();

        // Shares the same retry and exception-unwrapping path as the other upload forms.
        return doUpload(yunQing, params);
    }
}
