/*
 * Handles sessions with the account service: probing the server, signing in with an encrypted
 * password, signing out, reading the last logout reason, listing connectors and checking whether a
 * sid is still valid. Most calls build a request through the inherited create helpers and execute
 * it. checkServerConnected and login also pass the ipRetry flag and a cancel token to execute. A
 * successful login stores the session's zone in EntryConfig and records the attempt's outcome and
 * start time as an event.
 */
package cn.norvavio.yunkit.api.account;

import cn.norvavio.yunkit.YunConfig;
import cn.norvavio.yunkit.api.sign.AccountNotSignReqBuilder;
import cn.norvavio.yunkit.api.sign.AccountReqBuilder;
import cn.norvavio.yunkit.api.sign.SignReqBuilder;
import cn.norvavio.yunkit.api.strategy.CancelRooter;
import cn.norvavio.yunkit.entry.EntryConfig;
import cn.norvavio.yunkit.event.YunEventRecord;
import cn.norvavio.yunkit.exception.YunException;
import cn.norvavio.yunkit.model.account.CheckSession;
import cn.norvavio.yunkit.model.session.Session;
import cn.norvavio.yunkit.util.Codec;
import cn.norvavio.yunkit.util.TextUtil;

public class AccountLoginApi extends AccountBaseApi {
    /**
     * Whether execute may retry by IP; the no-argument and server constructors set it to true, and
     * the boolean constructor sets it as given.
     */
    private boolean ipRetry;

    public AccountLoginApi() {
        this(null);
    }

    public AccountLoginApi(String server) {
        super(server);
        ipRetry = true;
    }

    public AccountLoginApi(boolean ipRetry) {
        this.ipRetry = ipRetry;
    }

    /**
     * 检查访问的账号服务器是否正常
     *
     * @return 服务器返回的 result
     */
    public String checkServerConnected() throws YunException {
        return checkServerConnected(CancelRooter.DEFAULT_ROOTER);
    }

    public String checkServerConnected(CancelRooter cancelToken) throws YunException {

        AccountReqBuilder req = create(0);
        req.addApiAlias("checkServerConnected");
        req.addPath("/api/server_ok");
        return execute(req, ipRetry, cancelToken).optString("result");
    }


    public Session login(String account, String password) throws YunException {
        return login(account, password, CancelRooter.DEFAULT_ROOTER);
    }

    public Session login(String account, String password, CancelRooter cancelToken) throws YunException {
        AccountReqBuilder req = create(2);
        req.addApiAlias("login");

        //Warning! Do not refactor
        //use req.getKeyPair instead of this.getKeyPair
        String encryptpass = Codec.encrypt(password, req.getKeyPair().getSecretKey());

        req.addPath("/api/signin");
        req.addBody("account", account);
        req.addBody("password", encryptpass);
        req.addBody("encrypt", true);
        // The start time is taken before the request so that the success or failure event covers
        // the whole call; only a YunException is recorded as a failure, and it is then rethrown.
        long start = System.currentTimeMillis();
        try {
            Session session = Session.fromJson(execute(req, ipRetry, cancelToken));
            EntryConfig.instance().setRegZone(session.getUzone());
            YunEventRecord.loginSuccess(false, start);
            return session;
        } catch (YunException e) {
            YunEventRecord.loginFail(false, start, e);
            throw e;
        }
    }


    /**
     * 登出
     *
     * @param sid
     * @throws YunException
     */
    public void loginOut(String sid) throws YunException {
        AccountReqBuilder req = create(3);
        req.addApiAlias("loginOut");

        //Warning! Do not refactor
        //use req.getKeyPair instead of this.getKeyPair
        String encryptpass = Codec.encrypt(sid, req.getKeyPair().getSecretKey());
        // A null encryption result becomes an empty segment, and newlines are removed because the
        // encrypted sid is placed directly in the URL path.
        if (encryptpass == null) {
            encryptpass = "";
        }
        encryptpass = encryptpass.replace("\n", "");
        req.addPath("/api/session/");
        req.addPath(encryptpass);
        execute(req);
    }

    /**
     * 获取最后一次登出的原因
     *
     * @param sid 未登出前 最后一个sid
     * @return
     */
    public String logoutReason(String sid) throws YunException {
        // Signs with a fresh key pair built from YunConfig's access id and secret key rather than
        // the builder's default; the cookie is added only for a non-empty sid.
        AccountReqBuilder req = create(getKeyPair(), 0);
        req.addApiAlias("logoutReason");
        req.addPath("/api/v3/session/logout/reason");
        if (!TextUtil.isEmpty(sid)) {
            req.addHeader("Cookie", "wps_sid=" + sid);
        }

        return execute(req).optString("logout_reason");
    }

    /**
     * 查询已接入的连接器
     *
     * @param base      服务器地址
     * @param sid       sid
     * @param extmapval 扩展查询参数的值， 可以为空“”
     * @return
     * @throws YunException
     */
    public String connectors(String base, String sid, String extmapval, String keyPair) throws
            YunException {
        // Sends to the caller's base server with AccountQueryApi.EMPTY_KEYPAIR and returns the
        // whole response as text rather than one field; for app version 1.0 the client-ver header
        // reads Android-1.0.
        SignReqBuilder req = new AccountNotSignReqBuilder(base, AccountQueryApi.EMPTY_KEYPAIR,
                0);
        String ver = "Android-" + YunConfig.instance().getContext().getAppVersion();
        String chan = "unknown";
        req.addPath("/api/v1/connectors");
        req.addHeader("Cookie", "wps_sid=" + sid);
        req.addHeader("client-ver", ver);
        req.addHeader("client-chan", chan);
        req.addHeader("Cookie", "wps_sid=" + sid);
        req.addHeader("Client-Type", "mobile");
        req.addParameter("protocol", extmapval);
        return execute(req).toString();
    }

    /**
     * 检查sid是否有效
     *
     * @param sid
     * @return CheckSession
     * @throws YunException
     */
    public CheckSession checkSession(String sid) throws YunException {
        try {
            // Resolves the UNKNOWN serving of the account entry service; any failure here or in
            // the request, including a missing entry, is wrapped in a YunException.
            String url = EntryConfig.instance().getEntryService("account")
                    .getServings().get("UNKNOWN").url();

            AccountReqBuilder req = create(url, 2);
            req.addApiAlias("checkSession");
            req.addPath("/p/auth/check");
            req.addBody("with_comes_from", false);
            req.addHeader("Cookie", "wps_sid=" + sid);
            return fromJson(CheckSession.class, execute(req));
        } catch (Exception e) {
            throw new YunException(e);
        }
    }
}
