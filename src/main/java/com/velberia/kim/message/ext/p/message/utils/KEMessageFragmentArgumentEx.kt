/*
 * Property-delegate factories that build a BundleLazy from a fragment's arguments or an activity's
 * intent extras, resolved only on first access.
 */
package com.velberia.kim.message.ext.p.message.utils

import android.app.Activity
import androidx.fragment.app.Fragment

fun <T : Any> Fragment?.argument(key: String, defaultValue: T): Lazy<T> {
    return BundleLazy(key, defaultValue) {
        // A null fragment, or one without arguments, yields the default.
        this?.arguments
    }
}

fun <T : Any> Fragment?.activityArgument(key: String, defaultValue: T): Lazy<T> {
    return BundleLazy(key, defaultValue) {
        // This reads the host activity's intent extras, so it gives the default while the fragment
        // is detached.
        this?.activity?.intent?.extras
    }
}

fun <T : Any> Activity.argument(key: String, defaultValue: T): Lazy<T> {
    return BundleLazy(key, defaultValue) {
        intent?.extras
    }
}
