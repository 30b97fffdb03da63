/*
 * Sends upload and download statistics to the statistics API in the background, so callers never
 * block on the network call or see its failure. Each report is queued on an executor, and any
 * exception from the call is discarded.
 */
package cn.norvavio.yunkit.store.stat;

import cn.norvavio.yunkit.ApiFactory;
import cn.norvavio.yunkit.YunQing;
import cn.norvavio.yunkit.api.v5.StatisticsApi;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class StatReporter {
    private final StatisticsApi mApi;
    private final Executor mExecutor;

    public StatReporter() {
        // The default single-thread executor runs reports one at a time, in the order they were
        // submitted.
        this(Executors.newSingleThreadExecutor());
    }

    /**
     * Subclasses can pass their own executor to control where reports run.
     */
    protected StatReporter(Executor executor) {
        mExecutor = executor;
        YunQing yiQing = new YunQing("statReporter");
        mApi = new ApiFactory(yiQing).createApi(StatisticsApi.class);
    }

    public void reportUpload(final UploadStat stat) {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    mApi.upload(stat);
                } catch (Exception ignore) {
                }
            }
        });
    }

    public void reportDownload(final DownloadStat stat) {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    mApi.download(stat);
                } catch (Exception ignore) {
                }
            }
        });
    }
}
