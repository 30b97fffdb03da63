/*
 * Bounds how many tasks of one kind stay cached. When an entry is pushed out because the cache is
 * full, it asks the task manager to finish that task's Android stack; explicit removals finish
 * nothing.
 */
package com.norvavio.woa.sdk.browser.task;

import android.util.LruCache;

import com.norvavio.woa.lib.utils.WAppRuntime;
import com.norvavio.woa.lib.wlog.WLog;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.Map;

public class TaskLruCache extends LruCache<String, TaskInfo> {
    public TaskLruCache(int maxSize) {
        super(maxSize);
    }

    /**
     * Reads LruCache's private backing LinkedHashMap by reflection and returns the value of its
     * head entry, which in an access-ordered map is the least recently used; returns null if the
     * map is empty or the fields cannot be read.
     */
    public TaskInfo eldest() {
        LinkedHashMap<String, TaskInfo> hashMap = null;
        try {
            Field map = getClass().getSuperclass().getDeclaredField("map");
            map.setAccessible(true);
            hashMap = (LinkedHashMap<String, TaskInfo>) map.get(this);
            Field head = hashMap.getClass().getDeclaredField("head");
            head.setAccessible(true);
            Map.Entry<String, TaskInfo> entry = (Map.Entry<String, TaskInfo>) head.get(hashMap);
            if (entry == null) return null;
            return entry.getValue();
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Removes keys taken from a snapshot copy one by one, so entryRemoved sees evicted as false
     * and no task stack is finished.
     */
    public void clear() {
        for (String key: snapshot().keySet()) {
            remove(key);
        }
    }

    /**
     * Reads the backing map directly instead of calling get, so hit and miss counters stay
     * untouched and a miss returns null without calling create; an access-ordered map still moves
     * a found entry to most recent.
     */
    public TaskInfo obtain(String key) {
        Map<String, TaskInfo> hashMap = null;
        try {
            Field map = getClass().getSuperclass().getDeclaredField("map");
            map.setAccessible(true);
            hashMap = (Map<String, TaskInfo>) map.get(this);
            return hashMap.get(key);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void entryRemoved(boolean evicted, String key, TaskInfo oldValue, TaskInfo newValue) {
        if (evicted && oldValue != null) {
            TaskManageClient.getInstance().finishTaskStack(oldValue.taskStackId);
            //记录
            if (WAppRuntime.isDebugable()) {
                WLog.debugErrorLog("browser-TaskRecord", "remove:" + key);
            }
        }
    }
}
