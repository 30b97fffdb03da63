/*
 * Reacts to group chat actions for the chat named in the fragment arguments. A listener registered
 * in onViewCreated routes kick, leave and dismiss actions to three overridable hooks. Each hook
 * first drops events whose chatId differs from this fragment's chatId, and kick and leave also
 * require meIsInTarget(assumerId). A matching event shows a single-button prompt on the main
 * thread; confirming runs an optional callback, then navigates to the main page with assumerId.
 * For a dismissal, that callback deletes the local chat through setChatProps.
 */
package com.velberia.kim.kit.ui

import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import com.velberia.kim.core.api.event.KIMCoreChatGroupAction
import com.velberia.kim.core.api.event.KIMCoreChatGroupActionListener
import com.velberia.kim.core.api.event.KIMCoreChatGroupActionResult
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.R
import com.velberia.kim.kit.extension.config.KIMCfgRouter
import com.velberia.kim.kit.remote.delegate.KIMCoreChatSetDelegate
import com.velberia.kim.kit.remote.delegate.KIMCoreEventDelegate
import com.norvavio.koa.BaseFragment
import com.norvavio.koa.multiscreen.annotation.ContainerIndex
import com.norvavio.koa.multiscreen.annotation.TabIndex
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.wui.widget.KConfirmDialog
import kotlin.LazyThreadSafetyMode

/**
 * 群事件处理的基类 Fragment。
 *
 * 该类封装了通过标准传参方式（如 arguments）接收 assumerId 和 chatId 等参数的操作。
 * 同时对群解散、踢出、离开等事件做了通用实现，供其他页面继承并复用。
 *
 * 使用方式：
 * 1. 通过 Fragment 参数传入 [chatId] 与 [assumerId]。
 * 2. 覆写 [onGroupDisband]、[onGroupMemberKicked]、[onGroupMemberLeave] 定义不同场景下的 UI 表现。
 * 3. 在 [onViewCreated] 中调用 [listenEvent]（默认已实现），此类会自动订阅 ChatGroupAction 事件。
 */
open class KGroupEventFragment : BaseFragment() {

    /**
     * 当前 Fragment 参数中携带的群会话 ID，缺失时抛出异常。
     */
    val chatId by lazy(LazyThreadSafetyMode.NONE) {
        // LazyThreadSafetyMode.NONE computes the value once, on first read, without locking;
        // requireArguments throws if no arguments were set, and a missing key throws
        // IllegalArgumentException.
        requireArguments().getString(ARG_CHAT_ID) ?: throw IllegalArgumentException("Chat id must not be null")
    }

    /**
     * Unlike chatId, a missing value does not throw and becomes an empty string, which is then
     * used in the membership checks and the main-page bundle.
     */
    val assumerId by lazy(LazyThreadSafetyMode.NONE) { requireArguments().getString("assumerId") ?: "" }

    companion object {
        private const val ARG_CHAT_ID = "chatId"
    }

    /**
     * 在 [onViewCreated] 时默认监听群动作事件，确保解散、踢人、离群能实时展示。
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The listener is registered with viewLifecycleOwner, which only exists once the view has
        // been created, so this call cannot move to an earlier callback such as onCreate.
        listenEvent()
    }

    override fun getContainerIndex(): ContainerIndex? {
        return null
    }

    override fun getTabIndex(): TabIndex? {
        return null
    }

    /**
     * 订阅群动作变化并转发到对应的回调方法。
     */
    private fun listenEvent() {
        KIMCoreEventDelegate.addChatGroupActionListener(viewLifecycleOwner, object : KIMCoreChatGroupActionListener {
            override fun onReceivedChatGroupAction(data: KIMCoreChatGroupActionResult) {
                // Any other action value is ignored, so subclasses only ever see these three cases
                // through the hooks.
                when (data.action) {
                    KIMCoreChatGroupAction.MEMBER_KICKED -> onGroupMemberKicked(data)
                    KIMCoreChatGroupAction.MEMBER_LEAVED -> onGroupMemberLeave(data)
                    KIMCoreChatGroupAction.DISMISS -> onGroupDisband(data)
                    else -> {}
                }
            }
        })
    }

