/*
 * Commits an uploaded file into a folder by filling in BaseHeaderCommitStep's hooks: a new-file
 * request is built from NewFileInfo and executed through the Qing V5 API, which returns the
 * created file as FileInfoV3.
 */
package cn.norvavio.yunkit.io;

import cn.norvavio.http.Request;
import cn.norvavio.yunkit.YunQing;
import cn.norvavio.yunkit.exception.YunException;
import cn.norvavio.yunkit.model.session.Session;
import cn.norvavio.yunkit.model.v3.FileInfoV3;

public class NewFileCommit extends BaseHeaderCommitStep<NewFileInfo> {
    private final YunQing yunQing;

    NewFileCommit(YunQing qing) {
        yunQing = qing;
    }

    @Override
    protected FileInfoV3 execute(Request req, Class<FileInfoV3> clz) throws YunException {
        return yunQing.getQingV5Api().execute(req, clz);
    }

    @Override
    protected Request buildRequest(Session session, NewFileInfo commitInfo) throws YunException {
        NewFileInfo info = commitInfo;

        // Store and ETag come from the info after the upload step filled them in; the remaining
        // fields say where and how the file is created.
        return yunQing.getQingV5Api().buildNewFile(session, info.getGroupId(), info.getParentId(),
                info.getName().getName(), info.getSize(), info.getSha1(),
                info.getParentPath(), info.getStore(),
                info.getSecureGuid(), info.isMustCreate(),
                info.getETag(),
                info.getUnlimitedSize(),
                info.getCommitMetas(),
                info.getMac(), info.getRequestChannel());
    }
}
