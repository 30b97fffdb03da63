/*
 * Shows the category management screen in the dialog container with no tab, adjusting status bar
 * padding when the size changes and animating the screen away on close. changeToSmallSize looks up
 * a StatusBarCompat under the root view and sets its padding. startAnimateClose measures a slide
 * distance, then either slides the root view sideways or fades it out. It sets
 * mAnimateCloseFinished, which makes later calls return before starting another animation.
 */
package com.velberia.kim.kit.ui.category

import androidx.lifecycle.lifecycleScope
import com.norvavio.koa.frames.MultiFrameHelper
import com.norvavio.koa.multiscreen.adapter.ScreenAdapter
import com.norvavio.koa.multiscreen.annotation.ContainerIndex
import com.norvavio.koa.multiscreen.annotation.TabIndex
import com.norvavio.koa.multiscreen.frame.FrameAbility
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.splitscreen.StatusBarCompat
import kotlinx.coroutines.launch

class KIMCategoryManageDialogFragment : KIMCategoryManageFragment() {

    override fun getContainerIndex(): ContainerIndex {
        return ContainerIndex.INDEX_DIALOG
    }

    override fun getTabIndex(): TabIndex {
        return TabIndex.TAB_NONE
    }

    override fun changeToSmallSize(isSmallSize: Boolean) {
        // The null check runs first, so requireActivity cannot throw here, and a finishing
        // activity's views are left alone.
        if (activity != null && !requireActivity().isFinishing) {
            if (isSmallSize) {
                if (activity is ScreenAdapter) {
                    val statusBarCompat = recursiveFindStatusBarCompat(mRootView)
                    if (statusBarCompat is StatusBarCompat) {
                        statusBarCompat.enableStatusBarPadding(true)
                    }
                }
            } else if (activity is ScreenAdapter) {
                val statusBarCompat = recursiveFindStatusBarCompat(mRootView)
                // In large size, padding is turned off only when the host supports frame or dialog
                // ability; otherwise it stays on, as in small size.
                if (MultiFrameHelper.isSupportFrameAbility(activity) || MultiFrameHelper.isSupportDialogAbility(
                        activity
                    )
                ) {
                    if (statusBarCompat is StatusBarCompat) {
                        statusBarCompat.enableStatusBarPadding(false)
                    }
                } else if (statusBarCompat is StatusBarCompat) {
                    statusBarCompat.enableStatusBarPadding(true)
                }
            }
        }
    }

    override fun startAnimateClose() {
        var transX = 0f
        if (activity != null && !requireActivity().isFinishing) {
            // The slide distance is this container's panel width in multi-frame or sub-chat
            // layouts, else the root view width, so a 1080 px wide root slides 1080 px; it is 0
            // when detached or without a root view.
            transX =
                if (MultiFrameHelper.isMultiFrameType(activity) || MultiFrameHelper.hasSubChatFrame(
                        activity
                    )
                ) {
                    (activity as FrameAbility)
                        .getPanelSize(getContainerIndex()).first.toFloat() * 1.0f
                } else {
                    mRootView?.let { it.width * 1.0f } ?: 0.0f
                }
        }
        // The flag is set as soon as an animation is started, not when it ends, so a second call
        // returns here.
        if (mAnimateCloseFinished) {
            return
        }
        try {
            lifecycleScope.launch {
                WLog.debugLog("multiframe","MockedBaseDialogFragment, startAnimateClose, distance = $transX")
                // In small size the view slides from 0 to the measured distance; otherwise it
                // fades from fully opaque to transparent.
                if (isSmallSize()) {
                    mRootView?.translationX = 0f
                    mRootView?.animate()?.translationX(transX)?.start()
                } else {
                    mRootView?.alpha = 1.0f
                    mRootView?.animate()?.alpha(0.0f)?.start()
                }
                mAnimateCloseFinished = true
            }
        } catch (e: Exception) {

        }
    }
}
