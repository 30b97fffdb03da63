/*
 * Supplies a fragment whose content is an empty FrameLayout filling its parent, shown in the right
 * container under the tab index that KIMTabIndex gives for messages.
 */
package com.velberia.kim.kit.notification.innerapp

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.velberia.kim.kit.common.tab.KIMTabIndex
import com.norvavio.koa.BaseFragment
import com.norvavio.koa.multiscreen.annotation.ContainerIndex
import com.norvavio.koa.multiscreen.annotation.TabIndex

class MessageFragment : BaseFragment(){
    override fun getContainerIndex(): ContainerIndex {
        return ContainerIndex.INDEX_RIGHT
    }

    override fun getTabIndex(): TabIndex {
        return KIMTabIndex.messageIndex()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The frame is built in code rather than inflated, so it holds no children until something
        // adds them.
        val view = FrameLayout(requireContext())
        view.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // With clicks and focus off, the empty frame does not consume touches or take input focus
        // itself.
        view.isClickable = false
        view.isFocusable = false
        view.isFocusableInTouchMode = false
        return view
    }

}
