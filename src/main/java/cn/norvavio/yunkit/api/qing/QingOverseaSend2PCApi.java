package cn.norvavio.yunkit.api.qing;

/**
 * Client of the drive server's QingOverseaSend2PCApi:send-to-PC (oversea): calls; YunQing hands it out with its module alias.
 */
public class QingOverseaSend2PCApi extends QingBaseApi {
}
