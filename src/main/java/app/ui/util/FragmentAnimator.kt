/*
 * Runs the open and close animations of a BaseFragment on its activity's UI thread. Each public
 * entry first computes a slide distance from the activity, then asks the caller's finished check
 * and returns if it reports done. Otherwise it posts a private runner, which either slides the
 * view vertically or fades it, depending on isSmallSize(). The caller owns the finished flags
 * through the two lambdas, and each runner sets its flag right after starting the animation, not
 * when the animation ends.
 */
package app.ui.util

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.norvavio.koa.BaseFragment
import com.norvavio.koa.multiscreen.frame.FrameAbility
import com.norvavio.woa.lib.wlog.WLog

/**
 * FragmentAnimator就是用来给BaseFragment添加打开关闭动画的
 */
public class FragmentAnimator {

    companion object{

        /**
         * The distance is measured before the finished check, so it is computed even when the call
         * then returns early.
         */
        fun animateClose(
            baseFragment: BaseFragment,
            isAnimateCloseFinished: () -> Boolean,
            setAnimateCloseFinished: () -> Unit
        ) {
            val activity: FragmentActivity? = baseFragment.activity

            //计算动画滑出距离
            val distance = if (activity != null && !activity.isFinishing) {
                // The slide distance is the container panel width under FrameAbility and the
                // fragment view height otherwise. It is 0 when the activity is null or finishing,
                // so the view does not move.
                when(activity){
                    is FrameAbility->{
                        // A null container index gives distance 0, so the slide stays in place.
                        val containerIndex = baseFragment.getContainerIndex()
                        if (containerIndex == null) {
                            0f
                        } else {
                            val containerWidth = activity.getPanelSize(containerIndex).second
                            containerWidth * 1.0f
                        }
                    }
                    else ->{
                        val rootView: View? = baseFragment.view
                        if (rootView == null) {
                            0f
                        } else {
                            rootView.height * 1.0f
                        }
                    }
                }

            } else {
                0f
            }

            if (isAnimateCloseFinished()) {
                return
            }

            // Only the posting is wrapped, so an exception thrown inside runCloseAnimation on the
            // UI thread is not caught here. A null activity skips the animation and leaves the
            // finished flag unset.
            try {

                activity?.runOnUiThread {
                    runCloseAnimation(baseFragment,distance, setAnimateCloseFinished)
                }
            } catch (e: Exception) {
            }
        }
        private fun runCloseAnimation(
            baseFragment: BaseFragment,
            distance: Float,
            setAnimateCloseFinished: () -> Unit
        ) {
            // The view slides from 0 down by distance; for example, a 1200-pixel distance ends at
            // translationY 1200. Otherwise the view fades from fully opaque to transparent.
            if (baseFragment.isSmallSize()) {
                WLog.debugLog("FragmentUtil", "BaseFragment, startAnimateClose, distance = $distance")
                baseFragment.view?.let {
                    it.translationY = 0f
                    it.animate().translationY(distance)
                        .start()
                }
            } else {
                baseFragment.view?.let {
                    it.alpha = 1f

                    it.animate()?.alpha(0f)?.start()
                }
            }

            // This runs as soon as the animation starts, so the flag is set before the view has
            // moved.
            setAnimateCloseFinished()
        }

        fun animateOpen(
            baseFragment: BaseFragment,
            isAnimateOpenFinished: () -> Boolean,
            setAnimateOpenFinished: () -> Unit
        ) {
            val activity: FragmentActivity? = baseFragment.activity
            val distance = if (activity != null && !activity.isFinishing) {
                when(activity){
                    is FrameAbility->{
                        val containerIndex = baseFragment.getContainerIndex()
                        if (containerIndex == null) {
                            0f
                        } else {
                            val containerWidth = activity.getPanelSize(containerIndex).second
                            containerWidth * 1.0f
                        }
                    }
                    else ->{
                        // Without FrameAbility, opening uses the window decor view height, while
                        // closing uses the fragment view height.
                        activity.window.decorView.height * 1.0f
                    }
                }
            } else {
                0f
            }

            if (isAnimateOpenFinished()) {
                return
            }

            // Unlike animateClose, the post is not wrapped in a try; a null activity again means
            // nothing runs.
            activity?.runOnUiThread {
                runOpenAnimation(baseFragment,distance,setAnimateOpenFinished)
            }
        }

        private fun runOpenAnimation(
            baseFragment: BaseFragment,
            distance: Float,
            setAnimateOpenFinished: ()->Unit
        ){
            try {
                // This reverses the close motion: the view is placed distance below its position
                // and slides back to 0, for example from 720 to 0. Otherwise it fades from half to
                // full opacity.
                if (baseFragment.isSmallSize()) {
                    WLog.debugLog("FragmentUtil", "MockedBaseDialogFragment, startAnimateOpen, distance = $distance")
                    baseFragment.view?.run {
                        translationY = distance
                        animate().translationY(0f).start()
                    }
                } else {
                    baseFragment.view?.let {
                        it.alpha = 0.5f

                        it.animate()?.alpha(1f)?.start()
                    }
                }
                // Because this call is inside the try, an exception thrown earlier in the block
                // leaves the open flag unset.
                setAnimateOpenFinished()
            } catch (e: Exception) {
            }
        }

    }
}
