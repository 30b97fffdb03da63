/*
 * Shows a group chat's robot list and lets the user open a robot's details or go to the add-robot
 * page. onCreateView reads the chat id and assumer id from the arguments before the view model is
 * first used, because the view model's factory captures those two values. onViewCreated then sets
 * up LiveData observers. Chat info shows or hides the app bar's right text and starts a robot
 * fetch. The forbid setting caches the flags that addRobot checks. The robot result switches
 * between the error view, the empty view and the list. Each resume fetches again with the last
 * chat info that was received.
 */
package com.velberia.kim.kit.group.ui.robot

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.api.KIMChatInfo
import com.velberia.kim.kit.common.tab.KIMTabIndex
import com.velberia.kim.kit.group.common.OnItemClickListener
import com.velberia.kim.kit.group.databinding.GroupFragmentRobotListBinding
import com.velberia.kim.kit.group.robot.KRobotRouter
import com.velberia.kim.kit.group.robot.model.RobotsResp
import com.velberia.kim.kit.group.setting.SendMsgPreCheck
import com.velberia.kim.kit.group.ui.robot.binder.KRobotItemViewBinder
import com.velberia.kim.kit.group.ui.robot.vm.KRobotListVM
import com.velberia.kim.kit.group.util.GroupUtils
import com.velberia.kim.kit.info.KIMChatInfoManager
import com.velberia.kim.kit.ui.getPageName
import com.norvavio.koa.BaseFragment
import com.norvavio.koa.multiscreen.annotation.ContainerIndex
import com.norvavio.koa.multiscreen.annotation.TabIndex
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.wui.recyclerview.RecyclerViewNoBugLinearLayoutManager
import com.norvavio.woa.lib.wui.widget.multitype.MultiTypeAdapter
import com.norvavio.woa.sdk.login.LoginDataProvider
import com.norvavio.woa.sdk.net.WCommonError

/**
 *Description 群聊机器人列表页
 */
class KIMRobotListFragment : BaseFragment() {
    private lateinit var mBinding:GroupFragmentRobotListBinding
    private val mUserId = LoginDataProvider.getUserId()
    private var mAdapter: MultiTypeAdapter? = null
    private var mForbidSetting = 0
    private var isForbidSendMsg = false
    private var mChatInfo: KIMChatInfo? = null

    private var mChatId = 0L
    private var mAssumerId = ""
    /**
     * The factory lambda runs only when mVm is first accessed, which happens in onViewCreated
     * after the arguments are read; any earlier access would build the view model with chat id 0
     * and an empty assumer id.
     */
    private val mVm: KRobotListVM by viewModels {
        KRobotListVM.Factory(mAssumerId, "$mChatId", "$mUserId")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        arguments?.let {
            mChatId = it.getLong(KEY_CHAT_ID)
            // The default covers a missing key, and the elvis operator covers a key that is
            // present but holds null.
            mAssumerId = it.getString(KEY_ASSUMER_ID,"") ?: ""
        }
        mBinding = GroupFragmentRobotListBinding.inflate(inflater)
        setupAppBar()
        initRobotList()
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val chatInfoLiveData = KIMChatInfoManager.getInstance().getChatInfo(mAssumerId,mChatId.toString())
        chatInfoLiveData.observe(viewLifecycleOwner){
            mBinding.appbar.setActionRightTextVisibility(if(it.isHelpDeskChat) View.GONE else View.VISIBLE)
        }
        // Until the first value arrives, addRobot checks with a forbid setting of 0 and
        // isForbidSendMsg false.
        mVm.getGroupForbidSetting(mAssumerId,viewLifecycleOwner).observe(viewLifecycleOwner){
            mForbidSetting = it.forbidSetting
            isForbidSendMsg = it.isForbidSendMsg
        }
        GroupUtils.initGroupForbidState(mAssumerId, mChatId, viewLifecycleOwner)
        mVm.robotListResultLiveData.observe(viewLifecycleOwner){
            when(it){
                is WCommonError -> {
                    // A network exception shows the full error view; any other error only shows a
                    // toast and leaves the current views unchanged.
                    if(mVm.isNetworkException(it.exception)){
                        mBinding.networkErrorView.visibility = View.VISIBLE
                    }else{
                        WToastUtil.show(it.localString)
                    }
                }
                is RobotsResp -> {
                    val robots = it.robots
                    // A null or empty list shows the empty view, but the adapter keeps its earlier
                    // items behind the hidden list.
                    if (robots.isNullOrEmpty()) {
                        mBinding.emptyView.visibility = View.VISIBLE
                        mBinding.list.visibility = View.GONE
                    } else {
                        mBinding.emptyView.visibility = View.GONE
                        mBinding.list.visibility = View.VISIBLE
                        mAdapter?.setItems(robots)
                        mAdapter?.notifyDataSetChanged()
                    }
                }
            }
        }
        // This is a second observer on the same chat info LiveData. The equality check skips a
        // refetch when an equal value is delivered again, so only a changed chat info triggers
        // fetchRobotList.
        chatInfoLiveData.observe(viewLifecycleOwner){
            if(mChatInfo == it){
                return@observe
            }
            mChatInfo = it
            mVm.fetchRobotList(it)
        }
    }

