/*
 * Wraps two read-only company endpoints under /api/v5/companies. Each method builds a signed
 * request from the session's V5 key pair, attaches the session's wps_sid as a Cookie header,
 * executes it and maps the JSON reply onto a model class.
 */
package cn.norvavio.yunkit.api.v5;

import cn.norvavio.yunkit.api.qing.QingBaseApi;
import cn.norvavio.yunkit.api.sign.SignReqBuilder;
import cn.norvavio.yunkit.exception.YunException;
import cn.norvavio.yunkit.model.session.Session;
import cn.norvavio.yunkit.model.v5.CompaniesInfo;
import cn.norvavio.yunkit.model.v5.CompaniesSpaces;

public class CompanyApi extends QingBaseApi {

    /**
     * 获取用户所有企业团队信息
     */
    public CompaniesInfo getcompaniesInfo(Session session) throws YunException {
        SignReqBuilder builder = createBuilder(getKeyPairV5(session), 0);
        builder.addApiAlias("getcompaniesInfo");
        builder.addPath("/api/v5/companies");
        builder.addHeader("Cookie", "wps_sid=" + session.getWpsSid());
        return fromJson(CompaniesInfo.class, execute(builder.buildRequest()));
    }


    public CompaniesSpaces getCompaniesSpaces(Session session) throws YunException {
        SignReqBuilder builder = createBuilder(getKeyPairV5(session), 0);
        builder.addApiAlias("getCompaniesSpaces");
        // The request has the same shape as getcompaniesInfo and differs only in alias, the
        // /spaces path and the CompaniesSpaces reply type, so a change to one usually belongs in
        // both.
        builder.addPath("/api/v5/companies/spaces");
        builder.addHeader("Cookie", "wps_sid=" + session.getWpsSid());
        return fromJson(CompaniesSpaces.class, execute(builder.buildRequest()));
    }
}
