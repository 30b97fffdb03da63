/*
 * Builds signed HTTP requests for company sign-in, department lookups and file operations, sends
 * them, and maps each JSON response into a model type. Every method gets a SignReqBuilder from the
 * inherited createBuilder, then adds path, query parameters, headers and body fields before
 * passing buildRequest to execute and the result to fromJson. The file methods come in two
 * families. Session-based ones live under /xfi/v1.1/me/volumes and authenticate with a wps_sid
 * cookie, optionally preceded by a client id. Signature-based ones live under
 * /v1/apps/{appId}/volumes/workspace and send a signature query parameter, with the client id as
 * the whole cookie. Uploading is split across requestFileUpload, requestFileUploadNext and
 * commitFileUpload, the last addressing a transaction by its id.
 */
package cn.norvavio.yunkit.api.company;

import cn.norvavio.yunkit.api.sign.SignReqBuilder;
import cn.norvavio.yunkit.exception.YunException;
import cn.norvavio.yunkit.model.company.CCodeSigin;
import cn.norvavio.yunkit.model.company.CCommitInfo;
import cn.norvavio.yunkit.model.company.CFileDownloadInfo;
import cn.norvavio.yunkit.model.company.CFileInfo;
import cn.norvavio.yunkit.model.company.CFilePreviewInfo;
import cn.norvavio.yunkit.model.company.CHashes;
import cn.norvavio.yunkit.model.company.CUploadTransaction;
import cn.norvavio.yunkit.model.company.Department;
import cn.norvavio.yunkit.model.company.DepartmentMember;
import cn.norvavio.yunkit.model.company.DepartmentMembers;
import cn.norvavio.yunkit.model.company.Departments;
import cn.norvavio.yunkit.model.company.TokenCCodeSigin;
import cn.norvavio.yunkit.model.session.Session;
import cn.norvavio.yunkit.util.TextUtil;

import java.util.List;

import org.json.JSONObject;

public class CompanyFileAPi extends CompanyBaseApi {

    /**
     * Marker compared against respType in the two wechat methods: on an exact match the JSON is
     * parsed as TokenCCodeSigin and its data field is returned, and any other value parses the
     * JSON directly as CCodeSigin.
     */
    public static final String RESP_TYPE_NEW = "new_response_type";

    /**
     * Sends companyid, code, code_type and need_aksk as query parameters; a null cookie and an
     * empty cookie behave the same, both leaving the Cookie header out.
     */
    public CCodeSigin codeSignin(long companyId, String code, String codeType, int needAksk, String cookie)
            throws YunException {
        SignReqBuilder builder = createBuilder(0);
        if (cookie != null && cookie.length() > 0) {
            builder.addHeader("Cookie", cookie);
        }

        builder.addPath("/cts/v1/signin/code");
        builder.addParameter("companyid", companyId);
        builder.addParameter("code", code);
        builder.addParameter("code_type", codeType);
        builder.addParameter("need_aksk", needAksk);

        return fromJson(CCodeSigin.class, execute(builder.buildRequest()));
    }

    /**
     * The code becomes the last path segment rather than a parameter, so code "abc" targets
     * /login/mobile/session/exchange/abc.
     */
    public CCodeSigin mobileExchangeLogin(String code) throws YunException {
        SignReqBuilder builder = createBuilder(0);

        builder.addPath("/login/mobile/session/exchange/" + code);
        return fromJson(CCodeSigin.class, execute(builder.buildRequest()));
    }

    /**
     * 使用code登录。
     * 响应类型为 RESP_TYPE_NEW 时，结果包装在 data 字段中。
     */
    public CCodeSigin wechatCodeSignin(String path, String respType,
                                       long companyId, String code, String codeType,
                                       int needAksk, String cookie)
            throws YunException {
        // Same parameters and cookie rule as codeSignin, but the caller supplies the path, so one
        // method serves several sign-in endpoints.
        SignReqBuilder builder = createBuilder(0);
        if (cookie != null && cookie.length() > 0) {
            builder.addHeader("Cookie", cookie);
        }

        builder.addPath(path);
        builder.addParameter("companyid", companyId);
        builder.addParameter("code", code);
        builder.addParameter("code_type", codeType);
        builder.addParameter("need_aksk", needAksk);

        JSONObject json = execute(builder.buildRequest());
        // Case-sensitive comparison; a null respType throws NullPointerException here, after the
        // request has already been executed.
        if (respType.equals(RESP_TYPE_NEW)) {
            return fromJson(TokenCCodeSigin.class, json).data;
        } else {
            return fromJson(CCodeSigin.class, json);
        }
    }

