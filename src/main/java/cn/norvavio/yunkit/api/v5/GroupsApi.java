/*
 * Wraps the v5 group and share-folder HTTP endpoints for a signed-in session. Each method builds a
 * request with createBuilder and the session's v5 key pair, then sets an API alias, a path and
 * query or body fields, and adds the session's wps_sid as a Cookie header. It then executes the
 * request and maps the JSON reply onto a model class, a list or a bare string. Short overloads
 * fill in defaults and delegate to the longest variant. The batch unshare flow is split in two:
 * batchUnShareFolders returns a task id, which getBatchUnShareProgress then takes.
 */
package cn.norvavio.yunkit.api.v5;

import cn.norvavio.yunkit.api.qing.QingBaseApi;
import cn.norvavio.yunkit.api.sign.SignReqBuilder;
import cn.norvavio.yunkit.event.YunEventRecord;
import cn.norvavio.yunkit.exception.YunException;
import cn.norvavio.yunkit.model.session.Session;
import cn.norvavio.yunkit.model.v3.GroupInfo;
import cn.norvavio.yunkit.model.v3.GroupInfos;
import cn.norvavio.yunkit.model.v5.CreatedLinkFolderInfo;
import cn.norvavio.yunkit.model.v5.GroupMemberCountInfo;
import cn.norvavio.yunkit.model.v5.QuickFilesInfo;
import cn.norvavio.yunkit.model.v5.SimpleResult;
import cn.norvavio.yunkit.model.v5.SpecialFilesInfo;
import cn.norvavio.yunkit.model.v5.TaskInfo;
import cn.norvavio.yunkit.model.v5.share.ShareFileInfos;
import cn.norvavio.yunkit.model.v5.share.ShareLinkSettingInfo;
import cn.norvavio.yunkit.model.v5.share.UnShareBatchProgress;
import cn.norvavio.yunkit.util.TextUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no fields of its own, so each call builds a fresh request and depends only on its
 * arguments and the inherited helpers createBuilder, execute and fromJson.
 */
public class GroupsApi extends QingBaseApi {

    /**
     * Delegates with a null orderby, which in turn leaves order, include, ignores and includeExts
     * null, so none of those parameters is sent.
     */
    public SpecialFilesInfo getSpecialFiles(Session session, int offset, int count, String filter, boolean withGroup) throws YunException {
        return getSpecialFiles(session, offset, count, filter, withGroup, null);
    }

    public SpecialFilesInfo getSpecialFiles(Session session, int offset, int count, String filter, boolean withGroup,
                                            String orderby) throws YunException {
        return getSpecialFiles(session, offset, count, filter, withGroup, orderby, null, null, null, null);
    }

