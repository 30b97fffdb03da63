/*
 * Builds and runs v5 file-storage requests: creating files and folders, updating file content,
 * requesting upload slots, and reading path, permission, group usage and latest-version checks.
 * Most upload-related operations have two layers. A build method (buildNewFile, buildUpdateFile,
 * buildUploadCreate) only assembles a signed Request. A companion method runs that request through
 * execute and parses the JSON into a model, so a caller can build now and run later through call
 * or the generic execute. Shorter overloads fill trailing arguments with null or false and
 * delegate to the fullest form. Every request carries the session's wps_sid cookie. mac and
 * channel are added only when non-empty, with channel Base64-encoded into the
 * x-kso-request-channel header.
 */
package cn.norvavio.yunkit.api.v5;

import cn.norvavio.http.Request;
import cn.norvavio.yunkit.YunConfig;
import cn.norvavio.yunkit.api.qing.QingBaseApi;
import cn.norvavio.yunkit.api.sign.SignReqBuilder;
import cn.norvavio.yunkit.exception.YunException;
import cn.norvavio.yunkit.model.YunData;
import cn.norvavio.yunkit.model.qing.UnivUploadAuthInfo;
import cn.norvavio.yunkit.model.qing.UploadInfo;
import cn.norvavio.yunkit.model.session.Session;
import cn.norvavio.yunkit.model.v3.FileInfoV3;
import cn.norvavio.yunkit.model.v5.BatchFilesCheck;
import cn.norvavio.yunkit.model.v5.FilePermission;
import cn.norvavio.yunkit.model.v5.GroupUsageInfo;
import cn.norvavio.yunkit.model.v5.PathsInfo;
import cn.norvavio.yunkit.util.Base64;
import cn.norvavio.yunkit.util.TextUtil;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;

public class QingV5Api extends QingBaseApi {
    /**
     * Delegates with mac set to null.
     */
    public FileInfoV3 newFile(Session session, String groupId, String parentId, String fileName, long fileSize, String sha1
            , String[] parentPathList, String storeKey, String secureGuid, boolean mustCreate, String etag, Boolean unlimitedSize, String[] keys) throws YunException {
        return newFile(session, groupId, parentId, fileName, fileSize, sha1,
                parentPathList, storeKey, secureGuid, mustCreate, etag, unlimitedSize, keys, null);
    }

    /**
     * Delegates with channel set to null.
     */
    public FileInfoV3 newFile(Session session, String groupId, String parentId, String fileName, long fileSize, String sha1
            , String[] parentPathList, String storeKey, String secureGuid, boolean mustCreate, String etag, Boolean unlimitedSize, String[] keys, String mac) throws YunException {
        return newFile(session, groupId, parentId, fileName, fileSize, sha1,
                parentPathList, storeKey, secureGuid, mustCreate, etag, unlimitedSize, keys, mac, null);
    }

    /**
     * Builds the request with buildNewFile, runs it and maps the reply to FileInfoV3. Here mac
     * comes before channel, whereas buildUploadCreate, fileUploadCreate and fileUploadUpdate take
     * channel before mac, so positional callers must not swap the two.
     */
    public FileInfoV3 newFile(Session session, String groupId, String parentId, String fileName, long fileSize, String sha1
            , String[] parentPathList, String storeKey, String secureGuid, boolean mustCreate, String etag, Boolean unlimitedSize
            , String[] keys, String mac, String channel) throws YunException {
        return fromJson(FileInfoV3.class, execute(buildNewFile(session, groupId, parentId, fileName, fileSize, sha1
                , parentPathList, storeKey, secureGuid, mustCreate, etag, unlimitedSize, keys, mac, channel)));
    }

    /**
     * Generic shortcut that runs any built Request and maps its JSON straight onto the given
     * YunData subtype.
     */
    public <T extends YunData> T execute(Request request, Class<T> cls) throws YunException {
        JSONObject jsonObject = execute(request);
        return fromJson(cls, jsonObject);
    }

