/*
 * Wraps the v4 tag endpoints: creating, renaming and deleting tags, attaching and detaching tags
 * on files, listing a user's tags or a tag's files, and querying the tags of files. Each method
 * builds a signed request with inherited createBuilder from the session's key pair and a numeric
 * mode, then adds a path plus query parameters or body fields. It runs the inherited execute and,
 * where a value is returned, maps the JSON with fromJson. The two getJsonArray helpers turn Java
 * arrays into JSONArray body values.
 */
package cn.norvavio.yunkit.api;

import cn.norvavio.yunkit.api.qing.QingBaseApi;
import cn.norvavio.yunkit.api.sign.SignReqBuilder;
import cn.norvavio.yunkit.exception.YunException;
import cn.norvavio.yunkit.model.qing.FileInfo;
import cn.norvavio.yunkit.model.qing.TagInfos;
import cn.norvavio.yunkit.model.session.Session;
import cn.norvavio.yunkit.model.v3.drivertag.BatchFileTag;
import cn.norvavio.yunkit.model.v3.drivertag.DriverFile;
import cn.norvavio.yunkit.model.v3.drivertag.DriverFileTag;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DriveFileTagApi extends QingBaseApi {

    /**
     * Sends the name and the group id as "location", and maps the whole response object to the
     * returned tag.
     */
    public DriverFileTag.TagsBean creatTag(Session session, String tagName, long groupId)
            throws YunException {
        SignReqBuilder builder = createBuilder(session.getKeyPair(), 2);
        builder.addPath("/api/v4/tags");
        builder.addBody("name", tagName);
        builder.addBody("location", groupId);
        JSONObject result = execute(builder.buildRequest());

        return fromJson(DriverFileTag.TagsBean.class, result);
    }

    /**
     * tagNames must be non-null, because getJsonArray iterates it directly.
     */
    public void creatTags(Session session, String[] tagNames) throws YunException {
        SignReqBuilder builder = createBuilder(session.getKeyPair(), 2);
        builder.addPath("/api/v4/multi/tags");
        builder.addBody("names", getJsonArray(tagNames));

        execute(builder.buildRequest());
    }

    public void docCancelTag(Session session, long[] tagId, long fileId) throws YunException {
        SignReqBuilder builder = createBuilder(session.getKeyPair(), 2);
        builder.addPath("/api/v4/tags/files/deletes");
        // "tagids" is sent only when tagId is non-null, while "fileid" is always sent.
        if (tagId != null) {
            builder.addBody("tagids", getJsonArray(tagId));
        }
        builder.addBody("fileid", fileId);

        execute(builder.buildRequest());
    }

    public void docCreateTag(Session session, long[] deleteTagIds,
            long[] createTagIds,
            long[] fileIds, String tagInfos) throws YunException {
        SignReqBuilder builder = createBuilder(session.getKeyPair(), 2);
        builder.addPath("/api/v4/tags/files");
       // Only the first element of createTagIds decides the branch, so it must be non-null and
       // non-empty. For {5}, "locations" is [5] and deleteTagIds is unused. For {0}, deleteTagIds
       // is sent as "tagids".
       if(createTagIds[0] > 0) {
           builder.addBody("locations", getJsonArray(createTagIds));
       } else {
           builder.addBody("tagids", getJsonArray(deleteTagIds));
       }

        builder.addBody("fileids", getJsonArray(fileIds));
        // tagInfos is sent unchanged as the "from" field.
        builder.addBody("from", tagInfos);
        execute(builder.buildRequest());
    }

    /**
     * offset and count go in the query string, and the result is the tags list of the mapped
     * DriverFileTag.
     */
    public ArrayList<DriverFileTag.TagsBean> getUserTag(Session session, int offset, int count)
            throws YunException {
        SignReqBuilder builder = createBuilder(session.getKeyPair(), 0);
        builder.addPath("/api/v4/tags");
        builder.addParameter("offset", offset);
        builder.addParameter("count", count);

        JSONObject result = execute(builder.buildRequest());

        return fromJson(DriverFileTag.class, result).tags;
    }

    /**
     * Restricts the page to tagId and returns the tagfiles list of the mapped DriverFile.
     */
    public ArrayList<FileInfo> getListFromTag(Session session, int offset, int count, long tagId)
            throws YunException {
        SignReqBuilder builder = createBuilder(session.getKeyPair(), 0);
        builder.addPath("/api/v4/tags/files");
        builder.addParameter("offset", offset);
        builder.addParameter("count", count);
        builder.addParameter("tagid", tagId);

        JSONObject result = execute(builder.buildRequest());

        return fromJson(DriverFile.class, result).tagfiles;
    }

    /**
     * tagIds must be non-null; it is sent as "tagids".
     */
    public void tagDelete(Session session, long[] tagIds) throws YunException {
        SignReqBuilder builder = createBuilder(session.getKeyPair(), 2);
        builder.addPath("/api/v4/tags/batch/delete");
        builder.addBody("tagids", getJsonArray(tagIds));
        execute(builder.buildRequest());
    }

    public void tagRename(Session session, String newName, long tagId) throws YunException {
        SignReqBuilder builder = createBuilder(session.getKeyPair(), 1);
        builder.addPath("/api/v4/tags");
        builder.addBody("newname", newName);
        builder.addBody("tagid", tagId);
        execute(builder.buildRequest());
    }

    public TagInfos queryFileTag(Session session, long fileId) throws YunException {
        SignReqBuilder builder = createBuilder(session.getKeyPair(), 0);
        builder.addPath("/api/v4/tags/filetags");
        builder.addParameter("fileid", fileId);
        JSONObject result = execute(builder.buildRequest());
        return fromJson(TagInfos.class, result);
    }

    /**
     * Unlike queryFileTag, the ids go in the body as a JSON array.
     */
    public BatchFileTag batchQueryFileTag(Session session, long[] fileIds) throws YunException {
        SignReqBuilder builder = createBuilder(session.getKeyPair(), 2);
        builder.addPath("/api/v4/tags/tagfiles");
        builder.addBody("fileids", getJsonArray(fileIds));
        JSONObject result = execute(builder.buildRequest());
        return fromJson(BatchFileTag.class, result);
    }

    /**
     * Values are added in array order as JSON numbers, and an empty array gives [].
     */
    private JSONArray  getJsonArray(long[] longs) {
        JSONArray  array = new JSONArray();
        for(long i : longs) {
            array.put(i);
        }
        return array;
    }

    private JSONArray getJsonArray(String[] strings) {
        JSONArray array = new JSONArray();
        for(String string : strings) {
            array.put(string);
        }
        return array;
    }
}
