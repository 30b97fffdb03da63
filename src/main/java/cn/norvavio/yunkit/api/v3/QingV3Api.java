/*
 * Client for the service's v3 REST endpoints covering team spaces (groups), members, events,
 * files, search, per-file profiles, file histories and batch file jobs. Most methods follow one
 * path: createBuilder with the session's key pair and a mode number, then addApiAlias, addPath and
 * query or body values, then buildRequest and execute, which returns a JSONObject. That JSONObject
 * is either returned raw or mapped into a model by fromJson or by a model's own static factory.
 * Short overloads fill in defaults and call the longest overload. The only instance state is the
 * lazily cached mApi proxy, which serves the two V3Api interface methods.
 */
package cn.norvavio.yunkit.api.v3;

import cn.norvavio.yunkit.ApiFactory;
import cn.norvavio.yunkit.YunQing;
import cn.norvavio.yunkit.api.qing.QingBaseApi;
import cn.norvavio.yunkit.api.sign.SignReqBuilder;
import cn.norvavio.yunkit.exception.YunException;
import cn.norvavio.yunkit.model.account.SpaceInfo;
import cn.norvavio.yunkit.model.qing.FileHistories;
import cn.norvavio.yunkit.model.qing.FileHistoryInfo;
import cn.norvavio.yunkit.model.qing.FilesBatchCopy;
import cn.norvavio.yunkit.model.qing.FilesBatchProgress;
import cn.norvavio.yunkit.model.qing.FullTextSearchStatus;
import cn.norvavio.yunkit.model.qing.ReadMemoryInfo;
import cn.norvavio.yunkit.model.session.Session;
import cn.norvavio.yunkit.model.v3.FileHistoryV3Info;
import cn.norvavio.yunkit.model.v3.FileInfoV3;
import cn.norvavio.yunkit.model.v3.FileInfoV3s;
import cn.norvavio.yunkit.model.v3.FullTextSearchDataAdapter;
import cn.norvavio.yunkit.model.v3.GroupInfo;
import cn.norvavio.yunkit.model.v3.GroupInfos;
import cn.norvavio.yunkit.model.v3.GroupMember;
import cn.norvavio.yunkit.model.v3.GroupMembers;
import cn.norvavio.yunkit.model.v3.GroupUserStatus;
import cn.norvavio.yunkit.model.v3.ProcessOnResult;
import cn.norvavio.yunkit.model.v3.RoamingInfoV3;
import cn.norvavio.yunkit.model.v3.UserStorageInfo;
import cn.norvavio.yunkit.model.v3.V3SpaceInfo;
import cn.norvavio.yunkit.model.v3.events.EventsInfo;
import cn.norvavio.yunkit.model.v3.events.EventsInfos;
import cn.norvavio.yunkit.model.v3.events.Statusinfo;
import cn.norvavio.yunkit.model.v3.links.GroupInviteLinkInfo;
import cn.norvavio.yunkit.model.v3.search.SearchResult;
import cn.norvavio.yunkit.util.TextUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Inherits createBuilder, createRoamingBuilder, execute, fromJson, handleSimpleResult and
 * getModuleAlias from QingBaseApi. getHistoryById and getProcessOn are served by a separate
 * factory-built V3Api proxy rather than by this class's own builders.
 */
public class QingV3Api extends QingBaseApi implements V3Api {

    /**
     * Sends no query or body values; the identity comes only from the session key pair used to
     * sign the request.
     */
    public UserStorageInfo getUserStorageInfo(Session session) throws YunException {
        SignReqBuilder builder = createBuilder(session.getKeyPair(), 0);
        builder.addApiAlias("getUserStorageInfo");
        builder.addPath("/api/v3/userinfo/storage");
        return fromJson(UserStorageInfo.class, execute(builder.buildRequest()));
    }

    /**
     * Shares the status_info path with updataUnreadEventsCount but passes mode 0 and adds nothing,
     * so it only reads the current status. The same Statusinfo model maps the reply.
     */
    public Statusinfo updateUnreadEventsInfo(Session session) throws YunException {
        SignReqBuilder builder = createBuilder(session.getKeyPair(), 0);
        builder.addApiAlias("updateUnreadEventsInfo");
        builder.addPath("/api/v3/events/status_info");
        return fromJson(Statusinfo.class, execute(builder.buildRequest()));
    }

    /**
     * Builds a nested JSON object and sends it as the body value "reset". count goes under
     * "shared", and an optional numeric list goes under "groupids".
     */
    public Statusinfo updataUnreadEventsCount(Session session, long count, List<String> groupids) throws YunException, JSONException {
        SignReqBuilder builder = createBuilder(session.getKeyPair(), 1);
        builder.addApiAlias("updataUnreadEventsCount");
        builder.addPath("/api/v3/events/status_info");
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("shared", count);
        // When groupids is null the "groupids" key is left out entirely, so only the shared count
        // is sent; an empty list still sends an empty array.
        if (groupids != null) {
            JSONArray groupidsArray = new JSONArray();
            for (String id : groupids) {
                // Ids are sent as JSON numbers, so each string must parse as a long. A non-numeric
                // or null element throws NumberFormatException before any request is sent. For
                // example, ["12","34"] becomes [12,34].
                groupidsArray.put(Long.parseLong(id));
            }
            jsonObject.put("groupids", groupidsArray);
        }
        // The body then carries {"shared":count,"groupids":[...]} under "reset", for example
        // {"shared":0,"groupids":[12,34]}.
        builder.addBody("reset", jsonObject);
        return fromJson(Statusinfo.class, execute(builder.buildRequest()));
    }

