package com.norvavio.woa.lib.utils.permission.launcher

import android.app.Activity
import android.content.Context
import androidx.activity.result.ActivityResultCaller
import androidx.fragment.app.Fragment

/**
 * An Activity is already a Context. A Fragment must be attached, or requireContext throws
 * IllegalStateException. Any other caller type throws IllegalArgumentException.
 */
val ActivityResultCaller.context: Context
    get() = when (this) {
        is Activity -> this
        is Fragment -> this.requireContext()
        else -> throw IllegalArgumentException("The constructor's ActivityResultCaller argument must be Activity or Fragment.")
    }

/**
 * The same Context as [context], as a function for callers that ask for it by call.
 */
@JvmName("requireCallerContext")
fun ActivityResultCaller.getContext(): Context = context
