/*
 * Creates, reads, updates and closes share links for files through /api/v5/links. Creation sends
 * the file id with reset and clink flags plus optional settings, and reads pass with_clink,
 * optionally with check_collaboration, as query parameters. Updates send only the fields the
 * caller supplies, and closing passes the clink flag. Every call signs with the session's V5 key
 * pair and adds the wps_sid cookie, and the non-void calls parse the reply into FileLinkInfoV5.
 */
package cn.norvavio.yunkit.api.v5;

import cn.norvavio.yunkit.api.qing.QingBaseApi;
import cn.norvavio.yunkit.api.sign.SignReqBuilder;
import cn.norvavio.yunkit.exception.YunException;
import cn.norvavio.yunkit.model.session.Session;
import cn.norvavio.yunkit.model.v5.FileLinkInfoV5;
import cn.norvavio.yunkit.util.TextUtil;

import org.json.JSONArray;

/**
 * describe file link api v5
 */
public class FileLinkApiV5 extends QingBaseApi {

    /**
     * fileid, reset and clink are always sent; every other setting is optional and left out when
     * empty or negative.
     */
    public FileLinkInfoV5 createOrResetOrOpenFileLink(Session session, String fileId, boolean reset, String status, long period,
                                                      String permission, int downloadPerm, String range, boolean clink, String linkOrigin) throws YunException {
        SignReqBuilder builder = createBuilder(getKeyPairV5(session), 2);
        builder.addApiAlias("createOrResetOrOpenFileLink");
        builder.addPath("/api/v5/links");
        builder.addBody("fileid", fileId);
        builder.addBody("reset", reset);
        if (!TextUtil.isEmpty(status)) {
            builder.addBody("status", status);
        }
        /*负数表示不传过期时间*/
        if (period >= 0) builder.addBody("period", period);
        if (!TextUtil.isEmpty(permission)) builder.addBody("permission", permission);
        // downloadPerm uses a negative sentinel: -1 omits download_perm, while 0 and above are
        // sent, so 0 is a real value and does not mean unset.
        if (downloadPerm >= 0) builder.addBody("download_perm", downloadPerm);
        if (!TextUtil.isEmpty(range)) builder.addBody("range", range);
        // clink is sent even when false, unlike the optional fields above.
        builder.addBody("clink", clink);
        if (!TextUtil.isEmpty(linkOrigin)) {
            builder.addBody("link_origin", linkOrigin);
        }
        builder.addHeader("Cookie", "wps_sid=" + session.getWpsSid());
        return fromJson(FileLinkInfoV5.class, execute(builder.buildRequest()));
    }

    public FileLinkInfoV5 getFileLinkInfo(Session session, String linkId, boolean needClink) throws YunException {
        SignReqBuilder builder = createBuilder(getKeyPairV5(session), 0);
        builder.addApiAlias("getFileLinkInfoV5");
        // addParameter returns the builder, which allows the chained call; with_clink is always
        // sent, true or false.
        builder.addPath("/api/v5/links/" + linkId).addParameter("with_clink", needClink);
        builder.addHeader("Cookie", "wps_sid=" + session.getWpsSid());
        return fromJson(FileLinkInfoV5.class, execute(builder.buildRequest()));
    }

    public FileLinkInfoV5 getFileLinkInfo(Session session, String linkId, boolean needClink,
                                          Boolean check_collaboration) throws YunException {
        SignReqBuilder builder = createBuilder(getKeyPairV5(session), 0);
        builder.addApiAlias("getFileLinkInfoV5");
        // This overload adds check_collaboration next to with_clink, and both go as query
        // parameters.
        builder.addPath("/api/v5/links/" + linkId).addParameter("with_clink", needClink).
                addParameter("check_collaboration", check_collaboration);
        builder.addHeader("Cookie", "wps_sid=" + session.getWpsSid());
        return fromJson(FileLinkInfoV5.class, execute(builder.buildRequest()));
    }

