/*
 * Downloads cloud-stored files to a local file or an output stream, checks each download against
 * the SHA-1 or MD5 code supplied with its download info, and records request, verify and result
 * events. Each public read method first asks a server API for download info, then hands it to a
 * per-store downloader chosen from the store fields (qcos, ks3, qn, wps3, kp, s3, obs, oss, or a
 * generic request). File targets are written to a sibling ".tmp" file, verified, then moved over
 * the target. Most cloud-file, history and user-resource reads that fail with a retryable
 * YunException are retried through proxy IPs resolved by HttpDNSServer, one IP at a time, with the
 * proxy cleared after each attempt.
 */
package cn.norvavio.yunkit;

import cn.norvavio.dns.HttpDNSServer;
import cn.norvavio.dns.OnlineParameter;
import cn.norvavio.yunkit.api.ApiRequest;
import cn.norvavio.yunkit.event.YunEventRecord;
import cn.norvavio.yunkit.exception.YunException;
import cn.norvavio.yunkit.exception.YunResultException;
import cn.norvavio.yunkit.model.company.CFileDownloadInfo;
import cn.norvavio.yunkit.model.company.CHashes;
import cn.norvavio.yunkit.model.qing.ALiOssDownloadInfo;
import cn.norvavio.yunkit.model.qing.HWOBSDownloadInfo;
import cn.norvavio.yunkit.model.qing.KPDownloadBlocksInfo;
import cn.norvavio.yunkit.model.qing.KS3DownloadInfo;
import cn.norvavio.yunkit.model.qing.QiNiuDownloadInfo;
import cn.norvavio.yunkit.model.qing.S3DownloadInfo;
import cn.norvavio.yunkit.model.qing.TencentDownloadInfo;
import cn.norvavio.yunkit.model.qing.UnivDownloadInfo;
import cn.norvavio.yunkit.model.qing.Wps3DownloadInfo;
import cn.norvavio.yunkit.model.session.Session;
import cn.norvavio.yunkit.store.ALiApi;
import cn.norvavio.yunkit.store.HWApi;
import cn.norvavio.yunkit.store.KPDownloader;
import cn.norvavio.yunkit.store.Ks3Api;
import cn.norvavio.yunkit.store.QiNiuApi;
import cn.norvavio.yunkit.store.S3Api;
import cn.norvavio.yunkit.store.StoreType;
import cn.norvavio.yunkit.store.TencentApi;
import cn.norvavio.yunkit.store.Wps3Api;
import cn.norvavio.yunkit.util.FileHelper;
import cn.norvavio.yunkit.util.FileUtil;
import cn.norvavio.yunkit.util.TextUtil;
import cn.norvavio.yunkit.util.Util;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;
import java.util.Random;
import java.util.UUID;

/**
 * Reads files through the YunQing instance held by BaseReader; the methods keep no state of their
 * own between calls, so each read builds fresh store clients.
 */
public class YunFileReader extends BaseReader {

    /**
     * Uses a newly created YunQing when the caller supplies none.
     */
    public YunFileReader() {
        this(new YunQing());
    }

    /**
     * The given YunQing supplies the module name and the company, file and user-resource APIs used
     * by every read.
     */
    public YunFileReader(YunQing yunQing) {
        super(yunQing);
    }

    /**
     * Downloads an app-linked file from the URL the company file API returns, always through the
     * KS3 client, and stores it at file only after the hash check passes.
     */
    public void readAppFile(String appId, String token, String linkId, File file,
                            ProgressListener progressListener, String shareSessionToken) throws YunException {
        CFileDownloadInfo dlInfo = getYunQing().getCompanyFileAPi()
                .requestFileDownload(appId, token, linkId, shareSessionToken);

        // The temp file sits in the same directory as the target, so for a target "a.doc" the data
        // first lands in "a.doc.tmp".
        String tmpName = file.getName() + ".tmp";
        File tmpFile = new File(file.getParent(), tmpName);
        Ks3Api ks3Api = new Ks3Api(getYunQing().getModuleName());
        ks3Api.download(dlInfo.url, tmpFile, "ks3",
                progressListener, shareSessionToken);

        // SHA-1 is preferred over MD5; when the info carries no hashes, or both are empty, the
        // temp file is moved into place unchecked.
        CHashes hashes = dlInfo.hashes;
        if (hashes != null) {
            if (!TextUtil.isEmpty(hashes.sha1)) {
                verifyFile(null, hashes.sha1, tmpFile, true, "", false);
            } else if (!TextUtil.isEmpty(hashes.md5)) {
                verifyFile(null, hashes.md5, tmpFile, false, "", false);
            }
        }

        // Reached only when verification passed or was skipped, because verifyFile throws and
        // deletes the temp file on a mismatch.
        copyFile(tmpFile, file);
    }

    /**
     * Streams an app-linked file directly into outputStream; there is no temp file, so bytes reach
     * the caller before the hash is checked.
     */
    public void readAppFile(String appId, String token, String linkId,
                            OutputStream outputStream,
                            ProgressListener progressListener, String shareSessionToken)
            throws YunException {
        CFileDownloadInfo dlInfo = getYunQing().getCompanyFileAPi()
                .requestFileDownload(appId, token, linkId, shareSessionToken);

        Ks3Api ks3Api = new Ks3Api(getYunQing().getModuleName());
        // The KS3 client returns the code it computed while streaming, and that value is compared
        // below with whichever expected hash is present.
        String sha1 = ks3Api.download(dlInfo.url, dlInfo.hashes, outputStream, "ks3", progressListener,
                shareSessionToken);
        // Without hashes the streamed data is accepted as it is.
        CHashes hashes = dlInfo.hashes;
        if (hashes == null) {
            return;
        }
        // A mismatch is thrown as a plain RuntimeException, not a YunException, so callers that
        // catch only YunException will not see it there.
        if (!TextUtil.isEmpty(hashes.sha1)) {
            if (!hashes.sha1.equalsIgnoreCase(sha1)) {
                throw new RuntimeException("file verify code mismatch after download file!");
            }
        } else if (!TextUtil.isEmpty(hashes.md5) && !hashes.md5.equalsIgnoreCase(sha1)) {
            throw new RuntimeException("file verify code mismatch after download file!");
        }
    }

