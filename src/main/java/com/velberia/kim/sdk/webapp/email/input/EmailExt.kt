/*
 * Adds a "send email" entry to the chat input panel and runs the flow behind it. isSupported
 * decides whether the entry shows, and it can later update that through an async permission fetch.
 * A click first fetches the chat's member count, then branches on a permission code to a bottom
 * sheet, the mailbox home page or an error toast. "Send to all" opens the write page with no
 * recipient list. "Select members" opens the member picker, maps the picked ids to corp/WPS-uid
 * pairs, serialises them as JSON and opens the write page with that text.
 */
package com.velberia.kim.sdk.webapp.email.input

import android.content.DialogInterface
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.velberia.kim.kit.api.KUserIdMappingService
import com.velberia.kim.kit.extension.input.KIMChatPanelParam
import com.velberia.kim.kit.extension.input.KIMExpInputPanelExtension
import com.velberia.kim.kit.extension.input.KIMInputPanelChangedCallback
import com.velberia.kim.sdk.webapp.email.KEmailAbilityManager
import com.velberia.kim.sdk.webapp.email.api.EmailUserBean
import com.velberia.kim.sdk.webapp.email.api.KEmailPermission
import com.velberia.kim.sdk.workbench.R
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.utils.WNetworkUtil
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.utils.permission.launcher.getContext
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.dialog.WBottomSheetDialogFragment
import com.norvavio.woa.sdk.login.LoginDataProvider
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult
import java.lang.ref.WeakReference

internal class EmailExt : KIMExpInputPanelExtension() {
    companion object {
        // 邮件域名
        const val EMAIL_HOME_URL = "\$entry(ksoemail)\$/m/"
        /**
         * Upper bound on recipients the member picker allows; it is also formatted into the
         * picker's over-limit hint text.
         */
        const val MAX_EMAIL_MEMBER_COUNTS = 50
        /**
         * Largest member count for which send-to-all opens the write page: 1001 members proceeds,
         * while 1002 shows the count-exceeded toast.
         */
        const val MAX_SEND_EMAIL_MEMBER_COUNTS = 1001
        const val KIM_EMAIL = "kim_email"
    }

    private var mWBottomFragmentRef: WeakReference<WBottomSheetDialogFragment>? = null
    private val emailAbility = KEmailAbilityManager()

    override fun title(): String = WResourcesUtil.getString(R.string.message_tools_send_email_title)

    override fun image(): Int = R.drawable.kim_ui_ic_panel_email

    override fun isSupported(
        chatType: Int,
        chatId: String,
        params: KIMChatPanelParam?,
        callback: KIMInputPanelChangedCallback
    ): Boolean {
        // The async refresh runs only when assumerId is empty, chatType is 2 and customType is
        // null; in every other case the method returns false without querying anything.
        val needUpdateByAsyn = assumerId.isEmpty() && chatType == 2 && customType == null

        // 异步拉取邮件权限，返回后通知面板刷新
        if (needUpdateByAsyn) {
            val manager = KEmailAbilityManager()
            // On success the panel receives the recomputed availability through onSupportChanged;
            // a failure is ignored, so the entry keeps the value returned synchronously.
            manager.asyncPermission(callback = object : WResult.Callback<KEmailPermission> {
                override fun onSuccess(result: KEmailPermission) {
                    callback.onSupportChanged(isEmailServiceEnable())
                }

                override fun onFailure(error: WCommonError) {
                }
            })
        }

        return needUpdateByAsyn && isEmailServiceEnable()
    }

    private fun isEmailServiceEnable(): Boolean {
        return emailAbility.isEmailServiceEnable()
    }

    /**
     * Does nothing if the host fragment has no activity or the activity is finishing; otherwise it
     * records the click, then waits for the member count before branching.
     */
    override fun onClicked(hostFragment: Fragment) {
        val activity = hostFragment.activity ?: return
        if (activity.isFinishing) return
        KEmailExtStat.statEmailExtClick()
        GroupServiceBridge.getChatMembersCount(assumerId, chatId, hostFragment) { membersCount ->
            val permissionCode = KEmailAbilityManager().permissionCode()
            // Permission code 1 offers the send-to-all / select-members sheet, 2 opens the mailbox
            // home page, and any other value shows a generic error toast.
            when (permissionCode) {
                1 -> {
                    showBottomMenu(activity, membersCount)
                }

                2 -> {
                    startEmailHomePage(activity)
                }

                else -> {
                    WToastUtil.show(R.string.message_tools_send_email_general_error)
                }
            }
        }
    }

