/*
 * Wraps the group endpoints of the Qing service, and each method is one request and one reply. A
 * method builds a signed request from the session's key pair, an alias, a path and optional query
 * or body fields, then passes it to the inherited execute. The JSON reply is mapped into a model
 * with fromJson, or a single field is read from it. The three list loaders for groups, group files
 * and private-space files also report a success or failure event through YunEventRecord. Nothing
 * is kept between calls; all state comes in through the Session argument.
 */
package cn.norvavio.yunkit.api.qing;

import cn.norvavio.yunkit.api.sign.SignReqBuilder;
import cn.norvavio.yunkit.event.YunEventRecord;
import cn.norvavio.yunkit.exception.YunException;
import cn.norvavio.yunkit.model.qing.BatchRecentGroupMemberInfo;
import cn.norvavio.yunkit.model.qing.CardInfo;
import cn.norvavio.yunkit.model.qing.CardInfos;
import cn.norvavio.yunkit.model.qing.FileInfo;
import cn.norvavio.yunkit.model.qing.FileInfos;
import cn.norvavio.yunkit.model.qing.GroupCountInfo;
import cn.norvavio.yunkit.model.qing.GroupInfo;
import cn.norvavio.yunkit.model.qing.GroupInfos;
import cn.norvavio.yunkit.model.qing.GroupJoinInfo;
import cn.norvavio.yunkit.model.qing.GroupTypeInfo;
import cn.norvavio.yunkit.model.qing.GroupTypeInfos;
import cn.norvavio.yunkit.model.qing.GroupUserInfo;
import cn.norvavio.yunkit.model.qing.GroupUserInfos;
import cn.norvavio.yunkit.model.qing.UpgradeGroup;
import cn.norvavio.yunkit.model.session.Session;
import cn.norvavio.yunkit.util.TextUtil;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Declares no fields of its own, so one instance can serve any number of sessions; every call
 * takes the Session it should sign with.
 */
public class QingGroupApi extends QingBaseApi {

    /**
     * 获取用户加入的所有群信息
     *
     * @param session
     * @return
     * @throws YunException
     */
    public ArrayList<GroupInfo> getMyAllGroups(Session session) throws YunException {
        // The start time is taken before the request is built, so the time handed to the success
        // event covers building, network and parsing.
        long t = System.currentTimeMillis();

        // The second createBuilder argument follows a fixed pattern in this class: reads use 0,
        // creates, joins and quits use 2, rename, upgrade and role changes use 1, and deletes use
        // 3. A new call should use the same code as existing calls of its kind.
        SignReqBuilder builder = createBuilder(session.getKeyPair(), 0);
        // Each method passes its own name as the alias, so the alias matches the method name.
        builder.addApiAlias("getMyAllGroups");
        builder.addPath("/api/groups");
        try {
            JSONObject result = execute(builder.buildRequest());
            GroupInfos groups = fromJson(GroupInfos.class, result);
            // Success is recorded only after the reply has been parsed, and the count is the size
            // of the parsed list; for example, a reply with 12 groups reports 12.
            YunEventRecord.fileListLoadSuccess(false, "groups",
                t, groups.groupInfos.size());
            return groups.groupInfos;
        } catch (YunException e) {
            YunEventRecord.fileListLoadFail(false, "groups", e);
            throw e;
        }
    }

    /**
     * 获取个人暂存箱群信息
     *
     * @param session
     * @return GroupInfo
     * @throws YunException
     */
    public GroupInfo getRoamingTemporaryInfo(Session session) throws YunException {
        long t = System.currentTimeMillis();

        SignReqBuilder builder = createBuilder(session.getKeyPair(), 0);
        builder.addApiAlias("getRoamingTemporaryInfo");
        builder.addPath("/api/groups/temporary");
        try {
            JSONObject result = execute(builder.buildRequest());
            // Unlike the other list loaders, success is recorded with a fixed count of 0, and it
            // is recorded before fromJson parses the reply.
            YunEventRecord.fileListLoadSuccess(false, "auto_commit",
                t, 0);
            return fromJson(GroupInfo.class, result);
        } catch (YunException e) {
            YunEventRecord.fileListLoadFail(false, "auto_commit", e);
            throw e;
        }
    }

