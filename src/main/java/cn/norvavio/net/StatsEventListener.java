/*
 * Records timing, traffic and outcome of OkHttp calls into one NetState as EventListener callbacks
 * arrive, moving curFlowNum forward at each step. callEnd and callFailed finish a call: fillStats
 * adds the URL-based fields, the duration and any retry tag, then resetTimers clears the outcome
 * fields and restarts the clocks for a later call on the same listener. Failures get a code from
 * retryDelay, built from the step reached and the exception type. The constructor stores the
 * listener in the request's extras, and connectStart stores the peer IP there too.
 */
package cn.norvavio.net;

import android.os.SystemClock;

import cn.norvavio.moffice.util.CommonLogger;

import java.io.IOException;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.security.cert.Certificate;
import java.security.cert.CertificateExpiredException;
import java.security.cert.X509Certificate;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLPeerUnverifiedException;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.HttpUrl;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

import cn.norvavio.error.CacheException;
import cn.norvavio.error.WrappedException;
import cn.norvavio.meta.RequestMetadata;
import cn.norvavio.model.NetState;
import cn.wpsx.support.base.net.request.NetRequest;
import cn.wpsx.support.base.net.request.tag.SkipStatsTag;

/**
 * Collects NetState for one call. curFlowNum is the last step reached: 1 start, 2 DNS, 3 connect, 4
 * TLS, 5 request headers, 6 response headers, 7 end.
 */
public class StatsEventListener extends EventListener {
    /**
     * Shared by all instances: the SystemClock.uptimeMillis of the latest callEnd, a clock that
     * does not count deep sleep. Failed calls do not update it.
     */
    public static volatile long lastCallEndTime;
    /**
     * Set from outside; when null, fillStats falls back to the request's own RequestMetadata tag.
     */
    private RequestMetadata requestTag;
    /**
     * Times come from SystemClock.elapsedRealtime in ms. callStart and resetTimers set all four to
     * the same instant, and isTimeUnset treats a value still equal to callStartTime as not yet
     * recorded.
     */
    private long callStartTime = 0;
    private long dnsStartTime = 0;
    private long connectStartTime = 0;
    private long requestHeadersTime = 0;
    private final NetRequest requestContext;

    /**
     * Counts connectStart calls in the current call; only the first sets connectStartTime, so
     * connTime covers all route attempts.
     */
    private int connectAttempts = 0;

    /**
     * One NetState per listener, filled across a call and reset after it ends.
     */
    private final NetState stats = new NetState();

    /**
     * Builds the error code for the given flow step: the step times 1000 plus a value for the kind of error.
     */
    private int retryDelay(int count, IOException e) {
        int delay = 0;
        // Example: a ConnectException at step 3 gives 3000 + 2 = 3002. An UnknownHostException at
        // step 2 gives 2001, while any other exception at step 2 gives 2000. A CacheException at
        // step 1 gives 1001.
        delay = 1000 * count;
        if ((count == 1 && e instanceof CacheException)
                || (count == 2 && e instanceof UnknownHostException)) {
            delay = delay + 1;
        }
        if (count >= 3) {
            if (e instanceof SocketTimeoutException) {
                delay++;
            } else if (e instanceof ConnectException) {
                delay += 2;
            } else if (e instanceof SSLPeerUnverifiedException) {
                delay += 3;
            } else if (e instanceof SSLHandshakeException) {
                delay += 4;
                // The cause chain is walked at most 12 levels deep; finding
                // CertificateExpiredException adds one more, so an expired certificate at step 4
                // gives 4000 + 4 + 1 = 4005.
                if (e != null) {
                    int i = 0;
                    Throwable t = e;
                    while (t.getCause() != null) {
                        t = t.getCause();
                        if (t instanceof CertificateExpiredException) {
                            delay++;
                            break;
                        }
                        if (i++ > 10) {
                            break;
                        }
                    }
                }
            }
        }
        return delay;
    }

    /**
     * Step 7 marks a normal end. Stats are filled before resetTimers, so they describe the
     * finished call.
     */
    @Override
    public void callEnd(Call call) {
        stats.curFlowNum = 7;
        lastCallEndTime = SystemClock.uptimeMillis();
        CommonLogger.d("StatsEventListener", "callEnd updateRequest Time : " + lastCallEndTime);
        Request request = call.request();
        fillStats(stats, request, callStartTime, requestTag);
        call.request();

        resetTimers();
    }

    /**
     * The app-layer flag is cleared so fillStats logs the state, and the error code comes from the
     * step reached when the exception arrived. A null exception skips filling but still resets.
     */
    @Override
    public void callFailed(Call call, IOException ioe) {
        stats.isAlSuccess = false;
        if (ioe != null) {
            Request request = call.request();
            stats.exceptionName = errorName(ioe);
            stats.errDetail = ioe.getMessage();
            stats.curFlowErrCode = retryDelay(stats.curFlowNum, ioe);
            fillStats(stats, request, callStartTime, requestTag);
            call.request();
        }
        resetTimers();
    }

