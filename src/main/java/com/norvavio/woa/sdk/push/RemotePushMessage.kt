/*
 * Base for parcelable push payloads that expose an integer type code.
 */
package com.norvavio.woa.sdk.push

import android.os.Parcelable

abstract class RemotePushMessage : Parcelable {

    abstract val type: Int

    companion object {
        const val REMOTE_MEETING_MESSAGE = 3
        const val REMOTE_EXTERNAL_MEETING_MESSAGE = 9
    }
}