    /**
     * Partial update: only arguments that are non-null are added as parameters, so passing null
     * for name keeps the group's name unchanged on the request side.
     */
    public GroupInfo modifyGroup(Session session, String groupid, String name, String event_alert) throws YunException {
        SignReqBuilder builder = createBuilder(session.getKeyPair(), 1);
        builder.addApiAlias("modifyGroup");
        builder.addPath("/api/v3/groups/" + groupid);
        if (name != null) {
            builder.addParameter("name", name);
        }
        if (event_alert != null) {
            builder.addParameter("event_alert", event_alert);
        }
        return fromJson(GroupInfo.class, execute(builder.buildRequest()));
    }

    /**
     * Lists the user's groups and unwraps the groupInfos list from the GroupInfos wrapper.
     */
    public ArrayList<GroupInfo> getAllGroups(Session session) throws YunException {
        SignReqBuilder builder = createBuilder(session.getKeyPair(), 0);
        builder.addApiAlias("getAllGroups");
        builder.addPath("/api/v3/groups");
        // The fixed ignore value "tmp,special" is a comma-joined list. The special group is
        // fetched on its own through getSpecialGroup.
        builder.addParameter("ignore", "tmp,special");
        return fromJson(GroupInfos.class, execute(builder.buildRequest())).groupInfos;
    }

    public GroupInfo getGroupInfo(Session session, String groupId) throws YunException {
        SignReqBuilder builder = createBuilder(session.getKeyPair(), 0);
        builder.addApiAlias("getGroupInfo");
        builder.addPath("/api/v3/groups/" + groupId);
        return fromJson(GroupInfo.class, execute(builder.buildRequest()));
    }

    /**
     * The invite info reply is parsed by GroupInviteLinkInfo.fromObject rather than the generic
     * fromJson mapper.
     */
    public GroupInviteLinkInfo getGroupJoinUrl(Session session, String groupId) throws YunException {
        SignReqBuilder builder = createBuilder(session.getKeyPair(), 0);
        builder.addApiAlias("getGroupJoinUrl");
        builder.addPath("/api/v3/groups/" + groupId + "/invite_info");
        return GroupInviteLinkInfo.fromObject(execute(builder.buildRequest()));
    }

    /**
     * offset is always 0, so each call returns only the first page of events for the path built
     * from type.
     */
    public List<EventsInfo> getFileEvents(Session session, String type, String fileid, long groupid) throws YunException {
        SignReqBuilder builder = createBuilder(session.getKeyPair(), 0);
        builder.addApiAlias("getFileEvents");
        builder.addPath("/api/v3/files/" + type + "/events");
        builder.addParameter("groupid", fileid);
        builder.addParameter("offset", 0L);
        builder.addParameter("count", groupid);
        return fromJson(EventsInfos.class, execute(builder.buildRequest())).eventsInfos;
    }


    /**
     * Pages by a last-seen id. type is used both in the path and as the groupid parameter. The
     * nullable count (categrary) and lastid (notifycount) are only sent when non-null, so passing
     * null for both leaves page size and position to the server.
     */
    public List<EventsInfo> getGroupEvents(Session session, String type, Long categrary, Long notifycount) throws YunException {
        SignReqBuilder builder = createBuilder(session.getKeyPair(), 0);
        builder.addPath("/api/v3/groups/" + type + "/events");
        builder.addParameter("groupid", type);
        if (categrary != null) {
            builder.addParameter("count", categrary);
        }
        if (notifycount != null) {
            builder.addParameter("lastid", notifycount);
        }
        return fromJson(EventsInfos.class, execute(builder.buildRequest())).eventsInfos;
    }

    /**
     * Unlike getGroupEvents, paging uses an offset. count is a primitive long and is always sent,
     * while the offset is only sent when notifycount is non-null.
     */
    public List<EventsInfo> getGroupEventsByOffset(Session session, String type, long categrary, Long notifycount) throws YunException {
        SignReqBuilder builder = createBuilder(session.getKeyPair(), 0);
        builder.addPath("/api/v3/groups/" + type + "/events");
        builder.addParameter("groupid", type);
        builder.addParameter("count", categrary);
        if (notifycount != null) {
            builder.addParameter("offset", notifycount);
        }
        return fromJson(EventsInfos.class, execute(builder.buildRequest())).eventsInfos;
    }

    /**
     * Fetches the event list with no filters and unwraps eventsInfos from the EventsInfos wrapper.
     */
    public List<EventsInfo> getAllEvents(Session session) throws YunException {
        SignReqBuilder builder = createBuilder(session.getKeyPair(), 0);
        builder.addApiAlias("getAllEvents");
        builder.addPath("/api/v3/events");
        return fromJson(EventsInfos.class, execute(builder.buildRequest())).eventsInfos;
    }

    /**
     * Traced through the overloads, a call with count 20 goes to the four-argument form as offset
     * 20 and count 0. It then reaches the request as offset 0 and count 20, so this overload
     * always reads from the start.
     */
    public List<GroupMember> getGroupMembers(Session session, String groudid, long count) throws YunException {
        return getGroupMembers(session, groudid, count, 0L);
    }