    /**
     * Same flow as the app-file variant, but the download info is requested with a session, group
     * id and file id instead of app credentials.
     */
    public void readVolumeFile(Session session, String groupId, String id,
                               File file, ProgressListener progressListener, String shareSessionToken)
            throws YunException {
        CFileDownloadInfo dlInfo = getYunQing().getCompanyFileAPi()
                .requestFileDownload(session, groupId, id, shareSessionToken);
        // Written to "<name>.tmp" beside the target and moved over it only after verification.
        String tmpName = file.getName() + ".tmp";
        File tmpFile = new File(file.getParent(), tmpName);
        Ks3Api ks3Api = new Ks3Api(getYunQing().getModuleName());
        ks3Api.download(dlInfo.url, tmpFile, "ks3",
                progressListener, shareSessionToken);

        CHashes hashes = dlInfo.hashes;
        if (hashes != null) {
            if (!TextUtil.isEmpty(hashes.sha1)) {
                verifyFile(null, hashes.sha1, tmpFile, true, "", false);
            } else if (!TextUtil.isEmpty(hashes.md5)) {
                verifyFile(null, hashes.md5, tmpFile, false, "", false);
            }
        }
        copyFile(tmpFile, file);
    }

    /**
     * Stream variant of the volume read: the KS3 client writes straight into outputStream and the
     * returned code is checked afterwards.
     */
    public void readVolumeFile(Session session, String groupId, String id,
                               OutputStream outputStream,
                               ProgressListener progressListener, String shareSessionToken)
            throws YunException {
        CFileDownloadInfo dlInfo = getYunQing().getCompanyFileAPi()
                .requestFileDownload(session, groupId, id, shareSessionToken);

        Ks3Api ks3Api = new Ks3Api(getYunQing().getModuleName());
        String sha1 = ks3Api.download(dlInfo.url, dlInfo.hashes, outputStream, "ks3", progressListener,
                shareSessionToken);
        // With no hashes nothing is checked; SHA-1 is compared first, and MD5 is used only when
        // SHA-1 is empty.
        CHashes hashes = dlInfo.hashes;
        if (hashes == null) {
            return;
        }
        if (!TextUtil.isEmpty(hashes.sha1)) {
            if (!hashes.sha1.equalsIgnoreCase(sha1)) {
                throw new RuntimeException("file verify code mismatch after download file!");
            }
        } else if (!TextUtil.isEmpty(hashes.md5) && !hashes.md5.equalsIgnoreCase(sha1)) {
            throw new RuntimeException("file verify code mismatch after download file!");
        }
    }

    /**
     * 读取云文件
     *
     * @param session          session
     * @param fileId           文件 id
     * @param outputStream     目标 stream
     * @param progressListener 下载进度监听器
     */
    public void readCloudFile(Session session, String fileId, OutputStream outputStream,
                              ProgressListener progressListener) throws YunException {
        // The listener is wrapped once, and the same wrapper is passed to the direct attempt and
        // to every proxy attempt.
        ProgressListener.DownloadOffset offset = null;
        if (progressListener != null) {
            offset = new ProgressListener.DownloadOffset(progressListener);
        }
        try {
            readCloudFileImp(session, fileId, outputStream, offset);
        } catch (YunException e) {
            // 判断失败后是否可以换 IP 重试
            if (e.needRetry() && Util.supportProxy()) {
                // The proxy path writes into the same outputStream, so any bytes written by the
                // failed direct attempt are already in it.
                if (readCloudFileUseProxy(session, fileId, outputStream, offset)) {
                    return;
                }
            }
            throw e;
        } catch (Throwable e) {
            throw Util.convertThrow(e);
        }
    }

    /**
     * Tries each proxy IP in turn and returns true on the first success; returns false when no IPs
     * are returned, when every IP fails, or when a failure is not retryable.
     */
    public boolean readCloudFileUseProxy(Session session, String fileId, OutputStream localFile,
                                         ProgressListener listener) {
        // Asks for up to 6 IPs of the proxy domain; the list order decides the order in which the
        // IPs are tried.
        List<String> ips = HttpDNSServer.getIpList(YunConfig.HTTP_PROXY_DOMAIN, 6);
        for (String ip : ips) {
            // The proxy is set before the read, and the finally block below clears it even when
            // the read throws.
            Util.setProxy(ip);
            try {
                readCloudFileImp(session, fileId, localFile, listener);
                HttpDNSServer.setOkResult(YunConfig.HTTP_PROXY_DOMAIN, ip);
                return true;
            } catch (YunException e) {
                HttpDNSServer.setFailResult(YunConfig.HTTP_PROXY_DOMAIN, ip, e);
                // A retryable error moves on to the next IP, while any other error stops the loop
                // at once and the method returns false.
                if (e.needRetry()) {
                    continue;
                }
                break;
            } finally {
                // Clearing here keeps a later request that does not go through this loop from
                // running with the last IP as its proxy.
                Util.cleanProxy();
            }
        }
        return false;
    }

