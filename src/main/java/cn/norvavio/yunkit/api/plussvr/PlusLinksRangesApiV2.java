package cn.norvavio.yunkit.api.plussvr;

import cn.norvavio.yunkit.runtime.Api;

/**
 * Link range calls (v2). YunQing builds it through ApiFactory.
 */
@Api(host = "{plussvr}")
public interface PlusLinksRangesApiV2 {
}
