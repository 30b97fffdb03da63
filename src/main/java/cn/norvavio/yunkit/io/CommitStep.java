package cn.norvavio.yunkit.io;

import cn.norvavio.yunkit.exception.YunException;
import cn.norvavio.yunkit.model.session.Session;
import cn.norvavio.yunkit.model.v3.FileInfoV3;

/**
 * The last step of an upload: registers the uploaded content as a file on the drive.
 */
public interface CommitStep<T extends BaseCommitInfo> {
    FileInfoV3 commit(Session session, T commit) throws YunException;
}