    public FileLinkInfoV5 updateFileLink(Session session, String linkId, String range, String permission, Long period, int downloadPerm) throws YunException {
        // Delegates with a null ext_perm_list, so no ext_perm_list field is sent.
        return updateFileLink(session, linkId, null, range, permission, period, downloadPerm);
    }

    public FileLinkInfoV5 updateFileLink(Session session, String linkId, String[] ext_perm_list, String range, String permission, Long period, int downloadPerm) throws YunException {
        // Mode value 1 is used only by the two update overloads in this file.
        SignReqBuilder builder = createBuilder(getKeyPairV5(session), 1);
        builder.addApiAlias("updateFileLinkV5");
        builder.addPath("/api/v5/links/" + linkId);
        if (!TextUtil.isEmpty(range)) {
            builder.addBody("range", range);
        }
        // Both null and an empty array omit ext_perm_list, so an empty JSON array is never sent.
        if (ext_perm_list != null && ext_perm_list.length > 0) {
            JSONArray ext_perm_array = new JSONArray();
            for(String ext_perm : ext_perm_list) {
                ext_perm_array.put(ext_perm);
            }
            builder.addBody("ext_perm_list", ext_perm_array);
        }
        if (!TextUtil.isEmpty(permission)) {
            builder.addBody("permission", permission);
        }
        // period is a boxed Long: null omits it, but a negative value is still sent here, unlike
        // createOrResetOrOpenFileLink, which drops negatives.
        if (period != null) {
            builder.addBody("period", period);
        }
        // Same sentinel as on create: a negative downloadPerm omits download_perm.
        if (downloadPerm >= 0) {
            builder.addBody("download_perm", downloadPerm);
        }
        builder.addHeader("Cookie", "wps_sid=" + session.getWpsSid());
        return fromJson(FileLinkInfoV5.class, execute(builder.buildRequest()));
    }

    /**
     * Builds the same body as the previous overload and adds check_collaboration.
     */
    public FileLinkInfoV5 updateFileLink(Session session, String linkId, String[] ext_perm_list, String range, String permission, Long period, int downloadPerm, boolean checkCollaboration) throws YunException {
        SignReqBuilder builder = createBuilder(getKeyPairV5(session), 1);
        builder.addApiAlias("updateFileLinkV5");
        builder.addPath("/api/v5/links/" + linkId);
        if (!TextUtil.isEmpty(range)) {
            builder.addBody("range", range);
        }
        if (ext_perm_list != null && ext_perm_list.length > 0) {
            JSONArray ext_perm_array = new JSONArray();
            for(String ext_perm : ext_perm_list) {
                ext_perm_array.put(ext_perm);
            }
            builder.addBody("ext_perm_list", ext_perm_array);
        }
        if (!TextUtil.isEmpty(permission)) {
            builder.addBody("permission", permission);
        }
        if (period != null) {
            builder.addBody("period", period);
        }
        if (downloadPerm >= 0) {
            builder.addBody("download_perm", downloadPerm);
        }
        // Both branches add check_collaboration, so the field is always present and carries true
        // or false.
        if (checkCollaboration) {
            builder.addBody("check_collaboration", true);
        } else {
            builder.addBody("check_collaboration", false);

        }
        builder.addHeader("Cookie", "wps_sid=" + session.getWpsSid());
        return fromJson(FileLinkInfoV5.class, execute(builder.buildRequest()));
    }

    public void closeFileLink(Session session, String linkId, boolean isClink) throws YunException {
        SignReqBuilder builder = createBuilder(getKeyPairV5(session), 3);
        builder.addApiAlias("closeFileLinkV5");
        builder.addPath("/api/v5/links/" + linkId);
        // The clink flag goes as a query parameter rather than a body field.
        builder.addParameter("clink", isClink);
        builder.addHeader("Cookie", "wps_sid=" + session.getWpsSid());
        execute(builder.buildRequest());
    }
}
