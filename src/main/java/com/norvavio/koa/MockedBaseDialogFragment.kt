/*
 * Provides a fragment base that acts as a dialog inside hosts offering SupportDialogAbility or
 * FrameAbility. setCanceledOnTouchOutside stores whether an outside tap dismisses it, and each
 * resume pushes that to the host's dialog container along with a listener that finishes this
 * fragment. finishFragment checks for a multi-frame host first, then a dialog host, and otherwise
 * finishes the activity. In small size, the open and close animations slide the root view
 * horizontally by the panel or view width, and in full size they fade it; each animation is
 * skipped once its finished flag is set.
 */
package com.norvavio.koa

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope

import com.norvavio.koa.frames.MultiFrameHelper
import com.norvavio.koa.multiscreen.adapter.ScreenAdapter
import com.norvavio.koa.multiscreen.annotation.ContainerIndex
import com.norvavio.koa.multiscreen.common.TransferMessage
import com.norvavio.koa.multiscreen.frame.FrameAbility
import com.norvavio.koa.multiscreen.frame.MockedDialogView
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.splitscreen.StatusBarCompat

import kotlinx.coroutines.launch

abstract class MockedBaseDialogFragment : BaseFragment() {

    /**
     * Read only by cancelDialogOnTouchOutside at resume, so a change takes effect at the next
     * resume.
     */
    private var mCanceledOnTouchOutside = false
    /**
     * Created unsynchronized on first use and then reused, so every resume hands the container the
     * same instance; it holds this fragment only weakly.
     */
    private val mockedBaseDialogFragmentDismissListener: MockedDialogViewDismissOnDismissListener by lazy(LazyThreadSafetyMode.NONE) {
        MockedDialogViewDismissOnDismissListener(this)
    }

    override fun onResume() {
        super.onResume()
        // Both resume paths reapply the flag, so the container matches this fragment whenever it
        // comes back.
        cancelDialogOnTouchOutside(mCanceledOnTouchOutside)
    }

    override fun onFragmentResume() {
        super.onFragmentResume()
        cancelDialogOnTouchOutside(mCanceledOnTouchOutside)
    }

    override fun changeToSmallSize(smallSize: Boolean) {
        if (activity == null || activity == null || requireActivity().isFinishing) {
            return
        }
        // In small size, a ScreenAdapter host always gets status bar padding enabled.
        if (smallSize) {
            if (activity is ScreenAdapter) {
                val scView = recursiveFindStatusBarCompat(mRootView)
                if (scView is StatusBarCompat) {
                    scView.enableStatusBarPadding(true)
                }
            }
        } else {
            if (activity is ScreenAdapter) {
                val scView = recursiveFindStatusBarCompat(mRootView)
                // In full size, frame or dialog hosts lose the padding and other ScreenAdapter
                // hosts keep it. Hosts that are not a ScreenAdapter are left untouched in both
                // sizes.
                if (activity is FrameAbility || activity is SupportDialogAbility) {
                    if (scView is StatusBarCompat) {
                        scView.enableStatusBarPadding(false)
                    }
                } else {
                    if (scView is StatusBarCompat) {
                        scView.enableStatusBarPadding(true)
                    }
                }
            }
        }
    }

    override fun startAnimateOpen() {
        // Uses the first element of this container's panel size in a frame host, otherwise the
        // decor view width. For example, a 1080 px panel starts the view at translationX 1080 and
        // slides it to 0. The value stays 0 if the activity is gone or finishing, or if no
        // container index exists.
        var distance = 0f
        if (activity != null && !requireActivity().isFinishing) {
            if (activity is FrameAbility) {
                getContainerIndex()?.let {
                    distance = ((activity as FrameAbility).getPanelSize(it).first * 1f)
                }
            } else {
                distance = requireActivity().window.decorView.width * 1f
            }
        }
        // The distance is worked out before this check, so a repeated call still computes it but
        // starts no second animation.
        if (mAnimateOpenFinished) {
            return
        }
        try {
            // Runs in a coroutine tied to the fragment's lifecycle, so it is cancelled along with
            // that lifecycle.
            lifecycleScope.launch {
                // Small size slides the view in from the right by the distance; otherwise it fades
                // from half to full opacity.
                if (isSmallSize()) {
                    WLog.debugLog("multiframe", "MockedBaseDialogFragment, startAnimateOpen, distance = $distance")
                    mRootView?.translationX = distance
                    mRootView?.animate()?.translationX(0f)?.start()
                } else {
                    mRootView?.alpha = 0.5f
                    mRootView?.animate()?.alpha(1f)?.start()
                }
                mAnimateOpenFinished = true
            }
        } catch (e: Exception) {

        }
    }