    /**
     * Supplies withrelation false.
     */
    public List<GroupMember> getGroupMembers(Session session, String groupid, long offset, long count) throws YunException {
        return getGroupMembers(session, groupid, offset, count, false);
    }

    /**
     * with_relation is always sent as a boolean, false when reached through the shorter overloads.
     * The reply's groupMembers list is returned.
     */
    public List<GroupMember> getGroupMembers(Session session, String groupid, long offset, long count, boolean withrelation) throws YunException {
        SignReqBuilder builder = createBuilder(session.getKeyPair(), 0);
        builder.addApiAlias("getGroupMembers");
        builder.addPath("/api/v3/groups/" + groupid + "/members");
        builder.addParameter("offset", count);
        builder.addParameter("count", offset);
        builder.addParameter("with_relation", withrelation);
        return fromJson(GroupMembers.class, execute(builder.buildRequest())).groupMembers;
    }

    /**
     * Passes null for newrole, so no new_role body value is sent.
     */
    public void modifyMemberRole(Session session, String role, String account, String userid, String groupid) throws YunException {
        modifyMemberRole(session, role, account, userid, groupid, null);
    }

    public void modifyMemberRole(Session session, String role, String account, String userid, String groupid, String newrole) throws YunException {
        SignReqBuilder builder = createBuilder(session.getKeyPair(), 1);
        builder.addApiAlias("modifyMemberRole");
        builder.addPath("/api/v3/groups/" + role + "/members/" + account);

        builder.addBody("role", userid);
        builder.addBody("account", groupid);
        // new_role is added only when TextUtil.isEmpty reports newrole non-empty; otherwise the
        // body holds just role and account.
        if (!TextUtil.isEmpty(newrole)) {
            builder.addBody("new_role", newrole);
        }
        // The reply goes to handleSimpleResult instead of being mapped, and nothing is returned to
        // the caller.
        handleSimpleResult(execute(builder.buildRequest()));
    }

    /**
     * Adds users to a group in one request and returns the members the server reports in
     * groupMembers. edu is sent as the "role" body value.
     */
    public List<GroupMember> addGroupMembers(Session session, String groupId, String[] members, String edu) throws YunException {
        SignReqBuilder builder = createBuilder(session.getKeyPair(), 2);
        builder.addApiAlias("addGroupMembers");
        builder.addPath("/api/v3/groups/" + groupId + "/members");
        // A null members array leaves the userids key out; each entry must parse as a long or
        // NumberFormatException is thrown before the request.
        if (members != null) {
            JSONArray useridsArray = new JSONArray();
            for (String id : members) {
                useridsArray.put(Long.parseLong(id));
            }
            builder.addBody("userids", useridsArray);
        }
        builder.addBody("role", edu);
        return fromJson(GroupMembers.class, execute(builder.buildRequest())).groupMembers;
    }

    /**
     * Passes a null corpid, so no corp_id is sent.
     */
    public GroupInfo createGroup(Session session, String groupname) throws YunException {
        return createGroup(session, groupname, null);
    }

    /**
     * 创建团队空间，corpid 非空时一并传入 corp_id
     */
    public GroupInfo createGroup(Session session, String groupName, String corpid) throws YunException {
        final SignReqBuilder builder = createBuilder(session.getKeyPair(), 2);
        builder.addApiAlias("createGroup");
        builder.addPath("/api/v3/groups");
        builder.addBody("name", groupName);
        if (corpid != null) {
            builder.addBody("corp_id", corpid);
        }
        return fromJson(GroupInfo.class, execute(builder.buildRequest()));
    }

    /**
     * Returns the raw reply JSON without mapping it to a model.
     */
    public JSONObject openFullTextSearch(Session session) throws YunException {
        SignReqBuilder builder = createBuilder(session.getKeyPair(), 1);
        builder.addApiAlias("openFullTextSearch");
        builder.addPath("/api/v3/search/files/switch");
        return execute(builder.buildRequest());
    }

    /**
     * Supplies false for both searchFileName and searchFileContent.
     */
    public RoamingInfoV3 searchRoamingInfos(Session session, String searchname, String[] include_exts,
                                            String include_folder, Long start_time, Long offset, Long count, boolean nameonly) throws YunException {
        return searchRoamingInfos(session, searchname, include_exts, include_folder, start_time, offset, count, nameonly, false, false);
    }

    /**
     * The reply is turned into RoamingInfoV3 by FullTextSearchDataAdapter.extractData, which also
     * receives include_exts.
     */
    public RoamingInfoV3 searchRoamingInfos(Session session, String searchname, String[] include_exts,
                                            String include_folder, Long start_time, Long offset, Long count, boolean nameonly, boolean searchFileName, boolean searchFileContent) throws YunException {
        SignReqBuilder builder = createBuilder(session.getKeyPair(), 0);
        builder.addApiAlias("searchRoamingInfos");
        builder.addPath("/api/v3/search/files");
        builder.addParameter("searchname", searchname);
        // nameonly is sent as its string form ("true" or "false"), while search_file_name and
        // search_file_content below are passed as booleans.
        builder.addParameter("nameonly", "" + nameonly);
        // Extensions are joined with ',' by TextUtil.join; for example {"doc","pdf"} becomes
        // "doc,pdf".
        builder.addParameter("include_exts", TextUtil.join(',', include_exts));
        // include_file, include_folder and sort_by are fixed values, so callers cannot change them
        // through this method.
        builder.addParameter("include_file", "true");
        builder.addParameter("include_folder", "true");
        builder.addParameter("sort_by", "default");
        builder.addParameter("offset", offset);
        builder.addParameter("count", count);
        builder.addParameter("search_file_name", searchFileName);
        builder.addParameter("search_file_content", searchFileContent);
        return FullTextSearchDataAdapter.extractData(execute(builder.buildRequest()), include_exts);
    }

