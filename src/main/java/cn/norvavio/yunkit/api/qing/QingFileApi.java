/*
 * Wraps the service's file endpoints as one method per call, and every method follows the same
 * path. It gets a SignReqBuilder from the inherited createBuilder, or from createRoamingBuilder
 * for most roaming-info calls, using the session's key pair and a numeric code. It then sets an
 * API alias, a path, and query parameters or body fields, sends the request once through the
 * inherited execute, and maps the JSON reply with fromJson or a model's own factory. Overloads
 * only fill defaults and delegate, so each public call still sends exactly one request. Upload
 * commit methods take hashes, sizes and storage keys that this class never produces itself.
 */
package cn.norvavio.yunkit.api.qing;

import cn.norvavio.yunkit.api.sign.SignReqBuilder;
import cn.norvavio.yunkit.event.YunEventRecord;
import cn.norvavio.yunkit.exception.YunException;
import cn.norvavio.yunkit.model.qing.BlockInfos;
import cn.norvavio.yunkit.model.qing.FailInfo;
import cn.norvavio.yunkit.model.qing.FailInfos;
import cn.norvavio.yunkit.model.qing.FileInfo;
import cn.norvavio.yunkit.model.qing.FileInfos;
import cn.norvavio.yunkit.model.qing.FilePath;
import cn.norvavio.yunkit.model.qing.JSONParam;
import cn.norvavio.yunkit.model.qing.KPDownloadBlocksInfo;
import cn.norvavio.yunkit.model.qing.KPDownloadInfo;
import cn.norvavio.yunkit.model.qing.KPUploadBlocksInfo;
import cn.norvavio.yunkit.model.qing.KS3BlockUploadInfo;
import cn.norvavio.yunkit.model.qing.Permission;
import cn.norvavio.yunkit.model.qing.PreVersionInfo;
import cn.norvavio.yunkit.model.qing.PreVersionInfos;
import cn.norvavio.yunkit.model.qing.RemarkInfo;
import cn.norvavio.yunkit.model.qing.RemarkInfos;
import cn.norvavio.yunkit.model.qing.RoamingInfo;
import cn.norvavio.yunkit.model.qing.RoamingInfos;
import cn.norvavio.yunkit.model.qing.RoamingListInfo;
import cn.norvavio.yunkit.model.qing.S3DownloadInfo;
import cn.norvavio.yunkit.model.qing.S3UploadAuthInfo;
import cn.norvavio.yunkit.model.qing.UnivDownloadInfo;
import cn.norvavio.yunkit.model.qing.UnivUploadAuthInfo;
import cn.norvavio.yunkit.model.session.Session;
import cn.norvavio.yunkit.model.session.SignKeyPair;
import cn.norvavio.yunkit.model.v3.FileInfoV3;
import cn.norvavio.yunkit.model.v3.drivertag.DriverFile;
import cn.norvavio.yunkit.util.TextUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Declares no fields, so calls share no state; everything a request needs arrives through the
 * Session or key pair passed to each method.
 */
public class QingFileApi extends QingBaseApi {

    /**
     * Shortest form: sends no wps_noteid and leaves hide false, via the two overloads below.
     */
    public Object createRoamingFileInfo(Session session, String fileid, String groupid, String parentid, String name, String app_type, String operation, String current_device_id, String current_device_type, String current_device_name, long size, String status, String path, Boolean is_third_party, JSONParam jsonParam) throws YunException {
        return createRoamingFileInfo(session, fileid, groupid, parentid, name, app_type, operation, current_device_id, current_device_type, current_device_name, size, status, path, is_third_party, jsonParam, null);
    }

    /**
     * Adds wps_noteid and fixes hide to false before delegating to the full form.
     */
    public Object createRoamingFileInfo(Session session, String fileid, String groupid, String parentid, String name, String app_type, String operation, String current_device_id, String current_device_type, String current_device_name, long size, String status, String path, Boolean is_third_party, JSONParam jsonParam, String wps_noteid) throws YunException {
        return createRoamingFileInfo(session, fileid, groupid, parentid, name, app_type, operation, current_device_id, current_device_type, current_device_name, size, status, path, is_third_party, jsonParam, wps_noteid, false);
    }

    /**
     * The return type is Object because the reply can map to either of two model classes, so
     * callers must test the result with instanceof before using it.
     */
    public Object createRoamingFileInfo(Session session, String fileid, String groupid, String parentid, String name, String app_type, String operation, String current_device_id, String current_device_type, String current_device_name, long size, String status, String path, Boolean is_third_party, JSONParam jsonParam, String wps_noteid, boolean hide) throws YunException {
        // Unlike most calls in this class, this one uses the roaming builder, which is shared with
        // the other roaming-info endpoints here.
        SignReqBuilder builder = createRoamingBuilder(session.getKeyPair(), 2);
        builder.addApiAlias("createRoamingFileInfo");
        builder.addPath("/api/roaminginfos");
        builder.addBody("fileid", fileid);
        builder.addBody("groupid", groupid);
        builder.addBody("parentid", parentid);
        builder.addBody("name", name);
        builder.addBody("app_type", app_type);
        builder.addBody("operation", operation);
        builder.addBody("current_device_id", current_device_id);
        builder.addBody("current_device_type", current_device_type);
        builder.addBody("current_device_name", current_device_name);
        builder.addBody("size", size);
        builder.addBody("status", status);
        builder.addBody("path", path);
        // is_third_party is a boxed Boolean and is passed through as given, while hide is a
        // primitive and is always present.
        builder.addBody("is_third_party", is_third_party);
        builder.addBody("hide", hide);

        // wps_noteid is sent only when non-null, so the shorter overloads add no such field at
        // all.
        if (wps_noteid != null) {
            builder.addBody("wps_noteid", wps_noteid);
        }
        // The optional JSONParam is serialized with toJson and travels as the query parameter
        // "external", not as a body field.
        if (jsonParam != null) {
            builder.addParameter("external", jsonParam.toJson());
        }
        JSONObject jo = execute(builder.buildRequest(), true);

        // RoamingInfo is tested first, so a reply carrying both "roaminginfo" and "fileinfo"
        // objects maps to RoamingInfo. A reply with neither yields null rather than an exception.
        // Both branches hand fromJson the whole reply, not the nested object.
        if (jo.optJSONObject("roaminginfo") != null) {
            // RoamingInfo
            return fromJson(RoamingInfo.class, jo);
        } else if (jo.optJSONObject("fileinfo") != null) {
            return fromJson(FileInfo.class, jo);
        } else {
            return null;
        }
    }

