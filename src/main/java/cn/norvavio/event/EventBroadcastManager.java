package cn.norvavio.event;

import android.content.Context;

import cn.norvavio.datahandout.broadcast.DataEventBroadcast;
import cn.norvavio.listener.EventListener2;
import cn.norvavio.event.DataEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class EventBroadcastManager {
    private static final EventBroadcastManager instance = new EventBroadcastManager();

    private DataEventBroadcast broadcast;
    private List<EventListener2> listeners = new CopyOnWriteArrayList<>();

    private EventBroadcastManager() {
    }

    public static EventBroadcastManager getInstance() {
        return instance;
    }

    public synchronized void registerListener(Context context, EventListener2 l) {
        if (l == null) {
            return;
        }
        if (broadcast == null) {
            broadcast = new DataEventBroadcast(context, new BroadcastRelay());
        }
        if (!listeners.contains(l)) {
            listeners.add(l);
        }
    }

    public synchronized void unregisterListener(EventListener2 l) {
        if (l == null) {
            return;
        }
        listeners.remove(l);
        if (listeners.isEmpty() && broadcast != null) {
            broadcast.unregister();
            broadcast = null;
        }
    }

    public class BroadcastRelay implements EventListener2 {

        @Override
        public boolean isSupport(DataEvent dataEvent) {
            return true;
        }

        @Override
        public void onEvent(DataEvent dataEvent) {
            for (EventListener2 l : listeners) {
                try {
                    l.onEvent(dataEvent);
                } catch (Exception e) {
                    // a failing listener must not keep the others from being notified
                }
            }
        }
    }
}
