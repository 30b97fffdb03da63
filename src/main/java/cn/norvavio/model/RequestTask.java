/*
 * Tracks a request through numeric states: 1 after construction, 2 while running, 3 while waiting
 * to retry, 4 when finished. Each transition changes the state only from its allowed source states
 * and otherwise leaves it as it is, so 4 is terminal. With the debug flag, each call logs the
 * state before and after.
 */
package cn.norvavio.model;

import cn.norvavio.log.NetLog;
import cn.norvavio.strategy.NetStrategy;

/**
 * Request task status holder.
 */
public class RequestTask {
    
    protected String url;
    protected boolean debug;
    protected int status;
    
    public RequestTask(String url, String taskId, NetStrategy strategy, boolean showLog) {
        this.url = url;
        this.debug = showLog;
        this.status = 1;
    }
    
    public String getUrl() {
        return this.url;
    }
    
    public synchronized int getStatus() {
        return this.status;
    }
    
    public synchronized void start() {
        if (this.debug) {
            NetLog.debug(new StringBuilder("[RequestTask.start] old status=").append(this.status).toString());
        }
        // Starts from new or from a retry wait; a second start while running or after finish has
        // no effect.
        if (this.status == 1 || this.status == 3) {
            this.status = 2;
        }
        if (this.debug) {
            NetLog.debug(new StringBuilder("[RequestTask.start] new status=").append(this.status).toString());
        }
    }
    
    public synchronized void waitForRetry() {
        if (this.debug) {
            NetLog.debug(new StringBuilder("[RequestTask.waitForRetry] old status=").append(this.status).toString());
        }
        // Only a running task can move to the retry wait.
        if (this.status == 2) {
            this.status = 3;
        }
        if (this.debug) {
            NetLog.debug(new StringBuilder("[RequestTask.waitForRetry] new status=").append(this.status).toString());
        }
    }
    
    public synchronized void finish() {
        if (this.debug) {
            NetLog.debug(new StringBuilder("[RequestTask.finish] old status=").append(this.status).toString());
        }
        // Calling finish before start leaves the state at 1.
        if (this.status == 2 || this.status == 3) {
            this.status = 4;
        }
        if (this.debug) {
            NetLog.debug(new StringBuilder("[RequestTask.finish] new status=").append(this.status).toString());
        }
    }
    
    public boolean isDebug() {
        return this.debug;
    }
}