    /**
     * Reads the full-text index status and maps it into FullTextSearchStatus.
     */
    public FullTextSearchStatus fullTextSearchStatus(Session session) throws YunException {
        SignReqBuilder builder = createBuilder(session.getKeyPair(), 0);
        builder.addApiAlias("fullTextSearchStatus");
        builder.addPath("/api/v3/search/index/status");
        return fromJson(FullTextSearchStatus.class, execute(builder.buildRequest()));
    }

    /**
     * Converts the v3 space reply (used and total) into the SpaceInfo model, which also needs a
     * free value.
     */
    public SpaceInfo getV3Space(Session session) throws YunException {
        SignReqBuilder builder = createBuilder(session.getKeyPair(), 0);
        builder.addApiAlias("getV3Space");
        builder.addPath("/api/v3/spaces");
        V3SpaceInfo spaceInfo = fromJson(V3SpaceInfo.class, execute(builder.buildRequest()));
        // Free space is clamped at zero so it never goes negative. With total 100 and used 30 free
        // is 70; with total 100 and used 120 free is 0, not -20.
        long free = spaceInfo.total >= spaceInfo.used ? spaceInfo.total - spaceInfo.used : 0L;
        return new SpaceInfo(spaceInfo.used, free, spaceInfo.total);
    }

    /**
     * Uses createRoamingBuilder instead of createBuilder, unlike the other methods here. The reply
     * is not inspected.
     */
    public void deleteRoamingRecord(Session session, String roamingid) throws YunException {
        SignReqBuilder builder = createRoamingBuilder(session.getKeyPair(), 3);
        builder.addApiAlias("deleteRoamingRecord");
        builder.addPath("/api/v3/roaming/" + roamingid);
        execute(builder.buildRequest());
    }

    /**
     * Deletes by path only, with no body values; the reply is discarded.
     */
    public void deleteFile(Session session, String type, String groupId) throws YunException {
        SignReqBuilder builder = createBuilder(session.getKeyPair(), 3);
        builder.addApiAlias("deleteFile");
        builder.addPath("/api/v3/groups/" + type + "/files/" + groupId);
        execute(builder.buildRequest());
    }

    /**
     * Removes the whole group addressed by groupId; the reply is discarded.
     */
    public void deleteGroup(Session session, String groupId) throws YunException {
        SignReqBuilder builder = createBuilder(session.getKeyPair(), 3);
        builder.addApiAlias("deleteGroup");
        builder.addPath("/api/v3/groups/" + groupId);
        execute(builder.buildRequest());
    }

    /**
     * Reads the profile under the fixed key "read_memory" for one file. fileid is also handed to
     * ReadMemoryInfo.fromJsonObject along with the reply.
     */
    public ReadMemoryInfo getReadMemoryInfo(Session session, String fileid) throws YunException {
        SignReqBuilder builder = createBuilder(session.getKeyPair(), 0);
        builder.addApiAlias("getReadMemoryInfo");
        builder.addPath("/api/v3/profiles");
        builder.addParameter("key", "read_memory");
        builder.addParameter("fileid", fileid);
        return ReadMemoryInfo.fromJsonObject(fileid,execute(builder.buildRequest()));
    }

    /**
     * Generic form of getReadMemoryInfo: the profile key comes from type, and the reply is
     * returned as raw JSON.
     */
    public JSONObject getFileProfiles(Session session, String type, String fileid) throws YunException {
        SignReqBuilder builder = createBuilder(session.getKeyPair(), 0);
        builder.addApiAlias("getFileProfiles");
        builder.addPath("/api/v3/profiles");
        builder.addParameter("key", type);
        builder.addParameter("fileid", fileid);
        return execute(builder.buildRequest());
    }

    public Long updateReadMemoryInfo(Session session, String fileid, String value) throws YunException {
        // Guard step: when TextUtil.isEmpty reports either argument empty, no request is made and
        // null is returned, so callers must handle null.
        if (TextUtil.isEmpty(fileid) || TextUtil.isEmpty(value)) {
            return null;
        }
        SignReqBuilder builder = createBuilder(session.getKeyPair(), 1);
        builder.addApiAlias("updateReadMemoryInfo");
        builder.addPath("/api/v3/profiles");
        builder.addParameter("key", "read_memory");
        builder.addParameter("fileid", fileid);
        builder.addBody("value", value);
        final JSONObject jsonObject =execute(builder.buildRequest());
        // optLong returns 0 when the reply has no numeric "mtime", so 0 means the time was absent
        // rather than a real time.
        return jsonObject.optLong("mtime");
    }

