/*
 * Base class for API calls: it sends HTTP requests, checks and parses the replies, and downloads
 * or uploads files. The execute and execute2 families wrap either run (verify, parse into JSON,
 * add ETag) or a bare send in a StrategyExecutor, which applies a RetryStrategy and a
 * CancelRooter. The download overloads resume into a file or stream into an OutputStream, retry
 * once with a fresh request when the error allows it, and record success or failure events. upload
 * reuses run, with one retry that depends on the network type. Every path logs the start and the
 * result of a request through the shared logBegin and logEnd helpers.
 */
package cn.norvavio.yunkit.api;

import cn.norvavio.host.CnHost;
import cn.norvavio.http.Request;
import cn.norvavio.http.Response;
import cn.norvavio.ndt.NetWorkType;
import cn.norvavio.ndt.Network;
import cn.norvavio.yunkit.ProgressListener;
import cn.norvavio.yunkit.YunConfig;
import cn.norvavio.yunkit.api.strategy.CancelRooter;
import cn.norvavio.yunkit.api.strategy.RetryStrategy;
import cn.norvavio.yunkit.api.strategy.StrategyExecutor;
import cn.norvavio.yunkit.api.strategy.StrategyFactory;
import cn.norvavio.yunkit.event.YunEventRecord;
import cn.norvavio.yunkit.exception.YunCancelException;
import cn.norvavio.yunkit.exception.YunException;
import cn.norvavio.yunkit.exception.YunJsonException;
import cn.norvavio.yunkit.exception.YunResultException;
import cn.norvavio.yunkit.exception.YunSecurityException;
import cn.norvavio.yunkit.log.YunLog;
import cn.norvavio.yunkit.model.YunData;
import cn.norvavio.yunkit.model.company.CHashes;
import cn.norvavio.yunkit.preference.YunPreference;
import cn.norvavio.yunkit.store.DownloadMonitor;
import cn.norvavio.yunkit.util.Base64;
import cn.norvavio.yunkit.util.Codec;
import cn.norvavio.yunkit.util.TextUtil;
import cn.norvavio.yunkit.util.Util;

