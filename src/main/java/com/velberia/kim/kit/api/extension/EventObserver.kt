/*
 * Receives input-panel show and hide events, each with the current PanelInputType state.
 */
package com.velberia.kim.kit.api.extension

import com.velberia.kim.kit.extension.input.PanelInputType

public interface EventObserver {
    /// @param inputState 输入状态
    public fun onPanelHide(@PanelInputType inputState: Int)

    public fun onPanelShow(@PanelInputType inputState: Int)
}
