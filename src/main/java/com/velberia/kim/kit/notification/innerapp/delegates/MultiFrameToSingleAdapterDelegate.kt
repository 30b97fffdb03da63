/*
 * Swaps, by reflection, the adapter that a MultiFrameActivity keeps in its
 * mSupportMultiFrameAdapter field for this delegate, so fragment navigation in that activity runs
 * through a single-frame adapter. attach saves the existing adapter and installs the delegate, and
 * detach writes the saved one back. isDetached lets each of them act only when the state actually
 * changes. While attached, nearly every adapter call is forwarded to a SupportSingleFrameAdapter
 * built lazily from the same activity, fragment manager and listener.
 */
package com.velberia.kim.kit.notification.innerapp.delegates

import android.os.Bundle
import android.util.Log
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.norvavio.koa.MultiFrameActivity
import com.norvavio.koa.NavigationListener
import com.norvavio.koa.OnBasicActionListener
import com.norvavio.koa.SingleFrameActivity
import com.norvavio.koa.SupportMultiFrameAdapter
import com.norvavio.koa.multiscreen.annotation.ContainerIndex
import com.norvavio.koa.multiscreen.annotation.LaunchMode
import com.norvavio.koa.multiscreen.common.TransferMessage
import com.norvavio.koa.multiscreen.frame.MainLayout
import com.norvavio.koa.singlescreen.SupportSingleFrameAdapter
import com.norvavio.woa.lib.wlog.WLog
import java.lang.ref.WeakReference

/**
 * The superclass gets a navigation listener that ignores tab changes and reports no non-empty tab
 * indexes.
 */
