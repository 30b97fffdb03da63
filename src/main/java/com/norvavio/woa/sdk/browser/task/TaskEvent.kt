/*
 * Sends and reads the broadcasts that ask tasks to finish or change debug mode. Every event is an
 * Intent with action ACTION_TASK_EVENT whose Event extra names the kind, with a Tag or IsDebugMode
 * extra added when needed. getEvent and getTag read these back on the receiving side and return
 * null for a null intent or a missing extra.
 */
package com.norvavio.woa.sdk.browser.task

import android.content.Context
import android.content.Intent

/**
 * @Description: 用于发送任务的事件
 */
object TaskEvent {


    const val ACTION_TASK_EVENT = "TaskEvent"

    private const val KEY_EVENT = "Event"
    private const val KEY_TAG = "Tag"
    /**
     * Public, unlike the other keys, because no getter here reads the debug flag, so receivers use
     * the key directly.
     */
    const val KEY_IS_DEBUG_MODE = "IsDebugMode"

    const val EVENT_FINISH_TAG = "FinishTag"
    const val EVENT_FINISH_PROCESS = "FinishProcess"
    const val EVENT_SET_DEBUG_MODE = "SetDebugMode"

    /***
     * 用于结束指定tag的任务
     */
    fun finishByTag(context: Context, tag: String) {
        // The intent names no component or package, so it goes to registered receivers whose
        // filter matches ACTION_TASK_EVENT.
        val intent = Intent()
        intent.action = ACTION_TASK_EVENT
        intent.putExtra(KEY_EVENT, EVENT_FINISH_TAG)
        intent.putExtra(KEY_TAG, tag)
        context.sendBroadcast(intent)
    }

    /**
     * 用于结束所有的Task
     */
    fun finishProcess(context: Context) {
        val intent = Intent()
        intent.action = ACTION_TASK_EVENT
        intent.putExtra(KEY_EVENT, EVENT_FINISH_PROCESS)
        context.sendBroadcast(intent)
    }

    /**
     * 用于设置是否debugMode
     */
    fun setDebugMode(context: Context, isDebugMode: Boolean) {
        val intent = Intent()
        intent.action = ACTION_TASK_EVENT
        intent.putExtra(KEY_EVENT, EVENT_SET_DEBUG_MODE)
        intent.putExtra(KEY_IS_DEBUG_MODE, isDebugMode)
        context.sendBroadcast(intent)
    }

    fun getEvent(intent: Intent?): String? {
        return intent?.getStringExtra(KEY_EVENT)
    }

    fun getTag(intent: Intent?): String? {
        return intent?.getStringExtra(KEY_TAG)
    }

}
