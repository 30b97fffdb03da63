/*
 * Creates date divider view holders and gives each one the message list page config. The config is
 * resolved lazily on the first onCreateView, either from the registered config map or from a
 * reflected fallback. Every holder this cell creates then reuses it. Divider rows are excluded
 * from forwarding and from multi-select.
 */
package com.velberia.kim.kit.ui.message.list.adapter.cell

import android.view.ViewGroup
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.common.extensions.internal.inflater
import com.velberia.kim.kit.databinding.KimUiMessageListItemDateDividerBinding
import com.velberia.kim.kit.extension.config.KIMCfgPageMessageList
import com.velberia.kim.kit.extension.msg.list.KIMExpMessageBaseCell
import com.velberia.kim.kit.ui.message.list.adapter.KIMExpMessageListItem
import com.norvavio.woa.lib.meatframe.KIMFunConfig

internal class KEMessageDateDividerCell :
    KIMExpMessageBaseCell<DateDividerViewHolder, DateDividerItem>() {

    /**
     * Kotlin's default lazy is synchronized, so the lookup runs once per cell. A fallback made by
     * reflection is kept only here and is never written back to configMaps.
     */
    private val configLazy = lazy {
        KIM.getService()
        var config: KIMFunConfig? =
            KIM.kFun.configMaps[KIMCfgPageMessageList::class.java] as? KIMCfgPageMessageList
        // Falls back to a new instance when no config has been registered
        if (config == null && !KIMCfgPageMessageList::class.isAbstract) {
            config = KIMCfgPageMessageList::class.java.newInstance() as KIMFunConfig
        }
        // If nothing was registered and the class is abstract, config is still null, and this
        // throws a NullPointerException.
        config!! as KIMCfgPageMessageList
    }
    private val config: KIMCfgPageMessageList
        get() = configLazy.value

    override fun onCreateView(parent: ViewGroup): DateDividerViewHolder {
        val binding = KimUiMessageListItemDateDividerBinding.inflate(parent.inflater, parent, false)

        return DateDividerViewHolder(binding, config)
    }

    override fun supportForward(item: KIMExpMessageListItem): Boolean {
        return false
    }

    override fun supportMultiSelectMode(item: KIMExpMessageListItem): Boolean {
        return false
    }
}
