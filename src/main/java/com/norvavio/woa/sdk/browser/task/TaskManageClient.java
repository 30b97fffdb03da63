/*
 * Tracks browser tasks per process. Lifecycle callbacks record each activity under its Android
 * task id and collect the TaskInfo of activities implementing ITask; a resume pushes that TaskInfo
 * into TaskLruCacheManager, whose evictions call finishTaskStack, and a destroy undoes both
 * records. A permission-protected broadcast receiver lets other components finish tagged tasks,
 * end the whole process or toggle debug mode. init must run before any callback or
 * finishTaskStack, because it creates the shared collections.
 */
package com.norvavio.woa.sdk.browser.task;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.norvavio.woa.lib.utils.WAppRuntime;
import com.norvavio.woa.lib.wlog.WLog;
import com.norvavio.woa.sdk.browser.ui.webview.BrowserConfiguration;
import com.norvavio.woa.sdk.browser.util.ProcessUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * 任务管理中心
 * 1.管理统一任务栈
 *
 */
public class TaskManageClient {
    public static final String KEY_PROCESS_ID = "ProcessID";
    private static final String PROCESS_DEFAULT = "default";
    /**
     * TaskInfo of created ITask activities in creation order; lookups take the first entry with a
     * matching stack id.
     */
    private List<TaskInfo> mRunningTask;
    /**
     * Activities grouped by Android task id, held weakly so tracking does not keep a destroyed
     * activity reachable.
     */
    private Map<Integer, List<WeakReference<Activity>>> mRuningActivityStack;
    /**
     * Process name suffix cached by getProcessID after the first lookup.
     */
    private String mProcessName;
    private static TaskManageClient sInstance;

    /**
     * Lazily creates the single instance, checking again inside a class lock.
     */
    public static TaskManageClient getInstance() {
        if (sInstance == null) {
            synchronized (TaskManageClient.class) {
                if (sInstance == null) {
                    sInstance = new TaskManageClient();
                }
            }
        }
        return sInstance;
    }

    private TaskManageClient() {

    }

    public void init(Application application) {
        mRunningTask = new ArrayList<>();
        mRuningActivityStack = new ArrayMap<>();
        registLifeCycleCallback(application);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("TaskEvent");
        // Only senders holding the package-specific TASK_EVENT permission can deliver to this
        // receiver.
        application.registerReceiver(new TaskEventReceiver(),
                intentFilter,
                application.getApplicationContext().getPackageName() + ".permission.TASK_EVENT",
                null
        );
    }

