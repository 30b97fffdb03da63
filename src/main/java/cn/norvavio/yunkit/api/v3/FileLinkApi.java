/*
 * Wraps the share-link endpoints as one call per operation. Each call follows the same steps: get
 * a SignReqBuilder from the inherited createBuilder with the session's key pair and a mode number,
 * tag it with an API alias, and set the path plus any query parameters, body fields or headers. It
 * then runs the request through execute and turns the returned JSONObject into a model or passes
 * it to handleSimpleResult. The class keeps no state, so calls need no particular order and share
 * only the session passed in. The two calls on /api/v5 paths sign with getKeyPairV5 and add a
 * wps_sid cookie.
 */
package cn.norvavio.yunkit.api.v3;

import cn.norvavio.yunkit.api.qing.QingBaseApi;
import cn.norvavio.yunkit.api.sign.SignReqBuilder;
import cn.norvavio.yunkit.exception.YunException;
import cn.norvavio.yunkit.model.session.Session;
import cn.norvavio.yunkit.model.v3.links.ChkCodeInfo;
import cn.norvavio.yunkit.model.v3.links.FileLinkInfo;
import cn.norvavio.yunkit.model.v3.links.LinkCreatedInfo;
import cn.norvavio.yunkit.model.v5.DataResult;
import cn.norvavio.yunkit.util.TextUtil;

import java.util.List;

import org.json.JSONObject;

public class FileLinkApi extends QingBaseApi {
	/**
	 * Needs nothing but the session: reads the create_info resource and parses the reply with
	 * LinkCreatedInfo.fromJsonObject.
	 */
	public LinkCreatedInfo getLinkCreatedInfo(Session session) throws YunException {
		SignReqBuilder builder = createBuilder(session.getKeyPair(), 0);
		builder.addApiAlias("getLinkCreatedInfo");
		builder.addPath("/api/v3/links/create_info");

		JSONObject resultJson = execute(builder.buildRequest());
		return LinkCreatedInfo.fromJsonObject(resultJson);
	}

	/**
	 * include is sent as a query parameter only when TextUtil.isEmpty rejects it as empty, so null
	 * and an empty string produce the same request.
	 */
	public FileLinkInfo getFileLinkInfo(Session session, String linkId, String include) throws YunException {
		SignReqBuilder builder = createBuilder(session.getKeyPair(), 0);
		builder.addApiAlias("getFileLinkInfo");
		builder.addPath("/api/v3/links/" + linkId);
		if (!TextUtil.isEmpty(include)) {
			builder.addParameter("include", include);
		}

		JSONObject resultJson = execute(builder.buildRequest());
		return FileLinkInfo.fromJsonObject(resultJson);
	}

	/**
	 * Builds the same request as closeFileLink, mode 3 on the same link path; only the string
	 * given to addApiAlias differs.
	 */
	public void exitFileLink(Session session, String linkId) throws YunException {
		SignReqBuilder builder = createBuilder(session.getKeyPair(), 3);
		builder.addApiAlias("exitFileLink");
		builder.addPath("/api/v3/links/" + linkId);

		JSONObject resultJson = execute(builder.buildRequest());
		handleSimpleResult(resultJson);
	}

	public void closeFileLink(Session session, String linkId) throws YunException {
		SignReqBuilder builder = createBuilder(session.getKeyPair(), 3);
		builder.addApiAlias("closeFileLink");
		builder.addPath("/api/v3/links/" + linkId);

		JSONObject resultJson = execute(builder.buildRequest());
		handleSimpleResult(resultJson);
	}

	/**
	 * Addresses the share by group and file instead of by link id. Like applyDocPermission, it
	 * signs with getKeyPairV5 and passes the session's wps_sid as a Cookie header.
	 */
	public void cancelShareLink(Session session, String groupId, String fileId) throws YunException {
		SignReqBuilder builder = createBuilder(getKeyPairV5(session), 3);
		builder.addApiAlias("cancelShareLink");
		builder.addPath("/api/v5/groups/" + groupId + "/files/" + fileId + "/share");
		builder.addHeader("Cookie", "wps_sid=" + session.getWpsSid());

		JSONObject resultJson = execute(builder.buildRequest());
		handleSimpleResult(resultJson);
	}