    /**
     * Requests download info without event recording and streams the file with the stream variant
     * of downloadFile.
     */
    public void readCloudFileImp(Session session, String fileId, OutputStream outputStream,
                                 ProgressListener progressListener) throws YunException {
        UnivDownloadInfo dlInfo = getUnivDownloadFile(session, fileId);
        downloadFile(dlInfo, outputStream, progressListener);
    }

    /**
     * Streams by store type and compares the code each client returns with the expected SHA-1;
     * only qcos, ks3 and qn are handled, and any other store throws IllegalStateException.
     */
    private void downloadFile(UnivDownloadInfo dlInfo, OutputStream outputStream, ProgressListener progressListener) throws YunException{
        String storeType = dlInfo.store;
        String sha1;
        // qcos is matched on real_store and tested before store, so qcos info takes this branch
        // whatever the store field holds.
        if ("qcos".equalsIgnoreCase(dlInfo.real_store)) {
            String tStoreType = dlInfo.real_store;
            TencentDownloadInfo info = dlInfo.getTencentDownloadInfo();
            // Only a SHA-1 is set in the hashes passed to the client, so the check below is always
            // a SHA-1 comparison.
            CHashes hashes = new CHashes(null, info.sha1);
            TencentApi tencentApi = new TencentApi(getYunQing().getModuleName());
            sha1 = tencentApi.download(info.url, hashes, outputStream, "qcos", progressListener, null);
            if (!hashes.sha1.equalsIgnoreCase(sha1)) {
                throw new RuntimeException("file verify code mismatch after download file!");
            }
        } else if ("ks3".equalsIgnoreCase(dlInfo.store)) {
            KS3DownloadInfo info = dlInfo.getKS3DownloadInfo();
            CHashes hashes = new CHashes(null, info.sha1);

            // Decides at random whether to try the static URL first, so a ratio of 30 makes
            // nextInt(100) fall below it for 30 of its 100 values, about 30% of downloads.
            boolean userSlaveKs3 = false;
            int userStaticKs3Ratio = OnlineParameter.getInstance().getKs3DownloadStaticUrlRatio();
            // A negative ratio never picks the static URL, and a ratio of 100 or more always does.
            if (userStaticKs3Ratio >= 0) {
                Random random = new Random();
                int val = random.nextInt(100);
                if (val < userStaticKs3Ratio) {
                    userSlaveKs3 = true;
                }
            }

            Ks3Api ks3Api = new Ks3Api(getYunQing().getModuleName());
            // Uses the main URL when no static URL is given or the random pick did not choose it.
            if (TextUtil.isEmpty(info.staticUrl) || !userSlaveKs3) {
                sha1 = ks3Api.download(info.url, hashes, outputStream, "ks3", progressListener, null);
                if (!hashes.sha1.equalsIgnoreCase(sha1)) {
                    throw new RuntimeException("file verify code mismatch after download file!");
                }
            } else {
                try {
                    sha1 = ks3Api.download(info.staticUrl, hashes, outputStream, "ks3_2", progressListener, null);
                    if (!hashes.sha1.equalsIgnoreCase(sha1)) {
                        throw new RuntimeException("file verify code mismatch after download file!");
                    }
                } catch (YunException e) {
                    // On a retryable static-URL failure the main URL is tried once, writing into
                    // the same stream; a hash mismatch is a RuntimeException and is not caught
                    // here.
                    if (e.needRetry()) {
                        sha1 = ks3Api.download(info.url, hashes, outputStream, "ks3", progressListener, null);
                        if (!hashes.sha1.equalsIgnoreCase(sha1)) {
                            throw new RuntimeException("file verify code mismatch after download file!");
                        }
                    } else {
                        throw e;
                    }
                }
            }
        } else if ("qn".equalsIgnoreCase(dlInfo.store)) {
            QiNiuDownloadInfo info = dlInfo.getQiNiuDownloadInfo();
            CHashes hashes = new CHashes(null, info.sha1);
            QiNiuApi qiNiuApi = new QiNiuApi(getYunQing().getModuleName());
            sha1 = qiNiuApi.download(info.url, hashes, outputStream, "qn", progressListener, null);
            if (!hashes.sha1.equalsIgnoreCase(sha1)) {
                throw new RuntimeException("file verify code mismatch after download file!");
            }
        } else {
            throw new IllegalStateException("unknown storage type : " + storeType + " , real store : " + dlInfo.real_store);
        }
    }

    /**
     * 读取云文档下载文件
     *
     * @param session          session
     * @param fileId           文件 id
     * @param outputStream     目标 stream
     * @param progressListener 下载进度监听器
     */
    public void readHistoryFile(Session session, String fileId, OutputStream outputStream,
                                ProgressListener progressListener) throws YunException {
        // Same retry pattern as readCloudFile for streams, but the direct attempt receives the
        // caller's listener without a DownloadOffset wrapper, and non-YunException failures are
        // recorded as events before conversion.
        try {
            readHistoryFileImp(session, fileId, outputStream, progressListener);
        } catch (YunException e) {
            if (e.needRetry() && Util.supportProxy()) {
                if (readHistoryFileUseProxy(session, fileId, outputStream, progressListener)) {
                    return;
                }
            }
            throw e;
        } catch (Throwable e) {
            YunEventRecord.readerWriterThrowable("readHistoryFile", e);
            throw Util.convertThrow(e);
        }
    }