    /**
     * The code is joined to the caller's path with a slash, e.g. path "/x/exchange" and code "c1"
     * give "/x/exchange/c1"; the response shape is chosen exactly as in wechatCodeSignin.
     */
    public CCodeSigin wechatMobileExchangeLogin(String path, String respType, String code) throws YunException {
        SignReqBuilder builder = createBuilder(0);
        builder.addPath(path + "/" + code);
        JSONObject json = execute(builder.buildRequest());
        if (respType.equals(RESP_TYPE_NEW)) {
            return fromJson(TokenCCodeSigin.class, json).data;
        } else {
            return fromJson(CCodeSigin.class, json);
        }
    }

    /**
     * The caller's method string goes into createBuilder, and the session's wps_sid is the only
     * cookie; only the departments list inside the parsed Departments wrapper is returned.
     */
    public List<Department> getDepartment(String method, Session session, long companyId) throws YunException {
        SignReqBuilder builder = createBuilder(method, 0);
        builder.addPath("/api/kmail/company/" + companyId + "/department");
        builder.addHeader("Cookie", "wps_sid=" + session.getWpsSid());
        return fromJson(Departments.class, execute(builder.buildRequest())).departments;
    }

    /**
     * Same request pattern as getDepartment, unwrapping the members list from DepartmentMembers.
     */
    public List<DepartmentMember> getDeptMember(String method, Session session, long companyId, long deptId) throws
            YunException {
        SignReqBuilder builder = createBuilder(method, 0);
        builder.addPath("/api/company/" + companyId + "/dept/" + deptId + "/member");
        builder.addHeader("Cookie", "wps_sid=" + session.getWpsSid());
        return fromJson(DepartmentMembers.class, execute(builder.buildRequest())).members;
    }

    /**
     * Built with the session's key pair. With clientId "cid=1" and sid "s" the cookie is "cid=1;
     * wps_sid=s"; with a null or empty clientId it is just "wps_sid=s", a rule repeated by every
     * session-based file method.
     */
    public CFileInfo getFileInfo(Session session, String volumeId, String fileId, String clientId) throws YunException {
        SignReqBuilder builder = createBuilder(session.getKeyPair(), 0);
        builder.addPath("/xfi/v1.1/me/volumes/" + volumeId + "/files/" + fileId);
        if (clientId != null && clientId.length() > 0) {
            builder.addHeader("Cookie", clientId + "; wps_sid=" + session.getWpsSid());
        } else {
            builder.addHeader("Cookie", "wps_sid=" + session.getWpsSid());
        }
        return fromJson(CFileInfo.class, execute(builder.buildRequest()));
    }

    /**
     * Posts the event type in the body; the response returned by execute is discarded, so nothing
     * is handed back to the caller.
     */
    public void handleFileEvents(Session session, String volumeId, String fileId, String type, String clientId) throws
            YunException {
        SignReqBuilder builder = createBuilder(session.getKeyPair(), 2);
        builder.addPath("/xfi/v1.1/me/volumes/" + volumeId + "/files/" + fileId + "/events");
        if (clientId != null && clientId.length() > 0) {
            builder.addHeader("Cookie", clientId + "; wps_sid=" + session.getWpsSid());
        } else {
            builder.addHeader("Cookie", "wps_sid=" + session.getWpsSid());
        }

        builder.addBody("type", type);
        execute(builder.buildRequest());
    }

    /**
     * Same volume/file path and cookie rule as getFileInfo, with /preview appended.
     */
    public CFilePreviewInfo getFilePreviewUrl(Session session, String volumeId, String fileId, String clientId)
            throws YunException {
        SignReqBuilder builder = createBuilder(session.getKeyPair(), 0);
        builder.addPath("/xfi/v1.1/me/volumes/" + volumeId + "/files/" + fileId + "/preview");
        if (clientId != null && clientId.length() > 0) {
            builder.addHeader("Cookie", clientId + "; wps_sid=" + session.getWpsSid());
        } else {
            builder.addHeader("Cookie", "wps_sid=" + session.getWpsSid());
        }

        return fromJson(CFilePreviewInfo.class, execute(builder.buildRequest()));
    }

