/*
 * Contract for watching views for exposure: register, unregister, and run a visibility check.
 */
package com.velberia.kim.sdk.urgentmessage.msg.expose

import android.view.View

interface IViewExposeManager {

    fun observeView(view: View, data: Any?, position: Int)

    fun unObserveView(view: View)

    fun checkExpose()
}
