/*
 * Reports whether the activity found from a view is still alive, meaning it is neither finishing
 * nor destroyed; a null view or a view with no activity yields false.
 */
package com.norvavio.woa.lib.wui.dialog

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.norvavio.woa.lib.wui.ext.findActivity

fun View?.isActivityRunning(): Boolean {
    val activity: FragmentActivity? = this?.findActivity()
    return activity != null && !activity.isFinishing && !activity.isDestroyed
}
