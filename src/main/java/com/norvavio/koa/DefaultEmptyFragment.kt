/*
 * Supplies a placeholder fragment for the right-hand container with no tab. The annotation and
 * both overridden getters report that same container and tab. onCreateView inflates a fixed empty
 * layout.
 */
package com.norvavio.koa

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.norvavio.koa.multiscreen.R
import com.norvavio.koa.multiscreen.annotation.Container
import com.norvavio.koa.multiscreen.annotation.ContainerIndex
import com.norvavio.koa.multiscreen.annotation.TabIndex
import com.norvavio.koa.multiscreen.frame.EmptyFragmentProtocol

@Container(containerIndex = ContainerIndex.INDEX_RIGHT, tabIndex = TabIndex.TAB_NONE)
class DefaultEmptyFragment : BaseFragment(), EmptyFragmentProtocol {

    override fun getContainerIndex(): ContainerIndex? = ContainerIndex.INDEX_RIGHT

    override fun getTabIndex(): TabIndex? = TabIndex.TAB_NONE

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Passing false leaves attaching the view to the fragment manager, which adds it to the
        // container itself.
        return inflater.inflate(R.layout.multiframe_fragment_empty_default, container, false)
    }

    override fun changeToSmallSize(smallSize: Boolean) {

    }
}
