/*
 * Creates views for messages the list cannot render and decides whether those messages can be
 * selected. The page config is resolved lazily with the same lookup the date divider cell uses:
 * first the instance registered in configMaps, then a new instance made by reflection, and
 * otherwise a NullPointerException. supportForward isn't overridden here, so forwarding is left to
 * the base cell.
 */
package com.velberia.kim.kit.ui.message.list.adapter.cell

import android.view.ViewGroup
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.common.extensions.internal.inflater
import com.velberia.kim.kit.databinding.KimUiMessageListUnsupportMessageBinding
import com.velberia.kim.kit.extension.config.KIMCfgPageMessageList
import com.velberia.kim.kit.extension.msg.list.KIMExpMessageBaseCell
import com.velberia.kim.kit.ui.message.list.adapter.KIMExpMessageListItem
import com.norvavio.woa.lib.meatframe.KIMFunConfig

internal class KEMessageUnsupportedCell :
    KIMExpMessageBaseCell<UnsupportedMessageView, UnsupportedItem>() {

    private val messageConfigLazy = lazy {
        KIM.getService()
        var config: KIMFunConfig? =
            KIM.kFun.configMaps[KIMCfgPageMessageList::class.java] as? KIMCfgPageMessageList
        // Falls back to a new instance when no config has been registered
        if (config == null && !KIMCfgPageMessageList::class.isAbstract) {
            config = KIMCfgPageMessageList::class.java.newInstance() as KIMFunConfig
        }
        config!! as KIMCfgPageMessageList
    }

    private val messageConfig: KIMCfgPageMessageList
        get() = messageConfigLazy.value

    override fun supportMultiSelectMode(item: KIMExpMessageListItem): Boolean {
        // Whether these messages can be selected follows the config flag. onCreateView never reads
        // the config, so the first call here is what triggers the lazy lookup.
        return messageConfig.unsupportedMessageSelectable
    }

    override fun onCreateView(parent: ViewGroup): UnsupportedMessageView {
        val binding =
            KimUiMessageListUnsupportMessageBinding.inflate(parent.inflater, parent, false)

        return UnsupportedMessageView(binding)
    }

}