    /**
     * 读取云文档下载文件
     *
     * @param session      session
     * @param fileId       文件 id
     * @param outputStream 目标 stream
     */
    public boolean readHistoryFileUseProxy(Session session, String fileId, OutputStream outputStream,
                                           ProgressListener progressListener) {
        // Same proxy loop as readCloudFileUseProxy: up to 6 IPs, stopping at the first success or
        // the first non-retryable error.
        List<String> ips = HttpDNSServer.getIpList(YunConfig.HTTP_PROXY_DOMAIN, 6);
        for (String ip : ips) {
            Util.setProxy(ip);
            try {
                readHistoryFileImp(session, fileId, outputStream, progressListener);
                HttpDNSServer.setOkResult(YunConfig.HTTP_PROXY_DOMAIN, ip);
                return true;
            } catch (YunException e) {
                HttpDNSServer.setFailResult(YunConfig.HTTP_PROXY_DOMAIN, ip, e);
                if (e.needRetry()) {
                    continue;
                }
                break;
            } finally {
                Util.cleanProxy();
            }
        }
        return false;
    }

    /**
     * 读取云文档下载文件
     *
     * @param session      session
     * @param fileId       文件 id
     * @param outputStream 目标 stream
     */
    public void readHistoryFileImp(Session session, String fileId, OutputStream outputStream,
                                   ProgressListener progressListener) throws YunException {
        // The history download info is requested with allowChangeServiceType fixed to true, unlike
        // current-file reads, where it depends on the kit type.
        UnivDownloadInfo dlInfo = getUnivDownloadHistoryFile(session, fileId);
        downloadFile(dlInfo, outputStream, progressListener);
    }

    /**
     * 读取云文件
     *
     * @param session          session
     * @param fileId           文件 ID
     * @param targetFile       目标文件
     * @param progressListener 进度
     */
    public void readCloudFile(Session session, String fileId, File targetFile,
                              ProgressListener progressListener) throws YunException {
        // Collects the failing stage and the number of CDN attempts of the direct attempt, so the
        // result events below can report them.
        RetryStage retryStage = new RetryStage();

        ProgressListener.DownloadOffset offset = null;
        if (progressListener != null) {
            offset = new ProgressListener.DownloadOffset(progressListener);
        }

        try {
            readCloudFileImp(session, fileId, targetFile, retryStage, offset);
            YunEventRecord.readFileSuccess(targetFile);
            // The CDN count is 1 for a single attempt and 2 when the ks3 static URL failed and the
            // main URL was tried.
            YunEventRecord.downloadSuccessResult(fileId, retryStage.getCdnCount());
        } catch (YunException e) {
            // The fail result is recorded before any proxy retry, so a download that later
            // succeeds through a proxy still has this failure event.
            YunEventRecord.downloadFailResult(fileId, e.getResult() + "-" + e.getCode(),
                    retryStage.getExceptionStage(), retryStage.getCdnCount());
            // 判断失败后是否可以换 IP 重试
            if (e.needRetry() && Util.supportProxy()) {
                // Each proxy attempt builds its own RetryStage, so its stages and CDN counts are
                // not added to the events recorded above.
                if (readCloudFileUseProxy(session, fileId, targetFile, offset)) {
                    YunEventRecord.readFileSuccess(targetFile);
                    return;
                }
            }
            YunEventRecord.readFileFail(targetFile, e);
            throw e;
        } catch (Throwable e) {
            YunEventRecord.readerWriterThrowable("readCloudFile", e);
            throw Util.convertThrow(e);
        }
    }

    public boolean readCloudFileUseProxy(Session session, String fileId, File targetFile,
                                         ProgressListener progressListener) {
        List<String> ips = HttpDNSServer.getIpList(YunConfig.HTTP_PROXY_DOMAIN, 6);
        for (String ip : ips) {
            Util.setProxy(ip);
            try {
                // A fresh RetryStage per IP keeps one attempt's failure stage from carrying over
                // to the next.
                readCloudFileImp(session, fileId, targetFile, new RetryStage(), progressListener);
                HttpDNSServer.setOkResult(YunConfig.HTTP_PROXY_DOMAIN, ip);
                return true;
            } catch (YunException e) {
                HttpDNSServer.setFailResult(YunConfig.HTTP_PROXY_DOMAIN, ip, e);
                if (e.needRetry()) {
                    continue;
                }
                break;
            } finally {
                Util.cleanProxy();
            }
        }
        return false;
    }

    /**
     * 读取云文件
     *
     * @param session          session
     * @param fileId           文件 ID
     * @param targetFile       目标文件
     * @param retryStage       重试
     * @param progressListener 进度
     */
    public void readCloudFileImp(Session session, String fileId, File targetFile,
                                 RetryStage retryStage, ProgressListener progressListener)
            throws YunException {
        // Derives the task id from retryStage, so the request and download events of one attempt
        // share the same id.
        String taskId = generateTaskId(retryStage);
        UnivDownloadInfo dlInfo;
        try {
            // A failure here marks stage 1, meaning no download info was obtained.
            dlInfo = getUnivDownloadFile(taskId, session, fileId, targetFile);
        } catch (YunException e) {
            // 阶段 1：获取下载信息
            retryStage.setExceptionStage(1, e);
            throw e;
        }

        try {
            downloadFile(taskId, dlInfo, targetFile, retryStage, progressListener);
        } catch (YunException e) {
            // 阶段 3：校验文件；阶段 2：下载文件
            if (retryStage.getExceptionStage() != 3) {
                retryStage.setExceptionStage(2, e);
            }
            throw e;
        }
    }

    /**
     * 读取云文档的历史版本
     *
     * @param session    session
     * @param fileId     文件 ID
     * @param targetFile 目标文件
     */
    public void readHistoryFile(Session session, String fileId, File targetFile,
                                ProgressListener progressListener)
            throws YunException {
        // Reads a history version with no group id or group token.
        readHistoryFile(session, null, null, fileId, targetFile, progressListener);
    }

