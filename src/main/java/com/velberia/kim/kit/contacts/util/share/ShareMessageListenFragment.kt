/*
 * Forwards share-message events from the KIM talk event system to a caller-supplied share
 * listener, using a fragment attached to an activity without a container. The companion's
 * startListen replaces any instance already under the tag, stores the listener on a new fragment
 * and commits it immediately. Registration as a KIMPage follows view creation, and unregistration
 * happens in onDestroy; only KIMShareMessageEvent is consumed.
 */
package com.velberia.kim.kit.contacts.util.share

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.velberia.kim.kit.api.KIMMessageShareListener
import com.velberia.kim.kit.extension.contacts.KIMShareMessageEvent
import com.velberia.kim.kit.talk.KIMEvent
import com.velberia.kim.kit.talk.KIMPage
import com.velberia.kim.kit.talk.KIMTalkHelper

internal class ShareMessageListenFragment : Fragment(), KIMPage {

    private var shareListener: KIMMessageShareListener? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Placeholder view whose only job is to trigger onViewCreated, where registration happens;
        // it is not shown anywhere.
        return TextView(requireContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        KIMTalkHelper.registerPage(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the listener keeps a destroyed fragment from holding the caller.
        shareListener = null
        KIMTalkHelper.unRegisterPage(this)
    }

    override fun onMsgEvent(event: KIMEvent): Boolean {
        if (event is KIMShareMessageEvent) {
            // Only the event's fragment is passed on; the event is reported handled whether or not
            // a listener exists.
            shareListener?.onMessageShare(event.fragment)
            return true
        }
        return false
    }

    companion object {

        fun startListen(
            activity: FragmentActivity,
            shareListener: KIMMessageShareListener?,
            fragmentTag: String?
        ): ShareMessageListenFragment? {

            try {

                // Callers that pass null all share this default tag, so each new call displaces
                // the previous listener fragment.
                val fTag = fragmentTag ?: "share-message-fragment"
                var oldFragment =
                    activity.supportFragmentManager.findFragmentByTag(fTag) as? ShareMessageListenFragment

                // Removing the earlier instance keeps a single registered page per tag.
                if (oldFragment != null) {
                    activity.supportFragmentManager
                        .beginTransaction()
                        .remove(oldFragment)
                        .commitNowAllowingStateLoss()

                    activity.supportFragmentManager.executePendingTransactions()
                }

                val newFragment = ShareMessageListenFragment()
                // Set before adding so the listener is present by the time the page registers.
                newFragment.shareListener = shareListener

                activity.supportFragmentManager
                    .beginTransaction()
                    .add(newFragment, fTag)
                    .commitNowAllowingStateLoss()

                activity.supportFragmentManager.executePendingTransactions()

                return newFragment
            } catch (e: Exception) {
                // Failures in lookup or either transaction are swallowed and reported as null.
                return null
            }
        }
    }
}
