/*
 * Returns a new, empty stack of weak activity references on each call, so activities held in it
 * can still be garbage collected.
 */
package com.norvavio.woa.lib.wui.font

import android.app.Activity
import java.lang.ref.WeakReference
import java.util.Stack

internal object ActivityWeakStackInitializer : () -> Stack<WeakReference<Activity>> {
    override fun invoke(): Stack<WeakReference<Activity>> {
        return Stack()
    }
}
