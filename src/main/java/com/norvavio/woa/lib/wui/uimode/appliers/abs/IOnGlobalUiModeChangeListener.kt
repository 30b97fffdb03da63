package com.norvavio.woa.lib.wui.uimode.appliers.abs

/**
 * Told once per UI mode change, without a view; see UiModeHelper.registerGlobalUiModeChangeListener.
 */
interface IOnGlobalUiModeChangeListener {
    fun onUiModeChange()
}
