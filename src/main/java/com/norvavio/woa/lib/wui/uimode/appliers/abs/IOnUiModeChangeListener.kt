/*
 * Callback that receives a view whose UI mode has changed.
 */
package com.norvavio.woa.lib.wui.uimode.appliers.abs

import android.view.View

interface IOnUiModeChangeListener {
    fun onUiModeChange(view: View)
}
