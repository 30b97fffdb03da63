package cn.norvavio.yunkit.api.qing;

/**
 * Client of the drive server's QingDeviceApi:device: calls; YunQing hands it out with its module alias.
 */
public class QingDeviceApi extends QingBaseApi {
}
