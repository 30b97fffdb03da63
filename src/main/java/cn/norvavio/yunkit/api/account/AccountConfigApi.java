package cn.norvavio.yunkit.api.account;

import cn.norvavio.yunkit.exception.YunException;
import cn.norvavio.yunkit.model.entry.HostEntryConfig;
import cn.norvavio.yunkit.runtime.Alias;
import cn.norvavio.yunkit.runtime.Api;
import cn.norvavio.yunkit.runtime.Get;
import cn.norvavio.yunkit.runtime.Path;
import cn.norvavio.yunkit.runtime.Query;

/**
 * Account settings served through ApiFactory.
 */
@Api(host = "{account}", path = "/api")
public interface AccountConfigApi {

    /**
     * The entry document of the private deployment an e-mail address belongs to.
     */
    @Get
    @Alias("getCustomDomain")
    @Path("/v3/custom_domain")
    HostEntryConfig getCustomDomain(@Query("email") String mailAddress) throws YunException;
}
