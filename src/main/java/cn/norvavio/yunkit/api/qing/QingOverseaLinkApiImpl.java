/*
 * Implements the QingOverseaLinkApi share-link operations for a file in a group: create, read,
 * update and cancel. Each method builds a signed request on a path made from groupId and fileId,
 * executes it, and maps the JSON reply to OverseaFileLinkInfo where there is one. Create and
 * update copy the caller's groupId onto the result and report share-link success or failure
 * events. Read and cancel report no events. Cancel signs with the v5 key pair and returns nothing.
 */
package cn.norvavio.yunkit.api.qing;

import cn.norvavio.delegate.oversea.QingOverseaLinkApi;
import cn.norvavio.yunkit.api.sign.SignReqBuilder;
import cn.norvavio.yunkit.event.YunEventRecord;
import cn.norvavio.yunkit.exception.YunException;
import cn.norvavio.yunkit.model.session.Session;
import cn.norvavio.yunkit.model.v3.links.OverseaFileLinkInfo;
import cn.norvavio.yunkit.util.TextUtil;

import org.json.JSONObject;

class QingOverseaLinkApiImpl extends QingOverseaLinkApi {

    @Override
    public OverseaFileLinkInfo createFileLink(Session session, String groupId, String fileId) throws YunException {
        long start = System.currentTimeMillis();
        SignReqBuilder builder = createBuilder(session.getKeyPair(), 2);
        builder.addApiAlias("createFileLink");
        // groupId and fileId are inserted into the path as given by String.format, with no
        // encoding here.
        builder.addPath(String.format("/api/v3/groups/%s/files/%s/actions/share", groupId, fileId));
        try {
            JSONObject jsonObject = execute(builder.buildRequest());
            // Success is recorded as soon as execute returns, before the reply is parsed.
            YunEventRecord.shareLinkCreateSuccess(start);
            OverseaFileLinkInfo overseaFileLinkInfo = OverseaFileLinkInfo.fromJsonObject(jsonObject);
            // groupId comes from the argument, not from the reply, so the result always carries
            // the group that was asked for.
            overseaFileLinkInfo.groupId = groupId;
            return overseaFileLinkInfo;
        } catch (YunException e) {
            YunEventRecord.shareLinkCreateLoadFail(e);
            throw e;
        }
    }

    @Override
    public OverseaFileLinkInfo getFileLinkInfo(Session session, String groupId, String fileId) throws YunException {
        SignReqBuilder builder = createBuilder(session.getKeyPair(), 0);
        builder.addApiAlias("getFileLinkInfo");
        builder.addPath("/api/v5/groups/" + groupId + "/files/" + fileId + "/shareinfo");
        JSONObject jsonObject = execute(builder.buildRequest());
        return OverseaFileLinkInfo.fromJsonObject(jsonObject);
    }

    @Override
    public OverseaFileLinkInfo updateFileLink(Session session, String groupId, String fileId, String accessMode, int validity) throws YunException {
        long start = System.currentTimeMillis();
        SignReqBuilder builder = createBuilder(session.getKeyPair(), 1);
        builder.addApiAlias("updateFileLink");
        builder.addPath(String.format("/api/v3/groups/%s/files/%s/shareinfo", groupId, fileId));
        // A null or empty accessMode leaves access_mode out, so only the validity term changes.
        // validity_term is always sent.
        if (!TextUtil.isEmpty(accessMode))
            builder.addBody("access_mode", accessMode);
        builder.addBody("validity_term", validity);
        try {
            JSONObject jsonObject = execute(builder.buildRequest());
            // Update reports the same share-link-create events as createFileLink.
            YunEventRecord.shareLinkCreateSuccess(start);
            OverseaFileLinkInfo overseaFileLinkInfo = OverseaFileLinkInfo.fromJsonObject(jsonObject);
            overseaFileLinkInfo.groupId = groupId;
            return overseaFileLinkInfo;
        } catch (YunException e) {
            YunEventRecord.shareLinkCreateLoadFail(e);
            throw e;
        }
    }

    @Override
    public void cancelShareLink(Session session, String groupId, String fileId) throws YunException {
        SignReqBuilder builder = createBuilder(getKeyPairV5(session), 3);
        builder.addApiAlias("cancelShareLink");
        builder.addPath("/api/v5/groups/" + groupId + "/files/" + fileId + "/actions/unshare");
        JSONObject jsonObject = execute(builder.buildRequest());
        // The reply is handed to handleSimpleResult and nothing is returned to the caller.
        handleSimpleResult(jsonObject);
    }
}
