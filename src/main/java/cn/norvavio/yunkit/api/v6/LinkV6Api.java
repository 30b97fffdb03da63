package cn.norvavio.yunkit.api.v6;

import cn.norvavio.yunkit.runtime.Api;

/**
 * Link calls (v6). YunQing builds it through ApiFactory.
 */
@Api(host = "{drive}")
public interface LinkV6Api {
}
