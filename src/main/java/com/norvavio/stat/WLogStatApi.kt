package com.norvavio.stat

import android.app.Application
import com.norvavio.woa.lib.wlog.WLog

/**
 * The [StatApi] that [StatManager] finds through ServiceLoader (META-INF/services). It stands in
 * for the analytics host SDK: nothing is uploaded; while collection is on, each event is written
 * to the log together with the account, channel and app parameters it would be reported with.
 */
class WLogStatApi : StatApi {

    private var mKey: String? = null
    private var mChannel: String? = null
    private var mAccountId: String? = null
    private val mAppParams = LinkedHashMap<String?, String?>()
    private var mCollecting = false

    override fun init(
        app: Application,
        key: String,
        channel: String,
        accountId: String?,
        statAppParams: Map<String?, String?>?
    ) {
        mKey = key
        mChannel = channel
        mAccountId = accountId
        statAppParams?.let { mAppParams.putAll(it) }
        mCollecting = true
    }

    override fun updateAccountId(id: String?) {
        mAccountId = id
    }

    override fun updateAppParams(statAppParams: Map<String?, String?>?) {
        mAppParams.clear()
        statAppParams?.let { mAppParams.putAll(it) }
    }

    override fun updateAppParam(key: String?, value: String?) {
        mAppParams[key] = value
    }

    override fun startCollection() {
        mCollecting = true
    }

    override fun stopCollection() {
        mCollecting = false
    }

    override fun onActivityPause(activityName: String) {
        record("page_pause", mapOf("page" to activityName))
    }

    override fun onActivityResume(activityName: String) {
        record("page_resume", mapOf("page" to activityName))
    }

    override fun event(eventName: String, params: Map<String, Any?>?) {
        record(eventName, params ?: emptyMap())
    }

    override fun event(eventName: String, key: String, value: String?) {
        record(eventName, mapOf(key to value))
    }

    private fun record(eventName: String, params: Map<String, Any?>) {
        if (mKey == null || !mCollecting) {
            return
        }
        WLog.debugLog(
            TAG,
            "event=$eventName params=$params account=$mAccountId channel=$mChannel app=$mAppParams"
        )
    }

    companion object {
        private const val TAG = "stat"
    }
}
