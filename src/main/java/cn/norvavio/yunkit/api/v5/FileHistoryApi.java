package cn.norvavio.yunkit.api.v5;

import cn.norvavio.yunkit.runtime.Api;

/**
 * File history calls. YunQing builds it through ApiFactory.
 */
@Api(host = "{drive}")
public interface FileHistoryApi {
}