    /**
     * Delegates with a null filter, which the next overload treats as no include clause.
     */
    public FileInfo getFileInfo(Session session, String fileid) throws YunException {
        return getFileInfo(session, fileid, null);
    }

    public FileInfo getFileInfo(Session session, String fileid, String filter) throws YunException {
        SignReqBuilder builder = createBuilder(session.getKeyPair(), 0);
        builder.addApiAlias("getFileInfo");
        // fileid is concatenated into the path as given, so for fileid "abc" the path becomes
        // /api/files/abc/metadata.
        builder.addPath("/api/files/" + fileid + "/metadata");
        // A non-empty filter is appended to the path text itself rather than added with
        // addParameter. With fileid "abc" and filter "x", the path becomes
        // /api/files/abc/metadata?include=x. A null or empty filter leaves the path unchanged.
        if (!TextUtil.isEmpty(filter)) {
            builder.addPath("?include=" + filter);
        }

        return fromJson(FileInfo.class, execute(builder.buildRequest(), true));
    }

    /**
     * Keeps unlimited_size false, so the delegate omits that field.
     */
    public UnivUploadAuthInfo requestUnivUpload(Session session, String store, String groupid, String parentid, String name, String sha1, long size, String type, boolean blockEncrypt, int trytime) throws YunException {
        return requestUnivUpload(session, store, groupid, parentid, name, sha1, size, type, blockEncrypt, trytime, false);
    }

    public UnivUploadAuthInfo requestUnivUpload(Session session, String store, String groupid, String parentid, String name, String sha1, long size, String type, boolean blockEncrypt, int trytime, boolean unlimited_size) throws YunException {
        SignReqBuilder builder = createBuilder(session.getKeyPair(), 2);
        builder.addApiAlias("requestUnivUpload");
        builder.addPath("/api/files/upload/univ_request");
        builder.addBody("store", store);
        builder.addBody("groupid", groupid);
        builder.addBody("parentid", parentid);
        builder.addBody("name", name);
        builder.addBody("sha1", sha1);
        builder.addBody("size", size);
        builder.addBody("type", type);
        // check_exist is always sent as true, and the single blockEncrypt flag fills both
        // "encrypt" and "block_encrypt", so the two fields can never differ.
        builder.addBody("check_exist", true);
        builder.addBody("encrypt", blockEncrypt);
        builder.addBody("block_encrypt", blockEncrypt);
        // trytime is sent only when positive; 0 or a negative count omits the field entirely.
        if (trytime > 0) {
            builder.addBody("trytime", trytime);
        }
        // Only a true value is sent; false is expressed by leaving the field out.
        if (unlimited_size) {
            builder.addBody("unlimited_size", true);
        }
        JSONObject jo = execute(builder.buildRequest(), true);
        // The store value is handed to the factory along with the reply, so the parsed info knows
        // which store it was requested for.
        return UnivUploadAuthInfo.fromJsonObject(jo, store);
    }

    /**
     * Posts to the same files_blocked endpoint as commitBlockedFile but also sends store and
     * object_key. groupid goes into the path, not the body.
     */
    public FileInfo commitUnivBlockFile(Session session, String groupid, String parentid, String name, String secure_guid, long size, String sha1, String store, String storid, String file_meta, String object_key, String... commit_meta_s) throws YunException {
        SignReqBuilder builder = createBuilder(session.getKeyPair(), 2);
        builder.addApiAlias("commitUnivBlockFile");
        builder.addPath("/api/groups/" + groupid + "/files_blocked");
        builder.addBody("parentid", parentid);
        builder.addBody("name", name);
        builder.addBody("size", size);
        builder.addBody("sha1", sha1);
        builder.addBody("store", store);
        builder.addBody("storid", storid);
        builder.addBody("file_meta", file_meta);
        builder.addBody("object_key", object_key);
        // secure_guid is optional; null or empty leaves the field out.
        if (!TextUtil.isEmpty(secure_guid)) {
            builder.addBody("secure_guid", secure_guid);
        }
        // Each vararg string becomes its own object, so ("a", "b") is sent as
        // [{"commit_meta":"a"},{"commit_meta":"b"}]. Passing none, or a null array, omits
        // commit_metas completely.
        if (commit_meta_s != null && commit_meta_s.length > 0) {
            JSONArray ja = new JSONArray();
            for (String s : commit_meta_s) {
                JSONObject jo = new JSONObject();
                try {
                    // If put throws, the object stays empty but is still appended below, so the
                    // array length always equals the number of strings given.
                    jo.put("commit_meta", s);
                } catch (JSONException e) {
                    // ignore
                }
                ja.put(jo);
            }
            builder.addBody("commit_metas", ja);
        }
        return fromJson(FileInfo.class, execute(builder.buildRequest(), true));
    }

