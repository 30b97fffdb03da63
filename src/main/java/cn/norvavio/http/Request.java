/*
 * Describes one HTTP call, built with a fluent API and run through a request object obtained from
 * the configured network manager. Callers set the URL, headers, method with an optional body, and
 * options, then call execute. execute first hands a clone to each status listener, then applies
 * the timeouts to the option object and wraps the raw result in a Response. onSuccess and
 * onException are not called by execute; callers invoke them, and they forward to the monitor and
 * the listeners. checkResponse, dump and clone all work on the same header, body and option state.
 */
package cn.norvavio.http;

import cn.norvavio.yunkit.YunConfig;
import cn.norvavio.yunkit.entry.EntryEncryption;
import cn.norvavio.yunkit.exception.YunException;
import cn.norvavio.yunkit.util.TextUtil;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.zip.CRC32;

import org.json.JSONObject;

public final class Request extends ResetHost implements Cloneable {

    private static final long MAX_DUMP_LIMIT = 24 * 1024;

    private boolean isRespCheck;
    private RequestBody mBody;
    /**
     * Sent on execute; appendHeader joins values with ';', and clone copies this map so a clone's
     * header changes stay separate.
     */
    private Map<String, String> headers = new HashMap<String, String>();
    /**
     * Timeouts in milliseconds, copied into the option object only when execute runs.
     */
    private int connTimeOut = 10000;
    private int socketTimeOut = 15000;
    private String mRequestMethod;
    private String signKey;
    private int mHttpCode = 0;
    private final IRequest mRequest;
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("HH:mm:ss");
    /**
     * Formatted once when the request is created, so getRequestUniqueTag keeps the same time on
     * later calls and on clones made by super.clone.
     */
    private final String mNewRequestTime = mDateFormat.format(new Date(System.currentTimeMillis()));
    private Response mResult;
    private String mServiceIdentify;
    private EntryEncryption encryption = null;
    private RequestOption mOption;

    private boolean securitySign = false;
    private String securitySignKey = null;

    /**
     * A HashSet, so adding the same listener twice has no effect and notification order is
     * unspecified.
     */
    private Set<RequestStatusListener> mStatusListener = new HashSet<>();

    /**
     * Each Request gets its own underlying request from the network manager and a fresh option
     * set.
     */
    public Request() {
        mRequest = YunConfig.instance().getNetworkManager().createRequest();
        mOption = new RequestOption();
    }

    public Request(boolean sign) {
        securitySign = sign;
        mRequest = YunConfig.instance().getNetworkManager().createRequest();
        mOption = new RequestOption();
    }

    /**
     * Also calls onStart, so setting the URL again notifies the underlying request again in the
     * oversea build.
     */
    public Request url(String url) {
        this.httpUrl = url;
        onStart();
        return this;
    }

    public String getServer() {
        try {
            URL url = new URL(this.httpUrl);
            return url.getProtocol() + "://" + url.getHost();
        } catch (MalformedURLException e) {
            return null;
        }
    }

    /**
     * Passes httpUrl back through url after the base reset, so onStart runs again with the current
     * address.
     */
    @Override
    public void resetHost(String newHost) {
        super.resetHost(newHost);
        this.url(this.httpUrl);
    }

    public boolean containsHeader(String key) {
        return headers.containsKey(key);
    }

    public String getHeader(String key) {
        return headers.get(key);
    }

    /**
     * An existing value 'a' plus 'b' becomes 'a;b'; a missing key simply gets the value.
     */
    public Request appendHeader(String key, String value) {
        if(headers.containsKey(key))
            value = headers.get(key) + ";" + value;
        return addHeader(key, value);
    }

    public Request addHeader(String key, String value) {
        headers.put(key, value);
        return this;
    }

    public Request addHeader(String key, boolean value) {
        headers.put(key, Boolean.toString(value));
        return this;
    }

    /**
     * Values for keys already present are overwritten, not appended.
     */
    public Request addHeaders(Map<String, String> newHeaders) {
        for (String key : newHeaders.keySet()) {
            headers.put(key, newHeaders.get(key));
        }
        return this;
    }

    public Request removeHeader(String key) {
        headers.remove(key);
        return this;
    }

    public Request addStatusListener(RequestStatusListener listener) {
        if (listener != null) {
            mStatusListener.add(listener);
        }
        return this;
    }

    public Request get() {
        mRequestMethod = "Get";
        return this;
    }

    /**
     * Stores a body for GET but, unlike post and put, sets no Content-Type.
     */
    public Request get(RequestBody requestBody) {
        mRequestMethod = "Get";
        this.mBody = requestBody;
        return this;
    }

