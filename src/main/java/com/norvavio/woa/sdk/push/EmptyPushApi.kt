/*
 * No-op PushApi whose init reports success and whose pause, resume and clear calls do nothing;
 * PushManager starts with it as mPushApi.
 */
package com.norvavio.woa.sdk.push

import android.content.Context
import com.norvavio.woa.sdk.push.api.PushApi

class EmptyPushApi: PushApi(){
    override fun init(context: Context): Boolean {
        return true
    }

    override fun pausePush(context: Context) {
    }

    override fun resumePush(context: Context) {
    }

    override fun cleanNotifications(context: Context) {
    }
}
