package cn.norvavio.yunkit.event;

/**
 * Something the cloud client reports on the StatBus; it knows when it happened.
 */
public abstract class Event {
    private final long mTime = System.currentTimeMillis();

    public long getTime() {
        return mTime;
    }
}
