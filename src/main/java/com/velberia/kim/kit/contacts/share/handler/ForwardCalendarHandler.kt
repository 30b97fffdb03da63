/*
 * Forwards a calendar message to selected contacts. A CalendarDialogFragment preview is shown
 * first, and the message is sent only when the dialog reports button 2. onSelectedFinish shows the
 * dialog and keeps a weak reference to it. handleShare later reads that reference, runs preCheck,
 * and picks merge-message forwarding or one-by-one forwarding based on mergeMsgId. Both methods do
 * nothing while mModel is null.
 */
package com.velberia.kim.kit.contacts.share.handler

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.velberia.kim.kit.contacts.service.model.ContactUser
import com.velberia.kim.kit.contacts.service.model.share.ForwardCalendarModel
import com.velberia.kim.kit.contacts.share.dialog.CalendarDialogFragment
import java.lang.ref.WeakReference

/**
 * 转发日程
 */
class ForwardCalendarHandler(host: FragmentActivity, fragment: Fragment, extData: Any?) :
        BaseForwardHandler<ForwardCalendarModel>(host, fragment, extData) {
    /**
     * Weak, so this handler does not keep the dialog alive. If the dialog has been collected,
     * handleShare gets null and passes that null to preCheck and to the forward calls.
     */
    private var dialogFragmentRef: WeakReference<CalendarDialogFragment>? = null
    override fun onSelectedFinish(users: MutableList<ContactUser>) {
        val model = mModel ?: return
        val dialogFragment = CalendarDialogFragment(host)
        dialogFragment.setOnShareDialogInterface(mOnShareDialogInterface)
        configDialogUI(dialogFragment)
        dialogFragment.setDialogListener { _, which ->
            if (which == 2) {
                handleShare(users)
            }
        }
        // For example, a preview title "Weekly sync" is shown as "[日程]Weekly sync".
        val title = String.format(RILI_FORMAT, model.previewTitle)
        dialogFragment.show(
                users, CalendarDialogFragment.ContentInfo(
                title, model.previewContent,
                model.calendarRes, model.calendarIconUrl
        )
        )
        // Set only after show. If handleShare runs before onSelectedFinish, it sees a null dialog.
        dialogFragmentRef = WeakReference(dialogFragment)
    }

    override fun handleShare(users: List<ContactUser>) {
        val forwardCalendarModel = mModel ?: return
        val dialogFragment = dialogFragmentRef?.get()
        if (preCheck(users, dialogFragment).not()) {
            return
        }
        // Any mergeMsgId other than -1 forwards msgId through forwardMsgInMergeMessage with that
        // id. A null assumerId or chatId falls back to an empty string or 0.
        if (-1L != forwardCalendarModel.mergeMsgId)
            forwardMsgInMergeMessage(
                forwardCalendarModel.assumerId
                    ?: "", forwardCalendarModel.chatId ?: 0,
                forwardCalendarModel.mergeMsgId,
                listOf(forwardCalendarModel.msgId),
                users,
                dialogFragment
            )
        else
            forwardCommonMsgOneByOne(
                forwardCalendarModel.assumerId
                    ?: "",
                forwardCalendarModel.chatId ?: 0,
                listOf(
                    forwardCalendarModel.msgId,
                ),
                users,
                dialogFragment
            )
    }

    companion object {
        private const val TYPE_COMMON = 0
        const val RILI_FORMAT = "[日程]%s"
    }
}
