/*
 * Bridges calendar actions from the embedded browser into chat. jsShare parses the page's JSON,
 * fetches the shared event's template message by its sid, and hands it to the contacts linkup
 * service for sharing. sendRili parses the creation result and, when asked, posts the event into a
 * chat through the calendar repository. Failures show up only as toasts, and each send also
 * records a success or failure stat for its chat.
 */
package com.velberia.kim.calendar

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import com.velberia.kim.api.calendar.model.TemplateMessage
import com.velberia.kim.calendar.api.KCalendarService
import com.velberia.kim.calendar.model.CalendarParams
import com.velberia.kim.calendar.repository.KCalendarRepository
import com.velberia.kim.calendar.stat.CalendarStat
import com.velberia.kim.calendar.util.KCalendarUtil
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.contacts.service.KIMISdkContactsService
import com.velberia.kim.kit.contacts.service.model.share.NewMsgReq
import com.velberia.kim.kit.contacts.service.model.share.ShareCalendarModel
import com.velberia.kim.kit.settings.KIMSetting
import com.norvavio.stat.StatManager
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.sdk.login.internal.model.CommonResult
import com.norvavio.woa.sdk.browser.callback.WBrowserCalendarCallback
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult
import com.norvavio.woa.sdk.net.WWebServiceManager
import com.velberia.kim.calendar.R

class BrowserCalendarCallbackImpl : WBrowserCalendarCallback {
    override fun jsShare(activity: Activity?, param: String?) {
        // Callers that are not a FragmentActivity are ignored with no toast, as are finishing
        // activities.
        if(activity !is FragmentActivity || activity.isFinishing){
            return
        }
        // The stat is logged before the parameters are checked, so it counts attempts even when
        // parsing later fails.
        StatManager.instance().source("search_address_click", android.util.Pair.create("entry", "share_calendar"))

        // A null or unparsable param gives a null obj, and the safe-call chain turns any missing
        // level into a null sid, which ends in the failure toast.
        val obj = WJsonUtil.fromJson(param, CalendarParams::class.java)
        val sid = obj?.eventFormat?.shareInfo?.sid
        if (sid.isNullOrEmpty()) {
            WToastUtil.show(R.string.kim_ui_calendar_share_fail)
            return
        }
        // The request is asynchronous and the activity can finish before onSuccess runs, which is
        // why shareCalendar checks isFinishing again.
        WWebServiceManager.getService(KCalendarService::class.java).getCalendarInfo(sid)
                .subscribe(object : WResult.Callback<TemplateMessage> {
                    override fun onFailure(error: WCommonError) {
                        WToastUtil.show(R.string.kim_ui_calendar_share_fail)
                    }

                    override fun onSuccess(result: TemplateMessage) {
                        shareCalendar(activity, result)
                    }
                })
    }

    private fun shareCalendar(activity: Activity, templateMessage: TemplateMessage) {
        if(activity.isFinishing){
            return
        }
        // A template without a title is dropped with no toast.
        val title = templateMessage.data?.title ?: return
        val des = KCalendarUtil.previewBody(templateMessage.data)
        val newMsgReq = NewMsgReq(4, templateMessage)
        val shareModel = ShareCalendarModel(title, des, newMsgReq, R.drawable.kim_ui_icon_calendar, "")
        // If the contacts linkup service is not registered, the safe call skips sharing without
        // any feedback.
        KIM.service.getLinkUpService(KIMISdkContactsService::class.java)?.share(
            activity,
            KIMISdkContactsService.OpenContactSelectParam().apply {
                this.shareModel = shareModel
            },
            null
        )
    }

    override fun sendRili(fragmentActivity: FragmentActivity?, params: String?, assumerId: String?, chatId: String?, chatType: String?) {
        if (chatId.isNullOrEmpty() || params.isNullOrEmpty()) {
            WToastUtil.show(R.string.kim_ui_candeler_create_failed)
            return
        }
        val paramsObj = WJsonUtil.fromJson(params, CalendarParams::class.java)
        if (paramsObj == null) {
            WToastUtil.show(R.string.kim_ui_candeler_create_failed)
            return
        }
        // The creation success toast is shown as soon as params parse, before and independent of
        // any message send.
        WToastUtil.show(R.string.kim_ui_candeler_create_suc)
        if (paramsObj.isSendWOA) {
            // A missing sid skips the send without a toast.
            paramsObj.eventFormat?.shareInfo?.sid?.let {
                sendMessage(assumerId, chatId, it)
            }
        }
    }

    private fun sendMessage(assumerId: String?, chatId: String, shareId: String) {
        val data = KCalendarRepository.instance.sendCalendar(assumerId, chatId, shareId)
        // observeForever is not bound to a lifecycle. The observer is removed after the first
        // value, with or without an error.
        data.observeForever(object : Observer<Pair<CommonResult?, Throwable?>?> {
            override fun onChanged(commonResultAndThrowablePair: Pair<CommonResult?, Throwable?>?) {
                // Only a non-null throwable marks failure, so a null pair or a null throwable is
                // counted as success.
                if (commonResultAndThrowablePair?.second != null) {
                    when {
                        // A user-level silence takes precedence over the server's error code. Only
                        // a WCommonError result string selects the group-ban or send-ban message;
                        // anything else gets the generic send-failure toast.
                        KIMSetting.getInstance().isSilentByUser() -> {
                            WToastUtil.show(R.string.kim_ui_common_forbid_user)
                        }
                        else -> {
                            val result = (commonResultAndThrowablePair.second as? WCommonError)?.result
                            when (result) {
                                "disableChatMsg" -> {
                                    WToastUtil.show(R.string.kim_ui_common_forbid_group)
                                }
                                "DisableSendMsg" -> {
                                    WToastUtil.show(R.string.forbidden_to_send_message)
                                }
                                else -> {
                                    WToastUtil.show(R.string.kim_ui_candeler_send_failed)
                                }
                            }
                        }
                    }
                    // Both branches record the per-chat stat and then remove this observer, so it
                    // handles exactly one value.
                    CalendarStat.statSendCalendar(chatId, false);
                    data.removeObserver(this)
                } else {
                    CalendarStat.statSendCalendar(chatId, true);
                    data.removeObserver(this)
                }
            }
        })
    }
}
