/*
 * Reads and writes per-user config entries on the card service. Each method builds a signed
 * request with createBuilder, sets alias, path and inputs, then parses the executed JSON reply
 * into a model type. getUserConfig uses request type 0 and sends the key as a parameter, while
 * setUserConfig uses type 2 and sends key and value in the body.
 */
package cn.norvavio.yunkit.api.card;

import cn.norvavio.yunkit.YunConfig;
import cn.norvavio.yunkit.api.sign.SignReqBuilder;
import cn.norvavio.yunkit.exception.YunException;
import cn.norvavio.yunkit.model.card.Result;
import cn.norvavio.yunkit.model.card.UserConfig;
import cn.norvavio.yunkit.model.session.Session;

public class CardApi extends CardBaseApi {
    public CardApi() {
    }

    public CardApi(String server) {
        super(server);
    }


    public UserConfig getUserConfig(Session session, String key) throws YunException {
        SignReqBuilder builder = createBuilder(0);
        builder.addApiAlias("getUserConfig");
        builder.addPath("/kd/api/user/config");
        builder.addParameter("key", key);
        // Only wps_sid is sent as a cookie, so a null session fails here with a
        // NullPointerException before any request goes out.
        builder.addHeader("Cookie", "wps_sid="+session.getWpsSid());
        return fromJson(UserConfig.class, execute(builder));
    }

    public Result setUserConfig(Session session,String key, String value) throws YunException {
        SignReqBuilder builder = createBuilder(2);
        builder.addApiAlias("setUserConfig");
        builder.addPath("/kd/api/user/config");
        builder.addBody("key", key).addBody("value", value);
        // the platform value serves as the CSRF token in both header and cookie
        String token = YunConfig.instance().getContext().getPlatform();
        builder.addHeader("X-CSRFToken", token);
        // Both cookies share one Cookie header, separated by "; ".
        builder.addHeader("Cookie", "csrf="+token+"; wps_sid="+session.getWpsSid());
        return fromJson(Result.class, execute(builder));
    }
}