    public Request buildNewFile(Session session, String groupId, String parentId, String fileName, long fileSize, String sha1
            , String[] parentPathList, String storeKey, String secureGuid, boolean mustCreate, String etag, Boolean unlimitedSize
            , String[] keys, String mac, String channel) throws YunException {
        // Only assembles the signed request and does not send it. newFile, or the caller via call
        // or execute, must run the returned Request.
        SignReqBuilder signRequestBuilder = createBuilder(getKeyPairV5(session), 2);
        signRequestBuilder.addApiAlias("newFileV5");
        signRequestBuilder.addPath("/api/v5/files/file");
        signRequestBuilder.addBody("groupid", groupId);
        signRequestBuilder.addBody("parentid", parentId);
        signRequestBuilder.addBody("name", fileName);
        signRequestBuilder.addBody("size", fileSize);
        signRequestBuilder.addBody("store", storeKey);
        signRequestBuilder.addBody("etag", etag);
        // In the oversea configuration, etag is sent in the sha1 field and the sha1 argument is
        // ignored; otherwise sha1 is sent as given. For example, with sha1 "a" and etag "b",
        // oversea sends sha1=b and the other configuration sends sha1=a. etag itself is always
        // sent as its own field.
        if (YunConfig.instance().isOverseaVersion()) {
            signRequestBuilder.addBody("sha1", etag);
        } else {
            signRequestBuilder.addBody("sha1", sha1);
        }
        // parent_path is sent only for a non-empty list. Its encoding depends on kitType: when
        // kitType is 2 it is a single comma-joined string, and otherwise a JSON array. So
        // {"x","y"} becomes "x,y" in the first case and ["x","y"] in the second.
        if (parentPathList != null && parentPathList.length > 0) {
            if (YunConfig.instance().kitType() == 2) {
                signRequestBuilder.addBody("parent_path", TextUtil.join(',', parentPathList));
            } else {
                signRequestBuilder.addBody("parent_path", new JSONArray(Arrays.asList(parentPathList)));
            }
        }
        // Only the first element of keys is sent; any further keys are dropped.
        if (keys != null && keys.length > 0) {
            signRequestBuilder.addBody("key", keys[0]);
        }
        // secure_guid is left out for both null and empty strings.
        if (secureGuid != null && secureGuid.length() > 0) {
            signRequestBuilder.addBody("secure_guid", secureGuid);
        }
        // must_create is always present. unlimited_size is a Boolean, so callers may pass null
        // here.
        signRequestBuilder.addBody("must_create", mustCreate);
        signRequestBuilder.addBody("unlimited_size", unlimitedSize);
        signRequestBuilder.addHeader("Cookie", "wps_sid=" + session.getWpsSid());
        if (!TextUtil.isEmpty(mac)) {
            signRequestBuilder.addBody("mac", mac);
        }
        // The channel value is Base64-encoded before it becomes a header value.
        if (!TextUtil.isEmpty(channel)) {
            signRequestBuilder.addHeader("x-kso-request-channel", Base64.encodeToString(channel, 2));
        }
        return signRequestBuilder.buildRequest();
    }

    public Request buildUpdateFile(Session session, String fileId, long fileSize, String sha1
            , String storeKey, String secureGuid, String etag, Boolean unlimitedSize
            , String mac, String channel, String[] keys) throws YunException {
        // Differs from buildNewFile in identifying the target by fileid alone. It sends no
        // groupid, parentid, name, parent_path or must_create. The same oversea sha1/etag
        // substitution, first-key-only and empty-skip rules still apply.
        SignReqBuilder signRequestBuilder = createBuilder(getKeyPairV5(session), 1);
        signRequestBuilder.addApiAlias("updateFile");
        signRequestBuilder.addPath("/api/v5/files/file");
        signRequestBuilder.addBody("fileid", fileId);
        signRequestBuilder.addBody("size", fileSize);
        signRequestBuilder.addBody("store", storeKey);
        signRequestBuilder.addBody("etag", etag);
        if (YunConfig.instance().isOverseaVersion()) {
            signRequestBuilder.addBody("sha1", etag);
        } else {
            signRequestBuilder.addBody("sha1", sha1);
        }
        if (keys != null && keys.length > 0) {
            signRequestBuilder.addBody("key", keys[0]);
        }
        if (secureGuid != null && secureGuid.length() > 0) {
            signRequestBuilder.addBody("secure_guid", secureGuid);
        }
        signRequestBuilder.addBody("unlimited_size", unlimitedSize);
        signRequestBuilder.addHeader("Cookie", "wps_sid=" + session.getWpsSid());
        if (!TextUtil.isEmpty(channel)) {
            signRequestBuilder.addHeader("x-kso-request-channel", Base64.encodeToString(channel, 2));
        }
        if (!TextUtil.isEmpty(mac)) {
            signRequestBuilder.addBody("mac", mac);
        }

        return signRequestBuilder.buildRequest();
    }

