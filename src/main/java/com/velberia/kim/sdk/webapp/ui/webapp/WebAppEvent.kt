/*
 * Builds and reads the broadcast that announces a scope authorization change for a web app.
 * updateScope packs the event name, app id, scope and auth flag as extras under
 * ACTION_WEBAPP_EVENT, and the getters read them back out of a received Intent.
 */
package com.velberia.kim.sdk.webapp.ui.webapp

import android.content.Context
import android.content.Intent

/**
 * 自定义事件
 */

object WebAppEvent {

    private const val KEY_EVENT = "Event"
    private const val KEY_APP_ID = "AppID"
    private const val KEY_SCOPE = "Scope"
    private const val KEY_AUTH_STATUS = "AuthStatus"

    /**
     * scope更新事件
     */
    const val EVENT_UPDATE_SCOPE = "UpdateScope"

    const val ACTION_WEBAPP_EVENT = "WebAppEvent"

    fun updateScope(context: Context, appId: String, scope: String, isAuth: Boolean) {
        val intent = Intent().apply {
            action = ACTION_WEBAPP_EVENT
            putExtra(KEY_EVENT, EVENT_UPDATE_SCOPE)
            putExtra(KEY_APP_ID, appId)
            putExtra(KEY_SCOPE, scope)
            putExtra(KEY_AUTH_STATUS,isAuth)
        }
        context.sendBroadcast(intent)
    }

    /**
     * Each getter returns null, or false for isAuth, when the intent is null or lacks the extra.
     */
    fun getEvent(intent: Intent?): String? = intent?.getStringExtra(KEY_EVENT)

    fun getAppID(intent: Intent?): String? = intent?.getStringExtra(KEY_APP_ID)

    fun getScope(intent: Intent?): String? = intent?.getStringExtra(KEY_SCOPE)

    fun isAuth(intent: Intent?): Boolean = intent?.getBooleanExtra(KEY_AUTH_STATUS,false) ?: false
}
