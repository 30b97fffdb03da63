/*
 * Receives each exposed view with the data and position it was registered with.
 */
package com.velberia.kim.sdk.urgentmessage.msg.expose

import android.view.View

interface OnViewExposedListener {

    fun onViewExposed(view: View, data: Any?, position: Int)
}
