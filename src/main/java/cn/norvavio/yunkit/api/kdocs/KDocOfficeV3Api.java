package cn.norvavio.yunkit.api.kdocs;

import cn.norvavio.yunkit.runtime.Api;

/**
 * Office calls (v3) of the cloud documents service. YunQing builds it through ApiFactory.
 */
@Api(host = "{kdocs}")
public interface KDocOfficeV3Api {
}
