/*
 * Pluggable chat input panel. setupInputPanel receives the hosting fragment, its lifecycle and
 * view-model owners, the panel and root containers, the view kept above the keyboard, a panel
 * observer and the chat id and type. The other methods attach or detach an @ observer, add or
 * remove a quoted message, and start re-editing a sent message from its id and editable content.
 */
package com.velberia.kim.kit.api.extension

import android.content.Context
import android.text.Editable
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner

import com.velberia.kim.core.api.KIMCoreMessage
import com.norvavio.woa.lib.meatframe.Meat

/**
 * Extends Meat, like the other pluggable extension points in this package.
 */
public interface KIMExpInputPanel : Meat {

    /**
     * 初始化输入面板的时候将一些参数注入以及添加一些监听
     */
    public fun setupInputPanel(
        fragment: Fragment,
        viewLifeOwner: LifecycleOwner,
        viewModelStoreOwner: ViewModelStoreOwner,
        inputPanelContainer: FrameLayout,
        rootInputAwareLayout: ViewGroup,
        keyboardAboveView: View,
        panelObserver: EventObserver,
        chatId: String,
        chatType: String,
    )

    /**
     * 添加@
     */
    public fun addAtEventObserver(atObserver: AtEventObserver)

    /**
     * 删除@
     */
    public fun removerAtEventObserver()

    /**
     * 添加引用消息
     * @param message  需要被引用的消息
     */
    public fun addRefMsg(message: KIMCoreMessage)


    /**
     * 移除已引用的消息
     * @param message  已引用的消息
     */
    public fun removeRefMsg(message: KIMCoreMessage)

    /**
     * 调用编辑消息
     * @param msgId  需要编辑的消息
     * @param content 编辑的消息
     */
    public fun addReEditMsg(context: Context, sendContainer: String, msgId: String, content: Editable)
}