    /**
     * 新建群
     *
     * @param session
     * @param groupname  群名
     * @param grouptype
     * @return
     * @throws YunException
     */
    public GroupInfo createGroup(Session session, String groupname, String grouptype) throws YunException {

        SignReqBuilder builder = createBuilder(session.getKeyPair(), 2);
        builder.addApiAlias("createGroup");
        builder.addPath("/api/groups");
        // Name and type are sent exactly as given; nothing here checks for null or empty values.
        builder.addBody("name", groupname);
        builder.addBody("type", grouptype);

        JSONObject result = execute(builder.buildRequest());
        return fromJson(GroupInfo.class, result);
    }

    /**
     * 获取私有空间
     *
     * @param session
     * @return private group
     * @throws YunException
     */
    public GroupInfo getPrivateSpace(Session session) throws YunException {
        SignReqBuilder builder = createBuilder(session.getKeyPair(), 0);
        builder.addApiAlias("getPrivateSpace");
        builder.addPath("/api/groups/private");

        // Sends no parameters; the path alone selects the private space.
        return fromJson(GroupInfo.class, execute(builder.buildRequest()));
    }

    /**
     * 获取群文件
     *
     * @param session
     * @param groupid
     * @param filter
     * @param offset
     * @param count
     * @param orderby
     * @param order
     * @return
     * @throws YunException
     */
    public ArrayList<FileInfo> getGroupFiles(Session session, String groupid, String filter,
                                             Long offset, Long count,
                                             String orderby, String order) throws YunException {
        // Delegates with exts set to null, so no exts parameter is sent.
        return getGroupFiles(session, groupid, filter, offset, count, orderby, order, null);
    }

    public ArrayList<FileInfo> getGroupFiles(Session session, String groupid, String filter,
                                             Long offset, Long count,
                                             String orderby, String order, String[] exts) throws YunException {
        long t = System.currentTimeMillis();

        SignReqBuilder builder = createBuilder(session.getKeyPair(), 0);
        builder.addApiAlias("getGroupFiles");
        // The group id is joined into the path as given, with no encoding; the other group paths
        // in this class are built the same way.
        builder.addPath("/api/groups/" + groupid + "/files");
        // All five paging and sorting parameters are added on every call, including null ones;
        // unlike getLightlinks, this method does not skip empty strings.
        builder.addParameter("filter", filter);
        builder.addParameter("offset", offset);
        builder.addParameter("count", count);
        builder.addParameter("orderby", orderby);
        builder.addParameter("order", order);
        // The extension filter is added only for a non-null, non-empty array, with its elements
        // joined by ',' into a single exts value.
        if (exts != null && exts.length > 0) {
            builder.addParameter("exts", TextUtil.join(',', exts));
        }
        try {
            JSONObject result = execute(builder.buildRequest());
            FileInfos files = fromJson(FileInfos.class, result);
            // The reported count is the number of files on this page, not the total in the group.
            YunEventRecord.fileListLoadSuccess(false, "group_files",
                t, files.fileInfos.size());
            return files.fileInfos;
        } catch (YunException e) {
            YunEventRecord.fileListLoadFail(false, "group_files", e);
            throw e;
        }
    }

