/*
 * Shows the users behind one message as a list, built from the user IDs passed to the constructor,
 * with an optional "urge again" button and an optional read-status link. onViewCreated sets up, in
 * order, the button and empty-state text, the list, the read-status link, and then the user-info
 * observer. Each user-info emission replaces the adapter's items and switches the status layout
 * between the empty and content views. Row taps open a user detail page, and button taps go to
 * onUrgeClickListener.
 */
package com.velberia.kim.sdk.urgentmessage.ui.relation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.api.KExpandProvider
import com.velberia.kim.kit.api.KIMKitLinkupService
import com.velberia.kim.kit.api.KIMUserInfo
import com.velberia.kim.kit.info.KIMUserInfoManager
import com.velberia.kim.kit.userinfo.service.KIMISdkUserInfoService
import com.velberia.kim.sdk.urgentmessage.R
import com.velberia.kim.sdk.urgentmessage.databinding.UrgentMsgFragmentUsersBinding
import com.norvavio.koa.BaseFragment
import com.norvavio.koa.multiscreen.annotation.ContainerIndex
import com.norvavio.koa.multiscreen.annotation.TabIndex
import com.norvavio.woa.lib.utils.WDisplayUtil
import com.norvavio.woa.lib.wui.widget.multitype.MultiTypeAdapter

class UrgentMessageUsersFragment(private var mUserIDArray: List<String>, private var mIsShowUrge: Boolean,
                                 private var mChatId: Long, private var mChatType: Int, private var mKimCoreMessage: KIMCoreMessage) : BaseFragment() {

    /**
     * The host sets this listener. If it is null when the button is tapped, the tap does nothing.
     */
    var onUrgeClickListener: OnUrgeClickListener? = null

    interface OnUrgeClickListener {
        fun onUrge()
    }

    private lateinit var binding: UrgentMsgFragmentUsersBinding

    override fun getContainerIndex(): ContainerIndex {
        return ContainerIndex.INDEX_RIGHT
    }

    override fun getTabIndex(): TabIndex {
        return TabIndex.TAB_0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = UrgentMsgFragmentUsersBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * The order of these calls matters. The empty-state text must be set before initRvUsers may
     * call showEmpty, and the adapter must exist before the observer casts
     * binding.rvUsers.adapter.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUrgentUI()
        initRvUsers()
        initReadStatusDetail()
        observeLivaData()
    }

    private fun initReadStatusDetail() {
        // The link is shown only when message-read is enabled and mChatType equals 2.
        binding.tvReadStatusDetail.visibility = if (KExpandProvider.getMsgReadEnable() && mChatType == 2) View.VISIBLE else View.GONE
        binding.tvReadStatusDetail.setOnClickListener(View.OnClickListener {
            // If no group service is found, the click does nothing. The chat ID is passed as a
            // string.
            KIM.getService().getLinkUpService(KIMKitLinkupService.GroupService::class.java)?.gotoUnreadMemberListContainer(requireContext(), mChatId.toString(), mKimCoreMessage)
        })
    }

    private fun initRvUsers() {
        binding.rvUsers.setHasFixedSize(true)
        binding.rvUsers.itemAnimator = null
        val dividerDecoration = LinearDividerDecoration()
        // Dividers start 68dp from the leading edge, converted to pixels.
        dividerDecoration.dividerStartSpace = WDisplayUtil.dip2px(68f)
        binding.rvUsers.addItemDecoration(dividerDecoration)
        binding.rvUsers.adapter = initAdapter()
        // An empty ID list shows the empty state at once. Prefetching is requested only when there
        // are IDs.
        if (mUserIDArray.isEmpty()) {
            binding.statusLayout.showEmpty()
        } else {
            KIMUserInfoManager.getInstance().prefetchUser(mUserIDArray.toMutableList())
        }
    }

    private fun initAdapter(): MultiTypeAdapter {
        val adapter = MultiTypeAdapter()
        adapter.register(KIMUserInfo::class.java, RelationUserViewBinder(object : RelationUserViewBinder.OnChildClickListener {
            override fun onItemClick(item: KIMUserInfo) {
                var kimIsdkUserInfoService = KIM.getService().getLinkUpService(KIMISdkUserInfoService::class.java)
                // String.toLong throws if uid is not numeric. The last argument is always 0L.
                kimIsdkUserInfoService?.openUserDetailPage(context, item.uid.toLong(), mChatId, 0L)
            }
        }))
        return adapter
    }

    private fun initUrgentUI() {
        // The button needs both the flag and at least one user. For example, if mIsShowUrge is
        // true but the list is empty, the button stays hidden, yet the listener and the "no unread
        // user" text are still set.
        val isShowUrge = mIsShowUrge && mUserIDArray.isNotEmpty()
        binding.tvUrgeAgain.visibility = if (isShowUrge) View.VISIBLE else View.GONE
        if (mIsShowUrge) {
            binding.tvUrgeAgain.setOnClickListener {
                onUrgeClickListener?.onUrge()
            }
            binding.statusLayout.emptyStatusConfig.tipsTextResId = R.string.urgent_msg_no_unread_user
        } else {
            binding.statusLayout.emptyStatusConfig.tipsTextResId = R.string.urgent_msg_no_read_user
        }
        binding.statusLayout.emptyStatusConfig.iconResId = R.drawable.urgent_pic_search_result
    }

    private fun observeLivaData() {
        // The observer is tied to viewLifecycleOwner, so updates stop once the view, and with it
        // the binding, is destroyed.
        KIMUserInfoManager.getInstance().getUserInfoList(mUserIDArray).observe(viewLifecycleOwner, object : Observer<List<KIMUserInfo?>?> {
            override fun onChanged(it: List<KIMUserInfo?>?) {
                // Null emissions are ignored, so the previous items stay on screen.
                if (it == null) {
                    return
                }
                val adapter = binding.rvUsers.adapter as MultiTypeAdapter
                adapter.items = it
                // The whole list is redrawn. Because itemAnimator is null, no change animations
                // run.
                adapter.notifyDataSetChanged()
                // An empty result shows the empty state even when IDs were given.
                if (it.isEmpty()) {
                    binding.statusLayout.showEmpty()
                } else {
                    binding.statusLayout.showContent()
                }
            }
        })
    }

    override fun watermarkGroup(): String {
        return "group_chat"
    }
}
