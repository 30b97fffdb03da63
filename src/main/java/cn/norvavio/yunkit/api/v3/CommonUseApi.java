package cn.norvavio.yunkit.api.v3;

import cn.norvavio.yunkit.runtime.Api;

/**
 * Calls of the common-use list. YunQing builds it through ApiFactory.
 */
@Api(host = "{drive}")
public interface CommonUseApi {
}
