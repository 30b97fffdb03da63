/*
 * Implements the forward action of message multi-select mode. onClicked shows a bottom sheet with
 * two choices: forward one by one, or forward merged. One-by-one forwarding is capped at
 * MAX_ITEM_BY_ITEM_FORWARD_MSG_COUNT, and above that cap a dialog offers merged forwarding
 * instead. Both paths refuse to forward when the user is silenced and check that the fragment
 * still has a live activity. They then hand the core messages to the contacts service's forward,
 * differing only in isMerge. ForwardCallbackShare exits multi-select mode once a share result
 * arrives.
 */
package com.velberia.kim.message.ext.p.message.menu.multiselect

import android.util.Pair
import android.view.View
import androidx.fragment.app.Fragment
import com.velberia.kim.core.api.KIMCoreChat
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.common.extensions.internal.getColorCompat
import com.velberia.kim.kit.contacts.service.KIMISdkContactsService
import com.velberia.kim.kit.contacts.service.ShareCallback
import com.velberia.kim.kit.contacts.service.model.ContactUser
import com.velberia.kim.kit.extension.msg.KIMExpMultiSelectFun
import com.velberia.kim.kit.extension.msg.list.inter.KMessageListFragmentInter
import com.velberia.kim.kit.message.ext.R
import com.velberia.kim.kit.message.ext.util.KExtStat
import com.velberia.kim.kit.settings.KIMSetting
import com.velberia.kim.kit.ui.message.list.adapter.KIMExpBaseMessageItem
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.wui.dialog.CommonDialogFragment
import com.norvavio.woa.lib.wui.dialog.WBottomSheetDialog
import java.lang.ref.WeakReference

class KMultiSelectForward : KIMExpMultiSelectFun {
    override fun title(): Int {
        return R.string.kim_ui_msg_menu_forward
    }

    override fun priority(): Int {
        return 10
    }

    override fun isSupport(): Boolean {
        return true
    }

    override fun image(): Int {
        return R.drawable.kim_ui_message_popup_menu_ic_forward
    }

    override fun isSupportByChatInfo(chatInfo: KIMCoreChat): Boolean {
        var support = true
        return support
    }

    override fun onClicked(
        hostFragment: Fragment,
        selectedCoreMessageList: List<KIMExpBaseMessageItem<*>>,
        chatInfo: KIMCoreChat
    ) {
        // Each pair is a label and its click handler, and the list is spread into the bottom sheet
        // as varargs.
        val forwardOptionList = mutableListOf<Pair<String, View.OnClickListener>>()

        // 逐条转发
        forwardOptionList.add(
            Pair(
                WResourcesUtil.getString(R.string.kim_ui_message_list_forward_one_by_one),
                    View.OnClickListener {
                        // Example: 31 selected messages exceed the cap of 30 and get the merge
                        // prompt, while exactly 30 are forwarded one by one.
                        if (selectedCoreMessageList.size > MAX_ITEM_BY_ITEM_FORWARD_MSG_COUNT) {
                            KExtStat.traceClickForwardOneByOneLimit()
                            // Checked before the context!! below, so the dialog is only built
                            // while the fragment is attached to a running activity.
                            if (hostFragment.isDetached || hostFragment.context == null || hostFragment.activity == null || hostFragment.activity!!.isFinishing) {
                                return@OnClickListener
                            }
                            val context = hostFragment.context!!
                            CommonDialogFragment.Builder()
                                .setTitle(context.getString(R.string.public_prompt))
                                .setContent(
                                    context.getString(
                                        R.string.kim_ui_selected_message_forward_one_limit,
                                        MAX_ITEM_BY_ITEM_FORWARD_MSG_COUNT.toString()
                                    )
                                )
                                .setPositiveButton(
                                    context.getString(R.string.kim_ui_message_list_forward_merge),
                                    context.getColorCompat(R.color.kd_color_text_brand)
                                ) { _, _ ->
                                    mergeForward(hostFragment, selectedCoreMessageList, chatInfo)
                                }
                                .setNegativeButton(context.getString(R.string.public_cancel), -1, null)
                                .create()
                                .show(hostFragment.childFragmentManager, "")
                            // Returning here keeps the one-by-one forward below from also running.
                            return@OnClickListener
                        }

                        // 静音状态不可转发
                        if (isForwardAndToast()) {
                            return@OnClickListener
                        }

                        if (hostFragment.isDetached || hostFragment.context == null || hostFragment.activity == null || hostFragment.activity!!.isFinishing) {
                            return@OnClickListener
                        }


                        // Forwards with isMerge false; when the contacts service is not
                        // registered, ?. skips the call, but the statistic below is still
                        // recorded.
                        KIM.getService().getLinkUpService(KIMISdkContactsService::class.java)?.forward(
                            hostFragment.requireContext(),
                            chatInfo.assumerId,
                            chatInfo.chatId,
                            selectedCoreMessageList.map { it.item.message }.toMutableList(),
                            false,
                            KIMISdkContactsService.OpenContactSelectParam(),
                            ForwardCallbackShare(hostFragment)
                        )
                        KExtStat.traceClickForwardOneByOne()
                    }
            )
        )

        // 合并转发
        forwardOptionList.add(
            Pair(
                WResourcesUtil.getString(R.string.kim_ui_message_list_forward_merge),
                    View.OnClickListener {
                        mergeForward(hostFragment, selectedCoreMessageList, chatInfo)
                    }
            )
        )

        // requireContext throws if the fragment has no context when the menu opens.
        WBottomSheetDialog.showMenu(
            hostFragment.requireContext(),
            *forwardOptionList.toTypedArray()
        )
    }