    override fun startAnimateClose() {
        var distance = 0f
        if (activity != null && !requireActivity().isFinishing) {
            if (activity is FrameAbility) {
                getContainerIndex()?.let {
                    distance = ((activity as FrameAbility).getPanelSize(it).first * 1f)
                }
            } else {
                // Unlike opening, a host without frames uses the root view's own width, or 0 when
                // there is no root view.
                distance = mRootView?.width?.times(1f) ?: 0f
            }
        }
        if (mAnimateCloseFinished) {
            return
        }
        try {
            lifecycleScope.launch {
                WLog.debugLog("multiframe", "MockedBaseDialogFragment, startAnimateClose, distance = $distance")
                // Mirrors opening: it slides from 0 out to the distance, or fades from full
                // opacity to none.
                if (isSmallSize()) {
                    mRootView?.translationX = 0f
                    mRootView?.animate()?.translationX(distance)?.start()
                } else {
                    mRootView?.alpha = 1f
                    mRootView?.animate()?.alpha(0f)?.start()
                }
                mAnimateCloseFinished = true
            }
        } catch (e: Exception) {
        }
    }

    fun startFragment(fragment: MockedBaseDialogFragment) {
        if (activity != null && !requireActivity().isFinishing) {
            if (activity is SupportDialogAbility) {
                val arg = fragment.arguments ?: Bundle().also { fragment.arguments = it }
                // Creates the arguments if they are missing, so the animation flag always travels
                // with the fragment. Only dialog hosts start it; other hosts ignore the call.
                arg.putBoolean("animation", true)
                (activity as SupportDialogAbility).startFragment(fragment)
            }
        }
    }

    override fun finishFragment(animation: Boolean, data: TransferMessage?) {
        if (activity != null && !requireActivity().isFinishing) {
            // Runs on the UI thread, and runs at once when already on it.
            requireActivity().runOnUiThread {
                // Multi-frame hosts are checked first. The frame host removes the fragment and
                // receives data, and the close animation runs only on request. The other paths do
                // not pass data on.
                if (MultiFrameHelper.isMultiFrameType(activity) || MultiFrameHelper.hasSubChatFrame(
                        activity
                    )) {
                    (activity as FrameAbility).finishFragment(this as Fragment, data)
                    if (animation) {
                        startAnimateClose()
                    }
                } else if (activity is SupportDialogAbility) {
                    val arg = arguments ?: Bundle()
                    arg.putBoolean("animation", true)
                    (activity as SupportDialogAbility).finishFragment(this)
                } else {
                    // A host with neither ability finishes the whole activity.
                    activity?.finish()
                }
            }
        }
    }

    /**
     * Both host kinds are treated the same way: set the outside-touch behaviour, and add the
     * shared listener only when it is enabled. A disabled call leaves any earlier listener in
     * place.
     */
    private fun cancelDialogOnTouchOutside(enable: Boolean) {
        if (activity is SupportDialogAbility) {
            val dialogContainer =
                (activity as SupportDialogAbility).getSupportDialogContainer()
            dialogContainer.setTouchOutside(enable)
            if (enable) {
                dialogContainer.setOnDismissListener(
                    mockedBaseDialogFragmentDismissListener)
            }
        } else if (activity is FrameAbility) {
            val fragmentContainer = (activity as FrameAbility).getFragmentContainer(
                ContainerIndex.INDEX_DIALOG) ?: return
            if (fragmentContainer !is MockedDialogView) {
                return
            }
            val dialogContainer: MockedDialogView = fragmentContainer
            dialogContainer.setTouchOutside(enable)
            if (enable) {
                dialogContainer.setOnDismissListener(
                    mockedBaseDialogFragmentDismissListener)
            }
        }
    }

    /**
     * Only stores the value; it reaches the container at the next resume.
     */
    open fun setCanceledOnTouchOutside(enable: Boolean) {
        mCanceledOnTouchOutside = enable
    }
}
