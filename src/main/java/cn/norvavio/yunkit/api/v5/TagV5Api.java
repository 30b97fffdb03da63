package cn.norvavio.yunkit.api.v5;

import cn.norvavio.yunkit.runtime.Api;

/**
 * Tag calls (v5). YunQing builds it through ApiFactory.
 */
@Api(host = "{drive}")
public interface TagV5Api {
}
