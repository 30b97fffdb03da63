/*
 * Request builder for the "plussvr" service. It signs with a SignCookie built from the current
 * session, or from null when the session cannot be read.
 */
package cn.norvavio.yunkit.api.sign;

import cn.norvavio.yunkit.YunConfig;
import cn.norvavio.yunkit.model.session.Session;
import cn.norvavio.yunkit.model.session.SignCookie;

public class PlussvrReqBuilder extends SignReqBuilder {
    public PlussvrReqBuilder(String server, int requestType) {
        super(server, new SignCookie(getSession()), requestType);
    }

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
        return "plussvr";
    }
}