    /**
     * 读取云文档的历史版本
     *
     * @param session        session
     * @param groupId        groupId
     * @param groupToken     groupToken token
     * @param fileId         文件 id
     * @param localDestFile  目标文件
     * @param progressListener progressListener
     */
    public void readHistoryFile(Session session, String groupId, String groupToken,
                                String fileId, File localDestFile, ProgressListener progressListener)
            throws YunException {
        try {
            // A success event is recorded for localDestFile after a direct read and again after a
            // proxy read; failures are recorded only once every retry has failed.
            readHistoryFileImp(session, groupId, groupToken, fileId, localDestFile, progressListener);
            YunEventRecord.readFileSuccess(localDestFile);
        } catch (YunException e) {
            // 判断失败后是否可以换 IP 重试
            if (e.needRetry() && Util.supportProxy()) {
                if (readHistoryFileUseProxy(session, groupId, groupToken, fileId, localDestFile, progressListener)) {
                    YunEventRecord.readFileSuccess(localDestFile);
                    return;
                }
            }
            YunEventRecord.readFileFail(localDestFile, e);
            throw e;
        } catch (Throwable e) {
            YunEventRecord.readerWriterThrowable("readHistoryFile", e);
            throw Util.convertThrow(e);
        }
    }

    /**
     * 读取云文档历史版本，对于代理
     *
     * @param session        session
     * @param groupId        groupId
     * @param groupToken     groupToken
     * @param fileId         文件 id
     * @param localDestFile  目标文件
     * @param progressListener progressListener
     */
    public boolean readHistoryFileUseProxy(Session session, String groupId, String groupToken,
                                           String fileId, File localDestFile, ProgressListener progressListener) {
        // Same proxy loop as the other reads, calling the group-aware history read for each IP.
        List<String> ips = HttpDNSServer.getIpList(YunConfig.HTTP_PROXY_DOMAIN, 6);
        for (String ip : ips) {
            Util.setProxy(ip);
            try {
                readHistoryFileImp(session, groupId, groupToken, fileId, localDestFile, progressListener);
                HttpDNSServer.setOkResult(YunConfig.HTTP_PROXY_DOMAIN, ip);
                return true;
            } catch (YunException e) {
                HttpDNSServer.setFailResult(YunConfig.HTTP_PROXY_DOMAIN, ip, e);
                if (e.needRetry()) {
                    continue;
                }
                break;
            } finally {
                Util.cleanProxy();
            }
        }
        return false;
    }

    /**
     * 读取云文档的历史版本
     *
     * @param session        session
     * @param groupId        groupId
     * @param groupToken     groupToken
     * @param fileId         文件 id
     * @param targetFile     目标文件
     * @param progressListener progressListener
     */
    public void readHistoryFileImp(Session session, String groupId, String groupToken, String fileId,
                                   File targetFile, ProgressListener progressListener) throws YunException {
        // History reads run with a null task id and a throwaway RetryStage, so their events carry
        // no task id and their stage tracking is not reported.
        UnivDownloadInfo dlInfo = getUnivDownloadHistoryFile(session, groupId, groupToken, fileId, targetFile);
        downloadFile(null, dlInfo, targetFile, new RetryStage(), progressListener);
    }

    /**
     * 读取用户资源
     *
     * @param session      session
     * @param userId       发起请求的用户id
     * @param resourceId   资源id
     * @param targetFile   目标文件
     * @param progressListener 进度
     */
    public void readUserResource(Session session, String userId, String resourceId, File targetFile,
                                 ProgressListener progressListener) throws YunException {
        // Only YunException is handled, so other throwables reach the caller unconverted and
        // without an event record.
        try {
            readUserResourceImp(session, userId, resourceId, targetFile, progressListener);
        } catch (YunException e) {
            // 判断失败后是否可以换 IP 重试
            if (e.needRetry() && Util.supportProxy()) {
                if (readUserResourceUseProxy(session, userId, resourceId, targetFile, progressListener)) {
                    return;
                }
            }
            throw e;
        }
    }

    /**
     * 读取用户资源
     *
     * @param session          session
     * @param userId           发起请求的用户id
     * @param resourceId       资源id
     * @param targetFile       目标文件
     * @param progressListener 进度
     */
    public boolean readUserResourceUseProxy(Session session, String userId, String resourceId, File targetFile,
                                            ProgressListener progressListener) throws YunException {
        // Declares YunException but catches it for each IP, so failures show up only as a false
        // return.
        List<String> ips = HttpDNSServer.getIpList(YunConfig.HTTP_PROXY_DOMAIN, 6);
        for (String ip : ips) {
            Util.setProxy(ip);
            try {
                readUserResourceImp(session, userId, resourceId, targetFile, progressListener);
                HttpDNSServer.setOkResult(YunConfig.HTTP_PROXY_DOMAIN, ip);
                return true;
            } catch (YunException e) {
                HttpDNSServer.setFailResult(YunConfig.HTTP_PROXY_DOMAIN, ip, e);
                if (e.needRetry()) {
                    continue;
                }
                break;
            } finally {
                Util.cleanProxy();
            }
        }
        return false;
    }

    /**
     * 读取用户资源
     *
     * @param session          session
     * @param userId           发起请求的用户id
     * @param resourceId       资源id
     * @param targetFile       目标文件
     * @param progressListener 进度
     */
    public void readUserResourceImp(Session session, String userId, String resourceId, File targetFile,
                                    ProgressListener progressListener) throws YunException {
        // Requests resource download info from the user-resource API, then downloads through the
        // same file downloader with a null task id.
        UnivDownloadInfo dlInfo = getUnivDownloadResourceFile(session, userId, resourceId, targetFile);
        downloadFile(null, dlInfo, targetFile, new RetryStage(), progressListener);
    }

