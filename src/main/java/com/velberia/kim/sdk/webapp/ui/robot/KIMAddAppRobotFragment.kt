/*
 * Shows one app's details and lets the user add its robot to a chat, inside the right-hand
 * container of the message tab. onCreateView reads the IDs from the arguments that createBundle
 * builds, then asks KAddAppRobotVM for the app info. setData fills the header, the partner label,
 * the developer line and the open-app link. The add button calls the view model. On success,
 * gotoMessagePopAbove loads the chat info on a background thread and opens the chat on the main
 * thread. mAppInfoEntity is written by setData and read by showDeveloper and getDeveloper.
 */
package com.velberia.kim.sdk.webapp.ui.robot

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.api.KIMISdkKitService
import com.velberia.kim.kit.api.KIMKitLinkupService
import com.velberia.kim.kit.common.tab.KIMTabIndex
import com.velberia.kim.kit.info.KIMChatInfoManager
import com.velberia.kim.sdk.webapp.db.entity.AppInfoEntity
import com.velberia.kim.sdk.webapp.db.model.MemberPo
import com.velberia.kim.sdk.webapp.router.WebAppRouter
import com.velberia.kim.sdk.webapp.ui.robot.vm.KAddAppRobotVM
import com.velberia.kim.sdk.workbench.R
import com.velberia.kim.sdk.workbench.databinding.FragmentAddAppRobotBinding
import com.norvavio.koa.BaseFragment
import com.norvavio.koa.multiscreen.annotation.ContainerIndex
import com.norvavio.koa.multiscreen.annotation.TabIndex
import com.norvavio.koa.util.FragmentStateChecker
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.sdk.imagecore.WImageLoader

/**
 * Description: 添加应用机器人
 */
class KIMAddAppRobotFragment : BaseFragment() {

    /**
     * Assigned in onCreateView before initView and initData run, since both touch the binding.
     */
    private lateinit var mPageBinding: FragmentAddAppRobotBinding
    private val mViewModel: KAddAppRobotVM by viewModels()
    private var mChatID: Long = 0
    private var mRobotID: Long = 0
    private var mAppID: String? = null
    /**
     * Stays empty when there are no arguments; otherwise it is read under the literal "assumerId"
     * key that createBundle writes.
     */
    private var mAssumerId: String = ""
    /**
     * Null until the first app info arrives; showDeveloper returns early while it is null.
     */
    private var mAppInfoEntity: AppInfoEntity? = null

    override fun getTabIndex(): TabIndex {
        return KIMTabIndex.messageIndex()
    }

    override fun getContainerIndex(): ContainerIndex {
        return ContainerIndex.INDEX_RIGHT
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Keys must match createBundle; with no arguments the IDs stay 0 and mAppID stays null.
        arguments?.let {
            mChatID = it.getLong(KEY_CHAT_ID)
            mRobotID = it.getLong(KEY_ROBOT_ID)
            mAppID = it.getString(KEY_APP_ID)
            mAssumerId = it.getString("assumerId", "")
        }
        mPageBinding = FragmentAddAppRobotBinding.inflate(inflater, container, false)
        initView()
        initData()
        return mPageBinding.root
    }

    private fun initView() {
        mPageBinding.appbar.setClickListener { id, _ ->
            // 0 为返回按钮
            if (id == 0)
                finishFragment()
        }
        mPageBinding.btnAdd.setOnClickListener {
            addAppRobot()
        }
    }

    private fun initData() {
        // Tied to the view lifecycle so updates stop when the view is destroyed; null emissions
        // are skipped and each non-null emission re-runs setData.
        mViewModel.getAppInfo(mAppID).observe(viewLifecycleOwner) {
            it?.let { it1 -> setData(it1) }
        }
    }

    private fun setData(entity: AppInfoEntity) {
        // Must be stored before showDeveloper runs below, because that method reads the field
        // rather than taking a parameter.
        mAppInfoEntity = entity
        WImageLoader.loadImage(
            this,
            entity.appIcon,
            R.drawable.default_single_avatar_bigger,
            mPageBinding.ivAvatar
        )
        mPageBinding.tvName.text = entity.appName
        mPageBinding.tvDesc.text = entity.appDesc

        mPageBinding.labelPartnerApp.visibility = if (entity.isPartnerApp) View.VISIBLE else View.GONE
        if (entity.isPartnerApp) {
            mPageBinding.groupOrg.visibility = View.VISIBLE
            mPageBinding.tvOrg.text = entity.corpName
        } else {
            mPageBinding.groupOrg.visibility = View.GONE
        }

        showDeveloper()

        // The link appears only when a home page with a non-empty mobile URL exists, but the click
        // opens the app by assumer ID and app ID, not by that URL.
        if (entity.homePagePo != null && !TextUtils.isEmpty(entity.homePagePo!!.mobileUrl)) {
            mPageBinding.tvOpenApp.visibility = View.VISIBLE
            mPageBinding.tvOpenApp.setOnClickListener {
                WebAppRouter.openApp(
                    activity,
                    mAssumerId,
                    mAppID.toString(),
                    null,
                    null
                )
            }
        } else {
            mPageBinding.tvOpenApp.visibility = View.GONE
        }

        mPageBinding.groupDeveloper.requestLayout()
    }

