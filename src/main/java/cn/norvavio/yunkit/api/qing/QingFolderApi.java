package cn.norvavio.yunkit.api.qing;

/**
 * Client of the drive server's QingFolderApi:folder: calls; YunQing hands it out with its module alias.
 */
public class QingFolderApi extends QingBaseApi {
}