    public JSONObject updateFileProfiles(Session session, String fileid, String type, String value) throws YunException {
        // Returns null without a request when fileid or value is empty; type is not checked here.
        if (TextUtil.isEmpty(fileid) || TextUtil.isEmpty(value)) {
            return null;
        }
        SignReqBuilder builder = createBuilder(session.getKeyPair(), 1);
        builder.addApiAlias("updateFileProfiles");
        builder.addPath("/api/v3/profiles");
        builder.addParameter("key", type);
        builder.addParameter("fileid", fileid);
        builder.addBody("value", value);
        return execute(builder.buildRequest());
    }

    public JSONObject deleteFileProfiles(Session session, String fileid, String type) throws YunException {
        // Only fileid is checked, because a delete sends no value; an empty fileid returns null
        // with no request.
        if (TextUtil.isEmpty(fileid)) {
            return null;
        }
        SignReqBuilder builder = createBuilder(session.getKeyPair(), 3);
        builder.addApiAlias("deleteFileProfiles");
        builder.addPath("/api/v3/profiles");
        builder.addParameter("key", type);
        builder.addParameter("fileid", fileid);
        return execute(builder.buildRequest());
    }

    /**
     * Sends the new name as "fname" in the body of the file's path under the group. The reply is
     * discarded, so the caller gets no updated file info.
     */
    public void renameFile(Session session, String groupid, String fileid, String newFileName) throws YunException {
        SignReqBuilder builder = createBuilder(session.getKeyPair(), 1);
        builder.addApiAlias("renameFileV3");
        builder.addPath("/api/v3/groups/" + groupid + "/files/" + fileid);
        builder.addBody("fname", newFileName);
        execute(builder.buildRequest());
    }

    /**
     * offset and count are boxed Integers passed straight to addParameter; the reply is mapped
     * into FileHistories.
     */
    public FileHistories getHistories(Session session, String groupid, String userid, Integer offset, Integer count) throws YunException {
        SignReqBuilder builder = createBuilder(session.getKeyPair(), 0);
        builder.addApiAlias("getHistories");
        builder.addPath("/api/v3/files/" + groupid + "/histories");
        builder.addParameter("groupid", userid);
        builder.addParameter("offset", offset);
        builder.addParameter("count", count);
        return fromJson(FileHistories.class, execute(builder.buildRequest()));
    }

    /**
     * Restores a file to the version named in the path segment before /recover. The restored
     * version's info is returned as FileHistoryInfo.
     */
    public FileHistoryInfo revertToHistoryVersion(Session session, String groupid, String userid, String versionid) throws YunException {
        SignReqBuilder builder = createBuilder(session.getKeyPair(), 2);
        builder.addApiAlias("revertToHistoryVersion");
        builder.addPath("/api/v3/files/" + groupid + "/histories/" + versionid + "/recover");
        builder.addParameter("groupid", userid);
        return fromJson(FileHistoryInfo.class, execute(builder.buildRequest()));
    }

    /**
     * Supplies decrypt false, so no decrypt key is sent.
     */
    public FilesBatchCopy filesBatchCopy(Session session, String groupid, List<String> fileids, String target_parentid, String target_groupid) throws YunException {
        return filesBatchCopy(session, groupid, fileids, target_parentid, target_groupid, false);
    }

    /**
     * Copies several files to target_parentid in target_groupid with one request.
     */
    public FilesBatchCopy filesBatchCopy(Session session, String groupid, List<String> fileids, String target_parentid, String target_groupid, boolean decrypt) throws YunException {
        SignReqBuilder builder = createBuilder(session.getKeyPair(), 2);
        builder.addApiAlias("filesBatchCopy");
        builder.addPath("/api/v3/groups/" + groupid + "/files/batch/copy");
        //处理ids
        if (fileids != null) {
            JSONArray fileIdsArray = new JSONArray();
            for (String id : fileids) {
                // File ids are sent as JSON numbers, so a non-numeric or null id throws
                // NumberFormatException before the request; a null list omits fileids.
                fileIdsArray.put(Long.parseLong(id));
            }
            builder.addBody("fileids", fileIdsArray);
        }
        builder.addBody("target_parentid", target_parentid);
        builder.addBody("target_groupid", target_groupid);
        // decrypt is only added when true, so the body of a plain copy has no decrypt key at all.
        if (decrypt) {
            builder.addBody("decrypt", true);
        }
        return fromJson(FilesBatchCopy.class, execute(builder.buildRequest()));
    }

    /**
     * Supplies decrypt false.
     */
    public FilesBatchCopy filesBatchMove(Session session, String groupid, List<String> fileids, String target_parentid, String target_groupid) throws YunException {
        return filesBatchMove(session, groupid, fileids, target_parentid, target_groupid, false);
    }

    /**
     * Same body as filesBatchCopy with the same id conversion and optional decrypt; only the path
     * differs (batch/move). The reply uses the same FilesBatchCopy model.
     */
    public FilesBatchCopy filesBatchMove(Session session, String groupid, List<String> fileids, String target_parentid, String target_groupid, boolean decrypt) throws YunException {
        SignReqBuilder builder = createBuilder(session.getKeyPair(), 2);
        builder.addApiAlias("filesBatchMove");
        builder.addPath("/api/v3/groups/" + groupid + "/files/batch/move");
        //处理ids
        if (fileids != null) {
            JSONArray fileIdsArray = new JSONArray();
            for (String id : fileids) {
                fileIdsArray.put(Long.parseLong(id));
            }
            builder.addBody("fileids", fileIdsArray);
        }
        builder.addBody("target_parentid", target_parentid);
        builder.addBody("target_groupid", target_groupid);
        if (decrypt) {
            builder.addBody("decrypt", true);
        }
        return fromJson(FilesBatchCopy.class, execute(builder.buildRequest()));
    }

