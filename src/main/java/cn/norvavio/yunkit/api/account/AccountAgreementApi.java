/*
 * Wraps the account service's agreement endpoints: fetching the latest agreement versions, signing
 * agreements for a user, and reading which ones the user has accepted. Each method builds a signed
 * request through the inherited create, tags it with an API alias and a path, adds optional fields
 * only when they are given, and runs it with execute. It then takes one field or model from the
 * response. The user is identified by the sid, sent either as a wps_sid cookie or as a WPS-Sid
 * header depending on the endpoint.
 */
package cn.norvavio.yunkit.api.account;

import cn.norvavio.yunkit.api.sign.SignReqBuilder;
import cn.norvavio.yunkit.exception.YunException;
import cn.norvavio.yunkit.model.account.Agreement;
import cn.norvavio.yunkit.model.account.Agreements;
import cn.norvavio.yunkit.util.Util;

import java.util.ArrayList;

/**
 * 协议中心
 */
public class AccountAgreementApi extends AccountBaseApi {

    public AccountAgreementApi() {
        this(null);
    }

    public AccountAgreementApi(String service) {
        super(service);
    }

    /**
     * 获取最新的协议版本
     *
     * @param names 协议名称，可为空
     * @return
     * @throws YunException
     */
    public ArrayList<Agreement> latestAgreement(String[] names) throws YunException {
        SignReqBuilder req = create(0);
        req.addApiAlias("latestAgreement");
        req.addPath("/api/agreement/latest");
        // A null or empty array leaves the names parameter off; otherwise the names are joined
        // with ',' into a single value.
        if (names != null && names.length != 0) {
            req.addParameter("names", Util.join(',', names));
        }
        return fromJson(Agreements.class, execute(req)).agreements;
    }

    /**
     * Passes an empty from, so a from field is still sent, only blank; calling the three-argument
     * form with null omits it.
     */
    public boolean userAgreement(String sid, String[] agreementids) throws YunException {
        return userAgreement(sid, agreementids, "");
    }

    /**
     * 用户对协议签约
     *
     * @param sid          用户的sid
     * @param agreementids 新版本的协议id数组
     * @param from         签约来源
     * @return
     */
    public boolean userAgreement(String sid, String[] agreementids, String from) throws
            YunException {
        SignReqBuilder req = create(2);
        req.addApiAlias("userAgreement");
        req.addPath("/api/user/agreement");
        req.addHeader("Cookie", "wps_sid=" + sid);
        if (agreementids != null && agreementids.length != 0) {
            req.addBodyByFormUrl("agreementids", Util.join(',', agreementids));
        }
        if (from != null) {
            req.addBodyByFormUrl("from", from);
        }
        // Returns true only when the response's result equals ok, ignoring case; any other or
        // missing result gives false.
        return "ok".equalsIgnoreCase(execute(req).optString("result"));
    }

    /**
     * 获取用户已签约的协议id
     *
     * @param sid
     * @param names
     * @return
     * @throws YunException
     */
    public String acceptedAgreement(String sid, String[] names) throws YunException {
        return acceptedAgreement(sid, names, "");
    }

    public String acceptedAgreement(String sid, String[] names, String from) throws
            YunException {
        SignReqBuilder req = create(0);
        req.addApiAlias("acceptedAgreement");
        req.addPath("/api/user/agreement/accepted");
        req.addHeader("WPS-Sid", sid);
        if (names != null && names.length != 0) {
            // The names array is sent under the agreementids query key; null or empty sends no
            // filter.
            req.addParameter("agreementids", Util.join(',', names));
        }
        if (from != null) {
            req.addParameter("from", from);
        }
        return execute(req).optString("accepted_ids");
    }
}
