/*
 * Builds signed requests for roaming records and turns the JSON replies into model objects. Each
 * method makes a SignReqBuilder from an inherited helper, adds an API alias, a path and query
 * parameters, runs execute and parses the reply. The two list calls page by opversion through
 * sort_opversion and since_opversion. They record a load-success event with the item count, or a
 * load-failure event before rethrowing. getRoamingExtraInfo signs with the v5 key pair and also
 * sends the session's wps_sid as a cookie.
 */
package cn.norvavio.yunkit.api.qing;

import cn.norvavio.yunkit.api.sign.SignReqBuilder;
import cn.norvavio.yunkit.event.YunEventRecord;
import cn.norvavio.yunkit.exception.YunException;
import cn.norvavio.yunkit.model.qing.RoamingExtraInfo;
import cn.norvavio.yunkit.model.qing.RoamingInfo;
import cn.norvavio.yunkit.model.qing.RoamingInfos;
import cn.norvavio.yunkit.model.session.Session;
import cn.norvavio.yunkit.util.TextUtil;

import java.util.ArrayList;

import org.json.JSONObject;

public class QingOpversionApi extends QingBaseApi {

    /**
     * Returns the highest opversion the server reports. optLong yields 0 when "opversion" is
     * missing or not numeric, so an absent field reads as opversion 0 rather than an error.
     */
    public long getMaxOpversion(Session session) throws YunException {
        SignReqBuilder builder = createRoamingBuilder(session.getKeyPair(), 0);
        builder.addApiAlias("getMaxOpversion");
        builder.addPath("/api/roaminginfos/max_opversion");
        JSONObject jsonObject = execute(builder.buildRequest());
        return jsonObject.optLong("opversion");
    }

    /**
     * Overload that sends with_fileinfo as false.
     */
    public ArrayList<RoamingInfo> getRawRoamingInfosByOpversion(Session session, Long sortOpversion, Long startOpversion, Long count, String appType) throws YunException {
        return getRawRoamingInfosByOpversion(session, sortOpversion, startOpversion, count, appType, false);
    }

    public ArrayList<RoamingInfo> getRawRoamingInfosByOpversion(Session session, Long sortOpversion, Long startOpversion,
                                                                Long count, String appType, boolean needFilePath) throws YunException {
        // The start time is taken before the request is built, so the recorded duration covers
        // signing, the network call and parsing.
        final long startTime = System.currentTimeMillis();
        SignReqBuilder builder = createRoamingBuilder(session.getKeyPair(), 0);
        builder.addApiAlias("getRawRoamingInfosByOpversion");
        builder.addPath("/api/raw_roaminginfos");
        builder.addParameter("sort_opversion", sortOpversion);
        builder.addParameter("since_opversion", startOpversion);
        builder.addParameter("count", count);
        builder.addParameter("app_type", appType);
        builder.addParameter("with_fileinfo", needFilePath);
        try {
            // Only YunException is caught. It is logged as a load failure tagged
            // "raw_roaminginfos" and rethrown unchanged, so callers see the original exception.
            JSONObject jsonObject = execute(builder.buildRequest());
            RoamingInfos localRoamingInfos = fromJson(RoamingInfos.class, jsonObject);
            ArrayList<RoamingInfo> arrayList = localRoamingInfos.roamingInfos;
            YunEventRecord.fileListLoadSuccess(true, "raw_roaminginfos", startTime, arrayList.size());
            return arrayList;
        } catch (YunException e){
            YunEventRecord.fileListLoadFail(true, "raw_roaminginfos", e);
            throw e;
        }
    }

    /**
     * Same flow as getRawRoamingInfosByOpversion, but against roaminginfo/list with the event tag
     * "roaminginfo/list", and with no with_fileinfo parameter.
     */
    public ArrayList<RoamingInfo> getRawRoamingInfosByOpversion4Tags(Session session, Long sortOpversion, Long sinceOpversion, Long count, String appType) throws YunException {
        final long startTime = System.currentTimeMillis();
        SignReqBuilder builder = createRoamingBuilder(session.getKeyPair(), 0);
        builder.addApiAlias("getRawRoamingInfosByOpversion4Tags");
        builder.addPath("/api/roaminginfo/list");
        builder.addParameter("sort_opversion", sortOpversion);
        builder.addParameter("since_opversion", sinceOpversion);
        builder.addParameter("count", count);
        builder.addParameter("app_type", appType);
        try {
            JSONObject jsonObject = execute(builder.buildRequest());
            RoamingInfos localRoamingInfos = fromJson(RoamingInfos.class, jsonObject);
            ArrayList<RoamingInfo> arrayList = localRoamingInfos.roamingInfos;
            YunEventRecord.fileListLoadSuccess(true, "roaminginfo/list", startTime, arrayList.size());
            return arrayList;
        } catch (YunException e){
            YunEventRecord.fileListLoadFail(true, "roaminginfo/list", e);
            throw e;
        }
    }

    public RoamingExtraInfo getRoamingExtraInfo(Session session, String[] fileids) throws YunException {
        // A null appType means serialnum is left out of the request.
        return getRoamingExtraInfo(session, fileids, null);
    }

    public RoamingExtraInfo getRoamingExtraInfo(Session session, String[] fileids, String appType) throws YunException {
        // Signs with the key pair from getKeyPairV5 instead of the session key pair, as the other
        // v5 paths in these files do.
        SignReqBuilder builder = createBuilder(getKeyPairV5(session), 0);
        builder.addApiAlias("getRoamingExtraInfo");
        builder.addPath("/api/v5/files/fullpath");
        if (appType != null) {
            builder.addParameter("serialnum", appType);
        }
        // A null or empty array omits fileids entirely. Otherwise the ids are joined with commas,
        // for example {"12","34"} becomes "12,34".
        if (fileids != null && fileids.length > 0) {
            builder.addParameter("fileids", TextUtil.join(',', fileids));
        }
        // The wps_sid cookie travels alongside the signature on this v5 call.
        builder.addHeader("Cookie", "wps_sid=" + session.getWpsSid());
        JSONObject json = execute(builder.buildRequest());
        return RoamingExtraInfo.fromJsonObject(json);
    }
}