    /**
     * Lists the special files across groups and reports the outcome through YunEventRecord: on
     * success it records the start time and the number of files returned, and on a YunException it
     * records the failure and rethrows it unchanged.
     */
    public SpecialFilesInfo getSpecialFiles(Session session, int offset, int count, String filter, boolean withGroup,
                                            String orderby, String order, List<String> include, List<String> ignores,
                                            List<String> includeExts) throws YunException {
        // Start time taken before the request is built, so the recorded duration covers signing,
        // the network call and JSON mapping.
        long s = System.currentTimeMillis();
        SignReqBuilder builder = createBuilder(getKeyPairV5(session), 0);
        builder.addApiAlias("getSpecialFiles");
        builder.addPath("/api/v5/groups/special/files");
        builder.addParameter("offset", offset);
        builder.addParameter("count", count);
        // Unlike getGroupFiles, filter is added here without an emptiness check.
        builder.addParameter("filter", filter);
        builder.addParameter("linkgroup", withGroup);
        // Optional string parameters are sent only when not empty, so an empty orderby or order is
        // omitted rather than sent blank.
        if (!TextUtil.isEmpty(orderby)) {
            builder.addParameter("orderby", orderby);
        }
        if (!TextUtil.isEmpty(order)) {
            builder.addParameter("order", order);
        }
        // Lists are joined with commas, for example ["a","b"] becomes "a,b"; a null or empty list
        // omits the parameter entirely.
        if (include != null && include.size() > 0) {
            String includesStr = TextUtil.join(',', include.toArray());
            // The key here is "includes", while getGroupFiles sends its include list under the key
            // "include".
            builder.addParameter("includes", includesStr);
        }
        if (ignores != null && ignores.size() > 0) {
            String ignoresStr = TextUtil.join(',', ignores.toArray());
            builder.addParameter("ignores", ignoresStr);
        }
        if (includeExts != null && includeExts.size() > 0) {
            String join = TextUtil.join(',', includeExts.toArray());
            builder.addParameter("include_exts", join);
        }
        builder.addHeader("Cookie", "wps_sid=" + session.getWpsSid());
        try {
            JSONObject res = execute(builder.buildRequest());
            SpecialFilesInfo specialFilesInfo = fromJson(SpecialFilesInfo.class, res);
            YunEventRecord.fileListLoadSuccess(false, "specialFiles", s,
                    specialFilesInfo.files == null ? 0 : specialFilesInfo.files.size());
            return specialFilesInfo;
        } catch (YunException e) {
            YunEventRecord.fileListLoadFail(false, "specialFiles", e);
            throw e;
        }
    }

    /**
     * Fetches one page of a group's quick files. The group id appears both in the path and as a
     * "groupid" query parameter.
     */
    public QuickFilesInfo getQuickFiles(Session session, String groupId, String parentId, String maxFileId, int count) throws YunException {
        SignReqBuilder builder = createBuilder(getKeyPairV5(session), 0);
        builder.addApiAlias("getQuickFiles");
        builder.addPath("/api/v5/groups/" + groupId + "/files/quick");
        builder.addParameter("groupid", groupId);
        builder.addParameter("parentid", parentId);
        // maxfileid is omitted only when null; an empty string is still sent, unlike the isEmpty
        // checks used elsewhere.
        if (maxFileId != null)
            builder.addParameter("maxfileid", maxFileId);
        builder.addParameter("count", count);
        builder.addHeader("Cookie", "wps_sid=" + session.getWpsSid());
        return fromJson(QuickFilesInfo.class, execute(builder.buildRequest()));
    }

    /**
     * Returns the groupInfos list from the GroupInfos mapping, so the caller gets whatever that
     * field holds, including null if the mapping leaves it unset.
     */
    public ArrayList<GroupInfo> getGroupsInfo(Session session, long corpId, int offset, int count) throws YunException {
        SignReqBuilder builder = createBuilder(getKeyPairV5(session), 0);
        builder.addApiAlias("getGroupsInfo");
        builder.addPath("/api/v5/groups");
        builder.addParameter("companyid", corpId);
        builder.addParameter("offset", offset);
        builder.addParameter("count", count);
        builder.addHeader("Cookie", "wps_sid=" + session.getWpsSid());
        JSONObject json = execute(builder.buildRequest());
        return fromJson(GroupInfos.class, json).groupInfos;
    }

    /**
     * Same request as the overload above, plus with_external_type when the Boolean is non-null;
     * passing null gives the same request as the four-argument version.
     */
    public ArrayList<GroupInfo> getGroupsInfo(Session session, long corpId, int offset, int count, Boolean withExternalType) throws YunException {
        SignReqBuilder builder = createBuilder(getKeyPairV5(session), 0);
        builder.addApiAlias("getGroupsInfo");
        builder.addPath("/api/v5/groups");
        builder.addParameter("companyid", corpId);
        builder.addParameter("offset", offset);
        builder.addParameter("count", count);
        if (withExternalType != null) {
            builder.addParameter("with_external_type", withExternalType);
        }
        builder.addHeader("Cookie", "wps_sid=" + session.getWpsSid());
        JSONObject json = execute(builder.buildRequest());
        return fromJson(GroupInfos.class, json).groupInfos;
    }


