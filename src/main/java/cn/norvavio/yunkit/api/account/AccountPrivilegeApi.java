/*
 * Fetches the user's cloud privileges: a signed request to /api/vas/privileges carries the
 * session's wps_sid as a cookie, and CloudPrivileges.fromJson turns the response into the result.
 */
package cn.norvavio.yunkit.api.account;

import cn.norvavio.yunkit.api.sign.AccountReqBuilder;
import cn.norvavio.yunkit.exception.YunException;
import cn.norvavio.yunkit.model.account.CloudPrivileges;
import cn.norvavio.yunkit.model.session.Session;

public class AccountPrivilegeApi extends AccountBaseApi {

    public AccountPrivilegeApi() {
        this(null);
    }

    public AccountPrivilegeApi(String server) {
        super(server);
    }

    /**
     * 获取用户的权益信息；
     *
     * @param session 用户会话
     * @return 用户权益信息
     * @throws YunException YunException
     */
    public CloudPrivileges getUserCloudPriviletes(Session session) throws YunException {
        AccountReqBuilder req = create(0);

        req.addApiAlias("getUserCloudPriviletes");
        req.addPath("/api/vas/privileges");
        // The session must be non-null, since its wps_sid is read to build the cookie.
        req.addHeader("Cookie", "wps_sid=" + session.getWpsSid());
        return CloudPrivileges.fromJson(execute(req));
    }
}