    /**
     * 合并转发
     */
    private fun mergeForward(
        hostFragment: Fragment,
        selectedCoreMessageList: List<KIMExpBaseMessageItem<*>>,
        chatInfo: KIMCoreChat
    ) {
        // 静音状态不可转发
        if (isForwardAndToast()) {
            return
        }

        // Same attachment guard as in the one-by-one path, because this can also run from the
        // limit dialog after a delay.
        if (hostFragment.isDetached || hostFragment.context == null || hostFragment.activity == null || hostFragment.activity!!.isFinishing) {
            return
        }

        // Same call as the one-by-one path except isMerge is true; the named arguments show each
        // parameter's role.
        KIM.getService().getLinkUpService(KIMISdkContactsService::class.java)?.forward(
            context = hostFragment.requireContext(),
            fromUserId = chatInfo.assumerId,
            fromActionId = chatInfo.chatId,
            msgList = selectedCoreMessageList.map { it.item.message }.toMutableList(),
            isMerge = true,
            param = KIMISdkContactsService.OpenContactSelectParam(),
            shareCallback = ForwardCallbackShare(hostFragment)
        )
        // Recorded whenever the checks above pass, even if the service lookup returned null.
        KExtStat.traceClickForwardMerge()
    }


    /**
     * This is an instance property, so each KMultiSelectForward holds its own copy of the limit.
     */
    private val MAX_ITEM_BY_ITEM_FORWARD_MSG_COUNT = 30


    /**
     * On any share result, whether or not there were failures, it exits multi-select mode if the
     * fragment is still reachable and implements KMessageListFragmentInter; onCancel leaves the
     * mode on.
     */
    class ForwardCallbackShare(val fragment: Fragment) : ShareCallback {
        val fragmentRef = WeakReference(fragment)

        override fun onShareResult(successList: MutableList<ContactUser>, failedList: MutableList<ContactUser>) {

            (fragmentRef.get() as? KMessageListFragmentInter)?.exitMultiSelectMode()
        }

        override fun onCancel() {
        }
    }

    /**
     * 静音状态下弹出提示，返回是否已提示
     */
    private fun isForwardAndToast(): Boolean {
        // 静音状态不可转发
        if (KIMSetting.getInstance().isSilentByUser()) {
            // Shown here so that both forwarding paths give the same feedback when blocked.
            WToastUtil.show(WResourcesUtil.getString(R.string.kim_ui_message_forward_mute_error))
            return true
        }
        return false
    }

}
