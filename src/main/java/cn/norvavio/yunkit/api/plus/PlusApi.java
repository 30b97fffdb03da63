package cn.norvavio.yunkit.api.plus;

import cn.norvavio.yunkit.api.ApiRequest;

/**
 * Client of the plus server; YunQing creates a new one for every call.
 */
public class PlusApi extends ApiRequest {
}
