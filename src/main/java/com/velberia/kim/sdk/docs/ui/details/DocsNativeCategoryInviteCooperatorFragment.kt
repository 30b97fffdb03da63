/*
 * Shows a list of ways to invite people to a document group and, for one of them, slides a contact
 * picker up over the list to add members. The companion's show method adds or re-shows the
 * fragment under a fixed tag and hands it the group, drive, share text, link and group name as
 * arguments. onViewCreated wires the list, two fragment-scoped view models and the overlay, and
 * item clicks branch on iconType. Which overlay is on screen is recorded as a view tag on the
 * overlay content, and both the back callback and a tap on the dim background read that tag to
 * decide what to close. Picker results come back through fragment result listeners and end in
 * addMemberOeDepartment, whose stream then posts a refresh result to the parent fragment manager.
 */
package com.velberia.kim.sdk.docs.ui.details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.contacts.service.KIMISdkContactsService
import com.velberia.kim.kit.contacts.service.model.share.ShareTextModel
import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.databinding.DocsFragmentNativeCategoryInviteCooperatorBinding
import com.velberia.kim.sdk.docs.model.DocsNativeCategoryInviteBean
import com.velberia.kim.sdk.docs.ui.base.DocsNativeBaseFragment
import com.velberia.kim.sdk.docs.ui.base.status.NormalPageStatus
import com.velberia.kim.sdk.docs.ui.base.status.PageStatusManager
import com.velberia.kim.sdk.docs.ui.base.status.ReplacePageStatus
import com.velberia.kim.sdk.docs.ui.binder.DocsNativeCategoryInviteItemBinderView
import com.velberia.kim.sdk.docs.util.ContactUtil
import com.velberia.kim.sdk.docs.util.DiffUtilItemCallback
import com.velberia.kim.sdk.docs.util.RxLifecycleConvert
import com.velberia.kim.sdk.docs.util.argument
import com.velberia.kim.sdk.docs.util.invisible
import com.velberia.kim.sdk.docs.util.visible
import com.velberia.kim.sdk.docs.viewmodel.DocsNativeCategoryInviteViewModel
import com.velberia.kim.sdk.docs.viewmodel.DocsNativeShareViewModel
import com.velberia.kim.sdk.docs.widget.setOnItemClickListener
import com.norvavio.koa.BaseFragment
import com.norvavio.koa.frames.MultiFrameHelper
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.utils.WStatusBarUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.font.KIMSdkDisplayUtils
import com.norvavio.woa.lib.wui.widget.multitype.MultiTypeAdapter

/**
 * 文档邀请协作者界面
 **/