    /**
     * Shares the folder through a builder created with mode 2, sending the folder id in both the
     * path and the body. Returns the reply mapped to TaskInfo.
     */
    public TaskInfo shareFolder(Session session, String folderId) throws YunException {
        SignReqBuilder builder = createBuilder(getKeyPairV5(session), 2);
        builder.addApiAlias("shareFolder");
        builder.addPath("/api/v5/groups/special/folders/" + folderId + "/share");
        builder.addBody("folderid", folderId);
        builder.addHeader("Cookie", "wps_sid=" + session.getWpsSid());
        return fromJson(TaskInfo.class, execute(builder.buildRequest()));
    }

    /**
     * Creates a share folder named name under parentId. Both values go in the body, and the reply
     * maps to CreatedLinkFolderInfo.
     */
    public CreatedLinkFolderInfo createShareFolder(Session session, String name, long parentId) throws YunException {
        SignReqBuilder builder = createBuilder(getKeyPairV5(session), 2);
        builder.addApiAlias("createShareFolder");
        builder.addPath("/api/v5/groups/special/share/folders");
        builder.addBody("name", name);
        builder.addBody("parentid", parentId);
        builder.addHeader("Cookie", "wps_sid=" + session.getWpsSid());
        return fromJson(CreatedLinkFolderInfo.class, execute(builder.buildRequest()));
    }

    /**
     * Same path as shareFolder, but the builder is created with mode 3, so the two calls differ
     * only in that mode and in the alias.
     */
    public TaskInfo cancelFolderShare(Session session, String folderId) throws YunException {
        SignReqBuilder builder = createBuilder(getKeyPairV5(session), 3);
        builder.addApiAlias("cancelFolderShare");
        builder.addPath("/api/v5/groups/special/folders/" + folderId + "/share");
        builder.addBody("folderid", folderId);
        builder.addHeader("Cookie", "wps_sid=" + session.getWpsSid());
        return fromJson(TaskInfo.class, execute(builder.buildRequest()));
    }

    /**
     * Reads member counts for one group. It sends no parameters beyond the id embedded in the
     * path.
     */
    public GroupMemberCountInfo getMemberCountInfo(Session session, String groupId) throws YunException {
        SignReqBuilder builder = createBuilder(getKeyPairV5(session), 0);
        builder.addApiAlias("getMemberCountInfo");
        builder.addPath("/api/v5/groups/" + groupId + "/member_count");
        builder.addHeader("Cookie", "wps_sid=" + session.getWpsSid());
        return fromJson(GroupMemberCountInfo.class, execute(builder.buildRequest()));
    }

    /**
     * This overload and the next two add one trailing argument each, passing null for orderby and
     * order and false for withSharefolderType.
     */
    public SpecialFilesInfo getGroupFiles(Session session, String groupId, String parentId, long offset, long count,
                                          String filter, boolean withGroup, List<String> include,
                                          List<String> includeExts) throws YunException {
        return getGroupFiles(session, groupId, parentId, offset, count, filter, withGroup, include, includeExts, null);
    }

    public SpecialFilesInfo getGroupFiles(Session session, String groupId, String parentId, long offset, long count,
                                          String filter, boolean withGroup, List<String> include,
                                          List<String> includeExts, String orderby) throws YunException {
        return getGroupFiles(session, groupId, parentId, offset, count, filter, withGroup, include, includeExts, orderby, null);
    }

    public SpecialFilesInfo getGroupFiles(Session session, String groupId, String parentId, long offset, long count,
                                          String filter, boolean withGroup, List<String> include,
                                          List<String> includeExts, String orderby, String order) throws YunException {
        return getGroupFiles(session, groupId, parentId, offset, count, filter, withGroup, include, includeExts, orderby, order,
                false);
    }

