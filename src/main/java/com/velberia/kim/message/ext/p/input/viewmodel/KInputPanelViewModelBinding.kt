/*
 * Connects an input panel to the ViewModel: panel callbacks become events, and observed states are
 * pushed back into the panel.
 */
package com.velberia.kim.message.ext.p.input.viewmodel

import androidx.lifecycle.LifecycleOwner
import com.velberia.kim.kit.common.internal.LiveEventObserver
import com.velberia.kim.message.ext.p.input.KInputPanel

fun KInputPanelViewModel.bindView(lifecycleOwner: LifecycleOwner, kInputPanel: KInputPanel) {
    // Replaces any listener already set on the panel; only the extension-input callback does
    // anything.
    kInputPanel.onInputFunctionListener = (object : KInputPanel.OnInputFunctionListener {
        override fun onExtInput() {
            // Requests extensions only when the panel has none (null or empty), so reopening the
            // extension area does not reload them.
            if (kInputPanel.getExtData().isNullOrEmpty()) {
                onEvent(KInputPanelViewModel.Event.LoadExtData)
            }
        }

        override fun onAudioInput() {

        }

        override fun onKeyBoardInput() {

        }

        override fun onEmotionInput() {

        }

        override fun onCustomInput() {

        }
    })
    LiveEventObserver.bind(state, lifecycleOwner) {
        // ExtData fills the extension area and InputEnableData toggles input with its hint; other
        // states are ignored.
        if (it is KInputPanelViewModel.State.ExtData) {
            kInputPanel.setExtData(it.extList, it.chatMeta)
        } else if (it is KInputPanelViewModel.State.InputEnableData) {
            kInputPanel.setInputEnable(it.isEnableInput, it.hintText, it.hintClicker)
        }
    }
}