    /**
     * Delegates with no parent path and isRetrieve false.
     */
    public FileInfoV3 newFolder(Session session, String groupId, String parentId, String folderName) throws YunException {
        return newFolder(session, groupId, parentId, folderName, null, false);
    }

    /**
     * Delegates with mustCreate false.
     */
    public FileInfoV3 newFolder(Session session, String groupId, String parentId, String folderName, String[] parentPathList, boolean isRetrieve) throws YunException {
        return newFolder(session, groupId, parentId, folderName, parentPathList, isRetrieve, false);
    }

    public FileInfoV3 newFolder(Session session, String groupId, String parentId, String folderName, String[] parentPathList, boolean isRetrieve, boolean mustCreate) throws YunException {
        SignReqBuilder signRequestBuilder = createBuilder(getKeyPairV5(session), 2);
        signRequestBuilder.addApiAlias("newFolderV5");
        signRequestBuilder.addPath("/api/v5/files/folder");
        signRequestBuilder.addBody("groupid", groupId);
        signRequestBuilder.addBody("parentid", parentId);
        signRequestBuilder.addBody("name", folderName);
        // retrieve_existent and must_create are always sent, as explicit booleans.
        signRequestBuilder.addBody("retrieve_existent", isRetrieve);
        signRequestBuilder.addBody("must_create", mustCreate);
        // Unlike buildNewFile, parent_path here is always a JSON array, whatever the kit type.
        if (parentPathList != null && parentPathList.length > 0) {
            signRequestBuilder.addBody("parent_path", new JSONArray(Arrays.asList(parentPathList)));
        }
        signRequestBuilder.addHeader("Cookie", "wps_sid=" + session.getWpsSid());

        JSONObject jsonObject = execute(signRequestBuilder.buildRequest());
        return fromJson(FileInfoV3.class, jsonObject);
    }

    public PathsInfo getFilePathInfo(Session session, String groupId, String fileId) throws YunException {
        SignReqBuilder signRequestBuilder = this.createBuilder(this.getKeyPairV5(session), 0);
        signRequestBuilder.addApiAlias("getFilePathInfo");
        // The group and file ids go into the path rather than the body or query.
        signRequestBuilder.addPath("/api/v5/groups/" + groupId + "/files/" + fileId + "/path");
        signRequestBuilder.addHeader("Cookie", "wps_sid=" + session.getWpsSid());
        return PathsInfo.fromJsonObject(execute(signRequestBuilder.buildRequest()));
    }

    /**
     * Both arrays are comma-joined in their given order into separate fields. For example, fileids
     * {"1","2"} and sha1 {"a","b"} give fileids=1,2 and sha1s=a,b.
     */
    public BatchFilesCheck batchFilesCheck(Session session, String[] fileids, String[] sha1) throws YunException {
        SignReqBuilder signRequestBuilder = this.createBuilder(this.getKeyPairV5(session), 2);
        signRequestBuilder.addApiAlias("batchFilesCheck");
        signRequestBuilder.addPath("/api/v5/files/batch/check/latest");
        signRequestBuilder.addBody("fileids", TextUtil.join(',', fileids));
        signRequestBuilder.addBody("sha1s", TextUtil.join(',', sha1));
        signRequestBuilder.addHeader("Cookie", "wps_sid=" + session.getWpsSid());
        return fromJson(BatchFilesCheck.class, execute(signRequestBuilder.buildRequest()));
    }

