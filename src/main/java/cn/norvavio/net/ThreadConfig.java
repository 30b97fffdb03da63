package cn.norvavio.net;

/**
 * Which thread a request's callbacks run on: the main thread, or the thread the response came on.
 */
public class ThreadConfig {
    private boolean mainThread;

    public boolean isMainThread() {
        return mainThread;
    }

    public void setMainThread(boolean mainThread) {
        this.mainThread = mainThread;
    }
}
