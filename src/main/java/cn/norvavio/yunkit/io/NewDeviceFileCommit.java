/*
 * Commits an uploaded device file by filling in BaseHeaderCommitStep's hooks: a create-device
 * request is built from DeviceFileInfo and run through the device V5 API, which returns the
 * resulting FileInfoV3.
 */
package cn.norvavio.yunkit.io;

import cn.norvavio.http.Request;
import cn.norvavio.yunkit.YunQing;
import cn.norvavio.yunkit.exception.YunException;
import cn.norvavio.yunkit.model.session.Session;
import cn.norvavio.yunkit.model.v3.FileInfoV3;

/**
 * 新建设备文件的commit
 */
class NewDeviceFileCommit extends BaseHeaderCommitStep<DeviceFileInfo> {
    private final YunQing mQing;

    NewDeviceFileCommit(YunQing qing) {
        mQing = qing;
    }

    @Override
    protected FileInfoV3 execute(Request req, Class<FileInfoV3> clz) throws YunException {
        return mQing.getDeviceV5Api().execute(req, clz);
    }

    @Override
    protected Request buildRequest(Session session, DeviceFileInfo info) throws YunException {
        // The last argument is passed as null, and the file name is the inner name of the info's
        // name object.
        return mQing.getDeviceV5Api().buildCreateDevice(
                session, info.getDeviceId(), info.getName().getName(),
                info.getSize(), info.getSha1(), info.getStore(),
                info.getETag(), info.getUnlimitedSize(), null
        );
    }
}
