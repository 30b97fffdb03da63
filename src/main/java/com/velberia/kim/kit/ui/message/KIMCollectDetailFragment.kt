/*
 * Reuses the message detail screen, placing it in the right container under the tab index returned
 * by KIMTabIndex.meIndex().
 */
package com.velberia.kim.kit.ui.message

import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.common.tab.KIMTabIndex
import com.norvavio.koa.multiscreen.annotation.ContainerIndex
import com.norvavio.koa.multiscreen.annotation.TabIndex

open class KIMCollectDetailFragment : KIMMessageDetailFragment() {


    override fun getContainerIndex(): ContainerIndex =ContainerIndex.INDEX_RIGHT

    override fun getTabIndex(): TabIndex {
        KIM.getService().tabIndex
        return KIMTabIndex.meIndex()
    }

}
