/*
 * Manages the password-protected secret group: creating and reading it, changing and resetting its
 * password, locking, unlocking and checking its lock, and listing its files. Each method builds
 * one signed request on the secret group path or one of its sub-paths and runs it through the
 * inherited execute; only the read methods parse the reply. resetPasswordEmail and
 * resetPasswordMessage take no arguments, while resetPasswordVerify and resetPassword take a code.
 * This class holds no such code, so the caller must supply it.
 */
package cn.norvavio.yunkit.api.v3;

import cn.norvavio.yunkit.api.qing.QingBaseApi;
import cn.norvavio.yunkit.api.sign.SignReqBuilder;
import cn.norvavio.yunkit.exception.YunException;
import cn.norvavio.yunkit.model.session.Session;
import cn.norvavio.yunkit.model.v3.FileInfoV3;
import cn.norvavio.yunkit.model.v3.FileInfoV3s;
import cn.norvavio.yunkit.model.v3.GroupInfo;

import java.util.ArrayList;

import org.json.JSONObject;

public class SecretGroupApi extends QingBaseApi {
	/**
	 * The password is the only body field, and the reply is mapped into GroupInfo, the same type
	 * getSecretGroup returns.
	 */
	public GroupInfo createSecretGroup(Session session, String password) throws YunException {
		SignReqBuilder builder = createBuilder(session.getKeyPair(), 2);
		builder.addApiAlias("createSecretGroup");
		builder.addPath("/api/v3/groups/secret");
		builder.addBody("password", password);

		JSONObject resultJson = execute(builder.buildRequest());
		return fromJson(GroupInfo.class, resultJson);
	}

	public GroupInfo getSecretGroup(Session session) throws YunException {
		SignReqBuilder builder = createBuilder(session.getKeyPair(), 0);
		builder.addApiAlias("getSecretGroup");
		builder.addPath("/api/v3/groups/secret");

		JSONObject resultJson = execute(builder.buildRequest());
		return fromJson(GroupInfo.class, resultJson);
	}

	/**
	 * Both passwords go in one body; the old one is sent as given, with no local check.
	 */
	public void changeSecretGroupPassword(Session session, String oldPassword, String newPassword) throws YunException {
		SignReqBuilder builder = createBuilder(session.getKeyPair(), 1);
		builder.addApiAlias("changeSecretGroupPassword");
		builder.addPath("/api/v3/groups/secret");
		builder.addBody("new_password", newPassword);
		builder.addBody("old_password", oldPassword);

		execute(builder.buildRequest());
	}

	public void unlockSecretGroup(Session session, String password) throws YunException {
		SignReqBuilder builder = createBuilder(session.getKeyPair(), 1);
		builder.addApiAlias("unlockSecretGroup");
		builder.addPath("/api/v3/groups/secret/unlock");
		builder.addBody("password", password);

		execute(builder.buildRequest());
	}

	/**
	 * Reads the locked flag with optBoolean, so a missing or non-boolean field yields false and is
	 * reported as unlocked.
	 */
	public boolean isSecretGroupLocked(Session session) throws YunException {
		SignReqBuilder builder = createBuilder(session.getKeyPair(), 0);
		builder.addApiAlias("isSecretGroupLocked");
		builder.addPath("/api/v3/groups/secret/lock");

		JSONObject resultJson = execute(builder.buildRequest());
		return resultJson.optBoolean("locked");
	}

	/**
	 * Uses the same lock path as isSecretGroupLocked and differs only in mode, 1 here against 0
	 * there.
	 */
	public void lockSecretGroup(Session session) throws YunException {
		SignReqBuilder builder = createBuilder(session.getKeyPair(), 1);
		builder.addApiAlias("lockSecretGroup");
		builder.addPath("/api/v3/groups/secret/lock");

		execute(builder.buildRequest());
	}

	public void resetPasswordEmail(Session session) throws YunException {
		SignReqBuilder builder = createBuilder(session.getKeyPair(), 0);
		builder.addApiAlias("resetPasswordEmail");
		builder.addPath("/api/v3/groups/secret/reset_password/email");

		execute(builder.buildRequest());
	}

	public void resetPasswordMessage(Session session) throws YunException {
		SignReqBuilder builder = createBuilder(session.getKeyPair(), 0);
		builder.addApiAlias("resetPasswordMessage");
		builder.addPath("/api/v3/groups/secret/reset_password/message");

		execute(builder.buildRequest());
	}

	public void resetPasswordVerify(Session session, String code) throws YunException {
		SignReqBuilder builder = createBuilder(session.getKeyPair(), 1);
		builder.addApiAlias("resetPasswordVerify");
		builder.addPath("/api/v3/groups/secret/reset_password/verify");
		builder.addBody("code", code);

		execute(builder.buildRequest());
	}

	/**
	 * Sends the code together with the new password, so this call does not depend on an earlier
	 * resetPasswordVerify made through this object.
	 */
	public void resetPassword(Session session, String code, String newPassword) throws YunException {
		SignReqBuilder builder = createBuilder(session.getKeyPair(), 1);
		builder.addApiAlias("resetPassword");
		builder.addPath("/api/v3/groups/secret/reset_password");
		builder.addBody("code", code);
		builder.addBody("new_password", newPassword);

		execute(builder.buildRequest());
	}

	/**
	 * All eight query parameters are added without checks, with offset and count boxed to Long.
	 * Only the fileInfoV3 list of the parsed FileInfoV3s is returned.
	 */
	public ArrayList<FileInfoV3> getSecretGroupFiles(Session session, String parentId, long offset, long count, String orderby, String order, String exts, String filter, String include)
			throws YunException {
		SignReqBuilder builder = createBuilder(session.getKeyPair(), 0);
		builder.addApiAlias("getSecretGroupFiles");
		builder.addPath("/api/v3/groups/secret/files");
		builder.addParameter("parentid", parentId);
		builder.addParameter("offset", Long.valueOf(offset));
		builder.addParameter("count", Long.valueOf(count));
		builder.addParameter("orderby", orderby);
		builder.addParameter("order", order);
		builder.addParameter("exts", exts);
		builder.addParameter("filter", filter);
		builder.addParameter("include", include);

		JSONObject resultJson = execute(builder.buildRequest());
		return fromJson(FileInfoV3s.class, resultJson).fileInfoV3;
	}
}
