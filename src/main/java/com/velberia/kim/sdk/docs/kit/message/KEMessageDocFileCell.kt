/*
 * Creates the list row for doc-file items, giving each view the message-list page configuration.
 * That configuration is resolved lazily once per cell: the registered instance is used if one
 * exists, and otherwise a new one is created.
 */
package com.velberia.kim.sdk.docs.kit.message

import android.view.ViewGroup
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.common.extensions.internal.inflater
import com.velberia.kim.kit.extension.config.KIMCfgPageMessageList
import com.velberia.kim.kit.extension.msg.list.KIMExpMessageBaseCell
import com.velberia.kim.sdk.docs.databinding.KimUiMessageListDocFileItemBinding

class KEMessageDocFileCell : KIMExpMessageBaseCell<KEMessageDocFileView, DocFileItem>() {


    /**
     * A newly created instance is not stored back into configMaps, so each cell that finds none
     * registered builds its own.
     */
    private val config: KIMCfgPageMessageList by lazy {
        KIM.getService()
        // 取已注册的配置，没有则新建一个
        var pageConfig = KIM.kFun.configMaps[KIMCfgPageMessageList::class.java] as? KIMCfgPageMessageList
        if (pageConfig == null && !KIMCfgPageMessageList::class.isAbstract) {
            // Reflection needs an accessible no-argument constructor.
            pageConfig = KIMCfgPageMessageList::class.java.newInstance()
        }
        // This throws when no config is registered and the class is abstract.
        pageConfig!!
    }

    override fun onCreateView(parent: ViewGroup): KEMessageDocFileView {
        return KEMessageDocFileView(
            KimUiMessageListDocFileItemBinding.inflate(parent.inflater, parent, false),
            config
        )
    }

}
