/*
 * Keeps process-wide static maps: download tasks and their listeners keyed by task id, and
 * selected file paths keyed by a generated key. put stores a task and its listener together, and
 * remove drops both. getTask and getListener return an entry only when it is an instance of the
 * requested class. The maps are plain HashMaps with no synchronization.
 */
package com.norvavio.woa.sdk.browser.openplatform.jsbridge.bridges.file.download;

import com.norvavio.woa.lib.utils.WMD5Util;

import java.util.HashMap;
import java.util.Map;

public class TaskRecord {

    private static Map<String, Object> mTaskMap = new HashMap<>();
    private static Map<String, Object> mListenerMap = new HashMap<>();
    //所选择文件path与随机key映射map
    private static Map<String, String> mSelectedPathMap = new HashMap<>();

    public static void put(String taskId, Object task, Object listener) {
        mTaskMap.put(taskId, task);
        mListenerMap.put(taskId, listener);
    }

    /**
     * 注册随机key与所选择文件path的映射关系
     */
    public static String putSelectedPath(String path) {
        // The key is WMD5Util.encode of the current time in milliseconds followed by the path, so
        // the same path registered at different moments gets different keys.
        String key = WMD5Util.encode(System.currentTimeMillis() + path);
        mSelectedPathMap.put(key, path);
        return key;
    }

    /**
     * 通过随机key，获取其所指向的文件path
     */
    public static String getSelectedPath(String key) {
        return mSelectedPathMap.get(key);
    }

    /**
     * Instance method over static data, so every TaskRecord sees the same entries; returns null
     * both when nothing is stored for taskId and when the stored object is not a zz.
     */
    public <T> T getTask(String taskId, Class<T> zz) {
        Object task = mTaskMap.get(taskId);
        if (zz.isInstance(task)) {
            return zz.cast(task);
        }
        return null;
    }

    public <T> T getListener(String taskId, Class<T> zz) {
        Object listener = mListenerMap.get(taskId);
        if (zz.isInstance(listener)) {
            return zz.cast(listener);
        }
        return null;
    }

    /**
     * Clears the task and listener entries together; the selected-path map is left as it is.
     */
    public void remove(String taskId) {
        mTaskMap.remove(taskId);
        mListenerMap.remove(taskId);
    }
}
