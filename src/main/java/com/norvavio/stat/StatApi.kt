/*
 * Contract that each statistics backend implements; StatManager loads every implementation through
 * ServiceLoader and forwards init, account and app-parameter updates, collection start/stop,
 * activity pause/resume and events to each one in turn.
 */
package com.norvavio.stat

import android.app.Application

/**
 * 业务方可通过 ServiceLoader 的方式自行扩展
 */
interface StatApi {

    fun init(
        app: Application,
        key: String,
        channel: String,
        accountId: String?,
        statAppParams: Map<String?, String?>?
    )

    fun updateAccountId(id: String?)

    fun updateAppParams(statAppParams: Map<String?, String?>?)

    fun updateAppParam(key: String?, value: String?)

    fun startCollection()

    fun stopCollection()

    fun onActivityPause(activityName: String)

    fun onActivityResume(activityName: String)

    fun event(eventName: String, params: Map<String, Any?>?)

    fun event(eventName: String, key: String, value: String?)
}
