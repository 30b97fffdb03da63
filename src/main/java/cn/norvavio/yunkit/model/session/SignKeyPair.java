/*
 * Signs outgoing HTTP requests. The base sign computes a SHA-1 over the secret key, body MD5,
 * content type and a GMT date, and sends it as a "WPS-2:accessId:hash" Authorization header. It
 * then adds app, device, platform, region and cookie headers read from the context held by
 * YunConfig. Subclasses and EMPTY override sign and reuse the protected helpers: signAuth lets an
 * optional certificate signer add headers and decide whether wps_sid is sent, removeWpssidCookie
 * drops a repeated wps_sid cookie, and signKso adds device-security headers. Equality depends only
 * on the access id and secret key.
 */
package cn.norvavio.yunkit.model.session;

import cn.norvavio.http.Request;
import cn.norvavio.http.RequestBody;
import cn.norvavio.yunkit.AuthCertificateSign;
import cn.norvavio.yunkit.RequestSign;
import cn.norvavio.yunkit.SDKVersion;
import cn.norvavio.yunkit.YunConfig;
import cn.norvavio.yunkit.YunContext;
import cn.norvavio.yunkit.api.sign.KsoSpecSign;
import cn.norvavio.yunkit.util.Codec;
import cn.norvavio.yunkit.util.TextUtil;
import cn.norvavio.yunkit.util.Util;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class SignKeyPair implements Serializable {

    private static final long serialVersionUID = 7922441663869535953L;

    /**
     * Shared instance for unauthenticated calls. It adds only the KSO headers and the user agent,
     * with no Authorization, Date or cookie.
     */
    public static final SignKeyPair EMPTY = new SignKeyPair("", "") {
        @Override
        public void sign(Request request, RequestBody entity, String requestUri, String requestMethod) {
            signKso(request);
            Util.setUserAgent(request);
        }
    };

    /**
     * Encoding for every string fed to the MD5 and SHA-1 digests.
     */
    private static final String CHARSET = "utf-8";

    /**
     * Appears as the number after "WPS-" in the Authorization header.
     */
    private static final int SIGNATURE_VERSION = 2;

    protected final String accessId;
    protected final String secretKey;
    /**
     * Sent as a wps_sid cookie by sign when non-null, unless signAuth returned true. It is mutable
     * because Session sets it after construction.
     */
    protected String wpsSid;
    protected String wpsSids;

    /**
     * Leaves wpsSid null and wpsSids "", so sign sends no wps_sid cookie.
     */
    public SignKeyPair(String accessId, String secretKey) {
        this(accessId, secretKey, null);
    }

    public SignKeyPair(String accessId, String secretKey, String wpsSid) {
        this(accessId, secretKey, wpsSid, "");
    }

    public SignKeyPair(String accessId, String secretKey, String wpsSid, String wpsSids) {
        this.accessId = accessId;
        this.secretKey = secretKey;
        this.wpsSid = wpsSid;
        this.wpsSids = wpsSids;
    }

    /**
     * Reads the nested form written by toJsonObject; getString throws if either key is missing.
     * wpsSid stays null until set.
     */
    public SignKeyPair(JSONObject json) throws JSONException {
        this(json.getString("access_id"), json.getString("secret_key"));
    }

    /**
     * Omits wpsSid and wpsSids, which Session stores beside this object. Returns null if a put
     * fails.
     */
    public JSONObject toJsonObject() {
        final JSONObject json = new JSONObject();
        try {
            json.put("access_id", accessId);
            json.put("secret_key", secretKey);
        } catch (JSONException e) {
            return null;
        }
        return json;
    }

    @Deprecated
    public void sign(Object api) {
        throw new RuntimeException("illegal call");
    }

    /**
     * The body MD5 and date feed the hash before any header is written. signAuth runs before the
     * cookie is finished, because its result decides whether wps_sid is included and it may add
     * cookies of its own.
     */
    public void sign(Request request, RequestBody entity, String requestUri, String requestMethod) {

		/* 请求体的 content type */
        String contentType = getContentType(entity);

        /* 请求内容的 md5 值 */
        String contentMd5 = getContentMd5(entity, requestUri);

        /* 构造日期 */
        String date = getGMTDateString(new Date());

        /* 计算签名 */
        String signatureHash = getSignatureHash(contentType, contentMd5, date);

        /* 如果需要校验返回数据，记录签名值到 request */
        if (request.isRespCheck()) {
            request.setSignKey(signatureHash);
        }

        /* 构造签名头 */
        String authorization = String.format(Locale.US, "WPS-%d:%s:%s",
                SIGNATURE_VERSION, accessId, signatureHash);

        /* Content-Type 可能为空 */
        if (!(contentType.length() <= 0)) {
            // Skipped for an empty type, as with a bodyless request, whose hash then has an empty
            // string in that slot.
            request.addHeader("Content-Type", contentType);
        }

        /* Content-MD5 可能为空 */
        request.addHeader("Content-MD5", contentMd5);

        /* 添加日期和签名头到 headers 中 */
        request.addHeader("Date", date);
        request.addHeader("Authorization", authorization);

		/* 添加相关特定的头 */
        request.addHeader("X-Sdk-Ver", "Android-" + SDKVersion.get());

        // Read on each call, so changes to the context apply to the next signed request.
        YunContext context = YunConfig.instance().getContext();
        final String appName = context.getAppName();
        final String appVersion = context.getAppVersion();
        String appChannel = context.getAppChannel();
        // X-App-Name and X-Client-Ver are sent only with a non-empty app name. Example: name
        // "docs" and version "1.0" give X-Client-Ver "Android-docs-1.0".
        if (!TextUtil.isEmpty(appName)) {
            request.addHeader("X-App-Name", appName);
            request.addHeader("X-Client-Ver",
                    "Android-" + appName + "-" + (appVersion != null ? appVersion : context.getAppVersion()));
        }
        if (!TextUtil.isEmpty(appVersion)) {
            request.addHeader("X-App-Version", appVersion);
        }
        if (!TextUtil.isEmpty(appChannel)) {
            request.addHeader("X-App-Channel", appChannel);
        }
        request.addHeader("Device-Id", context.getDeviceId());
        // The device name passes through filterTerminator first.
        request.addHeader("Device-Name", filterTerminator(context.getDeviceName()));
        request.addHeader("Device-Type", context.getDeviceType());

        request.addHeader("Accept-Language", context.getPlatformLanguage());
        request.addHeader("X-Platform", context.getPlatform());
        request.addHeader("X-Platform-Language", context.getPlatformLanguage());

        // Example: agent "UA" and sid "abc" give "wpsua=UA; wps_sid=abc", or just "wpsua=UA" when
        // the sid is null or signAuth returned true.
        String cookie = "wpsua=" + context.getUserAgent();
        boolean signAuth = signAuth(request, requestUri, requestMethod);

        if (wpsSid != null && !signAuth) {
            cookie += "; wps_sid=" + wpsSid;
        }

        // Runs before this method appends its own cookie, so it only removes repeats already on
        // the request, such as cookies signAuth added.
        removeWpssidCookie(request);
        request.appendHeader("Cookie", cookie);

        final String region = context.getUserRegion();
        if (region != null && region.trim().length() > 0) {
            request.addHeader("x-wps-region", region);
        }

        Util.setUserAgent(request);

        // KSO headers are added last, after the user agent.
        signKso(request);

    }

    /**
     * Returns false when the context has no AuthCertificateSign. Otherwise the signer may write
     * headers and cookies through SignAuthRequest, and a true result makes every caller here omit
     * wps_sid.
     */
    protected final boolean signAuth(Request request, String requestUri, String requestMethod) {
        AuthCertificateSign auth = YunConfig.instance().getContext().getAuthCertificateSign();
        return auth != null && auth.sign(new SignAuthRequest(request, requestUri, requestMethod));
    }

    /**
     * 去除重复cookie
     *
     * @param request
     */
    protected final void removeWpssidCookie(Request request) {
        // Acts only when "wps_sid=" occurs at least twice. It then removes the first ";"-separated
        // part that starts with it after trimming, and writes the rest back joined by ";".
        // Example: "wpsua=UA; wps_sid=a;wps_sid=b" becomes "wpsua=UA;wps_sid=b". One copy is
        // removed per call, so three copies leave two.
        String cookie = request.getHeader("Cookie");
        if (TextUtil.isEmpty(cookie)) {
            return;
        }

        // Counts raw substrings: "wps_sids=" does not match, because "s" follows "wps_sid".
        int index = cookie.indexOf("wps_sid=");
        int condition = 0;
        while (index != -1) {
            condition++;
            index = cookie.indexOf("wps_sid=", index + 1);
        }
        if (condition < 2) {
            return;
        }

        String[] arr = cookie.split(";");
        if (arr.length == 0) {
            return;
        }

        ArrayList<String> cookieList = new ArrayList<String>(Arrays.asList(arr));
        int wpssid_index = -1;
        for (int i = 0; i < cookieList.size(); i++) {
            String tmp = cookieList.get(i);
            if (tmp.trim().startsWith("wps_sid=")) {
                wpssid_index = i;
                break;
            }
        }

        if (wpssid_index != -1) {
            cookieList.remove(wpssid_index);
        }

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < cookieList.size(); i++) {
            sb.append(cookieList.get(i));
            if (i != cookieList.size() - 1) {
                sb.append(";");
            }
        }
        request.addHeader("Cookie", sb.toString());
    }

    protected void signKso(Request request) {

        // Does nothing when the context has no KsoHeaderInfo.
        KsoHeaderInfo headerInfo = YunConfig.instance().getContext().getKsoHeaderInfo();
        if (headerInfo != null) {
            KsoSpecSign.signDeviceSecurityRequest(headerInfo, request);
        }
    }

    protected String getContentType(RequestBody entity) {
        // Returns "" when there is no body; otherwise the body's media type as text.
        return (entity != null) ? entity.contentType().toString() : "";
    }

    /**
     * 计算 Secret Key 的哈希值
     */
    private String getSignatureHash(String contentType, String contentMd5,
                                    String date) {

        try {
			/* 依次更新摘要 */
            MessageDigest digest = MessageDigest.getInstance("SHA1");
            // Fed with no separators, in the order secret key, MD5, content type, date; changing
            // the order changes every signature. Example: secret "s", MD5 "m", type "" and date
            // "d" hash the bytes of "smd".
            digest.update(secretKey.getBytes(CHARSET));
            digest.update(contentMd5.getBytes(CHARSET));
            digest.update(contentType.getBytes(CHARSET));
            digest.update(date.getBytes(CHARSET));

            /* 获取十六进制哈希值密钥 */
            return Codec.byteArrayToHexString(digest.digest());
        } catch (NoSuchAlgorithmException e) {
            // Both checked failures become unchecked, so sign never goes on without a hash.
            throw new RuntimeException("sign error: no such algorithm.");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("sign error: unsupported encoding.");
        }
    }

    /**
     * 构造标准格式的日期字符串
     */
    public static String getGMTDateString(Date date) {
        // A new formatter is made per call, since SimpleDateFormat instances are not thread-safe.
        // The trailing space in the pattern plus the appended "GMT" give day name, day, month
        // abbreviation, year and time, then GMT.
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "EEE, dd MMM yyyy HH:mm:ss ", Locale.US);
        // Fixed to UTC whatever the device's time zone.
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        return dateFormat.format(date) + "GMT";
    }

    /**
     * 计算请求的 Content-MD5
     */
    public static String getContentMd5(RequestBody entity, String content) {
		/* 有请求体时计算请求体的 MD5 */
        if (null != entity) {
            // When there is no body, or it yields no bytes, the MD5 is taken over the second
            // argument instead; sign passes the request URI there.
            byte[] bytes;
            try {
                bytes = entityToByteArray(entity);
            } catch (Exception e) {
                // Any read failure, including a null content stream, aborts signing with an
                // unchecked exception.
                throw new RuntimeException(
                        "can not convert post entity to byte array");
            }

            if (null != bytes && bytes.length > 0) {
                return Codec.getMd5(bytes);
            }
        }

        try {
            return Codec.getMd5(content.getBytes(CHARSET));
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("get md5 error: unsupported encoding.");
        }
    }

    /**
     * 将 HTTP 请求实体转换为字节数组
     *
     * @param entity HTTP 请求实体
     * @return HTTP 请求实体对应的字节数组
     * @throws IOException 如果读流过程中发生 IO 相关异常则抛出
     */
    public static byte[] entityToByteArray(RequestBody entity) throws IOException {
        // Reads the whole body into memory in 1024-byte chunks. Both streams are closed even when
        // reading fails, and close errors are ignored.
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        InputStream content = null;

        try {
            content = entity.content();
            if (content == null) {
                throw new IOException("can not get entity content.");
            }

            byte[] buffer = new byte[1024];
            while (true) {
                int nRead = content.read(buffer);

                if (nRead == -1) {
                    /* 到达文件末尾 */
                    break;
                } else {
                    bos.write(buffer, 0, nRead);
                }
            }

            return bos.toByteArray();
        } finally {
            silentlyClose(content);
            silentlyClose(bos);
        }
    }

    public static void silentlyClose(Closeable closable) {
        if (closable != null) {
            try {
                closable.close();
            } catch (IOException e) {
                /* silently close */
            }
        }
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, so equal pairs have equal hashes.
        final int prime = 31;
        int result = 1;
        result = prime * result
                + ((accessId == null) ? 0 : accessId.hashCode());
        result = prime * result
                + ((secretKey == null) ? 0 : secretKey.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        // Ignores wpsSid, wpsSids and subclass fields, and getClass makes a subclass unequal to a
        // base instance with the same keys. Example: two SignCookie objects, both built with ""
        // and "", are equal whatever sessions they hold.
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        SignKeyPair other = (SignKeyPair) obj;
        if (accessId == null) {
            if (other.accessId != null)
                return false;
        } else if (!accessId.equals(other.accessId))
            return false;
        if (secretKey == null) {
            if (other.secretKey != null)
                return false;
        } else if (!secretKey.equals(other.secretKey))
            return false;
        return true;
    }

    /**
     * Keeps a char only when its low eight bits are non-zero. NUL is dropped, and so is any
     * character whose code ends in 00, such as U+0100 or U+4E00. A null input gives null.
     */
    private static String filterTerminator(String str) {
        if (str == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            if ((c | 0xFF00) != 0xFF00) {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Adapter that lets the AuthCertificateSign read the server name, method and URI and write
     * headers. addCookie appends to the Cookie header rather than replacing it.
     */
    private static class SignAuthRequest implements RequestSign {
        private final Request mRequest;
        private final String mUri;
        private final String mRequestMethod;

        private SignAuthRequest(Request request, String uri, String requestMethod) {
            mRequest = request;
            mUri = uri;
            mRequestMethod = requestMethod;
        }

        @Override
        public String getServerName() {
            return mRequest.getServiceIdentify();
        }

        @Override
        public void addHeader(String key, String value) {
            mRequest.addHeader(key, value);
        }

        @Override
        public void addCookie(String value) {
            mRequest.appendHeader("Cookie", value);
        }

        @Override
        public String getMethod() {
            return mRequestMethod;
        }

        @Override
        public String getUri() {
            try {
                return mUri;
            } catch (Exception e) {
                return null;
            }
        }
    }


    public String getAccessId() {
        return accessId;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public String getWpsSid() {
        return wpsSid;
    }

    public void setWpsSid(String wpsSid) {
        // Session calls this after building the pair from JSON, because the JSON constructor
        // leaves wpsSid null.
        this.wpsSid = wpsSid;
    }

    public void setWpsSids(String wpsSids) {
        this.wpsSids = wpsSids;
    }
}