    /**
     * Full variant that every other getGroupFiles overload reaches. It always sends groupid,
     * offset, count, linkgroup and with_sharefolder_type. parentid, filter, orderby, order,
     * include and include_exts are sent only when non-empty.
     */
    public SpecialFilesInfo getGroupFiles(Session session, String groupId, String parentId, long offset, long count,
                                          String filter, boolean withGroup, List<String> include,
                                          List<String> includeExts, String orderby, String order,
                                          boolean withSharefolderType) throws YunException {
        SignReqBuilder builder = createBuilder(getKeyPairV5(session), 0);
        builder.addApiAlias("getGroupFilesV5");
        builder.addPath("/api/v5/groups/" + groupId + "/files");
        builder.addParameter("groupid", groupId);
        if (!TextUtil.isEmpty(parentId)) {
            builder.addParameter("parentid", parentId);
        }
        builder.addParameter("offset", offset);
        builder.addParameter("count", count);
        if (!TextUtil.isEmpty(filter)) {
            builder.addParameter("filter", filter);
        }
        builder.addParameter("linkgroup", withGroup);
        if (!TextUtil.isEmpty(orderby)) {
            builder.addParameter("orderby", orderby);
        }
        if (!TextUtil.isEmpty(order)) {
            builder.addParameter("order", order);
        }
        if (include != null && include.size() > 0) {
            String join = TextUtil.join(',', include.toArray());
            builder.addParameter("include", join);
        }
        if (includeExts != null && includeExts.size() > 0) {
            String join = TextUtil.join(',', includeExts.toArray());
            builder.addParameter("include_exts", join);
        }
        // Always sent, even when false, so the server receives an explicit value instead of its
        // own default.
        builder.addParameter("with_sharefolder_type", withSharefolderType);
        builder.addHeader("Cookie", "wps_sid=" + session.getWpsSid());
        return fromJson(SpecialFilesInfo.class, execute(builder.buildRequest()));
    }

    public SpecialFilesInfo getGroupFiles(Session session, String groupId, String parentId, long offset, long count,
                                          String filter, boolean withGroup) throws YunException {
        return getGroupFiles(session, groupId, parentId, offset, count, filter, withGroup, null, null);
    }

    /**
     * The int offset and count are widened to long, so this call resolves to the long-based
     * overload with includeExts set to null.
     */
    public SpecialFilesInfo getGroupFiles(Session session, String groupId, String parentId, int offset, int count,
                                          String filter, boolean withGroup, List<String> include) throws YunException {
        return getGroupFiles(session, groupId, parentId, offset, count, filter, withGroup, include, null);
    }

    /**
     * Also resolves to the long-based overloads through int-to-long widening, with include and
     * includeExts both null.
     */
    public SpecialFilesInfo getGroupFiles(Session session, String groupId, String parentId, int offset, int count,
                                          String filter, boolean withGroup) throws YunException {
        return getGroupFiles(session, groupId, parentId, offset, count, filter, withGroup, null, null);
    }

    /**
     * Asks which of the given file ids are share folders. The ids are sent as one comma-joined
     * string, and the reply's "folderids" array is copied element by element into a new list.
     */
    public List<String> getSpecialShareFolders(Session session, String[] fileIds) throws YunException {
        SignReqBuilder builder = createBuilder(getKeyPairV5(session), 0);
        builder.addApiAlias("getSpecialShareFolders");
        builder.addPath("/api/v5/groups/special/folders/share");
        builder.addParameter("fileids", TextUtil.join(',', fileIds));
        builder.addHeader("Cookie", "wps_sid=" + session.getWpsSid());
        JSONArray folderids = execute(builder.buildRequest()).optJSONArray("folderids");
        List<String> ids = new ArrayList<>();
        // The null check inside the loop condition makes a reply without "folderids" yield an
        // empty list rather than failing.
        for (int i = 0; folderids != null && i < folderids.length(); i++) {
            ids.add(folderids.optString(i));
        }
        return ids;
    }

