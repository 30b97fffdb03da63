/*
 * Wraps three signed temp-store endpoints: requesting an upload slot, resolving a download URL,
 * and fetching per-part block upload info. Each method builds a request with createBuilder on the
 * session's v5 key pair, sets an alias, a path and the fields, adds the session's wps_sid as a
 * Cookie header, then runs execute and maps the JSON reply. The calls share no state, so they can
 * be made in any order.
 */
package cn.norvavio.yunkit.api.v5;

import cn.norvavio.yunkit.api.qing.QingBaseApi;
import cn.norvavio.yunkit.api.sign.SignReqBuilder;
import cn.norvavio.yunkit.exception.YunException;
import cn.norvavio.yunkit.model.qing.KS3BlockUploadInfo;
import cn.norvavio.yunkit.model.session.Session;
import cn.norvavio.yunkit.model.v5.KS3TempStoreUploadInfo;
import cn.norvavio.yunkit.util.TextUtil;

public class TempStoreApi extends QingBaseApi {

    public KS3TempStoreUploadInfo uploadRequest(Session session, String prefix, boolean is_blocks, boolean encrypt) throws YunException {
        // 2 = POST
        SignReqBuilder builder = createBuilder(getKeyPairV5(session), 2);
        builder.addApiAlias("uploadRequest").addPath("/api/v5/temp_store/upload");
        builder.addBody("prefix", prefix);
        // Body keys are sent exactly as written here, so isblocks has no underscore even though
        // the Java parameter is is_blocks.
        builder.addBody("isblocks", is_blocks);
        builder.addBody("encrypt", encrypt);

        builder.addHeader("Cookie", "wps_sid=" + session.getWpsSid());
        return fromJson(KS3TempStoreUploadInfo.class, execute(builder.buildRequest()));
    }

    /**
     * @return download url
     */
    public String getDownloadUrl(Session session, String prefix, String key, String filename, boolean isInternal) throws YunException {
        // 0 = GET
        SignReqBuilder builder = createBuilder(getKeyPairV5(session), 0);
        builder.addApiAlias("getDownloadUrl").addPath("/api/v5/developer/temp_store/download");
        builder.addParameter("prefix", prefix);
        builder.addParameter("key", key);
        // An empty filename is left out of the query entirely rather than sent blank.
        if (!TextUtil.isEmpty(filename)) {
            builder.addParameter("filename", filename);
        }
        builder.addParameter("is_internal", isInternal);

        builder.addHeader("Cookie", "wps_sid=" + session.getWpsSid());
        // Only the url field of the reply is read, and optString yields an empty string when that
        // field is absent.
        return execute(builder.buildRequest()).optString("url");
    }

    public KS3BlockUploadInfo requestKs3BlockInfo(Session session, String objectKey, String stage, String uploadId,
                                                  String contentType, int partNumber) throws YunException {
        // This is the same POST method code (2) that uploadRequest uses.
        SignReqBuilder builder = createBuilder(getKeyPairV5(session), 2);
        builder.addApiAlias("requestKs3BlockInfo").addPath("/api/v5/temp_store/upload/ks3_block");
        builder.addBody("objectkey", objectKey);
        builder.addBody("stage", stage);
        builder.addBody("uploadid", uploadId);
        builder.addBody("content_type", contentType);
        // part_number is sent only for positive values, so passing 0 or a negative number leaves
        // the field out.
        if (partNumber > 0) {
            builder.addBody("part_number", partNumber);
        }

        builder.addHeader("Cookie", "wps_sid=" + session.getWpsSid());
        // Unlike uploadRequest, the reply is parsed by KS3BlockUploadInfo's own fromJsonObject
        // rather than by the generic fromJson.
        return KS3BlockUploadInfo.fromJsonObject(execute(builder.buildRequest()));
    }
}
