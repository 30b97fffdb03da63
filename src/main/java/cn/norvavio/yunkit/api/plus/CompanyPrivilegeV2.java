package cn.norvavio.yunkit.api.plus;

import cn.norvavio.yunkit.runtime.Api;

/**
 * Company privilege calls (v2). YunQing builds it through ApiFactory.
 */
@Api(host = "{plus}")
public interface CompanyPrivilegeV2 {
}
