/*
 * Watches for device time-zone changes, reports the new zone to the server, and asks the signed-in
 * user to restart the app. The constructor records the most recently resumed activity and adds a
 * foreground listener that compares the current default zone with lastTimezoneId. register()
 * reports the zone at once if the per-user cached value differs, then listens for
 * ACTION_TIMEZONE_CHANGED broadcasts. Both the foreground listener and the receiver show the hint
 * dialog after a short delay and advance lastTimezoneId only when a dialog is shown or already
 * visible. The cache is written only after the server accepts a report.
 */
package com.velberia.kim.kit.userinfo.timezone

import android.app.Activity
import android.app.Application
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.velberia.kim.kit.Control
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.userinfo.R
import com.velberia.kim.kit.userinfo.api.UserInfoRequestService
import com.velberia.kim.kit.userinfo.api.model.ReportTimezoneParams
import com.norvavio.koa.ui.view.swipeback.SwipeManager
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.utils.WSharedPreferences
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.dialog.CommonDialogFragment
import com.norvavio.woa.sdk.entry.WpsServiceEntry
import com.norvavio.woa.sdk.login.LoginDataProvider
import com.norvavio.woa.sdk.login.internal.LoginDataCache
import com.norvavio.woa.sdk.login.internal.model.CommonResult
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult
import java.lang.ref.WeakReference
import java.util.TimeZone

