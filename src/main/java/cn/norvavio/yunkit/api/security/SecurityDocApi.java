/*
 * Builds requests to the online security server for protected documents and turns the replies into
 * model objects. Each public method creates a fresh SecurityReqBuilder against getServer(), adds a
 * path, query parameters or body fields, and a wps_sid cookie. It then sends the built Request
 * through the inherited execute, execute2 or run, and maps the JSONObject with fromJson or a
 * model's own parser. The class keeps no per-call state, so calls can be made in any order.
 * Replies come back through the overridden parseResponse, which gives the /ping path its own
 * status check and leaves all other paths to the parent class.
 */
package cn.norvavio.yunkit.api.security;

import cn.norvavio.http.Request;
import cn.norvavio.http.Response;
import cn.norvavio.yunkit.YunConfig;
import cn.norvavio.yunkit.api.ApiSignRequest;
import cn.norvavio.yunkit.api.sign.SecurityReqBuilder;
import cn.norvavio.yunkit.exception.YunException;
import cn.norvavio.yunkit.exception.YunJsonException;
import cn.norvavio.yunkit.model.company.PlainWatermark;
import cn.norvavio.yunkit.model.company.PlainWatermarkNew;
import cn.norvavio.yunkit.model.security.CheckOptParam;
import cn.norvavio.yunkit.model.security.CheckOptResult;
import cn.norvavio.yunkit.model.security.DocDataInfo;
import cn.norvavio.yunkit.model.security.InquireOptParam;
import cn.norvavio.yunkit.model.security.SecResp;
import cn.norvavio.yunkit.model.security.SecurityCreateDocInfo;
import cn.norvavio.yunkit.model.security.SecurityFileActCtl;
import cn.norvavio.yunkit.model.security.SecurityFileRight;
import cn.norvavio.yunkit.model.security.SecurityLog;
import cn.norvavio.yunkit.model.security.SecurityOfflineDocs;
import cn.norvavio.yunkit.model.security.SecurityReadDocInfo;
import cn.norvavio.yunkit.model.security.SecurityRequestParams;
import cn.norvavio.yunkit.model.security.SecurityRight;
import cn.norvavio.yunkit.model.security.SecurityUpdateDocInfo;
import cn.norvavio.yunkit.model.security.SecurityUsersInfo;
import cn.norvavio.yunkit.model.security.SecurityVersions;
import cn.norvavio.yunkit.model.security.SecurityVersionsGet;
import cn.norvavio.yunkit.util.TextUtil;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SecurityDocApi extends ApiSignRequest {
    /**
     * Version segment for the "/api/<ver>/..." paths. The V3 methods hard-code "/api/v3" and do
     * not read this field.
     */
    private static final String API_VER = "v4";

    /**
     * For the ping path only the HTTP status matters. A 200 or 204 ends the check, and null is
     * returned without reading a body, so ping() gets no JSON back. Any other status raises "ping
     * fail". Every other path is handled by the parent's JSON parsing.
     */
    @Override
    protected JSONObject parseResponse(Response resp, String url) throws YunException {
        boolean isPing;
        try {
            isPing = "/ping".equals(new URL(url).getPath());
        } catch (MalformedURLException e) {
            // A url that cannot be parsed is reported as a YunException, so the caller sees one
            // exception type for every failure here.
            throw new YunException("invalid ping url");
        }
        if (isPing) {
            int code = resp.getHttpCode();
            if (code != 200 && code != 204) throw new YunException("ping fail");
            return null;
        }

        return super.parseResponse(resp, url);
    }

    @Override
    protected String getServer() {
        // The server is read from the YunConfig singleton on every call, so a change to that
        // setting affects the next request built.
        return YunConfig.instance().getOnlineSecurityServer();
    }

    public SecurityUsersInfo userInfo(String wpsSid, String userId) throws YunException {
        // Calls that send no body pass 0 to the builder. The calls below that add body fields pass
        // 2, and setOfflinePasswd passes 1.
        SecurityReqBuilder builder = new SecurityReqBuilder(getServer(), 0);
        builder.addPath("/api/" + API_VER + "/users/" + userId + "/info");
        builder.addCookies("wps_sid", wpsSid);
        return fromJson(SecurityUsersInfo.class, execute(builder.buildRequest()));
    }

    public SecResp getEncryptorInformation(String userId, String wpsSid) throws YunException {
        SecurityReqBuilder builder = new SecurityReqBuilder(getServer(), 0);
        builder.addPath("/api/" + API_VER + "/share/" + userId + "/docinfo");
        builder.addCookies("wps_sid", wpsSid);
        return fromJson(SecResp.class, execute(builder.buildRequest()));
    }

    public SecurityVersions versions(String wpsSid) throws YunException {
        SecurityReqBuilder builder = new SecurityReqBuilder(getServer(), 0);
        builder.addApiAlias("versions");
        builder.addPath("/versions");
        builder.addCookies("wps_sid", wpsSid);
        // Same request as versionsNew, but only the versions field of the parsed wrapper is
        // returned.
        return fromJson(SecurityVersionsGet.class, execute(builder.buildRequest())).versions;
    }

    public SecurityVersionsGet versionsNew(String wpsSid) throws YunException {
        SecurityReqBuilder builder = new SecurityReqBuilder(getServer(), 0);
        builder.addApiAlias("versions");
        builder.addPath("/versions");
        builder.addCookies("wps_sid", wpsSid);
        return fromJson(SecurityVersionsGet.class, execute(builder.buildRequest()));
    }

    public PlainWatermark plainWatermark(String wpsSid) throws YunException {
        SecurityReqBuilder builder = new SecurityReqBuilder(getServer(), 0);
        builder.addApiAlias("watermark");
        builder.addPath("/api/" + API_VER + "/plainwatermark");
        builder.addCookies("wps_sid", wpsSid);
        return fromJson(PlainWatermark.class, execute(builder.buildRequest()));
    }

    /**
     * The docMBGUID argument is not added to the request. Only version, group_id and company_id
     * are sent as query parameters.
     */
    public PlainWatermarkNew plainWatermarkNew(String wpsSid, String version, String groupId,
                                               String companyId, String docMBGUID) throws YunException {
        SecurityReqBuilder builder = new SecurityReqBuilder(getServer(), 0);
        builder.addApiAlias("watermark");
        builder.addPath("/api/" + API_VER + "/plainwatermark");
        builder.addCookies("wps_sid", wpsSid);
        builder.addParameter("version", version);
        builder.addParameter("group_id", groupId);
        builder.addParameter("company_id", companyId);
        return fromJson(PlainWatermarkNew.class, execute(builder.buildRequest()));
    }

    /**
     * Same as the five-argument overload, plus a source query parameter.
     */
    public PlainWatermarkNew plainWatermarkNew(String wpsSid, String version, String groupId,
                                               String companyId, String docMBGUID, String source) throws YunException {
        SecurityReqBuilder builder = new SecurityReqBuilder(getServer(), 0);
        builder.addApiAlias("watermark");
        builder.addPath("/api/" + API_VER + "/plainwatermark");
        builder.addCookies("wps_sid", wpsSid);
        builder.addParameter("version", version);
        builder.addParameter("group_id", groupId);
        builder.addParameter("company_id", companyId);
        builder.addParameter("source", source);
        return fromJson(PlainWatermarkNew.class, execute(builder.buildRequest()));
    }

    /**
     * This overload maps the reply with plain fromJson. The longer readDoc overloads use execute2
     * and SecurityReadDocInfo.fromResponse instead.
     */
    public SecurityReadDocInfo readDoc(String wpsSid, String docGuid, String docSign, String docEncData) throws YunException {
        SecurityReqBuilder builder = new SecurityReqBuilder(getServer(), 2);
        builder.addApiAlias("readDoc");
        // addPath calls append in order, so these two lines and the next one give
        // "/api/v4/doc/open".
        builder.addPath("/api/").addPath(API_VER);
        builder.addPath("/doc/open");
        builder.addCookies("wps_sid", wpsSid);
        builder.addBody("docguid", docGuid);
        builder.addBody("docsign", docSign);
        builder.addBody("docencdata", docEncData);
        return fromJson(SecurityReadDocInfo.class, execute(builder.buildRequest()));
    }

    /**
     * Unlike readDocV3, this overload adds offlinedocencdata and docname to the body even when
     * they are null.
     */
    public SecurityReadDocInfo readDoc(String wpsSid, String docGuid, String docSign, String docEncData, String offlineDocEncData, String docName) throws YunException {
        SecurityReqBuilder builder = new SecurityReqBuilder(getServer(), 2);
        builder.addApiAlias("readDoc");
        builder.addPath("/api/").addPath(API_VER);
        builder.addPath("/doc/open");
        builder.addCookies("wps_sid", wpsSid);
        builder.addBody("docguid", docGuid);
        builder.addBody("docsign", docSign);
        builder.addBody("docencdata", docEncData);
        builder.addBody("offlinedocencdata", offlineDocEncData);
        builder.addBody("docname", docName);
        // The Request is kept in a variable because its security sign key is needed after
        // execution. fromResponse decodes the reply with the key of this same Request object, so
        // the key and the reply must come from one request.
        Request request = builder.buildRequest();
        return SecurityReadDocInfo.fromResponse(execute2(request), request.getSecuritySignKey());
    }

    /**
     * All body fields come from params, and none is skipped when null. The flag and level values
     * go through the same addBody calls as the strings.
     */
    public SecurityReadDocInfo readDoc(String wpsSid, SecurityRequestParams params) throws YunException {
        SecurityReqBuilder builder = new SecurityReqBuilder(getServer(), 2);
        builder.addApiAlias("readDoc");
        builder.addPath("/api/").addPath(API_VER);
        builder.addPath("/doc/open");
        builder.addCookies("wps_sid", wpsSid);
        builder.addBody("docguid", params.getDocGuid());
        builder.addBody("docsign", params.getDocSign());
        builder.addBody("extdatasign", params.getExtDataSign());
        builder.addBody("docencdata", params.getDocEncdata());
        builder.addBody("offlinedocencdata", params.getOfflineDocEncdata());
        builder.addBody("docname", params.getDocName());
        builder.addBody("need_rights_count", params.isNeedRightsCount());
        builder.addBody("ignore_open_log", params.isIgnoreOpenLog());
        builder.addBody("decrypt_method", params.getDecryptMethod());
        builder.addBody("mac_addr", params.getMacAddr());
        builder.addBody("check_trusted_host", params.isTrustedHost());
        builder.addBody("docmbguid", params.getDocMbGuid());
        builder.addBody("docmbstatus", params.getDocMbStatus());
        builder.addBody("docmblevel", params.getDocMbLevel());
        Request request = builder.buildRequest();
        return SecurityReadDocInfo.fromResponse(execute2(request), request.getSecuritySignKey());
    }

    /**
     * Uses the fixed v3 path and sends the enablegrprights flag as passed, which may be a null
     * Boolean.
     */
    public SecurityReadDocInfo readDocV3(String wpsSid, String docGuid, String docSign, String docEncData, Boolean withGroupRights) throws YunException {
        SecurityReqBuilder builder = new SecurityReqBuilder(getServer(), 2);
        builder.addApiAlias("readDocV3");
        builder.addPath("/api/v3/doc/open");
        builder.addCookies("wps_sid", wpsSid);
        builder.addBody("docguid", docGuid);
        builder.addBody("docsign", docSign);
        builder.addBody("docencdata", docEncData);
        builder.addBody("enablegrprights", withGroupRights);
        return fromJson(SecurityReadDocInfo.class, execute(builder.buildRequest()));
    }

    public SecurityReadDocInfo readDocV3(String wpsSid, String docGuid, String docSign, String docEncData, Boolean enableGrpRights, String offlineDocEncData, String docName) throws YunException {
        SecurityReqBuilder builder = new SecurityReqBuilder(getServer(), 2);
        builder.addApiAlias("readDocV3");
        builder.addPath("/api/v3/doc/open");
        builder.addCookies("wps_sid", wpsSid);
        builder.addBody("docguid", docGuid);
        builder.addBody("docsign", docSign);
        builder.addBody("docencdata", docEncData);
        builder.addBody("enablegrprights", enableGrpRights);
        // The two optional fields are added only when non-null. This keeps the body the same as
        // the five-argument readDocV3 when neither is given.
        if (offlineDocEncData != null) {
            builder.addBody("offlinedocencdata", offlineDocEncData);
        }
        if (docName != null) {
            builder.addBody("docname", docName);
        }
        Request request = builder.buildRequest();
        return SecurityReadDocInfo.fromResponse(execute2(request), request.getSecuritySignKey());
    }

    /**
     * docrights is sent only when docRights is non-null. checkRights turns the list into a JSON
     * array.
     */
    public SecurityCreateDocInfo createDoc(String wpsSid, String docName, String docSign, String docSecretkey, List<SecurityRight> docRights) throws YunException {
        SecurityReqBuilder builder = new SecurityReqBuilder(getServer(), 2);
        builder.addApiAlias("createDoc");
        builder.addPath("/api/").addPath(API_VER);
        builder.addPath("/doc/new");
        builder.addCookies("wps_sid", wpsSid);
        builder.addBody("docname", docName);
        builder.addBody("docsign", docSign);
        builder.addBody("docsecretkey", docSecretkey);
        // An empty but non-null list still reaches addBody, and checkRights returns null for it.
        if (docRights != null) builder.addBody("docrights", checkRights(docRights));
        return fromJson(SecurityCreateDocInfo.class, execute(builder.buildRequest()));
    }

    public SecurityCreateDocInfo createDoc(String wpsSid, String docName, String docSign, String docSecretkey, List<SecurityRight> docRights, int docContentType) throws YunException {
        SecurityReqBuilder builder = new SecurityReqBuilder(getServer(), 2);
        builder.addApiAlias("createDoc");
        builder.addPath("/api/").addPath(API_VER);
        builder.addPath("/doc/new");
        builder.addCookies("wps_sid", wpsSid);
        builder.addBody("docname", docName);
        builder.addBody("docsign", docSign);
        builder.addBody("docsecretkey", docSecretkey);
        // docContentType is a primitive int, so it is always sent. With no value from the caller
        // it would be 0 at the call site.
        builder.addBody("doccontenttype", docContentType);
        if (docRights != null) builder.addBody("docrights", checkRights(docRights));
        return fromJson(SecurityCreateDocInfo.class, execute(builder.buildRequest()));
    }

    /**
     * Builds a create request from the parameter object. docname is omitted when null, while the
     * other fields are added unconditionally.
     */
    public SecurityCreateDocInfo createDoc(String wpsSid, SecurityRequestParams params) throws YunException {
        SecurityReqBuilder builder = new SecurityReqBuilder(getServer(), 2);
        builder.addApiAlias("createDoc");
        builder.addPath("/api/").addPath(API_VER);
        builder.addPath("/doc/new");
        builder.addCookies("wps_sid", wpsSid);
        if (params.getDocName() != null) builder.addBody("docname", params.getDocName());
        builder.addBody("docsign", params.getDocSign());
        builder.addBody("extdatasign", params.getExtDataSign());
        builder.addBody("docsecretkey", params.getDocSecretkey());
        builder.addBody("doccontenttype", params.getDocContentType());
        builder.addBody("specified_company_id", params.getSpecifiedCompanyId());
        builder.addBody("encrypt_method", params.getEncryptMethod());
        builder.addBody("mac_addr", params.getMacAddr());
        builder.addBody("check_trusted_host", params.isTrustedHost());
        builder.addBody("docmbguid", params.getDocMbGuid());

        // The parameter object holds a single SecurityRight. It is wrapped in a one-element list
        // so it can share checkRights with the list-based overloads.
        if (params.getDocRights() != null) {
            List<SecurityRight> docRights = new ArrayList<>();
            docRights.add(params.getDocRights());
            builder.addBody("docrights", checkRights(docRights));
        }
        return fromJson(SecurityCreateDocInfo.class, execute(builder.buildRequest()));
    }

    /**
     * Same body as the first createDoc overload but on the fixed v3 path, and docname is omitted
     * when null.
     */
    public SecurityCreateDocInfo createDocV3(String wpsSid, String docName, String docSign, String docSecretkey, List<SecurityRight> docRights) throws YunException {
        SecurityReqBuilder builder = new SecurityReqBuilder(getServer(), 2);
        builder.addApiAlias("createDocV3");
        builder.addPath("/api/v3/doc/new");
        builder.addCookies("wps_sid", wpsSid);
        if (docName != null) builder.addBody("docname", docName);
        builder.addBody("docsign", docSign);
        builder.addBody("docsecretkey", docSecretkey);
        if (docRights != null) builder.addBody("docrights", checkRights(docRights));
        return fromJson(SecurityCreateDocInfo.class, execute(builder.buildRequest()));
    }

    public SecurityUpdateDocInfo updateDoc(String wpsSid, String docName, String docGuid, String docOldSign, String docEncData, String docNewSign, String docSecretkey, ArrayList<SecurityRight> docRights) throws YunException {
        // Delegates with offlineDocNewEncData set to null, so the offlinedocencdata field is left
        // out of the body.
        return updateDoc(wpsSid, docName, docGuid, docOldSign, docEncData, docNewSign, docSecretkey, docRights, null);
    }

    public SecurityUpdateDocInfo updateDoc(String wpsSid, String docName, String docGuid, String docOldSign, String docEncData, String docNewSign, String docSecretkey, ArrayList<SecurityRight> docRights, String offlineDocNewEncData) throws YunException {
        SecurityReqBuilder builder = new SecurityReqBuilder(getServer(), 2);
        builder.addApiAlias("updateDoc");
        builder.addPath("/api/").addPath(API_VER);
        builder.addPath("/doc/save");
        builder.addCookies("wps_sid", wpsSid);
        builder.addBody("docname", docName);
        builder.addBody("docguid", docGuid);
        builder.addBody("docoldsign", docOldSign);
        builder.addBody("docnewsign", docNewSign);
        builder.addBody("docencdata", docEncData);
        builder.addBody("docsecretkey", docSecretkey);
        // offlinedocencdata is added only when supplied. Every other named field is sent even when
        // null.
        if (offlineDocNewEncData != null) {
            builder.addBody("offlinedocencdata", offlineDocNewEncData);
        }
        if (docRights != null) builder.addBody("docrights", checkRights(docRights));

        return fromJson(SecurityUpdateDocInfo.class, execute(builder.buildRequest()));
    }


    /**
     * Parameter-object form of the save call. It carries the old and new document signs and the
     * old and new extdata signs. The single right held in params is wrapped into a list, as in
     * createDoc.
     */
    public SecurityUpdateDocInfo updateDoc(String wpsSid, SecurityRequestParams params) throws YunException {
        SecurityReqBuilder builder = new SecurityReqBuilder(getServer(), 2);
        builder.addApiAlias("updateDoc");
        builder.addPath("/api/").addPath(API_VER);
        builder.addPath("/doc/save");
        builder.addCookies("wps_sid", wpsSid);
        // docname and offlinedocencdata are the only optional body fields here. Both are left out
        // when null.
        if (params.getDocName() != null) builder.addBody("docname", params.getDocName());
        builder.addBody("docguid", params.getDocGuid());
        builder.addBody("docoldsign", params.getDocOldSign());
        builder.addBody("docnewsign", params.getDocNewSign());
        builder.addBody("extdatasign", params.getExtDataSign());
        builder.addBody("docencdata", params.getDocEncdata());
        if (params.getOfflineDocEncdata() != null) builder.addBody("offlinedocencdata", params.getOfflineDocEncdata());
        builder.addBody("need_rights_count", params.isNeedRightsCount());
        builder.addBody("ignore_open_log", params.isIgnoreOpenLog());
        builder.addBody("decrypt_method", params.getDecryptMethod());
        builder.addBody("encrypt_method", params.getEncryptMethod());
        builder.addBody("extdatanewsign", params.getExtDataNewSign());
        builder.addBody("mac_addr", params.getMacAddr());
        builder.addBody("check_trusted_host", params.isTrustedHost());
        builder.addBody("docmbguid", params.getDocMbGuid());
        builder.addBody("docmbstatus", params.getDocMbStatus());
        builder.addBody("docmblevel", params.getDocMbLevel());
        builder.addBody("docsecretkey", params.getDocSecretkey());
        if (params.getDocRights() != null) {
            List<SecurityRight> docRights = new ArrayList<>();
            docRights.add(params.getDocRights());
            builder.addBody("docrights", checkRights(docRights));
        }
        return fromJson(SecurityUpdateDocInfo.class, execute(builder.buildRequest()));
    }

    public String getOrgStrctreId(String wpsSid) throws YunException {
        SecurityReqBuilder builder = new SecurityReqBuilder(getServer(), 0);
        builder.addApiAlias("getOrgStrctreId");
        builder.addPath("/departments/orgstrctre");
        builder.addCookies("wps_sid", wpsSid);
        // The reply's "structre" object supplies the id. If that object is missing the result is
        // the literal "0". If the object exists but has no id, org.json's optString returns "".
        JSONObject json = execute(builder.buildRequest());
        JSONObject structre = json.optJSONObject("structre");
        return structre == null ? "0" : structre.optString("id");
    }

    public SecurityUpdateDocInfo updateDocV3(String wpsSid, String docName, String docGuid, String docOldSign, String docEncData, String docNewSign, String docSecretkey, ArrayList<SecurityRight> docRights, Boolean enableGrpRights) throws YunException {
        // Delegates with offlineDocNewEncData set to null, so no offline data is sent.
        return updateDocV3(wpsSid, docName, docGuid, docOldSign, docEncData, docNewSign, docSecretkey, docRights, enableGrpRights, null);
    }

    public SecurityUpdateDocInfo updateDocV3(String wpsSid, String docName, String docGuid, String docOldSign, String docEncData, String docNewSign, String docSecretkey, ArrayList<SecurityRight> docRights, Boolean enableGrpRights, String offlineDocNewEncData) throws YunException {
        SecurityReqBuilder builder = new SecurityReqBuilder(getServer(), 2);
        builder.addApiAlias("updateDocV3");
        builder.addPath("/api/v3/doc/save");
        builder.addCookies("wps_sid", wpsSid);
        builder.addBody("docname", docName);
        builder.addBody("docguid", docGuid);
        builder.addBody("docoldsign", docOldSign);
        builder.addBody("docnewsign", docNewSign);
        builder.addBody("docencdata", docEncData);
        builder.addBody("docsecretkey", docSecretkey);
        // enablegrprights is passed through unchanged, so a null Boolean reaches addBody as null.
        builder.addBody("enablegrprights", enableGrpRights);
        if (offlineDocNewEncData != null) {
            builder.addBody("offlinedocencdata", offlineDocNewEncData);
        }

        if (docRights != null) builder.addBody("docrights", checkRights(docRights));

        return fromJson(SecurityUpdateDocInfo.class, execute(builder.buildRequest()));
    }


    /**
     * Synchronous form: it delegates with asyn set to false.
     */
    public void checkOperation(String wpsSid, String docGuid, String optId) throws YunException {
        checkOperation(wpsSid, docGuid, optId, false);
    }

    /**
     * Checks operation optId on document docGuid at "/doc/<guid>/operations/<opt>/exec". The asyn
     * flag is handed to the builder.
     */
    public void checkOperation(String wpsSid, String docGuid, String optId, boolean asyn) throws YunException {
        SecurityReqBuilder builder = new SecurityReqBuilder(getServer(), 0, asyn);
        builder.addApiAlias("checkOperation");
        builder.addPath("/doc/").addPath(docGuid);
        builder.addPath("/operations/").addPath(optId);
        builder.addPath("/exec");
        builder.addCookies("wps_sid", wpsSid);

        // A YunJsonException from execute is swallowed, so the method returns normally when the
        // reply cannot be read as JSON. Any other YunException still propagates.
        try {
            execute(builder.buildRequest());
        } catch (YunJsonException ignored) {
        }
    }

    /**
     * Synchronous form with no extra query parameters. It may return null; see the overload below.
     */
    public CheckOptResult checkOperationWithResult(String wpsSid, String docGuid, String optId) throws YunException {
        return checkOperation(wpsSid, docGuid, optId, false, null);
    }

    public CheckOptResult checkOperation(String wpsSid, String docGuid, String optId, boolean asyn, CheckOptParam checkOptParam) throws YunException {
        SecurityReqBuilder builder = new SecurityReqBuilder(getServer(), 0, asyn);
        builder.addApiAlias("checkOperation");
        builder.addPath("/doc/").addPath(docGuid);
        builder.addPath("/operations/").addPath(optId);
        builder.addPath("/exec");
        builder.addCookies("wps_sid", wpsSid);
        // Each optional field becomes a query parameter only when it is set. docmbGuid is skipped
        // when empty as well as when null. Numeric fields are sent as their String.valueOf text;
        // for example, a limit type of 2 is sent as "2".
        if (checkOptParam != null) {
            if (checkOptParam.getLimitType() != null) {
                builder.addParameter("limit_type", String.valueOf(checkOptParam.getLimitType()));
            }
            if (!TextUtil.isEmpty(checkOptParam.getDocmbGuid())) {
                builder.addParameter("docmbguid", checkOptParam.getDocmbGuid());
            }
            if (checkOptParam.getDocmbStatus() != null) {
                builder.addParameter("docmbstatus", String.valueOf(checkOptParam.getDocmbStatus()));
            }
            if (checkOptParam.getDocmbIssued() != null) {
                builder.addParameter("docmbissued", String.valueOf(checkOptParam.getDocmbIssued()));
            }
            if (checkOptParam.getDocmbLevel() != null) {
                builder.addParameter("docmblevel", String.valueOf(checkOptParam.getDocmbLevel()));
            }
        }
        // Stays null if execute or fromJson throws YunJsonException. Callers must therefore handle
        // a null result, which does not mean the check failed with an error.
        CheckOptResult checkOptResult = null;
        try {
            checkOptResult = fromJson(CheckOptResult.class, execute(builder.buildRequest()));
        } catch (YunJsonException ignored) {
        }
        return checkOptResult;
    }


    /**
     * Same exec request as the other checkOperation overloads, but the socket timeout is set on
     * the built Request before sending. The request goes through run, so no reply is parsed into a
     * result.
     */
    public void checkOperation(String wpsSid, String docGuid, String optId, boolean asyn, int timeoutMs) throws YunException {
        SecurityReqBuilder builder = new SecurityReqBuilder(getServer(), 0, asyn);
        builder.addApiAlias("checkOperation");
        builder.addPath("/doc/").addPath(docGuid);
        builder.addPath("/operations/").addPath(optId);
        builder.addPath("/exec");
        builder.addCookies("wps_sid", wpsSid);

        try {
            Request request = builder.buildRequest();
            // The timeout must be set after buildRequest and before run, because only the built
            // Request carries it.
            request.setSocketTimeOut(timeoutMs);
            run(request);
        } catch (YunJsonException ignored) {
        }
    }

    public SecurityFileRight inquireOperation(String wpsSid, String docGuid, String companyId) throws YunException {
        SecurityReqBuilder builder = new SecurityReqBuilder(getServer(), 0);
        builder.addApiAlias("inquireOperation");
        builder.addPath("/api/" + API_VER + "/docs/").addPath(docGuid);
        builder.addPath("/myrights");
        // companyId is sent as sign_company_id. The reply maps to the caller's rights on docGuid.
        builder.addParameter("sign_company_id", companyId);
        builder.addCookies("wps_sid", wpsSid);
        return fromJson(SecurityFileRight.class, execute(builder.buildRequest()));
    }

    public SecurityFileRight inquireOperation(String wpsSid, InquireOptParam param) throws YunException {
        SecurityReqBuilder builder = new SecurityReqBuilder(getServer(), 0);
        builder.addApiAlias("inquireOperation");
        // param is read here for the path and company id before the null check below. The optional
        // parameters are added only when their values are non-null.
        builder.addPath("/api/" + API_VER + "/docs/").addPath(param.getDocGuid());
        builder.addPath("/myrights");
        builder.addParameter("sign_company_id", param.getCompanyId());
        if (param != null) {
            if (param.getDocmbLevel() != null) {
                builder.addParameter("docmblevel", String.valueOf(param.getDocmbLevel()));
            }
            if (param.getDocmbStatus() != null) {
                builder.addParameter("docmbstatus", String.valueOf(param.getDocmbStatus()));
            }
            if (param.getDocmbGuid() != null) {
                builder.addParameter("docmbguid", param.getDocmbGuid());
            }
            // with_extend is always sent inside this block, and the timestamp is sent as the "_r"
            // parameter.
            builder.addParameter("with_extend", param.isWithExtend());
            builder.addParameter("_r", String.valueOf(param.getTimeStamp()));
        }
        builder.addCookies("wps_sid", wpsSid);
        return fromJson(SecurityFileRight.class, execute(builder.buildRequest()));
    }


    /**
     * guid and mb_info_guid are each sent only when non-empty, so either one may be left out of
     * the query.
     */
    public SecurityFileActCtl inquireOptCtrl(String wpsSid, String guid, String mbGuid) throws YunException {
        SecurityReqBuilder builder = new SecurityReqBuilder(getServer(), 0);
        builder.addApiAlias("inquireOperationWebOffice");
        builder.addPath("/api/" + API_VER + "/weboffice/is_action_control");
        if (!TextUtil.isEmpty(guid)) {
            builder.addParameter("guid", guid);
        }
        if (!TextUtil.isEmpty(mbGuid)) {
            builder.addParameter("mb_info_guid", mbGuid);
        }
        builder.addCookies("wps_sid", wpsSid);
        return fromJson(SecurityFileActCtl.class, execute(builder.buildRequest()));
    }

    public void requestWXApiAuth(String wpsSid, String fileId, int scope) throws YunException {
        SecurityReqBuilder builder = new SecurityReqBuilder(getServer(), 2);
        builder.addApiAlias("requestWXApiAuth");
        builder.addPath("/wxapi/v1/doc/" + fileId + "/request");
        // The single int is sent as a plain JSON number under operation_ids. The array overload
        // sends a JSON array under the same key.
        builder.addBody("operation_ids", scope);
        builder.addCookies("wps_sid", wpsSid);
        execute(builder.buildRequest());
    }

    public void requestWXApiAuth(String wpsSid, String fileId, int[] scope) throws YunException {
        SecurityReqBuilder builder = new SecurityReqBuilder(getServer(), 2);
        builder.addApiAlias("requestWXApiAuth");
        builder.addPath("/wxapi/v1/doc/" + fileId + "/request");
        // A null array leaves operation_ids out of the body. An empty array is sent as [].
        if (scope != null) {
            JSONArray array = new JSONArray();
            for (int s : scope) {
                array.put(s);
            }
            builder.addBody("operation_ids", array);
        }
        builder.addCookies("wps_sid", wpsSid);
        execute(builder.buildRequest());
    }

    public DocDataInfo requestDocData(String wpsSid, String fileId) throws YunException {
        SecurityReqBuilder builder = new SecurityReqBuilder(getServer(), 0);
        builder.addApiAlias("requestDocData");
        // fileId is joined directly into the path, so "/api/v4/docs/<fileId>" is requested.
        builder.addPath("/api/" + API_VER + "/docs/" + fileId);
        builder.addCookies("wps_sid", wpsSid);
        return fromJson(DocDataInfo.class, execute(builder.buildRequest()));
    }

    public boolean isFollow(String wpsSid, String fileId) throws YunException {
        SecurityReqBuilder builder = new SecurityReqBuilder(getServer(), 0);
        builder.addApiAlias("isFollow");
        builder.addPath("/wxapi/v1/doc/" + fileId + "/is_follow");
        builder.addCookies("wps_sid", wpsSid);
        // optBoolean gives false when "follow" is missing or not a boolean, so a reply without the
        // key reads as not following.
        return execute(builder.buildRequest()).optBoolean("follow");
    }

    // 判断用户是否进行了设置离线文档访问密码的操作
    public boolean isSetOfflinePasswd(String wpsSid) throws YunException {
        SecurityReqBuilder builder = new SecurityReqBuilder(getServer(), 0);
        builder.addApiAlias("setOfflinePasswd");
        builder.addPath("/api/" + API_VER + "/offline/passwd");
        builder.addCookies("wps_sid", wpsSid);
        // The reply's "empty" flag is inverted. A missing key reads as false through optBoolean,
        // so the method then returns true.
        return !execute(builder.buildRequest()).optBoolean("empty");
    }

    // 设置离线文档访问密码
    public void setOfflinePasswd(String wpsSid, String oldDesPasswd, String newDesPasswd) throws YunException {
        // This builder uses mode 1, unlike the 2 used by the other body-carrying calls in this
        // class.
        SecurityReqBuilder builder = new SecurityReqBuilder(getServer(), 1);
        builder.addApiAlias("setOfflinePasswd");
        builder.addPath("/api/" + API_VER + "/offline/passwd");
        // Both password values are sent as given, with no change made here.
        builder.addBody("oldpasswd", oldDesPasswd);
        builder.addBody("newpasswd", newDesPasswd);
        builder.addCookies("wps_sid", wpsSid);
        execute(builder.buildRequest());
    }

    public SecurityOfflineDocs getOfflineDocs(String wpsSid, String encryptMethod, String guids, String md5s, long offset) throws YunException {
        SecurityReqBuilder builder = new SecurityReqBuilder(getServer(), 0);
        builder.addApiAlias("getOfflineDocs");
        builder.addPath("/api/" + API_VER + "/offline/docs");
        builder.addParameter("guids", guids);
        builder.addParameter("md5s", md5s);
        // offset is a long passed straight to addParameter. per is always sent as true.
        builder.addParameter("offset", offset);
        builder.addParameter("encrypt_method", encryptMethod);
        builder.addParameter("per", true);
        builder.addCookies("wps_sid", wpsSid);
        return fromJson(SecurityOfflineDocs.class, execute(builder.buildRequest()));
    }

    public void uploadOfflineLogs(String wpsSid, SecurityLog[] logs) throws YunException {
        // All logs are serialised before any request is built. A JSONException from any log
        // therefore aborts the upload before anything is sent, and it is rethrown as
        // YunJsonException.
        JSONArray jsonLogs = new JSONArray();
        // A null logs array throws NullPointerException from the loop, and an empty array uploads
        // logs as [].
        for (SecurityLog log : logs) {
            try {
                jsonLogs.put(log.toJsonObject());
            } catch (JSONException e) {
                throw new YunJsonException(e.getMessage(), e);
            }
        }
        SecurityReqBuilder builder = new SecurityReqBuilder(getServer(), 2);
        builder.addApiAlias("uploadOfflineLogs");
        builder.addPath("/api/" + API_VER + "/offline/logs");
        builder.addBody("logs", jsonLogs);
        builder.addCookies("wps_sid", wpsSid);
        execute(builder.buildRequest());
    }

    public void ping() throws YunException {
        // ping sends no wps_sid cookie. Its reply goes through the /ping branch of parseResponse,
        // so a 200 or 204 status returns normally and any other status throws.
        SecurityReqBuilder builder = new SecurityReqBuilder(getServer(), false, 0);
        builder.addApiAlias("ping");
        builder.addPath("/ping");
        execute(builder.buildRequest());
    }

    /**
     * Returns null for a null or empty list. Otherwise it returns one JSON object per right, in
     * list order. For example, a right with principalid "u1", principaltype 1 and operationids {3,
     * 5} becomes {"principalid":"u1","principaltype":1,"operationids":[3,5]}.
     */
    private JSONArray checkRights(List<SecurityRight> docRights) throws YunException {
        if (docRights != null && !docRights.isEmpty()) {
            try {
                JSONArray rights = new JSONArray();
                for (int i = 0, ii = docRights.size(); i < ii; ++i) {
                    SecurityRight right = docRights.get(i);
                    JSONObject obj = new JSONObject();
                    // An empty principalid is left out, while principaltype is always written.
                    if (!TextUtil.isEmpty(right.principalid)) {
                        obj.put("principalid", right.principalid);
                    }
                    obj.put("principaltype", right.principaltype);
                    // A null or zero-length operationids array leaves the key out instead of
                    // writing [].
                    if (right.operationids != null && right.operationids.length != 0) {
                        JSONArray operations = new JSONArray();
                        for (long operationid : right.operationids) {
                            operations.put(operationid);
                        }
                        obj.put("operationids", operations);
                    }
                    rights.put(obj);
                }
                return rights;
            } catch (JSONException e) {
                // JSONException from building the array is wrapped so callers see only
                // YunException.
                throw new YunException(e);
            }
        }
        return null;
    }
}
