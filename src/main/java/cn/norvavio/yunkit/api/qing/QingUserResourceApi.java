/*
 * Commits, lists, reads, deletes and requests downloads of user resource files stored under a
 * group name. Each method builds a signed request from the session key pair with a path under
 * /api/user_resources/ that includes the URL-encoded group name, and for single items the encoded
 * group and item name. Replies are mapped onto ResourceInfo, UserResourceInfos or
 * UnivDownloadInfo, except deleteUserResource, which ignores the reply. Every call except
 * getUserResource uses the two-argument execute with true.
 */
package cn.norvavio.yunkit.api.qing;

import cn.norvavio.yunkit.api.sign.SignReqBuilder;
import cn.norvavio.yunkit.exception.YunException;
import cn.norvavio.yunkit.model.qing.ResourceInfo;
import cn.norvavio.yunkit.model.qing.UnivDownloadInfo;
import cn.norvavio.yunkit.model.qing.UserResourceInfos;
import cn.norvavio.yunkit.model.session.Session;
import cn.norvavio.yunkit.util.Codec;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户资源相关 API
 */
public class QingUserResourceApi extends QingBaseApi {
    /**
     * 用户资源文件的提交
     */
    public ResourceInfo commitUserResource(Session session, String name, long size, String sha1, String groupname,
                                           String store, String storid, String file_meta, String... commit_metas)
            throws YunException {
        SignReqBuilder builder = createBuilder(session.getKeyPair(), 2);
        // The group name is URL-encoded by Codec.urlEncode before it enters the path; the two
        // addPath calls append the fixed prefix and then the encoded name.
        String encodePath = Codec.urlEncode(groupname);
        builder.addApiAlias("commitUserResource");
        builder.addPath("/api/user_resources/").addPath(encodePath);
        builder.addBody("name", name);
        builder.addBody("size", size);
        builder.addBody("sha1", sha1);
        builder.addBody("store", store);
        builder.addBody("storid", storid);
        builder.addBody("file_meta", file_meta);
        // With no commit_metas, the field is left out of the body entirely. Otherwise each string
        // is wrapped in its own object, so ("a","b") becomes
        // [{"commit_meta":"a"},{"commit_meta":"b"}].
        if (commit_metas != null && commit_metas.length > 0) {
            JSONArray array = new JSONArray();
            for (String meta : commit_metas) {
                JSONObject object = new JSONObject();
                // If put fails, the exception is swallowed and an empty object is still added to
                // the array.
                try {
                    object.put("commit_meta", meta);
                } catch (JSONException ignored) {
                }
                array.put(object);
            }
            builder.addBody("commit_metas", array);
        }
        return fromJson(ResourceInfo.class, execute(builder.buildRequest(), true));
    }

    /**
     * 用户资源文件的查找
     */
    public ArrayList<ResourceInfo> dirUserResource(Session session, String groupname) throws YunException {
        SignReqBuilder builder = createBuilder(session.getKeyPair(), 0);
        builder.addApiAlias("dirUserResource");
        builder.addPath("/api/user_resources/" + Codec.urlEncode(groupname));
        return fromJson(UserResourceInfos.class, execute(builder.buildRequest(), true)).resourceInfos;
    }

    /**
     * 获取用户资源文件的元数据
     */
    public ResourceInfo getUserResource(Session session, String groupname, String name)
            throws YunException {
        SignReqBuilder builder = createBuilder(session.getKeyPair(), 0);
        builder.addApiAlias("getUserResource");
        // Group name and item name are joined with "/" first, and the whole string goes through
        // Codec.urlEncode as one piece.
        builder.addPath("/api/user_resources/" + Codec.urlEncode(groupname + "/" + name));
        return fromJson(ResourceInfo.class, execute(builder.buildRequest()));
    }

    /**
     * 删除用户资源文件/目录/分组
     */
    public void deleteUserResource(Session session, String groupname, String name)
            throws YunException {
        // Verb code 3; the path joins with the char '/', which gives the same string as joining
        // with "/".
        SignReqBuilder builder = createBuilder(session.getKeyPair(), 3);
        builder.addApiAlias("deleteUserResource");
        builder.addPath("/api/user_resources/" + Codec.urlEncode(groupname + '/' + name));
        execute(builder.buildRequest(), true);
    }

    /**
     * 用户资源下载
     */
    public UnivDownloadInfo requestDownloadUserResource(Session session, String groupname, String resid,
            String store) throws YunException {
        SignReqBuilder builder = createBuilder(session.getKeyPair(), 0);
        builder.addApiAlias("requestDownloadUserResource");
        builder.addPath("/api/user_resources/" + Codec.urlEncode(groupname + '/' + resid) +
                "/download");
        // isblocks is always 1, and store is passed through unchanged.
        builder.addParameter("isblocks", 1L);
        builder.addParameter("store", store);
        return fromJson(UnivDownloadInfo.class, execute(builder.buildRequest(), true));
    }
}
