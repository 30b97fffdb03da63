/*
 * Records every StatApi call as one line of text in a shared list, so that tests can compare what
 * reached the back end with an expected list. Each line is a short word for the call followed by
 * the arguments as Kotlin string templates render them, maps in their toString form.
 */
package com.norvavio.stat

import android.app.Application

/**
 * Test back end registered in src/test/resources/META-INF/services, next to the app's own one, so
 * that the tests see what StatManager dispatches.
 */
class RecordingStatApi : StatApi {

    companion object {
        /**
         * Shared by every instance in the process and never cleared here, so each test must clear
         * it before the step it checks.
         */
        val calls = mutableListOf<String>()
    }

    override fun init(app: Application, key: String, channel: String, accountId: String?, statAppParams: Map<String?, String?>?) {
        calls += "init $key $channel $accountId $statAppParams"
    }

    override fun updateAccountId(id: String?) {
        calls += "account $id"
    }

    override fun updateAppParams(statAppParams: Map<String?, String?>?) {
        calls += "params $statAppParams"
    }

    override fun updateAppParam(key: String?, value: String?) {
        calls += "param $key=$value"
    }

    override fun startCollection() {
        calls += "start"
    }

    override fun stopCollection() {
        calls += "stop"
    }

    override fun onActivityPause(activityName: String) {
        calls += "pause $activityName"
    }

    override fun onActivityResume(activityName: String) {
        calls += "resume $activityName"
    }

    override fun event(eventName: String, params: Map<String, Any?>?) {
        calls += "event $eventName $params"
    }

    override fun event(eventName: String, key: String, value: String?) {
        calls += "event $eventName $key=$value"
    }
}
