/*
 * Abstract notification config in which the host supplies the notification channels, a
 * NotificationCompat.Builder and, for each KIMCoreMessage, a target Intent that may be null.
 */
package com.velberia.kim.kit.extension.config

import android.app.NotificationChannel
import android.content.Intent
import androidx.core.app.NotificationCompat
import com.velberia.kim.core.api.KIMCoreMessage
import com.norvavio.woa.lib.meatframe.KIMFunConfig

abstract class KIMCfgNotification : KIMFunConfig() {
    abstract fun getNotificationChannels(): List<NotificationChannel>

    /**
     * 创建pushMessage.builder
     * 外部可动态配置
     */
    abstract fun createNotificationBuilder(): NotificationCompat.Builder

    /**
     * 跳app内指定页面 或者外部app对应pageURI
     */
    abstract fun getIntent(message: KIMCoreMessage): Intent?
}