    private void registLifeCycleCallback(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                if (activity instanceof ITask) {
                    TaskInfo taskInfo = ((ITask) activity).getTaskInfo();
                    if (taskInfo != null) {
                        mRunningTask.add(taskInfo);
                    }
                }
                // Every activity is stacked, not only ITask ones, so finishing a task reaches all
                // of its recorded activities.
                recordToStack(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Resuming any activity of a tracked task puts its TaskInfo again, marking it most
                // recent in its bucket or evicting the oldest when the bucket was already full.
                TaskInfo taskInfo = getTaskInfo(activity.getTaskId());
                if (taskInfo == null) return;
                TaskLruCacheManager.put(taskInfo);
            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Destroying any activity in the task drops its TaskInfo, even while other
                // activities of that task are still alive.
                TaskInfo origin = removeTask(activity.getTaskId());
                if (origin != null) {
                    TaskLruCacheManager.remove(origin);
                }
                removeFromStack(activity);
            }
        });
    }

    private void recordToStack(Activity activity) {
        List<WeakReference<Activity>> stack = mRuningActivityStack.get(activity.getTaskId());
        if (stack != null) {
            stack.add(new WeakReference<>(activity));
        } else {
            stack = new ArrayList<>();
            stack.add(new WeakReference<>(activity));
            mRuningActivityStack.put(activity.getTaskId(), stack);
        }
    }

    /**
     * Removes only the first matching reference; entries whose activity was already collected stay
     * in the list.
     */
    private void removeFromStack(Activity activity) {
        List<WeakReference<Activity>> stack = mRuningActivityStack.get(activity.getTaskId());
        if (stack == null) return;
        for (int i = 0; i < stack.size(); i++) {
            Activity reference = stack.get(i).get();
            if (reference != null && activity.equals(reference)) {
                stack.remove(i);
                break;
            }
        }
    }
    
    /**
     * Keeps the part after the last colon, e.g. "pkg:web" gives "web" and "pkg" stays "pkg"; an
     * empty name becomes "default". The result is cached, so later calls skip the lookup.
     */
    public String getProcessID() {
        if (!TextUtils.isEmpty(mProcessName)) return mProcessName;
        Application application = WAppRuntime.getApplication();
        String name = ProcessUtil.getProcessName(application);
        if (TextUtils.isEmpty(name)) {
            mProcessName = PROCESS_DEFAULT;
            return mProcessName;
        }
        int start = name.lastIndexOf(":");
        mProcessName = start == -1 ? name : name.substring(start + 1);
        return mProcessName;
    }

    private TaskInfo getTaskInfo(int id) {
        for (TaskInfo item: mRunningTask) {
            if (item.taskStackId == id) return item;
        }

        return null;
    }

    private TaskInfo removeTask(int id) {
        int len = mRunningTask.size();
        for (int i = 0; i < len; i++) {
            if (mRunningTask.get(i).taskStackId == id) {
                return mRunningTask.remove(i);
            }
        }

        return null;
    }

    public void finishTaskStack(int id) {
        // The record for this task id is removed before finishing, so a second call for the same
        // id does nothing.
        List<WeakReference<Activity>> remove = mRuningActivityStack.remove(id);
        if (remove == null || remove.isEmpty()) return;
        // finishing one live activity removes its whole task
        for (WeakReference<Activity> item: remove) {
            Activity activity = item.get();
            if (activity != null) {
                activity.finishAndRemoveTask();
                return;
            }
        }
    }

    /**
     * Finishes every still-referenced activity of every tracked task without removing the records.
     */
    private void finishProcessTask() {
        if (mRuningActivityStack == null || mRuningActivityStack.size() == 0) return;
        Collection<List<WeakReference<Activity>>> values = mRuningActivityStack.values();
        for (List<WeakReference<Activity>> task: values) {
            if (task == null || task.size() == 0) continue;
            for (WeakReference<Activity> act: task) {
                Activity activity = act.get();
                if (activity != null) {
                    activity.finish();
                }
            }
        }
    }

    private void finishProcess() {
        int pid = android.os.Process.myPid();
        android.os.Process.killProcess(pid);
    }

    /**
     * Gathers the stack ids whose tag equals the given one (null matches null) from the entries
     * snapshot(1) returns, then finishes each of those stacks.
     */
    private void finishTag(Context context, String tag) {
        Collection<TaskInfo> kdoc = TaskLruCacheManager.snapshot(1);
        if (kdoc == null) return;
        List<Integer> list = new ArrayList<>();

        for (TaskInfo task: kdoc) {
            if (Objects.equals(tag, task.tag)) {
                list.add(task.taskStackId);
            }
        }

        int len = list.size();
        for (int i = 0; i < len; i++) {
            Integer position = list.get(i);
            finishTaskStack(position);
        }
    }

    class TaskEventReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) return;
            WLog.debugLog("TaskEventReceiver","onReceive action:" + intent.getAction() + ", data:" + intent.getExtras());

            // Events other than the three handled names fall through and are ignored.
            String event = TaskEvent.INSTANCE.getEvent(intent);
            switch (event) {
                case "FinishTag":
                    String tag = TaskEvent.INSTANCE.getTag(intent);
                    finishTag(context, tag);
                    break;
                case "FinishProcess":
                    // Activities are asked to finish first; killing the own process then ends
                    // everything else.
                    finishProcessTask();
                    finishProcess();
                    break;
                case "SetDebugMode":
                    // A missing extra is read as false, so debug mode is turned off.
                    boolean isDebugMode = intent.getBooleanExtra("IsDebugMode", false);
                    BrowserConfiguration.INSTANCE.setDebugModeCurrentProcess(isDebugMode);
                    break;
            }
        }
    }

}
