package cn.norvavio.yunkit.api.plus;

import cn.norvavio.yunkit.runtime.Api;

/**
 * Access calls of the plus server. YunQing builds it through ApiFactory.
 */
@Api(host = "{plus}")
public interface AccessApi {
}