    /**
     * Sends only the numeric fileids, with no target or decrypt values; the reply uses the
     * FilesBatchCopy model as copy and move do.
     */
    public FilesBatchCopy filesBatchDelete(Session session, String groupid, List<String> fileids) throws YunException {
        SignReqBuilder builder = createBuilder(session.getKeyPair(), 2);
        builder.addApiAlias("filesBatchDelete");
        builder.addPath("/api/v3/groups/" + groupid + "/files/batch/delete");
        //处理ids
        if (fileids != null) {
            JSONArray fileIdsArray = new JSONArray();
            for (String id : fileids) {
                fileIdsArray.put(Long.parseLong(id));
            }
            builder.addBody("fileids", fileIdsArray);
        }

        return fromJson(FilesBatchCopy.class, execute(builder.buildRequest()));
    }

    /**
     * Reads the progress of a batch job identified by taskid from the batch/progress path under
     * the group in type.
     */
    public FilesBatchProgress filesBatchProgress(Session session, String type, String taskid) throws YunException {
        SignReqBuilder builder = createBuilder(session.getKeyPair(), 0);
        builder.addApiAlias("filesBatchProgress");
        builder.addPath("/api/v3/groups/" + type + "/files/batch/progress");
        builder.addParameter("taskid", taskid);
        return fromJson(FilesBatchProgress.class, execute(builder.buildRequest()));
    }

    /**
     * Fetches the group that getAllGroups leaves out through its ignore list.
     */
    public GroupInfo getSpecialGroup(Session session) throws YunException {
        SignReqBuilder builder = createBuilder(session.getKeyPair(), 0);
        builder.addApiAlias("getSpecialGroup");
        builder.addPath("/api/v3/groups/special");
        return fromJson(GroupInfo.class, execute(builder.buildRequest()));
    }

    /**
     * 创建或修改文件
     *
     * @param mustCreate 作为 must_create 传给服务端
     */
    public FileInfoV3 createOrUpdateFile(Session session, String groupid, String parentid, String name, long size, String sha1, String[] parent_path,
                                         String storeid, String fileid, String store, String secureGuid, boolean mustCreate) throws YunException {
        SignReqBuilder builder = createBuilder(session.getKeyPair(), 2);
        builder.addApiAlias("createOrUpdateFile");
        builder.addPath("/api/v3/groups/" + groupid + "/files");
        builder.addBody("parentid", parentid);
        if (name != null) {
            builder.addBody("name", name);
        }
        // size is sent only when positive, so a size of 0 leaves the key out of the body.
        if (size > 0) {
            builder.addBody("size", size);
        }
        if (sha1 != null) {
            builder.addBody("sha1", sha1);
        }
        if (storeid != null) {
            builder.addBody("storeid", storeid);
        }
        if (fileid != null) {
            builder.addBody("fileid", fileid);
        }
        // groupid is put in the body as well as in the path; the body value is skipped when it is
        // null.
        if (groupid != null) {
            builder.addBody("groupid", groupid);
        }
        if (store != null) {
            builder.addBody("store", store);
        }
        // parent_path is sent as one comma-joined string here, for example {"a","b"} becomes
        // "a,b". newFile sends it as a JSON array instead.
        if (parent_path != null && parent_path.length > 0) {
            builder.addBody("parent_path", TextUtil.join(',', parent_path));
        }
        // secure_guid is skipped for both null and zero-length values.
        if (secureGuid != null && secureGuid.length() > 0) {
            builder.addBody("secure_guid", secureGuid);
        }
        // must_create is always sent, whether true or false.
        builder.addBody("must_create", mustCreate);
        return fromJson(FileInfoV3.class, execute(builder.buildRequest()));
    }

    /**
     * Builds the same body as createOrUpdateFile, with the same optional-field rules, but posts it
     * under the groups/knowledge path.
     */
    public FileInfoV3 commitKnowledgeFile(Session session, String groupid, String parentid, String name, long size, String sha1, String[] parent_path,
                                          String storeid, String fileid, String store, String secureGuid, boolean mustCreate) throws YunException {
        SignReqBuilder builder = createBuilder(session.getKeyPair(), 2);
        builder.addApiAlias("commitKnowledgeFile");
        builder.addPath("/api/v3/groups/knowledge/" + groupid + "/files");
        builder.addBody("parentid", parentid);
        if (name != null) {
            builder.addBody("name", name);
        }
        if (size > 0) {
            builder.addBody("size", size);
        }
        if (sha1 != null) {
            builder.addBody("sha1", sha1);
        }
        if (storeid != null) {
            builder.addBody("storeid", storeid);
        }
        if (fileid != null) {
            builder.addBody("fileid", fileid);
        }
        if (groupid != null) {
            builder.addBody("groupid", groupid);
        }
        if (store != null) {
            builder.addBody("store", store);
        }
        if (parent_path != null && parent_path.length > 0) {
            builder.addBody("parent_path", TextUtil.join(',', parent_path));
        }
        if (secureGuid != null && secureGuid.length() > 0) {
            builder.addBody("secure_guid", secureGuid);
        }
        builder.addBody("must_create", mustCreate);
        return fromJson(FileInfoV3.class, execute(builder.buildRequest()));
    }