    public FilePermission getFilePermission(Session session, String fileId) throws YunException {
        SignReqBuilder signRequestBuilder = this.createBuilder(this.getKeyPairV5(session), 0);
        signRequestBuilder.addApiAlias("getFilePermission");
        // The three path pieces are chained on the builder, with the file id between
        // /api/v5/files/ and /permission/check_write.
        signRequestBuilder.addPath("/api/v5/files/").addPath(fileId).addPath("/permission/check_write")
                .addHeader("Cookie", "wps_sid=" + session.getWpsSid());
        return fromJson(FilePermission.class, execute(signRequestBuilder.buildRequest()));
    }

    public GroupUsageInfo getGroupUsage(Session session, String[] ids) throws YunException {
        SignReqBuilder signRequestBuilder = this.createBuilder(this.getKeyPairV5(session), 0);
        signRequestBuilder.addApiAlias("getGroupUsage");
        // ids is comma-joined into a single groupids query parameter, so {"g1","g2"} becomes
        // groupids=g1,g2.
        signRequestBuilder.addPath("/api/v5/groups_usage").addParameter("groupids", TextUtil.join(',', ids))
                .addHeader("Cookie", "wps_sid=" + session.getWpsSid());
        return fromJson(GroupUsageInfo.class, execute(signRequestBuilder.buildRequest()));
    }

    /**
     * 向云上申请上传文件
     */
    public Request buildUploadCreate(Session session, String groupId, String parentId, String fileName, String filesha1, long fileSize, String clientStores,
                                           int tryTime) throws YunException {
        // Delegates with channel and mac both null.
        return buildUploadCreate(session, groupId, parentId, fileName, filesha1, fileSize, clientStores, tryTime, null, null);
    }

    /**
     * 向云上申请上传文件
     */
    public Request buildUploadCreate(Session session, String groupId, String parentId, String fileName, String fileSha1, long fileSize, String clientStores,
                                           int tryTime, String channel, String mac) throws YunException {
        // sha1, size, client_stores and trytime are always in the body; only mac and the channel
        // header are optional.
        SignReqBuilder signRequestBuilder = this.createBuilder(this.getKeyPairV5(session), 1);
        signRequestBuilder.addApiAlias("fileUploadCreate");
        signRequestBuilder.addHeader("Cookie", "wps_sid=" + session.getWpsSid());
        signRequestBuilder.addPath("/api/v5/files/upload/create");
        signRequestBuilder.addBody("groupid", groupId);
        signRequestBuilder.addBody("parentid", parentId);
        signRequestBuilder.addBody("name", fileName);
        signRequestBuilder.addBody("sha1", fileSha1);
        signRequestBuilder.addBody("size", fileSize);
        signRequestBuilder.addBody("client_stores", clientStores);
        signRequestBuilder.addBody("trytime", tryTime);
        if (!TextUtil.isEmpty(mac)) {
            signRequestBuilder.addBody("mac", mac);
        }
        if (!TextUtil.isEmpty(channel)) {
            signRequestBuilder.addHeader("x-kso-request-channel", Base64.encodeToString(channel, 2));
        }
        return signRequestBuilder.buildRequest();
    }

    /**
     * Delegates with channel and mac both null.
     */
    public UploadInfo fileUploadCreate(Session session, String groupId, String parentId, String fileName, String filesha1, long fileSize, String clientStores,
                                       int tryTime) throws YunException {
        return fileUploadCreate(session, groupId, parentId, fileName, filesha1, fileSize, clientStores, tryTime, null, null);
    }

    /**
     * 向云上申请上传文件
     */
    public UploadInfo fileUploadCreate(Session session, String groupId, String parentId, String fileName, String fileSha1, long fileSize, String clientStores,
                                       int tryTime, String channel, String mac) throws YunException {
        // Reuses buildUploadCreate, so the request this sends matches what callers get when
        // building it themselves.
        Request request = buildUploadCreate(session, groupId, parentId, fileName, fileSha1, fileSize, clientStores, tryTime, channel, mac);
        // Runs through the execute overload that takes true, unlike the plain execute used by most
        // other methods here, and wraps the reply with the UploadInfo constructor.
        JSONObject jsonObject = execute(request, true);
        return new UploadInfo(jsonObject);
    }