    /**
     * Starts a batch unshare and returns only the "taskid" string from the reply. optString gives
     * an empty string when the key is absent, so callers should check for that before polling.
     */
    public String batchUnShareFolders(Session session, String[] fileIds) throws YunException {
        SignReqBuilder builder = createBuilder(getKeyPairV5(session), 2);
        builder.addApiAlias("batchUnShareFolders");
        builder.addPath("/api/v5/groups/special/folders/batch/unshare");
        builder.addParameter("folderids", TextUtil.join(',', fileIds));
        builder.addHeader("Cookie", "wps_sid=" + session.getWpsSid());
        return execute(builder.buildRequest()).optString("taskid");
    }

    /**
     * Polls the state of a task started by batchUnShareFolders, using the task id returned there.
     */
    public UnShareBatchProgress getBatchUnShareProgress(Session session, String taskId) throws YunException {
        SignReqBuilder builder = createBuilder(getKeyPairV5(session), 0);
        builder.addApiAlias("getBatchUnShareProgress");
        builder.addPath("/api/v5/groups/special/folders/batch/unshare/progress");
        builder.addParameter("taskid", taskId);
        builder.addHeader("Cookie", "wps_sid=" + session.getWpsSid());
        return fromJson(UnShareBatchProgress.class, execute(builder.buildRequest()));
    }


    /**
     * Looks up the linked folders for several groups. The reply is parsed with the same groupIds
     * array that was sent, so ShareFileInfos can match results to the requested ids.
     */
    public ShareFileInfos getShareFolders(Session session, String[] groupIds) throws YunException {
        SignReqBuilder builder = createBuilder(getKeyPairV5(session), 0);
        builder.addApiAlias("getShareFolders");
        builder.addPath("/api/v5/groups/linkfolders");
        builder.addParameter("groupids", TextUtil.join(',', groupIds));
        builder.addHeader("Cookie", "wps_sid=" + session.getWpsSid());
        JSONObject jsonObject = execute(builder.buildRequest());
        return ShareFileInfos.fromJsonObject(jsonObject, groupIds);
    }

    /**
     * Mirror of getShareFolders: it sends file ids to a different path and passes those same ids
     * to ShareFileInfos.fromJsonObject for matching.
     */
    public ShareFileInfos getShareGroups(Session session, String[] fileIds) throws YunException {
        SignReqBuilder builder = createBuilder(getKeyPairV5(session), 0);
        builder.addApiAlias("getShareGroups");
        builder.addPath("/api/v5/groups/folders/linkgroup");
        builder.addParameter("fileids", TextUtil.join(',', fileIds));
        builder.addHeader("Cookie", "wps_sid=" + session.getWpsSid());
        JSONObject jsonObject = execute(builder.buildRequest());
        return ShareFileInfos.fromJsonObject(jsonObject, fileIds);
    }

    /**
     * Reads the link settings of the group whose id is gro, parsing the reply with
     * ShareLinkSettingInfo.fromJson instead of the inherited fromJson.
     */
    public ShareLinkSettingInfo getShareGroupLinkSettingInfo(Session session, String gro) throws YunException {
        SignReqBuilder builder = createBuilder(getKeyPairV5(session), 0);
        builder.addApiAlias("getShareGroupLinkSettingInfo");
        builder.addPath("/api/v5/groups/" + gro + "/settings");
        builder.addHeader("Cookie", "wps_sid=" + session.getWpsSid());
        JSONObject jsonObject = execute(builder.buildRequest());
        return ShareLinkSettingInfo.fromJson(jsonObject, ShareLinkSettingInfo.class);
    }

