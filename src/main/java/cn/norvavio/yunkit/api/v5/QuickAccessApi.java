package cn.norvavio.yunkit.api.v5;

import cn.norvavio.yunkit.runtime.Api;

/**
 * Calls of the quick access list. YunQing builds it through ApiFactory.
 */
@Api(host = "{drive}")
public interface QuickAccessApi {
}
