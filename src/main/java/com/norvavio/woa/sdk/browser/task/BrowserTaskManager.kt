/*
 * Forwards task-finishing requests to TaskEvent broadcasts and drops tag requests whose tag is
 * null or empty.
 */
package com.norvavio.woa.sdk.browser.task

import android.content.Context

object BrowserTaskManager {

    /***
     * 按tag结束对应任务
     */
    fun finishByTag(context: Context, tag: String?) {
        if (tag.isNullOrEmpty()) return
        TaskEvent.finishByTag(context, tag)
    }

    fun finishProcess(context: Context) {
        TaskEvent.finishProcess(context)
    }

}