class DocsNativeCategoryInviteCooperatorFragment :
    DocsNativeBaseFragment<DocsFragmentNativeCategoryInviteCooperatorBinding>(),
    View.OnClickListener {

    /**
     * CONTACT_OPERATE and CONTACT_OPERATE_FINISH are public so other code can build result bundles
     * that the listeners below understand; the request keys must match those passed to the picker
     * and used by senders.
     */
    companion object {
        const val CONTACT_OPERATE = "operate"
        const val CONTACT_OPERATE_FINISH = "finish"
        private const val CONTACT_OPERATE_SELECT_USERS = "selectUsers"
        private const val CONTACT_OPERATE_SELECT_USERS_KEY = "selectUsersKey"
        private const val CONTACT_REQUEST_KEY = "contactFragmentRequestKey"
        /**
         * Public because it is listened for on the parent fragment manager, letting code outside
         * this fragment close the picker with no exit animation.
         */
        const val CONTACT_SLIDE_REQUEST_KEY = "contactSlideRequestKey"

        /**
         * Used both as the fragment tag that the show method looks up and as the log tag.
         */
        private const val TAG = "DocsNativeCategoryInviteCooperatorFragment"
        private const val PARAM_GROUP_ID_KEY = "groupId"
        private const val PARAM_LINK_URL_KEY = "linkUrl"
        private const val PARAM_SHARE_TEXT_KEY = "shareText"
        private const val PARAM_GROUP_NAME = "groupName"
        private const val PARAM_ADMIN_CONFIRM = "adminConfirm"
        private const val PARAM_DRIVE_ID_KEY = "driveId"

        /**
         * Stored as a view tag on the overlay content to mark whether the loading state or the
         * picker is showing; hideContactFragment resets the tag to an empty string, which matches
         * neither.
         */
        private const val TAG_CONTACT_LOADING = "contactFragmentLoading"
        private const val TAG_CONTACT = "contactFragment"

        /**
         * Reuses the instance found under TAG, otherwise adds a new one to containerViewId; either
         * way the arguments are replaced before commit, so a re-shown instance gets the new
         * values. With a null fragmentManager nothing is added or committed.
         */
        fun showNativeCategoryInviteCooperatorFragment(
            fragmentManager: FragmentManager?, containerViewId: Int,
            groupId: Long, driveId: String, shareText: String, linkUrl: String, groupName: String, adminConfirm: Boolean,
        ) {
            // Any exception thrown while looking up, adding or committing is only logged, so the
            // caller gets no signal that the page was not shown.
            try {
                val fragment =
                    fragmentManager?.findFragmentByTag(TAG)

                val fragmentTransaction = fragmentManager?.beginTransaction()
                var shareCooperatorFragment = fragment as? DocsNativeCategoryInviteCooperatorFragment

                val bundle = Bundle().apply {
                    putLong(PARAM_GROUP_ID_KEY, groupId)
                    putString(PARAM_DRIVE_ID_KEY, driveId)
                    putString(PARAM_SHARE_TEXT_KEY, shareText)
                    putString(PARAM_LINK_URL_KEY, linkUrl)
                    putString(PARAM_GROUP_NAME, groupName)
                    putBoolean(PARAM_ADMIN_CONFIRM, adminConfirm)
                }

                if (shareCooperatorFragment == null) {
                    shareCooperatorFragment = DocsNativeCategoryInviteCooperatorFragment()
                    fragmentTransaction?.add(
                        containerViewId,
                        shareCooperatorFragment,
                        TAG
                    )
                } else {
                    fragmentTransaction?.show(shareCooperatorFragment)
                }

                // Arguments are attached after add or show is queued but before the commit runs,
                // so they are in place when the argument delegates below read them.
                shareCooperatorFragment.arguments = bundle
                //必须提交事务
                fragmentTransaction?.commitAllowingStateLoss()

            } catch (e: Exception) {
                WLog.log(
                    "DocsShareCooperatorFragment",
                    "showNativeCategoryInviteCooperatorFragmentFragment fail:${e.message}"
                )
            }
        }
    }

    /**
     * One adapter for the fragment's life; its items are replaced on every dataList emission after
     * a DiffUtil pass.
     */
    private val mAdapter = MultiTypeAdapter()
    /**
     * Defaults apply when a key is missing: -1 for the group id, empty strings for the text values
     * and false for adminConfirm.
     */
    private val mGroupId by argument(PARAM_GROUP_ID_KEY, -1L)
    private val mLinkUrl by argument(PARAM_LINK_URL_KEY, "")
    private val mShareText by argument(PARAM_SHARE_TEXT_KEY, "")
    private val mGroupName by argument(PARAM_GROUP_NAME, "")
    private val mAdminConfirm by argument(PARAM_ADMIN_CONFIRM, false)
    private val mDriveId by argument(PARAM_DRIVE_ID_KEY, "")

    /**
     * Assigned in initViewAndListener; every use goes through a safe call.
     */
    private var mDocsNativeShareViewModel: DocsNativeShareViewModel? = null
    private var mDocsNativeCategoryInviteViewModel: DocsNativeCategoryInviteViewModel? = null
    private var mLinearLayoutManager: LinearLayoutManager? = null
    private var mPageStatusManager: PageStatusManager? = null

    /**
     * Created disabled and enabled only while the loading state or the picker is up, so at other
     * times back presses go to other handlers.
     */
    private var mBackPressedCallback: OnBackPressedCallback? = null

    /**
     * Posted with a 500 ms delay when a member fetch starts; if contactMember emits first the
     * runnable is removed and no loading state appears. isAdded skips the work if the fragment was
     * detached meanwhile.
     */
    private val mLoadingRunnable: Runnable = Runnable {
        if (isAdded) {
            showContactLoading()
            mBinding.docsFragmentNativeCategoryInviteContactBg.visible()
        }
    }

    /**
     * The binding is kept in mBinding, which the rest of the class reads, as well as returned.
     */
    override fun onCreateViewDataBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): DocsFragmentNativeCategoryInviteCooperatorBinding {
        mBinding = DocsFragmentNativeCategoryInviteCooperatorBinding.inflate(
            inflater, container, false
        )
        return mBinding
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // View models, listeners and streams are set up before the title bar is configured.
        initViewAndListener()
        initTitleBar()
    }

    private fun initTitleBar() {
        // Each title bar icon goes through adapterDrawable with its drawable resource.
        KIMSdkDisplayUtils.adapterDrawable(mBinding.docsNativeCategoryTitleBar.ivBack, R.drawable.ic_titlebar_back)
        KIMSdkDisplayUtils.adapterDrawable(mBinding.docsNativeCategoryTitleBar.ivAiDoc, R.drawable.docs_ic_doc_ai)
        KIMSdkDisplayUtils.adapterDrawable(
            mBinding.docsNativeCategoryTitleBar.docsCategoryIvSetting,
            R.drawable.docs_ic_category_more_setting
        )
        KIMSdkDisplayUtils.adapterDrawable(
            mBinding.docsNativeCategoryTitleBar.docsCategoryIvSearch,
            R.drawable.docs_ic_titlebar_search
        )
        // Top padding equal to the status bar height keeps the title bar content below the status
        // bar.
        mBinding.docsNativeCategoryTitleBar.root.setPadding(
            0,
            WStatusBarUtil.getStatusBarHeight(requireContext()),
            0,
            0
        )
        mBinding.docsNativeCategoryTitleBar.ivBack.setOnClickListener(this)
        mBinding.docsNativeCategoryTitleBar.tvTitle.text =
            WResourcesUtil.getString(R.string.docs_native_category_more_invite_cooperator)
        // Search is made invisible, not removed, so it still takes up its space in the title bar.
        mBinding.docsNativeCategoryTitleBar.docsCategoryIvSearch.invisible()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // The back icon finishes the whole hosting activity rather than popping this fragment.
            R.id.iv_back -> {
                //返回
                requireActivity().finish()
            }
            else -> {
                WLog.log(TAG, "not support")
            }
        }
    }

    private fun initViewAndListener() {
        // The callback reads the overlay tag: for the picker it asks the child's onBackPressed and
        // hides it, keeping it cached, only when that returns true; for loading it clears the
        // loading state. Any other tag does nothing while the callback is enabled.
        mBackPressedCallback = object : OnBackPressedCallback(false) {
            override fun handleOnBackPressed() {
                WLog.log(TAG, "OnBackPressed")
                val tag = mBinding.docsFragmentNativeCategoryInviteContactContent
                    .getTag(R.id.tag_native_share_cooperator_content)
                when (tag) {
                    TAG_CONTACT -> {
                        val fragmentByTag = childFragmentManager.findFragmentByTag(
                            TAG_CONTACT
                        ) as? BaseFragment
                        if (fragmentByTag != null && fragmentByTag.onBackPressed()) {
                            hideContactFragment(true)
                        }
                    }
                    TAG_CONTACT_LOADING -> hideContactLoading()
                }
            }
        }
        // Tied to viewLifecycleOwner, so the callback is removed with the view.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            mBackPressedCallback!!
        )
        //关联私有 ViewModel
        mDocsNativeCategoryInviteViewModel = ViewModelProvider(
            this,
            DocsNativeCategoryInviteViewModel.Factory(WAppRuntime.getApplication(), viewLifecycleOwner)
        ).get(DocsNativeCategoryInviteViewModel::class.java)

        mDocsNativeShareViewModel = ViewModelProvider(
            this,
            DocsNativeShareViewModel.Factory(WAppRuntime.getApplication(), viewLifecycleOwner)
        ).get(DocsNativeShareViewModel::class.java)

        mLinearLayoutManager = LinearLayoutManager(requireContext())

        mBinding.docsFragmentNativeCategoryInviteList.layoutManager = mLinearLayoutManager
        // The listener always returns false after handling; a position whose item is not a
        // DocsNativeCategoryInviteBean yields a null bean and falls to the logging branch.
        mBinding.docsFragmentNativeCategoryInviteList.setOnItemClickListener { view, position, x, y ->
            val bean = mAdapter.getItems()[position] as? DocsNativeCategoryInviteBean
            when (bean?.iconType) {
                // 通过联系人分享邀请文本
                1 -> {
                    // The flag passed to share is true only when the activity is neither a
                    // multi-frame type nor has a sub chat frame.
                    val isMultiFrameType = !MultiFrameHelper.isMultiFrameType(activity)
                            && !MultiFrameHelper.hasSubChatFrame(activity)
                    // The item's extraInfo becomes the text shared with the chosen contacts; if no
                    // contacts service is returned nothing happens.
                    val param = KIMISdkContactsService.OpenContactSelectParam()
                    param.shareModel = ShareTextModel(bean.extraInfo)
                    val contactService = KIM.getService()
                        .getLinkUpService(KIMISdkContactsService::class.java)
                    contactService?.share(
                        requireActivity(),
                        param,
                        isMultiFrameType,
                        false,
                        null
                    )
                }
                // 复制链接
                2 -> {
                    // An empty extraInfo shows the failure toast and copies nothing.
                    if (bean.extraInfo.isEmpty()) {
                        WToastUtil.show(
                            WResourcesUtil.getString(
                                R.string.docs_native_category_invite_copy_link_fail
                            )
                        )
                    } else {
                        mDocsNativeShareViewModel?.copy2Clipboard(url = bean.extraInfo)
                        WToastUtil.show(
                            WResourcesUtil.getString(
                                R.string.docs_native_category_invite_copy_link_success,
                            )
                        )
                    }
                }
                // 二维码邀请
                3 -> {
                    // The QR page receives the group name, the item's extraInfo and two
                    // description strings.
                    DocsNativeLinkShareQrCodeActivity.launch(
                        requireActivity(),
                        mGroupName,
                        bean.extraInfo,
                        WResourcesUtil.getString(R.string.docs_native_category_invite_desc_info),
                        WResourcesUtil.getString(R.string.docs_native_category_invite_q_code_desc_info)
                    )
                }
                // 从联系人中选择成员
                4 -> {
                    // Example: if contactMember emits after 300 ms, the runnable is removed before
                    // it fires and no loading flashes; at 800 ms the loading state shows from 500
                    // ms until the emission.
                    ThreadManager.getInstance().mainThreadHandler()
                        .postDelayed(mLoadingRunnable, 500)
                    mDocsNativeCategoryInviteViewModel?.fetchContactMember(mGroupId, mDriveId)
                }
                else -> {
                    WLog.log(TAG, "not support the option")
                }
            }

            false
        }
        // The binder must be registered before the adapter is attached so bean items can be bound.
        mAdapter.register(DocsNativeCategoryInviteBean::class.java, DocsNativeCategoryInviteItemBinderView())
        // With no item animator, diff updates change the list without the default animations.
        mBinding.docsFragmentNativeCategoryInviteList.itemAnimator = null
        mBinding.docsFragmentNativeCategoryInviteList.adapter = mAdapter

        // The initial list is requested from group id, share text and link URL and arrives through
        // dataList.
        mDocsNativeCategoryInviteViewModel?.fetchDataList(mGroupId,mShareText, mLinkUrl)
        mDocsNativeCategoryInviteViewModel?.dataList?.let {
            RxLifecycleConvert.bindLifecycle(it, viewLifecycleOwner, Lifecycle.Event.ON_DESTROY)
        }?.subscribe {
            // The diff compares the adapter's current items with the new list, the change
            // notifications go out, and the new list then becomes the adapter's items.
            val updateCallback = DiffUtilItemCallback(mAdapter.getItems(), it)
            val diffResult = DiffUtil.calculateDiff(updateCallback)

            diffResult.dispatchUpdatesTo(mAdapter)
            mAdapter.items = it
        }

        mDocsNativeCategoryInviteViewModel?.contactMember?.let {
            RxLifecycleConvert.bindLifecycle(it, viewLifecycleOwner, Lifecycle.Event.ON_DESTROY)
        }?.subscribe {
            // Cancels the pending loading runnable and clears any loading state before opening the
            // picker in multi-select mode, with the pair's first value choosing the contact mode
            // and the second giving the preselected users.
            ThreadManager.getInstance().mainThreadHandler()
                .removeCallbacks(mLoadingRunnable)
            hideContactLoading()
            val isFunTypeA = it.first
            val defaultUsers = it.second.toLongArray()
            showContactFragment(false, isFunTypeA, defaultUsers)
        }
        mDocsNativeCategoryInviteViewModel?.addMemberOrDepartment?.let {
            RxLifecycleConvert.bindLifecycle(it, viewLifecycleOwner, Lifecycle.Event.ON_DESTROY)
        }?.subscribe {
            // Each emission posts requestNeedRefresh=true under request_contact_key to the parent
            // fragment manager.
            val result = Bundle()
            result.putBoolean("requestNeedRefresh", true)
            parentFragmentManager.setFragmentResult("request_contact_key", result)
        }
        // Two states on the contact container: Loading swaps in the loading layout with its
        // background taken from the bgRes parameter, and Data arrive shows the container's own
        // content; transformPage calls must use these exact names.
        mPageStatusManager = PageStatusManager.newInstance(
            this,
            mBinding.docsFragmentNativeCategoryInviteContactContainer
        ) {
            invoke("Loading") {
                object : ReplacePageStatus() {
                    override fun onPageStatusViewShow(view: View, param: Map<String, Any?>) {
                        val bgRes = param["bgRes"] as? Int
                        view.setBackgroundResource(bgRes ?: -1)
                    }

                    override fun inflateView(inflate: LayoutInflater, parent: ViewGroup): View {
                        return inflate.inflate(
                            R.layout.docs_fragment_doc_native_status_loading,
                            parent,
                            false
                        )
                    }
                }
            }
            invoke("Data arrive") {
                NormalPageStatus(contentView)
            }
        }
        // Tapping the dim background closes the current overlay like back does, except that the
        // picker is hidden without consulting the child's onBackPressed.
        mBinding.docsFragmentNativeCategoryInviteContactBg.setOnClickListener {
            if (isAdded) {
                val tag = mBinding.docsFragmentNativeCategoryInviteContactContent
                    .getTag(R.id.tag_native_share_cooperator_content)
                when (tag) {
                    TAG_CONTACT -> hideContactFragment(true)
                    TAG_CONTACT_LOADING -> hideContactLoading()
                }
            }
        }
        // The picker sends results on the child fragment manager under the same key passed to it
        // in showContactFragment; finish hides and caches the picker.
        childFragmentManager.setFragmentResultListener(
            CONTACT_REQUEST_KEY,
            viewLifecycleOwner
        ) { requestKey, result ->
            when (requestKey) {
                CONTACT_REQUEST_KEY -> {
                    when (result.getString(CONTACT_OPERATE)) {
                        CONTACT_OPERATE_FINISH -> {
                            hideContactFragment(true)
                        }
                        CONTACT_OPERATE_SELECT_USERS_KEY -> {
                            // When contactTransformCard returns null nothing is added, but the
                            // picker is still removed rather than cached.
                            ContactUtil.contactTransformCard(result, CONTACT_OPERATE_SELECT_USERS)
                                ?.let {
                                    WLog.log(TAG, "add contact info needAdminConfirm: ${mAdminConfirm}")
                                    mDocsNativeCategoryInviteViewModel?.addMemberOeDepartment(mGroupId, mDriveId, it)
                                }
                            hideContactFragment()
                        }
                    }
                    WLog.log(TAG, "contact request")
                }
            }
        }

        // A finish from the parent manager hides the picker at once with no exit animation,
        // keeping the instance cached.
        parentFragmentManager.setFragmentResultListener(
            CONTACT_SLIDE_REQUEST_KEY,
            viewLifecycleOwner
        ) { requestKey, result ->
            when (requestKey) {
                CONTACT_SLIDE_REQUEST_KEY -> {
                    when (result.getString(CONTACT_OPERATE)) {
                        CONTACT_OPERATE_FINISH -> {
                            hideContactFragment(true, false)
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows a cached picker if one exists, otherwise builds one with a limit of 100 selections and
     * CONTACT_REQUEST_KEY. If the builder returns null this is only logged, yet the overlay is
     * still made visible and animated.
     */
    private fun showContactFragment(
        singleMode: Boolean,
        isFunTypeA: Boolean,
        defaultUsers: LongArray
    ) {
        val fragment = childFragmentManager.findFragmentByTag(TAG_CONTACT)
        val fragmentTransaction = childFragmentManager.beginTransaction()
        if (fragment == null) {
            val contactFragment = ContactUtil.fetchContactFragment(
                defaultUsers,  1,
                ContactUtil.fetchContactMode().let {
                    // isFunTypeA picks the first value of fetchContactMode's pair, otherwise the
                    // second.
                    if (isFunTypeA) {
                        it.first
                    } else {
                        it.second
                    }
                },
                singleMode,
                useRoundBg = true,
                externalContact = false,
                maxSelectCount = 100,
                includeDefaultUser = false,
                okResId = R.string.docs_native_category_invite_contact_ok,
                requestKey = CONTACT_REQUEST_KEY
            )
            if (contactFragment != null) {
                fragmentTransaction.add(
                    R.id.docs_fragment_native_category_invite_contact_container,
                    contactFragment,
                    TAG_CONTACT
                )
            } else {
                WLog.log(
                    TAG,
                    "showContactPickFragment fail contactFragment is null"
                )
            }
        } else {
            fragmentTransaction.show(fragment)
        }

        val animation = AnimationUtils.loadAnimation(
            context,
            R.anim.docs_native_share_cooperator_enter_bottom
        )
        // Marking the content with TAG_CONTACT routes later back presses and background taps to
        // hideContactFragment.
        mBinding.docsFragmentNativeCategoryInviteContactContent
            .setTag(R.id.tag_native_share_cooperator_content, TAG_CONTACT)
        mBinding.docsFragmentNativeCategoryInviteContactContent.visible()
        mBinding.docsFragmentNativeCategoryInviteContactBg.visible()
        // Clearing first cancels an exit animation that may still be running before the enter
        // animation starts.
        mBinding.docsFragmentNativeCategoryInviteContactContainer.clearAnimation()
        mBinding.docsFragmentNativeCategoryInviteContactContainer.startAnimation(animation)
        //必须提交事务
        fragmentTransaction.commitAllowingStateLoss()
        mBackPressedCallback?.isEnabled = true
    }

    /**
     * Returns the container to its Data arrive state, hides the overlay content and disables the
     * back callback; the tag and background visibility are left as they are.
     */
    private fun hideContactLoading() {
        mPageStatusManager?.transformPage("Data arrive")
        mBinding.docsFragmentNativeCategoryInviteContactContent.invisible()
        mBackPressedCallback?.isEnabled = false
    }

    /**
     * Shows the overlay content in its Loading state with a background drawable and tags it so
     * back and background taps clear it; the background itself is made visible by
     * mLoadingRunnable.
     */
    private fun showContactLoading() {
        mBinding.docsFragmentNativeCategoryInviteContactContent.visible()
        mPageStatusManager?.transformPage(
            "Loading",
            mapOf(
                "bgRes" to R.drawable.docs_more_head_background
            )
        )
        mBinding.docsFragmentNativeCategoryInviteContactContent
            .setTag(R.id.tag_native_share_cooperator_content, TAG_CONTACT_LOADING)
        mBackPressedCallback?.isEnabled = true
    }

    /**
     * useCache hides the picker so showContactFragment can find and reuse it, otherwise it is
     * removed. With no picker present only the back callback is disabled.
     */
    private fun hideContactFragment(
        useCache: Boolean = false,
        withAnimation: Boolean = true
    ) {
        //contact 隐藏
        val fragment = childFragmentManager.findFragmentByTag(TAG_CONTACT)
        fragment?.let {
            mBinding.docsFragmentNativeCategoryInviteContactContent.visible()
            val animation = AnimationUtils.loadAnimation(
                context,
                R.anim.docs_native_share_cooperator_exit_top
            )
            // The tag is cleared immediately, so back presses or background taps during the exit
            // animation match no branch.
            mBinding.docsFragmentNativeCategoryInviteContactContent
                .setTag(R.id.tag_native_share_cooperator_content, "")
            mBinding.docsFragmentNativeCategoryInviteContactBg.clearAnimation()
            mBinding.docsFragmentNativeCategoryInviteContactContainer.clearAnimation()
            // With animation, the transaction waits for the animation to end and the background is
            // hidden as it starts; without, both happen at once.
            if (withAnimation) {
                mBinding.docsFragmentNativeCategoryInviteContactContainer.startAnimation(animation)
                animation.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation?) {
                        WLog.log(
                            "DocsShareCooperatorFragment",
                            "hideContactPickFragment onAnimationStart"
                        )
                        mBinding.docsFragmentNativeCategoryInviteContactBg.invisible()
                    }

                    override fun onAnimationEnd(animation: Animation?) {
                        // The animation may end after the fragment is detached, when a transaction
                        // on childFragmentManager must not run.
                        if (isAdded) {
                            val fragmentTransaction = childFragmentManager.beginTransaction()
                            if (useCache) {
                                fragmentTransaction.hide(fragment)
                            } else {
                                fragmentTransaction.remove(fragment)
                            }
                            //必须提交事务
                            fragmentTransaction.commitAllowingStateLoss()
                            mBinding.docsFragmentNativeCategoryInviteContactContent.invisible()
                        }
                    }

                    override fun onAnimationRepeat(animation: Animation?) {
                        WLog.log(
                            "DocsShareCooperatorFragment",
                            "hideContactPickFragment onAnimationRepeat"
                        )
                    }
                })
            } else {
                mBinding.docsFragmentNativeCategoryInviteContactBg.invisible()
                if (isAdded) {
                    val fragmentTransaction = childFragmentManager.beginTransaction()
                    if (useCache) {
                        fragmentTransaction.hide(fragment)
                    } else {
                        fragmentTransaction.remove(fragment)
                    }
                    //必须提交事务
                    fragmentTransaction.commitAllowingStateLoss()
                    mBinding.docsFragmentNativeCategoryInviteContactContent.invisible()
                }
            }
        }
        // Runs in every case, including when no picker was found.
        mBackPressedCallback?.isEnabled = false
    }
}
