package com.velberia.kim.sdk.urgentmessage.ui.relation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.callback.IResultCallback
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.api.KIMKitLinkupService
import com.velberia.kim.kit.remote.delegate.KIMCoreMsgGetDelegate
import com.velberia.kim.sdk.urgentmessage.R
import com.velberia.kim.sdk.urgentmessage.databinding.UrgentMsgFragmentRelationBinding
import com.velberia.kim.sdk.urgentmessage.msg.UrgentMsgUtil
import com.norvavio.koa.BaseFragment
import com.norvavio.koa.multiscreen.annotation.ContainerIndex
import com.norvavio.koa.multiscreen.annotation.TabIndex
import com.norvavio.koa.util.FragmentStateChecker
import com.norvavio.woa.lib.utils.ThreadManager

/**
 * @desc  关系链
 */
class UrgentMessageRelationFragment : BaseFragment() {

    companion object {
        /**
         * Argument keys. The assumer id is read with its own literal key.
         */
        const val CHAT_ID = "chat_id"
        const val CHAT_TYPE = "chat_type"
        const val TARGET_MESSAGE = "target_message"
    }

    private var mChatId: Long? = null
    private var mChatType: Int? = null
    private var mMessageID: String? = null
    private var mAssumerId: String = ""
    private lateinit var viewBinding: UrgentMsgFragmentRelationBinding

    override fun getContainerIndex(): ContainerIndex {
        return ContainerIndex.INDEX_RIGHT
    }

    override fun getTabIndex(): TabIndex {
        return TabIndex.TAB_0
    }

    override fun watermarkGroup(): String {
        return "group_chat"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        arguments?.run {
            // A missing id or type reads as 0, and a missing message id reads as null.
            mChatId = getLong(CHAT_ID)
            mAssumerId = getString("assumerId", "") ?: ""
            mChatType = getInt(CHAT_TYPE)
            mMessageID = getString(TARGET_MESSAGE)
        }
        viewBinding = UrgentMsgFragmentRelationBinding.inflate(layoutInflater, container, false)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Invalid arguments close the page after a short delay instead of loading.
        if (mChatId == 0L || mChatType == -1 || mMessageID == null) {
            // 数据有误，退出页面
            postFinishFragment()
        } else {
            viewBinding.commonTitleBar.setClickListener { i, view ->
                if (i == 0) {
                    finishFragment()
                }
            }
            // A failed fetch closes the page after a short delay.
            KIMCoreMsgGetDelegate.getMessage(
                mAssumerId,
                mChatId.toString(),
                mMessageID!!,
                object :
                    IResultCallback<KIMCoreMessage> {
                    override fun onError(error: ErrorCode) {
                        postFinishFragment()
                    }

                    override fun onSuccess(data: KIMCoreMessage?) {
                        if (data != null) {
                            // The callback may arrive off the main thread, so the pager is built
                            // on the main thread.
                            ThreadManager.getInstance().mainThread().execute {
                                initViewPager(data)
                            }
                        }
                    }
                })
        }

    }

    private fun postFinishFragment() {
        // Runs through the view's queue after 500 ms. If there is no view, nothing is posted.
        view?.postDelayed({
            finishFragment()
        }, 500L)
    }

    private fun getUnFinishedFragment(message: KIMCoreMessage, unfinished: MutableList<String>): UrgentMessageUsersFragment {
        val usersFragment = UrgentMessageUsersFragment(
            unfinished,
            true, mChatId ?: 0L, mChatType ?: 0, message
        )
        // Only the unfinished list offers urging. It opens the urgent detail page for this
        // message.
        usersFragment.onUrgeClickListener = (object : UrgentMessageUsersFragment.OnUrgeClickListener {
            override fun onUrge() {
                if (mChatType == null) {
                    return
                }
                (KIM.getService().getLinkUpService(KIMKitLinkupService.UrgentMsgService::class.java))
                    ?.createUrgentDetailPageAndCheckValid(
                        requireActivity(), mAssumerId, mChatId,
                        mChatType!!, message.senderUid,
                        message.msgId
                    )
            }
        })
        return usersFragment
    }

    private fun initViewPager(message: KIMCoreMessage) {
        // The fetch may return after the fragment has left; building views then is skipped.
        if (!FragmentStateChecker.isValidFragmentState(this)) return

        viewBinding.apply {
            tabLayout.setupWithViewPager(viewPager)
            // If ext has no urgent data, the pager is left without an adapter.
            val urgentData = UrgentMsgUtil.parseMsgExtUrgentData(message.ext) ?: return
            val unfinished: MutableList<String> = ArrayList()
            val finished: MutableList<String> = ArrayList()
            // Ids are shown as strings. A null list gives an empty tab with a count of 0.
            urgentData.unfinished?.forEach {
                unfinished.add(it.toString())
            }
            urgentData.finished?.forEach {
                finished.add(it.toString())
            }
            val views: MutableList<Fragment> = ArrayList()
            // The unfinished tab comes first and the finished tab second. The titles below must
            // keep the same order.
            views.add(getUnFinishedFragment(message, unfinished))
            views.add(UrgentMessageUsersFragment(finished, false, mChatId ?: 0L, mChatType ?: 0, message))
            val titles: MutableList<String> = ArrayList()
            titles.add(
                getString(R.string.urgent_msg_unread_count, unfinished.size.toString())
            )
            titles.add(
                getString(R.string.urgent_msg_read_count, finished.size.toString())
            )
            viewPager.adapter = PagerAdapter(childFragmentManager, views, titles)
        }
    }

    /**
     * Every page fragment is created before it is shown. titles[i] labels list[i], so both lists
     * must be the same length.
     */
    class PagerAdapter : FragmentStatePagerAdapter {
        private val titles: List<String>
        val list: List<Fragment>

        constructor(
            fragmentManager: FragmentManager,
            list: List<Fragment>, titles: List<String>
        ) : super(fragmentManager) {
            this.titles = titles
            this.list = list
        }

        override fun getCount(): Int {
            return list.size
        }

        override fun getItem(position: Int): Fragment {
            return list[position]
        }

        override fun getPageTitle(position: Int): CharSequence {
            return titles[position]
        }
    }
}
