/*
 * A process-wide bus that hands each posted event to every registered subscriber in turn, on the
 * posting thread.
 */
package cn.norvavio.yunkit.event;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Carries the client's statistics events to the host's subscribers (e.g. its analytics).
 */
public class StatBus {
    private static final StatBus INSTANCE = new StatBus();

    /**
     * The copy-on-write list lets post iterate while others register or unregister; each post sees
     * the subscribers present when it began.
     */
    private final List<Subscriber> mSubscribers = new CopyOnWriteArrayList<>();

    public static StatBus getInstance() {
        return INSTANCE;
    }

    /**
     * Null and already-registered subscribers are ignored.
     */
    public void register(Subscriber subscriber) {
        if (subscriber != null && !mSubscribers.contains(subscriber)) {
            mSubscribers.add(subscriber);
        }
    }

    public void unregister(Subscriber subscriber) {
        mSubscribers.remove(subscriber);
    }

    /**
     * An exception thrown by a subscriber ends delivery to the rest and reaches the caller of
     * post.
     */
    public void post(Event event) {
        for (Subscriber subscriber : mSubscribers) {
            subscriber.onEvent(event);
        }
    }

    public interface Subscriber {
        void onEvent(Event event);
    }
}
