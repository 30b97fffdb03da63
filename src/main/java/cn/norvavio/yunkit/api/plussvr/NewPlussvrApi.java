package cn.norvavio.yunkit.api.plussvr;

import cn.norvavio.yunkit.runtime.Api;

/**
 * Plussvr calls (new form). YunQing builds it through ApiFactory.
 */
@Api(host = "{plussvr}")
public interface NewPlussvrApi {
}
