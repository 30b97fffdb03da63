/*
 * Adds an add-to-calendar item to message long-press menus while the calendar feature is enabled.
 * isSupport screens the message and press type and records the chat type, which newExtProcessor
 * hands to each processor it creates, so isSupport must run first. On click, the processor takes
 * the text from the selected section, a calendar content provider or the chat summary. It trims
 * the text, caps it and opens the calendar creation page with it. The result handler parses the
 * new event and can share it to the chat.
 */
package com.velberia.kim.calendar.message

import android.app.Activity
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import com.velberia.kim.api.calendar.KIMExpSupportCalendarMsg
import com.velberia.kim.calendar.R
import com.velberia.kim.calendar.calendarFunConfig
import com.velberia.kim.calendar.message.menu.AddToCalendarMenuItem
import com.velberia.kim.calendar.model.CalendarParams
import com.velberia.kim.calendar.repository.KCalendarRepository
import com.velberia.kim.calendar.util.KCalendarUtil
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.extension.msg.menu.KIMExpMessageMenuExtFactory
import com.velberia.kim.kit.extension.msg.menu.KIMMessagePressExtProcessor
import com.velberia.kim.kit.ui.message.list.models.isLocalMsg
import com.velberia.kim.kit.ui.message.list.models.isRichText
import com.velberia.kim.kit.ui.message.menu.item.KIMMessageMenuItem
import com.velberia.kim.kit.ui.message.menu.model.MenuExtData
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.wui.ext.findActivity
import com.norvavio.woa.sdk.login.internal.model.CommonResult
import java.net.URLEncoder
import kotlin.properties.Delegates

class KEMessagePressExtCalendarFactory : KIMExpMessageMenuExtFactory() {

    /**
     * Reading this before isSupport has set it throws IllegalStateException.
     */
    var mChatType: Int by Delegates.notNull()
    override fun isSupport(pressType: String, chatType: Int, message: KIMCoreMessage): Boolean {
        if (!calendarFunConfig.calendarEnable) {
            return false
        }
        if (message.isLocalMsg()) {
            return false
        }
        //不支持选中文字菜单
        if (pressType == "text-selection") {
            return false
        }

        // True when any registered provider claims the message; it is computed even for plain
        // text.
        val pressTypeSupport = KIM.getService().getMeatsOnBone(KIMExpSupportCalendarMsg::class.java)
            .any {
                it.isSupportCalendarMenu(message)
            }

        // Set only after the earlier checks pass; the factory holds a single chat type, so the
        // latest isSupport call wins.
        mChatType = chatType
        // Plain text, rich text and markdown presses qualify whatever the providers say.
        return message.isText() || message.isRichText() || pressTypeSupport
                || pressType == "markdown"
    }

    override fun newExtProcessor(): KIMMessagePressExtProcessor {
        return KMessagePressCalendarExtProcessor(mChatType)
    }

    class KMessagePressCalendarExtProcessor(val chatType: Int) :
        KIMMessagePressExtProcessor() {
        override fun extMenuItems(): List<KIMMessageMenuItem> {
            return listOf(AddToCalendarMenuItem())
        }

        override fun onMenuItemClick(
            menuItem: KIMMessageMenuItem,
            message: KIMCoreMessage,
            view: View,
            extData: Any?
        ): Boolean {
            if (menuItem is AddToCalendarMenuItem) {
                // Selected section text takes priority when a section is present; a section whose
                // text is null yields an empty summary.
                val extSection = (extData as? MenuExtData)?.sectionData
                val chatSummary = if (extSection != null) {
                    extSection.sectionText ?: ""
                } else {
                    // Providers are asked in order and the first non-empty content wins; when none
                    // has content, the configured chat summary formatter supplies the text.
                    var content: String? = null
                    for (it in KIM.getService().getMeatsOnBone(KIMExpSupportCalendarMsg::class.java)) {
                        content = it.getCalendarContent(message)
                        if (!content.isNullOrEmpty()) {
                            break
                        }
                    }
                    if (content.isNullOrEmpty()) {
                        KIM.getControl().customChatSummaryFormatter
                            .blockingGetFormattedChatSummary(message)
                    } else {
                        content
                    }
                }
                newCalendar(message.assumeId, message.chatId, view, chatSummary.toString())
                return true
            }
            return super.onMenuItemClick(menuItem, message, view, extData)
        }

        private fun newCalendar(assumerId: String?, chatId: String, view: View, text: String) {
            // Nothing opens when the view has no activity or its activity is finishing.
            val activity = view.findActivity() ?: return
            if (activity.isFinishing) {
                return
            }
            // The trimmed text is cut to its first 200 characters before encoding; a 250-character
            // selection keeps 200.
            val maxLen = 200
            var finalText = text.trim()
            if (finalText.length > maxLen) {
                finalText = finalText.substring(0, maxLen)
            }
            // The text is URL-encoded as UTF-8 into the summary query parameter, so spaces become
            // '+'.
            val mpLink =
                "\$entry(rili)\$/m/add/event?mp=woa&summary=" + URLEncoder.encode(
                    finalText,
                    "UTF-8"
                )
            // The chat type captured in isSupport travels with the assumer and chat ids to the
            // calendar page.
            KCalendarUtil.openCalendarUrl(activity, assumerId, chatId, chatType, mpLink)
        }

        // Handles the result of the calendar creation page and shares the new event to the chat
        private fun onCreateCalendarResult(
            activity: FragmentActivity,
            assumerId: String?,
            chatId: String,
            result: ActivityResult
        ) {
            // A cancelled or failed page, or a result without the new_rili_param extra, ends
            // quietly with no toast.
            if (result.resultCode != Activity.RESULT_OK) {
                return
            }
            val paramJson = result.data?.getStringExtra("new_rili_param") ?: return
            // A parse that returns null shows the failure toast; otherwise the success toast shows
            // before any sending.
            val params = WJsonUtil.fromJson(paramJson, CalendarParams::class.java)
            if (params == null) {
                WToastUtil.show(R.string.kim_ui_candeler_create_failed)
                return
            }
            WToastUtil.show(R.string.kim_ui_candeler_create_suc)
            // The event is shared only when the result asks to send and the event carries a share
            // id.
            if (params.isSendWOA) {
                params.eventFormat?.shareInfo?.sid?.let {
                    sendMessage(activity, assumerId, chatId, it)
                }
            }
        }

        private fun sendMessage(activity: FragmentActivity, assumerId: String?, chatId: String, shareId: String) {
            // The repository's (result, error) pair is observed with the activity as owner.
            val result = KCalendarRepository.instance.sendCalendar(assumerId, chatId, shareId)
            result.observe(activity, object : Observer<Pair<CommonResult?, Throwable?>> {
                override fun onChanged(t: Pair<CommonResult?, Throwable?>) {
                    // An error shows the send-failed toast and returns before removeObserver, so
                    // the observer stays attached; an error-free result removes it after that
                    // first delivery.
                    if (t.second != null) {
                        WToastUtil.show(R.string.kim_ui_candeler_send_failed)
                        return
                    }
                    result.removeObserver(this)
                }
            })
        }
    }
}
