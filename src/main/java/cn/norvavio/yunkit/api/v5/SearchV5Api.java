package cn.norvavio.yunkit.api.v5;

import cn.norvavio.yunkit.api.qing.QingBaseApi;

/**
 * Client of the drive server's SearchV5Api:search (v5) calls; YunQing hands it out with its module alias.
 */
public class SearchV5Api extends QingBaseApi {
}
