/*
 * Implements the four upgrade provider interfaces in one class, mostly as one-line delegations to
 * runtime, login and notification helpers. Null runtime values become empty strings, and every
 * enable flag returns true. Progress notifications are built here from KIMCfgNotification, while
 * plain and cancel calls go to KNotificationManager. The upgrade dialog is queued by priority when
 * the activity supports scheduling and shown at once otherwise.
 */
package com.velberia.kim.sdk.woasdk

import android.app.PendingIntent
import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.NotificationManagerCompat
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.extension.config.KIMCfgNotification
import com.velberia.kim.kit.notification.KNotificationManager
import com.norvavio.koa.dialog.schedule.abs.IDialogScheduleAbility
import com.norvavio.koa.ui.view.swipeback.SwipeManager
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WDeviceUtil
import com.norvavio.woa.sdk.login.LoginDataProvider
import com.norvavio.woa.sdk.upgrade.api.config.IInteractionProvider
import com.norvavio.woa.sdk.upgrade.api.config.IModuleInfoProvider
import com.norvavio.woa.sdk.upgrade.api.config.INetAuthInfoProvider
import com.norvavio.woa.sdk.upgrade.api.config.INotificationProvider
import com.norvavio.woa.sdk.upgrade.task.entity.Version
import com.norvavio.woa.sdk.upgrade.ui.UpgradeDialog
import java.io.File
import okhttp3.Interceptor

/**
 * What the sdk hands the upgrade module (SdkUpgradeInit.Config): the app's logo and channel, the login cookie,
 * notifications through the kit's notification config, and the upgrade dialog in the activity's dialog queue.
 */
class WoaSdkUpgradeProvider : IModuleInfoProvider, INotificationProvider, INetAuthInfoProvider, IInteractionProvider {

    /**
     * The application's launcher icon resource from its manifest, or 0 if none is set.
     */
    override fun logoResId(): Int = WAppRuntime.getApplication().applicationInfo.icon

    override fun channelCode(): String = WAppRuntime.getAppChannel() ?: ""

    /**
     * These four flags are fixed: upgrades, dialogs, forced dialogs and auto install are always
     * allowed.
     */
    override fun isUpgradeEnabled(): Boolean = true

    override fun canShowForceDialog(): Boolean = true

    override fun canShowDialog(): Boolean = true

    override fun canAutoInstall(): Boolean = true

    override fun showNotification(context: Context, notificationId: Int, title: String, content: String, pendingIntent: PendingIntent) {
        KNotificationManager.showNotification(context, notificationId, title, content, pendingIntent, 0)
    }

    override fun showProgressNotification(context: Context, notificationId: Int, rate: Int, max: Int, pendingIntent: PendingIntent) {
        // Without a notification config entry nothing is shown and no error is raised.
        val config = KIM.kFun.configMaps[KIMCfgNotification::class.java] as? KIMCfgNotification ?: return
        // The title is the rate with a percent sign. For example, rate 40 of max 100 gives "40%"
        // and a bar at 40; setOnlyAlertOnce keeps repeated updates from alerting again.
        val notification = config.createNotificationBuilder().setContentTitle("$rate%").setProgress(max, rate, false)
            .setContentIntent(pendingIntent).setOnlyAlertOnce(true).build()
        NotificationManagerCompat.from(context).notify(notificationId, notification)
    }

    override fun cancelNotification(context: Context, notificationId: Int) {
        KNotificationManager.cleanNotification(context, notificationId)
    }

    override fun cookies(): String = LoginDataProvider.getCookies()

    override fun clientId(): String = WDeviceUtil.getDeviceId() ?: ""

    override fun additionalInterceptors(): List<Interceptor> = emptyList()

    override fun exitApp() {
        // Exiting finishes the activities SwipeManager holds; nothing else is stopped here.
        SwipeManager.inst().finishAllActivities()
    }

    override fun scheduleUpgradeDialog(activity: AppCompatActivity, version: Version, apkFile: File, dialogPriority: Int, actions: UpgradeDialog.Actions) {
        val dialog = UpgradeDialog(activity, version, apkFile, actions)
        val scheduler = activity as? IDialogScheduleAbility
        // Queued in the activity's priority queue under the tag "upgradeDialog" with the current
        // time; the second argument is false for a forced update.
        if (scheduler != null) {
            scheduler.schedulePriorityDialog(dialog, !version.forceUpdate, "upgradeDialog", dialogPriority, System.currentTimeMillis())
        } else {
            dialog.show()
        }
    }
}
