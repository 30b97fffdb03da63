/*
 * Handles the share-link ("lightlink") endpoints: looking links up by file id or sid, listing,
 * creating, receiving, verifying, downloading, deleting and resetting their check code. Each
 * method builds one signed request from the session's key pair and runs it through the inherited
 * execute. Replies are mapped with fromJson or read from one field. getLightlinks also reports a
 * load event, and the two receive methods fall back to a partly filled LightlinkInfo when the
 * reply carries no lightlink object.
 */
package cn.norvavio.yunkit.api.qing;

import cn.norvavio.yunkit.api.sign.SignReqBuilder;
import cn.norvavio.yunkit.event.YunEventRecord;
import cn.norvavio.yunkit.exception.YunException;
import cn.norvavio.yunkit.model.qing.KPDownloadInfo;
import cn.norvavio.yunkit.model.qing.LightlinkInfo;
import cn.norvavio.yunkit.model.qing.LightlinkInfos;
import cn.norvavio.yunkit.model.session.Session;
import cn.norvavio.yunkit.util.TextUtil;

import java.util.ArrayList;

import org.json.JSONObject;

public class QingLightlinkApi extends QingBaseApi {

    /**
     * 根据 fileid 获取轻快链信息
     *
     * @param session
     * @param fileid
     * @return
     * @throws YunException
     */
    public LightlinkInfo getLightlinkByFileid(Session session, String fileid) throws YunException {
        SignReqBuilder builder = createBuilder(session.getKeyPair(), 0);
        builder.addApiAlias("getLightlinkByFileid");
        // getLightlinkBySid builds the same /api/links/{id} request shape, so a file id and a sid
        // share one path and differ only in the alias.
        builder.addPath("/api/links/" + fileid);

        return fromJson(LightlinkInfo.class, execute(builder.buildRequest()));
    }

    /**
     * 轻快链权限判断
     *
     * @param session
     * @param groupId
     * @param userid
     * @throws YunException
     */
    public void judgeLightlinkAuthority(Session session, String groupId, String userid) throws YunException {
        SignReqBuilder builder = createBuilder(session.getKeyPair(), 0);
        builder.addApiAlias("judgeLightlinkAuthority");
        // The path is the group members endpoint. The reply is discarded, so the check passes if
        // execute returns and fails by throwing YunException.
        builder.addPath("/api/groups/" + groupId + "/members");
        if (!TextUtil.isEmpty(userid)) {
            builder.addParameter("userid", userid);
        }

        execute(builder.buildRequest());
    }

    /**
     * 获取轻快链
     *
     * @param session
     * @param offset
     * @param count
     * @param filter
     * @param orderby
     * @param order
     * @return list of lightlinks
     * @throws YunException
     */
    public ArrayList<LightlinkInfo> getLightlinks(Session session, Long offset, Long count,
                                                  String filter, String orderby, String order) throws YunException {
        long t = System.currentTimeMillis();

        SignReqBuilder builder = createBuilder(session.getKeyPair(), 0);
        builder.addApiAlias("getLightlinks");
        builder.addPath("/api/links");
        // Offset and count are always added, while filter, orderby and order are added only when
        // non-empty.
        builder.addParameter("offset", offset);
        builder.addParameter("count", count);
        if (!TextUtil.isEmpty(filter)) {
            builder.addParameter("filter", filter);
        }
        if (!TextUtil.isEmpty(orderby)) {
            builder.addParameter("orderby", orderby);
        }
        if (!TextUtil.isEmpty(order)) {
            builder.addParameter("order", order);
        }

        try {
            JSONObject result = execute(builder.buildRequest());
            LightlinkInfos lightlinks = fromJson(LightlinkInfos.class, result);
            YunEventRecord.fileListLoadSuccess(false, "share_files",
                t, lightlinks.lightlinkInfos.size());
            return lightlinks.lightlinkInfos;
        } catch (YunException e) {
            YunEventRecord.fileListLoadFail(false, "share_files", e);
            throw e;
        }
    }

    /**
     * 根据sid获取轻快链
     *
     * @param session
     * @param sid
     * @return LightlinkInfo object
     * @throws YunException
     */
    public LightlinkInfo getLightlinkBySid(Session session, String sid) throws YunException {
        SignReqBuilder builder = createBuilder(session.getKeyPair(), 0);
        builder.addApiAlias("getLightlinkBySid");
        builder.addPath("/api/links/" + sid);

        return fromJson(LightlinkInfo.class, execute(builder.buildRequest()));
    }

    /**
     * 创建轻快链
     *
     * @param session
     * @param fileid
     * @return
     * @throws YunException
     */
    public LightlinkInfo createLightlink(Session session, String fileid, boolean isPublic) throws YunException {
        SignReqBuilder builder = createBuilder(session.getKeyPair(), 2);
        builder.addApiAlias("createLightlink");
        builder.addPath("/api/links/" + fileid);
        // When isPublic is false, the body gets an empty chkcode field; when it is true, no
        // chkcode field is sent.
        if (!isPublic) {
            builder.addBody("chkcode", "");
        }

        return fromJson(LightlinkInfo.class, execute(builder.buildRequest()));
    }