    /**
     * Roaming counterpart of commitUnivBlockFile. The roaming id in the path replaces groupid and
     * parentid, and the builder code here is 1 rather than 2.
     */
    public FileInfo commitUpdateUnivBlockRoamingFile(Session session, String roamingid, String name, String secure_guid, long size, String sha1, String store, String storid, String file_meta, String object_key, String... commit_meta_s) throws YunException {
        SignReqBuilder builder = createBuilder(session.getKeyPair(), 1);
        builder.addApiAlias("commitUpdateUnivBlockRoamingFile");
        builder.addPath("/api/roamingfiles/blocked/" + roamingid);
        builder.addBody("name", name);
        builder.addBody("size", size);
        builder.addBody("sha1", sha1);
        builder.addBody("store", store);
        builder.addBody("storid", storid);
        builder.addBody("file_meta", file_meta);
        builder.addBody("object_key", object_key);
        if (!TextUtil.isEmpty(secure_guid)) {
            builder.addBody("secure_guid", secure_guid);
        }
        // Built exactly as in commitUnivBlockFile: one {"commit_meta": s} object per string, and
        // the field is omitted when no strings are given.
        if (commit_meta_s != null && commit_meta_s.length > 0) {
            JSONArray ja = new JSONArray();
            for (String s : commit_meta_s) {
                JSONObject jo = new JSONObject();
                try {
                    jo.put("commit_meta", s);
                } catch (JSONException e) {
                    // ignore
                }
                ja.put(jo);
            }
            builder.addBody("commit_metas", ja);
        }
        return fromJson(FileInfo.class, execute(builder.buildRequest(), true));
    }

    /**
     * Shares the /download endpoint with requestDownloadFile and requestBlockedDownloadFile, but
     * lets the caller choose isblocks and a store, and parses with the store-aware factory.
     */
    public UnivDownloadInfo requestUnivDownloadFile(Session session, boolean isBlocks, String store, String fileid) throws YunException {
        SignReqBuilder builder = createBuilder(session.getKeyPair(), 0);
        builder.addApiAlias("requestUnivDownloadFile");
        builder.addPath("/api/files/" + fileid + "/download");
        builder.addParameter("store", store);
        // isblocks is sent as the long 1 or 0, matching the literal 0L/1L form used by the
        // fixed-mode download methods.
        if(isBlocks) {
            builder.addParameter("isblocks", 1L);
        } else {
            builder.addParameter("isblocks", 0L);
        }

        JSONObject jo = execute(builder.buildRequest(), true);
        return UnivDownloadInfo.fromJsonObject(jo, store);
    }
    //获取腾讯存储的下载链接
    public UnivDownloadInfo requestTXDownloadFile(Session session, boolean is_wifi) throws Exception {
        // Takes no file id: the request carries only the is_wifi flag, and the reply goes to
        // UnivDownloadInfo's JSON constructor rather than fromJsonObject, so no store value is
        // attached.
        SignReqBuilder builder = createBuilder(session.getKeyPair(), 0);
        builder.addApiAlias("requestTXDownloadFile");
        builder.addPath("/api/files/qcos/dl");
        builder.addParameter("is_wifi", is_wifi);

        JSONObject jo = execute(builder.buildRequest(), true);
        return new UnivDownloadInfo(jo);
    }

    /**
     * Same shape as requestUnivDownloadFile, but the path is keyed by a history id instead of a
     * file id.
     */
    public UnivDownloadInfo requestUnivDownloadHistoryFile(Session session, boolean isBlocks, String store, String hisId) throws YunException {
        SignReqBuilder builder = createBuilder(session.getKeyPair(), 0);
        builder.addApiAlias("requestUnivDownloadHistoryFile");
        builder.addPath("/api/history/" + hisId + "/download");
        builder.addParameter("store", store);
        if(isBlocks) {
            builder.addParameter("isblocks", 1L);
        } else {
            builder.addParameter("isblocks", 0L);
        }

        JSONObject jo = execute(builder.buildRequest(), true);
        return UnivDownloadInfo.fromJsonObject(jo, store);
    }

    /**
     * The v3 form needs both the file id and history id in the path, plus groupid as a query
     * parameter; isblocks is encoded as in the other variants.
     */
    public UnivDownloadInfo requestUnivDownloadHistoryFileV3(Session session, String fileid, String groupid, boolean isBlocks, String store, String hisId) throws YunException {
        SignReqBuilder builder = createBuilder(session.getKeyPair(), 0);
        builder.addApiAlias("requestUnivDownloadHistoryFileV3");
        builder.addPath("/api/v3/files/" + fileid + "/histories/" + hisId + "/download");
        builder.addParameter("groupid", groupid);
        builder.addParameter("store", store);
        if(isBlocks) {
            builder.addParameter("isblocks", 1L);
        } else {
            builder.addParameter("isblocks", 0L);
        }

        JSONObject jo = execute(builder.buildRequest(), true);
        return UnivDownloadInfo.fromJsonObject(jo, store);
    }

    /**
     * blockinfos must be non-null because getBlocks is called on it directly; its block list is
     * placed in the body as is.
     */
    public KPUploadBlocksInfo requestBlockedUploadFile(Session session, String groupid, String parentid, long size, String name, BlockInfos blockinfos) throws YunException {
        SignReqBuilder builder = createBuilder(session.getKeyPair(), 2);
        builder.addApiAlias("requestBlockedUploadFile");
        builder.addPath("/api/files/upload/request");
        builder.addBody("groupid", groupid);
        builder.addBody("parentid", parentid);
        builder.addBody("size", size);
        builder.addBody("name", name);
        builder.addBody("blockinfos", blockinfos.getBlocks());

        return fromJson(KPUploadBlocksInfo.class, execute(builder.buildRequest(), true));
    }

