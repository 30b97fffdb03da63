/*
 * Implements the oversea account API's OAuth calls against the account server: verifying a
 * third-party login, listing users tied to it, registering an account, and fetching a passkey.
 * oauthVerify, webOauthVerify and getPasskey choose their server the same way. In the oversea
 * version with no oauthParam they use the account entry service's UNKNOWN serving, and otherwise
 * they use create's default. Replies are parsed into Passkey, AuthedUsers or Session, and every
 * call except getPasskey passes the ipRetry flag to execute.
 */
package cn.norvavio.yunkit.api.account;

import cn.norvavio.delegate.oversea.OverseaAccountApi;
import cn.norvavio.yunkit.YunConfig;
import cn.norvavio.yunkit.api.sign.AccountReqBuilder;
import cn.norvavio.yunkit.entry.EntryConfig;
import cn.norvavio.yunkit.exception.YunException;
import cn.norvavio.yunkit.model.account.AuthedUsers;
import cn.norvavio.yunkit.model.account.Passkey;
import cn.norvavio.yunkit.model.session.Session;
import cn.norvavio.yunkit.util.TextUtil;

import org.json.JSONException;
import org.json.JSONObject;

class OverseaAccountApiImpl extends OverseaAccountApi {

    /**
     * Never changed in this class, so each call that passes it sends false to execute.
     */
    private boolean ipRetry = false;

    protected OverseaAccountApiImpl() {
    }

    protected OverseaAccountApiImpl(String server) {
        super(server);
    }

    @Override
    public Passkey oauthVerify(String oauthParam, String utype, String code, String ssid, String state, String redirectUri, String from) throws YunException {
        AccountReqBuilder request;
        // With no oauthParam in the oversea version, the server comes from the entry config's
        // UNKNOWN serving. Any failure in that lookup, including a missing service or serving, is
        // rethrown as YunException.
        if (YunConfig.instance().isOverseaVersion() && TextUtil.isEmpty(oauthParam)) {
            try {
                String server = EntryConfig.instance().getEntryService("account").
                        getServings().get("UNKNOWN").url();
                request = create(server, 2);
            } catch (Exception e) {
                throw new YunException(e);
            }

        } else {
            request = create(2);
        }
        request.addApiAlias("oauthVerify");
        request.addPath("/api/v3/app/oauth/verify");
        // The body keys differ from the argument names: oauthParam is sent as ssid, code as
        // access_token, ssid as thirdid, state as mac_key and redirectUri as app_id. Only utype
        // and access_token are always sent.
        if (!TextUtil.isEmpty(oauthParam)) request.addBody("ssid", oauthParam);
        request.addBody("utype", utype);
        request.addBody("access_token", code);
        if (!TextUtil.isEmpty(ssid)) request.addBody("thirdid", ssid);
        if (!TextUtil.isEmpty(state)) request.addBody("mac_key", state);
        if (!TextUtil.isEmpty(redirectUri)) request.addBody("app_id", redirectUri);
        if (!TextUtil.isEmpty(from)) request.addBody("from", from);
        JSONObject object = execute(request, ipRetry);
        return Passkey.fromJsonObject(object);
    }

    @Override
    public Passkey webOauthVerify(String oauthParam, String utype, String code, String ssid) throws YunException {
        AccountReqBuilder request;
        if (YunConfig.instance().isOverseaVersion() && TextUtil.isEmpty(oauthParam)) {
            try {
                String server = EntryConfig.instance().getEntryService("account").
                        getServings().get("UNKNOWN").url();
                request = create(server, 2);
            } catch (Exception e) {
                throw new YunException(e);
            }

        } else {
            request = create(2);
        }
        request.addApiAlias("webOauthVerify");
        request.addPath("/api/v3/oauth/verify");
        if (!TextUtil.isEmpty(oauthParam)) request.addBody("ssid", oauthParam);
        request.addBody("utype", utype);
        request.addBody("state", code);
        if (!TextUtil.isEmpty(ssid)) request.addBody("token", ssid);
        request.addBody("verifytype", "oauth_bind");
        JSONObject object = execute(request, ipRetry);
        return Passkey.fromJsonObject(object);
    }

    @Override
    public AuthedUsers getAuthedUsers(String oauthParam, String target) throws YunException {
        // Always uses the default server; target, when given, becomes the country query parameter.
        AccountReqBuilder request = create(0);
        request.addApiAlias("getAuthedUsers");
        request.addPath("/api/v3/authed/users/");
        request.addParameter("ssid", oauthParam);
        if (!TextUtil.isEmpty(target)) {
            request.addParameter("country", target);
        }

        JSONObject object = execute(request, ipRetry);

        AuthedUsers users;
        try {
            users = AuthedUsers.fromJsonObject(object);
        } catch (JSONException e) {
            throw new YunException(e);
        }
        return users;

    }

    @Override
    public Session oauthRegister(String oauthParam, String target) throws YunException {
        // oauthParam is always sent as ssid and target is added as country only when non-empty;
        // the reply is parsed into a full Session.
        AccountReqBuilder request = create(2);
        request.addApiAlias("oauthRegister");
        request.addPath("/api/v3/app/oauth/register");
        request.addBody("ssid", oauthParam);
        if (!TextUtil.isEmpty(target)) {
            request.addBody("country", target);
        }

        JSONObject object = execute(request, ipRetry);
        Session session = Session.fromJson(object);
        return session;
    }

    @Override
    public Passkey getPasskey(String oauthParam, String target) throws YunException {
        AccountReqBuilder request;
        if (YunConfig.instance().isOverseaVersion() && TextUtil.isEmpty(oauthParam)) {
            try {
                String server = EntryConfig.instance().getEntryService("account").
                        getServings().get("UNKNOWN").url();
                request = create(server, 0);
            } catch (Exception e) {
                throw new YunException(e);
            }

        } else {
            request = create(0);
        }
        request.addPath("/api/v3/passkey");
        request.addParameter("ssid", oauthParam);
        if (!TextUtil.isEmpty(target)) request.addParameter("account", target);
        JSONObject object = execute(request);
        return Passkey.fromJsonObject(object);
    }
}