    /**
     * Registers itself in the request's extras under a fixed key, so code holding the request can
     * reach this listener.
     */
    public StatsEventListener(NetRequest requestContext) {
        this.requestContext = requestContext;
        requestContext.putExtra("REQUESTING_KEY_EVENT_LISTENER", this);
    }

    /**
     * Unwraps one level of a WrappedException that has a cause. A WrappedException around a
     * SocketTimeoutException yields "SocketTimeoutException"; one without a cause yields
     * "WrappedException".
     */
    private String errorName(IOException ioe) {
        Throwable rootIoe = ioe;
        if (rootIoe instanceof WrappedException && rootIoe.getCause() != null) {
            rootIoe = rootIoe.getCause();
        }
        return rootIoe.getClass().getSimpleName();
    }

    /**
     * Clears the outcome fields of stats and sets every clock to now, so a later call on this
     * listener starts at step 1 with no error. Fields such as sizes, times, host and IP are left
     * as they are.
     */
    private void resetTimers() {
        stats.connSuccess = true;
        stats.tlCode = 0;
        stats.alCode = 0;
        stats.retryCount = 0;
        stats.isAlSuccess = false;
        stats.exceptionName = null;
        stats.curFlowNum = 1;
        stats.curFlowErrCode = 0;
        connectAttempts = 0;
        long now = SystemClock.elapsedRealtime();
        callStartTime = now;
        dnsStartTime = now;
        connectStartTime = now;
        requestHeadersTime = now;

    }

    /**
     * Static, so it can fill any NetState; a null request leaves the state unchanged.
     */
    public static void fillStats(NetState stats, Request request, long callStartTime, RequestMetadata tag) {
        if (request == null) {
            return;
        }

        if (request.url() == null) {
            return;
        }

        HttpUrl url = request.url();

        stats.url = url.toString();

        // apiAlias keeps the first two encoded path segments. "/v1/user/info" gives "/v1/user",
        // "/ping" gives "/ping", and a bare host, whose path is one empty segment, gives "/".
        List<String> sps = url.encodedPathSegments();
        for (int i = 0; i < sps.size(); i++) {
            if (i >= 2) {
                break;
            } else if (i == 0) {
                stats.apiAlias = "";
            }
            stats.apiAlias = stats.apiAlias + "/" + sps.get(i);
        }

        stats.host = url.host();

        stats.appLayer = url.isHttps() ? "https" : "http";
        stats.alMethod = request.method();

        // Duration runs from the call start to now, on the same elapsedRealtime clock.
        stats.duration = SystemClock.elapsedRealtime() - callStartTime;

        // The tag set through setRequestTag takes precedence over the request's own
        // RequestMetadata tag.
        if (tag == null) {
            tag = request.tag(RequestMetadata.class);
        }
        if (tag != null) {
            stats.retryCount = tag.retryCount;
            stats.isIpv6Retry = tag.isIpv6Retry;
        }

        // Requests tagged with SkipStatsTag lose their apiAlias.
        SkipStatsTag skipStatsTag = request.tag(SkipStatsTag.class);
        if (skipStatsTag != null) {
            stats.apiAlias = null;
        }

        // Only calls that failed at the connection or the app layer are logged.
        if (!stats.isAlSuccess || !stats.connSuccess) {
            CommonLogger.e("KNetLog", "" + stats);
        }
    }

    /**
     * A time counts as unset when it is not positive or is still equal to the call start, which is
     * where callStart and resetTimers leave it.
     */
    private boolean isTimeUnset(long time) {
        if (time <= 0) {
            return true;
        }
        return time == callStartTime;
    }

    public void setRequestTag(RequestMetadata requestTag) {
        this.requestTag = requestTag;
    }

    /**
     * Puts all clocks at the start and sets step 1, as resetTimers does after a call ends.
     */
    @Override
    public void callStart(Call call) {
        long now = SystemClock.elapsedRealtime();
        callStartTime = now;
        dnsStartTime = now;
        connectStartTime = now;
        requestHeadersTime = now;
        stats.curFlowNum = 1;
    }

