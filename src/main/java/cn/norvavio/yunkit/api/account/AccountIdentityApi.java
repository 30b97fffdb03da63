/*
 * Drives real-name identity checks against the account service: reading a user's identity state,
 * requesting an SMS code for a phone, and verifying phone, SMS code, ID number and name together.
 * Each call builds a signed request with an alias and a path and sends the user's sid in the
 * WPS-Sid header where one is needed. It then maps the JSON response onto the matching model with
 * fromJson.
 */
package cn.norvavio.yunkit.api.account;

import cn.norvavio.yunkit.api.sign.AccountReqBuilder;
import cn.norvavio.yunkit.api.sign.SignReqBuilder;
import cn.norvavio.yunkit.exception.YunException;
import cn.norvavio.yunkit.model.account.IdentitySMSCode;
import cn.norvavio.yunkit.model.account.IdentityState;
import cn.norvavio.yunkit.model.account.IdentityVerify;

/**
 * 实名认证
 */
public class AccountIdentityApi extends AccountBaseApi {

    public AccountIdentityApi() {
        this(null);
    }

    public AccountIdentityApi(String server) {
        super(server);
    }

    public IdentityState identityState(String userid) throws YunException {
        AccountReqBuilder req = create(0);
        req.addApiAlias("identityState");
        // The userid becomes a path segment, so for userid 42 the path is /api/42/identity.
        req.addPath("/api/").addPath(userid).addPath("/identity");
        return fromJson(IdentityState.class, execute(req));
    }

    /**
     * 获取实名认证短信验证码
     *
     * @param sid
     * @param userid
     * @param phone
     * @return
     * @throws YunException
     */
    public IdentitySMSCode identitySMSCode(String sid, String userid,
                                           String phone) throws YunException {
        SignReqBuilder req = create(2);
        req.addApiAlias("identitySMSCode");
        req.addPath("/p/identity/sms");
        req.addHeader("WPS-Sid", sid);
        // The user id travels in the body as _userid, while the sid goes in the header.
        req.addBody("_userid", userid);
        req.addBody("phone", phone);
        return fromJson(IdentitySMSCode.class, execute(req));
    }

    /**
     * 校验实名认证信息（手机、姓名、身份证号、验证码）
     *
     * @return
     * @throws YunException
     */
    public IdentityVerify identityVerify(String sid, String userid,
                                         String phone, String smscode,
                                         String idnumber, String name, String from) throws
            YunException {
        // Every argument is added to the body as given; the smscode is the one delivered to the
        // phone through identitySMSCode.
        AccountReqBuilder req = create(2);
        req.addApiAlias("identityVerify");
        req.addPath("/p/identity/verify");
        req.addHeader("WPS-Sid", sid);
        req.addBody("_userid", userid);
        req.addBody("phone", phone);
        req.addBody("smscode", smscode);
        req.addBody("idnumber", idnumber);
        req.addBody("name", name);
        req.addBody("from", from);
        return fromJson(IdentityVerify.class, execute(req));
    }
}
