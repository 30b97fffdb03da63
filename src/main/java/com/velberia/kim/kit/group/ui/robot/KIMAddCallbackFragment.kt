/*
 * Shows a chat robot's avatar, name, description and webhook address. It lets the user copy the
 * webhook, enter a callback address and submit an update for that robot. onCreateView reads the
 * chat, robot and assumer ids from the bundle built by createBundle, then initView wires the app
 * bar and buttons, and initData asks the view model for the robot. The loaded RobotInfoResp is
 * kept in mRobotInfo and shared by setDate, the copy button and commit. Until it arrives, commit
 * does nothing and copying shows the failure toast.
 */
package com.velberia.kim.kit.group.ui.robot

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.common.tab.KIMTabIndex
import com.velberia.kim.kit.group.KIMCfgChatSetting
import com.velberia.kim.kit.group.databinding.FragmentAddCallbackBinding
import com.velberia.kim.kit.group.robot.KRobotRouter
import com.velberia.kim.kit.group.robot.model.grouprobot.Callback
import com.velberia.kim.kit.group.robot.model.grouprobot.RobotInfoResp
import com.velberia.kim.kit.group.robot.model.grouprobot.SecurityConfig
import com.velberia.kim.kit.group.robot.model.grouprobot.UpdateWebhookRequest
import com.velberia.kim.kit.group.ui.robot.base.KRobotBaseFragment
import com.velberia.kim.kit.group.ui.robot.vm.KAddCallbackVM
import com.velberia.kim.kit.ui.getPageName
import com.velberia.kim.kit.utils.AppUtil
import com.norvavio.koa.BaseFragment
import com.norvavio.koa.multiscreen.annotation.ContainerIndex
import com.norvavio.koa.multiscreen.annotation.TabIndex
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.sdk.entry.util.WpsUrlUtil
import com.norvavio.woa.sdk.imagecore.WImageLoader

class KIMAddCallbackFragment : KRobotBaseFragment() {
    private lateinit var mDataBinding: FragmentAddCallbackBinding
    private val mVm: KAddCallbackVM by viewModels()
    private var mChatID: Long = 0
    private var mRobotID: Long = 0
    /**
     * Stays null until getGroupRobot returns a successful result, and commit and the copy button
     * both depend on it.
     */
    private var mRobotInfo: RobotInfoResp? = null
    /**
     * Handed to gotoMessagePopAbove after a successful update, and it stays empty when the
     * argument is absent.
     */
    private var mAssumerId = ""

    companion object {
        private const val DESC_MAX_COUNT = 100
        const val KEY_CHAT_ID = "ChatID"
        const val KEY_ROBOT_ID = "RobotID"

        @JvmStatic
        fun createBundle(assumerId: String, chatId: Long, robotId: Long): Bundle {
            val bundle = Bundle()
            bundle.putLong(KEY_CHAT_ID, chatId)
            bundle.putLong(KEY_ROBOT_ID, robotId)
            bundle.putString("assumerId", assumerId)
            return bundle
        }

        @JvmStatic
        fun launch(
            baseFragment: BaseFragment,
            assumerId: String,
            chatId: Long,
            robotId: Long
        ) {
            // Opens this fragment by its page name through the KIM service, using the calling
            // fragment's context and a bundle from createBundle.
            KIM.getService().goPage(
                KIMAddCallbackFragment::class.java.getPageName(),
                baseFragment.context,
                createBundle(assumerId, chatId, robotId)
            )
        }
    }

    /**
     * 获取当前 Fragment 的 TabIndex
     */
    override fun getTabIndex(): TabIndex? {
        // Places this page under the message tab and in the right-hand container.
        return KIMTabIndex.messageIndex()
    }

