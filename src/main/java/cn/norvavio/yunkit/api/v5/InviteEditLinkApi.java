/*
 * Wraps the service's link endpoints as blocking calls on a Session: invite-edit links, link
 * members, share-link listings, a single link's details and link collaborators. Every method
 * follows one pattern. It creates a SignReqBuilder from a key pair, tags it with an API alias, and
 * sets the path, query parameters or body. It then attaches the session's wps_sid as a Cookie,
 * runs the request through the inherited execute, and either maps the JSON to a model or passes it
 * to handleSimpleResult. The v5 endpoints sign with getKeyPairV5(session), while the two /api/v3
 * member calls sign with session.getKeyPair(). The class declares no fields, and each call builds
 * its own request.
 */
package cn.norvavio.yunkit.api.v5;

import cn.norvavio.yunkit.api.qing.QingBaseApi;
import cn.norvavio.yunkit.api.sign.SignReqBuilder;
import cn.norvavio.yunkit.exception.YunException;
import cn.norvavio.yunkit.model.session.Session;
import cn.norvavio.yunkit.model.v5.CollaboratorListInfo;
import cn.norvavio.yunkit.model.v5.CollaboratorsResult;
import cn.norvavio.yunkit.model.v5.Contacts;
import cn.norvavio.yunkit.model.v5.FileLinkInfoV5;
import cn.norvavio.yunkit.model.v5.InviteEditInfo;
import cn.norvavio.yunkit.model.v5.share.ShareLinksInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class InviteEditLinkApi extends QingBaseApi {
    /**
     * Sends groupid and fileid in the body and parses the reply with
     * InviteEditInfo.fromJsonObject, the same model that resetLink returns.
     */
    public InviteEditInfo getOrCreateLink(Session session, String groupId, String fileId) throws YunException {
        SignReqBuilder reqBuilder = this.createBuilder(this.getKeyPairV5(session), 2);
        reqBuilder.addApiAlias("getOrCreateLink");
        reqBuilder.addPath("/api/v5/links/create_invite_edit_link");
        reqBuilder.addBody("groupid", groupId);
        reqBuilder.addBody("fileid", fileId);
        reqBuilder.addHeader("Cookie", "wps_sid=" + session.getWpsSid());
        JSONObject jsonObject = this.execute(reqBuilder.buildRequest());
        return InviteEditInfo.fromJsonObject(jsonObject);
    }

    /**
     * The file id goes into both the path and the body, and the reply is parsed into the same
     * InviteEditInfo shape as getOrCreateLink.
     */
    public InviteEditInfo resetLink(Session session, String fileId) throws YunException {
        SignReqBuilder reqBuilder = this.createBuilder(this.getKeyPairV5(session), 1);
        reqBuilder.addApiAlias("resetLink");
        reqBuilder.addPath("/api/v5/links/reset_invite_edit_link/" + fileId);
        reqBuilder.addBody("fileid", fileId);
        reqBuilder.addHeader("Cookie", "wps_sid=" + session.getWpsSid());
        JSONObject jsonObject = this.execute(reqBuilder.buildRequest());
        return InviteEditInfo.fromJsonObject(jsonObject);
    }

    /**
     * Identifies the link only through groupId and fileId in the path and adds no body. Nothing is
     * returned; the reply goes to handleSimpleResult, which decides whether the call failed.
     */
    public void closeLink(Session session, String groupId, String fileId) throws YunException {
        SignReqBuilder reqBuilder = this.createBuilder(this.getKeyPairV5(session), 3);
        reqBuilder.addApiAlias("closeLink");
        reqBuilder.addPath("/api/v5/links/invite_edit_link/" + groupId + "/" + fileId);
        reqBuilder.addHeader("Cookie", "wps_sid=" + session.getWpsSid());
        JSONObject jsonObject = this.execute(reqBuilder.buildRequest());
        this.handleSimpleResult(jsonObject);
    }

    /**
     * This and removeMember are the only methods here that sign with session.getKeyPair() instead
     * of the v5 key pair, matching their /api/v3 path. memberId is sent twice, in the path and
     * again as the memberid body field.
     */
    public void modifyMemberPermission(Session session, String linkId, long memberId, String memberPermission) throws YunException {
        SignReqBuilder reqBuilder = this.createBuilder(session.getKeyPair(), 1);
        reqBuilder.addApiAlias("modifyMemberPermission");
        reqBuilder.addPath("/api/v3/links/" + linkId + "/members/" + memberId);
        reqBuilder.addBody("permission", memberPermission);
        reqBuilder.addBody("memberid", memberId);
        reqBuilder.addHeader("Cookie", "wps_sid=" + session.getWpsSid());
        JSONObject jsonObject = this.execute(reqBuilder.buildRequest());
        this.handleSimpleResult(jsonObject);
    }

    /**
     * Uses the same path as modifyMemberPermission but builder value 3 instead of 1 and no body,
     * so the member is picked by the path alone.
     */
    public void removeMember(Session session, String linkId, long memberId) throws YunException {
        SignReqBuilder reqBuilder = this.createBuilder(session.getKeyPair(), 3);
        reqBuilder.addApiAlias("removeMember");
        reqBuilder.addPath("/api/v3/links/" + linkId + "/members/" + memberId);
        reqBuilder.addHeader("Cookie", "wps_sid=" + session.getWpsSid());
        JSONObject jsonObject = this.execute(reqBuilder.buildRequest());
        this.handleSimpleResult(jsonObject);
    }

    public String getLinksUserCode(Session session, String sid) throws YunException {
        SignReqBuilder reqBuilder = this.createBuilder(this.getKeyPairV5(session), 0);
        reqBuilder.addApiAlias("getLinksUserCode");
        reqBuilder.addPath("/api/v5/links/user_code");
        reqBuilder.addParameter("sid", sid);
        reqBuilder.addHeader("Cookie", "wps_sid=" + session.getWpsSid());
        JSONObject jsonObject = this.execute(reqBuilder.buildRequest());
        // optString returns an empty string when the reply has no code key, so this method hands
        // back "" rather than null in that case.
        return jsonObject.optString("code");
    }

    /**
     * groupId is sent as the filter parameter, and order is always DESC. orderby and ignore are
     * added only when non-null, which is how the shorter overloads leave them out. For example,
     * getShareLinks(s, g, 0, 20) sends just filter=g, offset=0, count=20 and order=DESC.
     */
    public ShareLinksInfo getShareLinks(Session session, String groupId, long offset, long count, String orderBy, String fileName) throws YunException {
        SignReqBuilder reqBuilder = this.createBuilder(this.getKeyPairV5(session), 0);
        reqBuilder.addApiAlias("getShareLinks");
        reqBuilder.addPath("/api/v5/links");
        reqBuilder.addParameter("filter", groupId);
        reqBuilder.addParameter("offset", offset);
        reqBuilder.addParameter("count", count);
        reqBuilder.addParameter("order", "DESC");
        if (orderBy != null) {
            reqBuilder.addParameter("orderby", orderBy);
        }
        if (fileName != null) {
            reqBuilder.addParameter("ignore", fileName);
        }
        reqBuilder.addHeader("Cookie", "wps_sid=" + session.getWpsSid());
        JSONObject jsonObject = this.execute(reqBuilder.buildRequest());
        return fromJson(ShareLinksInfo.class, jsonObject);
    }

    /**
     * Leaves out the ignore parameter by passing a null fileName.
     */
    public ShareLinksInfo getShareLinks(Session session, String groupId, long offset, long count, String orderBy) throws YunException {
        return this.getShareLinks(session, groupId, offset, count, orderBy, null);
    }

    /**
     * Also leaves out orderby by passing null, so only filter, offset, count and order go out.
     */
    public ShareLinksInfo getShareLinks(Session session, String groupId, long offset, long count) throws YunException {
        return this.getShareLinks(session, groupId, offset, count, null);
    }

    /**
     * Builds exactly the same query as getShareLinks, with the same null handling for orderby and
     * ignore, but against the /mine path.
     */
    public ShareLinksInfo getMyShareLinks(Session session, String groupId, long offset, long count, String orderBy, String fileName) throws YunException {
        SignReqBuilder reqBuilder = this.createBuilder(this.getKeyPairV5(session), 0);
        reqBuilder.addApiAlias("getMyShareLinks");
        reqBuilder.addPath("/api/v5/links/mine");
        reqBuilder.addParameter("filter", groupId);
        reqBuilder.addParameter("offset", offset);
        reqBuilder.addParameter("count", count);
        reqBuilder.addParameter("order", "DESC");
        if (orderBy != null) {
            reqBuilder.addParameter("orderby", orderBy);
        }
        if (fileName != null) {
            reqBuilder.addParameter("ignore", fileName);
        }
        reqBuilder.addHeader("Cookie", "wps_sid=" + session.getWpsSid());
        JSONObject jsonObject = this.execute(reqBuilder.buildRequest());
        return fromJson(ShareLinksInfo.class, jsonObject);
    }

    /**
     * Leaves out ignore by passing a null fileName.
     */
    public ShareLinksInfo getMyShareLinks(Session session, String groupId, long offset, long count, String orderBy) throws YunException {
        return this.getMyShareLinks(session, groupId, offset, count, orderBy, null);
    }

    /**
     * Leaves out both orderby and ignore.
     */
    public ShareLinksInfo getMyShareLinks(Session session, String groupId, long offset, long count) throws YunException {
        return this.getMyShareLinks(session, groupId, offset, count, null);
    }

    public FileLinkInfoV5 getFileLink(Session session, String linkId, String chkCode) throws YunException {
        SignReqBuilder reqBuilder = this.createBuilder(this.getKeyPairV5(session), 0);
        reqBuilder.addApiAlias("getFileLink");
        reqBuilder.addPath("/api/v5/links/" + linkId);
        // chkcode is added unconditionally, unlike the optional parameters of the listing calls.
        reqBuilder.addParameter("chkcode", chkCode);
        reqBuilder.addHeader("Cookie", "wps_sid=" + session.getWpsSid());
        JSONObject jsonObject = this.execute(reqBuilder.buildRequest());
        return fromJson(FileLinkInfoV5.class, jsonObject);
    }

    /**
     * contacts must not be null, because toJsonObject is called on it inside the try. needFollow
     * travels as with_collaborator_limit. Only a JSONException is caught and rewrapped; a
     * YunException from execute passes through unchanged.
     */
    public CollaboratorsResult addLinkCollaborators(Session session, String linkId, String permission, boolean needFollow, Contacts contacts) throws YunException {
        try {
            SignReqBuilder reqBuilder = this.createBuilder(this.getKeyPairV5(session), 2);
            reqBuilder.addApiAlias("addLinkCollaborators");
            reqBuilder.addPath("/api/v5/links/collaborators");
            reqBuilder.addHeader("Cookie", "wps_sid=" + session.getWpsSid());
            reqBuilder.addBody("sid", linkId);
            reqBuilder.addBody("permission", permission);
            reqBuilder.addBody("with_collaborator_limit", needFollow);
            reqBuilder.addBody("contacts", contacts.toJsonObject());
            JSONObject jsonObject = this.execute(reqBuilder.buildRequest());
            return fromJson(CollaboratorsResult.class, jsonObject);
        } catch (JSONException e) {
            throw new YunException(e);
        }
    }

    public CollaboratorListInfo getLinkCollaborators(Session session, String linkId, int offset, boolean withClinkMemberFlag, boolean withTeamMember) throws YunException {
        try {
            SignReqBuilder reqBuilder = this.createBuilder(this.getKeyPairV5(session), 0);
            // The three addPath calls together name /api/v5/links, the link id and /collaborators;
            // they must stay in this order.
            reqBuilder.addPath("/api/v5/links");
            reqBuilder.addPath("/" + linkId);
            reqBuilder.addPath("/collaborators");
            reqBuilder.addHeader("Cookie", "wps_sid=" + session.getWpsSid());
            // A negative offset omits the parameter entirely, so callers can pass -1 to let the
            // server pick its default.
            if (offset >= 0) {
                reqBuilder.addParameter("offset", offset);
            }
            // Both flags are sent only when true; false is expressed by leaving the parameter out,
            // never as an explicit false.
            if (withClinkMemberFlag) {
                reqBuilder.addParameter("with_clink_member_flag", true);
            }
            if (withTeamMember) {
                reqBuilder.addParameter("with_team_member", true);
            }
            JSONObject jsonObject = this.execute(reqBuilder.buildRequest());
            return CollaboratorListInfo.fromJsonObject(jsonObject);
        } catch (Exception e) {
            throw new YunException(e);
        }
    }
}
