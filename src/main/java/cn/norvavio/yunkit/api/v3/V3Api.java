/*
 * Declares two GET calls under the drive's /api/v3 path. Each annotation gives the HTTP method,
 * the path, and where each argument goes: @PathField values fill the braces of the path, and
 * @Query values become query parameters.
 */
package cn.norvavio.yunkit.api.v3;

import cn.norvavio.yunkit.exception.YunException;
import cn.norvavio.yunkit.model.v3.FileHistoryV3Info;
import cn.norvavio.yunkit.model.v3.ProcessOnResult;
import cn.norvavio.yunkit.runtime.Alias;
import cn.norvavio.yunkit.runtime.Api;
import cn.norvavio.yunkit.runtime.Get;
import cn.norvavio.yunkit.runtime.Path;
import cn.norvavio.yunkit.runtime.PathField;
import cn.norvavio.yunkit.runtime.Query;

/**
 * The v3 drive calls QingV3Api serves through ApiFactory.
 */
@Api(host = "{drive}", path = "/api/v3")
public interface V3Api {

    /**
     * Fetches one history version of a file in a group; the three ids fill the placeholders of the
     * same names.
     */
    @Get
    @Alias("getHistoryById")
    @Path("/groups/{groupid}/files/{fileid}/histories/{historyid}")
    FileHistoryV3Info getHistoryById(@PathField("groupid") long groupid,
                                     @PathField("fileid") long fileid,
                                     @PathField("historyid") long historyId) throws YunException;

    /**
     * Asks for the ProcessOn result by url and file id; the two flags and the system version are
     * boxed, so they can be null.
     */
    @Get
    @Alias("getProcessOn")
    @Path("/processon")
    ProcessOnResult getProcessOn(@Query("url") String url,
                                 @Query("fileid") String fileId,
                                 @Query("need_sign") Boolean needSign,
                                 @Query("need_preview") Boolean needPreview,
                                 @Query("system_version") Integer systemVersion) throws YunException;
}