    private fun addAppRobot() {
        // Each click starts a new observation; results fall into success, network error, or any
        // other failure, each with its own toast.
        mViewModel.addAppRobot(mAssumerId, mChatID, mRobotID).observe(viewLifecycleOwner) {
            if (it.isSuccess) {
                gotoMessagePopAbove(this, mAssumerId, mChatID)
                WToastUtil.show(R.string.toast_add_group_robot_success)
            } else if (it.isNetworkError) {
                WToastUtil.show(R.string.network_error)
            } else {
                WToastUtil.show(R.string.toast_add_group_robot_failed)
            }
        }
    }

    /**
     * 在后台获取会话信息，然后在主线程打开该会话
     */
    private fun gotoMessagePopAbove(
        fragment: Fragment,
        assumerId: String,
        chatId: Long
    ) {
        ThreadManager.getInstance().diskIO().execute {
            // blockingGetChatInfo waits for its result, so it runs on the disk IO executor instead
            // of the main thread.
            val chatInfo = KIMChatInfoManager.getInstance()
                .blockingGetChatInfo(assumerId, chatId.toString(), fragment.context)
            ThreadManager.getInstance().mainThread().execute {
                // The fragment may have been closed while chat info loaded, so opening the chat is
                // skipped if its state is invalid or its context is gone.
                if (!FragmentStateChecker.isValidFragmentState(fragment)) {
                    return@execute
                }
                val context = fragment.context ?: return@execute
                // If no linkup service is registered, the call yields null and no chat opens.
                KIM.getService().getLinkUpService(KIMISdkKitService::class.java)
                    ?.openChat(context, assumerId, chatId.toString(), chatInfo.targetName)
            }
        }
    }

    private fun showDeveloper() {
        val mAppInfoEntity = mAppInfoEntity ?: return
        // Checks run in order: source type 2 shows the system-app string, 0 shows the developer
        // field, an ISV shows the corp name, and any other case shows the role-2 member's name.
        // For example, type 1 with a non-ISV app falls through to getDeveloper.
        if (mAppInfoEntity.appSourceType == 2) {
            mPageBinding.tvDeveloper.setText(R.string.system_app)
            return
        }
        if (mAppInfoEntity.appSourceType == 0) {
            mPageBinding.tvDeveloper.text = mAppInfoEntity.developer
            return
        }
        if (mAppInfoEntity.isISV()) {
            mPageBinding.tvDeveloper.text = mAppInfoEntity.corpName
            return
        }
        val developer = getDeveloper()
        // With no role-2 member or no user, the developer text is left unchanged and no click
        // handler is set.
        val user = developer?.user ?: return
        val userId = user.userId
        val name = user.name
        mPageBinding.tvDeveloper.text = name
        mPageBinding.tvDeveloper.setOnClickListener {
            KIM.getService()
                .getLinkUpService(KIMKitLinkupService.UserInfoService::class.java)
                ?.apply {
                    // The context is taken when the click happens, not when the listener is built.
                    openUserDetailPage(requireContext(), mAssumerId, userId, mChatID)
                }
        }
    }

    private fun getDeveloper(): MemberPo? {
        // Scans members in list order and returns the first match, so later role-2 members are
        // ignored.
        val list = mAppInfoEntity?.members ?: return null
        for (po in list) {
            // roleId 为 2 的成员是开发者
            if (po.roleId == 2) {
                return po
            }
        }
        return null
    }

    companion object {

        private const val KEY_CHAT_ID = "ChatID"
        private const val KEY_ROBOT_ID = "RobotID"
        private const val KEY_APP_ID = "AppID"

        /**
         * Builds the arguments that onCreateView reads back. A null appId is stored as-is and
         * becomes mAppID.
         */
        @JvmStatic
        fun createBundle(
            assumerId: String,
            chatId: Long,
            robotId: Long,
            appId: String?
        ): Bundle {
            val bundle = Bundle()
            bundle.putLong(KEY_CHAT_ID, chatId)
            bundle.putLong(KEY_ROBOT_ID, robotId)
            bundle.putString(KEY_APP_ID, appId)
            bundle.putString("assumerId", assumerId)
            return bundle
        }
    }
}