    /**
     * Same path and cookie rule with /content appended; the parsed CFileDownloadInfo is returned,
     * and this method does not fetch the file bytes itself.
     */
    public CFileDownloadInfo requestFileDownload(Session session, String volumeId, String fileId, String clientId)
            throws YunException {
        SignReqBuilder builder = createBuilder(session.getKeyPair(), 0);
        builder.addPath("/xfi/v1.1/me/volumes/" + volumeId + "/files/" + fileId + "/content");
        if (clientId != null && clientId.length() > 0) {
            builder.addHeader("Cookie", clientId + "; wps_sid=" + session.getWpsSid());
        } else {
            builder.addHeader("Cookie", "wps_sid=" + session.getWpsSid());
        }
        return fromJson(CFileDownloadInfo.class, execute(builder.buildRequest()));
    }

    public CUploadTransaction requestFileUpload(Session session, String volumeId, String
            fileId, long fileSize, CHashes hashes,
                                                String fileName, String fileNameConflictBehavior, String clientId)
            throws YunException {

        // Unlike the other session-based file methods, this builder is not given the session key
        // pair, so the session contributes only the cookie.
        SignReqBuilder builder = createBuilder(2);
        builder.addPath("/xfi/v1.1/me/volumes/" + volumeId + "/files/" + fileId + "/upload-transactions");
        // file_size and upload_method "PUT" are always sent; hashes are sent only when non-null,
        // and the name and conflict behaviour only when TextUtil.isEmpty rejects them.
        builder.addBody("file_size", fileSize);
        if (hashes != null) {
            builder.addBody("file_hashes", hashes.toJSONObject());
        }
        if (!TextUtil.isEmpty(fileName)) {
            builder.addBody("file_name", fileName);
        }
        if (!TextUtil.isEmpty(fileNameConflictBehavior)) {
            builder.addBody("file_name_conflict_behavior", fileNameConflictBehavior);
        }
        builder.addBody("upload_method", "PUT");
        if (clientId != null && clientId.length() > 0) {
            builder.addHeader("Cookie", clientId + "; wps_sid=" + session.getWpsSid());
        } else {
            builder.addHeader("Cookie", "wps_sid=" + session.getWpsSid());
        }
        return fromJson(CUploadTransaction.class, execute(builder.buildRequest()));
    }

    /**
     * 下一步上传。session 为空时改用签名参数。
     */
    public CUploadTransaction requestFileUploadNext(Session session, String sign, String nextLink, String clientId) throws YunException {
        // nextLink is appended after "/xfi/v1.1/", so "files/7/part" targets
        // /xfi/v1.1/files/7/part, and a leading slash in nextLink would produce a double slash.
        SignReqBuilder builder = createBuilder(0);
        builder.addPath("/xfi/v1.1/" + nextLink);
        // With a session, sign is ignored and cookie auth is used; with a null session, the
        // signature parameter is sent and the cookie is the client id alone, or absent when that
        // is empty.
        if (session != null) {
            if (clientId != null && clientId.length() > 0) {
                builder.addHeader("Cookie", clientId + "; wps_sid=" + session.getWpsSid());
            } else {
                builder.addHeader("Cookie", "wps_sid=" + session.getWpsSid());
            }
        } else {
            builder.addParameter("signature", sign);
            if (clientId != null && clientId.length() > 0) {
                builder.addHeader("Cookie", clientId);
            }
        }
        return fromJson(CUploadTransaction.class, execute(builder.buildRequest()));
    }

    public CCommitInfo commitFileUpload(Session session, String volumeId, String fileId, String transactionId,
                                        String status, String feedback, CHashes hashes, String clientId) throws
            YunException {
        // Built with the session key pair and code 4; status and feedback are added
        // unconditionally, while hashes are added only when non-null.
        SignReqBuilder builder = createBuilder(session.getKeyPair(), 4);
        builder.addPath("/xfi/v1.1/me/volumes/" + volumeId + "/files/" + fileId + "/upload-transactions/" +
                transactionId);
        if (clientId != null && clientId.length() > 0) {
            builder.addHeader("Cookie", clientId + "; wps_sid=" + session.getWpsSid());
        } else {
            builder.addHeader("Cookie", "wps_sid=" + session.getWpsSid());
        }
        builder.addBody("status", status);
        builder.addBody("feedback", feedback);
        if (hashes != null) {
            builder.addBody("file_hashes", hashes.toJSONObject());
        }
        return fromJson(CCommitInfo.class, execute(builder.buildRequest()));
    }

