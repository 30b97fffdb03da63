/*
 * Reads and writes remarks attached to cards. It can fetch a card, list a card's remarks, create
 * and delete a remark, set a remark's istop flag and list the conversation of a remark. Each
 * method builds a request signed with the session key pair, executes it and parses the reply into
 * CardInfo, RemarkInfo or RemarkInfos. deleteRemark and setTopRemark discard the reply and report
 * problems only through exceptions from execute.
 */
package cn.norvavio.yunkit.api.qing;

import cn.norvavio.yunkit.api.sign.SignReqBuilder;
import cn.norvavio.yunkit.exception.YunException;
import cn.norvavio.yunkit.model.qing.CardInfo;
import cn.norvavio.yunkit.model.qing.RemarkInfo;
import cn.norvavio.yunkit.model.qing.RemarkInfos;
import cn.norvavio.yunkit.model.session.Session;

import java.util.ArrayList;

import org.json.JSONObject;

public class QingRemarkApi extends QingBaseApi {

    /**
     * filter is passed through as a query parameter, and the card is parsed from the whole reply.
     */
    public CardInfo getCard(Session session, String cardId, String filter) throws YunException {
        SignReqBuilder builder = createBuilder(session.getKeyPair(), 0);
        builder.addApiAlias("getCard");
        builder.addPath("/api/cards/" + cardId);
        builder.addParameter("filter", filter);

        JSONObject jsonObject = execute(builder.buildRequest());
        return fromJson(CardInfo.class, jsonObject);
    }

    /**
     * filter, id and count are passed through unchanged, and the remarkInfos list of the parsed
     * reply is returned.
     */
    public ArrayList<RemarkInfo> getRemarks(Session session, String cardId, String filter, String id, Long count) throws YunException {
        SignReqBuilder builder = createBuilder(session.getKeyPair(), 0);
        builder.addApiAlias("getRemarks");
        builder.addPath("/api/cards/" + cardId + "/remarks");
        builder.addParameter("filter", filter);
        builder.addParameter("id", id);
        builder.addParameter("count", count);
        JSONObject jsonObject = execute(builder.buildRequest());
        RemarkInfos infos = fromJson(RemarkInfos.class, jsonObject);
        return infos.remarkInfos;
    }

    /**
     * The content is sent exactly as passed, with no escaping done here. The created remark is
     * parsed from the reply.
     */
    public RemarkInfo createRemark(Session session, String cardId, String parentId, String escapeComment) throws YunException {
        SignReqBuilder builder = createBuilder(session.getKeyPair(), 2);
        builder.addApiAlias("createRemark");
        builder.addPath("/api/remarks");
        builder.addBody("cardid", cardId);
        builder.addBody("parentid", parentId);
        builder.addBody("content", escapeComment);
        JSONObject jsonObject = execute(builder.buildRequest());
        return fromJson(RemarkInfo.class, jsonObject);
    }

    public void deleteRemark(Session session, String remarkId) throws YunException {
        SignReqBuilder builder = createBuilder(session.getKeyPair(), 3);
        builder.addApiAlias("deleteRemark");
        builder.addPath("/api/remarks/" + remarkId);
        execute(builder.buildRequest());
    }

    /**
     * Returns the remarkInfos list parsed from the remark's conversation endpoint.
     */
    public ArrayList<RemarkInfo> getConversations(Session session, String remarkId) throws YunException {
        SignReqBuilder builder = createBuilder(session.getKeyPair(), 0);
        builder.addApiAlias("getConversations");
        builder.addPath("/api/remarks/" + remarkId + "/conversation");
        JSONObject jsonObject = execute(builder.buildRequest());
        RemarkInfos infos = fromJson(RemarkInfos.class, jsonObject);
        return infos.remarkInfos;
    }

    /**
     * istop is a String and is sent in the body as given. Nothing is returned.
     */
    public void setTopRemark(Session session, String remarkId, String istop) throws YunException {
        SignReqBuilder builder = createBuilder(session.getKeyPair(), 1);
        builder.addApiAlias("setTopRemark");
        builder.addPath("/api/remarks/" + remarkId);
        builder.addBody("istop", istop);
        execute(builder.buildRequest());
    }
}