    /**
     * 接受用户经过fileid分享的轻快链
     *
     * @param session
     * @param fileid
     * @param chkcode
     * @throws YunException
     */
    public LightlinkInfo receiveLightlinkByFileid(Session session, String fileid, String chkcode) throws YunException {
        SignReqBuilder builder = createBuilder(session.getKeyPair(), 2);
        builder.addApiAlias("receiveLightlinkByFileid");
        builder.addPath("/api/links/" + fileid + "/members");
        // A check code is sent only when non-empty, so an open link can be received with null or
        // "".
        if (!TextUtil.isEmpty(chkcode)) {
            builder.addBody("chkcode", chkcode);
        }

        JSONObject result = execute(builder.buildRequest());
        // Only whether a lightlink object is present is tested here; when it is present, the whole
        // reply is handed to fromJson.
        JSONObject lightlinkJson = result.optJSONObject("lightlink");
        if (lightlinkJson != null) {
            return fromJson(LightlinkInfo.class, result);
        } else {
            // Without a lightlink object, the result has only fname set (the tenth argument) and
            // -1L as the sixteenth. Every other field is null, so callers must allow for null
            // fields.
            String fname = result.optString("fname");
            return new LightlinkInfo(null, null, null, null, null,
                null, null, null, null, fname, null, null,
                null, null, null, -1L, null);
        }
    }

    /**
     * 接受用户经过sid分享的轻快链
     *
     * @param session
     * @param sid
     * @param chkcode
     * @throws YunException
     */
    public LightlinkInfo receiveLightlinkBySid(Session session, String sid, String chkcode) throws YunException {
        SignReqBuilder builder = createBuilder(session.getKeyPair(), 2);
        builder.addApiAlias("receiveLightlinkBySid");
        builder.addPath("/api/links/" + sid + "/members");
        if (!TextUtil.isEmpty(chkcode)) {
            builder.addBody("chkcode", chkcode);
        }

        JSONObject result = execute(builder.buildRequest());
        // Same fallback as receiveLightlinkByFileid: a reply without a lightlink object gives a
        // LightlinkInfo holding only fname and -1L.
        JSONObject lightlinkJson = result.optJSONObject("lightlink");
        if (lightlinkJson != null) {
            return fromJson(LightlinkInfo.class, result);
        } else {
            String fname = result.optString("fname");
            return new LightlinkInfo(null, null, null, null, null,
                null, null, null, null, fname, null, null,
                null, null, null, -1L, null);
        }
    }

    /**
     * 校验验证码
     *
     * @param session
     * @param id
     * @param chkcode empty when not given
     * @throws YunException
     */
    public void verifyLightlinkChkcode(Session session, String id, String chkcode) throws YunException {
        SignReqBuilder builder = createBuilder(session.getKeyPair(), 0);
        builder.addApiAlias("verifyLightlinkChkcode");
        builder.addPath("/api/links/" + id);
        // A null or empty code is sent as "", so the chkcode parameter is present on every call.
        builder.addParameter("chkcode", TextUtil.isEmpty(chkcode) ? "" : chkcode);

        // Nothing is returned, so a passing check is a normal return and a failing one is a
        // YunException.
        execute(builder.buildRequest());
    }

    /**
     * 下载 LightLink
     *
     * @param session
     * @param sid
     * @return KPDownloadInfo
     * @throws YunException
     */
    public KPDownloadInfo requestDownloadLightlinkBySid(Session session, String sid) throws YunException {
        SignReqBuilder builder = createBuilder(session.getKeyPair(), 0);
        builder.addApiAlias("requestDownloadLightlinkBySid");
        builder.addPath("/api/links/" + sid + "/download");

        return fromJson(KPDownloadInfo.class, execute(builder.buildRequest()));
    }

    public KPDownloadInfo requestDownloadLightlinkByFileid(Session session, String fileid) throws YunException {
        SignReqBuilder builder = createBuilder(session.getKeyPair(), 0);
        builder.addApiAlias("requestDownloadLightlinkByFileid");
        // Same request shape as requestDownloadLightlinkBySid; only the alias and the id passed
        // differ.
        builder.addPath("/api/links/" + fileid + "/download");

        return fromJson(KPDownloadInfo.class, execute(builder.buildRequest()));
    }

    /**
     * 取消分享
     *
     * @param session
     * @param fileid
     * @throws YunException
     */
    public void deleteLightlinkByFileid(Session session, String fileid) throws YunException {
        SignReqBuilder builder = createBuilder(session.getKeyPair(), 3);
        builder.addApiAlias("deleteLightlinkByFileid");
        builder.addPath("/api/links/" + fileid);

        execute(builder.buildRequest());
    }

    public void deleteLightlinkBySid(Session session, String sid) throws YunException {
        // Same request as deleteLightlinkByFileid, with a sid in the path.
        SignReqBuilder builder = createBuilder(session.getKeyPair(), 3);
        builder.addApiAlias("deleteLightlinkBySid");
        builder.addPath("/api/links/" + sid);

        execute(builder.buildRequest());
    }

    /**
     * 重置起验证码
     *
     * @param session
     * @param fileid
     * @return new chkcode
     * @throws YunException
     */
    public String updateLightlinkByFileid(Session session, String fileid, boolean isPublic) throws YunException {
        SignReqBuilder builder = createBuilder(session.getKeyPair(), 1);
        builder.addApiAlias("updateLightlinkByFileid");
        builder.addPath("/api/links/" + fileid + "/chkcode");
        // Here an empty chkcode is sent when isPublic is true and none when it is false, the
        // reverse of the test in createLightlink.
        if (isPublic) {
            builder.addBody("chkcode", "");
        }

        JSONObject result = execute(builder.buildRequest());
        // Returns "" when the reply has no chkcode.
        return new String(result.optString("chkcode"));
    }

    public String updateLightlinkBySid(Session session, String sid, boolean isPublic) throws YunException {
        SignReqBuilder builder = createBuilder(session.getKeyPair(), 1);
        builder.addApiAlias("updateLightlinkBySid");
        builder.addPath("/api/links/" + sid + "/chkcode");
        if (isPublic) {
            builder.addBody("chkcode", "");
        }

        JSONObject result = execute(builder.buildRequest());
        return new String(result.optString("chkcode"));
    }
}