    /**
     * 提示对话框逻辑，点击后可执行回调并默认跳回主页。
     */
    private fun showExitDialog(@StringRes strRes: Int, listener: KConfirmDialog.OnSelectedListener? = null) {
        // Posting keeps dialog creation on the main thread whatever thread delivers the event; the
        // activity is read inside the post, so a detached fragment (null activity) or a finishing
        // activity shows no dialog.
        ThreadManager.getInstance().mainThreadHandler().post {
            val getActivity = activity
            if (getActivity != null && !getActivity.isFinishing) {
                val dialog = KConfirmDialog(getActivity)
                dialog.setTitle(R.string.kim_ui_common_prompt)
                dialog.setMessage(strRes)
                dialog.setSingleButton(true)
                dialog.setPositiveText(R.string.kim_ui_common_i_know)
                dialog.setMessageColor(WResourcesUtil.getColor(R.color.kim_ui_black_alpha_40p))
                dialog.setPositiveColor(R.color.kim_ui_black_alpha_70p)
                dialog.setOnSelectedListener(object : KConfirmDialog.OnSelectedListener {
                    override fun onNegative() {
                        listener?.onPositive()
                    }

                    // The steps run in order: the caller's callback first (for example deleting
                    // the disbanded chat), then dismiss, then navigation with the activity
                    // captured when the dialog was built.
                    override fun onPositive() {
                        listener?.onPositive()
                        dialog.dismiss()
                        KIM.getService()
                        // 未注册路由配置时，若配置类可实例化则直接创建
                        val config = KIM.kFun.configMaps[KIMCfgRouter::class.java] as? KIMCfgRouter
                        val router = config
                            ?: if (!KIMCfgRouter::class.isAbstract) KIMCfgRouter::class.java.newInstance() else null
                        // router is null when no config is registered and KIMCfgRouter is
                        // abstract; in that case the dialog just closes without navigating.
                        router?.goMainPage(getActivity, bundleOf("assumerId" to assumerId))
                    }
                })
                dialog.show()
            }
        }
    }

    /**
     * 群解散回调。基类中展示提示并清理本地会话。
     */
    protected open fun onGroupDisband(data: KIMCoreChatGroupActionResult) {
        // Events for other chats are ignored. A disband affects every member, so unlike kick and
        // leave there is no meIsInTarget check.
        if (data.chatId != chatId) {
            return
        }
        showExitDialog(R.string.kim_ui_group_disbanded, object : KConfirmDialog.OnSelectedListener {
            override fun onPositive() {
                // Runs when the user confirms, before dismiss and navigation. data.chatId equals
                // chatId here because of the check above.
                KIMCoreChatSetDelegate.setChatProps(assumerId, "delete", data.chatId, null)
            }
        })
    }

    /**
     * 群成员被踢回调。默认仅在当前用户受影响时展示对话框。
     */
    protected open fun onGroupMemberKicked(data: KIMCoreChatGroupActionResult) {
        if (data.chatId != chatId) {
            return
        }
        // A kick of some other member leaves this page untouched; the prompt appears only when
        // assumerId is among the targets.
        if (data.meIsInTarget(assumerId)) {
            showExitDialog(R.string.kim_ui_has_kicked)
        }
    }

    /**
     * 群成员离开回调。默认仅在当前用户主动退出时展示对话框。
     */
    protected open fun onGroupMemberLeave(data: KIMCoreChatGroupActionResult) {
        if (data.chatId != chatId) {
            return
        }
        // As with kicks, another member leaving shows nothing; only the current user's own exit
        // triggers the prompt.
        if (data.meIsInTarget(assumerId)) {
            showExitDialog(R.string.kim_ui_has_exit_group)
        }
    }
}
