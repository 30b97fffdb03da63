/*
 * A message-list cell that inflates the rich-text layout. It passes the binding, the parent and a
 * page config to MsgRichTextMessageItemView. The config is resolved lazily, on the first
 * onCreateView, and then reused by this cell.
 */
package com.velberia.kim.sdk.richtext.message.ext

import android.view.ViewGroup

import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.common.extensions.internal.inflater
import com.velberia.kim.kit.extension.config.KIMCfgPageMessageList
import com.velberia.kim.kit.extension.msg.list.KIMExpMessageBaseCell
import com.velberia.kim.sdk.richtext.databinding.KimUiMessageListNewRichTextBinding
import com.norvavio.woa.lib.meatframe.KIMFunConfig

internal class KRichTextMessageCell : KIMExpMessageBaseCell<MsgRichTextMessageItemView, MsgRichTextItem>() {

    override fun onCreateView(parent: ViewGroup): MsgRichTextMessageItemView {
        val viewBinding = KimUiMessageListNewRichTextBinding.inflate(parent.inflater, parent, false)
        // Reading config here triggers the lazy lookup on the first view creation.
        return MsgRichTextMessageItemView(viewBinding, parent, config)
    }

    private val config: KIMCfgPageMessageList by lazy {
        KIM.getService()
        // Looks up the config registered under its class. The safe cast yields null when no entry
        // exists or the entry has another type.
        var funConfig: KIMFunConfig? = KIM.kFun.configMaps[KIMCfgPageMessageList::class.java] as? KIMCfgPageMessageList
        // Fall back to a fresh instance when no config was registered
        if (funConfig == null && !KIMCfgPageMessageList::class.isAbstract) {
            funConfig = KIMCfgPageMessageList::class.java.newInstance()
        }
        // If nothing is registered and the class is abstract, funConfig stays null and !! throws
        // on first access.
        funConfig!! as KIMCfgPageMessageList
    }
}