    /**
     * 获取下载信息
     *
     * @param session session
     * @param fileId  文件 id
     * @return 下载信息
     */
    private UnivDownloadInfo getUnivDownloadFile(Session session, String fileId) throws YunException {
        // 支持的下载方式
        String downloadStoreType = downloadStoreType(YunConfig.instance().getQingServer());
        // The server may switch the download store only when the kit type is 1.
        boolean allowChangeServiceType = (YunConfig.instance().kitType() == 1);
        long now = System.currentTimeMillis();
        return getYunQing().getFileApi().requestUnivDownloadFile(session, allowChangeServiceType,
                downloadStoreType, fileId);
    }

    /**
     * 获取下载信息
     * 包含异常处理
     *
     * @param taskId     taskId  相关操作共用 taskId
     * @param session    session
     * @param fileId     文件 id
     * @param targetFile 目标文件
     * @return 下载信息
     */
    protected UnivDownloadInfo getUnivDownloadFile(String taskId, Session session, String fileId, File targetFile)
            throws YunException {
        // 支持的下载方式
        String downloadStoreType = downloadStoreType(YunConfig.instance().getQingServer());
        boolean allowChangeServiceType = (YunConfig.instance().kitType() == 1);

        long now = System.currentTimeMillis();
        UnivDownloadInfo dlInfo;
        try {
            // Records success with the real store the server chose and whether a proxy is active;
            // a failure is recorded with a null store and then rethrown.
            dlInfo = getYunQing().getFileApi().requestUnivDownloadFile(session,
                    allowChangeServiceType, downloadStoreType, fileId);
            YunEventRecord.downloadRequestSuccess(taskId, targetFile, now, dlInfo.real_store, Util.hasProxy());
        } catch (YunException e) {
            YunEventRecord.downloadRequestFail(taskId, targetFile, e, now, null,
                    Util.hasProxy());
            throw e;
        }
        return dlInfo;
    }

    /**
     * 获取下载信息
     *
     * @param session    session
     * @param groupId    groupId
     * @param groupToken groupToken
     * @param fileId     文件 id
     * @param targetFile 目标文件
     * @return 下载信息
     */
    private UnivDownloadInfo getUnivDownloadHistoryFile(Session session, String groupId,
                                                        String groupToken, String fileId, File targetFile)
            throws YunException {
        // 支持的下载方式
        String downloadStoreType = downloadStoreType(YunConfig.instance().getQingServer());
        long now = System.currentTimeMillis();
        // 是否允许服务器修改下载方式
        boolean allowChangeServiceType = (YunConfig.instance().kitType() == 1);
        UnivDownloadInfo dlInfo;
        try {
            // Goes through the overridable request hook below, so the group values reach the API
            // only if that hook passes them on.
            dlInfo = requestUnivDownloadHistoryFile(session, groupId, groupToken,
                    allowChangeServiceType, downloadStoreType, fileId);
            YunEventRecord.downloadRequestSuccess(null, targetFile, now, dlInfo.real_store, Util.hasProxy());
        } catch (YunException e) {
            YunEventRecord.downloadRequestFail(null, targetFile, e, now, null,
                    Util.hasProxy());
            throw e;
        }
        return dlInfo;
    }

    /**
     * The base version passes neither groupId nor groupToken to the file API; it forwards only the
     * session, the change flag, the store list and the file id.
     */
    protected UnivDownloadInfo requestUnivDownloadHistoryFile(Session session, String groupId, String groupToken,
                                                        boolean allowChangeServiceType, String downloadStoreType,
                                                        String fileId) throws YunException {
        return getYunQing().getFileApi().requestUnivDownloadHistoryFile(session,
                allowChangeServiceType, downloadStoreType, fileId);
    }

    /**
     * 获取下载信息
     *
     * @param session  session
     * @param fileId   文件 id
     * @return 下载信息
     */
    private UnivDownloadInfo getUnivDownloadHistoryFile(Session session, String fileId) throws YunException {
        // 支持的下载方式
        String downloadStoreType = downloadStoreType(YunConfig.instance().getQingServer());
        long now = System.currentTimeMillis();
        // Passes true for allowChangeServiceType without checking the kit type.
        return getYunQing().getFileApi().requestUnivDownloadHistoryFile(session,
                true, downloadStoreType, fileId);
    }

    /**
     * 获取用户资源下载信息
     *
     * @param session    session
     * @param userId     发起请求的用户id
     * @param resourceId 资源id
     * @param targetFile 目标文件
     * @return 下载信息
     */
    private UnivDownloadInfo getUnivDownloadResourceFile(Session session, String userId, String resourceId,
                                                         File targetFile)
            throws YunException {
        // 支持的下载方式
        String downloadStoreType = downloadStoreType(YunConfig.instance().getQingServer());
        long now = System.currentTimeMillis();

        UnivDownloadInfo dlInfo;
        try {
            // The user-resource request takes the accepted store list but no change-service flag.
            dlInfo = getYunQing().getUserResourceApi().requestDownloadUserResource(session, userId, resourceId,
                    downloadStoreType);
            YunEventRecord.downloadRequestSuccess(null, targetFile, now, dlInfo.real_store, Util.hasProxy());
        } catch (YunException e) {
            YunEventRecord.downloadRequestFail(null, targetFile, e, now, null,
                    Util.hasProxy());
            throw e;
        }
        return dlInfo;
    }