    /**
     * A successful route clears the failure fields that earlier failed routes of the same call
     * left behind, so the call is not reported as a connect failure. connTime runs from the first
     * attempt.
     */
    @Override
    public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol) {
        if (inetSocketAddress != null && inetSocketAddress.getAddress() != null) {
            stats.ipAddress = inetSocketAddress.getAddress().getHostAddress();
            stats.connTime = SystemClock.elapsedRealtime() - connectStartTime;
            stats.curFlowErrCode = 0;
        }
        stats.tlCode = 0;
        stats.connSuccess = true;
        stats.exceptionName = null;
        stats.errDetail = null;
    }

    /**
     * Each failed route sets tlCode 1000 and connSuccess false and is logged with its IP; the
     * error code is computed only when the address is known. A later route can still succeed, and
     * connectEnd then records that success.
     */
    @Override
    public void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol, IOException ioe) {
        if (inetSocketAddress != null && inetSocketAddress.getAddress() != null) {
            stats.ipAddress = inetSocketAddress.getAddress().getHostAddress();
            stats.connTime = SystemClock.elapsedRealtime() - connectStartTime;
            stats.curFlowErrCode = retryDelay(stats.curFlowNum, ioe);
        }
        stats.tlCode = 1000;
        stats.connSuccess = false;
        if (ioe != null) {
            stats.exceptionName = errorName(ioe);
            stats.errDetail = ioe.getMessage();
            CommonLogger.e("KNetLog", stats.ipAddress + "-" + stats.exceptionName + " " + stats.errDetail);
        }
    }

    /**
     * The peer IP is also stored in the request's extras under a fixed key, overwritten by each
     * attempt.
     */
    @Override
    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        if (connectAttempts == 0) {
            connectStartTime = SystemClock.elapsedRealtime();
        }
        if (inetSocketAddress != null && inetSocketAddress.getAddress() != null) {
            stats.ipAddress = inetSocketAddress.getAddress().getHostAddress();
            requestContext.putExtra("REQUESTING_KEY_IP", stats.ipAddress);
        }
        connectAttempts++;
        stats.curFlowNum = 3;
    }

    /**
     * Measured from dnsStartTime. The first dnsStart of a call moves it off the call start. A
     * second lookup in the same call, such as after a redirect to another host, leaves it in
     * place, so dnsTime then spans from the first lookup.
     */
    @Override
    public void dnsEnd(Call call, String domainName, List<InetAddress> inetAddressList) {
        stats.dnsTime = SystemClock.elapsedRealtime() - dnsStartTime;
    }

    @Override
    public void dnsStart(Call call, String domainName) {
        if (isTimeUnset(dnsStartTime)) {
            dnsStartTime = SystemClock.elapsedRealtime();
        }
        stats.curFlowNum = 2;
    }

    /**
     * Sizes are kept in bits: 200 header bytes give 1600, and a 1000-byte body adds 8000, for a
     * sendSize of 9600.
     */
    @Override
    public void requestBodyEnd(Call call, long byteCount) {
        stats.sendSize = byteCount * 8 + stats.sendSize;
    }

    @Override
    public void requestHeadersStart(Call call) {
        stats.curFlowNum = 5;
        // Header size and start time are taken only on the first request of a call, since after
        // that requestHeadersTime no longer equals callStartTime.
        if (isTimeUnset(requestHeadersTime)) {
            requestHeadersTime = SystemClock.elapsedRealtime();
            if (call != null && null != call.request()) {
                Request request = call.request();
                if (null != request.headers()) {
                    stats.sendSize = request.headers().byteCount();
                    stats.sendSize *= 8;
                }
            }
        }
    }

    /**
     * recvSize holds the last body in bits, replacing any earlier value. httpSendTime runs from
     * the first request headers to the end of this body.
     */
    @Override
    public void responseBodyEnd(Call call, long byteCount) {
        stats.recvSize = byteCount * 8;
        stats.httpSendTime = SystemClock.elapsedRealtime() - requestHeadersTime;
    }

    /**
     * isAlSuccess follows Response.isSuccessful, that is, a status from 200 to 299.
     */
    @Override
    public void responseHeadersEnd(Call call, Response response) {
        if (response != null) {
            stats.alCode = response.code();
            stats.isAlSuccess = response.isSuccessful();
        }
    }

    @Override
    public void responseHeadersStart(Call call) {
        stats.curFlowNum = 6;
    }

    /**
     * Finds the earliest notAfter date among the X509 peer certificates, skipping null and other
     * certificate types. Long.MAX_VALUE remains when none has a date.
     */
    @Override
    public void secureConnectEnd(Call call, Handshake handshake) {
        if (handshake == null) {
            return;
        }
        List<Certificate> certificates = handshake.peerCertificates();
        if (certificates == null || certificates.isEmpty()) {
            return;
        }
        long timestampFarFuture = Long.MAX_VALUE;
        for (Certificate certificate : certificates) {
            if (certificate == null || !(certificate instanceof X509Certificate)) {
                continue;
            }
            X509Certificate x509Certificate = (X509Certificate) certificate;
            Date date = null;
            date = x509Certificate.getNotAfter();
            long timestamp = timestampFarFuture;
            if (date != null) {
                timestamp = date.getTime();
            }
            if (timestamp < timestampFarFuture) {
                timestampFarFuture = timestamp;
            }
        }
        if (timestampFarFuture != Long.MAX_VALUE) {
            long timestampDelta = timestampFarFuture - Calendar.getInstance().getTime().getTime();
            long expiredDays = timestampDelta / (1000 * 60 * 60 * 24);
        }
    }

    @Override
    public void secureConnectStart(Call call) {
        stats.curFlowNum = 4;
    }
}
