/*
 * Serves as the base for request listeners that time a request and report one statistic of type T
 * when it ends. The host is parsed once from the initial URL, and execute stamps the start time.
 * onSuccess and onException are final and both pass the request's response to downloadFinished,
 * where subclasses build a T and hand it to doReport.
 */
package cn.norvavio.yunkit.store;

import cn.norvavio.http.Request;
import cn.norvavio.http.RequestStatusListener;
import cn.norvavio.http.Response;
import cn.norvavio.yunkit.exception.YunException;

import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

abstract class AbsMonitor<T> implements RequestStatusListener {
    private String mHost;
    private String mStore;
    private long mStartTime = 0;

    public AbsMonitor(String initUrl, String store) {
        initHost(initUrl);
        this.mStore = store;
    }

    @Override
    public void execute(Request request) {
        mStartTime = System.currentTimeMillis();
    }

    @Override
    public final void onException(Request request, YunException err) {
        downloadFinished(request, request.getResponse(), err);
    }

    @Override
    public final void onSuccess(Request request) {
        downloadFinished(request, request.getResponse(), null);
    }

    protected abstract void downloadFinished(Request request, Response response, YunException exception);

    protected abstract void doReport(T stat);

    /**
     * A malformed URL leaves the host as the empty string instead of failing construction.
     */
    protected void initHost(String initUrl) {
        try {
            URL url = new URL(initUrl);
            this.mHost = url.getHost();
        } catch (MalformedURLException e) {
            this.mHost = "";
        }
    }

    protected final boolean isUnknownHost(Throwable cause) {
        return cause instanceof UnknownHostException;
    }

    protected final boolean isSSLException(Throwable cause) {
        return cause instanceof SSLException;
    }

    /**
     * The duration is measured from the last execute call. If execute never ran, mStartTime is
     * still 0 and the result is the current epoch time in milliseconds.
     */
    protected final long countDuration() {
        return System.currentTimeMillis() - mStartTime;
    }

    protected String getHost() {
        return mHost;
    }

    protected String getStore() {
        return mStore;
    }
}
