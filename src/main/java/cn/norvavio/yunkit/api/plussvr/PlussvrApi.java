package cn.norvavio.yunkit.api.plussvr;

import cn.norvavio.yunkit.api.ApiRequest;

/**
 * Client of the plussvr server; YunQing creates a new one for every call.
 */
public class PlussvrApi extends ApiRequest {
}
