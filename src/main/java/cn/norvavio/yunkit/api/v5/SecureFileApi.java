package cn.norvavio.yunkit.api.v5;

import cn.norvavio.yunkit.runtime.Api;

/**
 * Secure file calls. YunQing builds it through ApiFactory.
 */
@Api(host = "{drive}")
public interface SecureFileApi {
}
