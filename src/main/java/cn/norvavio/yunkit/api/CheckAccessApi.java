/*
 * Sends two probe requests for a session, a profile fetch and a temporary-groups call, through a
 * local execute that parses the response and tells the request whether it succeeded or failed.
 * Both probes discard the parsed result, so callers only learn whether an exception was thrown.
 */
package cn.norvavio.yunkit.api;

import cn.norvavio.http.Request;
import cn.norvavio.http.Response;
import cn.norvavio.yunkit.api.sign.AccountReqBuilder;
import cn.norvavio.yunkit.api.sign.SignReqBuilder;
import cn.norvavio.yunkit.entry.EntryConfig;
import cn.norvavio.yunkit.exception.YunException;
import cn.norvavio.yunkit.exception.YunResultException;
import cn.norvavio.yunkit.log.YunLog;
import cn.norvavio.yunkit.model.session.Session;

import java.io.IOException;

import org.json.JSONObject;

public class CheckAccessApi {

    public static void checkProfile(Session session, String identify) throws YunException {
        AccountReqBuilder builder = new AccountReqBuilder(identify, 0);
        builder.addApiAlias("getV3MineProfile");
        builder.addPath("/api/v3/mine").addParameter("attrs", "profile");
        builder.addHeader("WPS-Sid", session.getWpsSid());
        execute(builder.buildRequest());
    }

    public static void checkTemporary(Session session, String identify) throws YunException {
        // An anonymous subclass fixes the service identify to "account".
        SignReqBuilder builder = new SignReqBuilder(identify, session.getKeyPair(), 0) {
            @Override
            protected String getServiceIdentify() {
                return "account";
            }
        };
        builder.addPath("/api/groups/temporary");
        // The host header is added only when a drive service is configured.
        if(EntryConfig.instance().driveService() != null) {
            builder.addHeader("host", EntryConfig.instance().driveService().host());
        }
        execute(builder.buildRequest());
    }

    private static JSONObject execute(Request request) throws YunException {
        try {
            Response response = request.execute();
            JSONObject result = ApiRequestResult.parseResponse(response);
            request.onSuccess();
            return result;
        } catch (IOException e) {
            try {
                // The converted exception passes through onException before being rethrown. It
                // carries the request's service identify, not the caller's identify.
                ApiRequestResult.parseIOException(e, request.getServiceIdentify());
            } catch (YunException yunE) {
                request.onException(yunE);
                throw yunE;
            }
        } catch (YunResultException e) {
            request.onException(e);
            // The body is left out of the dump only when the result is "InvalidAccessId", ignoring
            // case.
            boolean dumpBody = !"InvalidAccessId".equalsIgnoreCase(e.getResult());
            String msg = String
                    .format("[%s] error: [%s]\n dump:[%s]\n", e.getResult(), e.getMessage(),
                            request.dump(true, dumpBody));
            YunLog.getInstance().d("CheckAccessApi ------------ begin\n" + msg
                    + "CheckAccessApi ------------ end\n\n");
        }
        return null;
    }
}
