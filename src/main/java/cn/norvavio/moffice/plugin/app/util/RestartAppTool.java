/*
 * Restarts the app by scheduling its launch intent through AlarmManager, then killing the current
 * process.
 */
package cn.norvavio.moffice.plugin.app.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Process;

public final class RestartAppTool {

    private RestartAppTool() {
        throw new RuntimeException("cannot invoke");
    }

    /**
     * Schedules the app's launcher screen delayMillis from now, then ends this process.
     */
    public static void restartAPP(Context context, long delayMillis) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // With no launch intent nothing is scheduled, yet the process is still killed.
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // A mutability flag is required for PendingIntents from Android 12 on. CLEAR_TASK
            // makes the launch replace the old task.
            PendingIntent pending = PendingIntent.getActivity(context, 0, intent,
                    PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
            AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // RTC does not wake the device, so a sleeping device starts the app only when it next
            // wakes.
            alarm.set(AlarmManager.RTC, System.currentTimeMillis() + delayMillis, pending);
        }
        Process.killProcess(Process.myPid());
    }
}
