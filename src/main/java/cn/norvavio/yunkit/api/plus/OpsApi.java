package cn.norvavio.yunkit.api.plus;

import cn.norvavio.yunkit.runtime.Api;

/**
 * Ops policy calls. YunQing builds it through ApiFactory.
 */
@Api(host = "{plus}")
public interface OpsApi {
}
