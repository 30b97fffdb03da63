/*
 * Logs each OkHttp event of a call through NetLog, every line tagged with the event name and a
 * URL, and on failure dumps the method, the request headers and, for request types 1 and 2, the
 * request parameters. Redirect tracking is shared state across callbacks: connectStart counts
 * connections and treats the second and later ones as a redirect, responseHeadersEnd saves the
 * Location header, and getLogUrl chooses which URL to print from those fields. Headers captured in
 * requestHeadersEnd are reused by callFailed. None of the counters are reset, so an instance
 * tracks one call's sequence of events.
 */
package cn.norvavio.net;

import android.text.TextUtils;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.Headers;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

import cn.norvavio.builder.StringBuilders;
import cn.norvavio.codec.QueryStrings;
import cn.norvavio.error.RetryException;
import cn.norvavio.log.NetLog;
import cn.wpsx.support.base.net.request.HttpRequest;
import cn.wpsx.support.base.net.request.NetRequest;

/**
 * 网络请求事件监听日志类
 */
public class NetEventLogger extends EventListener {

    /**
     * Counts connectStart events; any value above 1 switches the logged URL to the redirect
     * fields.
     */
    private int connectCount = 0;
    /**
     * Set by connectStart from the second connection on and cleared by each responseHeadersEnd
     * that has headers, so Location is preferred only between a new connection and its response
     * headers.
     */
    private boolean redirecting = false;
    /**
     * Copy of redirectLocation taken at each later connectStart; getLogUrl falls back to it once
     * redirecting is cleared, so the redirect target stays the logged URL after its response
     * headers.
     */
    private String lastUrl = null;
    private String redirectLocation = null;

    /**
     * Headers from the last requestHeadersEnd, which can hold headers the request built by the
     * application lacks; callFailed prefers them.
     */
    private Headers requestHeaders = null;
    /**
     * Source of the request type and parameters; callFailed and requestBodyEnd dereference it, so
     * it must be non-null.
     */
    private NetRequest request;

    public NetEventLogger(NetRequest request) {
        this.request = request;
    }

    @Override
    public void callStart(Call call) {
        String msg = StringBuilders.newBuilder("[callStart] url=").append(call.request().url()).toString();
        NetLog.debug(msg);

    }

    @Override
    public void callEnd(Call call) {
        String msg = StringBuilders.newBuilder("[callEnd] url=").append(call.request().url()).toString();
        NetLog.debug(msg);

    }

    @Override
    public void callFailed(Call call, IOException ioe) {
        String url = call.request().url().toString();

        // A RetryException ends logging here with a single warning, with no headers or params.
        if (ioe != null && ioe instanceof RetryException) {
            NetLog.warning("[callFailed] url=" + url + ", the request will be retry");
            return;
        }
        String method = call.request().method();
        int requestType = request.getRequestType();
        // Recorded headers win; when the call failed before any headers were written, the headers
        // of the request as built are used.
        String reqHeaders = requestHeaders != null ? requestHeaders.toString() : call.request().headers().toString();
        // 请求类型 1 和 2 时附带请求参数
        if (requestType == 1 || requestType == 2) {
            // A cancelled call gets a short warning without headers or params; otherwise params
            // follow the headers, and since Headers.toString ends each header with a newline,
            // "params:" starts its own line.
            if (call.isCanceled()) {
                NetLog.warning("[callFailed] url=" + url + ", method=" + method + ", task is cancel by user");
            } else {
                String params = getRequestParams();
                if (ioe != null) {
                    NetLog.exception("[callFailed] url=" + url + "\nmethod=" + method +
                            "\n\nheaders:\n" + reqHeaders +
                            "params: " + params, ioe);
                } else {
                    NetLog.error("[callFailed] url=" + url + "\nmethod=" + method +
                            "\n\nheaders:\n" + reqHeaders +
                            "params: " + params + "\nerror info=error occur, but no exception");
                }
            }
        } else {
            // Other request types are logged the same way but never include parameters.
            if (call.isCanceled()) {
                NetLog.warning("[callFailed] url=" + url + ", method=" + method + ", task is cancel by user");
            } else {
                if (ioe != null) {
                    NetLog.exception("[callFailed] url=" + url + "\nmethod=" + method +
                            "\n\nheaders:\n" + reqHeaders,
                            ioe);
                } else {
                    NetLog.error("[callFailed] url=" + url + "\nmethod=" + method +
                            "\n\nheaders:\n" + reqHeaders +
                            "\nerror occur, but no exception");
                }
            }
        }
    }


