/*
 * Sends signed search requests to the Qing service for personal files, group files and roaming
 * records, and sends a search increment notice. Each method builds a SignReqBuilder from the
 * session's key pair, tags it with an API alias, sets the path and fields, and then executes the
 * built request. The three search methods map the JSON reply onto a wrapper model and return only
 * its list, while receiveIncrement discards the reply. The class keeps no state of its own, so
 * calls can be made in any order.
 */
package cn.norvavio.yunkit.api.qing;

import cn.norvavio.yunkit.api.sign.SignReqBuilder;
import cn.norvavio.yunkit.exception.YunException;
import cn.norvavio.yunkit.model.qing.FileInfo;
import cn.norvavio.yunkit.model.qing.FileInfos;
import cn.norvavio.yunkit.model.qing.RoamingInfo;
import cn.norvavio.yunkit.model.qing.RoamingInfos;
import cn.norvavio.yunkit.model.session.Session;
import cn.norvavio.yunkit.util.TextUtil;

import java.util.ArrayList;

/**
 * 搜索相关 API
 */
public class QingSearchApi extends QingBaseApi {

    /**
     * 查找实名文件
     */
    @Deprecated
    public ArrayList<FileInfo> searchFiles(Session session, String searchname, String[] exts, Long offset, Long count,
                                           String orderby, String order) throws YunException {
        // Every filter goes as a request parameter, and the extension array is joined with commas
        // by TextUtil.join, so {"doc","pdf"} is sent as "doc,pdf".
        SignReqBuilder builder = createBuilder(session.getKeyPair(), 0);
        builder.addApiAlias("searchFiles");
        builder.addPath("/api/files/search");
        builder.addParameter("searchname", searchname);
        builder.addParameter("exts", TextUtil.join(',', exts));
        builder.addParameter("offset", offset);
        builder.addParameter("count", count);
        builder.addParameter("orderby", orderby);
        builder.addParameter("order", order);
        // The reply is parsed into FileInfos and only its fileInfos list is returned to the
        // caller.
        return fromJson(FileInfos.class, execute(builder.buildRequest())).fileInfos;
    }

    /**
     * 查找群空间中的文件
     */
    public ArrayList<FileInfo> searchGroupFiles(Session session, String groupid, String searchname, String[] exts,
                                                Long offset, Long count, String orderby, String order)
            throws YunException {
        SignReqBuilder builder = createBuilder(session.getKeyPair(), 0);
        builder.addApiAlias("searchGroupFiles");
        // groupid is put into the path as it is, without the Codec.urlEncode step that the user
        // resource calls apply to their names.
        builder.addPath("/api/groups/" + groupid + "/files/search");
        builder.addParameter("searchname", searchname);
        builder.addParameter("exts", TextUtil.join(',', exts));
        builder.addParameter("offset", offset);
        builder.addParameter("count", count);
        builder.addParameter("orderby", orderby);
        builder.addParameter("order", order);
        return fromJson(FileInfos.class, execute(builder.buildRequest())).fileInfos;
    }

    /**
     * 查找漫游文件
     */
    public ArrayList<RoamingInfo> searchRoamingInfos(Session session, String name, String[] exts, String app_type,
                                                     Long sort_time, Long offset, Long count) throws YunException {
        // Built with createRoamingBuilder rather than createBuilder, and the field names differ
        // from the file searches: name, app_type and sort_time instead of searchname, orderby and
        // order.
        SignReqBuilder builder = createRoamingBuilder(session.getKeyPair(), 0);
        builder.addApiAlias("searchRoamingInfos");
        builder.addPath("/api/roaminginfos/search");
        builder.addParameter("name", name);
        builder.addParameter("exts", TextUtil.join(',', exts));
        builder.addParameter("app_type", app_type);
        builder.addParameter("sort_time", sort_time);
        builder.addParameter("offset", offset);
        builder.addParameter("count", count);
        return fromJson(RoamingInfos.class, execute(builder.buildRequest())).roamingInfos;
    }

    /**
     * 通知搜索增量
     */
    public void receiveIncrement(Session session, String type, long fileId, long groupId, long increment)
            throws YunException {
        // Uses verb code 2 and sends every field in the body; the three ids are primitives, so
        // they are always sent, with 0 when the caller passes 0.
        SignReqBuilder builder = createBuilder(session.getKeyPair(), 2);
        builder.addApiAlias("receiveIncrement");
        builder.addPath("/api/v3/search/receive_increment");
        builder.addBody("type", type);
        builder.addBody("file_id", fileId);
        builder.addBody("group_id", groupId);
        builder.addBody("increment", increment);
        // The reply is discarded, so callers learn nothing beyond whether execute throws.
        execute(builder.buildRequest());
    }
}
