/*
 * Delays and replays per-project config requests through an alarm. startCoreFilterMapRequestDelay
 * saves the trigger time, then sets an alarm that later sends this package a broadcast carrying
 * the project id and the version as JSON. The constructor registers this receiver for that same
 * action when a callback is given. onReceive then parses the version and hands both values to the
 * callback as a CombConfigManager. getLastRequestTime reads back a stored time for one project.
 */
package cn.norvavio.comb.broadcast;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import cn.norvavio.comb.CombConfigManager;
import cn.norvavio.comb.bean.VersionBean;
import cn.norvavio.module.ProjectUpdateListener;
import cn.norvavio.prefs.PrefsFactory;
import cn.norvavio.util.CombLog;
import cn.norvavio.util.GsonHelper;
import cn.norvavio.util.RequestTimeHelper;

public class CombInnerEventBroadcast extends BroadcastReceiver {
    private Context context;
    private PrefsFactory configStore;
    private ProjectUpdateListener callback;

    public void unregister() {
        if (this.context != null) {
            try {
                this.context.unregisterReceiver(this);
            } catch (Throwable e) {
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (this.callback == null) {
            return;
        }
        if (intent != null) {
            // A missing id reads as -1. Such a broadcast, or one whose version is absent or is not
            // valid JSON, is dropped by the check below.
            int pid = intent.getIntExtra("KEY_PROJECT_ID", -1);
            String serverVersion = intent.getStringExtra("KEY_SERVER_VERSION");
            VersionBean versionBean = null;
            if (serverVersion != null) {
                try {
                    versionBean = GsonHelper.gson.fromJson(serverVersion, VersionBean.class);
                } catch (Exception e) {
                    versionBean = null;
                }
            }
            if (pid > 0 && versionBean != null) {
                ((CombConfigManager) this.callback).dispatchRequest(pid, versionBean);
            }
        }
    }

    public long getLastRequestTime(int embedModule) {
        // Reads key "core_filter_map_request_time_<id>" from the "comb_config_all" store. It
        // returns 0 when that key is absent.
        long l2 = configStore.get(this.context, "comb_config_all").getLong("core_filter_map_request_time_" + embedModule, 0);
        CombLog.logInfo(0, "getLastRequestTime" + l2);
        return l2;
    }

    public void startCoreFilterMapRequestDelay(Context context, long delayedMills, int embedModule, VersionBean newVersion) {
        //发出请求
        CombLog.logInfo(embedModule, "startCoreFilterMapRequestDelay:" + delayedMills + " projectID:" + embedModule);
        long currentTimeMillis = System.currentTimeMillis();
        // For example, a delay of 60000 ms at time T gives T+60000. That is stored here before any
        // alarm exists, so the stored time is written even if scheduling below fails.
        long triggerAtTime = currentTimeMillis + delayedMills;
        //保存下次请求时间
        RequestTimeHelper.saveRequestTime(this.context, configStore, embedModule, triggerAtTime);
        Intent intent = new Intent("cn.norvavio.moffice.comb_core_filter_map_request");
        intent.putExtra("KEY_PROJECT_ID", embedModule);
        intent.putExtra("KEY_SERVER_VERSION", GsonHelper.gson.toJson(newVersion));
        intent.setPackage(context.getPackageName());

        // The request code is the project id, so each project has its own PendingIntent.
        // FLAG_UPDATE_CURRENT swaps in the newest extras. From Android 12 a PendingIntent must
        // state its mutability, hence FLAG_IMMUTABLE there.
        PendingIntent pi = PendingIntent.getBroadcast(context, embedModule, intent,
                Build.VERSION.SDK_INT >= 31 ? PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT : PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        try {
            // Cancelling first drops any alarm already pending for this project, so only the
            // newest schedule fires. setAndAllowWhileIdle lets it fire during Doze.
            alarmManager.cancel(pi);
            alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + delayedMills, pi);
        } catch (Exception e) {
            CombLog.logErrorWithThrowable("", e);
        }
    }

    public CombInnerEventBroadcast(Context context, PrefsFactory configStore, ProjectUpdateListener callback) {
        this.context = context;
        this.configStore = configStore;
        this.callback = callback;
        // Without a callback nothing is registered, and onReceive would ignore the broadcast
        // anyway.
        if (this.callback != null) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("cn.norvavio.moffice.comb_core_filter_map_request");
            BroadcastUtil.registerReceiver(context, this, intentFilter);
        }
    }
}
