/*
 * Installs itself in place of a SingleFrameActivity's SupportSingleFrameAdapter and passes most
 * adapter calls on to a second, lazily created SupportSingleFrameAdapter. attach() reads the
 * activity's private mSupportSingleFrameAdapter field by reflection, keeps its old value and
 * writes this object into it. detach() writes the kept value back. isDetached records which of the
 * two is in place, so a repeated attach or detach does nothing. A detach only has an effect after
 * a successful attach.
 */
package com.velberia.kim.kit.notification.innerapp.delegates

import android.os.Bundle
import android.util.Log
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.norvavio.koa.MultiFrameActivity
import com.norvavio.koa.OnBasicActionListener
import com.norvavio.koa.SingleFrameActivity
import com.norvavio.koa.multiscreen.annotation.ContainerIndex
import com.norvavio.koa.multiscreen.annotation.LaunchMode
import com.norvavio.koa.multiscreen.common.TransferMessage
import com.norvavio.koa.multiscreen.frame.MainLayout
import com.norvavio.koa.singlescreen.SupportSingleFrameAdapter
import com.norvavio.woa.lib.wlog.WLog
import java.lang.reflect.Field
import kotlin.Lazy

/**
 * The container and listener go to the base adapter. The inner delegate gets the activity,
 * fragment manager and listener, but never the container.
 */
