package cn.norvavio.listener;

import cn.norvavio.event.DataEvent;

/**
 * Receives the data events it says it supports.
 */
public interface DataEventListener<T> {
    boolean isSupport(DataEvent<T> dataEvent);

    void onEvent(DataEvent<T> dataEvent);
}