    /**
     * 搜索文件、文件夹
     *
     * @param searchname 搜索的关键字
     * @param start_time 开始时间
     * @param end_time   结束时间
     * @param parentid 父文件夹 id
     * @param order 排序方向
     * @param include_file 是否包含文件
     * @param include_folder 是否包含文件夹
     * @param include_exts 文件后缀，多个以逗号间隔
     * @param include_roaming_info 是否包含漫游记录
     * @param search_file_name 是否搜索文件名称
     * @param search_file_content 是否搜索文件内容
     * @param search_operator_name 是否搜索操作者名称
     * @param highlight_len 高亮长度
     * @throws YunException
     */
    public SearchResult searchFiles(Session session, String searchname, int offset, int count, long start_time, long end_time, String parentid,
                                     boolean nameonly, String sort_by, String order, boolean include_file, boolean include_folder,
                                     String include_exts, boolean include_roaming_info, boolean search_file_name,
                                     boolean search_file_content, boolean search_operator_name, int highlight_len) throws YunException {
        // Passes a null orderby, which the final overload skips, so the request carries no orderby
        // parameter.
        return searchFiles(session, searchname, offset, count, start_time, end_time, parentid, nameonly, sort_by, order, include_file, include_folder,
                include_exts, include_roaming_info, search_file_name, search_file_content, search_operator_name,
                highlight_len, null);
    }

    /**
     * Supplies search_group_info false before reaching the full overload.
     */
    public SearchResult searchFiles(Session session, String searchname, int offset, int count, long start_time, long end_time, String parentid,
                                    boolean nameonly, String sort_by, String order, boolean include_file, boolean include_folder, String include_exts, boolean include_roaming_info,
                                    boolean search_file_name, boolean search_file_content, boolean search_operator_name, int highlight_len, String orderby) throws YunException {
        return searchFiles(session, searchname, offset, count, start_time, end_time, parentid, nameonly, sort_by,
                order, include_file, include_folder, include_exts, include_roaming_info, search_file_name, search_file_content, search_operator_name,
                highlight_len, false, orderby);
    }

    /**
     * Supplies a null orderby, so the orderby parameter is omitted.
     */
    public SearchResult searchFiles(Session session, String searchname, int offset, int count, long start_time, long end_time,
                                    String parentid, boolean nameonly, String sort_by, String order, boolean include_file, boolean include_folder, String include_exts,
                                    boolean include_roaming_info, boolean search_file_name, boolean search_file_content,
                                    boolean search_operator_name, int highlight_len, boolean search_group_info) throws YunException {
        return searchFiles(session, searchname, offset, count, start_time, end_time, parentid, nameonly, sort_by,
                order, include_file, include_folder, include_exts, include_roaming_info, search_file_name, search_file_content, search_operator_name,
                highlight_len, search_group_info, null);
    }

    /**
     * Full search request: all arguments except orderby are sent every time, including zero values
     * for offset, count, start_time, end_time and highlight_len. The reply is mapped into
     * SearchResult.
     */
    public SearchResult searchFiles(Session session, String searchname, int offset, int count, long start_time, long end_time,
                                    String parentid, boolean nameonly, String sort_by, String order, boolean include_file,
                                    boolean include_folder, String include_exts, boolean include_roaming_info,
                                    boolean search_file_name, boolean search_file_content, boolean search_operator_name,
                                    int highlight_len, boolean search_group_info, String orderby) throws YunException {
        SignReqBuilder builder = createBuilder(session.getKeyPair(), 0);
        builder.addApiAlias("searchFiles");
        builder.addPath("/api/v3/search/files");
        // searchname
        builder.addParameter("searchname", searchname);
        // offset
        builder.addParameter("offset", offset);
        // count
        builder.addParameter("count", count);
        // start_time
        builder.addParameter("start_time", start_time);
        // end_time
        builder.addParameter("end_time", end_time);
        // parentid
        builder.addParameter("parentid", parentid);
        // nameonly
        builder.addParameter("nameonly", nameonly);
        // sort_by
        builder.addParameter("sort_by", sort_by);
        // order
        builder.addParameter("order", order);
        // include_file
        builder.addParameter("include_file", include_file);
        // include_folder
        builder.addParameter("include_folder", include_folder);
        // include_exts
        builder.addParameter("include_exts", include_exts);
        // include_roaming_info
        builder.addParameter("include_roaming_info", include_roaming_info);
        // search_file_name
        builder.addParameter("search_file_name", search_file_name);
        // search_file_content
        builder.addParameter("search_file_content", search_file_content);
        // search_operator_name
        builder.addParameter("search_operator_name", search_operator_name);
        // highlight_len
        builder.addParameter("highlight_len", highlight_len);
        // search_group_info
        builder.addParameter("search_group_info", search_group_info);
        // orderby
        if (orderby != null && orderby.length() > 0) {
            // orderby is skipped when it is null or zero-length, so the overloads that pass null
            // send no orderby.
            builder.addParameter("orderby", orderby);
        }
        return fromJson(SearchResult.class, execute(builder.buildRequest()));
    }