    public Request post(RequestBody requestBody) {
        mRequestMethod = "Post";
        if (requestBody != null) {
            headers.put("Content-Type", requestBody.contentType());
        }
        this.mBody = requestBody;
        return this;
    }

    public Request put(RequestBody requestBody) {
        mRequestMethod = "Put";
        if (requestBody != null) {
            headers.put("Content-Type", requestBody.contentType());
        }
        this.mBody = requestBody;
        return this;
    }

    /**
     * Content-Type is written only when addContentType is true; otherwise any Content-Type already
     * present is left as it was.
     */
    public Request put(RequestBody requestBody, boolean addContentType) {
        mRequestMethod = "Put";
        if (requestBody != null && addContentType) {
            headers.put("Content-Type", requestBody.contentType());
        }
        this.mBody = requestBody;
        return this;
    }

    public Request patch(RequestBody requestBody) {
        mRequestMethod = "Patch";
        if (requestBody != null) {
            headers.put("Content-Type", requestBody.contentType());
        }
        this.mBody = requestBody;
        return this;
    }

    public Request delete() {
        mRequestMethod = "Delete";
        return this;
    }

    public Request delete(RequestBody requestBody) {
        mRequestMethod = "Delete";
        // Also requires a non-null content type before writing the header, which post, put and
        // patch do not check.
        if(requestBody != null && requestBody.contentType() != null){
            headers.put("Content-Type", requestBody.contentType());
        }
        this.mBody = requestBody;
        return this;
    }

    public Response execute() throws IOException {
        // Iterates over a copy, so a listener may change the set during its callback. Each
        // listener gets its own clone, so header, option or body changes it makes do not reach
        // this request.
        for (RequestStatusListener listener : new LinkedList<>(mStatusListener)) {
            listener.execute(clone());
        }
        // toMillis on MILLISECONDS returns the value unchanged; the int fields are only widened to
        // long.
        mOption.setConnectTimeout(TimeUnit.MILLISECONDS.toMillis(connTimeOut));
        mOption.setReadTimeout(TimeUnit.MILLISECONDS.toMillis(socketTimeOut));
        IResponse iResponse = mRequest.execute(httpUrl, mRequestMethod, mBody, headers, mOption);

        // The Response is kept for getResponse, and its status code is stored in mHttpCode.
        mResult = new Response(iResponse, encryption, mServiceIdentify);
        mHttpCode = mResult.code();
        return mResult;
    }

    public void abort() {
        mRequest.cancel();
    }

    public boolean checkResponse(Response resp) {
        // Verification runs only when checking is on, a sign key is set and debug mode is off; in
        // every other case the response passes.
        if ((isRespCheck) && (!TextUtil.isEmpty(signKey)) && !YunConfig.instance().isDebugMode()) {
            String signString = resp.getHeader("X-Checksum");
            if (signString == null) {
                return false;
            }
            CRC32 crc = new CRC32();
            try {
                String bodyString = resp.bodyString();
                // The checksum covers the sign key, the configured secret key and the body text
                // joined together and encoded as UTF-8.
                crc.update((signKey + YunConfig.instance().getSecretKey() + bodyString).getBytes("UTF-8"));
            } catch (IOException e) {
                return false;
            }
            // The number after the first ':' is compared, so 'crc:12345' gives 12345. With no ':',
            // indexOf returns -1 and the whole header is parsed. A non-numeric value makes
            // parseLong throw NumberFormatException.
            int index = signString.indexOf(":");
            long val = Long.parseLong(signString.substring(index + 1));
            return crc.getValue() == val;
        }
        return true;
    }

    public String getRequestMethod() {
        return mRequestMethod;
    }

    public RequestBody getRequestBody() {
        return mBody;
    }

    public String getRequestUniqueTag() {
        return String.format("[%s]_[%s]_[%s]", getUrl(), mRequestMethod, mNewRequestTime);
    }

    public String getServiceIdentify() {
        return mServiceIdentify;
    }

    public Request setServiceIdentify(String serviceIdentify) {
        this.mServiceIdentify = serviceIdentify;
        return this;
    }

    public Response getResponse() {
        return mResult;
    }

    public void setSignKey(String key) {
        signKey = key;
    }

    /**
     * Sets the connect and read timeouts to the same value.
     */
    public void setTimeout(int timeout) {
        socketTimeOut = timeout;
        connTimeOut = timeout;
    }

    public void setSocketTimeOut(int timeout) {
        this.socketTimeOut = timeout;
    }

