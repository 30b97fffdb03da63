/*
 * A version of the account list fragment that is hosted as a dialog: both the annotation and the
 * overrides report the dialog container with no tab. The back icon is shown after the view is
 * created and again after each size change.
 */
package com.velberia.kim.kit.userinfo.ui.multiaccount

import android.os.Bundle
import android.view.View
import com.velberia.kim.kit.userinfo.util.TabIndexHelper
import com.norvavio.koa.multiscreen.annotation.Container
import com.norvavio.koa.multiscreen.annotation.ContainerIndex
import com.norvavio.koa.multiscreen.annotation.TabIndex

@Container(containerIndex = ContainerIndex.INDEX_DIALOG, tabIndex = TabIndex.TAB_NONE)
class KIMAccountListDialogFragment : KIMAccountListFragment() {
    override fun getTabIndex(): TabIndex {
        return TabIndexHelper.noneIndex()
    }

    override fun getContainerIndex(): ContainerIndex {
        return ContainerIndex.INDEX_DIALOG
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The dialog has no other way back, so the app bar's back icon is forced visible on
        // creation.
        mBinding?.appbar?.setBackIconVisibility(View.VISIBLE)
    }

    override fun changeToSmallSize(smallSize: Boolean) {
        super.changeToSmallSizeWithMockedBaseDialogFragment(smallSize)
        // Visibility is set again after the resize so the icon stays shown whatever the resize
        // step did to the app bar.
        mBinding?.appbar?.setBackIconVisibility(View.VISIBLE)
    }
}
