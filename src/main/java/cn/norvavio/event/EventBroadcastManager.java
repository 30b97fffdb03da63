/*
 * Keeps one process-wide list of DataEventListener objects and a single DataEventBroadcast that
 * feeds them. registerListener creates the broadcast on the first registration and hands it a
 * BroadcastRelay, which passes each incoming event to every registered listener.
 * unregisterListener tears the broadcast down once the list is empty. Registration changes are
 * synchronized on the manager, while the relay iterates the list without locking.
 */
package cn.norvavio.event;

import android.content.Context;

import cn.norvavio.datahandout.broadcast.DataEventBroadcast;
import cn.norvavio.listener.DataEventListener;
import cn.norvavio.event.DataEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class EventBroadcastManager {
    private static final EventBroadcastManager instance = new EventBroadcastManager();

    private DataEventBroadcast broadcast;
    /**
     * Copy-on-write, so the relay can iterate while listeners are added or removed; each delivery
     * walks a snapshot, so a listener removed during delivery still gets that event.
     */
    private List<DataEventListener> listeners = new CopyOnWriteArrayList<>();

    private EventBroadcastManager() {
    }

    public static EventBroadcastManager getInstance() {
        return instance;
    }

    public synchronized void registerListener(Context context, DataEventListener l) {
        if (l == null) {
            return;
        }
        if (broadcast == null) {
            broadcast = new DataEventBroadcast(context, new BroadcastRelay());
        }
        // Duplicate registrations are ignored, so a single unregisterListener call fully removes a
        // listener.
        if (!listeners.contains(l)) {
            listeners.add(l);
        }
    }

    public synchronized void unregisterListener(DataEventListener l) {
        if (l == null) {
            return;
        }
        listeners.remove(l);
        // After teardown, the next registerListener builds a fresh broadcast using that call's
        // context.
        if (listeners.isEmpty() && broadcast != null) {
            broadcast.unregister();
            broadcast = null;
        }
    }

    public class BroadcastRelay implements DataEventListener {

        @Override
        public boolean isSupport(DataEvent dataEvent) {
            return true;
        }

        @Override
        public void onEvent(DataEvent dataEvent) {
            for (DataEventListener l : listeners) {
                try {
                    l.onEvent(dataEvent);
                } catch (Exception e) {
                    // a failing listener must not keep the others from being notified
                }
            }
        }
    }
}
