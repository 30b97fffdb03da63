/*
 * Pairs an app with a user in two steps: createChannelId registers the device for the session's
 * user and returns a channel id, and appAuth then submits that channel id with the session's
 * wps_sid cookie to get an ssid back.
 */
package cn.norvavio.yunkit.api.account;

import cn.norvavio.yunkit.api.sign.AccountReqBuilder;
import cn.norvavio.yunkit.exception.YunException;
import cn.norvavio.yunkit.model.session.Session;

public class AccountAppAuthApi extends AccountBaseApi {

    public AccountAppAuthApi(String service) {
        super(service);
    }

    public String createChannelId(Session session, String deviceid, String devicename) throws
            YunException {
        AccountReqBuilder req = create(2);
        req.addPath("/api/appauth/id");
        req.addBody("userid", session.getUserId());
        req.addBody("pc_devid", deviceid);
        // The device name field is sent only when it is non-null and non-empty.
        if (devicename != null && !devicename.isEmpty()) {
            req.addBody("pc_devname", devicename);
        }
        return execute(req).optString("channel_id");
    }

    public String appAuth(Session session, String channelId) throws YunException {
        AccountReqBuilder req = create(2);
        req.addPath("/api/appauth/auth");
        req.addBody("channel_id", channelId);
        req.addHeader("Cookie", "wps_sid=" + session.getWpsSid());
        return execute(req).optString("ssid");
    }
}
