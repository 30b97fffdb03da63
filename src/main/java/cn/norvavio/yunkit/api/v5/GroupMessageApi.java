package cn.norvavio.yunkit.api.v5;

import cn.norvavio.yunkit.api.qing.QingBaseApi;
import cn.norvavio.yunkit.api.sign.SignReqBuilder;
import cn.norvavio.yunkit.exception.YunException;
import cn.norvavio.yunkit.model.session.Session;
import cn.norvavio.yunkit.model.v5.NoticeInfo;

/**
 * The Group Message.
 */

public class GroupMessageApi extends QingBaseApi {
    /**
     * Gets group unread msg state.
     * 群未查看消息标记的“查询接口”
     *
     * @param session user session
     * @return the group message
     * @throws YunException the yun exception
     */
    public Boolean getGroupMessage(Session session) throws YunException {
        SignReqBuilder builder = createBuilder(getKeyPairV5(session), 0);
        builder.addApiAlias("getGroupMessage");
        builder.addPath("/api/v5/groupmessages/group/badge");
        // The session id is sent as a wps_sid cookie in addition to the key-pair signing, on every
        // call in this class.
        builder.addHeader("Cookie", "wps_sid=" + session.getWpsSid());
        // optBoolean gives false instead of throwing when "active" is absent, so the boxed result
        // is never null.
        return execute(builder.buildRequest()).optBoolean("active");
    }

    /**
     * Close the unread msg mark of group.
     *
     * @param session the session
     * @throws YunException the yun exception
     */
    public void closeGroupMessage(Session session) throws YunException {
        // Same path as getGroupMessage. Only the createBuilder argument and the close=true body
        // separate the two calls.
        SignReqBuilder builder = createBuilder(getKeyPairV5(session), 2);
        builder.addApiAlias("closeGroupMessage");
        builder.addPath("/api/v5/groupmessages/group/badge");
        builder.addHeader("Cookie", "wps_sid=" + session.getWpsSid());
        builder.addBody("close", true);
        execute(builder.buildRequest());
    }

    /**
     * Gets notice message.
     *
     * @param session the session
     * @return the notice message
     * @throws YunException the yun exception
     */
    public NoticeInfo getNoticeMessage(Session session) throws YunException {
        SignReqBuilder builder = createBuilder(getKeyPairV5(session), 0);
        builder.addApiAlias("getNoticeMessage");
        builder.addPath("/api/v5/groupmessages/notice");
        builder.addHeader("Cookie", "wps_sid=" + session.getWpsSid());
        // The raw response is mapped onto NoticeInfo.
        return fromJson(NoticeInfo.class, execute(builder.buildRequest()));
    }

    /**
     * Close the unread msg mark  of notice.
     *
     * @param session the session
     * @throws YunException the yun exception
     */
    public void closeNoticeMessage(Session session) throws YunException {
        // Same path as getNoticeMessage. Unlike closeGroupMessage, no body is added, and the
        // response is discarded.
        SignReqBuilder builder = createBuilder(getKeyPairV5(session), 3);
        builder.addApiAlias("closeNoticeMessage");
        builder.addPath("/api/v5/groupmessages/notice");
        builder.addHeader("Cookie", "wps_sid=" + session.getWpsSid());
        execute(builder.buildRequest());
    }
}