class SingleFrameToSingleAdapterDelegate(
    private val activity: FragmentActivity,
    private val fragmentManager: FragmentManager,
    fragmentContainer: FrameLayout,
    listener: OnBasicActionListener?
) : SupportSingleFrameAdapter(activity, fragmentManager, fragmentContainer, listener), FrameAttachable {

    private val logTag: String = "SingleFrameToSingleAdapterDelegate"

    /**
     * Nothing is built until a forwarded method first reads delegateSignleFrameAdapter. After
     * that, the same instance serves every call.
     */
    private val mDelegateSingleFrameAdapter: Lazy<SupportSingleFrameAdapter> = lazy {
        SupportSingleFrameAdapter(
            activity, fragmentManager, listener
        )
    }

    /**
     * Holds the field value read in replaceAdapter. Because of the as? cast, this is null when the
     * field held anything other than a SupportSingleFrameAdapter, and restoreAdapter then writes
     * null back.
     */
    private var originalAdapter: SupportSingleFrameAdapter? = null

    /**
     * Starts true, so the first attach goes ahead and a detach before any attach returns at once.
     */
    private var isDetached = true

    private val delegateSignleFrameAdapter get() = mDelegateSingleFrameAdapter.value

    /**
     * The empty body means a clear request sent to this adapter removes nothing, in the base
     * adapter or in the delegate.
     */
    override fun clearFragments() {
        //ignore
    }

    override fun clearFragmentsInPanel(containerIndex: ContainerIndex) {
        //ignore
    }

    /**
     * Back handling is decided by the delegate's stack; the base adapter's fragments are not
     * consulted.
     */
    override fun backPressed(): Boolean {
        return delegateSignleFrameAdapter.backPressed()
    }

    /**
     * The argument is dropped, so the base is always switched to small size, even for
     * changeToSmallSize(false).
     */
    override fun changeToSmallSize(small: Boolean) {
        super.changeToSmallSize(true)
    }

    override fun finishFragment(fragment: Fragment, message: TransferMessage?) {
        delegateSignleFrameAdapter.finishFragment(fragment, message)
    }

    override fun getContainerFragmentCount(containerIndex: ContainerIndex): Int {
        return delegateSignleFrameAdapter.getContainerFragmentCount(containerIndex)
    }

    override fun getCurrentTabId(): Int {
        return delegateSignleFrameAdapter.getCurrentTabId()
    }

    override fun getFragmentContainer(containerIndex: ContainerIndex): ViewGroup {
        return delegateSignleFrameAdapter.getFragmentContainer(containerIndex)
    }

    override fun getMainLayout(): MainLayout? {
        return delegateSignleFrameAdapter.getMainLayout()
    }

    override fun getPanelSize(containerIndex: ContainerIndex): Pair<Int, Int> {
        return delegateSignleFrameAdapter.getPanelSize(containerIndex)
    }

    override fun getTopFragment(): Fragment? {
        return delegateSignleFrameAdapter.getTopFragment()
    }

    override fun getTopFragmentInPanel(containerIndex: ContainerIndex): Fragment? {
        return delegateSignleFrameAdapter.getTopFragmentInPanel(containerIndex)
    }

    override fun injectEmptyFragment(clazz: Class<*>) {
        delegateSignleFrameAdapter.injectEmptyFragment(clazz)
    }

    override fun onActivityDestroyed() {
        delegateSignleFrameAdapter.onActivityDestroyed()
    }

    override fun sendMessage(target: Class<*>, data: TransferMessage) {
        delegateSignleFrameAdapter.sendMessage(target, data)
    }

    override fun startFragment(clazz: Class<*>, launchMode: LaunchMode, bundle: Bundle?) {
        delegateSignleFrameAdapter.startFragment(clazz, launchMode, bundle)
    }

    override fun startFragmentWithNoAnimation(
        clazz: Class<*>, launchMode: LaunchMode, bundle: Bundle?
    ) {
        delegateSignleFrameAdapter.startFragmentWithNoAnimation(clazz, launchMode, bundle)
    }

    override fun switchTab(tabId: Int) {
        delegateSignleFrameAdapter.switchTab(tabId)
    }

    override fun sendMessage(target: Fragment, data: TransferMessage) {
        delegateSignleFrameAdapter.sendMessage(target, data)
    }

    /**
     * Both branches restore the kept adapter. For any other activity type, nothing changes and
     * isDetached stays false.
     */
    override fun detach() {
        if (isDetached) return
        when (activity) {
            is MultiFrameActivity -> {
                restoreAdapter(activity)
                // The message shows isDetached after the restore attempt, so false here means the
                // reflective write threw.
                WLog.log(
                    logTag, "detach done, isDetached:$isDetached, $this to $originalAdapter."
                )
            }

            is SingleFrameActivity -> {
                restoreAdapter(activity)
                WLog.log(
                    logTag, "detach done, isDetached:$isDetached, $this to $originalAdapter."
                )
            }
        }
    }

    /**
     * Only a SingleFrameActivity gets the swap. For other types, isDetached stays true, so a later
     * detach returns early.
     */
    override fun attach() {
        if (!isDetached) return
        when (activity) {
            is SingleFrameActivity -> {
                replaceAdapter(activity)
                WLog.log(
                    logTag, "attach done, isDetached:$isDetached, $originalAdapter to $this."
                )
            }
        }
    }

    /**
     * The parameter is nullable; the is check also turns away null.
     */
    private fun replaceAdapter(activity: FragmentActivity?) {
        if (activity is SingleFrameActivity) {
            try {
                val field: Field =
                    SingleFrameActivity::class.java.getDeclaredField("mSupportSingleFrameAdapter")
                field.setAccessible(true)
                // The current value is read before it is overwritten, because detach can only
                // restore what was kept here.
                val o = field.get(activity)
                // 缓存原有的 Adapter, detach 时用来恢复变更
                originalAdapter = o as? SupportSingleFrameAdapter

                // 用当前 Adapter 替换原 Adapter，调用再转发给内部委托的 Adapter
                field.set(activity, this)

                // Access is switched back off once the write is done.
                field.setAccessible(false)

                // The flag is cleared only after the write succeeded. Any exception leaves it
                // true, so attach can be tried again.
                isDetached = false
            } catch (e: Exception) {
                isDetached = true
                WLog.log(logTag, "detach failed:${Log.getStackTraceString(e)}.")
            }
        }
    }

    /**
     * Writes originalAdapter back whatever it holds, including null.
     */
    private fun restoreAdapter(activity: FragmentActivity) {
        // 反射恢复原有的 SupportSingleFrameAdapter
        try {
            val field: Field =
                SingleFrameActivity::class.java.getDeclaredField("mSupportSingleFrameAdapter")
            field.setAccessible(true)
            field.set(activity, originalAdapter)
            field.setAccessible(false)

            // On success, the flag allows a later attach. On failure, it stays false, so detach
            // may be tried again.
            isDetached = true
        } catch (e: Exception) {
            isDetached = false
            WLog.log(logTag, "detach failed:${Log.getStackTraceString(e)}.")
        }
    }

}