    //UC签名接口

    public CFileInfo getFileInfo(String sign, String appId, String fileId, String clientId) throws YunException {
        // Signature-based variant with no session: authentication rests on the signature query
        // parameter, and the client id, when non-empty, is the entire cookie.
        SignReqBuilder builder = createBuilder(0);
        if (clientId != null && clientId.length() > 0) {
            builder.addHeader("Cookie", clientId);
        }

        builder.addPath("/v1/apps/" + appId + "/volumes/workspace/files/" + fileId);
        builder.addParameter("signature", sign);
        return fromJson(CFileInfo.class, execute(builder.buildRequest()));
    }

    public CFilePreviewInfo getFilePreviewUrl(String sign, String appId, String fileId, String clientId)
            throws YunException {
        // Signature-based counterpart of the session preview call, under the app workspace path.
        SignReqBuilder builder = createBuilder(0);
        if (clientId != null && clientId.length() > 0) {
            builder.addHeader("Cookie", clientId);
        }

        builder.addPath("/v1/apps/" + appId + "/volumes/workspace/files/" + fileId + "/preview");
        builder.addParameter("signature", sign);
        return fromJson(CFilePreviewInfo.class, execute(builder.buildRequest()));
    }

    public CFileDownloadInfo requestFileDownload(String sign, String appId, String fileId, String clientId)
            throws YunException {
        // Signature-based counterpart of the session download-info call.
        SignReqBuilder builder = createBuilder(0);
        if (clientId != null && clientId.length() > 0) {
            builder.addHeader("Cookie", clientId);
        }

        builder.addPath("/v1/apps/" + appId + "/volumes/workspace/files/" + fileId + "/content");
        builder.addParameter("signature", sign);
        return fromJson(CFileDownloadInfo.class, execute(builder.buildRequest()));
    }

    public CUploadTransaction requestFileUpload(String sign, String appId, String fileId, long fileSize,
                                                CHashes hashes, String fileName, String fileNameConflictBehavior,
                                                String clientId)
            throws YunException {

        // Sends the same optional body fields as the session upload, with the signature parameter
        // added after the body.
        SignReqBuilder builder = createBuilder(2);
        if (clientId != null && clientId.length() > 0) {
            builder.addHeader("Cookie", clientId);
        }

        builder.addPath("/v1/apps/" + appId + "/volumes/workspace/files/" + fileId + "/upload-transactions");
        builder.addBody("file_size", fileSize);
        if (hashes != null) {
            builder.addBody("file_hashes", hashes.toJSONObject());
        }
        if (!TextUtil.isEmpty(fileName)) {
            builder.addBody("file_name", fileName);
        }
        if (!TextUtil.isEmpty(fileNameConflictBehavior)) {
            builder.addBody("file_name_conflict_behavior", fileNameConflictBehavior);
        }
        builder.addBody("upload_method", "PUT");

        builder.addParameter("signature", sign);
        return fromJson(CUploadTransaction.class, execute(builder.buildRequest()));
    }

    public CCommitInfo commitFileUpload(String sign, String appId, String fileId, String transactionId,
                                        String status, String feedback, CHashes hashes, String clientId) throws
            YunException {

        // Signature-based commit, created with code 1 where the session commit uses code 4; status
        // and feedback are always added, and hashes only when non-null.
        SignReqBuilder builder = createBuilder(1);
        if (clientId != null && clientId.length() > 0) {
            builder.addHeader("Cookie", clientId);
        }

        builder.addPath("/v1/apps/" + appId + "/volumes/workspace/files/" + fileId + "/upload-transactions/" +
                transactionId);
        builder.addBody("status", status);
        builder.addBody("feedback", feedback);
        if (hashes != null) {
            builder.addBody("file_hashes", hashes.toJSONObject());
        }
        builder.addParameter("signature", sign);
        return fromJson(CCommitInfo.class, execute(builder.buildRequest()));
    }
}
