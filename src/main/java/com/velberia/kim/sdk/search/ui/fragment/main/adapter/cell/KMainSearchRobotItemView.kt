/*
 * Renders a robot search hit and sends taps to the matching screen. onCreated applies the row
 * style and wires the debounced "to app" button, which checks the network and then calls
 * goToRobot. onBind sets the avatar, the title and the button's visibility for each row it is
 * given. onItemClicked uses the robot's jumpHomepage flag to choose between goToRobot and opening
 * a chat. Every navigation path needs the context to be an Activity that is not finishing.
 */
package com.velberia.kim.sdk.search.ui.fragment.main.adapter.cell

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import com.velberia.kim.api.search.ex.KIMExpSearchBaseItemView
import com.velberia.kim.api.webapp.KIMISdkWebAppService
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.common.extensions.internal.debounceClickListener
import com.velberia.kim.sdk.search.R
import com.velberia.kim.sdk.search.api.result.SearchMsgRobot
import com.velberia.kim.sdk.search.databinding.SearchItemSearchRobotBinding
import com.velberia.kim.sdk.search.util.PageRouterUtil
import com.velberia.kim.sdk.search.util.loadSearchIcon
import com.norvavio.woa.lib.utils.WNetworkUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.wui.uimode.appliers.ext.findFragment

class KMainSearchRobotItemView(
    val parent: ViewGroup,
    val binding: SearchItemSearchRobotBinding,
) : KIMExpSearchBaseItemView<KSearchRobotItem>(binding.root) {
    override fun onCreated() {
        applyConfigStyle(binding.root, binding.robotName, binding.avatar)

        binding.toApp.debounceClickListener {
            if (!WNetworkUtil.isNetworkAvailable()) {
                WToastUtil.show(R.string.search_network_fail)
                return@debounceClickListener
            }
            goToRobot(it.context, data.robot)
        }
    }

    /**
     * Stops without any message when appId is null or empty, when the context is not an Activity,
     * when the activity is finishing, or when no KIMISdkWebAppService is registered.
     */
    private fun goToRobot(context: Context, robot: SearchMsgRobot) {
        if (!TextUtils.isEmpty(robot.appId)) {
            val activity = context as? Activity ?: return
            val appId = robot.appId
            if (!appId.isNullOrEmpty() && !activity.isFinishing) {
                KIM.service.getLinkUpService(KIMISdkWebAppService::class.java)
                    ?.openApp(activity, assumerId, appId)
            }
        }
    }

    private fun getRobotLabel(): Int? {
        return KIM.service.getLinkUpService(KIMISdkWebAppService::class.java)?.getRobotLabel()
    }

    override fun onBind(data: KSearchRobotItem, payloads: List<Any>) {
        binding.avatar.loadSearchIcon(parent.findFragment(), data.robot.robotAvatar ?: "")

        // The highlighted name wins, and the plain robotName is used only when the highlight is
        // null or its content is empty.
        var robotName = data.robot.highlight?.content()
        if (robotName.isNullOrEmpty()) {
            robotName = data.robot.robotName
        }
        binding.robotName.setHighlightStr(robotName, getRobotLabel())

        // The separator line and the button are shown or hidden together, so a row recycled from a
        // robot with a homepage does not keep a stray button.
        if (data.robot.hasHomepage) {
            binding.appLine.visibility = View.VISIBLE
            binding.toApp.visibility = View.VISIBLE
        } else {
            binding.appLine.visibility = View.GONE
            binding.toApp.visibility = View.GONE
        }
    }

    override fun onItemClicked(itemView: View, item: KSearchRobotItem) {
        if (this.data.robot.jumpHomepage) {// 跳转智能体主页
            goToRobot(itemView.context, data.robot)
        } else {
            val activity = itemView.context as? Activity ?: return
            val robot = item.robot
            if (activity.isFinishing) return
            // A chatId of 0L means there is no group chat, so the robot chat is opened by appId
            // instead, for example chatId 0 with appId "a1" opens the robot chat for "a1".
            if (robot.chatId != 0L) {
                PageRouterUtil.gotoGroupChat(activity, assumerId, robot.chatId.toString())
            } else {
                PageRouterUtil.gotoRobotChat(activity, assumerId, robot.appId)
            }
        }
    }
}
