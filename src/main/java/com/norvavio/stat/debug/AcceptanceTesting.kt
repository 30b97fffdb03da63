/*
 * Sends statistics events as broadcast intents, but only while enableTest is set; each public
 * overload builds a KStatEvent and passes it to the private overload, which does the sending.
 */
package com.norvavio.stat.debug

import android.content.Context
import android.content.Intent
import cn.norvavio.moffice.common.statistics.KStatEvent

import kotlin.jvm.JvmStatic

object AcceptanceTesting {

    private const val ACTION_KINGSOFT_DW_STAT =
        "cn.norvavio.moffice.kingsoft.dw.KStatProvider"

    private const val KEY_EVENT_NAME = "event_name"
    private const val KEY_EVENT_PARAMS = "event_params"

    /**
     * False by default, so every public call returns before any event is built.
     */
    @JvmStatic
    var enableTest = false

    @JvmStatic
    private fun throwWokInDebug(context: Context?, event: KStatEvent) {
        if(context == null) return
        val i = Intent(ACTION_KINGSOFT_DW_STAT).apply {
            putExtra(KEY_EVENT_NAME, event.name)
            if(event.params != null){
                // This extra is set only when the event has params, and it holds the string form
                // of AcceptanceOrder.orderMap's result.
                putExtra(KEY_EVENT_PARAMS, AcceptanceOrder.orderMap(event).toString())
            }
        }
        context.sendBroadcast(i);

    }

    @JvmStatic
    fun throwWokInDebug(context: Context?, eventName: String, params: Map<String, String>?) {
        if(!enableTest) return
        // Unlike the key/value overload, a null params map drops the event entirely.
        if(context == null || params == null) return
        throwWokInDebug(context, KStatEvent(eventName, HashMap(params)))
    }


    @JvmStatic
    fun throwWokInDebug(context: Context?, eventName: String, key:String, value:String?) {
        if(!enableTest) return
        if(context == null) return
        val event = KStatEvent.newBuilder()
            .setName(eventName)
            .setParams(key, value)
            .build()
        throwWokInDebug(context, event)
    }
}
