/*
 * Commit step that updates an existing cloud file and returns its FileInfoV3. Both steps go
 * through the V5 API of the YunQing passed in: buildRequest turns an UpdateFileInfo into a
 * Request, and execute sends that Request and parses the result into the given class.
 */
package cn.norvavio.yunkit.io;

import cn.norvavio.http.Request;
import cn.norvavio.yunkit.YunQing;
import cn.norvavio.yunkit.exception.YunException;
import cn.norvavio.yunkit.model.session.Session;
import cn.norvavio.yunkit.model.v3.FileInfoV3;

class UpdateFileCommit extends BaseHeaderCommitStep<UpdateFileInfo> {
    private final YunQing mQing;

    UpdateFileCommit(YunQing qing) {
        mQing = qing;
    }

    @Override
    protected FileInfoV3 execute(Request request, Class<FileInfoV3> clazz) throws YunException {
        return mQing.getQingV5Api().execute(request, clazz);
    }

    @Override
    protected Request buildRequest(Session session, UpdateFileInfo commitInfo) throws YunException {
        // Each commit field is passed through unchanged, in the argument order buildUpdateFile
        // takes; a new field on UpdateFileInfo has no effect until it is added here as well.
        return mQing.getQingV5Api().buildUpdateFile(session,
                commitInfo.getFileId(),
                commitInfo.getSize(),
                commitInfo.getSha1(),
                commitInfo.getStore(),
                commitInfo.getSecureGuid(),
                commitInfo.getETag(),
                commitInfo.getUnlimitedSize(),
                commitInfo.getMac(),
                commitInfo.getRequestChannel(),
                commitInfo.getCommitMetas());
    }

}