	/**
	 * Sends the file id to the link collection. reset is added only when true, and then as the
	 * string "true" from reset + "", so passing false leaves the field out entirely rather than
	 * sending "false".
	 */
	public FileLinkInfo createOrReseOrOpentFileLink(Session session, String fileId, boolean reset, String include) throws YunException {
		SignReqBuilder builder = createBuilder(session.getKeyPair(), 2);
		builder.addApiAlias("createOrReseOrOpentFileLink");
		builder.addPath("/api/v3/links");
		builder.addBody("fileid", fileId);
		if (reset) {
			builder.addBody("reset", reset + "");
		}
		if (!TextUtil.isEmpty(include)) {
			builder.addBody("include", include);
		}

		JSONObject resultJson = execute(builder.buildRequest());
		return FileLinkInfo.fromJsonObject(resultJson);
	}

	/**
	 * Passes -1 as downloadPerm; because the full overload sends download_perm only when it is 0
	 * or more, the field is left out of the body.
	 */
	public FileLinkInfo updateFileLink(Session session, String linkId, String range, String permission, Long period, List<String> unregisters) throws YunException {
		return updateFileLink(session, linkId, range, permission, -1, period, unregisters);
	}

	/**
	 * Builds a partial update in which each field enters the body only when set. range and
	 * permission are sent when non-empty, downloadPerm when at least 0, period when non-null, and
	 * unregisters when non-null and non-empty. For example, updateFileLink(s, id, null, "x", 0,
	 * null, null) sends only permission and download_perm=0.
	 */
	public FileLinkInfo updateFileLink(Session session, String linkId, String range, String permission, int downloadPerm, Long period, List<String> unregisters) throws YunException {
		SignReqBuilder builder = createBuilder(session.getKeyPair(), 1);
		builder.addApiAlias("updateFileLink");
		builder.addPath("/api/v3/links/" + linkId);

		if (!TextUtil.isEmpty(range)) {
			builder.addBody("range", range);
		}

		if (!TextUtil.isEmpty(permission)) {
			builder.addBody("permission", permission);
		}

		if (downloadPerm >= 0) {
			builder.addBody("download_perm", Integer.valueOf(downloadPerm));
		}

		if (period != null) {
			builder.addBody("period", period);
		}

		if (unregisters != null && !unregisters.isEmpty()) {
			builder.addBody("unregisters", unregisters);
		}

		JSONObject resultJson = execute(builder.buildRequest());
		return FileLinkInfo.fromJsonObject(resultJson);
	}

	/**
	 * Only a null chkcode is left out; unlike the string checks elsewhere in this class, an empty
	 * string is still sent.
	 */
	public ChkCodeInfo chkCode(Session session, String linkId, String chkcode) throws YunException {
		SignReqBuilder builder = createBuilder(session.getKeyPair(), 1);
		builder.addApiAlias("chkCode");
		builder.addPath("/api/v3/links/" + linkId + "/chkcode");
		if (chkcode != null) {
			builder.addBody("chkcode", chkcode);
		}

		JSONObject resultJson = execute(builder.buildRequest());
		return ChkCodeInfo.fromJsonObject(resultJson);
	}

	/**
	 * The response goes through handleSimpleResult before DataResult.fromJson reads it, the same
	 * check the void methods above apply. is_applying_perm is always sent, while permission is
	 * sent only when non-empty; unlike the other calls, no API alias is added.
	 */
	public DataResult applyDocPermission(Session session, String applicationId, String permission, boolean isApplyingPerm) throws YunException {
		SignReqBuilder builder = createBuilder(getKeyPairV5(session), 2);
		builder.addPath("/api/v5/links/applications/" + applicationId);
		if (!TextUtil.isEmpty(permission)) {
			builder.addBody("permission", permission);
		}
		builder.addBody("is_applying_perm", Boolean.valueOf(isApplyingPerm));
		builder.addHeader("Cookie", "wps_sid=" + session.getWpsSid());

		JSONObject resultJson = execute(builder.buildRequest());
		handleSimpleResult(resultJson);
		return DataResult.fromJson(resultJson, DataResult.class);
	}


}