    /**
     * 获取私有空间文件
     *
     * @param session
     * @param filter
     * @param offset
     * @param count
     * @param orderby
     * @param order
     * @return
     * @throws YunException
     */
    public ArrayList<FileInfo> getPrivateSpaceFiles(Session session, String filter, Long offset, Long count,
                                                    String orderby, String order) throws YunException {
        long t = System.currentTimeMillis();

        SignReqBuilder builder = createBuilder(session.getKeyPair(), 0);
        builder.addApiAlias("getPrivateSpaceFiles");
        // Same parameters as getGroupFiles but with a fixed private path, and there is no exts
        // option.
        builder.addPath("/api/groups/private/files");
        builder.addParameter("filter", filter);
        builder.addParameter("offset", offset);
        builder.addParameter("count", count);
        builder.addParameter("orderby", orderby);
        builder.addParameter("order", order);
        try {
            JSONObject result = execute(builder.buildRequest());
            FileInfos files = fromJson(FileInfos.class, result);
            YunEventRecord.fileListLoadSuccess(false, "private_files",
                t, files.fileInfos.size());
            return files.fileInfos;
        } catch (YunException e) {
            YunEventRecord.fileListLoadFail(false, "private_files", e);
            throw e;
        }
    }

    /**
     * 获取我创建的群
     *
     * @param session
     * @return list of the groups
     * @throws YunException
     */
    public ArrayList<GroupInfo> getMyCreatedGroups(Session session) throws YunException {
        SignReqBuilder builder = createBuilder(session.getKeyPair(), 0);
        builder.addApiAlias("getMyCreatedGroups");
        builder.addPath("/api/groups/mine");

        // Unlike getMyAllGroups, this call records no load event, and any failure comes straight
        // from execute.
        GroupInfos groups = fromJson(GroupInfos.class, execute(builder.buildRequest()));
        return groups.groupInfos;
    }

    public GroupCountInfo getMyGroupsCount(Session session) throws YunException {
        SignReqBuilder builder = createBuilder(session.getKeyPair(), 0);
        builder.addApiAlias("getMyGroupsCount");
        // Returns the count model directly, with no event recording.
        builder.addPath("/api/groups/mine/count");

        return fromJson(GroupCountInfo.class, execute(builder.buildRequest()));
    }

    /**
     * 群信息
     *
     * @param session
     * @param groupid
     * @return
     * @throws YunException
     */
    public GroupInfo getMyGroup(Session session, String groupid) throws YunException {
        SignReqBuilder builder = createBuilder(session.getKeyPair(), 0);
        builder.addApiAlias("getMyGroup");
        // The same path with code 3 deletes the group in deleteGroup, so only the code separates a
        // read from a delete.
        builder.addPath("/api/groups/" + groupid);

        return fromJson(GroupInfo.class, execute(builder.buildRequest()));
    }

    /**
     * 获取加群用的信息
     *
     * @param session
     * @param groupid
     * @return
     * @throws YunException
     */
    public GroupInfo getJoinGroupInfo(Session session, String groupid) throws YunException {
        SignReqBuilder builder = createBuilder(session.getKeyPair(), 0);
        builder.addApiAlias("getJoinGroupInfo");
        // joinGroup uses this same path with code 2 and a chkcode body.
        builder.addPath("/api/groups/" + groupid + "/join");

        return fromJson(GroupInfo.class, execute(builder.buildRequest()));
    }

    /**
     * 加群
     *
     * @param session
     * @param groupid
     * @param chkcode validate the join
     * @throws YunException
     */
    public void joinGroup(Session session, String groupid, String chkcode) throws YunException {
        SignReqBuilder builder = createBuilder(session.getKeyPair(), 2);
        builder.addApiAlias("joinGroup");
        builder.addPath("/api/groups/" + groupid + "/join");
        // The chkcode is sent as given, even when null or empty.
        builder.addBody("chkcode", chkcode);

        execute(builder.buildRequest());
    }

    /**
     * 退群
     *
     * @param session
     * @param groupid
     * @throws YunException
     */
    public void quitGroup(Session session, String groupid) throws YunException {
        SignReqBuilder builder = createBuilder(session.getKeyPair(), 2);
        builder.addApiAlias("quitGroup");
        // There is no body; the path and the code alone identify the action.
        builder.addPath("/api/groups/" + groupid + "/quit");

        execute(builder.buildRequest());
    }

