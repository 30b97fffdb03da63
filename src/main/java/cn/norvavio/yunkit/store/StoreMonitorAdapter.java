/*
 * Connects a StoreMonitor to the request status callbacks, so that an upload request reports its
 * start and then its success or failure for one file and store.
 */
package cn.norvavio.yunkit.store;

import cn.norvavio.http.Request;
import cn.norvavio.http.RequestStatusListener;
import cn.norvavio.yunkit.YunConfig;
import cn.norvavio.yunkit.YunContext;
import cn.norvavio.yunkit.exception.YunException;

import java.io.File;

/**
 * Reports one storage upload request to the statistics, when the YunContext has them enabled.
 */
public class StoreMonitorAdapter implements RequestStatusListener {
    private final StoreMonitor mMonitor = new StoreMonitor();
    private final File mFile;
    private final String mStore;

    public StoreMonitorAdapter(File file, String store) {
        mFile = file;
        mStore = store;
    }

    @Override
    public void execute(Request request) {
        // The start is always recorded; only the outcome reports check isEnabled.
        mMonitor.beginUpload(mFile, request.getUrl(), mStore);
    }

    @Override
    public void onException(Request request, YunException err) {
        if (isEnabled()) {
            mMonitor.uploadFinished(request, request.getResponse(), err);
        }
    }

    @Override
    public void onSuccess(Request request) {
        if (isEnabled()) {
            mMonitor.uploadSuccess(request, request.getResponse());
        }
    }

    /**
     * Checked on each callback, so a context set or changed later takes effect; a missing context
     * counts as disabled.
     */
    private static boolean isEnabled() {
        YunContext context = YunConfig.instance().getContext();
        return context != null && context.isStoreStatEnable();
    }
}
