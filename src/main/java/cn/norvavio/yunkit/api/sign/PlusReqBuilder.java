/*
 * Request builder for the "plus" service. It signs requests with a SignCookie built from the
 * current session, taking the server either as a URL or from an EntryService.
 */
package cn.norvavio.yunkit.api.sign;

import cn.norvavio.yunkit.YunConfig;
import cn.norvavio.yunkit.entry.EntryService;
import cn.norvavio.yunkit.model.session.Session;
import cn.norvavio.yunkit.model.session.SignCookie;

public class PlusReqBuilder extends SignReqBuilder {
    public PlusReqBuilder(String server, int requestType) {
        super(server, new SignCookie(getSession()), requestType);
    }

    public PlusReqBuilder(EntryService entryService, int requestType) {
        super(entryService, new SignCookie(getSession()), requestType);
    }

    /**
     * Any exception while reading the session is swallowed and the SignCookie gets null instead.
     */
    private static Session getSession() {
        Session session = null;
        try {
            session = YunConfig.instance().getContext().getSession();
        } catch (Exception ignored) {
            //ignore
        }
        return session;
    }

    @Override
    protected String getServiceIdentify() {
        return "plus";
    }

}
