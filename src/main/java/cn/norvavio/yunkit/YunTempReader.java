/*
 * Fetches a file from the temporary store by first requesting a download URL for the path, version
 * and owner, then downloading into a sibling .tmp file and copying it onto the target.
 * readTempFile is the entry point and reports the outcome to YunEventRecord. On a retryable
 * YunException, when proxies are supported, it repeats the whole URL request and download through
 * each proxy IP resolved for YunConfig.HTTP_PROXY_DOMAIN. The proxy is set in Util before each
 * attempt and cleared after it, and Util.hasProxy tags the recorded request events.
 */
package cn.norvavio.yunkit;

import cn.norvavio.dns.HttpDNSServer;
import cn.norvavio.yunkit.event.YunEventRecord;
import cn.norvavio.yunkit.exception.YunException;
import cn.norvavio.yunkit.model.session.Session;
import cn.norvavio.yunkit.store.Ks3Api;
import cn.norvavio.yunkit.util.Util;

import java.io.File;
import java.util.Iterator;

public class YunTempReader {

    private YunQing yunQing;

    public YunTempReader() {
        yunQing = new YunQing();
    }

    /**
     * A DownloadOffset wraps the listener only when one is given, so a null listener passes null
     * down. Throwables other than YunException are logged and converted by Util.convertThrow
     * instead of triggering proxy retries.
     */
    public void readTempFile(Session session, File toFile, String path, String version, String owner, boolean resize, ProgressListener listener) throws YunException {
        ProgressListener.DownloadOffset offset = null;
        if (null != listener) {
            offset = new ProgressListener.DownloadOffset(listener);
        }
        try {
            readTempFileImp(session, toFile, path, version, owner, resize, offset);
            YunEventRecord.readFileSuccess(toFile);
        } catch (YunException e) {
            // retry through the proxy servers
            if (e.needRetry() && Util.supportProxy()) {
                // If every proxy attempt fails, the original direct-connection exception e is the
                // one recorded and rethrown, not any proxy error.
                boolean result = readTempFileUseProxy(session, toFile, path, version, owner, resize, listener);
                if (result) {
                    YunEventRecord.readFileSuccess(toFile);
                    return;
                }
            }
            YunEventRecord.readFileFail(toFile, e);
            throw e;
        } catch (Throwable e) {
            YunEventRecord.readerWriterThrowable("readTempFile", e);
            throw Util.convertThrow(e);
        }
    }

    /**
     * Returns true on the first IP that succeeds. A retryable failure continues to the next IP,
     * while a non-retryable one falls through to the break. Both that case and an empty or
     * exhausted list return false. Each IP's outcome is reported back to HttpDNSServer.
     */
    public boolean readTempFileUseProxy(Session session, File toFile, String path, String version, String owner, boolean resize, ProgressListener listener) {
        Iterator<String> iterator = HttpDNSServer.getIpList(YunConfig.HTTP_PROXY_DOMAIN, 6).iterator();
        while (iterator.hasNext()) {
            String proxyIp = iterator.next();
            Util.setProxy(proxyIp);
            try {
                readTempFileImp(session, toFile, path, version, owner, resize, listener);
                HttpDNSServer.setOkResult(YunConfig.HTTP_PROXY_DOMAIN, proxyIp);
                return true;
            } catch (YunException e) {
                HttpDNSServer.setFailResult(YunConfig.HTTP_PROXY_DOMAIN, proxyIp, e);
                if (e.needRetry()) {
                    continue;
                }
            } finally {
                // Runs after every attempt, success included, so the proxy setting does not carry
                // into later requests.
                Util.cleanProxy();
            }
            break;
        }
        return false;
    }

    public void readTempFileImp(Session session, File toFile, String path, String version, String owner, boolean resize, ProgressListener listener) throws YunException {
        String urlInfo = getDownloadUrl(session, toFile, path, version, owner, resize);
        downloadFile(urlInfo, toFile, listener);
    }

    private String getDownloadUrl(Session session, File toFile, String path, String version, String owner, boolean resize) throws YunException {
        String urlInfo = null;
        long t0 = System.currentTimeMillis();
        try {
            urlInfo = yunQing.getTempStoreApi().getDownloadUrl(session, path, version, owner, resize);
            // The elapsed time since t0 is recorded with whether a proxy was active.
            YunEventRecord.downloadRequestSuccess(null, toFile, t0, "notStore", Util.hasProxy());
        } catch (YunException e) {
            YunEventRecord.downloadRequestFail(null, toFile, e, t0, null, Util.hasProxy());
            throw e;
        }
        return urlInfo;
    }

    private void downloadFile(String urlInfo, File toFile, ProgressListener listener) throws YunException {

        //临时文件名
        String tempFileName = toFile.getName() + ".tmp";
        // For example, report.pdf is downloaded as report.pdf.tmp in the same directory, and the
        // copy happens only if download returns without throwing.
        File tempFile = new File(toFile.getParent(), tempFileName);
        new Ks3Api(yunQing.getModuleName()).download(urlInfo, tempFile, "ks3", "ks3", listener, null);
        //将临时文件复制到toFile
        YunFileReader.copyFile(tempFile, toFile);
    }

}
