/*
 * Base for the account APIs: it decides which account server a request goes to and builds the
 * signed request builders that the subclasses fill in and execute. An account service from
 * EntryConfig, when present, takes priority over the server configured in YunConfig.
 */
package cn.norvavio.yunkit.api.account;

import cn.norvavio.yunkit.YunConfig;
import cn.norvavio.yunkit.api.ApiSignRequest;
import cn.norvavio.yunkit.api.sign.AccountReqBuilder;
import cn.norvavio.yunkit.entry.EntryConfig;
import cn.norvavio.yunkit.model.session.SignKeyPair;

public class AccountBaseApi extends ApiSignRequest {

    public AccountBaseApi() {
        this(null);
    }

    public AccountBaseApi(String server) {
        super(server);
    }

    @Override protected String getServer() {

        if (EntryConfig.instance().accountService() != null) {
            return EntryConfig.instance().accountService().url();
        } else {
            return YunConfig.instance().getAccountServer();
        }
    }

    protected AccountReqBuilder create(int type) {
        String server;
        AccountReqBuilder req;

        // With an entry service configured, the builder gets the service object itself rather than
        // its URL; otherwise it gets the URL from getServer. Either way the builder is linked back
        // to this API through setModule.
        if (EntryConfig.instance().accountService() != null) {
            req = new AccountReqBuilder(EntryConfig.instance().accountService(), type);
        } else {
            server = getServer();
            req = new AccountReqBuilder(server, type);
        }

        req.setModule(this);
        return req;
    }

    /**
     * Uses the given server as is, skipping both the entry-config lookup and setModule.
     */
    protected AccountReqBuilder create(String server, int type) {
        return new AccountReqBuilder(server, type);
    }

    protected AccountReqBuilder create(SignKeyPair keyPair, int type) {
        String server;
        AccountReqBuilder req;

        if (EntryConfig.instance().accountService() != null) {
            req = new AccountReqBuilder(EntryConfig.instance().accountService(), keyPair, type);
        } else {

            server = getServer();
            req = new AccountReqBuilder(server, keyPair, type);
        }

        req.setModule(this);
        return req;
    }

    /**
     * Builds a new pair on each call from YunConfig's current access id and secret key.
     */
    protected SignKeyPair getKeyPair() {
        return new SignKeyPair(YunConfig.instance().getAccessId(),
                YunConfig.instance().getSecretKey());
    }
}
