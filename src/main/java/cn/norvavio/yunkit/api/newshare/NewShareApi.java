package cn.norvavio.yunkit.api.newshare;

import cn.norvavio.yunkit.runtime.Api;

/**
 * Share calls (new form). YunQing builds it through ApiFactory.
 */
@Api(host = "{drive}")
public interface NewShareApi {
}
