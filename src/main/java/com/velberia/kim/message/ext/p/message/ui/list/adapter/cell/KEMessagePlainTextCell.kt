/*
 * Creates plain-text message cells by inflating their layout and passing the new view the
 * message-list page config. Each cell instance resolves that config lazily, once, on first use.
 */
package com.velberia.kim.message.ext.p.message.ui.list.adapter.cell

import android.view.ViewGroup
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.common.extensions.internal.inflater
import com.velberia.kim.kit.extension.config.KIMCfgPageMessageList
import com.velberia.kim.kit.extension.msg.list.KIMExpMessageBaseCell
import com.velberia.kim.kit.message.ext.databinding.KimUiMessageListPlaintextBinding

internal class KEMessagePlainTextCell :
    KIMExpMessageBaseCell<KEMessagePlainTextView, KPlainTextItem>() {

    private val config: KIMCfgPageMessageList by lazy {
        KIM.service
        // registered config first, otherwise a fresh instance if the class can be instantiated
        var config = KIM.kFun.configMaps[KIMCfgPageMessageList::class.java] as? KIMCfgPageMessageList
        if (config == null && !KIMCfgPageMessageList::class.isAbstract) {
            config = KIMCfgPageMessageList::class.java.newInstance()
        }
        // If nothing is registered and the class is abstract, this throws. The lazy delegate does
        // not cache the failure and runs again on the next access.
        config!!
    }

    override fun onCreateView(parent: ViewGroup): KEMessagePlainTextView {
        return KimUiMessageListPlaintextBinding.inflate(parent.inflater, parent, false).let {
            KEMessagePlainTextView(it, parent, config)
        }
    }

}
