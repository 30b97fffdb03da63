/*
 * Template for commit steps. The subclass builds the request; commit adds the encoded
 * request-channel header when a channel is set; the subclass then executes the request, parsing
 * the reply as FileInfoV3.
 */
package cn.norvavio.yunkit.io;

import cn.norvavio.http.Request;
import cn.norvavio.yunkit.exception.YunException;
import cn.norvavio.yunkit.model.session.Session;
import cn.norvavio.yunkit.model.v3.FileInfoV3;
import cn.norvavio.yunkit.util.TextUtil;

public abstract class BaseHeaderCommitStep<T extends BaseCommitInfo> implements CommitStep<T> {

    @Override
    public final FileInfoV3 commit(Session session, T commit) throws YunException {
        Request commitRequest = buildRequest(session, commit);
        if (!TextUtil.isEmpty(commit.getRequestChannel())) {
            commitRequest.addHeader("x-kso-request-channel", commit.getRequestChannelBase64());
        }
        return execute(commitRequest, FileInfoV3.class);
    }

    protected abstract Request buildRequest(Session session, T commit) throws YunException;

    protected abstract FileInfoV3 execute(Request request, Class<FileInfoV3> aClass) throws YunException;
}