    /**
     * 下载文件
     *
     * @param taskId           taskId  相关操作共用 taskId
     * @param dlInfo           下载信息
     * @param targetFile       目标
     * @param retryStage       重试日志
     * @param progressListener 进度
     */
    protected void downloadFile(String taskId, UnivDownloadInfo dlInfo, File targetFile, RetryStage retryStage,
                                ProgressListener progressListener) throws YunException {
        // The temp file lives beside the target, so a temp file left from an earlier attempt with
        // the right hash is reused instead of downloaded again.
        String tmpName = targetFile.getName() + ".tmp";
        File tmpFile = new File(targetFile.getParent(), tmpName);
        String sha1 = null;
        String storeType = dlInfo.store;
        boolean mergeQing = false;
        // File.length() returns 0 for a missing file, so this is true only when a non-empty target
        // already exists; it is used only in the verify events.
        boolean targetFileExists = targetFile.length() > 0;


        // Counts the first CDN attempt; the ks3 static-URL fallback adds a second one.
        retryStage.addCdn();
        // mergeQing means that the expected code is a SHA-1 and verification hashes the temp file
        // with SHA-1; when it stays false, MD5 is used.
        if ("qcos".equalsIgnoreCase(dlInfo.real_store)) {
            mergeQing = true;
            storeType = dlInfo.real_store;
            TencentDownloadInfo info = dlInfo.getTencentDownloadInfo();
            sha1 = info.sha1;
            // Skips the network call when the temp file already hashes to the expected SHA-1; when
            // no SHA-1 is known it always downloads.
            if (isNeedDownload(tmpFile, sha1, true)) {
                TencentApi tencentApi = new TencentApi(getYunQing().getModuleName());
                tencentApi.download(info.url, tmpFile, "qcos", dlInfo.real_store,
                        progressListener, taskId);
            }
        } else if ("ks3".equalsIgnoreCase(dlInfo.store)) {
            mergeQing = true;
            // The store type used in events becomes the real store, so ks3 events report what the
            // server actually served.
            storeType = dlInfo.real_store;
            KS3DownloadInfo info = dlInfo.getKS3DownloadInfo();
            sha1 = info.sha1;

            // Same random static-URL choice as the stream path: a ratio of 30 gives about a 30%
            // chance, and a negative ratio disables it.
            boolean userSlaveKs3 = false;
            int userStaticKs3Ratio = OnlineParameter.getInstance().getKs3DownloadStaticUrlRatio();
            if (userStaticKs3Ratio >= 0) {
                Random random = new Random();
                int val = random.nextInt(100);
                if (val < userStaticKs3Ratio) {
                    userSlaveKs3 = true;
                }
            }

            if (TextUtil.isEmpty(info.staticUrl) || !userSlaveKs3) {
                if (isNeedDownload(tmpFile, sha1, true)) {
                    Ks3Api ks3Api = new Ks3Api(getYunQing().getModuleName());
                    ks3Api.download(info.url, tmpFile, dlInfo.real_store, dlInfo.real_store,
                            progressListener, taskId);
                }
            } else {
                try {
                    if (isNeedDownload(tmpFile, sha1, true)) {
                        Ks3Api ks3Api = new Ks3Api(getYunQing().getModuleName());
                        ks3Api.download(info.staticUrl, tmpFile, "ks3_2", dlInfo.real_store,
                                progressListener, taskId);
                    }
                } catch (YunException e) {
                    if (e.needRetry()) {
                        // The fallback counts as a second CDN attempt, and the hash is checked
                        // again first, so a temp file completed by the static attempt is not
                        // downloaded twice.
                        retryStage.addCdn();
                        if (isNeedDownload(tmpFile, sha1, true)) {
                            Ks3Api ks3Api = new Ks3Api(getYunQing().getModuleName());
                            ks3Api.download(info.url, tmpFile, dlInfo.real_store, dlInfo.real_store,
                                    progressListener, taskId);
                        }
                    } else {
                        throw e;
                    }
                }
            }
        } else if ("qn".equalsIgnoreCase(dlInfo.store)) {
            mergeQing = true;
            QiNiuDownloadInfo info = dlInfo.getQiNiuDownloadInfo();
            sha1 = info.sha1;
            if (isNeedDownload(tmpFile, sha1, true)) {
                QiNiuApi qiNiuApi = new QiNiuApi(getYunQing().getModuleName());
                qiNiuApi.download(info.url, tmpFile, "qn", "qn", progressListener, taskId);
            }
        } else if (StoreType.isWps3(dlInfo.store)) {
            mergeQing = true;
            // The Wps3 client is called without the task id, so its download is not tied to this
            // task's events.
            Wps3DownloadInfo info = dlInfo.getWps3DownloadInfo();
            sha1 = info.sha1;
            if (isNeedDownload(tmpFile, sha1, true)) {
                Wps3Api wps3Api = new Wps3Api(getYunQing().getModuleName());
                wps3Api.download(info.url, tmpFile, dlInfo.store, progressListener);
            }
        } else if ("kp".equalsIgnoreCase(dlInfo.store)) {
            mergeQing = true;
            KPDownloadBlocksInfo info = dlInfo.getKPDownloadLBlocksInfo();
            sha1 = info.sha1;
            if (isNeedDownload(tmpFile, sha1, true)) {
                // Downloads from the block list in the kp info instead of a single URL.
                KPDownloader.download(info, tmpFile, "kp", progressListener);
            }
        } else if ("s3".equalsIgnoreCase(dlInfo.store)) {
            S3DownloadInfo info = dlInfo.getS3DownloadInfo();
            // S3 uses SHA-1 only when the MD5 is empty and a SHA-1 exists; for example, md5 empty
            // with sha1 set gives a SHA-1 check, and md5 set gives an MD5 check whatever sha1
            // holds.
            if (TextUtil.isEmpty(info.md5) && !TextUtil.isEmpty(info.sha1)) {
                mergeQing = true;
            }
            sha1 = mergeQing ? info.sha1 : info.md5;
            if (isNeedDownload(tmpFile, sha1, mergeQing)) {
                S3Api s3Api = new S3Api();
                s3Api.download(info.url, tmpFile, "s3", "s3", progressListener, taskId);
            }
        } else if ("obs".equalsIgnoreCase(dlInfo.store)) {
            HWOBSDownloadInfo info = dlInfo.getHWOBSDownloadInfo();
            // OBS and OSS supply only an MD5, so mergeQing stays false and verification hashes
            // with MD5.
            sha1 = info.md5;
            if (isNeedDownload(tmpFile, sha1, false)) {
                HWApi hwApi = new HWApi();
                hwApi.download(info.url, tmpFile, "obs", "obs", progressListener,
                        taskId);
            }
        } else if ("oss".equalsIgnoreCase(dlInfo.store)) {
            ALiOssDownloadInfo info = dlInfo.getAliOssDownloadInfo();
            sha1 = info.md5;
            if (isNeedDownload(tmpFile, sha1, false)) {
                ALiApi hwApi = new ALiApi();
                hwApi.download(info.url, tmpFile, "oss", "oss", progressListener,
                        taskId);
            }
        } else if ("processon".equalsIgnoreCase(dlInfo.store)) {
            // This store is rejected with the same unknown-store error as unmatched stores in the
            // stream path.
            throw new IllegalStateException("unknown storage type : " + storeType + " , real store : " + dlInfo.real_store);
        } else {
            // Any other store is fetched from the top-level URL each time, without the reuse check
            // on the temp file.
            ApiRequest api = new ApiRequest(getYunQing().getModuleName());
            storeType = dlInfo.store;
            api.download(dlInfo.url, tmpFile, storeType, storeType,
                    progressListener, taskId);
            // This branch takes its expected MD5 from the downloaded temp file itself, as no
            // server hash is read here.
            sha1 = FileUtil.getFileMD5(tmpFile);
        }

        try {
            // Verification and the move share one catch, so a failed move is also reported as
            // stage 3.
            verifyFile(taskId, sha1, tmpFile, mergeQing, storeType, targetFileExists);
            copyFile(tmpFile, targetFile);
        } catch (YunException e) {
            // 阶段 3：校验文件
            retryStage.setExceptionStage(3, e);
            throw e;
        }
    }