    /**
     * 创建新文件
     */
    public FileInfoV3 newFile(Session session, String groupId, String parentId, String name, long size, String sha1, String[] parentPath,
                              String storeId, String store) throws YunException {
        // Unlike createOrUpdateFile, sends groupid, parentid, name, size, sha1, storeid and store
        // on every call, including null values and a size of 0.
        SignReqBuilder builder = createBuilder(session.getKeyPair(), 2);
        builder.addApiAlias("newFileV3");
        builder.addPath("/api/v3/groups/" + groupId + "/files/new_file");
        builder.addBody("groupid", groupId);
        builder.addBody("parentid", parentId);
        builder.addBody("name", name);
        builder.addBody("size", size);
        builder.addBody("sha1", sha1);
        //parent path
        if (parentPath != null) {
            // parent_path goes out as a JSON array of the raw strings, not joined into one string;
            // a null parentPath omits the key.
            JSONArray array = new JSONArray();
            for (String item : parentPath) {
                array.put(item);
            }
            builder.addBody("parent_path", array);
        }
        //storeid
        builder.addBody("storeid", storeId);
        //store
        builder.addBody("store", store);
        return fromJson(FileInfoV3.class, execute(builder.buildRequest()));
    }

    /**
     * 批量创建多个文件夹
     *
     * @param groupId 团队 id
     * @param parentId 要创建的文件夹所在的文件夹 id
     * @param names 要创建的文件夹列表
     */
    public List<FileInfoV3> batchCreateFolder(Session session, String groupId, String parentId, String[] names) throws YunException {
        // Creates several folders under parentId in one request and unwraps the fileInfoV3 list
        // from the FileInfoV3s wrapper.
        SignReqBuilder builder = createBuilder(session.getKeyPair(), 2);
        builder.addApiAlias("batchCreateFolder");
        builder.addPath("/api/v3/groups/" + groupId + "/folders/batch/create");
        builder.addBody("parentid", parentId);
        if (names != null) {
            // Each name becomes one element of the "names" array; a null names array leaves the
            // key out.
            JSONArray array = new JSONArray();
            for (String item : names) {
                array.put(item);
            }
            builder.addBody("names", array);
        }
        return fromJson(FileInfoV3s.class, execute(builder.buildRequest())).fileInfoV3;
    }

    /**
     * Uses the same path as getSignmarkGroup; only the mode number passed to createBuilder (2
     * here, 0 there) separates creating from reading.
     */
    public GroupInfo createSignmarkGroup(Session session) throws YunException {
        SignReqBuilder builder = createBuilder(session.getKeyPair(), 2);
        builder.addApiAlias("createSignmarkGroup");
        builder.addPath("/api/v3/groups/signmark");
        return fromJson(GroupInfo.class, execute(builder.buildRequest()));
    }

    public GroupInfo getSignmarkGroup(Session session) throws YunException {
        SignReqBuilder builder = createBuilder(session.getKeyPair(), 0);
        builder.addApiAlias("getSignmarkGroup");
        builder.addPath("/api/v3/groups/signmark");
        return fromJson(GroupInfo.class, execute(builder.buildRequest()));
    }

    /**
     * The reply is parsed by GroupUserStatus.fromJsonObject rather than fromJson.
     */
    public GroupUserStatus getGroupsUserStatus(Session session) throws YunException {
        SignReqBuilder builder = createBuilder(session.getKeyPair(), 0);
        builder.addApiAlias("getGroupsUserStatus");
        builder.addPath("/api/v3/groups/user_status");
        return GroupUserStatus.fromJsonObject(execute(builder.buildRequest()));
    }

    public String getWpsNoteFileId(Session session, String noteId) throws YunException {
        SignReqBuilder builder = createBuilder(session.getKeyPair(), 0);
        builder.addApiAlias("getWpsNoteFileId");
        builder.addPath("/api/v3/files/wpsnote_file_id");
        builder.addParameter("noteid", noteId);
        // optString returns a default instead of throwing when the reply has no "fileid", so a
        // missing id does not raise an exception here.
        return execute(builder.buildRequest()).optString("fileid");
    }

    /**
     * Factory-built V3Api proxy. It is created on first use by getV3Api and reused afterwards;
     * only the two interface methods below use it.
     */
    private V3Api mApi;

    private V3Api getV3Api() {
        if (mApi == null) {
            // The proxy is built through ApiFactory from a YunQing made with this API's module
            // alias. Later calls reuse the cached instance instead of building a new one.
            mApi = new ApiFactory(new YunQing(getModuleAlias())).createApi(V3Api.class);
        }
        return mApi;
    }

    /**
     * Takes no Session and builds no request here; the call goes straight to the factory proxy.
     */
    @Override
    public FileHistoryV3Info getHistoryById(long groupid, long fileid, long historyId) throws YunException {
        return getV3Api().getHistoryById(groupid, fileid, historyId);
    }

    /**
     * Forwards all arguments unchanged, including nullable Boolean and Integer values, to the
     * factory proxy.
     */
    @Override
    public ProcessOnResult getProcessOn(String url, String fileId, Boolean needSign, Boolean needPreview, Integer systemVersion) throws YunException {
        return getV3Api().getProcessOn(url, fileId, needSign, needPreview, systemVersion);
    }
}
