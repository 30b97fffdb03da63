/*
 * Creates the list cell for NewTmpNotifierItem messages by inflating its layout and passing the
 * binding, together with a page-list config, into KEMessageNewTmpNotifierView.
 */
package com.velberia.kim.kit.message.ext.message.cell

import android.view.ViewGroup
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.common.extensions.internal.inflater
import com.velberia.kim.kit.extension.config.KIMCfgPageMessageList
import com.velberia.kim.kit.extension.msg.list.KIMExpMessageBaseCell
import com.velberia.kim.kit.message.ext.databinding.KimUiMessageListNewTmpNotifierItemBinding
import com.norvavio.woa.lib.meatframe.KIMFunConfig

class KEMessageNewTmpNotifierCell : KIMExpMessageBaseCell<KEMessageNewTmpNotifierView, NewTmpNotifierItem>() {

    // Registered config, or a fresh instance when none is registered
    private val config: KIMCfgPageMessageList by lazy {
        KIM.getService()
        var funConfig: KIMFunConfig? =
            KIM.kFun.configMaps[KIMCfgPageMessageList::class.java] as? KIMCfgPageMessageList
        // Without a registered config, a concrete class is instantiated reflectively; an abstract
        // one leaves null, and the assertion below throws on first access.
        if (funConfig == null && !KIMCfgPageMessageList::class.isAbstract) {
            funConfig = KIMCfgPageMessageList::class.java.newInstance()
        }
        funConfig!! as KIMCfgPageMessageList
    }

    override fun onCreateView(parent: ViewGroup): KEMessageNewTmpNotifierView {
        val binding = KimUiMessageListNewTmpNotifierItemBinding.inflate(parent.inflater, parent, false)
        // Every view made by this cell receives the same config instance, resolved once when the
        // first view is created.
        return KEMessageNewTmpNotifierView(binding, config)
    }

}
