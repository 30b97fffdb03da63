/*
 * Attaches a headless fragment to an activity and relays contact-selection events to a caller's
 * ContactsSelectCallback. startListen synchronously replaces any fragment under the tag, attaches
 * a new one holding the callback, and returns it. The fragment registers only as a page, so every
 * event, including the close that removes it, arrives through onMsgEvent. Finish events are
 * forwarded in one of two shapes: with request and result codes, or with fragment and class
 * details. Cancel reaches the callback only if it is a ContactsSelectCallbackAbstract.
 */
package com.velberia.kim.kit.contacts.util.share

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.velberia.kim.kit.contacts.service.ContactsSelectCallback
import com.velberia.kim.kit.contacts.service.ContactsSelectCallbackAbstract
import com.velberia.kim.kit.contacts.service.model.ContactUser
import com.velberia.kim.kit.contacts.service.model.Department
import com.velberia.kim.kit.extension.contacts.KIMContactsSelectFinishEvent
import com.velberia.kim.kit.extension.contacts.KIMContactsSelectFinishWithRequestEvent
import com.velberia.kim.kit.talk.KIMEvent
import com.velberia.kim.kit.talk.KIMPage
import com.velberia.kim.kit.talk.KIMTalkHelper
import com.norvavio.woa.lib.wlog.WLog

class ContactsSelectListenFragment : Fragment(), KIMPage {
    /**
     * Assigned before the fragment is added and cleared in onDestroy, after which events reach no
     * callback.
     */
    var contactSelectedCallback: ContactsSelectCallback<ContactUser, Department>? =
        null

    companion object {
        fun startListen(
            activity: FragmentActivity,
            contactsSelectCallback: ContactsSelectCallback<ContactUser, Department>?,
            fragmentTag: String?
        ): ContactsSelectListenFragment? {
            return try {
                // This default tag differs from the picker listener's default, so with default
                // tags both listeners can live in one activity.
                val tag: String = fragmentTag ?: "contacts-transit-fragment"
                val fragment = activity.supportFragmentManager.findFragmentByTag(tag)
                // 移除同 tag 的旧监听 fragment
                val contactsSelectListenFragment: ContactsSelectListenFragment? =
                    fragment as? ContactsSelectListenFragment
                // Removing and flushing the old fragment first means that only the new fragment
                // stays registered under this tag.
                if (contactsSelectListenFragment != null) {
                    activity.supportFragmentManager.beginTransaction().remove(contactsSelectListenFragment)
                        .commitNowAllowingStateLoss()
                    activity.supportFragmentManager.executePendingTransactions()
                }
                val contactsSelectListenFragment2 = ContactsSelectListenFragment()
                contactsSelectListenFragment2.contactSelectedCallback = contactsSelectCallback
                // Added with no container and committed synchronously, so the fragment is attached
                // but never shown.
                activity.supportFragmentManager.beginTransaction().add(contactsSelectListenFragment2, tag)
                    .commitNowAllowingStateLoss()
                activity.supportFragmentManager.executePendingTransactions()
                contactsSelectListenFragment2
            } catch (e: Exception) {
                // Failures are logged and null is returned, and the callback is then held by
                // nothing.
                WLog.debugLog("ContactsSelectListenFragment startListen error:" + e.message + " ")
                null
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // A bare TextView is returned only so that onViewCreated runs and registers the page.
        return TextView(requireContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Events are delivered only after this point, and onDestroy unregisters the page.
        KIMTalkHelper.registerPage(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        this.contactSelectedCallback = null
        KIMTalkHelper.unRegisterPage(this)
        WLog.debugLog("ContactsSelectListenFragment", "$this  onDestroy")
    }

    override fun onMsgEvent(event: KIMEvent): Boolean {
        WLog.debugLog("ContactsSelectListenFragment onMsgEvent $event")
        return when (event) {
            is KIMContactsSelectFinishWithRequestEvent -> {
                // This variant passes requestCode and resultCode along with the selected users,
                // departments and sync-message data.
                this.contactSelectedCallback?.let {
                    it.onSelectedFinish(
                        event.requestCode,
                        event.resultCode,
                        event.fragment,
                        event.contactUsers,
                        event.contactDepartments,
                        event.syncMessageData
                    )
                }
                true
            }

            is KIMContactsSelectFinishEvent -> {
                // This variant passes the fragment, topFragment and clazz instead of request
                // codes.
                this.contactSelectedCallback?.let {
                    it.onSelectedFinish(
                        event.fragment,
                        event.topFragment,
                        event.clazz,
                        event.contactUsers,
                        event.contactDepartments,
                        event.syncMessageData
                    )
                }
                true
            }

            is KIMContactsSelectCancelEvent -> {
                (this.contactSelectedCallback as? ContactsSelectCallbackAbstract)?.let {
                    // Plain ContactsSelectCallback instances get no cancel notice, yet the event
                    // is still reported as handled.
                    it.onSelectedCancel()
                }
                true
            }

            is KIMContactsClosedEvent -> {
                // On close, the fragment removes itself asynchronously while allowing state loss,
                // which triggers onDestroy and unregistration. The result is true even if the
                // fragment is detached or removal throws.
                try {
                    if (this.activity == null || this.activity!!.supportFragmentManager == null) {
                        return true
                    }
                    this.activity!!.supportFragmentManager.beginTransaction().remove(this)
                        .commitAllowingStateLoss()
                } catch (e: Exception) {
                    WLog.debugLog("ContactsSelectListenFragment remove error:" + e.message + " ")
                }
                true
            }

            else -> {
                // Unrecognised events return false.
                false
            }
        }
    }
}
