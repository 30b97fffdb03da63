/*
 * Attaches a headless fragment to an activity and relays contacts-picker events from the KIM talk
 * bus to a caller's ContactsPickerCallback. showContactsPicker synchronously replaces any fragment
 * already under the tag, then returns the new one. Once its view exists, the fragment registers as
 * a page, so onMsgEvent receives picker events, and registers a receiver whose close event makes
 * it remove itself. onDestroy drops the callback and undoes both registrations. The receiver holds
 * the fragment weakly, so the bus registration does not keep it alive.
 */
package com.velberia.kim.kit.contacts.util.share

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.velberia.kim.kit.contacts.service.ContactsPickerCallback
import com.velberia.kim.kit.contacts.service.model.ContactUser
import com.velberia.kim.kit.extension.contacts.KIMContactsPickerBeforeExitEvent
import com.velberia.kim.kit.extension.contacts.KIMContactsPickerContactPickerOpenEvent
import com.velberia.kim.kit.extension.contacts.KIMContactsPickerExitMultiSelectModeEvent
import com.velberia.kim.kit.extension.contacts.KIMContactsPickerSelectedFinishEvent
import com.velberia.kim.kit.extension.contacts.KIMContactsPickerSyncMessageEvent
import com.velberia.kim.kit.talk.KIMEvent
import com.velberia.kim.kit.talk.KIMPage
import com.velberia.kim.kit.talk.KIMTalkHelper
import com.velberia.kim.kit.talk.KIMTalkManager
import com.velberia.kim.kit.talk.KIMTalkReceiver
import com.norvavio.woa.lib.wlog.WLog
import java.lang.ref.WeakReference

class ContactsPickerListenFragment : Fragment(), KIMPage {

    /**
     * Lazy so that one instance is created when onViewCreated first registers it, and onDestroy
     * unregisters that same instance.
     */
    private val eventReceiver: ContactsPickerEventReceiver by lazy {
        ContactsPickerEventReceiver(this)
    }

    /**
     * Set before the fragment is added and cleared in onDestroy, after which events reach no
     * callback.
     */
    var contactsPickerCallback: ContactsPickerCallback<ContactUser>? = null

    companion object {
        fun showContactsPicker(
            activity: FragmentActivity,
            contactsPickerCallback: ContactsPickerCallback<ContactUser>?,
            fragmentTag: String?
        ): ContactsPickerListenFragment? {
            return try {
                // Callers passing the same tag share one slot. For example, two calls with a null
                // tag leave only the second fragment attached.
                val tag: String = fragmentTag ?: "contacts-picker-transit-fragment"
                val fragment = activity.supportFragmentManager.findFragmentByTag(tag)
                // 移除同 tag 的旧监听 fragment
                val contactsPickerListenFragment: ContactsPickerListenFragment? = fragment as? ContactsPickerListenFragment
                // The old fragment is removed and the transaction flushed before the new add, so
                // the old listener stops relaying before the new one is attached.
                if (contactsPickerListenFragment != null) {
                    activity.supportFragmentManager.beginTransaction().remove(contactsPickerListenFragment)
                        .commitNowAllowingStateLoss()
                    activity.supportFragmentManager.executePendingTransactions()
                }
                val contactsPickerListenFragment2 = ContactsPickerListenFragment()
                contactsPickerListenFragment2.contactsPickerCallback = contactsPickerCallback
                // Added with no container, so the fragment never appears on screen. commitNow
                // means it is already attached when returned.
                activity.supportFragmentManager.beginTransaction().add(contactsPickerListenFragment2, tag)
                    .commitNowAllowingStateLoss()
                activity.supportFragmentManager.executePendingTransactions()
                contactsPickerListenFragment2
            } catch (e: Exception) {
                null
            }
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // A bare TextView is returned only so that onViewCreated runs and performs the
        // registrations.
        return TextView(requireContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registration happens after the view is created, so no events are delivered before that
        // point.
        KIMTalkHelper.registerPage(this)
        KIMTalkManager.registerReceiver(eventReceiver)
    }

    override fun onDestroy() {
        super.onDestroy()
        this.contactsPickerCallback = null
        KIMTalkHelper.unRegisterPage(this)
        KIMTalkManager.unRegisterReceiver(eventReceiver)
    }

    /**
     * Each picker event is forwarded to the callback if one is still set. The result is true even
     * when the callback is null; only unrecognised events return false.
     */
    override fun onMsgEvent(event: KIMEvent): Boolean {
        return when (event) {
            is KIMContactsPickerContactPickerOpenEvent -> {
                this.contactsPickerCallback?.let {
                    it.onContactPickerOpen(
                        event.activity,
                        event.fragment,
                        event.contactable,
                        event.assumerId
                    )
                }
                true
            }

            is KIMContactsPickerSelectedFinishEvent -> {
                this.contactsPickerCallback?.let { it.onSelectedFinish(event.fragment, event.selectedData) }
                true
            }

            is KIMContactsPickerBeforeExitEvent -> {
                this.contactsPickerCallback?.let {
                    it.beforeExit()
                }
                true
            }

            is KIMContactsPickerExitMultiSelectModeEvent -> {
                this.contactsPickerCallback?.let {
                    it.exitMultiSelectMode(event.fragment)
                }
                true
            }

            is KIMContactsPickerSyncMessageEvent -> {
                this.contactsPickerCallback?.let {
                    it.onSyncMessageClick(event.fragment)
                }
                true
            }
            else -> {
                false
            }
        }
    }

    /**
     * Returns quietly when the fragment is detached from an activity. The removal commit is
     * asynchronous and allows state loss, and failures are only logged.
     */
    private fun removeListenFragment() {
        try {
            if (this.activity == null || this.activity!!.supportFragmentManager == null) {
                return
            }
            this.activity!!.supportFragmentManager.beginTransaction().remove(this)
                .commitAllowingStateLoss()
        } catch (e: Exception) {
            WLog.debugLog("ContactsPickerListenFragment remove error:" + e.message + " ")
        }
    }

    /**
     * The weak reference keeps the KIMTalkManager registration from holding the fragment. Once the
     * fragment is collected, events are ignored.
     */
    class ContactsPickerEventReceiver(fragment: ContactsPickerListenFragment) : KIMTalkReceiver {
        private val fragmentRef = WeakReference(fragment)

        override fun onReceiveEvent(event: KIMEvent) {
            val fragment = fragmentRef.get() ?: return
            when (event) {
                is KIMContactsPickerCloseEvent -> {
                    // Self-removal leads to onDestroy, which unregisters this receiver and the
                    // page.
                    fragment.removeListenFragment()
                }

                else -> {}
            }
        }
    }
}
