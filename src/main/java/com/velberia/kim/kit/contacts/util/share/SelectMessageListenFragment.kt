/*
 * Relays selected-message events from the KIM talk event system to a caller-supplied listener
 * through a fragment added to an activity with no container. startListen removes any earlier
 * instance under the same tag, creates a new one holding the listener, and commits it
 * synchronously. The fragment registers itself as a KIMPage once its view is created and
 * unregisters in onDestroy. onMsgEvent forwards only KIMSelectedMessageEvent and reports it as
 * handled.
 */
package com.velberia.kim.kit.contacts.util.share

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.velberia.kim.kit.api.KIMMessageSelectListener
import com.velberia.kim.kit.extension.contacts.KIMSelectedMessageEvent
import com.velberia.kim.kit.talk.KIMEvent
import com.velberia.kim.kit.talk.KIMPage
import com.velberia.kim.kit.talk.KIMTalkHelper

internal class SelectMessageListenFragment : Fragment(), KIMPage {

    private var selectListener: KIMMessageSelectListener? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // A bare TextView is returned so that onViewCreated runs and the page registers; the
        // fragment is added without a container, so this view is never placed in a layout.
        return TextView(requireContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        KIMTalkHelper.registerPage(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the listener reference so the caller is not held after the fragment is destroyed.
        selectListener = null
        KIMTalkHelper.unRegisterPage(this)
    }

    override fun onMsgEvent(event: KIMEvent): Boolean {
        if (event is KIMSelectedMessageEvent) {
            // Returns true even when no listener is set, so the event counts as handled by this
            // page either way.
            selectListener?.onMessageSelected(event.fragment, event.selectedMessages)
            return true
        }
        return false
    }

    companion object {

        fun startListen(
            activity: FragmentActivity,
            selectListener: KIMMessageSelectListener?,
            fragmentTag: String?
        ): SelectMessageListenFragment? {

            try {
                // With no tag given, every call on the same activity shares this default, so a new
                // listener replaces the previous one.
                val fTag = fragmentTag ?: "select-message-fragment"
                var oldFragment =
                    activity.supportFragmentManager.findFragmentByTag(fTag) as? SelectMessageListenFragment

                // The old instance is removed first so at most one fragment per tag stays
                // registered and receives events.
                if (oldFragment != null) {
                    activity.supportFragmentManager
                        .beginTransaction()
                        .remove(oldFragment)
                        .commitNowAllowingStateLoss()

                    activity.supportFragmentManager.executePendingTransactions()
                }

                val newFragment = SelectMessageListenFragment()
                // Assigned before the add transaction so the listener is already in place when the
                // page registers.
                newFragment.selectListener = selectListener

                activity.supportFragmentManager
                    .beginTransaction()
                    .add(newFragment, fTag)
                    .commitNowAllowingStateLoss()

                activity.supportFragmentManager.executePendingTransactions()

                return newFragment
            }catch (e: Exception) {
                // Any exception from the lookup or the transactions yields null instead of
                // propagating to the caller.
                return null
            }
        }
    }
}
