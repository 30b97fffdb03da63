/*
 * Wakes the job manager after a delay through the platform alarm service: schedule sets a wake-up
 * alarm whose broadcast reaches the nested receiver, which calls wakeUp. The constraints are not
 * read.
 */
package com.velberia.kim.core.jobs.scheduler

import android.app.AlarmManager
import android.app.Application
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.SystemClock
import com.velberia.kim.core.KIMDependencies
import com.norvavio.woa.lib.jobmanager.Constraint
import com.norvavio.woa.lib.jobmanager.Scheduler

/**
 * Before Android 8: sets an alarm that wakes the job manager through RetryReceiver once the delay
 * has passed.
 */
class AlarmManagerScheduler(private val application: Application) : Scheduler {

    override fun schedule(delay: Long, constraints: List<Constraint>) {
        // A delay of zero or less sets no alarm.
        if (delay <= 0) {
            return
        }
        val intent = Intent(application, RetryReceiver::class.java)
        // The fixed request code and intent give one PendingIntent for every call, so a new alarm
        // replaces the pending one.
        val pendingIntent = PendingIntent.getBroadcast(
            application, 0, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val alarmManager = application.getSystemService(Context.ALARM_SERVICE) as AlarmManager?
        alarmManager?.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + delay, pendingIntent)
    }

    class RetryReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            KIMDependencies.getJobManager().wakeUp()
        }
    }
}
