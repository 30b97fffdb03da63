/*
 * An abstract account API of the oversea version, adding oauth calls on top of AccountBaseApi.
 * Subclasses supply the calls, and each call reports failure with YunException.
 */
package cn.norvavio.delegate.oversea;

import cn.norvavio.yunkit.api.account.AccountBaseApi;
import cn.norvavio.yunkit.exception.YunException;
import cn.norvavio.yunkit.model.account.AuthedUsers;
import cn.norvavio.yunkit.model.account.Passkey;
import cn.norvavio.yunkit.model.session.Session;

/**
 * Account calls of the oversea version; OverseaAccountApiImpl implements them.
 */
public abstract class OverseaAccountApi extends AccountBaseApi {
    protected OverseaAccountApi() {
    }

    /**
     * Hands the server to the AccountBaseApi constructor; the no-argument constructor calls the
     * base's no-argument one instead.
     */
    protected OverseaAccountApi(String server) {
        super(server);
    }

    public abstract Passkey oauthVerify(String oauthParam, String utype, String code, String ssid, String state,
                                        String redirectUri, String from) throws YunException;

    /**
     * A shorter variant without state, redirect URI or source, and it likewise gives a Passkey.
     */
    public abstract Passkey webOauthVerify(String oauthParam, String utype, String code, String ssid) throws YunException;

    public abstract AuthedUsers getAuthedUsers(String oauthParam, String target) throws YunException;

    public abstract Session oauthRegister(String oauthParam, String target) throws YunException;

    public abstract Passkey getPasskey(String oauthParam, String target) throws YunException;
}
