/*
 * Posts, clears and badges system notifications, and hands in-app notifications to
 * KRemoteInnerAppNotifier. initNotification first checks that a KIMCfgNotification is registered
 * or can be instantiated, then creates channels on Android O and later and clears any existing
 * notifications. showNotification turns emoji names in the content into their converted names and
 * builds a message notification from the config's builder. It then sets the badge count, posts the
 * notification under the given id and tells any registered show listener.
 */
package com.velberia.kim.kit.notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.os.Build
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import app.badge.NotificationBadge
import com.velberia.kim.core.badger.ShortcutBadger
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.extension.config.KIMCfgNotification
import com.velberia.kim.kit.notification.innerapp.notifier.KNotification
import com.velberia.kim.kit.notification.innerapp.notifier.KRemoteInnerAppNotifier
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.sticker.manager.EmojiManager
import com.norvavio.woa.sdk.sticker.ui.emoji.SpannableMaker

object KNotificationManager {

    const val TAG = "KNotificationManager"

    @JvmStatic
    fun cleanAllNotification(context: Context) {
        try {
            // Below Android O every notification is cancelled at once; from O on, each active
            // notification is cancelled by its id through cleanNotification.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                NotificationManagerCompat.from(context).cancelAll()
            } else {
                val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                val notifications = manager.activeNotifications
                notifications?.forEach {
                    cleanNotification(context, it.id)
                }
            }
        } catch (th: Throwable) {
            // Any failure, including the system service cast, is logged and swallowed, so callers
            // never see an exception.
            WLog.log(TAG, "cleanAllNotification error:${Log.getStackTraceString(th)}")
        }
    }

    @JvmStatic
    fun cleanNotification(context: Context, notificationId:Int) {
        NotificationManagerCompat.from(context).cancel(notificationId)
    }

    // Replaces emoji names in the text with their converted (localized) names
    private fun handleMultiLanguageEmojiText(sequence: CharSequence?): CharSequence? {
        return sequence?.run {
            if (TextUtils.isEmpty(this)) {
                return this
            }
            val builder = SpannableStringBuilder(sequence)
            val matcher = SpannableMaker.EMOTION_PATTERN.matcher(sequence)
            // Each replacement changes the builder's length, but the matcher still reports
            // positions in the unchanged sequence; diff holds the total shift. For example, a
            // 5-character name replaced by 8 characters makes diff 3, so a later match at 10..15
            // is replaced at 13..18 in the builder.
            var diff = 0
            while (matcher.find()) {
                val source = matcher.group()
                val convert = EmojiManager.getConvertedNameByName(source)
                // A null or empty converted name leaves the match as it is and does not change
                // diff.
                convert?.takeIf { it.isNotEmpty() }?.let {
                    builder.replace(
                            matcher.start() + diff,
                            matcher.end() + diff,
                            it
                    )
                    diff += (it.length - source.length)
                }
            }
            return builder
        }
    }

    @JvmStatic
    fun showInnerAppNotification(kNotification: KNotification) {
        KRemoteInnerAppNotifier.publish(kNotification)
    }

    @JvmStatic
    fun cancelAllInnerAppNotification(showAnimation:Boolean) {
        KRemoteInnerAppNotifier.clear()
    }


    @JvmStatic
    @Throws(IllegalAccessException::class, InstantiationException::class)
    fun showNotification(
        context: Context,
        notificationId: Int,
        title: String?,
        content: String?,
        pendingIntent: PendingIntent?,
        notificationCount: Int
    ) {
        val notificationContent: CharSequence? = handleMultiLanguageEmojiText(content)
        KIM.getService()
        // Use the registered notification config, or create one if none is registered
        val config = KIM.kFun.configMaps[KIMCfgNotification::class.java] as? KIMCfgNotification
        // With no registered config, one is created by reflection, which may throw the declared
        // exceptions; if the class is abstract the method returns without posting anything.
        val notificationConfig =
            config ?: (if (!KIMCfgNotification::class.isAbstract) KIMCfgNotification::class.java.newInstance() else null)
                ?: return
        val builder = notificationConfig.createNotificationBuilder()
            .setContentTitle(title)
            .setContentText(notificationContent)
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)
            .setCategory(NotificationCompat.CATEGORY_MESSAGE)
        val notification = builder.build()
        // The badge count is attached to the notification before it is posted.
        NotificationBadge.setBadgeCount(notification, notificationCount)
        val notificationManager = NotificationManagerCompat.from(context)
        notificationManager.notify(notificationId, notification)
        // The listener runs only after notify, with the same notification object and count.
        KIM.getControl().onShowNotificationListener?.run {
            onShowNotification(notification, notificationCount)
        }
    }

    private fun setNotificationCount(
        notification: Notification,
        notificationCount: Int
    ) {
        // Zero or negative counts leave the notification without a badge.
        if (notificationCount <= 0) return
        ShortcutBadger.applyNotification(notification, notificationCount)
    }

    @Throws(IllegalAccessException::class, InstantiationException::class)
    fun initNotification(context: Context, channels: List<NotificationChannel>?) {
        KIM.getService()
        val config = KIM.kFun.configMaps[KIMCfgNotification::class.java] as? KIMCfgNotification
        // The resolved config is not kept; this only decides whether channel setup and clearing
        // run, returning early when no config can be had.
        config ?: (if (!KIMCfgNotification::class.isAbstract) KIMCfgNotification::class.java.newInstance() else null)
            ?: return
        initNotificationChannel(context, channels)
        cleanAllNotification(context)
    }

    private fun initNotificationChannel(
        context: Context,
        channels: List<NotificationChannel>?
    ) {
        // Channels exist only from Android O on, so earlier versions skip this, and a null list
        // creates nothing.
        if (!supportNotificationChannel()) {
            return
        }
        channels?.apply {
            val notificationManager = NotificationManagerCompat.from(context)
            for (channel in this) {
                notificationManager.createNotificationChannel(channel)
            }
        }
    }

    private fun supportNotificationChannel(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
    }
}
