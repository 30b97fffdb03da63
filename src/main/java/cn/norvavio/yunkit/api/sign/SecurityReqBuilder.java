/*
 * Request builder for the "securitydoc" service. Signing is done by the nested SecurityKeyPair. It
 * adds the client version header, then either an auth signature or a wps_sid cookie. For requests
 * marked for security signing it also adds an encrypted Sec-Sign header. Cookies given through
 * addCookies are written to a "cookie" header in build, before the parent class signs.
 */
package cn.norvavio.yunkit.api.sign;

import cn.norvavio.http.Request;
import cn.norvavio.http.RequestBody;
import cn.norvavio.yunkit.YunConfig;
import cn.norvavio.yunkit.exception.YunException;
import cn.norvavio.yunkit.model.session.Session;
import cn.norvavio.yunkit.model.session.SignKeyPair;
import cn.norvavio.yunkit.util.Base64;
import cn.norvavio.yunkit.util.Codec;
import cn.norvavio.yunkit.util.RSA;
import cn.norvavio.yunkit.util.TextUtil;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

public class SecurityReqBuilder extends SignReqBuilder {
    /**
     * Fixed 32 bytes used as the body digest in Sec-Sign when the request has no body.
     */
    private static final byte[] emptyBytes = new byte[]{
            48, 48, 48, 48, 48, 48, 48, 48,
            48, 48, 48, 48, 48, 48, 48, 48,
            48, 48, 48, 48, 48, 48, 48, 48,
            48, 48, 48, 48, 48, 48, 48, 48
    };
    public final Map<String, String> cookies = new HashMap<>();

    /**
     * This form always requires auth, because it uses the no-argument SecurityKeyPair, and it lets
     * the caller turn on chunked output.
     */
    public SecurityReqBuilder(String server, int requestType, boolean enableChunkedOut) {
        super(server, new SecurityKeyPair(), requestType, enableChunkedOut);
        addHeader("Client-Type", "mobile");
    }

    public SecurityReqBuilder(String server, boolean needAuth, int requestType) {
        super(server, new SecurityKeyPair(needAuth), requestType);
        addHeader("Client-Type", "mobile");
    }

    public SecurityReqBuilder(String server, int requestType) {
        this(server, true, requestType);
    }

    public void addCookies(String key, String value) {
        cookies.put(key, value);
    }

    @Override
    protected Request build(RequestBody body) throws YunException {
        buildCookies();
        return super.build(body);
    }

    /**
     * Cookies are joined as "key=value;" for each entry, in HashMap order; an empty map adds no
     * header.
     */
    private void buildCookies() {
        if (!cookies.isEmpty()) {
            StringBuilder builder = new StringBuilder();
            for (String key : cookies.keySet()) {
                builder.append(key).append("=").append(cookies.get(key)).append(";");
            }
            addHeader("cookie", builder.toString());
        }
    }

    @Override
    protected String getServiceIdentify() {
        return "securitydoc";
    }

    /**
     * Key pair with empty keys whose sign method does the service-specific signing; mNeedAuth
     * decides whether session auth is attached.
     */
    protected static class SecurityKeyPair extends SignKeyPair {
        private final boolean mNeedAuth;

        SecurityKeyPair() {
            this(true);
        }

        SecurityKeyPair(boolean needAuth) {
            super("", "");
            this.mNeedAuth = needAuth;
        }

        @Override
        public void sign(Request request, RequestBody body, String path, String method) {

            signKso(request);
            if (YunConfig.instance() != null && YunConfig.instance().getContext() != null) {
                request.addHeader("X-WPS-Client-Version", "Android-" + YunConfig.instance().getContext().getAppVersion());
            }

            // Auth is attached only when it is needed and a session exists. When signAuth returns
            // false, a "wps_sid=" cookie is appended. When it returns true, an empty string is
            // appended to Cookie.
            if (mNeedAuth && (YunConfig.instance() != null && YunConfig.instance().getContext() != null)) {
                Session session = YunConfig.instance().getContext().getSession();
                if (session != null) {
                    String cookie = "";
                    boolean sign = signAuth(request, path, method);
                    if (!sign) {
                        cookie = "wps_sid=" + session.getWpsSid();
                    }
                    request.appendHeader("Cookie", cookie);
                    removeWpssidCookie(request);
                }
            }

            // Builds Sec-Sign as follows. A random 16-character key is stored on the request and
            // followed by the body digest. This is AES-CBC encrypted with the first 16 characters
            // of the path's MD5 as key, then Base64-encoded, RSA-encrypted with the configured
            // public key and Base64-encoded again.
            if (request.isSecuritySign()) {
                String securitySignKey = TextUtil.getRandomStr(16);
                request.setSecuritySignKey(securitySignKey);

                try {
                    // The identity check works because signature() swaps a null body for the
                    // shared EMPTY_BODY, so requests without a body take the fixed-bytes branch.
                    String bodyMd5 = (body == EMPTY_BODY) ?
                            new String(emptyBytes, Charset.forName("utf-8")) :
                            SignKeyPair.getContentMd5(body, path);

                    String content = securitySignKey + bodyMd5;
                    String md5Str = Codec.getMd5(path);
                    String aesKey = md5Str.substring(0, 16);
                    byte[] aesEncrypt = Codec.encryptToAES_CBC_PKCS5Padding(content, aesKey.getBytes("utf-8"));

                    String base64Str = new String(Base64.encode(aesEncrypt, 2), "utf-8");
                    byte[] base64Utf8Bytes = base64Str.getBytes("UTF-8");

                    byte[] rsaMd5BodyBytes = RSA.encryptPublicKey(base64Utf8Bytes, YunConfig.instance().securityDocRSAPubKey);
                    request.addHeader("Sec-Sign", new String(Base64.encode(rsaMd5BodyBytes, 2), "utf-8"));
                } catch (Exception e) {
                    // On any failure the error is only printed, and the request goes out without
                    // Sec-Sign.
                    e.printStackTrace();
                }
            }

        }
    }
}
