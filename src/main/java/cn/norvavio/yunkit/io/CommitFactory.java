/*
 * Chooses the commit step by the exact runtime class of the info. Subclasses of UpdateFileInfo or
 * DeviceFileInfo fall through to NewFileCommit.
 */
package cn.norvavio.yunkit.io;

import cn.norvavio.yunkit.YunQing;

public class CommitFactory {
    CommitStep<?> create(BaseCommitInfo info, YunQing qing) {
        if (info.getClass() == UpdateFileInfo.class) {
            return new UpdateFileCommit(qing);
        } else if (info.getClass() == DeviceFileInfo.class) {
            return new NewDeviceFileCommit(qing);
        } else {
            return new NewFileCommit(qing);
        }
    }
}
