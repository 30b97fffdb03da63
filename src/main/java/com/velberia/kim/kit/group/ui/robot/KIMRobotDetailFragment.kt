/*
 * Shows the detail page of one robot in a group chat, identified by the chat and robot ids passed
 * in the arguments. onCreateView reads the arguments, inflates the layout, wires the app bar and
 * starts observing the view model. Each result either shows the removed-robot layout or fills the
 * shared header and then appends one section into clContent, chosen by the robot type (webhook,
 * duty, app or AI). The last data received is kept in mRobotInfoResp, which the section builders,
 * the menu checks and the click handlers all read, so they only act after a result has arrived.
 * Editing and removing go through a group pre-check before they navigate or call the view model.
 */
package com.velberia.kim.kit.group.ui.robot

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import com.velberia.kim.core.api.KIMCore
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.common.tab.KIMTabIndex
import com.velberia.kim.kit.contacts.service.KIMISdkContactsService
import com.velberia.kim.kit.group.KIMCfgChatSetting
import com.velberia.kim.kit.group.R
import com.velberia.kim.kit.group.api.RobotService
import com.velberia.kim.kit.group.databinding.FragmentRobotDetailBinding
import com.velberia.kim.kit.group.databinding.MergeRobotDetailAppBinding
import com.velberia.kim.kit.group.databinding.MergeRobotDetailDutyBinding
import com.velberia.kim.kit.group.databinding.MergeRobotDetailWebhookBinding
import com.velberia.kim.kit.group.robot.KRobotRouter
import com.velberia.kim.kit.group.robot.model.grouprobot.Relation
import com.velberia.kim.kit.group.robot.model.grouprobot.RobotInfoResp
import com.velberia.kim.kit.group.ui.robot.vm.KRobotDetailVM
import com.velberia.kim.kit.group.setting.SendMsgPreCheck
import com.velberia.kim.kit.group.util.GroupUtils
import com.velberia.kim.kit.utils.AbsResponse
import com.velberia.kim.kit.utils.AppUtil
import com.norvavio.koa.BaseFragment
import com.norvavio.koa.multiscreen.annotation.ContainerIndex
import com.norvavio.koa.multiscreen.annotation.TabIndex
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WDisplayUtil
import com.norvavio.woa.lib.utils.WNetworkUtil
import com.norvavio.woa.lib.utils.WObjectValUtil
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.dialog.CommonDialogFragment
import com.norvavio.woa.lib.wui.dialog.WBottomSheetDialogFragment
import com.norvavio.woa.lib.wui.font.KIMSdkDisplayUtils
import com.norvavio.woa.lib.wui.uimode.UiModeHelper
import com.norvavio.woa.sdk.entry.util.WpsUrlUtil
import com.norvavio.woa.sdk.imagecore.WImageLoader
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult

class KIMRobotDetailFragment : BaseFragment() {

    companion object {
        private const val TAG = "KIMRobotDetailFragment"

        const val KEY_CHAT_ID = "ChatID"
        const val KEY_ROBOT_ID = "RobotID"
        const val KEY_ROBOT_TYPE = "RobotType"
        const val KEY_ROBOT_STATUS = "STATUS"
        const val KEY_AI_ASSISTANT="isAiAssistant"

        /**
         * Builds the arguments that onCreateView reads back. The type is stored only when it is
         * non-null and the status only when it is non-empty, so onCreateView can tell that they
         * were not given; a null isAiAssistant is stored as false.
         */
        @JvmStatic
        fun createArguments(
            assumerId: String,
            chatId: Long,
            robotId: Long,
            robotType: Int? = null,
            status: String? = null,
            isAiAssistant: Boolean? = false
        ): Bundle {
            return Bundle().apply {
                putString("assumerId", assumerId)
                putLong(KEY_CHAT_ID, chatId)
                putLong(KEY_ROBOT_ID, robotId)
                if (robotType != null) putInt(KEY_ROBOT_TYPE, robotType)
                if (!status.isNullOrEmpty()) putString(KEY_ROBOT_STATUS, status)
                putBoolean(KEY_AI_ASSISTANT, isAiAssistant ?: false)
            }
        }
    }

