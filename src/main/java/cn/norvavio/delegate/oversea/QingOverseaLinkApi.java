package cn.norvavio.delegate.oversea;

import cn.norvavio.yunkit.api.qing.QingBaseApi;
import cn.norvavio.yunkit.exception.YunException;
import cn.norvavio.yunkit.model.session.Session;
import cn.norvavio.yunkit.model.v3.links.OverseaFileLinkInfo;

/**
 * Share links of the oversea drive. instance() loads the implementation the yunkit package
 * provides.
 */
public abstract class QingOverseaLinkApi extends QingBaseApi {
    private static final String IMPL = "cn.norvavio.yunkit.api.qing.QingOverseaLinkApiImpl";

    /**
     * A new implementation object, or null when it cannot be loaded.
     */
    public static QingOverseaLinkApi instance() {
        return Delegates.newInstance(IMPL, QingOverseaLinkApi.class);
    }

    public abstract OverseaFileLinkInfo createFileLink(Session session, String groupId, String fileId) throws YunException;

    public abstract OverseaFileLinkInfo getFileLinkInfo(Session session, String groupId, String fileId) throws YunException;

    public abstract OverseaFileLinkInfo updateFileLink(Session session, String groupId, String fileId, String accessMode, int validity) throws YunException;

    public abstract void cancelShareLink(Session session, String groupId, String fileId) throws YunException;
}