    /**
     * Partial update: each setting is placed in the body only when supplied. The reply is executed
     * but discarded, so failures surface only as a YunException thrown by execute.
     */
    public void modifyShareGroupLinkSetting(Session session, String groupId, Boolean allowInvite, Boolean needApprove,
                                            Boolean memberReadonly, Long linkPeriod) throws YunException {
        SignReqBuilder builder = createBuilder(getKeyPairV5(session), 1);
        builder.addApiAlias("modifyShareGroupLinkSetting");
        builder.addPath("/api/v5/groups/" + groupId + "/settings");
        if (allowInvite != null) {
            builder.addBody("allow_invite", allowInvite);
        }
        if (needApprove != null) {
            builder.addBody("need_approve", needApprove);
        }
        if (memberReadonly != null) {
            builder.addBody("member_readonly", memberReadonly);
        }
        // A null or negative linkPeriod leaves link_period out. For example, -1 sends nothing and
        // 0 is sent as 0.
        if (linkPeriod != null && linkPeriod >= 0) {
            builder.addBody("link_period", linkPeriod);
        }
        builder.addHeader("Cookie", "wps_sid=" + session.getWpsSid());
        execute(builder.buildRequest());
    }

    /**
     * Adds the category under "category_major" and passes the reply to handleSimpleResult instead
     * of returning it.
     */
    public void addGroupCategory(Session session, long groupId, String category) throws YunException {
        SignReqBuilder builder = createBuilder(getKeyPairV5(session), 2);
        builder.addApiAlias("addGroupCategory");
        builder.addPath("/api/v5/groups/" + groupId + "/category");
        builder.addBody("groupid", groupId);
        builder.addBody("category_major", category);
        builder.addHeader("Cookie", "wps_sid=" + session.getWpsSid());
        handleSimpleResult(execute(builder.buildRequest()));
    }

    /**
     * Hands the share folder to the member newOwner. It returns null when the reply is null or
     * lacks "result", and otherwise returns a SimpleResult carrying result and any msg.
     */
    public SimpleResult transferShareFolderOwner(Session session, long sharefolderId, long newOwner) throws YunException {
        SignReqBuilder builder = createBuilder(getKeyPairV5(session), 1);
        builder.addApiAlias("transferOwner");
        builder.addPath("/api/v5/sharefolders/" + sharefolderId + "/owner");
        builder.addBody("memberid", newOwner);
        builder.addHeader("Cookie", "wps_sid=" + session.getWpsSid());
        JSONObject res = execute(builder.buildRequest());
        if (res == null) {
            return null;
        }
        if (res.has("result")) { // success
            SimpleResult simpleResult = new SimpleResult();
            try {
                // getString throws JSONException if the value is not a string, which is rethrown
                // wrapped in a YunException rather than returning a partial result.
                simpleResult.result = res.getString("result");
                if (res.has("msg")) {
                    simpleResult.msg = res.getString("msg");
                }
                return simpleResult;
            } catch (JSONException e) {
                throw new YunException(e);
            }
        }
        return null;
    }

    /**
     * Same reply handling as transferShareFolderOwner, but it targets the corpgroups path and
     * sends the new owner as "new_owner" instead of "memberid". Both methods share the alias
     * "transferOwner".
     */
    public SimpleResult transferGroupOwner(Session session, long groupId, long newOwner) throws YunException {
        SignReqBuilder builder = createBuilder(getKeyPairV5(session), 1);
        builder.addApiAlias("transferOwner");
        builder.addPath("/api/v5/corpgroups/" + groupId + "/owner");
        builder.addBody("new_owner", newOwner);
        builder.addHeader("Cookie", "wps_sid=" + session.getWpsSid());
        JSONObject res = execute(builder.buildRequest());
        // Returns null, like the missing-"result" case below, so callers cannot tell an empty
        // reply from one without a result.
        if (res == null) {
            return null;
        }
        if (res.has("result")) { // success
            SimpleResult simpleResult = new SimpleResult();
            try {
                simpleResult.result = res.getString("result");
                if (res.has("msg")) {
                    simpleResult.msg = res.getString("msg");
                }
                return simpleResult;
            } catch (JSONException e) {
                throw new YunException(e);
            }
        }
        return null;
    }
}
