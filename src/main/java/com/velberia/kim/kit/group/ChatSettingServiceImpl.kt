/*
 * Implements the chat-setting service that other modules call to open group pages and get results
 * back. Member picking starts GroupMemberPickActivity for a result and turns the returned
 * serializable list into MemberParams for the caller. Mention picking opens KIMAtSomeoneFragment
 * and listens through KIMTalkHelper for that page's events until it ends. Placard detail parses
 * the JSON and starts the detail activity. The operation callback lives in the companion object,
 * so one setter call affects every instance, and DefaultOperationCallback is used while none is
 * set.
 */
package com.velberia.kim.kit.group

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.activity.result.ActivityResult
import androidx.fragment.app.FragmentActivity

import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.group.member.GroupMemberPickActivity
import com.velberia.kim.kit.group.service.KIMISdkChatSettingService
import com.velberia.kim.kit.group.service.params.MemberParams
import com.velberia.kim.kit.group.service.params.PickMemberConfig
import com.velberia.kim.kit.group.ui.member.KIMAtSomeoneFragment
import com.velberia.kim.kit.group.ui.member.AtEndEvent
import com.velberia.kim.kit.group.ui.member.AtResultEvent
import com.velberia.kim.kit.group.ui.placard.PlacardModel
import com.velberia.kim.kit.group.ui.placard.detail.KGroupPlacardDetailActivity
import com.velberia.kim.kit.talk.KIMEvent
import com.velberia.kim.kit.talk.KIMPage
import com.velberia.kim.kit.talk.KIMTalkHelper
import com.velberia.kim.kit.ui.getPageName
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.utils.permission.startForResult
import com.norvavio.woa.lib.utils.permission.launcher.callback.Callback1

import java.util.ArrayList

class ChatSettingServiceImpl : KIMISdkChatSettingService {

    companion object {
        const val EXTRA_CHAT_ID = "extra_chat_id"
        const val EXTRA_ASSUMER_ID = "assumerId"

        /**
         * Built on first read only, and only read when no callback has been set.
         */
        private val defaultOperationCallback by lazy {
            DefaultOperationCallback()
        }

        /**
         * Shared by all instances; setOperationCallback writes it, and passing null there returns
         * reads to the default.
         */
        private var _operationCallback: KIMISdkChatSettingService.OperationCallback? = null

        @JvmStatic
        val operationCallback: KIMISdkChatSettingService.OperationCallback
            get() = _operationCallback ?: defaultOperationCallback
    }

    override fun pickMember(
        activity: FragmentActivity?,
        assumerId: String?,
        chatId: String?,
        config: PickMemberConfig?,
        callback: KIMISdkChatSettingService.PickerMemberCallback
    ) {
        // Any null argument or a finishing activity ends the call silently, so the callback is
        // then never invoked.
        if (activity == null || assumerId == null || chatId == null || config == null) return
        if (activity.isFinishing) return
        // The raw ActivityResult goes to the adapter from getCallBack, which filters it before the
        // caller's callback sees anything.
        activity.startForResult(getParamsIntent(activity, assumerId, chatId, config),
            getCallBack(callback)
        )
    }

    override fun atSomeOne(
        context: Context?,
        assumerId: String,
        chatId: String,
        atAllLimit: Int,
        warningTips: String,
        callback: KIMISdkChatSettingService.AtSomeoneCallback
    ) {
        // Listens for events posted by the mention page. Each AtResultEvent is passed to the
        // callback, so more than one result can arrive. AtEndEvent removes the listener so it does
        // not stay registered after the page ends.
        val eventPage = object : KIMPage {
            override fun onMsgEvent(event: KIMEvent): Boolean {
                when (event) {
                    is AtResultEvent -> {
                        callback.onResult(event.result)

                    }
                    is AtEndEvent -> {
                        KIMTalkHelper.unRegisterPage(this)
                    }
                }
                return false
            }
        }
        // Registered before the page is opened so that events it sends are not missed.
        KIMTalkHelper.registerPage(eventPage)
        val params = KIMAtSomeoneFragment.defaultArguments(
            chatId, atAllLimit, warningTips
        )
        params.putString(EXTRA_ASSUMER_ID, assumerId)
        KIM.getService().goPage(KIMAtSomeoneFragment::class.java.getPageName(), context, params)
    }

    override fun openPlacardDetail(activity: Activity, assumerId: String?, chatID: String?, placardJsonStr: String?, from: String, isNew: Boolean) {
        if (assumerId == null || placardJsonStr == null) return
        // A null or non-numeric chat id such as "abc" stops here with no page opened; a JSON
        // string that parses to null also returns silently.
        val long = chatID?.toLongOrNull() ?: return
        val placard = WJsonUtil.fromJson(
            placardJsonStr,
            PlacardModel.Placard::class.java
        ) ?: return
        KGroupPlacardDetailActivity.start(activity, assumerId, long, placard, from, isNew)
    }

    private fun getParamsIntent(
        context: Context,
        assumerId: String,
        chatID: String,
        config: PickMemberConfig
    ): Intent {
        return Intent(context, GroupMemberPickActivity::class.java).apply {
            putExtra("chat_id", chatID)
            putExtra(EXTRA_ASSUMER_ID, assumerId)
            putExtra("params_config", config)
        }
    }

    private fun getCallBack(callback: KIMISdkChatSettingService.PickerMemberCallback?): Callback1<ActivityResult> {
        return object : Callback1<ActivityResult> {
            override fun invoke(p1: ActivityResult) {
                // Only result code 1001 with data attached is accepted. Any other result, a
                // missing list or an empty list leaves the callback uncalled.
                if (p1.data != null && p1.resultCode == 1001) {
                    val result = getResult(p1.data) ?: return
                    if (result.isEmpty()) return
                    // Copied into a list of nullable elements to match the callback's parameter
                    // type.
                    callback?.onSuccess(ArrayList<MemberParams?>(result))
                }
            }
        }

    }


    /**
     * Reads the "selected_user" extra. A missing extra, or one that is not an ArrayList, gives
     * null; otherwise every element is cast to MemberParams and kept in order.
     */
    fun getResult(data: Intent?): ArrayList<MemberParams>? {
        data ?: return null
        data.getSerializableExtra("selected_user")?.let {
            if (it is ArrayList<*>) {
                return ArrayList<MemberParams>().apply {
                    it.forEach {
                        add(it as MemberParams)
                    }
                }
            }
        }
        return null
    }

    override fun setOperationCallback(callback: KIMISdkChatSettingService.OperationCallback?) {
        _operationCallback = callback
    }
}
