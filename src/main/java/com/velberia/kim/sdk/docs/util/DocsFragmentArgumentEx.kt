/*
 * Each extension returns a lazy delegate from a key, a default value and a lambda that reads the
 * bundle: the fragment's arguments, or the intent extras of its activity or of the given activity.
 */
package com.velberia.kim.sdk.docs.util

import android.app.Activity
import androidx.fragment.app.Fragment

fun <T : Any> Fragment?.argument(key: String, defaultValue: T): Lazy<T> =
    BundleLazy(key, defaultValue) { this?.arguments }

fun <T : Any> Fragment?.activityArgument(key: String, defaultValue: T): Lazy<T> =
    BundleLazy(key, defaultValue) { this?.activity?.intent?.extras }

fun <T : Any> Activity.argument(key: String, defaultValue: T): Lazy<T> =
    BundleLazy(key, defaultValue) { intent?.extras }
