/*
 * Builds list rows for SystemAINewTopicItem entries and gives each new
 * KEMessageSystemAINewTopicView the message-list page config; these rows are kept out of
 * multi-select.
 */
package com.velberia.kim.kit.group.msg

import android.view.ViewGroup

import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.common.extensions.internal.inflater
import com.velberia.kim.kit.extension.config.KIMCfgPageMessageList
import com.velberia.kim.kit.extension.msg.list.KIMExpMessageBaseCell
import com.velberia.kim.kit.group.databinding.KimUiMessageListItemSystemMessageAiNewTopicBinding
import com.velberia.kim.kit.ui.message.list.adapter.KIMExpMessageListItem
import com.norvavio.woa.lib.meatframe.KIMFunConfig

class KEMessageSystemAINewTopicCell :
    KIMExpMessageBaseCell<KEMessageSystemAINewTopicView, SystemAINewTopicItem>() {

    /**
     * Resolved once, on first use: the KIMCfgPageMessageList registered in KIM.kFun.configMaps if
     * there is one, otherwise a new instance made by reflection; if nothing is registered and the
     * class is abstract, the !! throws.
     */
    private val config by lazy {
        KIM.service
        // 优先取已注册的配置，没有时用默认实例
        var funConfig: KIMFunConfig? =
            KIM.kFun.configMaps[KIMCfgPageMessageList::class.java] as? KIMCfgPageMessageList
        if (funConfig == null && !KIMCfgPageMessageList::class.isAbstract) {
            funConfig = KIMCfgPageMessageList::class.java.newInstance()
        }
        funConfig!! as KIMCfgPageMessageList
    }

    override fun onCreateView(parent: ViewGroup): KEMessageSystemAINewTopicView {
        return KEMessageSystemAINewTopicView(
            KimUiMessageListItemSystemMessageAiNewTopicBinding.inflate(parent.inflater, parent, false),
            config
        )
    }

    override fun supportMultiSelectMode(item: KIMExpMessageListItem): Boolean {
        return false
    }

}
