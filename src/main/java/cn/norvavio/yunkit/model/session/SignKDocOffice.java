/*
 * Cookie-based signing like SignCookie, except that the cookie and an x-wpsua header also carry
 * the app user agent, and an origin header is added. With a null session, only the KSO device
 * headers are set.
 */
package cn.norvavio.yunkit.model.session;

import cn.norvavio.http.Request;
import cn.norvavio.http.RequestBody;
import cn.norvavio.yunkit.YunConfig;
import cn.norvavio.yunkit.util.Util;

public class SignKDocOffice extends SignKeyPair {

    private final Session mSession;

    public SignKDocOffice(Session session) {
        super("", "");
        mSession = session;
    }

    @Override
    public void sign(Request request, RequestBody requestBody, String requestUri, String requestMethod) {
        signKso(request);

        if (mSession != null) {
            String csrfKey = Util.generateCsrfToken();
            // A true result from signAuth, or a null sid, leaves the wps_sid part empty; signAuth
            // runs in either case.
            String cookie = signAuth(request, requestUri, requestMethod) || mSession.getWpsSid() == null ? "" : "wps_sid=" + mSession.getWpsSid();
            String wpsua = "wpsua=" + YunConfig.instance().getContext().getUserAgent();
            // Example: sid "abc", token "t" and agent "UA" give "wps_sid=abc;csrf=t;wpsua=UA". The
            // same token is also sent in X-CSRFToken.
            request.appendHeader("Cookie", cookie + ";csrf=" + csrfKey + ";" + wpsua);
            request.appendHeader("X-CSRFToken", csrfKey);
            request.appendHeader("x-wpsua", YunConfig.instance().getContext().getUserAgent());
            request.appendHeader("origin", "www.kdocs.cn");
            removeWpssidCookie(request);
        }
    }
}
