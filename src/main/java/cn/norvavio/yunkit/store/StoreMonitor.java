/*
 * Times one upload and reports it as an upload statistic. beginUpload must run first to record the
 * start time, file size, store and host. uploadSuccess or uploadFinished then builds an UploadStat
 * from the elapsed time, request method, response and exception, and passes it to a StatReporter.
 * An instance sends at most one report.
 */
package cn.norvavio.yunkit.store;

import cn.norvavio.http.Request;
import cn.norvavio.http.Response;
import cn.norvavio.yunkit.exception.YunCancelException;
import cn.norvavio.yunkit.exception.YunException;
import cn.norvavio.yunkit.store.stat.StatReporter;
import cn.norvavio.yunkit.store.stat.UploadStat;
import cn.norvavio.yunkit.util.TextUtil;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

public class StoreMonitor {
    private long mStartTime;
    private long mFileSize;
    private boolean mHasReport;
    private String mHost;
    private String mStore;

    public StoreMonitor() {
        mStartTime = 0;
    }

    public void beginUpload(File file, String url, String store) {
        long fileSize = 0;
        // A null or nonexistent file is reported with size 0.
        if (file != null && file.exists()) {
            fileSize = file.length();
        }
        beginUpload(fileSize, url, store);
    }

    public void beginUpload(long fileSize, String url, String store) {
        mStartTime = System.currentTimeMillis();
        mFileSize = fileSize;
        mStore = store;
        setUrl(url);
    }

    public void setUrl(String url) {
        try {
            // Only the host part is kept, and an unparseable URL leaves an empty host rather than
            // throwing.
            mHost = new URL(url).getHost();
        } catch (MalformedURLException e) {
            mHost = "";
        }
    }

    public void uploadSuccess(Request request, Response response) {
        uploadFinished(request, response, null);
    }

    public void uploadFinished(Request request, Response response, YunException e) {
        // Once a report has gone out, later calls do nothing.
        if (mHasReport) {
            return;
        }
        try {
            // Cancelled uploads are not reported and do not set the flag, so a later call on the
            // same instance can still report.
            if (e instanceof YunCancelException) {
                return;
            }
            long costTime = System.currentTimeMillis() - mStartTime;
            String method = request.getRequestMethod();
            if (!TextUtil.isEmpty(method)) {
                method = method.toUpperCase();
            }
            String errorMsg = "";
            // Codes 200 through 209 count as success. Any other positive code, such as 404, has
            // its body read as the error message, and a failed body read leaves the message empty.
            if (response != null && response.getHttpCode() > 0 && (response.getHttpCode() < 200 || response.getHttpCode() > 209)) {
                try {
                    errorMsg = response.bodyString();
                } catch (IOException ioe) {
                }
            }
            int httpCode = 0;
            if (response != null) {
                httpCode = response.getHttpCode();
            } else if (e != null && (e.isSocketException() || e.isConnectException() || e.isConnectTimeoutException() || e.isSocketTimeoutException() || isUnknownHost(e.getCause()) || isSSLException(e.getCause()))) {
                httpCode = 1;
            }
            UploadStat stat = new UploadStat(
                    errorMsg,
                    costTime,
                    mHost,
                    method,
                    mFileSize,
                    httpCode,
                    mStore);
            StatReporter statReporter = new StatReporter();
            statReporter.reportUpload(stat);
            // The flag is set only after a successful send, so an exception earlier in the try is
            // swallowed and leaves the monitor able to report again.
            mHasReport = true;
        } catch (Exception ex) {
            // ignore it
        }
    }


    private boolean isUnknownHost(Throwable throwable) {
        return throwable instanceof UnknownHostException;
    }

    private boolean isSSLException(Throwable throwable) {
        return throwable instanceof SSLException;
    }
}