    /**
     * 获得请求参数
     *
     * @return 请求参数（字符串格式）
     */
    private String getRequestParams() {
        // Bodies are checked in order: binary yields a placeholder, then the string body, then the
        // raw body; only when all are null, or the request is not an HttpRequest, are params
        // joined by QueryStrings. Example: an HttpRequest with both a string body and params
        // returns just the string body.
        if (request instanceof HttpRequest) {
            HttpRequest req = (HttpRequest) request;
            if (req.getBinaryBody() != null) {
                return "【params is binary】";
            }
            if (req.getStringBody() != null) {
                return req.getStringBody();
            }

            if (req.getRawBody() != null) {
                return req.getRawBody();
            }
        }
        return QueryStrings.toQueryString(request.getParams());
    }

    /**
     * 重定向中优先使用 Location 地址，其次是上一次的地址，最后是原始请求地址
     */
    private String getLogUrl(Call call) {
        // Example: after a response with a Location, the next connectStart sets redirecting and
        // lastUrl, so that connect logs the Location value; once its response headers arrive,
        // redirecting is false and lastUrl still yields the same value. Before any second
        // connection, lastUrl is null and the call's own URL is used.
        if (redirecting && !TextUtils.isEmpty(redirectLocation)) {
            return redirectLocation;
        }

        if (!TextUtils.isEmpty(lastUrl)) {
            return lastUrl;
        }

        return call.request().url().toString();
    }

    @Override
    public void requestHeadersStart(Call call) {
        String msg = StringBuilders.newBuilder("[requestHeadersStart] url=").append(getLogUrl(call)).toString();
        NetLog.debug(msg);
    }

    /**
     * 记录请求头，失败时一并输出
     */
    @Override
    public void requestHeadersEnd(Call call, Request req) {
        String url = getLogUrl(call);

        Headers headers = req.headers();
        // Overwritten by each request on the call, so callFailed prints the headers of the latest
        // one.
        this.requestHeaders = headers;

        String msg = "[requestHeadersEnd.header] url=" + url + "\nheaders:\n" + ((headers == null) ? "" : headers.toString());
        NetLog.debug(msg);
    }

    @Override
    public void requestBodyStart(Call call) {
        String msg = StringBuilders.newBuilder("[requestBodyStart] url=").append(getLogUrl(call)).toString();
        NetLog.debug(msg);
    }

    @Override
    public void requestBodyEnd(Call call, long byteCount) {
        String url = getLogUrl(call);
        String msg = "[requestBodyEnd] url=" + url + ", byteCount=" + byteCount;
        NetLog.debug(msg);
        int requestType = request.getRequestType();
        // Parameters are logged only for types 1 and 2, as a second debug line after the byte
        // count.
        if (requestType == 1 || requestType == 2) {
            String params = getRequestParams();
            msg = "[requestBodyEnd] url=" + url + "\nparams: " + params;
            NetLog.debug(msg);
        }
    }

    @Override
    public void responseHeadersStart(Call call) {
        String msg = StringBuilders.newBuilder("[responseHeadersStart] url=").append(getLogUrl(call)).toString();
        NetLog.debug(msg);
    }

    /**
     * 记录响应头，并保存 Location 供重定向后的日志使用
     */
    @Override
    public void responseHeadersEnd(Call call, Response response) {
        String url = getLogUrl(call);

        Headers headers = response.headers();
        String headerStr = headers == null ? "" : headers.toString();

        String msg = "[responseHeadersEnd] url=" + url + "\nstatus code: " + response.code() +
                "\nheaders:\n" + headerStr;
        NetLog.debug(msg);

        // Location is re-read from every response that has headers, so one without Location sets
        // redirectLocation to null; clearing redirecting makes getLogUrl move on to lastUrl.
        if (headers != null && headers.size() > 0) {
            redirectLocation = headers.get("Location");
            redirecting = false;
        }
    }

    @Override
    public void responseBodyStart(Call call) {
        String msg = StringBuilders.newBuilder("[responseBodyStart] url=").append(getLogUrl(call)).toString();
        NetLog.debug(msg);
    }

