/*
 * Supplies the chat-list cell for referenced-message rows, building each view from an inflated
 * layout, its parent and a message-list page config. The config is resolved lazily on the first
 * view creation and is then shared by every view this cell creates.
 */
package com.velberia.kim.message.ext.p.message.ui.list.adapter.cell

import android.view.ViewGroup
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.common.extensions.internal.inflater
import com.velberia.kim.kit.extension.config.KIMCfgPageMessageList
import com.velberia.kim.kit.extension.msg.list.KIMExpMessageBaseCell
import com.velberia.kim.kit.message.ext.databinding.KimUiMessageListRefItemBinding

class KEMessageRefCell : KIMExpMessageBaseCell<KEMessageRefView, RefItem>() {
    private val config by lazy {
        KIM.service
        // Registered config if present, otherwise a fresh default instance
        var pageConfig = KIM.kFun.configMaps[KIMCfgPageMessageList::class.java] as? KIMCfgPageMessageList
        // Reflection with the no-arg constructor is used only when nothing is registered and the
        // class is not abstract; otherwise a null config makes the !! below throw on first use.
        if (pageConfig == null && !KIMCfgPageMessageList::class.isAbstract) {
            pageConfig = KIMCfgPageMessageList::class.java.newInstance()
        }
        pageConfig!!
    }

    override fun onCreateView(parent: ViewGroup): KEMessageRefView {
        // attachToParent is false, leaving attachment of the view to the list.
        val binding = KimUiMessageListRefItemBinding.inflate(parent.inflater, parent, false)
        return KEMessageRefView(binding, parent, config)
    }
}