    /**
     * 获取当前 Fragment 的 ContainerIndex（getContainerIndex）
     */
    override fun getContainerIndex(): ContainerIndex? {
        return ContainerIndex.INDEX_RIGHT
    }
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Bundle.getLong returns 0 for a missing key, so an absent chat or robot id becomes 0
        // rather than failing.
        if (arguments != null) {
            mChatID = arguments?.getLong(KEY_CHAT_ID) ?: 0L
            mRobotID = arguments?.getLong(KEY_ROBOT_ID) ?: 0L
            mAssumerId = arguments?.getString("assumerId", "") ?: ""
        }
        mDataBinding =
            FragmentAddCallbackBinding.inflate(inflater, container, false)
        initView()
        initData()
        return mDataBinding.root
    }

    private fun initView() {
        //标题栏样式调整
        mDataBinding.appbar.setRightIcon1Visibility(View.VISIBLE)
        // Index 0 is the back button and index 1 is the help icon, and any other index is ignored.
        mDataBinding.appbar.setClickListener { index, view ->
            when (index) {
                // 左侧返回按钮
                0 -> {
                    finishFragment()
                }

                // 右侧帮助按钮
                1 -> {
                    val url = KIMCfgChatSetting.webhookRobotHelpUrl
                    // The configured help URL has its placeholders substituted before it is opened
                    // in the browser.
                    val replacePlaceholder = WpsUrlUtil.replacePlaceholder(url)
                    KRobotRouter.openBrowser(activity, replacePlaceholder)
                }
            }
        }
        mDataBinding.tvCopyUrl.setOnClickListener {
            // The copied text is the webhook after placeholder replacement, and if the robot or
            // its info has not loaded yet, only the failure toast is shown.
            val webhookInfo = mRobotInfo?.info
            if (webhookInfo != null) {
                val url = WpsUrlUtil.replacePlaceholder(webhookInfo.webhook)
                AppUtil.copy2Clipboard("text", url)
                WToastUtil.show(com.velberia.kim.kit.group.R.string.public_copy_url_success)
            } else {
                WToastUtil.show(com.velberia.kim.kit.group.R.string.public_copy_url_failed)
            }
        }
        mDataBinding.btnComplete.setOnClickListener { view ->
            commit()
        }
    }

    private fun initData() {
        // Observed with viewLifecycleOwner so updates stop with the view, and a failed result is
        // ignored, leaving mRobotInfo null so commit returns early.
        mVm.getGroupRobot(mChatID, mRobotID).observe(viewLifecycleOwner, Observer { result ->
            if (result.isSuccess()) {
                mRobotInfo = result.data
                setDate()
            }
        })
    }

    private fun setDate() {
        // The address text and the callback field are only set when their parts of the response
        // are present, and otherwise they keep their layout defaults.
        val robotInfo = mRobotInfo
        if (robotInfo == null) {
            return
        }
        val url = robotInfo.avatar
        WImageLoader.loadImage(this@KIMAddCallbackFragment, url, mDataBinding.ivAvatar)
        mDataBinding.tvName.text = robotInfo.name
        mDataBinding.tvDesc.text = robotInfo.desc
        if (robotInfo.info != null) {
            mDataBinding.tvAddress.text =
                WpsUrlUtil.replacePlaceholder(robotInfo.info?.webhook)
        }
        if (robotInfo.callback != null) {
            mDataBinding.etCallbackAddress.setText(robotInfo.callback?.url)
        }
    }

    private fun validation(): Boolean {
        val url = mDataBinding.etCallbackAddress.text.trim().toString()
        if (!TextUtils.isEmpty(url)) {
            if (!URLUtil.isHttpUrl(url) && !URLUtil.isHttpsUrl(url)) {
                WToastUtil.show(com.velberia.kim.kit.group.R.string.toast_invalid_callback_address)
                return false
            }
        }
        return true
    }

    private fun commit() {
        val robotInfo = mRobotInfo
        if (robotInfo == null) {
            return
        }
        if (!validation()) {
            return
        }
        // Name and description are copied unchanged from the loaded robot, and only the callback
        // and security settings come from the form.
        val request = UpdateWebhookRequest()
        request.name = robotInfo.name
        request.desc = robotInfo.desc
        val url = mDataBinding.etCallbackAddress.text.trim().toString()
        // An empty address leaves request.callback unset.
        if (!TextUtils.isEmpty(url)) {
            request.callback = Callback(url)
        }
        // A security config is only sent when the robot already has one and the safety switch is
        // on, and it carries over the loaded ips, keywords and secret key.
        if (robotInfo.securityConfig != null) {
            if (mDataBinding.switchSafetySetting.isChecked) {
                request.securityConfig = SecurityConfig()
                request.securityConfig?.robotId = (mRobotID)
                request.securityConfig?.removeAuth =
                    if (mDataBinding.switchSafetySetting.isChecked) 1 else 0
                val securityConfig = robotInfo.securityConfig
                if (securityConfig != null) {
                    request.securityConfig?.ips = securityConfig.ips
                    request.securityConfig?.keywords = securityConfig.keywords
                    request.securityConfig?.secretKey = securityConfig.secretKey
                }
            }
        }
        // On success the page routes away, a network error gets its own toast, and every other
        // failure shows the generic add-robot failure toast.
        mVm.updateWebhook(mChatID, mRobotID, request).observe(viewLifecycleOwner, Observer { result ->

            if (result.isSuccess) {
                // Returns to the message page for this chat with the assumer id read from the
                // arguments.
                KRobotRouter.gotoMessagePopAbove(this@KIMAddCallbackFragment, mAssumerId, mChatID)
            } else if (result.isNetworkError) {
                WToastUtil.show(com.velberia.kim.kit.group.R.string.network_error)
            } else {
                WToastUtil.show(com.velberia.kim.kit.group.R.string.toast_add_group_robot_failed)
            }
        })
    }

    override fun editable(): Boolean {
        return true
    }

    override fun watermarkGroup(): String {
        return "group_chat"
    }
}
