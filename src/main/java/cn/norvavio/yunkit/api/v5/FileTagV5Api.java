/*
 * Checks, sets and clears a tag on files through /api/v5/tags/files, with file and tag ids
 * embedded in the path. batchFilesTag checks many files in one call by joining their ids. It and
 * getFileTag parse replies into models, while the other three only execute the request. Each call
 * signs with the session's V5 key pair and sends the wps_sid cookie.
 */
package cn.norvavio.yunkit.api.v5;

import cn.norvavio.yunkit.api.qing.QingBaseApi;
import cn.norvavio.yunkit.api.sign.SignReqBuilder;
import cn.norvavio.yunkit.exception.YunException;
import cn.norvavio.yunkit.model.session.Session;
import cn.norvavio.yunkit.model.v5.tag.SingleTagFileInfo;
import cn.norvavio.yunkit.model.v5.tag.TagFilesV5;
import cn.norvavio.yunkit.util.TextUtil;

/* 文件打标 v5接口 */
public class FileTagV5Api extends QingBaseApi {

    /**
     * 批量检查文件打标情况
     */
    public TagFilesV5 batchFilesTag(Session session, String[] fileids, String tagid) throws YunException {
        SignReqBuilder builder = createBuilder(getKeyPairV5(session), 0);
        builder.addApiAlias("batchFilesTag");
        // fileids is passed to TextUtil.join with ',' to form one parameter, while tagid goes into
        // the path.
        builder.addPath("/api/v5/tags/files/tag/" + tagid).addParameter("fileids", TextUtil.join(',', fileids));
        builder.addHeader("Cookie", "wps_sid=" + session.getWpsSid());
        return fromJson(TagFilesV5.class, execute(builder.buildRequest()));
    }

    /**
     * 对文件打标
     */
    public void tagFilesV5(Session session, String fileid, String tagid, String source) throws YunException {
        SignReqBuilder builder = createBuilder(getKeyPairV5(session), 2);
        // source travels in the body; deleteFilesTag sends the same path and body with mode value
        // 3 to remove the tag.
        builder.addPath("/api/v5/tags/files/" + fileid + "/tag/" + tagid).addBody("source", source);
        builder.addHeader("Cookie", "wps_sid=" + session.getWpsSid());
        execute(builder.buildRequest());
    }

    /**
     * 文件取消标记
     * 删除文件标记
     */
    public void deleteFilesTag(Session session, String fileid, String tagid, String source) throws YunException {
        SignReqBuilder builder = createBuilder(getKeyPairV5(session), 3);
        builder.addPath("/api/v5/tags/files/" + fileid + "/tag/" + tagid).addBody("source", source);
        builder.addHeader("Cookie", "wps_sid=" + session.getWpsSid());
        execute(builder.buildRequest());
    }

    /**
     * 检查单个文件标记情况
     */
    public SingleTagFileInfo getFileTag(Session session, String fileid, String tagid) throws YunException {
        SignReqBuilder builder = createBuilder(getKeyPairV5(session), 0);
        // fileid and tagid are sent twice, once in the path and again as query parameters.
        builder.addPath("/api/v5/tags/files/" + fileid + "/tag/" + tagid)
                .addParameter("fileid", fileid)
                .addParameter("tagid", tagid);
        builder.addHeader("Cookie", "wps_sid=" + session.getWpsSid());
        return fromJson(SingleTagFileInfo.class, execute(builder.buildRequest()));
    }

    /**
     * 文件标记权限检查
     */
    public void checkOpenFileTagPermission(Session session, String fileid, String tagid) throws YunException {
        // The reply is discarded, so the only outcome is whether execute returns or throws
        // YunException.
        SignReqBuilder builder = createBuilder(getKeyPairV5(session), 0);
        builder.addPath("/api/v5/tags/files/" + fileid + "/tag/" + tagid + "/permission")
                .addParameter("fileid", fileid)
                .addParameter("tagid", tagid);
        builder.addHeader("Cookie", "wps_sid=" + session.getWpsSid());
        execute(builder.buildRequest());
    }
}