    /**
     * Returns false only when a known expected code matches the temp file's current hash, ignoring
     * case.
     */
    private static boolean isNeedDownload(File tmpFile, String expectedSha1, boolean isSha1) {
        String sha1 = isSha1 ? FileUtil.getFileSHA1(tmpFile) : FileUtil.getFileMD5(tmpFile);
        return expectedSha1 == null || !expectedSha1.equalsIgnoreCase(sha1);
    }


    /**
     * Returns the underscore-joined store list sent with download requests: one list for servers
     * that Util.isI18N accepts and another for the rest.
     */
    public static String downloadStoreType(String server) {
        if (Util.isI18N(server)) {
            return "s3_obs_oss";
        } else {
            return "bigks3_ks3_qn_kp_qcos_wps3";
        }
    }

    /**
     * Checks the temp file against the expected code and records a verify event either way; on a
     * mismatch it deletes the temp file and throws, so a bad download never reaches the target.
     */
    public static void verifyFile(String taskId, String sha1, File tmpFile, boolean isSha1, String store,
                                  boolean targetFileExists) throws YunException {
        long now3 = System.currentTimeMillis();
        // isSha1 picks the algorithm used on the file; the sha1 parameter holds whichever code was
        // expected, MD5 included.
        String actualCode = isSha1 ? FileUtil.getFileSHA1(tmpFile) : FileUtil.getFileMD5(tmpFile);
        // A null expected code always fails, because there is nothing to compare against.
        if (sha1 == null || !sha1.equalsIgnoreCase(actualCode)) {
            YunEventRecord.downloadVerifyFail(taskId, store, targetFileExists, tmpFile, now3,
                    isSha1, actualCode, sha1);
            // The temp file is deleted so the next attempt downloads again instead of reusing bad
            // data.
            FileHelper.deleteFile(tmpFile);
            throw new YunResultException("localVerifyError",
                    "dl verify code:" + actualCode + "remote verify code:" + sha1);
        }
        YunEventRecord.downloadVerifySuccess(taskId, store, targetFileExists, tmpFile, now3);
    }

    public static void copyFile(File tmpFile, File targetFile) throws YunException {
        // renameTo can fail depending on platform and file system, for example across volumes. In
        // that case the bytes are copied instead, and the temp file is removed once the copy
        // succeeded; a failed copy keeps it.
        if (!tmpFile.renameTo(targetFile)) {
            try {
                FileHelper.copyFile(tmpFile, targetFile);
                if (tmpFile.exists()) {
                    tmpFile.delete();
                }
            } catch (IOException e) {
                // A failed copy surfaces as a YunException, which callers such as downloadFile
                // record as stage 3.
                throw new YunException(e);
            }
        }
    }

    /**
     * 生成 taskId
     */
    protected String generateTaskId(RetryStage retryStage) {
        String taskId;
        if (retryStage != null) {
            // Using the RetryStage hash code means that every call with the same RetryStage object
            // gets the same task id; without one, a random UUID is used.
            taskId = String.valueOf(retryStage.hashCode());
        } else {
            taskId = UUID.randomUUID().toString();
        }
        return taskId;
    }
}
