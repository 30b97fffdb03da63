package cn.norvavio.yunkit.api.plus;

import cn.norvavio.yunkit.runtime.Api;

/**
 * Company drive calls. YunQing builds it through ApiFactory.
 */
@Api(host = "{plus}")
public interface CompanyDriveApi {
}
