/*
 * Declares the per-vendor push contract: initializing, pausing and resuming delivery, and clearing
 * notifications.
 */
package com.norvavio.woa.sdk.push.api

import android.content.Context

abstract class PushApi {
    abstract fun init(context: Context): Boolean
    open fun lastInit(): Boolean = false
    abstract fun pausePush(context: Context)
    abstract fun resumePush(context: Context)
    abstract fun cleanNotifications(context: Context)
}