    /**
     * 获取群二维码url及jrzt用的chkcode
     *
     * @param session
     * @param groupid
     * @return
     * @throws YunException
     */
    public GroupJoinInfo getGroupUrlAndChkcode(Session session, String groupid) throws YunException {
        SignReqBuilder builder = createBuilder(session.getKeyPair(), 0);
        builder.addApiAlias("getGroupUrlAndChkcode");
        builder.addPath("/api/groups/" + groupid + "/join_url");

        return fromJson(GroupJoinInfo.class, execute(builder.buildRequest()));
    }

    /**
     * 升级群
     *
     * @param session
     * @param groupid
     * @param grouptype
     * @return 可升的群
     * @throws YunException
     */
    public UpgradeGroup upgradeGroup(Session session, String groupid, String grouptype) throws YunException {
        SignReqBuilder builder = createBuilder(session.getKeyPair(), 1);
        builder.addApiAlias("upgradeGroup");
        builder.addPath("/api/groups/" + groupid + "/upgrade");
        // The body key here is "grouptype", while createGroup sends the same kind of value under
        // "type".
        builder.addBody("grouptype", grouptype);

        return fromJson(UpgradeGroup.class, execute(builder.buildRequest()));
    }

    /**
     * rename the group
     *
     * @param session
     * @param groupid
     * @param groupname
     * @throws YunException
     */
    public void renameGroup(Session session, String groupid, String groupname) throws YunException {
        SignReqBuilder builder = createBuilder(session.getKeyPair(), 1);
        builder.addApiAlias("renameGroup");
        builder.addPath("/api/groups/" + groupid + "/rename");
        builder.addBody("name", groupname);

        execute(builder.buildRequest());
    }

    /**
     * @param session
     * @return
     * @throws YunException
     */
    public ArrayList<GroupTypeInfo> getGroupTypes(Session session) throws YunException {
        SignReqBuilder builder = createBuilder(session.getKeyPair(), 0);
        builder.addApiAlias("getGroupTypes");
        builder.addPath("/api/groups/creationinfos");

        // Unwraps the list from its container model, so callers receive the ArrayList itself.
        return fromJson(GroupTypeInfos.class, execute(builder.buildRequest())).groupTypeInfos;
    }

    /**
     * @param session
     * @param groupid
     * @return
     * @throws YunException
     */
    public String resetChkcode(Session session, String groupid) throws YunException {
        SignReqBuilder builder = createBuilder(session.getKeyPair(), 1);
        builder.addApiAlias("resetChkcode");
        builder.addPath("/api/groups/" + groupid + "/chkcode");

        JSONObject result = execute(builder.buildRequest());
        // org.json optString returns "" when the reply has no chkcode, so an empty string means no
        // code was returned; no exception is raised.
        return result.optString("chkcode");
    }

    /**
     * delete the group
     *
     * @param session
     * @param groupid
     * @throws YunException
     */
    public void deleteGroup(Session session, String groupid) throws YunException {
        SignReqBuilder builder = createBuilder(session.getKeyPair(), 3);
        builder.addApiAlias("deleteGroup");
        builder.addPath("/api/groups/" + groupid);

        execute(builder.buildRequest());
    }

    /**
     * @param session
     * @param groupid
     * @param cmd
     * @param wm_time 翻页数据用
     * @param count
     * @return
     * @throws YunException
     */
    public ArrayList<CardInfo> getGroupCards(Session session, String groupid, String cmd, long wm_time, Long count) throws YunException {
        SignReqBuilder builder = createBuilder(session.getKeyPair(), 0);
        builder.addApiAlias("getGroupCards");
        builder.addPath("/api/groups/" + groupid + "/cards");
        builder.addParameter("filter", cmd);
        // wm_time is a primitive, so mtime is always sent, boxed for addParameter; the caller
        // supplies the value for the next page.
        builder.addParameter("mtime", Long.valueOf(wm_time));
        builder.addParameter("count", count);
        // detail is fixed at 1 on every call, and callers cannot change it.
        builder.addParameter("detail", Long.valueOf(1L));

        CardInfos info = fromJson(CardInfos.class, execute(builder.buildRequest()));
        return info.cardInfos;
    }