class TimezoneDetectReport(
    val application: Application
) {

    /**
     * Held so that a dialog that is still visible is reused instead of opening a second one.
     */
    private var dialog: WeakReference<CommonDialogFragment>? = null
    private var receiver: BroadcastReceiver? = null

    /**
     * Replaced on every onActivityResumed and used as the host for the dialog; being weak, it does
     * not keep a finished activity alive.
     */
    private var currentResumeActivity: WeakReference<Activity>? = null

    /**
     * The last zone the user was prompted about, or that was seen while signed out; a move to the
     * foreground with the same id shows nothing.
     */
    private var lastTimezoneId: String = TimeZone.getDefault().id

    companion object {
        const val TAG = "TimezoneReport"
        const val SP_KEY_REPORT_TIMEZONE_ID = "timezone"
    }

    init {
        application.registerActivityLifecycleCallbacks(object :
            Application.ActivityLifecycleCallbacks {
            override fun onActivityPaused(activity: Activity) {
            }

            override fun onActivityStarted(activity: Activity) {
            }

            override fun onActivityDestroyed(activity: Activity) {
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            }

            override fun onActivityStopped(activity: Activity) {
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            }

            override fun onActivityResumed(activity: Activity) {
                currentResumeActivity = WeakReference(activity)
            }
        })
        // This catches a zone change that is noticed when the app returns to the foreground,
        // separately from the broadcast receiver.
        KIM.getControl().addOnAppForegroundStatusChangedListener(null, object: Control.OnAppForegroundStatusChangedListener {
            override fun onMoveToForeground() {
                val currentTimezoneId = TimeZone.getDefault().id
                if (lastTimezoneId == currentTimezoneId) {
                    return
                }
                // An id of -1 is treated as signed out: the zone is recorded without a prompt, so
                // signing in later does not raise a prompt for this change.
                if (LoginDataProvider.getUserId() == -1L) {
                    lastTimezoneId = currentTimezoneId
                    return
                }
                // If no FragmentActivity is resumed, shown is false and lastTimezoneId stays old,
                // so the next move to the foreground tries again.
                delayShowTimezoneHintDialog { shown ->
                    if (shown) {
                        lastTimezoneId = currentTimezoneId
                    }
                }
            }

            override fun onMoveToBackground() {
            }
        })
    }

    fun register() {
        // With nothing cached the stored value is "", which never equals a device zone id, so a
        // first run always reports.
        if (getReportZoneId() != TimezoneUtil.getDeviceZoneId()) {
            WLog.log(TAG, "cache reportZoneId not equals deviceZoneId,start to report ")
            reportDeviceTimezone()
        }

        // The receiver reports the zone before checking the sign-in state, so a report is sent
        // even while signed out; the zone id comes from the "time-zone" extra, falling back to the
        // default zone.
        receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                try {
                    if (intent != null) {
                        if (Intent.ACTION_TIMEZONE_CHANGED == intent.action) {
                            val currentTimezoneId =
                                intent.getStringExtra("time-zone") ?: TimeZone.getDefault().id
                            if (WAppRuntime.isDebugable()) {
                                WToastUtil.show("ACTION_TIMEZONE_CHANGED:$currentTimezoneId")
                            }
                            WLog.log(TAG, "ACTION_TIMEZONE_CHANGED:$currentTimezoneId")
                            reportDeviceTimezone()
                            if (LoginDataProvider.getUserId() == -1L) {
                                lastTimezoneId = currentTimezoneId
                                return
                            }
                            delayShowTimezoneHintDialog {
                                if (it) {
                                    lastTimezoneId = currentTimezoneId
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    WLog.logError(TAG, "handle ACTION_TIMEZONE_CHANGED exception:${e.message}")
                }

            }
        }
        // When getApplication() returns null, nothing is registered.
        WAppRuntime.getApplication()
            ?.registerReceiver(receiver, IntentFilter(Intent.ACTION_TIMEZONE_CHANGED))
    }

    /**
     * Clearing receiver makes a later call do nothing.
     */
    fun unregister() {
        if (receiver != null) {
            WAppRuntime.getApplication()?.unregisterReceiver(receiver)
            receiver = null
        }

    }

    private fun cacheReportZoneId(reportZoneId: String) {
        WSharedPreferences.get(getSPName()).edit().putString(SP_KEY_REPORT_TIMEZONE_ID, reportZoneId)
    }

    /**
     * Returns "" when no report has succeeded yet for this user.
     */
    private fun getReportZoneId(): String {
        return WSharedPreferences.get(getSPName()).getString(SP_KEY_REPORT_TIMEZONE_ID, "") ?: ""
    }

    /**
     * Each account gets its own preferences file, for example user 42 maps to
     * "sp_name_timezone_42", so switching users compares against that user's last report.
     */
    private fun getSPName(): String {
        return "sp_name_timezone_${LoginDataCache.getUserId()}"
    }

    private fun delayShowTimezoneHintDialog(result: ( (Boolean) -> Unit)? = null) {
        // Runs on the UI handler after 100 ms; the callback receives whether a dialog is showing.
        WAppRuntime.getUiHandler().postDelayed( {
            val shown = showTimezoneHintDialog()
            result?.invoke(shown)
        }, 100L)
    }

    private fun showTimezoneHintDialog(): Boolean {
        try {
            // An already visible dialog counts as shown, so the caller advances lastTimezoneId
            // without stacking a second dialog.
            if (dialog?.get()?.isVisible == true) {
                return true
            }
            // The cast yields null for a collected reference or for an activity that is not a
            // FragmentActivity, and the method then returns false.
            val activity = (this.currentResumeActivity?.get()) as? FragmentActivity
            if (activity != null) {
                val dialog = CommonDialogFragment.Builder()
                    .setTitle(WResourcesUtil.getString(R.string.userinfo_timezone_change_dialog_title))
                    .setTitleMaxLines(3)
                    .setContent(WResourcesUtil.getString(R.string.userinfo_timezone_change_dialog_desc))
                    .setPositiveButton(
                        WResourcesUtil.getString(R.string.userinfo_timezone_change_dialog_restart), -1
                    ) { _, _ ->
                        val context = WAppRuntime.getApplication()
                        // The restart button rebuilds the app process, while the later button just
                        // dismisses the dialog.
                        rebirthApp(context)
                    }
                    .setNegativeButton(
                        WResourcesUtil.getString(R.string.userinfo_ttimezone_change_dialog_later), -1,
                        null
                    )
                    .setCancelable(true)
                    .isAutoDismiss(true)
                    .create()
                this.dialog = WeakReference(dialog)
                dialog.show(activity.supportFragmentManager, "timezone change dialog")
                return true
            }
        } catch (e: Exception) {
            // Any failure while building or showing the dialog is logged and reported to the
            // caller as not shown.
            e.printStackTrace()
            WLog.logError(TAG, "showTimezoneHintDialog exception:${e.message}")
        }
        return false
    }

    private fun rebirthApp(context: Context) {
        // Finishes the activities, relaunches the launch component in a cleared task, then ends
        // the process so the new process starts with fresh state.
        SwipeManager.inst().finishAllActivities()

        val packageManager = context.packageManager
        val intent = packageManager.getLaunchIntentForPackage(context.packageName)
        // Used when the package manager has no launch intent for this package.
        val cn = intent?.component ?: ComponentName(context,
            "com.norvavio.woa.module.launcher.ui.LauncherActivity")
        context.startActivity(Intent.makeRestartActivityTask(cn))
        Runtime.getRuntime().exit(0)
    }

    /**
     * 上报时区
     */
    private fun reportDeviceTimezone() {
        // Deferred until configuration is ready, and the zone is read when the runnable runs
        // rather than when it is queued.
        WpsServiceEntry.runOnConfigReady(Runnable {
            try {
                val deviceZoneId = TimezoneUtil.getDeviceZoneId()
                UserInfoRequestService.INSTANCE.reportDeviceTimezone(
                    ReportTimezoneParams(deviceZoneId)
                ).subscribe(object : WResult.Callback<CommonResult> {
                    override fun onSuccess(result: CommonResult) {
                        WLog.log(TAG, "report device timezone success ," + deviceZoneId)
                        // Only a successful report updates the cache; after a failure the cache
                        // keeps the old value, so the next register() call reports again.
                        cacheReportZoneId(deviceZoneId)
                    }

                    override fun onFailure(error: WCommonError) {
                        WLog.log(TAG, "report device timezone error=$error")
                    }
                })
            } catch (e: Exception) {
                e.printStackTrace()
                WLog.log(TAG, "report device timezone exception=" + e.message)
            }
        })
    }

}
