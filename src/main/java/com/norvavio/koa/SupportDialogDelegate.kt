/*
 * Shows and hides dialog fragments inside a MockedDialogView. Start and finish run on the UI
 * thread and do nothing once the activity is finishing. Starting sets animation to true in the
 * fragment's arguments and adds the fragment to the dialog container view. Finishing dismisses the
 * panel, starts the close animation and removes the fragment 300 ms later. The panel is shown or
 * dismissed according to activity.isSmallSize().
 */
package com.norvavio.koa

import android.os.Bundle
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.norvavio.koa.multiscreen.frame.MockedDialogView
import com.norvavio.woa.lib.utils.WHandler

open class SupportDialogDelegate(
    private val activity: BaseActivity,
    private val fragmentManager: FragmentManager,
    private val dialogContainer: MockedDialogView
) : SupportDialogAbility {

    /**
     * Uses the activity's own supportFragmentManager.
     */
    constructor(activity: BaseActivity, dialogContainer: MockedDialogView)
            : this(activity, activity.supportFragmentManager, dialogContainer)

    private val mHandler: WHandler = WHandler(Looper.getMainLooper())
    override fun getSupportDialogFragment(): MockedBaseDialogFragment? {
        // While finishing, no dialog is reported, so changeToSmallSize and onBackPressed find
        // nothing.
        if (activity.isFinishing) {
            return null
        }
        val fr: Fragment? = fragmentManager.findFragmentById(
            getSupportDialogContainer().getDialogContainerView().id
        )
        return if (fr is MockedBaseDialogFragment) {
            fr
        } else {
            null
        }
    }

    override fun startFragment(fragment: MockedBaseDialogFragment) {
        if (activity.isFinishing) {
            return
        }
        activity.runOnUiThread {
            if (activity.isSmallSize()) {
                getSupportDialogContainer().dismissDialogPanel()
            } else {
                getSupportDialogContainer().showDialogPanel()
            }
            (fragment.arguments ?: Bundle().also { fragment.arguments = it }).putBoolean("animation", true)
            fragmentManager.beginTransaction()
                    .setTransition(FragmentTransaction.TRANSIT_NONE)
                    .add(getSupportDialogContainer().getDialogContainerView().id, fragment)
                    .commitNowAllowingStateLoss()
        }
    }

    override fun finishFragment(fragment: MockedBaseDialogFragment) {
        if (activity.isFinishing) {
            return
        }
        activity.runOnUiThread {
            getSupportDialogContainer().dismissDialogPanel()
            fragment.startAnimateClose()
            // The removal waits 300 ms after the close animation starts, and it is committed with
            // state loss allowed.
            mHandler.postDelayed(
                    {
                        fragmentManager.beginTransaction()
                                .setTransition(FragmentTransaction.TRANSIT_NONE)
                                .remove(fragment)
                                .commitNowAllowingStateLoss()
                    },
                    300
            )
        }
    }

    /**
     * The container is resized first. The panel is then shown or dismissed only when a dialog
     * fragment is added, and activity.isSmallSize() decides which, not the smallSize argument.
     */
    open fun changeToSmallSize(smallSize: Boolean) {
        if (activity.isFinishing) {
            return
        }
        getSupportDialogContainer().changeToSmallSize(smallSize)
        val supportDialogFragment = getSupportDialogFragment()
        if (supportDialogFragment != null && supportDialogFragment.isAdded) {
            if (activity.isSmallSize()) {
                getSupportDialogContainer().dismissDialogPanel()
            } else {
                getSupportDialogContainer().showDialogPanel()
            }
        }
    }

    /**
     * Returns true whenever an added dialog exists, even if its own onBackPressed returns false.
     * The dialog is closed only when that call returns true.
     */
    fun onBackPressed(): Boolean {
        val supportDialogFragment = getSupportDialogFragment()
        if (supportDialogFragment != null && supportDialogFragment.isAdded) {
            val b: Boolean = supportDialogFragment.onBackPressed()
            if (b) {
                finishFragment(supportDialogFragment)
            }
            return true
        }
        return false
    }

    override fun getSupportDialogContainer(): MockedDialogView {
        return dialogContainer
    }

    override fun closeActivity(): Boolean {
        return true
    }
}
