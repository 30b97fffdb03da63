package cn.norvavio.yunkit.api.v5;

import cn.norvavio.yunkit.runtime.Api;

/**
 * Share link calls (v5, new form). YunQing builds it through ApiFactory.
 */
@Api(host = "{drive}")
public interface FileLinkApiV5New {
}
