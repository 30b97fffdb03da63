/*
 * Declares two signed POST calls under /api/v5/statistics, one for an upload statistic and one for
 * a download statistic. Each sends its stat object as a bean body, returns nothing and fails with
 * a YunException.
 */
package cn.norvavio.yunkit.api.v5;

import cn.norvavio.yunkit.exception.YunException;
import cn.norvavio.yunkit.runtime.Alias;
import cn.norvavio.yunkit.runtime.Api;
import cn.norvavio.yunkit.runtime.Body;
import cn.norvavio.yunkit.runtime.Path;
import cn.norvavio.yunkit.runtime.Post;
import cn.norvavio.yunkit.runtime.SignVersion;
import cn.norvavio.yunkit.store.stat.DownloadStat;
import cn.norvavio.yunkit.store.stat.UploadStat;

/**
 * Where the storage statistics of uploads and downloads are reported.
 */
@Api(host = "{drive}", path = "/api/v5/statistics")
@SignVersion(version = 1)
public interface StatisticsApi {

    /**
     * Reports one upload's statistics; reportUploadStat is the alias the call goes by.
     */
    @Post
    @Alias("reportUploadStat")
    @Path("/upload")
    void upload(@Body(bean = true) UploadStat stat) throws YunException;

    /**
     * Reports one download's statistics, under the alias reportDownloadStat.
     */
    @Post
    @Alias("reportDownloadStat")
    @Path("/download")
    void download(@Body(bean = true) DownloadStat stat) throws YunException;
}
