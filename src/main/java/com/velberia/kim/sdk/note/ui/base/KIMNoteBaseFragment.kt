/*
 * Base fragment that picks its container from a boolean argument: true under useIndexFullNoTabKey
 * gives the full no-tab container, and false or a missing argument gives the full container; the
 * tab is always the doc tab.
 */
package com.velberia.kim.sdk.note.ui.base

import com.velberia.kim.sdk.docs.util.TabIndexHelper
import com.velberia.kim.sdk.docs.util.argument
import com.norvavio.koa.BaseFragment
import com.norvavio.koa.multiscreen.annotation.ContainerIndex
import com.norvavio.koa.multiscreen.annotation.TabIndex

open class KIMNoteBaseFragment : BaseFragment() {

    companion object {
        const val PARAM_USE_INDEX_FULL_NO_TAB_KEY = "useIndexFullNoTabKey"
    }
    
    private val mUseIndexFullNoTabKey: Boolean by argument(PARAM_USE_INDEX_FULL_NO_TAB_KEY, false)

    override fun getContainerIndex(): ContainerIndex {
        return if (mUseIndexFullNoTabKey) {
            ContainerIndex.INDEX_FULL_NO_TAB
        } else {
            ContainerIndex.INDEX_FULL
        }
    }

    override fun getTabIndex(): TabIndex {
        return TabIndexHelper.docIndex()
    }
}