    /**
     * Filters are boxed Longs passed straight to addParameter; the roaming builder is used, and
     * execute is called without the extra flag.
     */
    public RoamingListInfo getCollectedRoamingFileInfos(Session session, Long sort_time, Long offset, Long count, String appType) throws YunException {
        SignReqBuilder builder = createRoamingBuilder(session.getKeyPair(), 0);
        builder.addApiAlias("getCollectedRoamingFileInfos");
        builder.addPath("/api/roaminginfos/collection");
        builder.addParameter("sort_time", sort_time);
        builder.addParameter("offset", offset);
        builder.addParameter("count", count);
        builder.addParameter("app_type", appType);

        return fromJson(RoamingListInfo.class, execute(builder.buildRequest()));
    }

    public RoamingInfo getRoamingFileInfo(Session session, String roamingid) throws YunException {
        SignReqBuilder builder = createRoamingBuilder(session.getKeyPair(), 0);
        builder.addApiAlias("getRoamingFileInfo");
        builder.addPath("/api/roaminginfos/" + roamingid);

        return fromJson(RoamingInfo.class, execute(builder.buildRequest()));
    }

    /**
     * Although it uses the roaming builder, the path is keyed by file id under /api/files,
     * returning the latest roaming record for that file.
     */
    public RoamingInfo getLastRoamingFileInfo(Session session, String fileid) throws YunException {
        SignReqBuilder builder = createRoamingBuilder(session.getKeyPair(), 0);
        builder.addApiAlias("getLastRoamingFileInfo");
        builder.addPath("/api/files/" + fileid + "/roaminginfo");
        return fromJson(RoamingInfo.class, execute(builder.buildRequest(), true));
    }

    public RoamingInfo updateRoamingFileInfo(Session session, String roamingid, Boolean collection, String status, String summary) throws YunException {
        SignReqBuilder builder = createRoamingBuilder(session.getKeyPair(), 1);
        builder.addApiAlias("updateRoamingFileInfo");
        builder.addPath("/api/roaminginfos/" + roamingid);
        // collection is tri-state: TRUE sends 1, FALSE sends 0, and null sends no collection
        // field, leaving that attribute untouched by this request.
        if (collection != null && collection) {
            builder.addBody("collection", 1);
        } else if (collection != null) {
            builder.addBody("collection", 0);
        }
        builder.addBody("status", status);
        // thumbnail is always sent, as an empty string, on every update regardless of the other
        // arguments.
        builder.addBody("thumbnail", "");
        builder.addBody("summary", summary);

        return fromJson(RoamingInfo.class, execute(builder.buildRequest(), true));
    }

    /**
     * The reply is discarded; success means only that execute returned without throwing.
     */
    public void deleteRoamingFileInfo(Session session, String roamingid) throws YunException {
        SignReqBuilder builder = createRoamingBuilder(session.getKeyPair(), 3);
        builder.addApiAlias("deleteRoamingFileInfo");
        builder.addPath("/api/roaminginfos/" + roamingid);
        execute(builder.buildRequest());
    }

    public void deleteRoamingFileInfoV2(Session session, String roamingid) throws YunException {
        SignReqBuilder builder = createRoamingBuilder(session.getKeyPair(), 3);
        builder.addApiAlias("deleteRoamingFileInfoV2");
        // The query string is written into the path text with delete_file fixed at 0, not added
        // through addParameter.
        builder.addPath("/api/v2/roaminginfos/" + roamingid + "?delete_file=0");
        execute(builder.buildRequest());
    }

    /**
     * Posts to /files/commit with a storage key. The other commitFile overload, whose parameters
     * are in a different order, posts to /files with a storid instead, under the same alias.
     */
    public FileInfo commitFile(Session session, String groupid, String parentid, String name, long size, String sha1, String key, String secure_guid, String store) throws YunException {
        SignReqBuilder builder = createBuilder(session.getKeyPair(), 2);
        builder.addApiAlias("commitFile");
        builder.addPath("/api/groups/" + groupid + "/files/commit");
        builder.addBody("parentid", parentid);
        builder.addBody("name", name);
        builder.addBody("size", size);
        builder.addBody("sha1", sha1);
        builder.addBody("key", key);
        // store and secure_guid are each optional and are dropped when null or empty.
        if (!TextUtil.isEmpty(store)) {
            builder.addBody("store", store);
        }
        if (!TextUtil.isEmpty(secure_guid)) {
            builder.addBody("secure_guid", secure_guid);
        }

        return fromJson(FileInfo.class, execute(builder.buildRequest()));
    }

    public FileInfo commitRoamingFile(Session session, String roamingid, String name, long size, String hash, String key, String secure_guid, String store) throws YunException {
        SignReqBuilder builder = createBuilder(session.getKeyPair(), 1);
        builder.addApiAlias("commitRoamingFile");
        builder.addPath("/api/roamingfiles/" + roamingid + "/commit");
        builder.addBody("name", name);
        builder.addBody("size", size);
        builder.addBody("hash", hash);
        // The one hash argument is sent twice, as "hash" and as "sha1", so both fields always
        // carry the same value.
        builder.addBody("sha1", hash);
        builder.addBody("key", key);
        if (!TextUtil.isEmpty(store)) {
            builder.addBody("store", store);
        }
        if (!TextUtil.isEmpty(secure_guid)) {
            builder.addBody("secure_guid", secure_guid);
        }

        return fromJson(FileInfo.class, execute(builder.buildRequest()));
    }

