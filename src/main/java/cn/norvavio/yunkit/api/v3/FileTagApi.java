/*
 * Exposes the tag endpoints: attaching a file to a tag, listing a tag's items, looking up tags for
 * batches of files or groups, removing tag items, updating an item's access time, and reading or
 * starting the roaming star migration. Every method builds a signed request from the session key
 * pair and runs it through the inherited execute. Where a result is returned, fromJson maps the
 * JSON into a model; the void methods do not read the reply. Nothing is stored between calls, and
 * the two migration calls use createRoamingBuilder instead of createBuilder.
 */
package cn.norvavio.yunkit.api.v3;

import cn.norvavio.yunkit.api.qing.QingBaseApi;
import cn.norvavio.yunkit.api.sign.SignReqBuilder;
import cn.norvavio.yunkit.exception.YunException;
import cn.norvavio.yunkit.model.session.Session;
import cn.norvavio.yunkit.model.v3.tags.TagItem;
import cn.norvavio.yunkit.model.v3.tags.TagItemMap;
import cn.norvavio.yunkit.model.v3.tags.TagMigrateStatus;
import cn.norvavio.yunkit.model.v3.tags.TagObjectInfos;
import cn.norvavio.yunkit.util.TextUtil;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FileTagApi extends QingBaseApi {
	/**
	 * The tag id goes into the path and, as tagid, into the body as well. All four body fields are
	 * added with no null or empty checks.
	 */
	public TagItem tagObject(Session session, String tagId, String fileId, String groupId, String source) throws YunException {
		SignReqBuilder builder = createBuilder(session.getKeyPair(), 2);
		builder.addApiAlias("tagObject");
		builder.addPath("/api/v3/tags/" + tagId + "/items");

		builder.addBody("tagid", tagId);
		builder.addBody("fileid", fileId);
		builder.addBody("groupid", groupId);
		builder.addBody("source", source);

		JSONObject resultJson = execute(builder.buildRequest());
		return fromJson(TagItem.class, resultJson);
	}

	/**
	 * This overload fixes withCorp to false and the next one fixes withSharefolderType to false,
	 * so all three variants end in the nine-argument version.
	 */
	public TagObjectInfos getTagObjects(Session session, String tagId, int offset, int count, String source, String orderby, String order) throws YunException {
		return getTagObjects(session, tagId, offset, count, source, orderby, order, false);
	}

	public TagObjectInfos getTagObjects(Session session, String tagId, int offset, int count, String source, String orderby, String order, boolean withCorp)
			throws YunException {
		return getTagObjects(session, tagId, offset, count, source, orderby, order, withCorp, false);
	}

	/**
	 * Unlike the link calls, every query parameter is handed to addParameter without a check, so
	 * offset, count and both flags are part of every listing request.
	 */
	public TagObjectInfos getTagObjects(Session session, String tagId, int offset, int count, String source, String orderby, String order, boolean withCorp,
			boolean withSharefolderType) throws YunException {
		SignReqBuilder builder = createBuilder(session.getKeyPair(), 0);
		builder.addApiAlias("getTagObjects");
		builder.addPath("/api/v3/tags/" + tagId + "/items");

		builder.addParameter("offset", offset);
		builder.addParameter("count", count);
		builder.addParameter("source", source);
		builder.addParameter("orderby", orderby);
		builder.addParameter("order", order);
		builder.addParameter("with_corp", withCorp);
		builder.addParameter("with_sharefolder_type", withSharefolderType);

		JSONObject resultJson = execute(builder.buildRequest());
		return fromJson(TagObjectInfos.class, resultJson);
	}

	/**
	 * fileIds are joined with commas into a single fileids parameter; for example, {"a","b"}
	 * becomes "a,b". The reply is parsed as a TagItemMap and only its tagItems map is returned.
	 */
	public Map<String, List<TagItem>> getFilesTag(Session session, String tagId, String[] fileIds) throws YunException {
		SignReqBuilder builder = createBuilder(session.getKeyPair(), 0);
		builder.addApiAlias("getFilesTag");
		builder.addPath("/api/v3/tags/" + tagId + "/files");
		builder.addParameter("fileids", TextUtil.join(',', fileIds));

		JSONObject resultJson = execute(builder.buildRequest());
		return fromJson(TagItemMap.class, resultJson).tagItems;
	}

	/**
	 * Works like getFilesTag but for groups, using the groups path and a comma-joined groupids
	 * parameter; JSONException is declared in addition to YunException.
	 */
	public Map<String, List<TagItem>> getGroupsTag(Session session, String tagId, String[] groupIds) throws YunException, JSONException {
		SignReqBuilder builder = createBuilder(session.getKeyPair(), 0);
		builder.addApiAlias("getGroupsTag");
		builder.addPath("/api/v3/tags/" + tagId + "/groups");
		builder.addParameter("groupids", TextUtil.join(',', groupIds));

		JSONObject resultJson = execute(builder.buildRequest());
		return fromJson(TagItemMap.class, resultJson).tagItems;
	}

	/**
	 * Removes one item by its item id alone, with no tag id in the path.
	 */
	public void deleteTag(Session session, String itemId) throws YunException {
		SignReqBuilder builder = createBuilder(session.getKeyPair(), 3);
		builder.addApiAlias("deleteTag");
		builder.addPath("/api/v3/tags/items/" + itemId);

		execute(builder.buildRequest());
	}

	/**
	 * Removes the link between a tag and one file, addressed by both ids rather than by item id.
	 */
	public void deleteFileTag(Session session, String tagId, String fileId) throws YunException {
		SignReqBuilder builder = createBuilder(session.getKeyPair(), 3);
		builder.addApiAlias("deleteFileTag");
		builder.addPath("/api/v3/tags/" + tagId + "/files/" + fileId);

		execute(builder.buildRequest());
	}

	/**
	 * Group counterpart of deleteFileTag, addressed by tag id and group id.
	 */
	public void deleteGroupTag(Session session, String tagId, String groupId) throws YunException {
		SignReqBuilder builder = createBuilder(session.getKeyPair(), 3);
		builder.addApiAlias("deleteGroupTag");
		builder.addPath("/api/v3/tags/" + tagId + "/groups/" + groupId);

		execute(builder.buildRequest());
	}

	/**
	 * Batch form of deleteTag: the item ids travel comma-joined in the itemids query parameter
	 * rather than in the path.
	 */
	public void deleteTags(Session session, String[] itemIds) throws YunException {
		SignReqBuilder builder = createBuilder(session.getKeyPair(), 3);
		builder.addApiAlias("deleteTags");
		builder.addPath("/api/v3/tags/items");
		builder.addParameter("itemids", TextUtil.join(',', itemIds));

		execute(builder.buildRequest());
	}

	/**
	 * The status read and the migration trigger share the roaming star migrate path and differ
	 * only in the mode passed to createRoamingBuilder, 0 here and 2 in roamingStarMigrate.
	 */
	public TagMigrateStatus getRoamingStarMigrateStatus(Session session) throws YunException {
		SignReqBuilder builder = createRoamingBuilder(session.getKeyPair(), 0);
		builder.addApiAlias("getRoamingStarMigrateStatus");
		builder.addPath("/api/v3/roaming/star/migrate");

		JSONObject resultJson = execute(builder.buildRequest());
		return fromJson(TagMigrateStatus.class, resultJson);
	}

	public void roamingStarMigrate(Session session) throws YunException {
		SignReqBuilder builder = createRoamingBuilder(session.getKeyPair(), 2);
		builder.addApiAlias("roamingStarMigrate");
		builder.addPath("/api/v3/roaming/star/migrate");

		execute(builder.buildRequest());
	}

	/**
	 * The access time is sent as a query parameter boxed to Long, not in the body, even though
	 * this call uses mode 1 like the body-based updates elsewhere.
	 */
	public void updateTagItemAtime(Session session, long atime, String tagId, String itemId) throws YunException {
		SignReqBuilder builder = createBuilder(session.getKeyPair(), 1);
		builder.addApiAlias("updateTagItemAtime");
		builder.addPath("/api/v3/tags/" + tagId + "/items/" + itemId + "/atime");

		builder.addParameter("atime", Long.valueOf(atime));

		execute(builder.buildRequest());
	}
}