    /**
     * Assigned in onCreateView before initView and initData run, so nothing that touches the views
     * may run earlier.
     */
    private lateinit var mBinding: FragmentRobotDetailBinding
    /**
     * When empty, isShowCallbackAddress compares the creator against the core user id instead.
     */
    private var mAssumerId:String = ""
    private var mChatID: Long = 0
    private var mRobotID: Long = 0
    /**
     * Null when no type was passed; it is handed to the view model unchanged.
     */
    private var mRobotType: Int? = null
    private var mStatus: String? = null
    /**
     * Holds the last non-null robot data from the observer and is null until then; most handlers
     * return early while it is null.
     */
    private var mRobotInfoResp: RobotInfoResp? = null

    /**
     * Holds the remove confirmation so that dismissDialog can close it; it is cleared on every
     * dismiss.
     */
    private var mDialogFragment: DialogFragment? = null

    private var mDutyBinding: MergeRobotDetailDutyBinding? = null

    /**
     * Chooses between the relation-driven branch and the added/unadded branch in setAIData.
     */
    private var mIsAiAssistant=false;


    private val mVM by viewModels<KRobotDetailVM>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The arguments are read before inflating because initData uses the ids straight away; a
        // missing id reads back as 0.
        arguments?.run {
            mChatID = getLong(KEY_CHAT_ID)
            mAssumerId = getString("assumerId", "")?:""
            mRobotID = getLong(KEY_ROBOT_ID)
            // -1 marks a type that is absent. For example, createArguments with robotType = null
            // stores no key, getInt returns -1 and mRobotType stays null. A caller that passes -1
            // explicitly also ends up with null.
            val robotType = getInt(KEY_ROBOT_TYPE, -1)
            if (robotType != -1) mRobotType = robotType
            mStatus = getString(KEY_ROBOT_STATUS, null)
            mIsAiAssistant=getBoolean(KEY_AI_ASSISTANT, false)
        }

