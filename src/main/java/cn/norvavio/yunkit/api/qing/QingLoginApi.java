/*
 * Handles the login-related calls: a reachability check, QR-code login, logout, fetching a sid
 * value, and reading the company encrypted settings. shakeServer and the host overload of
 * getSettings sign with the fixed AccountReqBuilder.KEY_PAIR against a given host. loginByQrcode
 * signs with a client key pair, so it can run before any session exists. The rest sign with the
 * session's key pair. getSettings also needs the session's sid value, which getWpsSid only returns
 * and does not store.
 */
package cn.norvavio.yunkit.api.qing;

import cn.norvavio.yunkit.api.sign.AccountReqBuilder;
import cn.norvavio.yunkit.api.sign.SignReqBuilder;
import cn.norvavio.yunkit.exception.YunException;
import cn.norvavio.yunkit.model.qing.QrLoginInfo;
import cn.norvavio.yunkit.model.session.Session;
import cn.norvavio.yunkit.model.session.SignKeyPair;
import cn.norvavio.yunkit.util.TextUtil;

import java.net.URI;
import java.util.Map;

import org.json.JSONObject;

public class QingLoginApi extends QingBaseApi {

    public void shakeServer(String host) throws YunException {
        // Signs with the fixed account key pair against the given host, so no session is needed.
        // The reply is discarded, and only a thrown YunException signals failure.
        SignReqBuilder builder = createBuilder(host, AccountReqBuilder.KEY_PAIR, 0);
        builder.addApiAlias("shakeServer");
        builder.addPath("/api/time");
        execute(builder.buildRequest());
    }

    /**
     * 扫描二维码登录
     *
     * only login, DO NOT perform anything else!
     *
     * @param client_keypair
     * @param qr_code
     * @return login info
     * @throws YunException
     */
    public QrLoginInfo loginByQrcode(SignKeyPair client_keypair, String qr_code) throws YunException {
        // Uses the caller's key pair instead of a session, because no session exists before login
        // completes.
        SignReqBuilder builder = createBuilder(client_keypair, 2);
        builder.addApiAlias("loginByQrcode");
        builder.addPath("/api/auth/qrcode_login");
        // URI.create throws IllegalArgumentException for a malformed code. Each key and value that
        // TextUtil.parseQueryString returns for the decoded query becomes a body field of the same
        // name.
        for (Map.Entry<String, String> entry : TextUtil.parseQueryString(URI.create(qr_code).getQuery()).entrySet()) {
            builder.addBody(entry.getKey(), entry.getValue());
        }
        return fromJson(QrLoginInfo.class, execute(builder.buildRequest()));
    }

    public void logout(Session session) throws YunException {
        SignReqBuilder builder = createBuilder(session.getKeyPair(), 3);
        builder.addApiAlias("logout");
        builder.addPath("/api/users/logout");

        execute(builder.buildRequest());
    }

    public String getWpsSid(Session session) throws YunException {
        SignReqBuilder builder = createBuilder(session.getKeyPair(), 2);
        builder.addApiAlias("getWpsSid");
        builder.addPath("/api/users/auth/sso");

        JSONObject json = execute(builder.buildRequest());
        // Returns "" when the reply has no wps_sid.
        return json.optString("wps_sid");
    }

    /**
     * 获取企业加密设置
     *
     * @param session
     * @return
     * @throws YunException
     */
    public String getSettings(Session session) throws YunException {
        SignReqBuilder builder = createBuilder(session.getKeyPair(), 0);
        builder.addPath("/portal/v1/companies/encrypted_settings");
        // The cookie value is read from session.getWpsSid(), so it must already be set on the
        // session before this call.
        builder.addHeader("Cookie", "wps_sid=" + session.getWpsSid());
        JSONObject json = execute(builder.buildRequest());
        return json.optString("settings");
    }

    /**
     * 获取企业加密设置
     *
     * @param host
     * @param session
     * @return
     * @throws YunException
     */
    public String getSettings(String host, Session session) throws YunException {
        // Same request as the overload above, but signed with the fixed account key pair against
        // an explicit host; only the cookie comes from the session.
        SignReqBuilder builder = createBuilder(host, AccountReqBuilder.KEY_PAIR, 0);
        builder.addPath("/portal/v1/companies/encrypted_settings");
        builder.addHeader("Cookie", "wps_sid=" + session.getWpsSid());
        JSONObject json = execute(builder.buildRequest());
        return json.optString("settings");
    }
}
