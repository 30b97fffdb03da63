package com.norvavio.woa.sdk.upgrade.api.config

import android.app.PendingIntent
import android.content.Context

/**
 * 通知
 */
interface INotificationProvider {
    /**
     * 展示通知
     */
    fun showNotification(context: Context, notificationId: Int, title: String, content: String,
                         pendingIntent: PendingIntent)
    /**
     * 展示进度通知
     */
    fun showProgressNotification(context: Context, notificationId: Int, rate: Int, max: Int,
                                 pendingIntent: PendingIntent)
    /**
     * 隐藏通知
     */
    fun cancelNotification(context: Context, notificationId: Int)
}