        // The binding has to exist before initView and initData, since both use it immediately.
        mBinding = FragmentRobotDetailBinding.inflate(inflater, container, false)
        initView()
        initData()
        return mBinding.root
    }

    /**
     * Asks the view model to load the robot again each time the fragment resumes, so changes made
     * on the edit or schedule pages can be shown.
     */
    override fun onFragmentResume() {
        mVM.refreshGroupRobot(mChatID, mRobotID, mRobotType, mStatus)
    }

    private fun initView() {
        // Index 0 closes the page, 1 opens the more menu, and 2 opens the webhook help page after
        // its placeholders are replaced in the configured URL.
        mBinding.appbar.setClickListener { index, _ ->
            when (index) {
                0 -> finishFragment()
                1 -> showMoreMenu()
                2 -> {
                    val url = WpsUrlUtil.replacePlaceholder(KIMCfgChatSetting.webhookRobotHelpUrl)
                    KRobotRouter.openBrowser(activity, url)
                }
            }
        }
    }

    private fun initData() {
        // Counts the children of clContent before any type section is added. The observer uses
        // this count to strip the section from an earlier result, so sections do not stack.
        val contentBaseCount = mBinding.clContent.childCount
        mVM.getGroupRobot(mChatID, mRobotID, mRobotType, mStatus)
            .observe(viewLifecycleOwner, { tempResourceData ->
                val tempResultData: RobotInfoResp? = tempResourceData.data
                // The two error codes tell a removed group robot apart from a removed AI robot,
                // and each one gets its own hint text.
                val isDeleted = "chatRobotNotExists" == tempResourceData.result
                val isAiRobotDeleted = "chatBotNotExists" == tempResourceData.result

                // Only these two codes show the removed layout. Any other error falls through,
                // shows the content and then returns below if there is no data.
                if (tempResourceData.isError() && (isDeleted || isAiRobotDeleted)) {
                    if (isAiRobotDeleted) {
                        mBinding.robotRemovedHint.setText(
                            WResourcesUtil.getString(R.string.im_chat_digital_employee_not_exit_toast)
                        )
                    } else {
                        mBinding.robotRemovedHint.setText(
                            WResourcesUtil.getString(R.string.chat_group_robot_removed_hint)
                        )
                    }
                    mBinding.layoutRobotRemoved.visibility = View.VISIBLE
                    mBinding.scrollContent.visibility = View.GONE
                    // Both app bar icons are hidden so that neither the menu nor help can be
                    // opened for a removed robot.
                    mBinding.appbar.setRightIcon1Visibility(View.GONE)
                    mBinding.appbar.setRightIcon2Visibility(View.GONE)
                    return@observe
                } else {
                    mBinding.layoutRobotRemoved.visibility = View.GONE
                    mBinding.scrollContent.visibility = View.VISIBLE
                }

                // With no data the views keep whatever an earlier result put there.
                if (null == tempResultData) {
                    return@observe
                }

                // Must be stored before isNeedShowMenuBtn, which reads this field through
                // canModify and canRemove.
                mRobotInfoResp = tempResultData

                mBinding.appbar.setRightIcon1Visibility(if (isNeedShowMenuBtn()) View.VISIBLE else View.GONE)
                // The help icon is only shown for webhook robots (type 0)
                mBinding.appbar.setRightIcon2Visibility(
                    if (tempResultData.type == 0 && !isDeleted)
                        View.VISIBLE
                    else
                        View.GONE
                )

                avatarSetting(tempResultData)

                // Sets the gap between the name and the type icon that avatarSetting places at its
                // end.
                mBinding.tvName.compoundDrawablePadding = WDisplayUtil.dip2px(4f)
                mBinding.tvName.text = tempResultData.name
                mBinding.tvDesc.text = tempResultData.desc
                mBinding.labelPartnerApp.visibility =
                    if (WObjectValUtil.booleanVal(tempResultData.partnerApp)) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }

                // For example, if clContent started with 3 children and a webhook section made it
                // 4, the next result gives extraCount = 1 and removes the view at index 3 before a
                // new section is added.
                val extraCount = mBinding.clContent.childCount - contentBaseCount
                if (extraCount > 0) {
                    mBinding.clContent.removeViews(contentBaseCount, extraCount)
                }
                // Types other than 0, 1, 2 and 4 get no section. setAppData then branches again on
                // info.type, which is a separate field.
                when (tempResultData.type) {
                    0 -> setWebhookData()
                    1 -> setDutyData()
                    2 -> setAppData()
                    4 -> setAIData()
                }
            })
    }

    /**
     * Loads the avatar with a default placeholder. AI robots (type 4) get a bordered avatar and
     * the AI label at the end of the name, while every other type gets the robot icon.
     */
    private fun avatarSetting(tempResourceData: RobotInfoResp) {
        WImageLoader.loadImage(
            this,
            tempResourceData.avatar,
            R.drawable.default_single_avatar_bigger,
            mBinding.ivAvatar,
        )

        if (tempResourceData.type != 4) {
            mBinding.ivAvatar.borderShow(false)
            KIMSdkDisplayUtils.adapterTextViewDrawable(
                mBinding.tvName, 0, 0, R.drawable.kim_ui_ic_chat_robot, 0, null, 0, 0
            )
        } else {
            mBinding.ivAvatar.borderShow(true);
            KIMSdkDisplayUtils.adapterTextViewDrawable(
                mBinding.tvName, 0, 0, R.drawable.kim_ui_ic_ai_label, 0, null, 0, 0
            )
        }

        // Runs on every result with viewLifecycleOwner; the listener is removed in onDestroyView.
        GroupUtils.initGroupForbidState(mAssumerId,mChatID, viewLifecycleOwner)
    }
    private fun setWebhookData() {
        // Checked first because requireActivity would throw when the fragment is detached.
        if (activity == null) return
        val inflater = requireActivity().layoutInflater
        // Inflating with attach set to true appends the section after the base children, which the
        // removal step in initData relies on.
        val binding = MergeRobotDetailWebhookBinding.inflate(inflater, mBinding.clContent, true)
        UiModeHelper.attachLifecycleOnViews(this, binding.root)
        // The section has already been added by this point, so an early return leaves it on screen
        // unfilled.
        val robotInfoResp = mRobotInfoResp ?: return
        binding.tvDeveloper.text = robotInfoResp.creator
        binding.tvDeveloper.setOnClickListener {
            KRobotRouter.gotoUserDetail(activity,mAssumerId, robotInfoResp.creatorId?.toString())
        }

        // Only privileged viewers see the webhook address. An empty webhook shows a copy-failed
        // toast, and otherwise the URL is copied with its placeholders replaced.
        if (WObjectValUtil.booleanVal(robotInfoResp.privileged)) {
            binding.groupAddress.visibility = View.VISIBLE
            binding.tvAddress.setOnClickListener {
                val info = robotInfoResp.info
                if (null == info || TextUtils.isEmpty(info.webhook)) {
                    WToastUtil.show(R.string.public_copy_url_failed)
                } else {
                    AppUtil.copy2Clipboard(
                        "text",
                        WpsUrlUtil.replacePlaceholder(info.webhook)
                    )
                    WToastUtil.show(R.string.public_copy_url_success)
                }
            }
        } else {
            binding.groupAddress.visibility = View.GONE
        }

        // The callback address is copied as stored, with no placeholder replacement.
        if (isShowCallbackAddress()) {
            binding.groupCallbackAddress.visibility = View.VISIBLE
            binding.tvCallbackAddress.setOnClickListener {
                AppUtil.copy2Clipboard(
                    "text",
                    robotInfoResp.info?.callback?.url
                )
                WToastUtil.show(R.string.public_copy_url_success)
            }
        } else {
            binding.groupCallbackAddress.visibility = View.GONE
        }
    }

    /**
     * Returns true only when the viewer is the creator and a callback URL exists. For example,
     * creatorId 42 with viewer "42" and URL "u" gives true, while viewer "7" gives false whatever
     * the URL is.
     */
    private fun isShowCallbackAddress(): Boolean {
        val robotInfoResp: RobotInfoResp = mRobotInfoResp ?: return false

        // An empty assumer id falls back to the logged-in core user.
        val assumerId =  if(mAssumerId.isNotEmpty()) mAssumerId else KIMCore.instance().getUserId()
        return TextUtils.isEmpty(
            if (robotInfoResp.creatorId?.toString() == assumerId)
                robotInfoResp.info?.callback?.url
            else null
        ).not()
    }

    /**
     * Unlike the other section builders, this one takes its inflater from context and does not
     * check the activity.
     */
    private fun setDutyData() {
        val inflater = LayoutInflater.from(context)
        val dutyBinding =
            MergeRobotDetailDutyBinding.inflate(inflater, mBinding.clContent, true).also {
                this.mDutyBinding = it
            }
        // The creator row stays hidden until the duty tasks arrive.
        dutyBinding.groupCreator.visibility = View.GONE
        // The tag holds a Boolean that the click handler casts. It starts as false, so a click
        // before the tasks load behaves as "no plan yet".
        dutyBinding.tvDutyList.tag = false
        // Duty tasks are requested only when info exists, and a missing dutyType is sent as 0.
        mRobotInfoResp?.info?.run {
            this@KIMRobotDetailFragment.mVM.getDutyTasks(
                this@KIMRobotDetailFragment.mChatID, this@KIMRobotDetailFragment.mRobotID,
                this.dutyType ?: 0
            )
                .observe(viewLifecycleOwner, {
                    if (null == it) {
                        return@observe
                    }
                    dutyBinding.groupCreator.visibility = View.VISIBLE

                    var userResult = false

                    // Number of tasks that have at least one user assigned
                    val userCount = it.tasks?.count { dtr ->
                        dtr.users.isNullOrEmpty().not().apply {
                            if (this) userResult = true
                        }
                    } ?: 0

                    val dutyBtnText = if (userResult) {
                        String.format(
                            WResourcesUtil.getString(R.string.chat_look_up_duty_list_with_num), userCount.toString()
                        )
                    } else {
                        WResourcesUtil.getString(R.string.chat_create_schedule_list)
                    }
                    dutyBinding.tvDutyList.tag = userResult
                    dutyBinding.tvDutyList.text = dutyBtnText
                })
        }
        // Opens the schedule page when a plan exists, or otherwise only if the pre-check with code
        // 2 returns true. isExistedPlan is passed on so the schedule page knows which case it is
        // in.
        dutyBinding.tvDutyList.setOnClickListener {
            mRobotInfoResp?.info?.run {
                val dutyType = this.dutyType ?: 0
                val isExistedPlan = (dutyBinding.tvDutyList.tag) as Boolean
                if (isExistedPlan || SendMsgPreCheck.isForbidOptRobotByManager(
                        2,
                        GroupUtils.getIsForbidByGroup()
                    )
                ) {
                    KIMScheduleFragment.launch(
                        this@KIMRobotDetailFragment,
                        KIMScheduleFragment.createBundle(
                            mAssumerId,
                            mChatID, mRobotID, dutyType, isExistedPlan
                        )
                    )
                }
            }
        }

        // Read when the section is built, not when the tasks arrive, so the text is set even while
        // the row is hidden.
        dutyBinding.tvCreator.text = mRobotInfoResp?.creator
        dutyBinding.tvCreator.setOnClickListener {
            KRobotRouter.gotoUserDetail(activity,mAssumerId, mRobotInfoResp?.creatorId?.toString())
        }
    }

    /**
     * Reuses the app section layout with the open-app and organisation rows hidden. The
     * send-message button lives in the main binding rather than in the section, so each branch
     * sets its state itself.
     */
    private fun setAIData(){
        if (activity == null) return
        val inflater = requireActivity().layoutInflater
        val binding = MergeRobotDetailAppBinding.inflate(inflater, mBinding.clContent, true)
        UiModeHelper.attachLifecycleOnViews(this, binding.root)
        binding.tvOpenApp.visibility = View.GONE
        binding.groupOrg.visibility = View.GONE
        if(mIsAiAssistant==true){
            mBinding.tvSendMessage.visibility=View.VISIBLE
            // A missing chatBotInfo or relation counts as UNKNOWN, which hides the button.
            val relation=mRobotInfoResp?.chatBotInfo?.relation ?: Relation.UNKNOWN.value;
            if(relation==Relation.UNKNOWN.value){
                mBinding.tvSendMessage.visibility=View.GONE
            } else if(relation==Relation.CHAT.value){
                mBinding.tvSendMessage.text = WResourcesUtil.getString(R.string.personal_card_send_message)
                mBinding.tvSendMessage.setOnClickListener {
                    sendMessage()
                }
            } else if(relation==Relation.APPLY.value){
                mBinding.tvSendMessage.text=WResourcesUtil.getString(R.string.kim_chat_setting_ai_share_apply)
                mBinding.tvSendMessage.setOnClickListener {
                    apply(mRobotID.toString())
                }
            } else if(relation==Relation.DELETED.value){
                mBinding.tvSendMessage.visibility=View.GONE
                mBinding.labelPartnerApp.visibility=View.VISIBLE
                mBinding.labelPartnerApp.text=getString(R.string.kim_chat_setting_ai_share_deleted)
            } else if(relation==Relation.DISABLED.value){
                mBinding.tvSendMessage.visibility=View.GONE
                mBinding.labelPartnerApp.visibility=View.VISIBLE
                mBinding.labelPartnerApp.text=getString(R.string.kim_chat_setting_ai_share_removed)
            }
            // An empty owner falls back to the system app label, so the developer row always shows
            // in this branch.
            tvDeveloper(binding,mRobotInfoResp?.owner.let { owner ->
                if (owner.isNullOrEmpty()) getString(R.string.system_app) else owner
            })
            tvCreator(binding,mRobotInfoResp?.creator?:"")
        } else{
            val owner =mRobotInfoResp?.owner;
            // When there is no owner, the developer, creator and button are all left as they are.
            if (mRobotInfoResp!=null && !TextUtils.isEmpty(owner)) {
                tvDeveloper(binding,owner?:"")
                tvCreator(binding,mRobotInfoResp?.creator?:"")
                mBinding.tvSendMessage.visibility=View.VISIBLE
                // The "unadded" status from the arguments offers the add button. Otherwise enabled
                // == 0 offers send message, and any other value, including null, hides the button.
                if(mStatus=="unadded"){
                    mBinding.tvSendMessage.text=WResourcesUtil.getString(R.string.group_robot_add_btn)
                    mBinding.tvSendMessage.setOnClickListener {
                        addAIRobot()
                    }
                } else{
                    val enable=mRobotInfoResp?.enabled;
                    if(enable!=null&&enable==0){
                        mBinding.tvSendMessage.text=WResourcesUtil.getString(R.string.personal_card_send_message)
                        mBinding.tvSendMessage.setOnClickListener {
                            sendMessage()
                        }
                    } else{
                        mBinding.tvSendMessage.visibility=View.GONE
                    }
                }
            }
        }
    }

    /**
     * The parameter only decides visibility; the text and the click target are read from
     * mRobotInfoResp.
     */
    private fun tvCreator(binding: MergeRobotDetailAppBinding, creator: String?) {
        if(TextUtils.isEmpty(creator).not()){
            binding.tvCreatorTitle.visibility= View.VISIBLE;
            binding.tvCreator.also { it.text = mRobotInfoResp?.creator }
            binding.tvCreator.setOnClickListener {
                KRobotRouter.gotoUserDetail(activity,mAssumerId, mRobotInfoResp?.creatorId?.toString())
            };
        } else{
            binding.tvCreatorTitle.visibility= View.GONE;
            binding.tvCreator.visibility= View.GONE;
        }
    }

    /**
     * Hides the developer row when the owner is empty. Otherwise a click opens the detail page for
     * ownerId, not creatorId.
     */
    private fun tvDeveloper(binding: MergeRobotDetailAppBinding, owner: String?) {
        if(owner.isNullOrEmpty()){
            binding.tvDeveloper.visibility= View.GONE;
        } else{
            binding.tvDeveloper.text = owner
            binding.tvDeveloper.setOnClickListener {
                KRobotRouter.gotoUserDetail(activity,mAssumerId, mRobotInfoResp?.ownerId?.toString())
            }
        }
    }

    /**
     * The result flags are tested in order, so a success is handled before any error flag. On
     * success it returns to the message page and shows a toast.
     */
    private fun addAIRobot() {
        mVM.addAIRobot(mChatID, mRobotID).observe(viewLifecycleOwner) {
            if (it.isSuccess) {
                KRobotRouter.gotoMessagePopAbove(this, mAssumerId,mChatID)
                WToastUtil.show(R.string.toast_add_group_robot_success)
            } else if (it.isChatBotOverMaxLimit) {
                WToastUtil.show(R.string.im_chat_digital_employee_count_max_limit)
            } else if (it.isChatBotNotPermit) {
                WToastUtil.show(R.string.robot_no_permision_add)
            } else if (it.isNetworkError) {
                WToastUtil.show(R.string.network_error)
            } else {
                WToastUtil.show(R.string.toast_add_group_robot_failed)
            }
        }
    }

    /**
     * Sends the apply request through the service. A failure is logged and its server message is
     * shown as a toast, and a success shows a fixed toast.
     */
    private fun apply(robotId:String){
        RobotService.INSTANCE.applyAIRobot(robotId).subscribe(object : WResult.Callback<AbsResponse> {
            override fun onFailure(error: WCommonError) {
                WLog.logError(TAG, "apply robotId:${robotId} error:${error}")
                WToastUtil.show(error.msg)
            }

            override fun onSuccess(result: AbsResponse) {
                WLog.log(TAG, "apply robotId:${robotId} onSuccess")
                WToastUtil.show(R.string.kim_chat_setting_ai_share_apply_success)
            }

        })
    }

    /**
     * Needs both an attached activity and the contacts link-up service, and only logs when the
     * service is missing. A missing robot id is sent as 0.
     */
    private fun sendMessage() {
        val activity: FragmentActivity = activity ?: return
        val iSdkContactsService = KIM.getService().getLinkUpService(KIMISdkContactsService::class.java)
        if (null == iSdkContactsService) {
            WLog.log(TAG, "KIMISdkContactsService service is not exit")
            return
        }
        val robot=mRobotInfoResp?.robotId?:0L;
        WLog.log(TAG, "onItemClicked robot:${robot} openChat")
        iSdkContactsService.openChat(activity, mAssumerId,robot);
    }

    /**
     * Fills the app section from info.type: type 2 shows the system app label with the
     * organisation row hidden; types 6 and 7 show the corp name with no click action; any other
     * type shows the owner name, which opens the owner's detail page, and shows the corp name only
     * for partner apps.
     */
    private fun setAppData() {
        if (activity == null) return
        val inflater = requireActivity().layoutInflater
        val binding = MergeRobotDetailAppBinding.inflate(inflater, mBinding.clContent, true)
        UiModeHelper.attachLifecycleOnViews(this, binding.root)
        
        mRobotInfoResp?.run {
            info?.run {

                if (isKIM(type ?: 0)) {
                    binding.groupOrg.visibility = View.GONE
                    binding.tvDeveloper.setText(R.string.system_app)
                } else if (isISV(type ?: 0)) {
                    binding.tvDeveloper.setText(corpName)
                    binding.tvDeveloper.setOnClickListener(null)
                } else {
                    if (WObjectValUtil.booleanVal(mRobotInfoResp?.partnerApp)) {
                        binding.groupOrg.visibility = View.VISIBLE
                        binding.tvOrg.text = corpName
                    } else {
                        binding.groupOrg.visibility = View.GONE
                    }
                    binding.tvDeveloper.setText(this.ownerName)
                    binding.tvDeveloper.setOnClickListener {
                        KRobotRouter.gotoUserDetail(activity,mAssumerId, this.ownerId?.toString())
                    }
                }
            }
        }

        // An empty creator leaves the row as the layout defines it.
        if (!TextUtils.isEmpty(mRobotInfoResp?.creator)) {
            binding.tvCreator.also { it.text = mRobotInfoResp?.creator }
            binding.tvCreator.setOnClickListener {
                KRobotRouter.gotoUserDetail(activity,mAssumerId, mRobotInfoResp?.creatorId?.toString())
            }
        }

        // The button appears only when a mobile home page URL exists, but a click passes the
        // appId, not that URL.
        val homePage=mRobotInfoResp?.info?.homePage?.mobileUrl
        if (!TextUtils.isEmpty(homePage)) {
            binding.tvOpenApp.visibility = View.VISIBLE
            binding.tvOpenApp.setOnClickListener {
                KRobotRouter.openApp(activity, mAssumerId, mRobotInfoResp?.info?.appId)
            }
        } else {
            binding.tvOpenApp.visibility = View.GONE
        }
    }

    /**
     * Builds menu items from canModify and canRemove, and returns without showing anything when
     * neither one applies. The sheet closes itself after an item is tapped.
     */
    private fun showMoreMenu() {
        val itemBeans = ArrayList<WBottomSheetDialogFragment.ItemBean>()
        if (canModify()) {
            itemBeans.add(
                WBottomSheetDialogFragment.ItemBean(
                    WResourcesUtil.getString(R.string.modify_robot),
                    -1,
                    WResourcesUtil.getColor(R.color.kd_color_text_primary)
                ) { _, _ ->
                    gotoEditRobot()
                }
            )
        }
        if (canRemove()) {
            itemBeans.add(
                WBottomSheetDialogFragment.ItemBean(
                    WResourcesUtil.getString(R.string.remove_robot),
                    -1,
                    WResourcesUtil.getColor(R.color.kd_color_text_error)
                ) { _, _ ->
                    showRemoveConfirmDialog()
                }
            )
        }
        if (itemBeans.isEmpty()) return

        activity?.let { activity ->
            val more = WBottomSheetDialogFragment.Builder()
                .addButtons(itemBeans)
                .setCancelable(true)
                .setDividerItemDecoration(R.color.color_split_div)
                .setCancelButton(
                    WAppRuntime.getApplication().getString(R.string.cancel),
                    WResourcesUtil.getColor(R.color.kd_color_text_primary),
                    null
                )
                .isAutoDismiss(true).create()

            more.show(activity.supportFragmentManager, "")
        }
    }

    /**
     * Decides whether the menu icon is shown, using the same checks that build the menu items.
     */
    private fun isNeedShowMenuBtn(): Boolean {
        return canModify() || canRemove()
    }

    /**
     * Removal depends only on privileged, whatever the robot type.
     */
    private fun canRemove(): Boolean {
        return WObjectValUtil.booleanVal(mRobotInfoResp?.privileged)
    }

    /**
     * For example, a type 2 app robot with privileged = true can be removed but not modified,
     * while a type 1 duty robot can always be modified.
     */
    private fun canModify(): Boolean {
        val robotInfoResp = mRobotInfoResp ?: return false
        return when (robotInfoResp.type) {
            // webhook robot
            0 -> WObjectValUtil.booleanVal(robotInfoResp.privileged)
            // duty robot
            1 -> true
            else -> false
        }
    }

    private fun showRemoveConfirmDialog() {
        // Removal uses pre-check code 1 and editing uses code 2; a false result stops here before
        // any dialog is built.
        if(!SendMsgPreCheck.isForbidOptRobotByManager(1, GroupUtils.getIsForbidByGroup())){
            return
        }
        val context: Context = context ?: return
        val robotInfoResp: RobotInfoResp = mRobotInfoResp ?: return
        // The dialog cannot be cancelled, so only its two buttons close it, and both go through
        // dismissDialog.
        mDialogFragment = CommonDialogFragment.Builder()
            .setContent(
                context.getResources().getString(
                    R.string.confirm_content_remove_group_robot,
                    robotInfoResp.name ?: ""
                )
            )
            .setContentSize(16)
            .setContentColor(WResourcesUtil.getColor(R.color.kd_color_text_tertiary))
            .setPositiveButton(
                WResourcesUtil.getString(R.string.remove),
                WResourcesUtil.getColor(R.color.kd_color_text_error)
            ) { _, _ ->
                removeGroupRobot()
                // The dialog closes straight after the request starts; the result is observed on
                // viewLifecycleOwner, not on the dialog.
                dismissDialog()
            }
            .setNegativeButton(
                WResourcesUtil.getString(R.string.cancel),
                WResourcesUtil.getColor(R.color.kd_color_text_tertiary)
            ) { _, _ ->
                dismissDialog()
            }
            .setCancelable(false)
            .create() as DialogFragment
        // showNow adds the dialog at once, so mDialogFragment already refers to a shown fragment
        // when the method returns.
        mDialogFragment?.showNow(childFragmentManager, "");
    }

    /**
     * Network availability is checked only after a failure, to choose between the network message
     * and the generic failure toast.
     */
    private fun removeGroupRobot() {
        mVM.removeGroupRobot(mChatID, mRobotID).observe(viewLifecycleOwner) {
            if (it.isSuccess) {
                WToastUtil.show(R.string.toast_remove_group_robot_success)
                KRobotRouter.gotoMessagePopAbove(this, mAssumerId, mChatID)
            } else if (!WNetworkUtil.isNetworkAvailable()) {
                WToastUtil.show(R.string.network_error)
            } else {
                WToastUtil.show(R.string.toast_remove_group_robot_failed)
            }
        }
    }

    /**
     * Type 0 opens the webhook editor and type 1 the duty editor. Other types do nothing, which
     * matches canModify offering the item only for these two types.
     */
    private fun gotoEditRobot() {
        if(!SendMsgPreCheck.isForbidOptRobotByManager(2, GroupUtils.getIsForbidByGroup())){
            return
        }

        val robotInfoResp = mRobotInfoResp ?: return
        when (robotInfoResp.type) {
            0 -> {
                KIMEditWebhookFragment.launch(
                    this,
                    mChatID, mRobotID,
                )
            }
            1 -> {
                KIMDutyRobotFragment.launch(
                    this,
                    KIMDutyRobotFragment.updateDutyBundle(
                        mAssumerId,mChatID, mRobotID
                    )
                )
            }
            else -> {
            }
        }

    }

    /**
     * These tests are applied to info.type in setAppData, not to the robot type.
     */
    private fun isISV(type: Int): Boolean {
        return type == 6 || type == 7
    }

    private fun isKIM(type: Int): Boolean {
        return type == 2
    }

    /**
     * Removes the group forbid listener that avatarSetting registers on each result.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        GroupUtils.removeGroupForbidListener()
    }

    /**
     * Only a visible dialog is dismissed, but the reference is always cleared, so a later call
     * does nothing.
     */
    private fun dismissDialog() {
        if(mDialogFragment != null && mDialogFragment!!.isVisible){
            mDialogFragment!!.dismissAllowingStateLoss()
        }
        mDialogFragment = null
    }

    /**
     * Shows this page under the message tab.
     */
    override fun getTabIndex(): TabIndex {
        return KIMTabIndex.messageIndex()
    }

    /**
     * Places this page in the right-hand container.
     */
    override fun getContainerIndex(): ContainerIndex {
        return ContainerIndex.INDEX_RIGHT
    }

    /**
     * Tells the base fragment which watermark group applies to this page.
     */
    override fun watermarkGroup(): String {
        return "group_chat"
    }

}
