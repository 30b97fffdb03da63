/*
 * Calls the v5 roaming endpoints: it reads the roaming switch, sets it, and lists roaming items by
 * file id. Each call signs with getKeyPairV5(session) and sends the session's wps_sid cookie. The
 * read calls map the reply JSON to a model. Before listing, convertArray2Str flattens the file id
 * array into a comma-separated string.
 */
package cn.norvavio.yunkit.api.v5;

import cn.norvavio.yunkit.api.qing.QingBaseApi;
import cn.norvavio.yunkit.api.sign.SignReqBuilder;
import cn.norvavio.yunkit.exception.YunException;
import cn.norvavio.yunkit.model.session.Session;
import cn.norvavio.yunkit.model.v5.roaming.RoamingFileListInfo;
import cn.norvavio.yunkit.model.v5.roaming.RoamingSwitchInfo;
import cn.norvavio.yunkit.util.TextUtil;

public class RoamingV5Api extends QingBaseApi {
    public RoamingSwitchInfo getRoamingSwitch(Session session) throws YunException {
        SignReqBuilder builder = createBuilder(getKeyPairV5(session), 0);
        builder.addApiAlias("getRoamingSwitch");
        builder.addPath("/api/v5/roaming/switch");
        builder.addHeader("Cookie", "wps_sid=" + session.getWpsSid());
        return fromJson(RoamingSwitchInfo.class, execute(builder.buildRequest()));
    }

    /**
     * The reply from execute is discarded, so failures surface only as a YunException thrown by
     * execute. sw, mtime and tag are always added to the body, even when mtime is null.
     */
    public void roamingSwitch(Session session, String sw, Long mtime, String tag) throws YunException {
        SignReqBuilder builder = createBuilder(getKeyPairV5(session), 2);
        builder.addApiAlias("roamingSwitch");
        builder.addPath("/api/v5/roaming/switch");
        builder.addHeader("Cookie", "wps_sid=" + session.getWpsSid());
        builder.addBody("switch", sw);
        builder.addBody("mtime", mtime);
        builder.addBody("tag", tag);
        execute(builder.buildRequest());
    }

    public RoamingFileListInfo getRoamingFileList(Session session, String[] ids, String include, boolean withlink) throws YunException {
        SignReqBuilder builder = createBuilder(getKeyPairV5(session), 0);
        builder.addApiAlias("getRoamingFileList");
        builder.addPath("/api/v5/roaming/items");
        builder.addHeader("Cookie", "wps_sid=" + session.getWpsSid());
        // with_link and include are always sent. file_ids becomes an empty string when there are
        // no usable ids.
        builder.addParameter("with_link", withlink);
        builder.addParameter("file_ids", convertArray2Str(ids));
        builder.addParameter("include", include);
        return fromJson(RoamingFileListInfo.class, execute(builder.buildRequest()));
    }

    /**
     * Joins the non-empty entries with commas and skips null or empty ones. Null or zero-length
     * input returns "" at once. For example, {"a", "", "b"} builds "a,b," and trims it to "a,b".
     */
    private String convertArray2Str(String[] tags) {
        if (tags == null || tags.length <= 0) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < tags.length ; i++) {
            String tag = tags[i];
            if (!TextUtil.isEmpty(tag)) {
                stringBuilder.append(tag).append(",");
            }
        }
        try {
            // Strips the trailing comma. If every entry was empty, the builder is empty,
            // substring(0, -1) throws, and the catch leaves the builder empty, so the result is
            // "".
            stringBuilder = new StringBuilder(stringBuilder.substring(0, stringBuilder.length() - 1));
        } catch (Exception ignored) {
        }

        return stringBuilder.toString();
    }
}
