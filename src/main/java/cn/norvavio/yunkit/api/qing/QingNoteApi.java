package cn.norvavio.yunkit.api.qing;

/**
 * Client of the drive server's QingNoteApi:note: calls; YunQing hands it out with its module alias.
 */
public class QingNoteApi extends QingBaseApi {
}