    private fun setupAppBar(){
        // 0: left button, 3: right text
        mBinding.appbar.setClickListener { id, view ->
            when(id){
                // Id 0 closes the page and id 3 starts the add flow; all other ids are ignored.
                0 -> {
                    finishFragment()
                }
                3 -> {
                    addRobot()
                }
            }
        }
    }

    override fun onFragmentResume() {
        // Nothing happens until the chat info observer has stored a value; after that, every
        // resume fetches the list again.
        mChatInfo?.let { mVm.fetchRobotList(it) }
    }

    private fun initRobotList(){
        mBinding.list.layoutManager = RecyclerViewNoBugLinearLayoutManager(requireContext())
        mAdapter = MultiTypeAdapter()
        // A tap opens the detail page using the item's own chat id and robot id, with null passed
        // for the last two arguments.
        mAdapter?.register(RobotsResp.RobotResp::class.java, KRobotItemViewBinder(this,object : OnItemClickListener<RobotsResp.RobotResp>{
            override fun onClick(item: RobotsResp.RobotResp) {
                KRobotRouter.groupRobotDetail(requireActivity(),mAssumerId, item.chatid, item.robotid, null, null)
            }
        }))
        mBinding.list.adapter = mAdapter
    }

    private fun addRobot(){
        // Passes 0 together with the group-wide forbid state that GroupUtils keeps after
        // initGroupForbidState; a false result stops here without further action in this method.
        if(!SendMsgPreCheck.isForbidOptRobotByManager(0,GroupUtils.getIsForbidByGroup())){
            return
        }
        if(SendMsgPreCheck.isAbleToOptRobotAndToast(mForbidSetting,isForbidSendMsg, 0)){
            val path = KIMAddRobotTabFragment::class.java
            KIM.getService().goPage(path.getPageName(),context, KIMAddRobotTabFragment.createArguments(mAssumerId,mChatId))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the initGroupForbidState call in onViewCreated, so the listener is removed
        // together with the view.
        GroupUtils.removeGroupForbidListener()
    }

    override fun getTabIndex(): TabIndex = KIMTabIndex.messageIndex()

    override fun getContainerIndex(): ContainerIndex = ContainerIndex.INDEX_RIGHT

    override fun watermarkGroup(): String {
        return "group_chat"
    }
    companion object {
        private const val KEY_CHAT_ID = "chat_id"
        private const val KEY_ASSUMER_ID = "assumerId"

        @JvmStatic
        fun createArguments(assumerId:String,chatId: Long): Bundle =  Bundle().apply {
            putLong(KEY_CHAT_ID, chatId)
            putString(KEY_ASSUMER_ID,assumerId)
        }
    }
}