    public Request head() {
        mRequestMethod = "HEAD";
        return this;
    }
    public void setRespCheck(boolean respCheck) {
        isRespCheck = respCheck;
    }

    public boolean isRespCheck() {
        return isRespCheck;
    }

    // returns a textual dump of the request
    public String dump(boolean all) {
        return dump(all, true);
    }

    // returns a textual dump of the request; headers and body only when all is set
    public String dump(boolean all, boolean params) {
        StringBuilder sb = new StringBuilder();
        sb.append(String.format(Locale.US, "method: %s url: %s\n", mRequestMethod, getUrl()));

        if (all) {
            sb.append(String.format(Locale.US, "additional headers: %s\n", headers == null ? "" : headers));
            // Shows 'null' when no header was added under the lower-case key cookie.
            sb.append(String.format(Locale.US, "additional cookies: %s\n", String.valueOf(headers.get("cookie"))));
            if (mBody != null) {
                sb.append("body content type: ");
                String contentType = mBody.contentType();
                if (contentType != null) {
                    sb.append(contentType);
                }
                sb.append("\nbody: ");

                try {
                    // The body must parse as a JSON object. A password field is dropped before
                    // printing. Any other body, or an error while reading it, prints the
                    // placeholder instead.
                    String body = mBody.isJsonType() ? mBody.getJsonString() : mBody.stringBody();

                    JSONObject jsonObject = new JSONObject(body);
                    if (jsonObject.has("password")) {
                        jsonObject.remove("password");
                    }
                    sb.append(jsonObject.toString());

                } catch (Exception e) {
                    sb.append("<get body content exception !>");
                }
                sb.append('\n');
            }

        }

        return sb.toString();
    }

    public Request setProxyIp(String ip) {
        mOption.setProxy(ip);
        return this;
    }

    public Request setApiAlias(String apiAlias) {
        mOption.setApiAlias(apiAlias);
        return this;
    }

    public Request setInsecure(boolean isInsecure) {
        mOption.setInsecure(isInsecure);
        return this;
    }

    public String getApiAlias() {
        return mOption.getApiAlias();
    }

    public Request setRetryCount(int count) {
        mOption.setRetryCount(count);
        return this;
    }

    /**
     * True for any positive retry count.
     */
    public boolean isRetryRequest() {
        return mOption.getRetryCount() > 0 ? true : false;
    }

    /**
     * Notifies the monitor first, then each listener, iterating over a copy of the set.
     */
    public void onException(YunException e) {
        if (mRequest != null && mRequest.getMonitor() != null) {
            mRequest.getMonitor().onException(e);
        }
        for (RequestStatusListener listener : new LinkedList<>(mStatusListener)) {
            listener.onException(this, e);
        }
    }

    public void onSuccess() {
        if (mRequest != null && mRequest.getMonitor() != null) {
            mRequest.getMonitor().onSuccess();
        }
        for (RequestStatusListener listener : new LinkedList<>(mStatusListener)) {
            listener.onSuccess(this);
        }
    }

    public void updateOption(RequestOption option) {
        if (option == null || mOption == null) {
            return;
        }
        mOption.update(option);
    }

    public void setIpRetry(boolean retry) {
        if (mOption == null) {
            return;
        }
        mOption.setIpRetry(retry);
    }

    /**
     * Acts only in the oversea build, and only when the underlying request supports the start
     * hook.
     */
    private void onStart() {
        if (YunConfig.instance().isOverseaVersion() && mRequest instanceof IRequestEn) {
            IRequestEn requestEn = (IRequestEn) mRequest;
            requestEn.onStart(httpUrl);
        }
    }

    public boolean isSecuritySign() {
        return securitySign;
    }

    public void setSecuritySign(boolean securitySign) {
        this.securitySign = securitySign;
    }

    public String getSecuritySignKey() {
        return securitySignKey;
    }

    public void setSecuritySignKey(String securitySignKey) {
        this.securitySignKey = securitySignKey;
    }

    public Request setEntryEncryption(EntryEncryption encryption) {
        this.encryption = encryption;
        return this;
    }

    /**
     * super.clone copies fields shallowly, so the underlying request, the listener set and the
     * encryption are shared, while headers, option and body are copied below. If super.clone
     * throws, a new Request with its own underlying request is used, and only headers, option and
     * body carry over.
     */
    @Override
    public Request clone() {
        Request request = null;
        try {
            request = (Request) super.clone();
        } catch (Exception e) {
            request = new Request();
        }
        request.headers = new HashMap<>(headers);
        request.mOption = mOption.clone();
        if (mBody != null) {
            request.mBody = mBody.clone();
        }
        return request;
    }
}