    @Override
    public void responseBodyEnd(Call call, long byteCount) {
        String msg = StringBuilders.newBuilder("[responseBodyEnd] url=").append(getLogUrl(call))
                .append(", byteCount=").append(byteCount)
                .toString();
        NetLog.debug(msg);
    }

    @Override
    public void connectionAcquired(Call call, Connection connection) {
        String msg = StringBuilders.newBuilder("[connectionAcquired] url=").append(getLogUrl(call)).toString();
        NetLog.debug(msg);

    }

    @Override
    public void connectionReleased(Call call, Connection connection) {
        String msg = StringBuilders.newBuilder("[connectionReleased] url=").append(getLogUrl(call)).toString();
        NetLog.debug(msg);

    }

    /**
     * DNS 解析开始
     */
    @Override
    public void dnsStart(Call call, String domain) {

        String msg = StringBuilders.newBuilder("[dnsStart] url=").append(getLogUrl(call))
                .append(", domainName=").append(domain)
                .toString();
        NetLog.debug(msg);

    }

    /**
     * DNS 解析结束，逐个输出解析到的 IP
     */
    @Override
    public void dnsEnd(Call call, String s, List<InetAddress> list) {
        String url = getLogUrl(call);
        String msg = "[dnsEnd] url=" + url + ", ips: ";
        NetLog.debug(msg);

        // Each non-null address gets its own line after the summary line; an empty or null list
        // logs only the summary line.
        if (list != null && !list.isEmpty()) {
            for (InetAddress ip : list) {
                if (ip == null) {
                    continue;
                }
                msg = "[dnsEnd.ip] url=" + url + ", ip=" + ip.getHostAddress();
                NetLog.debug(msg);
            }
        }
    }

    /**
     * 第二次及以后的连接视为重定向
     */
    @Override
    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        // Pre-increment: the first connect makes the count 1 and keeps the original URL; the
        // second makes it 2, sets redirecting and copies redirectLocation into lastUrl, so this
        // same connectStart already logs the redirect target.
        if (++connectCount > 1) {
            this.redirecting = true;
            this.lastUrl = this.redirectLocation;
        }
        String ip = null;
        // getAddress is null for an unresolved socket address, and ip then stays null.
        if (inetSocketAddress != null && inetSocketAddress.getAddress() != null) {
            ip = inetSocketAddress.getAddress().getHostAddress();
        }

        String msg = StringBuilders.newBuilder("[connectStart] url=").append(getLogUrl(call)).append(", ip=").append(ip).toString();
        NetLog.debug(msg);

    }

    @Override
    public void secureConnectStart(Call call) {
        String msg = StringBuilders.newBuilder("[secureConnectStart] url=").append(getLogUrl(call)).toString();
        NetLog.debug(msg);

    }

    @Override
    public void secureConnectEnd(Call call, Handshake handshake) {
        String msg = StringBuilders.newBuilder("[secureConnectEnd] url=").append(getLogUrl(call)).toString();
        NetLog.debug(msg);
    }

    @Override
    public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol) {
        String ip = null;
        if (inetSocketAddress != null && inetSocketAddress.getAddress() != null) {
            ip = inetSocketAddress.getAddress().getHostAddress();
        }
        // With no proxy object the type defaults to DIRECT and proxyIp stays null; a DIRECT Proxy
        // also has a null address, so proxyIp is null there too.
        Proxy.Type type = Proxy.Type.DIRECT;
        if (proxy != null) {
            type = proxy.type();
        }
        String proxyIp = null;
        if (proxy != null && proxy.address() != null) {
            proxyIp = proxy.address().toString();
        }

        String msg = StringBuilders.newBuilder("[connectEnd] url=").append(getLogUrl(call))
                .append(", ip=").append(ip)
                .append(", type=").append(type)
                .append(", proxyIp=").append(proxyIp)
                .append(", protocol=").append(protocol)
                .toString();
        NetLog.debug(msg);
    }

    @Override
    public void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol, IOException ioe) {
        String url = getLogUrl(call);
        // Cancellation is reported only when an exception is present; a null exception is always
        // logged as an error, even for a cancelled call.
        if (ioe != null) {
            if (call.isCanceled()) {
                NetLog.warn("[connectFailed] url=" + url + ", task is cancel by user");
            } else {
                NetLog.error("[connectFailed] url=" + url + ", message=" + ioe.getMessage());
            }
        } else {
            NetLog.error("[connectFailed] url=" + url + ", error occur, but no exception");
        }
    }


}
