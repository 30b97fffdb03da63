/*
 * Holds at most one MsgOperationMenuPopupWindow for a message menu and routes its clicks to one
 * MsgMenuClickListener. show creates the window lazily, attaches the stored dismiss listener and a
 * new PopupPanelListener, then shows it at the anchor. hide dismisses it and drops the reference,
 * so the next show builds a new window. A dismiss listener set after show reaches a window only on
 * the next show, while the click listener is read at click time.
 */
package com.velberia.kim.message.ext.p.message.menu.manager

import android.view.View
import android.widget.PopupWindow

import com.velberia.kim.kit.extension.model.KIMMessageMenuItem
import com.velberia.kim.message.ext.p.message.menu.msgmenu.EmotionData
import com.velberia.kim.message.ext.p.message.menu.ui.MsgContextMenuPanel
import com.velberia.kim.message.ext.p.message.menu.ui.MsgOperationMenuPopupWindow
import com.norvavio.woa.sdk.sticker.model.EmojiInfo

class MessageMenuPopManager {

    private var _msgOperationMenuPopupWindow: MsgOperationMenuPopupWindow? = null

    private var _clickListener: MsgMenuClickListener? = null

    private var _onDismissListener: PopupWindow.OnDismissListener? = null

    fun show(
        baseMenuItems: List<KIMMessageMenuItem>,
        anchorView: View
    ): Boolean {
        if (_msgOperationMenuPopupWindow == null) {
            _msgOperationMenuPopupWindow = MsgOperationMenuPopupWindow()
        }
        _msgOperationMenuPopupWindow?.setOnDismissListener(_onDismissListener)
        _msgOperationMenuPopupWindow?.setListener(PopupPanelListener())
        // Returns false when there is no window; otherwise it returns what the window's show
        // reports.
        return _msgOperationMenuPopupWindow?.show(
            anchorView,
            baseMenuItems
        ) ?: false
    }

    fun hide() {
        if (_msgOperationMenuPopupWindow != null && _msgOperationMenuPopupWindow!!.isShowing) {
            _msgOperationMenuPopupWindow?.dismiss()
        }
        // The reference is cleared even when nothing was showing, so updateUIMode and isShowing do
        // nothing until the next show.
        this._msgOperationMenuPopupWindow = null
    }


    fun isShowing() = _msgOperationMenuPopupWindow?.isShowing ?: false

    fun updateUIMode(@MsgContextMenuPanel.UIMode mode: Int) {
        _msgOperationMenuPopupWindow?.updateUIMode(mode)
    }

    fun setDismissListener(onDismissListener: PopupWindow.OnDismissListener?) {
        this._onDismissListener = onDismissListener
    }

    fun setMenuListener(clickListener: MsgMenuClickListener?) {
        this._clickListener = clickListener
    }

    private inner class PopupPanelListener : MsgContextMenuPanel.IMsgContextMenuPanelListener {

        override fun onEmojiItemClick(v: View?, position: Int, item: EmojiInfo) {
            // Virtual expand/shrink emojis switch the panel's UI mode instead of closing it
            if (item.emotionId == EmotionData.VIRTUAL_EMOJI_ID_EXPAND) {
                updateUIMode(2)
            } else if (item.emotionId == EmotionData.VIRTUAL_EMOJI_ID_SHRINK) {
                updateUIMode(3)
            } else {
                hide()
            }
            // The listener hears every emoji click, including the virtual expand and shrink ones,
            // after the menu state has already changed.
            _clickListener?.onEmojiItemClick(item)
        }

        override fun onMenuItemClick(v: View, position: Int, item: KIMMessageMenuItem) {
            hide()
            _clickListener?.onMenuItemClick(item)
        }

    }

}
