/*
 * Default IYunFileDownloader that fetches a group file's download info through the V5 group API,
 * streams the bytes over HTTP, and moves the finished file into place. downloadFile builds a GET
 * request, with a Range header when resuming, and hands it to download. On failure, download
 * reports the error to the request and wraps every non-cancel failure in a YunStoreException
 * tagged with the storage server and URL.
 */
package cn.norvavio.yunkit.io.download;

import cn.norvavio.http.Request;
import cn.norvavio.http.Response;
import cn.norvavio.yunkit.ProgressListener;
import cn.norvavio.yunkit.YunConfig;
import cn.norvavio.yunkit.YunQing;
import cn.norvavio.yunkit.api.ApiRequestResult;
import cn.norvavio.yunkit.exception.YunCancelException;
import cn.norvavio.yunkit.exception.YunException;
import cn.norvavio.yunkit.exception.YunStoreException;
import cn.norvavio.yunkit.model.qing.UnivDownloadInfoV5;
import cn.norvavio.yunkit.store.DownloadMonitor;
import cn.norvavio.yunkit.util.FileHelper;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

public class YunFileDownloaderImpl implements IYunFileDownloader {
    protected YunQing yunQing;

    public YunFileDownloaderImpl(YunQing yunQing) {
        this.yunQing = yunQing;
    }

    @Override
    public String getTaskId() {
        // A new random UUID on every call, so each caller should fetch it once and reuse it for a
        // whole task.
        return UUID.randomUUID().toString();
    }

    @Override
    public UnivDownloadInfoV5 requestUnivDownloadFile(String db, String gid, boolean forceCdn) throws YunException {
        // Extra flag for the download-info request, set only when the configured kit type is 1;
        // the hash list names the checksums that verification can later compare.
        boolean es = YunConfig.instance().kitType() == 1;
        return yunQing.getGroupV5Api().requestUnivDownloadFile(db, gid, es, "md5,sha1,sha256", forceCdn);
    }

    @Override
    public void copyFile(File from, File to) throws YunException {
        // Renaming is tried first; when it fails (for example, across file systems), the bytes are
        // copied instead.
        boolean isRenameSuccess = from.renameTo(to);
        if (!isRenameSuccess) {
            try {
                FileHelper.copyFile(from, to);
                // The source is deleted only once the copy succeeded, so a failed copy keeps it.
                if (from.exists()) {
                    from.delete();
                }
            } catch (IOException e) {
                throw new YunException(e);
            }
        }
    }

    @Override
    public void downloadFile(String server, String url, long pos, File outFile, ProgressListener l)
            throws YunException {
        String moduleName = yunQing.getModuleName();
        // Example: module "docs" and server "s1" give alias "docs-s1DownloadV5"; a null or empty
        // module name gives "s1DownloadV5".
        String alias = ((moduleName != null && moduleName.length() > 0) ? moduleName + "-" : "") + server + "DownloadV5";
        Request request = buildDownloadRequest(url, pos).setApiAlias(alias)
                .addStatusListener(new DownloadMonitor(url, server)).get();
        download(server, l, outFile, request);
    }

    private void download(String server, ProgressListener l, File outFile, Request request)
            throws YunException {
        Response resp = null;
        try {
            try {
                // The response body is written to outFile as it is parsed, with progress going to
                // l; onSuccess runs only after the whole body has been written.
                resp = request.execute();
                ApiRequestResult.parseResponse(resp, outFile, l);
                request.onSuccess();
            } catch (YunCancelException cancel) {
                // A cancel aborts the request before it is rethrown, so the connection is not
                // reused.
                request.abort();
                throw cancel;
            } catch (IOException e) {
                ApiRequestResult.parseIOException(e);
            } finally {
                // Closing in finally releases the response on success, cancel and I/O failure
                // alike.
                if (resp != null) {
                    resp.close();
                }
            }
        } catch (YunException e) {
            // Every YunException reaches the request's listeners before it is rethrown or wrapped.
            request.onException(e);
            if (e instanceof YunCancelException) {
                throw e;
            }
            // Wrapping as YunStoreException is what lets YunFileReaderV5's retry policy try the
            // download again; a cancel is rethrown unwrapped so it is never retried.
            throw new YunStoreException(server, request.getUrl(), e);
        }
    }

    private Request buildDownloadRequest(String url, long pos) {
        Request request = new Request().url(url);
        if (pos > 0) {
            //断点续传;
            request.addHeader("Range", "bytes=" + pos + "-");
        }
        return request;
    }
}
