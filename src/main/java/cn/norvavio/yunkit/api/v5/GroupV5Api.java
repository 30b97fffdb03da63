package cn.norvavio.yunkit.api.v5;

import cn.norvavio.yunkit.exception.YunException;
import cn.norvavio.yunkit.model.qing.UnivDownloadInfoV5;
import cn.norvavio.yunkit.runtime.Alias;
import cn.norvavio.yunkit.runtime.Api;
import cn.norvavio.yunkit.runtime.Get;
import cn.norvavio.yunkit.runtime.Path;
import cn.norvavio.yunkit.runtime.PathField;
import cn.norvavio.yunkit.runtime.Query;
import cn.norvavio.yunkit.runtime.SignVersion;

/**
 * Group calls (v5). YunQing builds it through ApiFactory.
 */
@Api(host = "{drive}", path = "/api/v5")
@SignVersion(version = 1)
public interface GroupV5Api {

    /**
     * Where to download a file of a group from, with the checksums asked for (e.g.
     * "md5,sha1,sha256"); forceCdn asks for the CDN address.
     */
    @Get
    @Alias("requestUnivDownloadFileV5")
    @Path("/groups/{groupid}/files/{fileid}/download")
    UnivDownloadInfoV5 requestUnivDownloadFile(@PathField("groupid") String groupId,
                                               @PathField("fileid") String fileId,
                                               @Query("es") boolean es,
                                               @Query("checksums") String checksums,
                                               @Query("force_cdn") boolean forceCdn) throws YunException;
}
