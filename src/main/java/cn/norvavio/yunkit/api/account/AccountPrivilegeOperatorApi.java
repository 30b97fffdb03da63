package cn.norvavio.yunkit.api.account;

import cn.norvavio.yunkit.runtime.Api;

/**
 * Privilege operator calls of the account server. YunQing builds it through ApiFactory.
 */
@Api(host = "{account}")
public interface AccountPrivilegeOperatorApi {
}
