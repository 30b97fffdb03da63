/*
 * Sticky header cell for docs rows. Each KEChatDocsStickyView it creates gets the fold-sticky
 * layout and a chat-list page config, which is resolved lazily once and then shared by every view
 * from this cell.
 */
package com.velberia.kim.sdk.docs.kit.chat

import android.view.ViewGroup
import com.velberia.kim.expand.databinding.KimUiChatItemFoldStickyBinding
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.api.extension.KIMCfgPageChatList
import com.velberia.kim.kit.common.extensions.internal.inflater
import com.velberia.kim.kit.extension.chat.KIMExpChatStickyBaseCell
import com.norvavio.woa.lib.meatframe.KIMFunConfig

class KEChatDocsStickyCell : KIMExpChatStickyBaseCell<KEChatDocsStickyView, DocsItem>() {

    // 取已注册的会话列表配置，未注册且可实例化时新建一个
    private val config: KIMCfgPageChatList by lazy {
        // Its result is discarded; it only runs before configMaps is read.
        KIM.getService()
        var funConfig: KIMFunConfig? = KIM.kFun.configMaps[KIMCfgPageChatList::class.java] as? KIMCfgPageChatList
        if (funConfig == null && !KIMCfgPageChatList::class.isAbstract) {
            funConfig = KIMCfgPageChatList::class.java.newInstance()
        }
        // If no config is registered and the class is abstract, funConfig is still null here, and
        // the !! throws on first access.
        funConfig!! as KIMCfgPageChatList
    }

    override fun onCreateView(parent: ViewGroup): KEChatDocsStickyView {
        val binding = KimUiChatItemFoldStickyBinding.inflate(parent.inflater, parent, false)
        return KEChatDocsStickyView(binding, config)
    }
}
