/*
 * Base ViewModel for the input panel: subclasses override onEvent and post State values into
 * _state, which views observe through the read-only state.
 */
package com.velberia.kim.message.ext.p.input.viewmodel

import android.text.SpannableString
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.velberia.kim.kit.extension.input.KIMExpInputPanelExtension
import com.velberia.kim.kit.extension.model.KIMChatMeta
import com.velberia.kim.message.ext.p.input.extension.privilege.PrivilegeModeHelper

/**
 * KInputPanel ViewModel
 */
open class KInputPanelViewModel : ViewModel() {
    protected val _state = MutableLiveData<State>()

    val state: LiveData<State> = _state

    /**
     * Does nothing by default, so LoadExtData has an effect only in a subclass that overrides
     * this.
     */
    open fun onEvent(event: Event) {
    }

    /**
     * Open so subclasses can add states; the binding acts only on these two and ignores any
     * others.
     */
    open class State {
        data class InputEnableData(val isEnableInput: Boolean, val hintText: SpannableString, val hintClicker: PrivilegeModeHelper.ApplyClick?) : State()

        data class ExtData(val extList: List<KIMExpInputPanelExtension>, val chatMeta: KIMChatMeta) : State()
    }

    open class Event {
        object LoadExtData : Event()
    }
}