    /**
     * 文件提交接口(用于非分块文件上传至s3后的文件提交)。
     */
    public FileInfo commitFileToS3(Session session, String groupid, String parentid, String name, long size, String sha1, String key, String secure_guid) throws YunException {
        // Sends the same endpoint and fields as commitFile with a key, except that no store field
        // is ever added.
        SignReqBuilder builder = createBuilder(session.getKeyPair(), 2);
        builder.addApiAlias("commitFileToS3");
        builder.addPath("/api/groups/" + groupid + "/files/commit");
        builder.addBody("parentid", parentid);
        builder.addBody("name", name);
        builder.addBody("size", size);
        builder.addBody("sha1", sha1);
        builder.addBody("key", key);
        if (!TextUtil.isEmpty(secure_guid)) {
            builder.addBody("secure_guid", secure_guid);
        }

        return fromJson(FileInfo.class, execute(builder.buildRequest()));
    }

    /**
     * 上云待提交接口(用于非分块文件上传至s3后的文件提交)。
     */
    public FileInfo commitRoamingFileToS3(Session session, String roamingid, String name, long size, String hash, String key, String secure_guid) throws YunException {
        // Same request as commitRoamingFile without the optional store; hash is again duplicated
        // into "sha1".
        SignReqBuilder builder = createBuilder(session.getKeyPair(), 1);
        builder.addApiAlias("commitRoamingFileToS3");
        builder.addPath("/api/roamingfiles/" + roamingid + "/commit");
        builder.addBody("name", name);
        builder.addBody("size", size);
        builder.addBody("hash", hash);
        builder.addBody("sha1", hash);
        builder.addBody("key", key);
        if (!TextUtil.isEmpty(secure_guid)) {
            builder.addBody("secure_guid", secure_guid);
        }

        return fromJson(FileInfo.class, execute(builder.buildRequest()));
    }

    public ArrayList<FileInfo> getFiles(Session session, String parentid, String filter, Long offset, Long count, String orderby, String order) throws YunException {
        // The timestamp is taken before the request is built, so the logged load time covers
        // building, sending and parsing.
        long startTime =  System.currentTimeMillis();
        SignReqBuilder builder = createBuilder(session.getKeyPair(), 0);
        builder.addApiAlias("getFiles");
        builder.addPath("/api/files/" + parentid);
        builder.addParameter("filter", filter);
        builder.addParameter("offset", offset);
        builder.addParameter("count", count);
        builder.addParameter("orderby", orderby);
        builder.addParameter("order", order);

        ArrayList<FileInfo> result;
        try {
            // fileInfos from the parsed wrapper is returned directly; its size is what the success
            // event records.
            result = fromJson(FileInfos.class, execute(builder.buildRequest())).fileInfos;
            YunEventRecord.fileListLoadSuccess(false, "files", startTime, result.size());
            return result;
        } catch (YunException e) {
            YunEventRecord.fileListLoadFail(false, "files", e);
            throw e;
        }
    }

    /**
     * offset and count are ints here, unlike the boxed Longs of getFiles. The list comes from the
     * tagfiles field of the DriverFile wrapper.
     */
    public ArrayList<FileInfo> getListFromTag(Session session, int offset, int count, long tagid) throws YunException{
        SignReqBuilder builder = createBuilder(session.getKeyPair(),0);
        builder.addApiAlias("getListFromTag");
        builder.addPath("/api/v4/tags/files");
        builder.addParameter("offset",offset);
        builder.addParameter("count",count);
        builder.addParameter("tagid",tagid);
        DriverFile driverFile = fromJson(DriverFile.class,execute(builder.buildRequest()));
        return driverFile.tagfiles;
    }

    public ArrayList<FailInfo> deleteFiles(Session session, String groupid, String[] fileids) throws YunException {
        SignReqBuilder builder = createBuilder(session.getKeyPair(), 2);
        builder.addApiAlias("deleteFiles");
        builder.addPath("/api/groups/" + groupid + "/files_delete_v2");
        // The ids are sent as one comma-joined string, so {"a","b"} becomes "a,b". The reply lists
        // only the entries the service reports as failed.
        builder.addBody("fileids", TextUtil.join(',', fileids));

        return fromJson(FailInfos.class, execute(builder.buildRequest())).failInfos;
    }

    public ArrayList<FailInfo> moveFiles(Session session, String groupid, String[] fileids, String parentid, String targetid) throws YunException {
        SignReqBuilder builder = createBuilder(session.getKeyPair(), 1);
        builder.addApiAlias("moveFiles");
        // parentid, the current folder, goes into the path, while targetid goes into the body; the
        // ids are comma-joined as in deleteFiles.
        builder.addPath("/api/groups/" + groupid + "/files/move/" + parentid);
        builder.addBody("targetid", targetid);
        builder.addBody("fileids", TextUtil.join(',', fileids));

        return fromJson(FailInfos.class, execute(builder.buildRequest())).failInfos;
    }

    /**
     * The argument order differs from moveFiles: here fileids comes last, after parentid and
     * targetid.
     */
    public ArrayList<FailInfo> copyFiles(Session session, String groupid, String parentid, String targetid, String[] fileids) throws YunException {
        SignReqBuilder builder = createBuilder(session.getKeyPair(), 1);
        builder.addApiAlias("copyFiles");
        builder.addPath("/api/groups/" + groupid + "/files/copy_v2/" + parentid);
        builder.addBody("targetid", targetid);
        builder.addBody("fileids", TextUtil.join(',', fileids));

        return fromJson(FailInfos.class, execute(builder.buildRequest())).failInfos;
    }

