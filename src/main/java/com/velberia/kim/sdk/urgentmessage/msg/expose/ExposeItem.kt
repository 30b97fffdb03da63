/*
 * Holds one observed view weakly, with its caller data, its list position, and the uptime when it
 * last became visible; zero means it is not currently visible.
 */
package com.velberia.kim.sdk.urgentmessage.msg.expose

import android.view.View
import java.lang.ref.WeakReference

class ExposeItem(
    val viewReference: WeakReference<View>,
    val data: Any? = null,
    val position: Int = 0,
    var startTime: Long = 0
) {

    constructor(view: View) : this(WeakReference(view))

    constructor(view: View, data: Any?, position: Int) : this(WeakReference(view), data, position)
}
