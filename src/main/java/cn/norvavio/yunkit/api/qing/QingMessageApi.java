package cn.norvavio.yunkit.api.qing;

/**
 * Client of the drive server's QingMessageApi:message: calls; YunQing hands it out with its module alias.
 */
public class QingMessageApi extends QingBaseApi {
}
