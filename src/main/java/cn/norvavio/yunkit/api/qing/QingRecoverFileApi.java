/*
 * Lists files the server returns as outfiles and drives a universal block upload.
 * requestUnivUpload asks for upload authorization for content described by store, name, sha1, md5
 * and size. One commit method then registers the uploaded content against an existing file id in
 * the path. The other creates it under a parent folder in a group. Both commits send the same core
 * body fields. Both encode optional commit metadata as a JSON array of {"commit_meta": value}
 * objects. Replies are parsed into FileInfos, UnivUploadAuthInfo or FileInfo.
 */
package cn.norvavio.yunkit.api.qing;

import cn.norvavio.yunkit.api.sign.SignReqBuilder;
import cn.norvavio.yunkit.exception.YunException;
import cn.norvavio.yunkit.model.qing.FileInfo;
import cn.norvavio.yunkit.model.qing.FileInfos;
import cn.norvavio.yunkit.model.qing.UnivUploadAuthInfo;
import cn.norvavio.yunkit.model.session.Session;
import cn.norvavio.yunkit.util.TextUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QingRecoverFileApi extends QingBaseApi {

    /**
     * Sends no paging parameters and returns the fileInfos list from the parsed reply.
     */
    public ArrayList<FileInfo> getUserLostFiles(Session session) throws YunException {
        SignReqBuilder signReqBuilder = createBuilder(session.getKeyPair(), 0);
        signReqBuilder.addApiAlias("getUserLostFiles");
        signReqBuilder.addPath("/api/files/outfiles");
        JSONObject jsonObject = execute(signReqBuilder.buildRequest());
        FileInfos result = fromJson(FileInfos.class, jsonObject);
        return result.fileInfos;
    }

    public UnivUploadAuthInfo requestUnivUpload(Session session, String store, String name, String sha1, String md5,
                                                long size, String fileId) throws YunException {
        SignReqBuilder signReqBuilder = createBuilder(session.getKeyPair(), 2);
        signReqBuilder.addApiAlias("requestUnivUpload");
        signReqBuilder.addPath("/api/files/upload/univ_request");
        signReqBuilder.addBody("store", store);
        signReqBuilder.addBody("name", name);
        signReqBuilder.addBody("sha1", sha1);
        signReqBuilder.addBody("md5", md5);
        signReqBuilder.addBody("size", size);
        // The fileId argument is sent under the body key "type".
        signReqBuilder.addBody("type", fileId);
        // check_exist is always sent as true.
        signReqBuilder.addBody("check_exist", true);
        // execute is called with the extra true flag here, as in both commit methods.
        JSONObject jsonObject = execute(signReqBuilder.buildRequest(), true);
        // The store argument is passed to the parser together with the reply.
        return UnivUploadAuthInfo.fromJsonObject(jsonObject, store);
    }

    /**
     * fileId is part of the path and is not repeated in the body. The preventConflict flag is sent
     * under the key "pretend".
     */
    public FileInfo commitUpdateUnivBlockRoamingFile(Session session, String fileId, String name, String secureGuid, long size,
                                                     String sha1, String store, String storid, String fileMetas,
                                                     String objectKey, boolean preventConflict, String... commitMetas) throws YunException {
        SignReqBuilder signReqBuilder = createBuilder(session.getKeyPair(), 1);
        signReqBuilder.addApiAlias("commitUpdateUnivBlockRoamingFile");
        signReqBuilder.addPath("/api/roamingfiles/blocked/" + fileId);
        signReqBuilder.addBody("name", name);
        signReqBuilder.addBody("size", size);
        signReqBuilder.addBody("sha1", sha1);
        signReqBuilder.addBody("store", store);
        signReqBuilder.addBody("storid", storid);
        signReqBuilder.addBody("file_meta", fileMetas);
        signReqBuilder.addBody("object_key", objectKey);
        signReqBuilder.addBody("pretend", preventConflict);
        // secure_guid is added only when non-empty. The other fields are always added as given.
        if (!TextUtil.isEmpty(secureGuid)) {
            signReqBuilder.addBody("secure_guid", secureGuid);
        }
        // With no varargs, commit_metas is omitted. Otherwise each value becomes one object, for
        // example ("a","b") gives [{"commit_meta":"a"},{"commit_meta":"b"}].
        if (commitMetas != null && commitMetas.length > 0) {
            JSONArray jsonArray = new JSONArray();
            for (String meta : commitMetas) {
                JSONObject jsonObject = new JSONObject();
                try {
                    // org.json's put with a null value removes the key, so a null meta yields an
                    // empty object {} in the array.
                    jsonObject.put("commit_meta", meta);
                } catch (JSONException ignored) {
                }
                jsonArray.put(jsonObject);
            }
            signReqBuilder.addBody("commit_metas", jsonArray);
        }
        return fromJson(FileInfo.class, execute(signReqBuilder.buildRequest(), true));
    }

    /**
     * Creates the file in groupId under parentId. Unlike the update commit, it also sends fileid
     * in the body, alongside the same name, size, hash, store, meta, secure_guid and commit_metas
     * handling.
     */
    public FileInfo commitUnivBlockFile(Session session, String groupId, String parentId, String name, String secureGuid,
                                        long size, String sha1, String store, String storid, String fileMetas,
                                        String objectKey, String fileId, boolean preventConflict, String... commitMetas) throws YunException {
        SignReqBuilder signReqBuilder = createBuilder(session.getKeyPair(), 2);
        signReqBuilder.addApiAlias("commitUnivBlockFile");
        signReqBuilder.addPath("/api/groups/" + groupId + "/files_blocked");
        signReqBuilder.addBody("parentid", parentId);
        signReqBuilder.addBody("name", name);
        signReqBuilder.addBody("size", size);
        signReqBuilder.addBody("sha1", sha1);
        signReqBuilder.addBody("store", store);
        signReqBuilder.addBody("storid", storid);
        signReqBuilder.addBody("file_meta", fileMetas);
        signReqBuilder.addBody("object_key", objectKey);
        signReqBuilder.addBody("fileid", fileId);
        signReqBuilder.addBody("pretend", preventConflict);
        if (!TextUtil.isEmpty(secureGuid)) {
            signReqBuilder.addBody("secure_guid", secureGuid);
        }
        if (commitMetas != null && commitMetas.length > 0) {
            JSONArray jsonArray = new JSONArray();
            for (String meta : commitMetas) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("commit_meta", meta);
                } catch (JSONException ignored) {
                }
                jsonArray.put(jsonObject);
            }
            signReqBuilder.addBody("commit_metas", jsonArray);
        }
        return fromJson(FileInfo.class, execute(signReqBuilder.buildRequest(), true));
    }
}
