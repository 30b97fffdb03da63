/*
 * Reports one DownloadStat per monitored request, built from the elapsed time, host, store, HTTP
 * code and Content-Length, plus the response body for error statuses. Once a report succeeds,
 * mHasReport turns later calls into no-ops. Cancellations, and any exception thrown while building
 * or sending the report, leave mHasReport unset.
 */
package cn.norvavio.yunkit.store;

import cn.norvavio.http.Request;
import cn.norvavio.http.Response;
import cn.norvavio.yunkit.exception.YunCancelException;
import cn.norvavio.yunkit.exception.YunException;
import cn.norvavio.yunkit.store.stat.DownloadStat;
import cn.norvavio.yunkit.store.stat.StatReporter;
import cn.norvavio.yunkit.util.TextUtil;

import java.io.IOException;

public class DownloadMonitor extends AbsMonitor<DownloadStat> {

    private boolean mHasReport;

    public DownloadMonitor(String initUrl,String store) {
        super(initUrl,store);
    }

    @Override
    protected void downloadFinished(Request request, Response response, YunException err) {
        if (mHasReport) {
            return;
        }
        try {
            // A cancellation returns without reporting and without setting mHasReport, so a later
            // finish can still report.
            if (err instanceof YunCancelException) {
                return;
            }
            long timeConsuming = countDuration();
            String method = request.getRequestMethod();
            if (!TextUtil.isEmpty(method)) {
                method = method.toUpperCase();
            }

            int httpCode = 0;
            String errorXml = "";
            if (response != null) {
                httpCode = response.getHttpCode();
                // Only statuses outside 200 to 209 read the body, so a 404 or 500 stores its body
                // as errorXml while a 206 does not. If reading the body fails, errorXml stays the
                // empty string.
                if (httpCode > 0 && (httpCode < 200 || httpCode > 209)) {
                    try {
                        errorXml = response.bodyString();
                    } catch (IOException e) {
                    }
                }
            } else if (err != null) {
                // When there is no response, network-level failures are coded 1 and anything else
                // 0. These failures are socket, connect, connect-timeout, socket-timeout,
                // unknown-host and SSL errors.
                if (err.isSocketException() || err.isConnectException() || err.isConnectTimeoutException() || err.isSocketTimeoutException() || isUnknownHost(err.getCause()) || isSSLException(err.getCause())) {
                    httpCode = 1;
                } else {
                    httpCode = 0;
                }
            }

            long fileSize = 0;
            if (response != null) {
                try {
                    // A missing Content-Length header makes parseLong throw, so fileSize falls
                    // back to 0, the same as for a value that cannot be parsed.
                    fileSize = Long.parseLong(response.getHeader("Content-Length"));
                } catch (Exception e) {
                    fileSize = 0;
                }
            }
            DownloadStat downloadStat = new DownloadStat(errorXml, timeConsuming, getHost(), fileSize, httpCode,getStore());
            doReport(downloadStat);
            mHasReport = true;
        } catch (Exception e) {
        }
    }

    @Override
    protected void doReport(DownloadStat stat) {
        new StatReporter().reportDownload(stat);
    }
}
