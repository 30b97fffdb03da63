/*
 * Supplies request listeners that feed one shared BlockMonitor during a block upload. Each
 * listener is created on first use, and later calls return the same instance. The pair listener
 * reports only failures, while the merge listener reports both failure and success. Both record a
 * clone of the request first, because BlockMonitor reports against the last request it recorded.
 */
package cn.norvavio.yunkit.store;

import cn.norvavio.http.Request;
import cn.norvavio.http.RequestStatusListener;
import cn.norvavio.yunkit.exception.YunException;

import java.io.File;

public class BlockMonitorAdapter {

    private RequestStatusListener mPairMonitor;
    private RequestStatusListener mMergeMonitor;

    public BlockMonitorAdapter() {
        this.mMonitor = new BlockMonitor();
    }


    public RequestStatusListener createPairMonitor() {
        if (mPairMonitor == null) {
            mPairMonitor = new RequestStatusListener.Adapter() {
                @Override
                public void onException(Request request, YunException err) {
                    mMonitor.recordLastRequest(request.clone());
                    mMonitor.uploadFail(err);
                }
            };
        }
        return mPairMonitor;
    }


    public RequestStatusListener createMergeMonitor() {
        if (mMergeMonitor == null) {
            mMergeMonitor = new RequestStatusListener.Adapter() {

                @Override
                public void onException(Request request, YunException err) {
                    mMonitor.recordLastRequest(request.clone());
                    mMonitor.uploadFail(err);
                }

                @Override
                public void onSuccess(Request request) {
                    mMonitor.recordLastRequest(request.clone());
                    mMonitor.uploadSuccess();
                }
            };
        }
        return mMergeMonitor;
    }


    private final BlockMonitor mMonitor;

    /**
     * Delegates to the shared BlockMonitor that both listeners report to.
     */
    public void beginUpload(File file, String groupId) {
        mMonitor.beginUpload(file, groupId);
    }
}