    private fun showBottomMenu(activity: FragmentActivity, membersCount: Int) {
        val builder = WBottomSheetDialogFragment.Builder()
        with(builder) {
            // isAutoDismiss(false) keeps the sheet open after a tap; each handler dismisses it
            // only when the network check passes, so an offline tap leaves the sheet up and shows
            // a toast.
            setCancelButton(
                WResourcesUtil.getString(R.string.kim_ui_opt_cancel),
                0xFF000000.toInt(), null
            ).isAutoDismiss(false)
                .setCancelable(true)
            addButton(
                WResourcesUtil.getString(R.string.message_tools_send_email_to_all),
                1,
                0xFF000000.toInt()
            ) { dialog, _ -> handleClickAllMember(dialog, activity, membersCount) }
            addButton(
                WResourcesUtil.getString(R.string.message_tools_send_email_select_member),
                1,
                0xFF000000.toInt()
            ) { dialog, _ -> handleClickPartMember(dialog, activity, membersCount) }
        }
        mWBottomFragmentRef = WeakReference(builder.create())
        mWBottomFragmentRef?.get()?.show(activity.supportFragmentManager, "email_bottom_sheet_dialog")
    }

    private fun handleClickAllMember(dialog: DialogInterface, activity: FragmentActivity, membersCount: Int) {
        KEmailExtStat.trackingEmailAll()
        if (!WNetworkUtil.isNetworkAvailable()) {
            WToastUtil.show(R.string.kim_ui_email_network_error)
        } else {
            dialog.dismiss()
            if (membersCount <= MAX_SEND_EMAIL_MEMBER_COUNTS) {
                startWriteEmailPage(activity, null)
            } else {
                WToastUtil.show(R.string.message_tools_send_email_fail_count_exceed)
            }
        }
    }

    private fun handleClickPartMember(dialog: DialogInterface, activity: FragmentActivity, membersCount: Int) {
        KEmailExtStat.trackingEmailSelect()
        if (!WNetworkUtil.isNetworkAvailable()) {
            WToastUtil.show(R.string.kim_ui_email_network_error)
        } else {
            dialog.dismiss()
            startPickerMemberPage(activity, membersCount)
        }
    }

    /**
     * The current user's id is passed as the default selection with excludeMe set to true, and the
     * last argument flags a group with exactly one member.
     */
    private fun startPickerMemberPage(activity: FragmentActivity, membersCount: Int) {
        val ls = arrayOf(LoginDataProvider.getUserId())
        val string = WResourcesUtil.getString(R.string.send_email_dialog_fail_select_member_exceed)
        val pickMemberConfig = String.format(
            string,
            MAX_EMAIL_MEMBER_COUNTS
        )
        GroupServiceBridge.pickMember(activity, assumerId, chatId, ls, MAX_EMAIL_MEMBER_COUNTS, pickMemberConfig, true,
            object : GroupServiceBridge.PickerMemberCallback {
                override fun onSuccess(userIds: List<Long>) {
                    handlePickerMemberSuccess(userIds, activity)
                }
            }, membersCount == 1
        )
    }

    /**
     * Resolves the picked ids to corp/WPS-uid pairs before opening the write page; if the mapping
     * load fails, only a log line is written and nothing opens.
     */
    private fun handlePickerMemberSuccess(userIds: List<Long>, activity: FragmentActivity) {
        KUserIdMappingService.INSTANCE.loadWpsUidsAsync(userIds) { success ->
            if (success) {
                // Ids without an in-memory mapping are dropped; each remaining one becomes a JSON
                // object, and List.toString joins them as "[{..}, {..}]", which becomes the users
                // string given to the write page.
                val usersEmailInfo = userIds.mapNotNull { uid ->
                    KUserIdMappingService.INSTANCE.getWpsUidInMemory(uid)
                        ?.let {
                            EmailUserBean(it.corpId, it.wpsUid)
                        }?.let { WJsonUtil.toJson(it) }
                }.toString()
                WLog.log("kim_email", "WOAUID successfully converted to WPSUID.")
                startWriteEmailPage(activity, usersEmailInfo)
            } else {
                WLog.log("kim_email", "WOAUID conversion to WPSUID failed.")
            }
        }
    }

    /**
     * users is null for send-to-all and the bracketed JSON list for picked members; the chat id
     * and two fixed "chat" strings are passed along unchanged.
     */
    fun startWriteEmailPage(activity: FragmentActivity, users: String?) {
        emailAbility.startWriteEmailPage(
            activity.getContext(),
            chatId,
            "chat",
            "chat",
            users,
        )
    }

    private fun startEmailHomePage(activity: FragmentActivity) {
        emailAbility.startEmailHomePage(activity.getContext())
    }

    override fun identifier(): String = "kim_input_email"

    override fun priority(): Int = 500
}