    /**
     * 向云上申请上传文件
     */
    public UnivUploadAuthInfo fileUploadCreate(Session session, String groupId, String parentId, String fileName, long fileSize, String clientStores) throws YunException {
        // This overload sends no sha1, trytime, mac or channel, and uses builder value 2 rather
        // than the 1 used by buildUploadCreate. Its reply goes to
        // UnivUploadAuthInfo.fromJsonObject together with the clientStores that were sent.
        SignReqBuilder signRequestBuilder = this.createBuilder(this.getKeyPairV5(session), 2);
        signRequestBuilder.addApiAlias("fileUploadCreate");
        signRequestBuilder.addHeader("Cookie", "wps_sid=" + session.getWpsSid());
        signRequestBuilder.addPath("/api/v5/files/upload/create");
        signRequestBuilder.addBody("groupid", groupId);
        signRequestBuilder.addBody("parentid", parentId);
        signRequestBuilder.addBody("name", fileName);
        signRequestBuilder.addBody("size", fileSize);
        signRequestBuilder.addBody("client_stores", clientStores);
        Request request = signRequestBuilder.buildRequest();
        return UnivUploadAuthInfo.fromJsonObject(execute(request, true), clientStores);
    }

    /**
     * 向云上申请上传文件
     */
    public UploadInfo fileUploadUpdate(Session session, String fileId, String sha1, long fileSize, String clientStores,
                                       int tryTime) throws YunException {
        // Delegates with channel and mac both null.
        return fileUploadUpdate(session, fileId, sha1, fileSize, clientStores, tryTime, null, null);
    }

    /**
     * 向云上申请上传文件
     */
    public UploadInfo fileUploadUpdate(Session session, String fileId, String sha1, long fileSize, String clientStores,
                                       int tryTime, String channel, String mac) throws YunException {
        // Built inline rather than through a build method, so there is no Request-only form of
        // this update call.
        SignReqBuilder signRequestBuilder = this.createBuilder(this.getKeyPairV5(session), 1);
        signRequestBuilder.addApiAlias("fileUploadUpdate");
        signRequestBuilder.addHeader("Cookie", "wps_sid=" + session.getWpsSid());
        signRequestBuilder.addPath("/api/v5/files/upload/update");
        signRequestBuilder.addBody("fileid", fileId);
        signRequestBuilder.addBody("sha1", sha1);
        signRequestBuilder.addBody("size", fileSize);
        signRequestBuilder.addBody("client_stores", clientStores);
        signRequestBuilder.addBody("trytime", tryTime);
        if (!TextUtil.isEmpty(mac)) {
            signRequestBuilder.addBody("mac", mac);
        }
        if (!TextUtil.isEmpty(channel)) {
            signRequestBuilder.addHeader("x-kso-request-channel", Base64.encodeToString(channel, 2));
        }
        // Uses the same execute(request, true) path and UploadInfo wrapping as fileUploadCreate.
        JSONObject jsonObject = execute(signRequestBuilder.buildRequest(), true);
        return new UploadInfo(jsonObject);
    }

    /**
     * Delegates to buildUpdateFile and maps the reply to FileInfoV3. Note the argument order:
     * fileSize precedes sha1, and keys comes last, after mac and channel.
     */
    public FileInfoV3 updateFile(Session session, String fileId, long fileSize, String sha1
            , String storeKey, String secureGuid, String etag, Boolean unlimitedSize
            , String mac, String channel, String[] keys) throws YunException {
        return fromJson(FileInfoV3.class, execute(buildUpdateFile(session, fileId, fileSize, sha1,
                storeKey, secureGuid, etag, unlimitedSize, mac, channel, keys)));
    }

    /**
     * Runs a request built by one of the build methods above.
     */
    public JSONObject call(Request request) throws YunException {
        // Public entry to the inherited execute. It returns the raw reply JSON without mapping it
        // to a model.
        return execute(request);
    }
}
