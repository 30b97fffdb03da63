package cn.norvavio.yunkit.api.v3;

import cn.norvavio.yunkit.runtime.Api;

/**
 * Group calls (v3). YunQing builds it through ApiFactory.
 */
@Api(host = "{drive}")
public interface GroupV3Api {
}
