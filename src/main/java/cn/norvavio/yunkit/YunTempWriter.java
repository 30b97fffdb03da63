/*
 * Uploads a file to the temporary store. It first requests a key and upload authorization for the
 * owner, then sends the file with Ks3Api and returns that key. writeTempFile is the entry point
 * and records success or failure. On a retryable YunException, when proxies are supported and the
 * network type allows retries, it repeats the whole request-and-upload through each proxy IP
 * resolved for YunConfig.HTTP_PROXY_DOMAIN. A proxy is set in Util before each attempt and cleared
 * after it.
 */
package cn.norvavio.yunkit;

import cn.norvavio.dns.HttpDNSServer;
import cn.norvavio.ndt.NetWorkType;
import cn.norvavio.ndt.Network;
import cn.norvavio.yunkit.event.YunEventRecord;
import cn.norvavio.yunkit.exception.YunException;
import cn.norvavio.yunkit.model.qing.KS3UploadAuthInfo;
import cn.norvavio.yunkit.model.session.Session;
import cn.norvavio.yunkit.model.v5.KS3TempStoreUploadInfo;
import cn.norvavio.yunkit.store.Ks3Api;
import cn.norvavio.yunkit.util.FileUtil;
import cn.norvavio.yunkit.util.TextUtil;
import cn.norvavio.yunkit.util.Util;

import java.io.File;
import java.util.Iterator;

public class YunTempWriter {

    private YunQing yunQing;

    public YunTempWriter() {
        yunQing = new YunQing();
    }


    /**
     * Throwables other than YunException skip the proxy fallback and are logged and converted by
     * Util.convertThrow.
     */
    public String writeTempFile(Session session, File file, NetWorkType netWorkType, String owner, boolean isCheckSha1, boolean isReturnDownloadUrl, ProgressListener listener) throws YunException {
        try {
            String key = uploadTempFile(session, file, netWorkType, owner, isCheckSha1, isReturnDownloadUrl, listener);
            YunEventRecord.writeFileSuccess(file);
            return key;
        } catch (YunException e) {
            //上传文件出错，如果可以使用代理，则尝试使用代理重新上传
            if (e.needRetry() && Util.supportProxy() && Network.netWorkTypeSupportRetry(netWorkType)) {
                // A proxy retry counts as successful only when it yields a non-empty key. A null
                // or empty key leads to the original exception e being recorded and rethrown.
                String key = writeTempFileUseProxy(session, file, netWorkType, owner, isCheckSha1, isReturnDownloadUrl, listener);
                if (!TextUtil.isEmpty(key)) {
                    YunEventRecord.writeFileSuccess(file);
                    return key;
                }
            }
            YunEventRecord.writeFileFail(file, e);
            throw e;
        } catch (Throwable e) {
            YunEventRecord.readerWriterThrowable("writeTempFile", e);
            throw Util.convertThrow(e);
        }
    }

    /**
     * Returns the key from the first IP that succeeds. A retryable failure moves on to the next
     * IP. A non-retryable failure returns null right after the finally block, as does an empty or
     * exhausted IP list. Each IP's result is reported to HttpDNSServer.
     */
    public String writeTempFileUseProxy(Session session, File file, NetWorkType netWorkType, String owner, boolean isCheckSha1, boolean isReturnDownloadUrl, ProgressListener listener) {
        Iterator<String> iterator = HttpDNSServer.getIpList(YunConfig.HTTP_PROXY_DOMAIN, 6).iterator();
        while (iterator.hasNext()) {
            String proxyIp = iterator.next();
            Util.setProxy(proxyIp);
            try {
                String key = uploadTempFile(session, file, netWorkType, owner, isCheckSha1, isReturnDownloadUrl, listener);
                HttpDNSServer.setOkResult(YunConfig.HTTP_PROXY_DOMAIN, proxyIp);
                return key;
            } catch (YunException e) {
                HttpDNSServer.setFailResult(YunConfig.HTTP_PROXY_DOMAIN, proxyIp, e);
                if (e.needRetry()) {
                    continue;
                }
            } finally {
                // Clears the proxy after every attempt, so a successful return also leaves no
                // proxy set.
                Util.cleanProxy();
            }
            return null;
        }
        return null;
    }

    public String uploadTempFile(Session session, File file, NetWorkType netWorkType, String owner, boolean isCheckSha1, boolean isReturnDownloadUrl, ProgressListener listener) throws YunException {
        // A new key and authorization are requested on every call, so each proxy retry also
        // repeats this request through the proxy.
        KS3TempStoreUploadInfo uploadInfoResult = getUploadAuthInfo(session, file, owner, isCheckSha1, isReturnDownloadUrl);
        KS3UploadAuthInfo authInfo = uploadInfoResult.authInfo;
        // With SHA-1 checking, the file is hashed and sent through uploadTempFile without the
        // listener, so no progress is reported. Otherwise upload gets the listener and the network
        // type.
        if (isCheckSha1) {
            String sha1 = FileUtil.getFileSHA1(file);
            new Ks3Api(yunQing.getModuleName()).uploadTempFile(session, authInfo, file, sha1, null);
        } else
            new Ks3Api(yunQing.getModuleName()).upload(authInfo, file, listener, netWorkType);
        return uploadInfoResult.key;
    }

    private KS3TempStoreUploadInfo getUploadAuthInfo(Session session, File file, String appId, boolean isCheckSha1, boolean isReturnDownloadUrl) throws YunException {
        KS3TempStoreUploadInfo keyAndAuth = null;
        long t0 = System.currentTimeMillis();
        try {
            // The owner passed in by uploadTempFile arrives here as appId.
            keyAndAuth = yunQing.getTempStoreApi().uploadRequest(session, appId, isCheckSha1, isReturnDownloadUrl);//获取上传信息
            YunEventRecord.uploadRequestSuccess(file, t0, "notStore", Util.hasProxy(), 0);
        } catch (YunException e) {
            YunEventRecord.uploadRequestFail(file, e, t0, null, Util.hasProxy(), 0);
            throw e;
        }
        return keyAndAuth;
    }
}