class MultiFrameToSingleAdapterDelegate(
    private val activity: FragmentActivity,
    private val fragmentManager: FragmentManager,
    listener: OnBasicActionListener
) : SupportMultiFrameAdapter(WeakReference(activity), object : NavigationListener {
    override fun onChangeTab(tab: Int) {
    }

    override fun getNoEmptyPageTabIndexes(): IntArray {
        return intArrayOf()
    }

}, listener), FrameAttachable {
    // Holds the adapter that was in the activity before attach; detach writes it back, and attach
    // also reaches its main layout.
    private var savedAdapter: SupportMultiFrameAdapter? = null
    private val tag = "MultiFrameToSingleAdapterDelegate"
    private val singleFrameAdapter: SupportSingleFrameAdapter by lazy {
        SupportSingleFrameAdapter(activity, fragmentManager, listener)
    }
    // Starts true, so the first call that does anything is attach; it only changes inside the
    // reflection blocks once a swap or restore succeeds.
    private var isDetached = true

    override fun backPressed(): Boolean = singleFrameAdapter.backPressed()

    override fun changeToSmallSize(size: Boolean) {
        // Ignores the argument and always passes true to the superclass.
        super.changeToSmallSize(true)
    }

    /**
     * Puts the activity's original adapter back in place.
     */
    override fun detach() {
        if (isDetached) {
            return
        }
        when (val ac = activity) {
            is MultiFrameActivity -> restoreAdapter(ac)
            is SingleFrameActivity -> restoreAdapter(ac)
            else -> return
        }
        // Logged even when restoreAdapter failed, in which case isDetached still reads false.
        WLog.log(
            tag,
            "detach done, isDetached:$isDetached, $this to $savedAdapter."
        )
    }

    /**
     * Replaces the activity's adapter with this delegate.
     */
    override fun attach() {
        if (!isDetached) {
            return
        }
        // For a SingleFrameActivity that is not also a MultiFrameActivity, replaceAdapter changes
        // nothing and isDetached stays true.
        when (val ac = activity) {
            is MultiFrameActivity -> replaceAdapter(ac as FragmentActivity)
            is SingleFrameActivity -> replaceAdapter(ac as FragmentActivity)
            else -> return
        }
        // Asks the saved adapter's full-dialog panel parent to show a transparent background; a
        // null at any step skips the call.
        savedAdapter?.getMainLayout()?.getDialogPanelParentLayout(ContainerIndex.INDEX_DIALOG_FULL)
            ?.showAsTransParentBackground(true)
        WLog.log(
            tag,
            "attach done, isDetached:$isDetached, $savedAdapter to $this."
        )
    }

    private fun replaceAdapter(activity: FragmentActivity) {
        if (activity is MultiFrameActivity) {
            try {
                val clzActivity = MultiFrameActivity::class.java
                val fAdapter = clzActivity.getDeclaredField("mSupportMultiFrameAdapter")
                fAdapter.isAccessible = true
                // Read before the field is overwritten; a value that is not a
                // SupportMultiFrameAdapter is stored as null.
                savedAdapter = fAdapter[activity] as? SupportMultiFrameAdapter
                fAdapter[activity] = this

                fAdapter.isAccessible = false
                // Set only after both the read and the write succeed.
                isDetached = false
            } catch (e: Exception) {
                // Staying detached lets a later attach try the swap again.
                isDetached = true
                WLog.log(tag, "attach failed:${Log.getStackTraceString(e)}.")
            }
        }
    }

    private fun restoreAdapter(activity: FragmentActivity) {
        try {
            val clzActivity = MultiFrameActivity::class.java
            val fAdapter = clzActivity.getDeclaredField("mSupportMultiFrameAdapter")
            fAdapter.isAccessible = true
            // Writes savedAdapter back as it is, even if it was stored as null.
            fAdapter[activity] = savedAdapter

            fAdapter.isAccessible = false
            isDetached = true
        } catch (e: Exception) {
            // Left attached on failure so a later detach tries again.
            isDetached = false
            WLog.log(tag, "detach failed:${Log.getStackTraceString(e)}.")
        }
    }


    // Both clear calls do nothing and are not forwarded.
    override fun clearFragments() {}
    override fun clearFragmentsInPanel(containerIndex: ContainerIndex) {}

    // From here on each override forwards its arguments unchanged to singleFrameAdapter, which is
    // created on its first use.
    override fun finishFragment(fragment: Fragment, message: TransferMessage?) {
        singleFrameAdapter.finishFragment(fragment, message)
    }

    override fun getContainerFragmentCount(containerIndex: ContainerIndex): Int {
        return singleFrameAdapter.getContainerFragmentCount(containerIndex)
    }

    override fun getCurrentTabId(): Int {
        return singleFrameAdapter.getCurrentTabId()
    }

    override fun getFragmentContainer(containerIndex: ContainerIndex): ViewGroup {
        return singleFrameAdapter.getFragmentContainer(containerIndex)
    }

    override fun getMainLayout(): MainLayout? {
        return singleFrameAdapter.getMainLayout()
    }

    override fun getPanelSize(containerIndex: ContainerIndex): Pair<Int, Int> {
        return singleFrameAdapter.getPanelSize(containerIndex)
    }

    override fun getTopFragment(): Fragment? {
        return singleFrameAdapter.getTopFragment()
    }

    override fun getTopFragmentInPanel(containerIndex: ContainerIndex): Fragment? {
        return singleFrameAdapter.getTopFragmentInPanel(containerIndex)
    }

    override fun injectEmptyFragment(clazz: Class<*>) {
        singleFrameAdapter.injectEmptyFragment(clazz)
    }

    override fun onActivityDestroyed() {
        singleFrameAdapter.onActivityDestroyed()
    }

    override fun sendMessage(target: Class<*>, data: TransferMessage) {
        singleFrameAdapter.sendMessage(target, data)
    }

    override fun startFragment(
        clazz: Class<*>,
        launchMode: LaunchMode,
        argv: Bundle?
    ) {
        singleFrameAdapter.startFragment(clazz, launchMode, argv)
    }

    override fun startFragmentWithNoAnimation(
        clazz: Class<*>,
        launchMode: LaunchMode,
        argv: Bundle?
    ) {
        singleFrameAdapter.startFragmentWithNoAnimation(clazz, launchMode, argv)
    }

    override fun switchTab(tab: Int) {
        singleFrameAdapter.switchTab(tab)
    }

    override fun sendMessage(target: Fragment, data: TransferMessage) {
        singleFrameAdapter.sendMessage(target, data)
    }
}
