/*
 * Wraps the recycle-bin endpoints: listing deleted items (v3 list, subfolder contents, v5 list,
 * name search), restoring, deleting permanently, clearing a group's bin and fetching one recycled
 * file. The two v3 list calls fall back to reading a bare JSON array when parsing the reply fails.
 * The v5 and search lists wrap JSONException in YunException. Restore can run as a server task,
 * after which it polls filesBatchProgress until the task ends or a poll cap is hit. The batch
 * methods convert string ids to numbers before sending. They return the server's failure list, or
 * null when the id array is null, in which case no request is made.
 */
package cn.norvavio.yunkit.api.qing;

import cn.norvavio.yunkit.api.sign.SignReqBuilder;
import cn.norvavio.yunkit.exception.YunException;
import cn.norvavio.yunkit.exception.YunJsonException;
import cn.norvavio.yunkit.model.qing.FailInfo;
import cn.norvavio.yunkit.model.qing.FailInfos;
import cn.norvavio.yunkit.model.qing.FileInfo;
import cn.norvavio.yunkit.model.qing.FilesBatchProgress;
import cn.norvavio.yunkit.model.session.Session;
import cn.norvavio.yunkit.model.v3.RecoveryInfo;
import cn.norvavio.yunkit.model.v3.RecoveryInfoV3;
import cn.norvavio.yunkit.model.v3.RecoveryInfos;
import cn.norvavio.yunkit.model.v3.RecoveryInfosV3;
import cn.norvavio.yunkit.model.v3.RecoveryInfosV5;
import cn.norvavio.yunkit.util.TextUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QingRecycleApi extends QingBaseApi {

    /**
     * Upper bound for the poll counter in regainRecycleFiles. The loop checks count <= this value,
     * so the counter can reach 101.
     */
    private static final int MAX_QUERY_COUNT_DEFAULT = 100;

    public ArrayList<RecoveryInfo> getAllRecycleFiles(Session session, boolean withGroup) throws YunException {
        SignReqBuilder builder = createBuilder(session.getKeyPair(), 0);
        builder.addApiAlias("getAllRecycleFiles");
        builder.addPath("/api/v3/recycles");
        // Asks for a fixed count of 500 with no offset or cursor. Nothing here fetches further
        // pages.
        builder.addParameter("count", (long) 500);
        builder.addParameter("withgroup", withGroup);
        try {
            JSONObject jsonObject = execute(builder.buildRequest());
            RecoveryInfos localRecoveryInfos = fromJson(RecoveryInfos.class, jsonObject);
            return localRecoveryInfos.recoveryInfos;
        } catch (YunJsonException e) {
            String jsonString = e.getMessage();
            try {
                JSONArray jsonArray = new JSONArray(jsonString);
                return RecoveryInfos.getRecoveryInfos(jsonArray);
            } catch (JSONException e1) {
                // When the text is not an array either, a YunException carries the text with the
                // original exception as its cause.
                throw new YunException(jsonString, e);
            }

        }
    }

    /**
     * Same flow and bare-array fallback as getAllRecycleFiles, restricted to the children of
     * parentId.
     */
    public ArrayList<RecoveryInfo> getSubfilesRecycleFiles(Session session, String parentId, boolean withGroup) throws YunException {
        SignReqBuilder builder = createBuilder(session.getKeyPair(), 0);
        builder.addApiAlias("getSubfilesRecycleFiles");
        builder.addPath("/api/v3/recycles/subfiles");
        builder.addParameter("count", (long) 500);
        builder.addParameter("withgroup", withGroup);
        builder.addParameter("parent", parentId);
        try {
            JSONObject jsonObject = execute(builder.buildRequest());
            RecoveryInfos localRecoveryInfos = fromJson(RecoveryInfos.class, jsonObject);
            return localRecoveryInfos.recoveryInfos;
        } catch (YunJsonException e) {
            String jsonString = e.getMessage();
            try {
                JSONArray jsonArray = new JSONArray(jsonString);
                return RecoveryInfos.getRecoveryInfos(jsonArray);
            } catch (JSONException e1) {
                throw new YunException(jsonString, e);
            }
        }
    }

    /**
     * Overload that sends with_sharefolder_type as false.
     */
    public ArrayList<RecoveryInfo> getRecycleFilesV5(Session session, long corpId, boolean withGroup,
                                                     long offset, long count, boolean withPathInfo) throws YunException {
        return getRecycleFilesV5(session, corpId, withGroup, offset, count, withPathInfo, false);
    }

    public ArrayList<RecoveryInfo> getRecycleFilesV5(Session session, long corpId, boolean withGroup,
                                                     long offset, long count, boolean withPathInfo, boolean isSupportComFolder) throws YunException {
        // Signs with the v5 key pair and also sends the wps_sid cookie. offset and count page
        // through the list as the caller chooses.
        SignReqBuilder builder = createBuilder(getKeyPairV5(session), 0);
        builder.addApiAlias("getRecycleFilesV5");
        builder.addPath("/api/v5/recycles");
        builder.addParameter("count", count);
        builder.addParameter("offset", offset);
        builder.addParameter("with_path_info", withPathInfo);
        builder.addParameter("corpid", corpId);
        builder.addParameter("withgroup", withGroup);
        builder.addHeader("Cookie", "wps_sid=" + session.getWpsSid());
        builder.addParameter("with_sharefolder_type", isSupportComFolder);
        try {
            JSONObject jsonObject = execute(builder.buildRequest());
            // The RecoveryInfosV5 constructor parses the reply and can throw JSONException, which
            // is rethrown as YunException with the same message.
            RecoveryInfosV5 localRecoveryInfos = new RecoveryInfosV5(jsonObject);
            return localRecoveryInfos.recoveryInfos;
        } catch (JSONException e) {
            throw new YunException(e.getMessage(), e);
        }
    }

    public ArrayList<RecoveryInfoV3> getRecycleSearchFileV3(Session session, String searchName, long offset,
                                                            long count, boolean includeGroup, long corpId) throws YunException {
        // Signs with the session key pair, but still adds the wps_sid cookie like the v5 list.
        SignReqBuilder builder = createBuilder(session.getKeyPair(), 0);
        builder.addApiAlias("getRecycleSearchFileV3");
        builder.addPath("/api/v3/search/recycle");
        builder.addParameter("searchname", searchName);
        builder.addParameter("offset", offset);
        builder.addParameter("count", count);
        builder.addParameter("include_group", includeGroup);
        builder.addParameter("corpid", corpId);
        builder.addHeader("Cookie", "wps_sid=" + session.getWpsSid());
        try {
            JSONObject jsonObject = execute(builder.buildRequest());
            RecoveryInfosV3 localRecoveryInfos = new RecoveryInfosV3(jsonObject);
            return localRecoveryInfos.recoveryInfos;
        } catch (JSONException e) {
            throw new YunException(e.getMessage(), e);
        }
    }

    /**
     * Overload with no group ids and no async task.
     */
    public ArrayList<FailInfo> regainRecycleFiles(Session session, String[] fileids) throws YunException {
        return regainRecycleFiles(session, fileids, null);
    }

    /**
     * Overload that restores without requesting an async task.
     */
    public ArrayList<FailInfo> regainRecycleFiles(Session session, String[] fileids, String[] groupids) throws YunException {
        return regainRecycleFiles(session, fileids, groupids, false);
    }

    /**
     * A null fileids skips the request and returns null. groupids is sent only together with
     * fileids. A non-numeric id throws NumberFormatException from Long.parseLong before anything
     * is sent.
     */
    public ArrayList<FailInfo> regainRecycleFiles(Session session, String[] fileids, String[] groupids, boolean isWithAsync) throws YunException {
        SignReqBuilder builder = createBuilder(session.getKeyPair(), 2);
        builder.addApiAlias("regainRecycleFiles");
        builder.addPath("/api/v3/recycles/batch/recover");
        ArrayList<FailInfo> failInfos = null;
        if (fileids != null) {
            JSONArray jsonFileIdArray = new JSONArray();
            for (String fileid : fileids) {
                // Ids go out as JSON numbers, for example "123" becomes 123.
                jsonFileIdArray.put(Long.parseLong(fileid));
            }
            builder.addBody("fileids", jsonFileIdArray);
            if (groupids != null) {
                JSONArray jsonGroupIdArray = new JSONArray();
                for (String fileid : groupids) {
                    jsonGroupIdArray.put(Long.parseLong(fileid));
                }
                builder.addBody("groupids", jsonGroupIdArray);
            }
            builder.addBody("with_async", isWithAsync);
            JSONObject jsonObject = execute(builder.buildRequest());
            FailInfos localFailInfos = fromJson(FailInfos.class, jsonObject);
            failInfos = localFailInfos.failInfos;
            // Polling happens only when an async task was requested and the first reply lists no
            // failures. The method still returns that first reply's list, so failures reported
            // through progress are not returned.
            if (isWithAsync && (failInfos == null || failInfos.isEmpty())) {
                int count = 0;
                // optString gives "" when taskid is absent, which TextUtil.isEmpty treats as
                // empty, so no polling happens.
                String taskid = jsonObject.optString("taskid");
                if (!TextUtil.isEmpty(taskid)) {
                    // Progress is queried with group "0". Polling stops on a null progress, a
                    // result other than "ok", done, an interrupt, or the cap. At most that is 102 progress
                    // requests and about 101 × 150 ms ≈ 15 s of sleeping. A YunException from any
                    // progress call escapes, even though the recover request itself succeeded.
                    FilesBatchProgress progress = filesBatchProgress(session, "0", taskid);
                    while (progress != null && "ok".equals(progress.result) && (!progress.done) && count <= MAX_QUERY_COUNT_DEFAULT) {
                        try {
                            //间隔150毫秒后再次查询进度
                            Thread.sleep(150);
                        } catch (InterruptedException e) {
                            // Restores the interrupt flag so callers can still see the
                            // interruption after the loop ends early.
                            Thread.currentThread().interrupt();
                            break;
                        }
                        progress = filesBatchProgress(session, "0", taskid);
                        count++;
                    }
                }
            }
        }
        // Null when fileids was null. Otherwise this is the failure list from the recover reply.
        return failInfos;
    }

    /**
     * Polls the status of a server-side batch task. groupId becomes part of the path, and
     * regainRecycleFiles passes "0".
     */
    public FilesBatchProgress filesBatchProgress(Session session, String groupId, String taskid) throws YunException {
        SignReqBuilder builder = createBuilder(session.getKeyPair(), 0);
        builder.addApiAlias("filesBatchProgress");
        builder.addPath("/api/v3/groups/" + groupId + "/files/batch/progress");
        builder.addParameter("taskid", taskid);
        JSONObject jsonObject = execute(builder.buildRequest());
        return fromJson(FilesBatchProgress.class, jsonObject);
    }

    /**
     * Sends the numeric ids in the body to /api/v3/recycles. A null array makes no request and
     * returns null.
     */
    public ArrayList<FailInfo> deleteRecycleFolders(Session session, String[] fileids) throws YunException {
        SignReqBuilder builder = createBuilder(session.getKeyPair(), 3);
        builder.addApiAlias("deleteRecycleFolders");
        builder.addPath("/api/v3/recycles");
        ArrayList<FailInfo> failInfos = null;
        if (fileids != null) {
            JSONArray jsonFileIdArray = new JSONArray();
            for (String fileid : fileids) {
                jsonFileIdArray.put(Long.parseLong(fileid));
            }
            builder.addBody("fileids", jsonFileIdArray);
            JSONObject jsonObject = execute(builder.buildRequest());
            FailInfos localFailInfos = fromJson(FailInfos.class, jsonObject);
            failInfos = localFailInfos.failInfos;
        }
        return failInfos;
    }

    /**
     * Overload with no group ids.
     */
    public ArrayList<FailInfo> deleteRecycleFiles(Session session, String[] fileids) throws YunException {
        return deleteRecycleFiles(session, fileids, null);
    }

    /**
     * Same id conversion and null handling as regainRecycleFiles, but without async polling.
     * groupIds is sent only when fileids is present.
     */
    public ArrayList<FailInfo> deleteRecycleFiles(Session session, String[] fileids, String[] groupIds) throws YunException {
        SignReqBuilder builder = createBuilder(session.getKeyPair(), 2);
        builder.addApiAlias("deleteRecycleFiles");
        builder.addPath("/api/v3/recycles/batch/destory");
        ArrayList<FailInfo> failInfos = null;
        if (fileids != null) {
            JSONArray jsonFileIdArray = new JSONArray();
            for (String fileid : fileids) {
                jsonFileIdArray.put(Long.parseLong(fileid));
            }
            builder.addBody("fileids", jsonFileIdArray);
            if (groupIds != null) {
                JSONArray jsonGroupIdArray = new JSONArray();
                for (String groupId : groupIds) {
                    jsonGroupIdArray.put(Long.parseLong(groupId));
                }
                builder.addBody("groupids", jsonGroupIdArray);
            }
            JSONObject jsonObject = execute(builder.buildRequest());
            FailInfos localFailInfos = fromJson(FailInfos.class, jsonObject);
            failInfos = localFailInfos.failInfos;
        }
        return failInfos;
    }

    /**
     * Reads one recycled file's details by its id in the path.
     */
    public FileInfo getRecycleFile(Session session, String fileid) throws YunException {
        SignReqBuilder builder = createBuilder(session.getKeyPair(), 0);
        builder.addApiAlias("getRecycleFile");
        builder.addPath("/api/files/" + fileid + "/recycle");
        JSONObject jsonObject = execute(builder.buildRequest());
        return fromJson(FileInfo.class, jsonObject);
    }

    /**
     * The reply is ignored. Failures surface only as exceptions from execute.
     */
    public void deleteAllRecycleFiles(Session session, String groupId) throws YunException {
        SignReqBuilder builder = createBuilder(session.getKeyPair(), 3);
        builder.addApiAlias("deleteAllRecycleFiles");
        builder.addPath("/api/groups/" + groupId + "/recycle");
        execute(builder.buildRequest());
    }

}