    /**
     * The response body is ignored; a normal return means execute did not throw.
     */
    public void renameFile(Session session, String fileid, String name) throws YunException {
        SignReqBuilder builder = createBuilder(session.getKeyPair(), 1);
        builder.addApiAlias("renameFile");
        builder.addPath("/api/files/" + fileid + "/rename");
        builder.addBody("name", name);
        execute(builder.buildRequest());
    }

    public ArrayList<PreVersionInfo> getHistories(Session session, String fileid) throws YunException {
        SignReqBuilder builder = createBuilder(session.getKeyPair(), 0);
        builder.addApiAlias("getHistories");
        builder.addPath("/api/history/" + fileid);
        return fromJson(PreVersionInfos.class, execute(builder.buildRequest())).preVersionInfos;
    }

    /**
     * Same endpoint as requestBlockedDownloadFile and requestDownloadFileFromS3; only the isblocks
     * value and the model class used to read the reply differ.
     */
    public KPDownloadInfo requestDownloadFile(Session session, String fileid) throws YunException {
        SignReqBuilder builder = createBuilder(session.getKeyPair(), 0);
        builder.addApiAlias("requestDownloadFile");
        builder.addPath("/api/files/" + fileid + "/download");
        builder.addParameter("isblocks", 0L);
        return fromJson(KPDownloadInfo.class, execute(builder.buildRequest(), true));
    }

    public KPDownloadBlocksInfo requestBlockedDownloadFile(Session session, String fileid) throws YunException {
        SignReqBuilder builder = createBuilder(session.getKeyPair(), 0);
        builder.addApiAlias("requestBlockedDownloadFile");
        builder.addPath("/api/files/" + fileid + "/download");
        builder.addParameter("isblocks", 1L);
        return fromJson(KPDownloadBlocksInfo.class, execute(builder.buildRequest(), true));
    }

    /**
     * Blocked download of a history version: the history id replaces the file id in the path, and
     * isblocks is fixed at 1.
     */
    public KPDownloadBlocksInfo requestBlockedDownloadHistoryFile(Session session, String historyid) throws YunException {
        SignReqBuilder builder = createBuilder(session.getKeyPair(), 0);
        builder.addApiAlias("requestBlockedDownloadHistoryFile");
        builder.addPath("/api/history/" + historyid + "/download");
        builder.addParameter("isblocks", 1L);
        return fromJson(KPDownloadBlocksInfo.class, execute(builder.buildRequest(), true));
    }

    /**
     * Sends its values as query parameters rather than body fields. optString returns an empty
     * string rather than null when upload_url is absent.
     */
    public String requestUploadFile(Session session, String groupid, String parentid, String filename, long size) throws YunException {
        SignReqBuilder builder = createBuilder(session.getKeyPair(), 0);
        builder.addApiAlias("requestUploadFile");
        builder.addPath("/api/files/upload/request");
        builder.addParameter("groupid", groupid);
        builder.addParameter("parentid", parentid);
        builder.addParameter("size", size);
        builder.addParameter("name", filename);
        JSONObject response = execute(builder.buildRequest(), true);
        return response.optString("upload_url");
    }

    /**
     * Overload reached by the argument order (…, secure_guid, size, sha1, storid). It posts to
     * /files rather than /files/commit and identifies the stored data by storid.
     */
    public FileInfo commitFile(Session session, String groupid, String parentid, String name, String secure_guid, long size, String sha1, String storid) throws YunException {
        SignReqBuilder builder = createBuilder(session.getKeyPair(), 2);
        builder.addApiAlias("commitFile");
        builder.addPath("/api/groups/" + groupid + "/files");
        builder.addBody("parentid", parentid);
        builder.addBody("name", name);
        builder.addBody("size", size);
        builder.addBody("sha1", sha1);
        builder.addBody("storid", storid);
        if (!TextUtil.isEmpty(secure_guid)) {
            builder.addBody("secure_guid", secure_guid);
        }

        return fromJson(FileInfo.class, execute(builder.buildRequest()));
    }

    public KS3BlockUploadInfo requestKs3BlockInfo(Session session, String objectkey, String stage, String uploadid, String content_type, int part_number) throws YunException {
        SignReqBuilder builder = createBuilder(session.getKeyPair(), 2);
        builder.addApiAlias("requestKs3BlockInfo");
        builder.addPath("/api/files/upload/ks3_block");
        builder.addBody("objectkey", objectkey);
        builder.addBody("stage", stage);
        builder.addBody("uploadid", uploadid);
        builder.addBody("content_type", content_type);
        // part_number is sent only when positive, so 0 or a negative value leaves the field out;
        // stage, uploadid and content_type are always sent.
        if (part_number > 0) {
            builder.addBody("part_number", part_number);
        }

        return KS3BlockUploadInfo.fromJsonObject(execute(builder.buildRequest()));
    }

