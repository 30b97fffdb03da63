/*
 * Abstract Meat factory that places an emoji panel into a given ViewGroup for a chat, optionally
 * with an assumerId as well. It registers listeners that receive the selected emotions and is told
 * whenever the input text changes.
 */
package com.velberia.kim.kit.extension.msg.emoji

import android.view.ViewGroup

import com.norvavio.woa.lib.meatframe.Meat

/**
 * 输入框表情
 */
abstract class KIMExpEmojiPanelViewFactory : Meat {
    /**
     *  chatId 单聊多聊id
     */
    abstract fun addEmojiPanelView(viewGroup: ViewGroup, chatId: String)

    abstract fun addEmojiPanelView(viewGroup: ViewGroup, assumerId: String, chatId: String)

    /**
     * 返回表情
     */
    abstract fun addEmojiSelectedListener(listener: IEmotionListener)

    /**
     * 输入框文字内容变化
     */
    abstract fun onTextChanged(text: String)
}
