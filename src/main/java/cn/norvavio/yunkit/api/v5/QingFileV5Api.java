package cn.norvavio.yunkit.api.v5;

import cn.norvavio.yunkit.api.qing.QingBaseApi;

/**
 * Client of the drive server's QingFileV5Api:file (v5) calls; YunQing hands it out with its module alias.
 */
public class QingFileV5Api extends QingBaseApi {
}