    /**
     * Same endpoint and commit_metas encoding as commitUnivBlockFile, without store and
     * object_key.
     */
    public FileInfo commitBlockedFile(Session session, String groupid, String parentid, String name, String secure_guid, long size, String sha1, String storid, String file_meta, String... commit_meta_s) throws YunException {
        SignReqBuilder builder = createBuilder(session.getKeyPair(), 2);
        builder.addApiAlias("commitBlockedFile");
        builder.addPath("/api/groups/" + groupid + "/files_blocked");
        builder.addBody("parentid", parentid);
        builder.addBody("name", name);
        builder.addBody("size", size);
        builder.addBody("sha1", sha1);
        builder.addBody("storid", storid);
        builder.addBody("file_meta", file_meta);
        if (!TextUtil.isEmpty(secure_guid)) {
            builder.addBody("secure_guid", secure_guid);
        }
        if (commit_meta_s != null && commit_meta_s.length > 0) {
            JSONArray ja = new JSONArray();
            for (String s : commit_meta_s) {
                JSONObject jo = new JSONObject();
                try {
                    jo.put("commit_meta", s);
                } catch (JSONException e) {
                    // ignore
                }
                ja.put(jo);
            }
            builder.addBody("commit_metas", ja);
        }

        return fromJson(FileInfo.class, execute(builder.buildRequest(), true));
    }

    public ArrayList<RoamingInfo> getRoamingFileInfos(Session session, Long start_time, Long sort_time, Long offset, Long count, String filter_option) throws YunException {
        SignReqBuilder builder = createRoamingBuilder(session.getKeyPair(), 0);
        builder.addApiAlias("getRoamingFileInfos");
        builder.addPath("/api/roaminginfos");
        builder.addParameter("start_time", start_time);
        builder.addParameter("sort_time", sort_time);
        builder.addParameter("offset", offset);
        builder.addParameter("count", count);
        // The filter_option argument is sent under the name app_type.
        builder.addParameter("app_type", filter_option);

        return fromJson(RoamingInfos.class, execute(builder.buildRequest())).roamingInfos;
    }

    public RoamingInfo getMatchedRoamingFileInfo(Session session, String path, String original_device_id) throws YunException {
        SignReqBuilder builder = createRoamingBuilder(session.getKeyPair(), 0);
        builder.addApiAlias("getMatchedRoamingFileInfo");
        // The singular /api/roaminginfo path looks a record up by path and original device id
        // instead of by roaming id.
        builder.addPath("/api/roaminginfo");
        builder.addParameter("original_device_id", original_device_id);
        builder.addParameter("path", path);

        return fromJson(RoamingInfo.class, execute(builder.buildRequest()));
    }

    /**
     * Roaming version of commitBlockedFile: the roaming id in the path replaces groupid and
     * parentid, and commit_metas is built the same way.
     */
    public FileInfo commitBlockedRoamingFile(Session session, String roamingid, String name, String secure_guid, long size, String sha1, String storid, String file_meta, String... commit_meta_s) throws YunException {
        SignReqBuilder builder = createBuilder(session.getKeyPair(), 1);
        builder.addApiAlias("commitBlockedRoamingFile");
        builder.addPath("/api/roamingfiles/blocked/" + roamingid);
        builder.addBody("name", name);
        builder.addBody("size", size);
        builder.addBody("sha1", sha1);
        builder.addBody("storid", storid);
        builder.addBody("file_meta", file_meta);
        if (!TextUtil.isEmpty(secure_guid)) {
            builder.addBody("secure_guid", secure_guid);
        }
        if (commit_meta_s != null && commit_meta_s.length > 0) {
            JSONArray ja = new JSONArray();
            for (String s : commit_meta_s) {
                JSONObject jo = new JSONObject();
                try {
                    jo.put("commit_meta", s);
                } catch (JSONException e) {
                    // ignore
                }
                ja.put(jo);
            }
            builder.addBody("commit_metas", ja);
        }

        return fromJson(FileInfo.class, execute(builder.buildRequest(), true));
    }

    /**
     * Requests upload credentials from /uptoken; every value, including the hash, is sent as a
     * query parameter.
     */
    public S3UploadAuthInfo requestUploadFileToS3(Session session, String groupid, String parentid, String name, long size, String hash) throws YunException {
        SignReqBuilder builder = createBuilder(session.getKeyPair(), 0);
        builder.addApiAlias("requestUploadFileToS3");
        builder.addPath("/api/files/uptoken");
        builder.addParameter("groupid", groupid);
        builder.addParameter("parentid", parentid);
        builder.addParameter("name", name);
        builder.addParameter("size", size);
        builder.addParameter("hash", hash);
        return fromJson(S3UploadAuthInfo.class, execute(builder.buildRequest()));
    }

    /**
     * Same request as requestDownloadFile, whose isblocks is also 0, but the reply is mapped to
     * S3DownloadInfo.
     */
    public S3DownloadInfo requestDownloadFileFromS3(Session session, String fileid) throws YunException {
        SignReqBuilder builder = createBuilder(session.getKeyPair(), 0);
        builder.addApiAlias("requestDownloadFileFromS3");
        builder.addPath("/api/files/" + fileid + "/download");
        builder.addParameter("isblocks", 0L);
        return fromJson(S3DownloadInfo.class, execute(builder.buildRequest(), true));
    }

    /**
     * Older form: posts to /api/files/new_empty with the alias newFileV1 and returns a FileInfo,
     * not a FileInfoV3.
     */
    public FileInfo newFile(Session session, String groupid, String parentid, String name) throws YunException {
        SignReqBuilder builder = createBuilder(session.getKeyPair(), 2);
        builder.addApiAlias("newFileV1");
        builder.addPath("/api/files/new_empty");
        builder.addBody("groupid", groupid);
        builder.addBody("parentid", parentid);
        builder.addBody("name", name);

        return fromJson(FileInfo.class, execute(builder.buildRequest()));
    }

