/*
 * Reuses the message detail fragment, pinning it to the right-hand container and to the message
 * tab index supplied by the kit service.
 */
package com.velberia.kim.kit.ui.message

import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.common.tab.KIMTabIndex
import com.norvavio.koa.multiscreen.annotation.ContainerIndex
import com.norvavio.koa.multiscreen.annotation.TabIndex

open class KIMStickDetailFragment : KIMMessageDetailFragment() {

    override fun getContainerIndex(): ContainerIndex = ContainerIndex.INDEX_RIGHT

    override fun getTabIndex(): TabIndex = KIM.service.tabIndex.messageIndex()

}
