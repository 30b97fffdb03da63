/*
 * Keeps one TaskLruCache per bucket in a static map, each created lazily: bucket 1, bucket 2, and
 * bucket 0 for every other type. Callers route a TaskInfo by its type through put and remove,
 * which key entries by getTaskKey. Overflowing a bucket evicts its least recent task and so
 * finishes that task's stack.
 */
package com.norvavio.woa.sdk.browser.task;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaskLruCacheManager {
    /**
     * Each bucket holds at most five entries, since LruCache counts every entry as size 1 by
     * default; putting a sixth evicts the least recently used.
     */
    private static final int MAX_WEBAPP_CACHE_SIZE = 5;
    private static final int MAX_KDOCS_CACHE_SIZE = 5;
    private static final int MAX_OTHER_CACHE_SIZE = 5;
    private static Map<Integer, TaskLruCache> sAllTaskList;

    /**
     * Type 1 and type 2 get their own buckets; any other value, including 0, goes to bucket 0.
     */
    public static void put(TaskInfo taskInfo) {
        switch (taskInfo.type) {
            case 1:
                putKDocs(taskInfo);
                break;
            case 2:
                putWebApp(taskInfo);
                break;
            default:
                putOther(taskInfo);
                break;
        }
    }

    public static void remove(TaskInfo taskInfo) {
        switch (taskInfo.type) {
            case 1:
                removeKDocs(taskInfo.getTaskKey());
                break;
            case 2:
                removeWebApp(taskInfo.getTaskKey());
                break;
            default:
                removeOther(taskInfo.getTaskKey());
                break;
        }
    }

    public static int size() {
        int size = 0;
        if (sAllTaskList == null || sAllTaskList.isEmpty()) return size;
        Collection<TaskLruCache> values = sAllTaskList.values();
        for (TaskLruCache lruListCache: values) {
            if (lruListCache != null) {
                size += lruListCache.size();
            }
        }

        return size;
    }

    /**
     * Returns null when no bucket was ever created. Otherwise it returns a new list of the values
     * of every bucket whose key is not in filter, e.g. snapshot(1) gathers buckets 0 and 2 only.
     */
    public static Collection<TaskInfo> snapshot(int... filter) {
        if (sAllTaskList == null || sAllTaskList.isEmpty()) return null;
        List<TaskInfo> list = new ArrayList<>();
        for (int type: sAllTaskList.keySet()) {
            if (!has(filter, type)) {
                // get cannot return null here, because a key enters the map only together with its
                // new cache.
                list.addAll(sAllTaskList.get(type).snapshot().values());
            }
        }

        return list;
    }

    private static boolean has(int[] filter, int type) {
        if (filter == null || (filter.length) == 0) return false;

        for (int f: filter) {
            if (f == type) {
                return true;
            }
        }

       return false;
    }

    public static void putKDocs(TaskInfo taskInfo) {
        String taskKey = taskInfo.getTaskKey();
        // Clears the same key from bucket 0 first so a task is not held in both buckets; this
        // explicit remove does not finish its stack.
        removeOther(taskKey);
        getTaskList(1, MAX_KDOCS_CACHE_SIZE, true).put(taskKey, taskInfo);
    }

    public static void putWebApp(TaskInfo taskInfo) {
        String taskKey = taskInfo.getTaskKey();
        getTaskList(2, MAX_WEBAPP_CACHE_SIZE, true).put(taskKey, taskInfo);
    }

    public static void putOther(TaskInfo taskInfo) {
        String taskKey = taskInfo.getTaskKey();
        getTaskList(0, MAX_OTHER_CACHE_SIZE, true).put(taskKey, taskInfo);
    }

    public static void removeKDocs(String key) {
        TaskLruCache taskList = getTaskList(1, MAX_KDOCS_CACHE_SIZE, false);
        if (taskList != null) {
            taskList.remove(key);
        }
    }

    public static void removeWebApp(String key) {
        TaskLruCache taskList = getTaskList(2, MAX_WEBAPP_CACHE_SIZE, false);
        if (taskList != null) {
            taskList.remove(key);
        }
    }

    public static void removeOther(String key) {
        TaskLruCache taskList = getTaskList(0, MAX_OTHER_CACHE_SIZE, false);

        if (taskList != null) {
            taskList.remove(key);
        }
    }

    /**
     * With isCreate false nothing is allocated, and null means the bucket does not exist yet; size
     * only matters when the cache is first created.
     */
    private static TaskLruCache getTaskList(@TaskType int baseType, int size, boolean isCreate) {
        if (sAllTaskList == null) {
            if (!isCreate) return null;
            sAllTaskList = new HashMap<>();
        }
        TaskLruCache listCache = sAllTaskList.get(baseType);

        if (listCache == null && isCreate) {
            listCache = new TaskLruCache(size);
            sAllTaskList.put(baseType, listCache);
        }
        return listCache;
    }

    /**
     * Drops every cache without eviction callbacks, so no cached task stack is finished.
     */
    public static void reset() {
        sAllTaskList = null;
    }
}
