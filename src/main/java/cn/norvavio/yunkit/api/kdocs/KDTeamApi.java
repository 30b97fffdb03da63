package cn.norvavio.yunkit.api.kdocs;

import cn.norvavio.yunkit.runtime.Api;

/**
 * Team calls of the cloud documents service. YunQing builds it through ApiFactory.
 */
@Api(host = "{kdocs}")
public interface KDTeamApi {
}
