/*
 * Adds a headless fragment to an activity and relays chat-selection events to a caller-supplied
 * KExistedChatCallback. startListen replaces any earlier instance under the same tag, stores the
 * callback and commits the add synchronously. Once its view exists, the fragment registers itself
 * as a KIMPage and registers its receiver with KIMTalkManager. onMsgEvent forwards the
 * selected-chat and create-chat events to the callback, and the receiver removes the fragment when
 * a close event arrives. onDestroy drops the callback and undoes both registrations.
 */
package com.velberia.kim.kit.contacts.util.share

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.velberia.kim.kit.contacts.service.KExistedChatCallback
import com.velberia.kim.kit.extension.contacts.KIMCreateChatEvent
import com.velberia.kim.kit.extension.contacts.KIMExistedChatSelectedEvent
import com.velberia.kim.kit.talk.KIMEvent
import com.velberia.kim.kit.talk.KIMPage
import com.velberia.kim.kit.talk.KIMTalkHelper
import com.velberia.kim.kit.talk.KIMTalkManager
import com.velberia.kim.kit.talk.KIMTalkReceiver
import com.norvavio.woa.lib.wlog.WLog
import java.lang.ref.WeakReference

internal class ExistedChatListListenFragment : Fragment(), KIMPage {
    /**
     * Set only by startListen before the fragment is added, and cleared in onDestroy; after that,
     * handled events are still consumed but no callback runs.
     */
    private var existedChatCallback: KExistedChatCallback? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A bare TextView gives the fragment a view, so onViewCreated runs and performs
        // registration; the fragment is added without a container, so this view is not placed in
        // any layout.
        return TextView(requireContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registration waits until the view is created, so no events reach this page before then;
        // onDestroy reverses both calls.
        KIMTalkHelper.registerPage(this)
        KIMTalkManager.registerReceiver(eventReceiver)
    }

    override fun onDestroy() {
        super.onDestroy()
        existedChatCallback = null
        KIMTalkHelper.unRegisterPage(this)
        KIMTalkManager.unRegisterReceiver(eventReceiver)
    }

    /**
     * Returns true for the two handled event types even when the callback is null, and false for
     * every other event.
     */
    override fun onMsgEvent(event: KIMEvent): Boolean {
        if (event is KIMExistedChatSelectedEvent) {
            existedChatCallback?.onExistedChatSelected(
                event.fragment,
                event.assumerId,
                event.chatId
            )
            return true
        } else if (event is KIMCreateChatEvent) {
            existedChatCallback?.onCreateChat(
                event.fragment,
                event.selectUsers,
                event.isOldChatExisted
            )
            return true
        }
        return false
    }

    /**
     * Reached only through the receiver on a close event; with no attached activity the safe-call
     * chain does nothing, and an exception is logged rather than thrown.
     */
    private fun removeListenFragment() {
        try {
            activity?.supportFragmentManager?.beginTransaction()?.remove(this)
                ?.commitAllowingStateLoss()
        } catch (e: Exception) {
            WLog.debugLog("ExistedChatListListenFragment remove error:${e.message} ")
        }
    }

    /**
     * Lazy, so the same receiver instance is passed to both registerReceiver and
     * unRegisterReceiver; it holds this fragment only through a weak reference.
     */
    private val eventReceiver by lazy {
        KIMExistedChatEventReceiver(this)
    }

    companion object {
        /**
         * 监听已有会话列表
         * @param activity fragmentManager
         * @param existedChatCallback 回调监听
         * @param fragmentTag TAG
         */
        fun startListen(
            activity: FragmentActivity,
            existedChatCallback: KExistedChatCallback?,
            fragmentTag: String?
        ): ExistedChatListListenFragment? {
            try {
                // Calls that pass no tag share this default, so each such call replaces the
                // previous default listener.
                val tag = fragmentTag ?: "existed-chatlist-fragment"
                var fragment = activity.supportFragmentManager.findFragmentByTag(tag)
                // A fragment of another type under the same tag is left in place rather than
                // removed.
                fragment = if (fragment is ExistedChatListListenFragment) fragment else null
                // The old listener is removed synchronously before the new one is added, so at
                // most one listener of this type remains per tag.
                fragment?.run {
                    activity.supportFragmentManager.beginTransaction().remove(this)
                        .commitNowAllowingStateLoss()
                    activity.supportFragmentManager.executePendingTransactions()
                }
                val newFragment = ExistedChatListListenFragment().apply {
                    this.existedChatCallback = existedChatCallback
                }
                // Committed immediately so the fragment is already attached when it is returned;
                // if any step throws, the error is logged and null is returned.
                activity.supportFragmentManager.beginTransaction()
                    .add(newFragment, tag).commitNowAllowingStateLoss()
                activity.supportFragmentManager.executePendingTransactions()
                return newFragment
            } catch (e: Exception) {
                WLog.debugLog("ExistedChatListListenFragment startListen error:${e.message} ")
            }
            return null
        }
    }

    class KIMExistedChatEventReceiver(
        existedChatListListenFragment: ExistedChatListListenFragment
    ) : KIMTalkReceiver {
        private val fragmentRef = WeakReference(existedChatListListenFragment)

        override fun onReceiveEvent(event: KIMEvent) {
            // If the fragment has already been garbage-collected, the event is ignored.
            val fragment = fragmentRef.get() ?: return
            if (event is KIMExistedChatCloseEvent) {
                fragment.removeListenFragment()
            }
        }
    }
}