import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiRequest {

    /**
     * Optional prefix that getApiAliasWithModuleName puts in front of API aliases. It may be null,
     * in which case aliases are used unchanged.
     */
    private String mModuleAlias;

    public ApiRequest() {
        this(null);
    }

    public ApiRequest(String moduleAlias) {
        mModuleAlias = moduleAlias;
    }

    /**
     * Picks the default retry policy for the request's server, then delegates to the
     * strategy-driven overload with the default cancel rooter.
     */
    protected JSONObject execute(Request req) throws YunException {
        RetryStrategy retryStrategy = StrategyFactory.createDefault(req.getServer());
        return execute(req, retryStrategy);
    }

    /**
     * Same defaulting as execute, but returns the raw Response without parsing the body.
     */
    protected Response execute2(Request req) throws YunException {
        RetryStrategy retryStrategy = StrategyFactory.createDefault(req.getServer());
        return execute2(req, retryStrategy, CancelRooter.DEFAULT_ROOTER);
    }

    protected JSONObject execute(Request req, RetryStrategy retryStrategy) throws YunException {
        return execute(req, retryStrategy, CancelRooter.DEFAULT_ROOTER);
    }

    /**
     * The anonymous executor routes each attempt back through run, so every retry gets the full
     * verify-and-parse treatment. The executor decides how many attempts run and when to stop.
     */
    protected JSONObject execute(Request req, RetryStrategy retryStrategy, CancelRooter cancelRooter) throws YunException {
        StrategyExecutor<JSONObject> executor = new StrategyExecutor<JSONObject>(cancelRooter) {
            @Override
            protected JSONObject execute(Request req) throws YunException {
                return ApiRequest.this.run(req);
            }
        };
        return executor.run(retryStrategy, req);
    }

    /**
     * Each attempt only sends the request and logs it. On the success path the response is
     * returned unclosed, so the caller owns closing it.
     */
    protected Response execute2(Request req, RetryStrategy retryStrategy, CancelRooter cancelRooter) throws YunException {
        StrategyExecutor<Response> executor = new StrategyExecutor<Response>(cancelRooter) {
            @Override
            protected Response execute(Request req) throws YunException {
                Response response = null;
                try {
                    logBegin(req);
                    try {
                        response = req.execute();
                        // The outcome is logged from response.isSuccessful(), but an unsuccessful
                        // HTTP status is still returned rather than thrown.
                        logEnd(req, response, response.isSuccessful());
                        return response;
                    } catch (IOException ioe) {
                        // Turns transport failures into a YunException tagged with the service
                        // identity, so the outer catch logs them and the executor can judge
                        // whether to retry.
                        throw ApiRequestResult.analyzeIOException(ioe, req.getServiceIdentify());
                    }
                } catch (YunException e) {
                    logEnd(req, response, e);
                    throw e;
                }
            }
        };
        return executor.run(retryStrategy, req);
    }

    /**
     * Logs at verbose level only: the request's unique tag plus the body when one is set.
     */
    private void logBegin(Request req) {
        StringBuilder sb = new StringBuilder();
        sb.append(String.format("start run request %s\n", req.getRequestUniqueTag()));
        if (req.getRequestBody() != null) {
            sb.append(String.format("request body %s\n", req.getRequestBody().toString()));
        }
        YunLog.getInstance().v(sb.toString());
    }

    /**
     * Logs a finished request at error level when e is non-null and at debug level otherwise.
     * Response headers are added only when a response was received.
     */
    private void logEnd(Request req, Response response, YunException e) {
        StringBuilder builder = new StringBuilder();
        builder.append("request result-->\n")
                .append(req.getRequestUniqueTag()).append("\n");
        if (e != null) {
            builder.append(String.format("exception: %s\n", e.toString()));
            YunException yunException = e;
            // For an InvalidAccessId result, the log also gets the stored last API access time, a
            // different dump of the request and the exception message. This lets the failure be
            // compared with when the API was last reached.
            if ("InvalidAccessId".equalsIgnoreCase(yunException.getResult())) {
                long lastTime = YunPreference.getLastApiAccessTime();
                builder.append(String.format("INVALID_ACCESSID error : last access api time: %s\n", TextUtil.getDateString(new Date(lastTime))));
                builder.append(String.format("INVALID_ACCESSID error dump: \n%s\n", req.dump(true, false)));
                builder.append(String.format("\n-----------INVALID_ACCESSID error----------\n,response body: %s", yunException.getMessage()));
            } else {
                builder.append(req.dump(true));
            }
        } else {
            builder.append(req.dump(true));
        }
        builder.append("<--request result\n\n");
        builder.append("response headers-->\n");
        if (response != null) {
            builder.append(response.headers()).append("\n");
        }
        builder.append("<--response headers\n");
        if (e != null) {
            YunLog.getInstance().e(builder.toString());

        } else {
            YunLog.getInstance().d(builder.toString());
        }
    }

    /**
     * Variant used by execute2: it passes !success to dump and picks the error or debug level from
     * the HTTP success flag.
     */
    private void logEnd(Request req, Response response, boolean success) {
        StringBuilder builder = new StringBuilder();
        builder.append("request result-->\n")
                .append(req.getRequestUniqueTag()).append("\n");
        builder.append(req.dump(!success));
        builder.append("<--request result\n\n");
        if (!success) {
            YunLog.getInstance().e(builder.toString());
        } else {
            YunLog.getInstance().d(builder.toString());
        }
    }

    /**
     * Hook for subclasses. The default ignores url and parses the body with ApiRequestResult.
     */
    protected JSONObject parseResponse(Response response, String url) throws YunException {
        return ApiRequestResult.parseResponse(response);
    }

    /**
     * One attempt in order: send, verify integrity, record the roaming prefix, parse JSON, copy
     * ETag headers, log. Verification runs before parsing so that an unverified body is never
     * turned into JSON.
     */
    protected JSONObject run(Request req) throws YunException {
        logBegin(req);
        Response response = null;
        try {
            try {
                response = req.execute();
                String secSignKey = req.getSecuritySignKey();
                // Signed requests check the Sec-Sign header. It is Base64-decoded and
                // AES-CBC-decrypted with the request's key, and the result must equal, ignoring
                // case, the MD5 of the body. Unsigned requests on non-oversea builds fall back to
                // req.checkResponse.
                if (req.isSecuritySign() && null != secSignKey) {
                    String secSign = response.getHeader("Sec-Sign");
                    byte[] src = Base64.decode(secSign, 2);
                    byte[] result = Codec.decryptToAES_CBC_PKCS5Padding(src, req.getSecuritySignKey().getBytes("utf-8"));
                    String md5Result = new String(result, "utf-8");
                    if (!md5Result.equalsIgnoreCase(Codec.getMd5(response.bodyString()))) {
                        throw new YunSecurityException("Sec-Sign auth fail");
                    }
                } else if (!YunConfig.instance().isOverseaVersion()) {
                    if (!req.checkResponse(response)) {
                        throw new YunResultException(response.bodyString(), "The response data is verify fail.");
                    }
                }
                //支持漫游服务
                if (req.getUrl().contains(CnHost.ROAMING_DOMAIN.getHost())) {
                    String header = response.getHeader("X-User-Loc");
                    if (TextUtil.isEmpty(header)) {
                        header = "";
                    }
                    YunConfig.instance().setRoamingServerPrefix(header);
                }
                JSONObject json = parseResponse(response, req.getUrl());
                // Both spellings are looked up and copied under their own keys, with all double
                // quotes stripped, so a header value "abc" in quotes is stored as abc. A
                // JSONException from put is ignored, which leaves the key absent.
                String eTag = response.getHeader("ETag");
                if (!TextUtil.isEmpty(eTag)) {
                    try {
                        json.put("ETag", eTag.replaceAll("\"", ""));
                    } catch (JSONException e) {
                    }
                }
                eTag = response.getHeader("Etag");
                if (!TextUtil.isEmpty(eTag)) {
                    try {
                        json.put("Etag", eTag.replaceAll("\"", ""));
                    } catch (JSONException e) {
                    }
                }
                logEnd(req, response, (YunException) null);
                if (json != null) {
                    logResponse(json.toString(), null);
                }
                return json;
            } catch (IOException e) {
                // A cancellation raised inside the transport arrives wrapped in an IOException.
                // The request is aborted before the error is converted.
                if (e.getCause() instanceof YunCancelException) {
                    req.abort();
                }
                throw ApiRequestResult.analyzeIOException(e, req.getServiceIdentify());
            } finally {
                // The response is closed only after bodyString and parsing have read it.
                if (response != null) {
                    response.close();
                }
            }
        } catch (YunException e1) {
            if (e1 instanceof YunJsonException) {
                // A YunJsonException with code 403 triggers one direct resend against the drive
                // domain host. This resend bypasses the retry strategy and applies the same checks
                // through verifyResponse.
                if (e1.getCode() == 403) {
                    req.resetHost(CnHost.DRIVE_DOMAIN.getHost());
                    try {
                        response = req.execute();
                        verifyResponse(req, response);
                        JSONObject res = ApiRequestResult.parseResponse(response);
                        String eTag = response.getHeader("ETag");
                        if (!TextUtil.isEmpty(eTag)) {
                            try {
                                res.put("ETag", eTag.replaceAll("\"", ""));
                            } catch (JSONException e) {
                            }
                        }
                        eTag = response.getHeader("Etag");
                        if (!TextUtil.isEmpty(eTag)) {
                            try {
                                res.put("Etag", eTag.replaceAll("\"", ""));
                            } catch (JSONException e) {
                            }
                        }
                        logEnd(req, response, (YunException) null);
                        return res;
                    } catch (IOException ie) {
                    } finally {
                        if (response != null) {
                            response.close();
                        }
                    }
                }
            }
            logEnd(req, response, e1);
            throw e1;
        }
    }

    /**
     * Same integrity rules as the main path in run, shared by the 403 fallback. It throws
     * YunSecurityException on a signature mismatch and YunResultException when checkResponse
     * fails.
     */
    private void verifyResponse(Request req, Response response) throws IOException, YunException {
        String secSignKey = req.getSecuritySignKey();
        if (req.isSecuritySign() && null != secSignKey) {
            byte[] src = Base64.decode(response.getHeader("Sec-Sign"), 2);
            byte[] result = Codec.decryptToAES_CBC_PKCS5Padding(src, secSignKey.getBytes("utf-8"));
            if (!new String(result, "utf-8").equalsIgnoreCase(Codec.getMd5(response.bodyString()))) {
                throw new YunSecurityException("Sec-Sign auth fail");
            }
        } else if (!YunConfig.instance().isOverseaVersion() && !req.checkResponse(response)) {
            throw new YunResultException(response.bodyString(), "The response data is verify fail.");
        }
    }

    /**
     * Debug-level dump of the parsed JSON. The error level is used only when an exception is
     * passed, and run always passes null.
     */
    private void logResponse(String response, Exception e) {
        StringBuilder builder = new StringBuilder();
        builder.append("response result <---\n");
        if (response != null) {
            builder.append(response);
        }
        builder.append("\n");
        if (e != null) {
            YunLog.getInstance().e(builder.toString());

        } else {
            YunLog.getInstance().d(builder.toString());
        }
    }

    /**
     * Prefers a public constructor taking a JSONObject. If that constructor itself throws, its
     * cause is wrapped in a YunJsonException carrying the JSON text. If no such constructor exists
     * or reflection fails in any other way, defaultFromJson is used instead.
     */
    protected <T extends YunData> T fromJson(Class<T> clazz, JSONObject json) throws YunException {
        try {
            Constructor<T> constructor = clazz.getConstructor(JSONObject.class);
            T obj = constructor.newInstance(json);
            return obj;
        } catch (InvocationTargetException e) {
            Throwable throwable = e.getTargetException();
            throw new YunJsonException(json.toString(), throwable instanceof JSONException ? (JSONException) throwable : new JSONException(throwable));
        } catch (NoSuchMethodException e) {
            return defaultFromJson(clazz, json);
        } catch (Exception e) {
            return defaultFromJson(clazz, json);
        }
    }

    /**
     * Fallback mapping through YunData.fromJson. A Gson JsonSyntaxException is rethrown as
     * YunJsonException with the offending JSON.
     */
    private <T extends YunData> T defaultFromJson(Class<T> clazz, JSONObject json) throws YunException {
        try {
            T data = YunData.fromJson(json, clazz);
            return data;
        } catch (JsonSyntaxException e) {
            throw new YunJsonException(json.toString(), new JSONException(e));
        }
    }

    /**
     * Single download attempt into a file. On success the request's onSuccess listener runs. Any
     * YunException goes to onException and is logged before it is rethrown.
     */
    protected void download(Request req, File file, ProgressListener l) throws YunException {
        Response response = null;
        logBegin(req);
        try {
            try {
                response = req.execute();
                handleDownloadResponse(response, file, l);
                req.onSuccess();
                logEnd(req, response, (YunException) null);
            } catch (YunCancelException e) {
                req.abort();
                throw e;
            } catch (IOException e) {
                // The server's request id is passed when a response exists, and an empty string
                // otherwise, so that ApiRequestResult.parseIOException can classify the failure.
                String requestId = "";
                if (response != null) {
                    requestId = response.getRequestIdentify();
                }
                ApiRequestResult.parseIOException(e, requestId);
            } finally {
                if (response != null) {
                    response.close();
                }
            }
        } catch (YunException e) {
            req.onException(e);
            logEnd(req, response, e);
            throw e;
        }
    }

    protected void handleDownloadResponse(Response response, File file, ProgressListener l) throws IOException, YunException {
        ApiRequestResult.parseResponse(response, file, l);
    }

    /**
     * Default Referer is always the drive domain server, whatever the arguments. Subclasses can
     * override it per tag or alias.
     */
    protected String getReferer(String tag, String apiAlias) {
        return CnHost.DRIVE_DOMAIN.getServer();
    }

    /**
     * Builds an open-ended Range for resuming. With rangePosition 1024 it sends "bytes=1024-",
     * while 0 or less sends no Range and fetches the whole file.
     */
    protected Request buildDownloadRequest(String url, long rangePosition) {
        Request req = new Request().url(url);
        if (rangePosition > 0) {
            req.addHeader("Range", "bytes=" + rangePosition + "-");
        }
        return req;
    }

    /**
     * Resumes from the file's current length and attaches a DownloadMonitor built from the URL and
     * MD5. If the error allows a retry, one more attempt runs with retry count 1.
     */
    public void download(String url, File f, String apiAlias, String md5, ProgressListener l, String eventTag) throws YunException {
        Request req = buildDownloadRequest(url, f.length())
                .setApiAlias(apiAlias + "download")
                .addHeader("Referer", getReferer(CnHost.DRIVE_DOMAIN.getServer(), apiAlias))
                .addStatusListener(new DownloadMonitor(url, md5)).get();
        long beginTime = System.currentTimeMillis();
        // Records whether the file already held data before this call. The value is captured once,
        // so both attempts report the same state.
        boolean breakPoint = f.length() > 0;
        try {
            download(req, f, l);
            //记录下载成功的情况
            boolean isOverBW = l == null ? false : l.speedLimited();
            YunEventRecord.downloadFileSuccess(eventTag, f, apiAlias, beginTime, breakPoint, isOverBW, Util.hasProxy());
        } catch (YunException e) {
            if (e.needRetry()) {
                // The Range is recomputed from f.length() at this point, so the retry continues
                // after whatever the failed attempt wrote. For example, if 5000 bytes are now on
                // disk, it asks for "bytes=5000-".
                Request retryRequest = new Request().url(url).setApiAlias(apiAlias + "download").setRetryCount(1)
                        .addHeader("Range", "bytes=" + f.length() + "-")
                        .addStatusListener(new DownloadMonitor(url, md5)).get();
                try {
                    download(retryRequest, f, l);
                    boolean isOverBW = l == null ? false : l.speedLimited();
                    YunEventRecord.downloadFileSuccess(eventTag, f, apiAlias, beginTime, breakPoint, isOverBW, Util.hasProxy());
                    return;
                } catch (YunException e2) {
                }
            }
            //记录下载失败的情况
            boolean isOverBW = l == null ? false : l.speedLimited();
            YunEventRecord.downloadFileFail(eventTag, f, apiAlias, e, Util.getHostFromUrl(url), beginTime, breakPoint, isOverBW, Util.hasProxy());
            throw e;
        }
    }

    /**
     * Joins with a hyphen, so module "album" and api "listdownload" give "album-listdownload". A
     * null or empty module alias returns api unchanged.
     */
    protected String getApiAliasWithModuleName(String api) {
        if (mModuleAlias != null && mModuleAlias.length() > 0) {
            return mModuleAlias + "-" + api;
        } else {
            return api;
        }
    }

    /**
     * Cookie-carrying variant with no event tag and no DownloadMonitor. The Range header is always
     * sent, and with an empty file it is "bytes=0-".
     */
    public void download(String url, File f, String apiAlias, ProgressListener l, String cookie) throws YunException {
        Request req = new Request().url(url)
                .setApiAlias(getApiAliasWithModuleName(apiAlias + "download"))
                .addHeader("Range", "bytes=" + f.length() + "-")
                .addHeader("Referer", getReferer(CnHost.DRIVE_DOMAIN.getServer(), apiAlias))
                .get();
        // An empty or null cookie adds no Cookie header.
        if (cookie != null && cookie.length() > 0) {
            req.addHeader("Cookie", cookie);
        }
        Util.setUserAgent(req);
        long beginTime = System.currentTimeMillis();
        boolean breakPoint = f.length() > 0;
        try {
            download(req, f, l);
            //记录下载成功的情况
            boolean isOverBW = l == null ? false : l.speedLimited();
            YunEventRecord.downloadFileSuccess(null, f, apiAlias, beginTime, breakPoint, isOverBW, Util.hasProxy());
        } catch (YunException e) {
            if (e.needRetry()) {
                // The retry is rebuilt from the URL and recomputes Range from the bytes now on
                // disk. The cookie and user agent are applied again, because the new Request
                // starts empty.
                Request retryRequest = new Request().url(url).setApiAlias(apiAlias + "download").setRetryCount(1)
                        .addHeader("Range", "bytes=" + f.length() + "-")
                        .get();
                if (cookie != null && cookie.length() > 0) {
                    retryRequest.addHeader("Cookie", cookie);
                }
                Util.setUserAgent(retryRequest);
                try {
                    download(retryRequest, f, l);
                    //记录下载成功的情况
                    boolean isOverBW = l == null ? false : l.speedLimited();
                    YunEventRecord.downloadFileSuccess(null, f, apiAlias, beginTime, breakPoint, isOverBW, Util.hasProxy());
                    return;
                } catch (YunException e2) {
                }
            }
            //记录下载失败的情况
            boolean isOverBW = l == null ? false : l.speedLimited();
            YunEventRecord.downloadFileFail(null, f, apiAlias, e, Util.getHostFromUrl(url), beginTime, breakPoint, isOverBW, Util.hasProxy());
            throw e;
        }
    }

    /**
     * Streams the body into os while ApiRequestResult updates hashes. It returns the file ETag
     * that the parser reports.
     */
    protected String download(Request req, CHashes hashes, OutputStream os, ProgressListener l) throws YunException {
        Response response = null;
        String fileEtag = null;
        logBegin(req);
        try {
            try {
                response = req.execute();
                fileEtag = ApiRequestResult.parseResponse(response, hashes, os, l);
                logEnd(req, response, (YunException) null);
            } catch (YunCancelException e) {
                req.abort();
                throw e;
            } catch (IOException e) {
                String requestId = "";
                if (response != null) {
                    requestId = response.getRequestIdentify();
                }
                ApiRequestResult.parseIOException(e, requestId);
            } finally {
                if (response != null) {
                    response.close();
                }
            }
        } catch (YunException e) {
            logEnd(req, response, e);
            throw e;
        }
        return fileEtag;
    }

    /**
     * Convenience overload that sends no cookie.
     */
    public void download(String url, File f, String apiAlias, ProgressListener l) throws YunException {
        download(url, f, apiAlias, l, (String) null);
    }

    /**
     * No Range header is sent, because an OutputStream cannot be resumed. The single retry starts
     * from the beginning of the content on the same os.
     */
    public String download(String url, CHashes hashes, OutputStream os, String apiAlias, ProgressListener l, String cookie) throws YunException {
        Request req = new Request().setApiAlias(apiAlias + "download")
                .url(url).get();
        if (cookie != null && cookie.length() > 0) {
            req.addHeader("Cookie", cookie);
        }
        Util.setUserAgent(req);
        try {
            return download(req, hashes, os, l);
        } catch (YunException e) {
            if (e.needRetry()) {
                Request retryRequest = new Request().url(url).get();
                if (cookie != null && cookie.length() > 0) {
                    retryRequest.addHeader("Cookie", cookie);
                }
                Util.setUserAgent(retryRequest);
                try {
                    return download(retryRequest, hashes, os, l);
                } catch (YunException e2) {
                }
            }
            throw e;
        }
    }

    /**
     * Runs the request once through run and reports the outcome to the request's listeners.
     */
    protected JSONObject upload(final Request req, NetWorkType type) throws YunException {
        try {
            JSONObject res = run(req);
            req.onSuccess();
            return res;
        } catch (YunException e) {
            req.onException(e);
            // Network types that do not support retry rethrow the first failure at once, after
            // onException has been called.
            if (!Network.netWorkTypeSupportRetry(type)) {
                throw e;
            }
            try {
                // Only errors that ask for a retry get a second run, with retry count 1 on the
                // same Request object. Otherwise the original error e is thrown.
                if (e.needRetry()) {
                    req.setRetryCount(1);
                    JSONObject res = run(req);
                    req.onSuccess();
                    return res;
                }
            } catch (YunException e1) {
                req.onException(e1);
                throw e1;
            }
            throw e;
        }
    }

    public String getModuleAlias() {
        return mModuleAlias;
    }

    public void setModuleAlias(String moduleAlias) {
        this.mModuleAlias = moduleAlias;
    }

}