    /**
     * Passes a null storeid, and through the next overload a null softlink, so neither field is
     * sent.
     */
    public FileInfoV3 newFile(Session session, String groupid, String parentid, String name, boolean nameIndex, String processon_category, String processon_template, String processon_def_temp_id) throws YunException {
        return newFile(session, groupid, parentid, name, nameIndex, processon_category, processon_template, processon_def_temp_id, null);
    }

    public FileInfoV3 newFile(Session session, String groupid, String parentid, String name, boolean nameIndex, String processon_category, String processon_template, String processon_def_temp_id, String storeid) throws YunException {
        return newFile(session, groupid, parentid, name, nameIndex, processon_category, processon_template, processon_def_temp_id, storeid, null);
    }

    /**
     * groupid is placed both in the path and in the body. nameIndex is sent as add_name_index, and
     * the three processon values are sent even when null.
     */
    public FileInfoV3 newFile(Session session, String groupid, String parentid, String name, boolean nameIndex, String processon_category, String processon_template, String processon_def_temp_id, String storeid, Boolean softlink) throws YunException {
        SignReqBuilder builder = createBuilder(session.getKeyPair(), 2);
        builder.addApiAlias("newEmptyFileV3");
        builder.addPath("/api/v3/groups/" + groupid + "/files/new_empty");

        builder.addBody("groupid", groupid);
        builder.addBody("parentid", parentid);
        builder.addBody("name", name);
        builder.addBody("add_name_index", nameIndex);
        builder.addBody("processon_category", processon_category);
        builder.addBody("processon_template", processon_template);
        builder.addBody("processon_def_temp_id", processon_def_temp_id);
        // storeid and softlink are optional: null omits the field, while a Boolean false for
        // softlink is still sent.
        if (storeid != null) {
            builder.addBody("storeid", storeid);
        }
        if (softlink != null) {
            builder.addBody("softlink", softlink);
        }

        return fromJson(FileInfoV3.class, execute(builder.buildRequest()));
    }

    /**
     * filter and id are both passed through as query parameters; the list is read from the
     * remarkInfos field of the wrapper.
     */
    public ArrayList<RemarkInfo> getFileRemarks(Session session, String fileid, String filter, String id) throws YunException {
        SignReqBuilder builder = createBuilder(session.getKeyPair(), 0);
        builder.addApiAlias("getFileRemarks");
        builder.addPath("/api/files/" + fileid + "/remarks");
        builder.addParameter("filter", filter);
        builder.addParameter("id", id);

        return fromJson(RemarkInfos.class, execute(builder.buildRequest())).remarkInfos;
    }

    @Deprecated
    public ArrayList<FailInfo> moveTmpFiles(Session session, String[] fileids, String targetid) throws YunException {
        SignReqBuilder builder = createBuilder(session.getKeyPair(), 1);
        builder.addApiAlias("moveTmpFiles");
        // Targets the tmpgroups roaming-files path. Unlike moveFiles, there is no group or source
        // folder in the path, only the target and the comma-joined ids.
        builder.addPath("/api/tmpgroups/roamingfiles/move");
        builder.addBody("targetid", targetid);
        builder.addBody("fileids", TextUtil.join(',', fileids));

        return fromJson(FailInfos.class, execute(builder.buildRequest())).failInfos;
    }

    public FilePath getFilePath(Session session, String fileid) throws YunException {
        SignReqBuilder builder = createBuilder(session.getKeyPair(), 0);
        builder.addApiAlias("getFilePath");
        builder.addPath("/api/files/" + fileid + "/path");

        return fromJson(FilePath.class, execute(builder.buildRequest()));
    }

    /**
     * Takes a SignKeyPair directly instead of a Session, so it can be used without a full session
     * object.
     */
    public String getPreviewUrl(SignKeyPair keyPair, String fileid, String sid) throws YunException {
        SignReqBuilder builder = createBuilder(keyPair, 0);
        builder.addApiAlias("getPreviewUrl");
        builder.addPath("/api/files/preview");
        // fileid and sid are each sent only when non-empty, so a call with both empty sends a bare
        // request.
        if (!TextUtil.isEmpty(fileid)) {
            builder.addParameter("fileid", fileid);
        }
        if (!TextUtil.isEmpty(sid)) {
            builder.addParameter("sid", sid);
        }
        JSONObject response = execute(builder.buildRequest());
        // Returns an empty string rather than null when previewurl is missing, through optString.
        return response.optString("previewurl");
    }

    /**
     * The reply is discarded, so the only outcome a caller sees is whether execute throws.
     */
    public void isFileExist(Session session, String parentid, String name) throws YunException {
        SignReqBuilder builder = createBuilder(session.getKeyPair(), 0);
        builder.addApiAlias("isFileExist");
        builder.addPath("/api/groups/private/files/file_existence");
        builder.addParameter("parentid", parentid);
        builder.addParameter("name", name);

        execute(builder.buildRequest());
    }

    public Permission getUploadPermission(Session session, String groupId, String parentId, long size, String fileName) throws YunException {
        SignReqBuilder builder = createBuilder(session.getKeyPair(), 0);
        builder.addApiAlias("getUploadPermission");
        builder.addPath("/api/files/upload/permission");
        if (groupId != null && groupId.length() > 0) {
            builder.addParameter("groupid", groupId);
        }
        if (parentId != null && parentId.length() > 0) {
            builder.addParameter("parentid", parentId);
        }
        // size is sent when zero or more, so 0 is transmitted and a negative value such as -1
        // omits it; name is always sent.
        if (size >= 0) {
            builder.addParameter("size", size);
        }
        builder.addParameter("name", fileName);
        // parentid、groupid、size 非必要参数
        return fromJson(Permission.class, execute(builder.buildRequest()));
    }
}
