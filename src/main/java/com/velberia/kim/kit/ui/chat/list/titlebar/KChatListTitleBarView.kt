/*
 * Extends the common title bar with a subtitle driven by the connection state. setConnectState
 * shows a connecting or disconnected text and hides the subtitle for any other state.
 */
package com.velberia.kim.kit.ui.chat.list.titlebar

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.velberia.kim.core.Constant
import com.velberia.kim.kit.R
import com.velberia.kim.widgets.titlebar.KCommonTitleBarView

/**
 * Title bar of the chat list: the common title bar plus the connection state, shown as the
 * subtitle while the connection is not up.
 */
class KChatListTitleBarView : KCommonTitleBarView {

    private var showUnreadCount = false

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    fun setShowUnreadCount(show: Boolean) {
        showUnreadCount = show
    }

    fun setConnectState(@Constant.CONNECT_STATUS state: Int) {
        // The value 0 stands for every state other than the two listed, and it hides the subtitle
        // instead of setting text.
        val textRes = when (state) {
            Constant.CONNECT_STATUS.CONNECTING -> R.string.kim_ui_chat_list_connecting
            Constant.CONNECT_STATUS.DIS_CONNECT -> R.string.kim_ui_chat_list_disconnected
            else -> 0
        }
        if (textRes == 0) {
            setSubTitleVisibility(View.GONE)
        } else {
            setSubTitleText(textRes)
            setSubTitleVisibility(View.VISIBLE)
        }
    }
}
