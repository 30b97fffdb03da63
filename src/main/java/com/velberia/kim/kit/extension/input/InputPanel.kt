package com.velberia.kim.kit.extension.input

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView

/**
 * Manage the input panel
 */
interface InputPanel {

    /**
     * add custom view.
     *
     * @param view the view to be added.
     */
    fun addCustomInputView(view: View)


    /**
     * removed added custom view.
     */
    fun removeCustomInputView()


    /**
     * set input helper text.
     */
    fun enableHint(enable: Boolean, hint: Int?)

    /**
     * Get input edit text.
     */
    val editText: EditText

    /**
     * 是否支持语音.
     */
    fun enableVoice(enable: Boolean)

    /**
     * 是否支持多媒体
     */
    fun enableAddBtn(enable: Boolean)

    /**
     * 是否支持表情
     */
    fun enableEmoji(enable: Boolean)

    /**
     * 是否启用输入框
     */
    fun enablePanel(enable: Boolean)

    /**
     * Lets callers query whether input is on, alongside the enable* switches.
     */
    fun isInputEnabled(): Boolean

    /**
     * 是否支持切换输入框
     */
    fun enableSwitchInputMode(enable: Boolean)

    fun enableDivider(enable: Boolean)

    fun supportInputModel(): Boolean

    fun enterMultiSelectMode()

    fun exitMultiSelectMode()

    /**
     * spanCount is passed through as is; this interface sets no range on it.
     */
    fun resetGridSpan(spanCount: Int)

    /**
     * type is a plain Int without the PanelInputType annotation, so lint does not check its
     * values.
     */
    fun setInputPanelType(type: Int)

    /**
     * Read-only, so callers can use the view but cannot replace it. Null when the panel has none.
     */
    val quickActionsView: RecyclerView?

}
