package cn.norvavio.yunkit.api.qing;

/**
 * Client of the drive server's QingFileViewApi:file view: calls; YunQing hands it out with its module alias.
 */
public class QingFileViewApi extends QingBaseApi {
}
