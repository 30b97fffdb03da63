/*
 * Plays the enter and exit animations for a fragment's view, sliding it vertically when
 * WMultiScreenUtil.isSmallSize reports a small screen and fading it otherwise. Both methods first
 * work out a travel distance from the host activity: a FrameAbility host supplies the second
 * component of the panel size for the fragment's container index, and a missing or finishing
 * activity gives 0. The caller owns the "finished" flag through two lambdas. The check lambda is
 * read before the work is posted to the UI thread, and the setter runs on the UI thread once the
 * animation has been started, not when it ends.
 */
package com.velberia.kim.kit.contacts.util

import com.norvavio.koa.BaseFragment
import com.norvavio.koa.multiscreen.frame.FrameAbility
import com.norvavio.woa.lib.utils.WMultiScreenUtil
import com.norvavio.woa.lib.wlog.WLog

class FragmentUtil{
    companion object{
        /**
         * @param baseFragment  需要执行动画的fragment
         * @param isAnimateOpenFinished 判断动画是否结束
         * @param setAnimateOpenFinished 设置动画结束标记
         */
        fun openPageBottomToTop(
            baseFragment:BaseFragment,
            isAnimateOpenFinished:()->Boolean,
            setAnimateOpenFinished:()->Unit ) {
            val activity = baseFragment.activity
            // In a FrameAbility host the distance is the panel's second size component. For
            // example, a panel size of (w, 1200) gives 1200f, so the view starts 1200px below and
            // slides up to 0. A null container index gives 0, so the slide shows no movement.
            val distance = if (activity != null && !activity.isFinishing) {
                //尺寸控制
                if (activity is FrameAbility) {
                    val index = baseFragment.getContainerIndex()
                    if (index == null) {
                        0f
                    } else {
                        1f * activity.getPanelSize(index).second
                    }
                } else {
                    // Outside a FrameAbility host, opening uses the window's decor view height,
                    // whereas closing uses the fragment view's own height.
                    1f * activity.window.decorView.height
                }
            } else {
                0f
            }
            // Once setAnimateOpenFinished has marked the flag, later calls return here without
            // touching the view.
            if (isAnimateOpenFinished()) return
            // With a null activity nothing is posted and the flag stays unset.
            activity?.runOnUiThread {
                // Any exception inside the posted block is swallowed, and then
                // setAnimateOpenFinished is not reached.
                try {
                    if (WMultiScreenUtil.isSmallSize(activity)) {
                        WLog.debugLog("ContactsDataRepository","MockedBaseDialogFragment, startAnimateOpen, distance = $distance" )
                        baseFragment.view?.run {
                            translationY = distance
                            animate().translationY(0f).start()
                        }
                    } else {
                        baseFragment.view?.run {
                            alpha = 0.5f
                            animate().alpha(1f).start()
                        }
                    }
                    // This is reached even when the view is null and no animation ran, so the flag
                    // can be set without anything being shown.
                    setAnimateOpenFinished()
                } catch (e: Exception) {
                    //do nothing
                }
            }
        }
        /**
         * 当前fragment从上往下弹出
         */
        fun closPageTopToBottom(
            baseFragment: BaseFragment,
            isAnimateCloseFinished:()->Boolean,
            setAnimateCloseFinished:()->Unit
        ) {
            val activity = baseFragment.activity
            // The same distance rules as opening apply here, except for the non-FrameAbility
            // branch noted below.
            val distance = if (activity != null && !activity.isFinishing) {
                if (activity is FrameAbility) {
                    val index = baseFragment.getContainerIndex()
                    if (index == null) {
                        0f
                    } else {
                        1f * activity.getPanelSize(index).second
                    }
                } else {
                    // Outside a FrameAbility host, the close distance is the view's height, or 0
                    // when the view is null.
                    1f * (baseFragment.view?.height ?: 0)
                }
            } else {
                0f
            }
            // If the close flag is already set, the view is left as it is.
            if (isAnimateCloseFinished.invoke()) {
                return
            }
            try {
                activity?.runOnUiThread {
                    // Small screens slide the view down from 0 to distance; other screens fade it
                    // from 1 to 0. The view keeps that end state afterwards.
                    if (WMultiScreenUtil.isSmallSize(activity)) {
                        WLog.debugLog("ContactsDataRepository","BaseFragment, startAnimateClose, distance = $distance" )
                        baseFragment.view?.run {
                            translationY = 0f
                            animate().translationY(distance).start()
                        }
                    } else {
                        baseFragment.view?.run {
                            alpha = 1f
                            animate().alpha(0f).start()
                        }
                    }
                    setAnimateCloseFinished()
                }
            } catch (e: Exception) {
                //do nothing
            }
        }

    }
}