    /**
     * @param session
     * @param groupid
     * @param nickname
     * @return
     * @throws YunException
     */
    public ArrayList<GroupUserInfo> getGroupMembers(Session session, String groupid, String nickname) throws YunException {
        SignReqBuilder builder = createBuilder(session.getKeyPair(), 0);
        builder.addApiAlias("getGroupMembers");
        builder.addPath("/api/groups/" + groupid + "/members");
        // A nickname filter is sent only when one is given; for null or "" the request has no
        // nickname parameter.
        if (!TextUtil.isEmpty(nickname)) {
            builder.addParameter("nickname", nickname);
        }

        GroupUserInfos all = fromJson(GroupUserInfos.class, execute(builder.buildRequest()));
        return all.groupUserInfos;
    }

    public GroupUserInfo getGroupMember(Session session, String groupid, String userid) throws YunException {
        SignReqBuilder builder = createBuilder(session.getKeyPair(), 0);
        builder.addApiAlias("getGroupMember");
        // deleteGroupMember (code 3) and updateGroupMemberRole (code 1) use this same member path;
        // only the code and the body differ.
        builder.addPath("/api/groups/" + groupid + "/members/" + userid);

        return fromJson(GroupUserInfo.class, execute(builder.buildRequest()));
    }

    /**
     * 从群中踢出某人
     *
     * @param session
     * @param groupid
     * @param userid
     * @throws YunException
     */
    public void deleteGroupMember(Session session, String groupid, String userid) throws YunException {
        SignReqBuilder builder = createBuilder(session.getKeyPair(), 3);
        builder.addApiAlias("deleteGroupMember");
        builder.addPath("/api/groups/" + groupid + "/members/" + userid);

        execute(builder.buildRequest());
    }

    /**
     * 更新群成员权限
     *
     * @param session
     * @param groupid
     * @param userid
     * @param role    "admin" or "normal"
     * @throws YunException
     */
    public void updateGroupMemberRole(Session session, String groupid, String userid, String role) throws YunException {
        SignReqBuilder builder = createBuilder(session.getKeyPair(), 1);
        builder.addApiAlias("updateGroupMemberRole");
        builder.addPath("/api/groups/" + groupid + "/members/" + userid);
        // The role string is sent unchecked; the documented values are "admin" and "normal".
        builder.addBody("role", role);

        execute(builder.buildRequest());
    }

    /**
     * 获取群的分享地址
     *
     * @param session
     * @param groupid
     * @return
     * @throws YunException
     */
    public String getGroupJoinUrl(Session session, String groupid) throws YunException {
        SignReqBuilder builder = createBuilder(session.getKeyPair(), 0);
        builder.addApiAlias("getGroupJoinUrl");
        // Uses the v3 invite_info endpoint, not the join_url path that getGroupUrlAndChkcode
        // reads.
        builder.addPath("/api/v3/groups/" + groupid + "/invite_info");

        JSONObject result = execute(builder.buildRequest());
        // Returns "" when the reply has no invite_url.
        return result.optString("invite_url");
    }

    public BatchRecentGroupMemberInfo batchGetGroupMember(Session session, String[] sids, boolean all) throws YunException {
        SignReqBuilder builder = createBuilder(session.getKeyPair(), 0);
        builder.addApiAlias("batchGetGroupMember");
        builder.addPath("/api/v3/groups/members_info");
        // The boolean is always sent as category, including when it is false.
        builder.addParameter("category", all);
        if (sids != null && sids.length > 0) {
            // Group ids are added only for a non-empty array, joined by ','; for null or an empty
            // array the groups parameter is left out.
            builder.addParameter("groups", TextUtil.join(',', sids));
        }
        // The reply is converted by BatchRecentGroupMemberInfo.transfer instead of fromJson, so
        // that model has its own mapping.
        return BatchRecentGroupMemberInfo.transfer(execute(builder.buildRequest()));
    }
}
