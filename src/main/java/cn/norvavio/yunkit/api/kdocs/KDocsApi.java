package cn.norvavio.yunkit.api.kdocs;

import cn.norvavio.yunkit.runtime.Api;

/**
 * Calls of the cloud documents service. YunQing builds it through ApiFactory.
 */
@Api(host = "{kdocs}")
public interface KDocsApi {
}
