/*
 * Shows the cooperators of a shared document in a RecyclerView and lets the user add cooperators
 * through a contact picker overlay, change or remove a cooperator's permission, and open a user
 * detail page. The companion's show function places the fragment. onCreateView reads the arguments
 * into fields, and onViewCreated builds the view model, list and listeners before initData
 * subscribes to the view model's streams. Stream results reach the adapter through
 * MultiTypeAdapterDelegate, while child fragments report back through fragment results keyed by
 * request keys. A tag on the contact content view records which overlay is up, and the back
 * callback and background clicks read it to decide what to close.
 */
package com.velberia.kim.sdk.docs.ui.details

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.WatermarkConst
import com.velberia.kim.sdk.docs.databinding.DocsNativeShareCooperatorContentBinding
import com.velberia.kim.sdk.docs.model.DocsNativeShareAddCooperatorItemBean
import com.velberia.kim.sdk.docs.model.DocsNativeShareCooperatorItemBean
import com.velberia.kim.sdk.docs.model.DocsNativeShareCooperatorMemberBean
import com.velberia.kim.sdk.docs.model.DocsRecentLoaderMoreBean
import com.velberia.kim.sdk.docs.ui.DocsNativeShareAddCooperatorItemBinderView
import com.velberia.kim.sdk.docs.ui.DocsNativeShareCooperatorOperateFragment
import com.velberia.kim.sdk.docs.ui.DocsNativeShareRemovePermissionDialogFragment
import com.velberia.kim.sdk.docs.ui.base.page.MultiTypeAdapterDelegate
import com.velberia.kim.sdk.docs.ui.base.status.PageStatusManager
import com.velberia.kim.sdk.docs.ui.binder.DocsNativeShareCooperatorItemBinderView
import com.velberia.kim.sdk.docs.ui.binder.DocsRecentFileLoadMoreEmptyBinderView
import com.velberia.kim.sdk.docs.util.ContactUtil
import com.velberia.kim.sdk.docs.util.RxLifecycleConvert
import com.velberia.kim.sdk.docs.util.argument
import com.velberia.kim.sdk.docs.util.invisible
import com.velberia.kim.sdk.docs.util.visible
import com.velberia.kim.sdk.docs.viewmodel.DocsNativeShareCooperatorViewModel
import com.velberia.kim.sdk.docs.widget.find
import com.velberia.kim.sdk.docs.widget.getRelativeRectTo
import com.velberia.kim.sdk.docs.widget.setOnItemClickListener
import com.norvavio.koa.BaseFragment
import com.norvavio.koa.multiscreen.annotation.ContainerIndex
import com.norvavio.koa.multiscreen.annotation.TabIndex
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.utils.WNetworkUtil
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.widget.multitype.Items
import com.norvavio.woa.lib.wui.widget.multitype.MultiTypeAdapter

/**
 * Implements OnLoadMoreListener so the delegate attached to the list can call onLoadMore and
 * onScroll here.
 */
class DocsShareCooperatorFragment : BaseFragment(),
    MultiTypeAdapterDelegate.OnLoadMoreListener {

    /**
     * Set in onCreateView; every access goes through safe calls, so view work is skipped while it
     * is null.
     */
    internal var mCooperatorContentBinding : DocsNativeShareCooperatorContentBinding?= null

    companion object {

        const val TAG = "DocsShareCooperatorFragment"

        /**
         * Result key given to the contact picker; its results are heard on childFragmentManager.
         */
        private const val CONTACT_REQUEST_KEY = "contactFragmentRequestKey"

        /**
         * Used both as the picker's fragment tag and as the overlay tag value stored on the
         * contact content view.
         */
        private const val TAG_CONTACT = "contactFragment"

        private const val TAG_USER_DETAIL = "userDetailFragment"

        /**
         * Bundle key whose value selects the action in each fragment result listener below.
         */
        const val CONTACT_OPERATE = "operate"

        /**
         * Value of CONTACT_OPERATE meaning the picker returned a selection.
         */
        private const val CONTACT_OPERATE_SELECT_USERS_KEY = "selectUsersKey"

        /**
         * Bundle key that ContactUtil.contactPickTransformCard reads the selection from.
         */
        private const val CONTACT_OPERATE_SELECT_USERS = "selectUsers"

        /**
         * Serves two purposes: it is the arguments key for the caller's own request key, and the
         * result key the user detail fragment replies on.
         */
        private const val USER_DETAIL_REQUEST_KEY = "detailFragmentRequestKey"

        const val CONTACT_OPERATE_FINISH = "finish"

        private const val TAG_CONTACT_LOADING = "contactFragmentLoading"

        /**
         * Heard on parentFragmentManager rather than childFragmentManager, so it is sent by a
         * fragment beside this one.
         */
        const val CONTACT_SLIDE_REQUEST_KEY = "contactSlideRequestKey"

        private const val PARAM_FILE_ID_KEY = "fileId"

        private const val PARAM_GROUP_ID_KEY = "groupId"

        private const val PARAM_FILE_NAME_KEY = "fileName"

        private const val PARAM_FROM_KEY = "from"
        private const val PARAM_SID_KEY = "sid"

        private const val PARAM_DRIVE_ID_KEY = "driveId"

        private const val PARAM_ORIGIN_FILE_ID_KEY = "origin_fileId_key"

        private const val PARAM_ORIGIN_GROUP_ID_KEY = "origin_groupId_key"

        /**
         * Reuses the instance already tagged TAG when there is one, showing it; otherwise it adds
         * a new one to containerViewId. In both cases the fresh arguments bundle is attached
         * before the commit. Any exception thrown while building or committing the transaction is
         * logged, and the call then returns without rethrowing.
         */
        fun showShareCooperatorFragment(
            fragmentManager: FragmentManager?,
            containerViewId: Int,
            sid: String?,
            fileId: Long,
            groupId: Long,
            fileName: String,
            from: Int,
            requestKey: String,
            originFileId: Long,
            originGroupId: Long,
            driveId: String?
        ) {
            try {
                // A null manager makes the call a no-op.
                fragmentManager ?: return
                val cooperatorFragmentCache =
                    fragmentManager.findFragmentByTag(TAG) as? DocsShareCooperatorFragment
                val fragmentTransaction = fragmentManager.beginTransaction()
                val mCooperatorArguments = Bundle()
                mCooperatorArguments.putString(PARAM_SID_KEY, sid)
                mCooperatorArguments.putLong(PARAM_FILE_ID_KEY, fileId)
                mCooperatorArguments.putString(PARAM_FILE_NAME_KEY,fileName)
                mCooperatorArguments.putLong(PARAM_GROUP_ID_KEY, groupId)
                mCooperatorArguments.putInt(PARAM_FROM_KEY, from)
                mCooperatorArguments.putString(USER_DETAIL_REQUEST_KEY, requestKey)
                // -1 means no origin was given. For example, originFileId -1 with fileId 42 stores
                // 42, so the origin keys always hold a usable id.
                mCooperatorArguments.putLong(PARAM_ORIGIN_FILE_ID_KEY, if (originFileId != -1L) originFileId else fileId)
                mCooperatorArguments.putLong(PARAM_ORIGIN_GROUP_ID_KEY, if (originGroupId != -1L) originGroupId else groupId)
                // A null driveId is stored as the empty string, the same default mDriveId uses.
                mCooperatorArguments.putString(PARAM_DRIVE_ID_KEY, driveId ?: "")
                val cooperatorFragment = if (cooperatorFragmentCache == null) {
                    DocsShareCooperatorFragment().also {
                        fragmentTransaction.add(containerViewId, it, TAG)
                    }
                } else {
                    fragmentTransaction.show(cooperatorFragmentCache)
                    cooperatorFragmentCache
                }
                // The fields are read from these arguments only in onCreateView, so a cached
                // instance that is merely shown keeps the values it read when its view was
                // created.
                cooperatorFragment.arguments =  mCooperatorArguments
                // commitAllowingStateLoss lets the transaction run even after the host saved its
                // state; the trade-off is that the transaction is not kept across a restore.
                fragmentTransaction.commitAllowingStateLoss()
            } catch (e: Exception) {
                WLog.log(TAG, "showShareCooperatorFragment fail:${e.message}")
            }
        }
    }

    private var mDocsNativeShareCooperatorViewModel: DocsNativeShareCooperatorViewModel? =
        null

    private var mPageStatusManager: PageStatusManager? = null

    private var mAdapter: MultiTypeAdapter = MultiTypeAdapter()

    private var mLoadMoreDelegate: MultiTypeAdapterDelegate? = null

    private var mLinearLayoutManager: LinearLayoutManager? = null

    private var mBackPressedCallback: OnBackPressedCallback? = null

    /**
     * True when opened with from == 1 or after the add row is tapped. The next member-info
     * emission then opens the picker once and resets the flag.
     */
    private var mUserInteract: Boolean = false

    /**
     * Adapter position of the last item click, or -1 for none. The operateSelect results 1000 and
     * 1002 read it and reset it.
     */
    private var mItemPosition: Int = -1

    private var mSid : String= ""

    /**
     * The -1 defaults last only until onCreateView. That method writes 0 when arguments are
     * absent, because getLong returns 0 for a missing key.
     */
    private var mFileId: Long = -1L

    private var mOriginFileId : Long = -1L

    private var mFileName: String =""

    private var mRequestKey: String = ""

    private var mGroupId: Long = -1L

    private var mOriginGroupId : Long = -1L

    /**
     * Index of the first group row, first reported with the first page and moved up when a row
     * above it is removed; -1 until then.
     */
    private var mFirstGroupPosition = -1

    /**
     * Read through the argument delegate, under the same key and with the same empty default that
     * the show function writes.
     */
    private val mDriveId: String by argument(DocsShareCooperatorFragment.PARAM_DRIVE_ID_KEY, "")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Arguments may be a bundle set by showShareCooperatorFragment on a reused instance;
        // missing long keys read as 0 and missing strings fall back to empty.
        mFileId = arguments?.getLong(PARAM_FILE_ID_KEY) ?: 0
        mGroupId = arguments?.getLong(PARAM_GROUP_ID_KEY) ?: 0
        mOriginFileId = arguments?.getLong(PARAM_ORIGIN_FILE_ID_KEY) ?: 0
        mOriginGroupId = arguments?.getLong(PARAM_ORIGIN_GROUP_ID_KEY) ?: 0
        mSid = arguments?.getString(PARAM_SID_KEY) ?: ""
        mFileName = arguments?.getString(PARAM_FILE_NAME_KEY) ?: ""
        // A missing from key defaults to 2, so only an explicit 1 starts in interactive mode.
        mUserInteract = arguments?.getInt(PARAM_FROM_KEY, 2) == 1
        mRequestKey = arguments?.getString(USER_DETAIL_REQUEST_KEY) ?: ""
        mCooperatorContentBinding = DocsNativeShareCooperatorContentBinding.inflate(inflater, container, false)
        return mCooperatorContentBinding?.root ?: View(container?.context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViewAndListener()
        initData()
    }

    /**
     * Subscribes to four view model streams, each passed through RxLifecycleConvert.bindLifecycle
     * with the view lifecycle and ON_DESTROY. A null view model or stream skips that subscription.
     * The stream handlers run after initViewAndListener, which has already set the view model and
     * fired the first fetches.
     */
    private fun initData() {
        mDocsNativeShareCooperatorViewModel?.cooperatorInfo?.let {
            RxLifecycleConvert.bindLifecycle(it, viewLifecycleOwner, Lifecycle.Event.ON_DESTROY)
        }?.subscribe({
                val cooperatorList = it.second
                val cooperatorItems = Items()
                cooperatorItems.addAll(cooperatorList)
                mFirstGroupPosition = it.first
                mLoadMoreDelegate?.refreshData(cooperatorItems)
            }, {
                WLog.log(TAG, "initData fail:${it.message}")
            })

        mDocsNativeShareCooperatorViewModel?.cooperatorMoreInfo?.let {
            RxLifecycleConvert.bindLifecycle(it, viewLifecycleOwner, Lifecycle.Event.ON_DESTROY)
        }?.subscribe {
                val cooperatorMoreList = it
                val cooperatorMoreItems = Items()
                cooperatorMoreItems.addAll(cooperatorMoreList)
                mLoadMoreDelegate?.addDataAfter(cooperatorMoreItems)
                mLoadMoreDelegate?.loadMoreComplete()
            }

        mDocsNativeShareCooperatorViewModel?.cooperatorMemberInfo?.let {
            RxLifecycleConvert.bindLifecycle(it, viewLifecycleOwner, Lifecycle.Event.ON_DESTROY)
        }?.subscribe {
                // Only a true first flag opens the picker, and only if mUserInteract is set.
                // Clearing the flag afterwards stops later emissions from reopening it.
                if (it.first == true){
                    dealWithContact(mUserInteract, it.second)
                    mUserInteract = false
                }
                // True whenever the picker is not the current overlay. In that case any picker
                // fragment left in the manager is animated out and removed, not just hidden.
                val isContactFragmentTag = TAG_CONTACT != mCooperatorContentBinding?.docsNativeShareCooperatorContactContent?.getTag(R.id.tag_native_share_cooperator_content)
                if (isContactFragmentTag) hideContactPickFragment(useCache = false, withAnimation = true)
            }

        mDocsNativeShareCooperatorViewModel?.cooperatorAddPermission?.let {
            RxLifecycleConvert.bindLifecycle(it, viewLifecycleOwner, Lifecycle.Event.ON_DESTROY)
        }?.subscribe{
                val viewModel = mDocsNativeShareCooperatorViewModel
                // When the view model has no more pages, users and groups are appended in that
                // order at the end. Otherwise only the users are placed.
                if (viewModel != null && !viewModel.hasLoadMore) { // 未加载更多
                    // 合并后台返回的用户和群组列表数据
                    val combine = Items().apply {
                        addAll(it.second)
                        addAll(it.third)
                    }
                    mLoadMoreDelegate?.addDataAfter(combine)
                } else if (it.second.isNotEmpty()) { // 已加载更多
                    val cooperatorAddList = Items()
                    cooperatorAddList.addAll(it.second)
                    // For example, with mFirstGroupPosition 5 and two new users, addDataMiddle
                    // gets position 5 and count 2, so the users land just above the groups. An
                    // index of 0 or -1 appends instead.
                    if (mFirstGroupPosition > 0) {
                        // 新添加的用户数据插入到 mFirstGroupPosition 处
                        mLoadMoreDelegate?.addDataMiddle(cooperatorAddList, mFirstGroupPosition, cooperatorAddList.size)
                    }else {
                        // 否则追加到末尾
                        mLoadMoreDelegate?.addDataAfter(cooperatorAddList)
                    }
                }

                // The member ids held by the view model are refreshed after every add so the next
                // picker gets current defaults.
                updateCooperateMemberId()
                WLog.log(TAG, "cooperatorAddPermission result: userListSize:${it.second.size} teamListSize:${it.third.size}")
            }

        // Listens for results from DocsNativeShareCooperatorOperateFragment, which is opened on
        // childFragmentManager from the item click handler. businessCode selects the change,
        // remove-prompt or removal branch.
        childFragmentManager.setFragmentResultListener("operateSelect", viewLifecycleOwner) { requestKey, bundle ->
            if (requestKey == "operateSelect") {
                when(bundle.getString("businessCode","")) {
                    "1000" -> { // 更改协作者权限
                        try {
                            // mItemPosition was set by the click that opened the operate sheet; -1
                            // or a non-cooperator row ends the branch without change.
                            if (mItemPosition == -1) return@setFragmentResultListener
                            val newPermission = bundle.getString("permission")
                            val mBean = acquireCooperatorBean(mItemPosition)
                            mBean ?: return@setFragmentResultListener
                            mBean.permission = newPermission
                            // The bean is changed in place, so only its row needs rebinding;
                            // mItemPosition is cleared so a later result cannot touch the same
                            // row.
                            mAdapter.notifyItemChanged(mItemPosition)
                            mItemPosition = -1
                            // A null permission is cached as the empty string.
                            mDocsNativeShareCooperatorViewModel?.updateCooperatorCacheInfo(mFileId, mBean.id,mBean.name, mBean.permission?:"", mBean.isGroup)
                        } catch (e: Exception) {
                            WLog.log(TAG, "updateCooperatorPermission fail:${e.message}")
                        }
                    }
                    "1001" -> { // 移除协作者权限
                        // Builds the confirmation text by formatting the tips resource with the
                        // cooperator name, then opens the removal dialog with the sid, id and team
                        // type from the bundle. mItemPosition is kept so a later 1002 result can
                        // still find the row.
                        val remove_permission_content_tips = WResourcesUtil.getString(R.string.docs_native__share_cooperator_operate_remove_permission_content_tips)
                        val cooperatorName = bundle.getString("cooperatorName", "")
                        val sid = bundle.getString("sid")
                        val cooperatorId = bundle.getString("cooperatorId")
                        val teamType = bundle.getString("team_type")
                        val content = String.format(remove_permission_content_tips,cooperatorName)
                        DocsNativeShareRemovePermissionDialogFragment.showDocsNativeCooperatorRemovePermissionFragment(childFragmentManager, content, sid, cooperatorId, teamType)
                    }
                    "1002" -> { // 点击协作者移除协作权限
                        try {
                            if (mItemPosition == -1) return@setFragmentResultListener
                            val mBean = acquireCooperatorBean(mItemPosition)
                            mBean ?: return@setFragmentResultListener
                            // The adapter's item list is edited directly, so the removal must be
                            // reported with notifyItemRemoved at the same position.
                            mAdapter.items.removeAt(mItemPosition)
                            mAdapter.notifyItemRemoved(mItemPosition)
                            // Keeps the group index pointing at the first group row. With groups
                            // starting at 5, removing row 2 moves it to 4, while removing row 6
                            // leaves it at 5.
                            if (mItemPosition < mFirstGroupPosition) mFirstGroupPosition--
                            mItemPosition = -1
                            updateCooperateMemberId()
                            mDocsNativeShareCooperatorViewModel?.removeCooperatorCacheInfo(mFileId, mBean.id, mBean.name, mBean.isGroup)
                        } catch (e: Exception) {
                            WLog.log(TAG, "removeCooperatorPermission fail:${e.message}")
                        }
                    }
                }
            }
        }

        // Handles the picker's replies; both the selection and the finish branches hide the picker
        // rather than remove it, so it is shown again unchanged next time.
        childFragmentManager.setFragmentResultListener(CONTACT_REQUEST_KEY, viewLifecycleOwner) { requestKey, bundle ->
            if (requestKey == CONTACT_REQUEST_KEY){

                when(bundle.getString(CONTACT_OPERATE)){
                    CONTACT_OPERATE_SELECT_USERS_KEY -> {
                        // A null result skips the add request, but the picker is still hidden.
                        val operateSelectUserIds = ContactUtil.contactPickTransformCard(
                            bundle,
                            CONTACT_OPERATE_SELECT_USERS
                        )
                        if (operateSelectUserIds != null){
                            mDocsNativeShareCooperatorViewModel?.addCooperatorPermission(mSid,
                                operateSelectUserIds.first,operateSelectUserIds.second)
                        }
                        hideContactPickFragment(useCache = true)
                    }
                    CONTACT_OPERATE_FINISH -> hideContactPickFragment(useCache = true)
                }
                WLog.log(TAG,"contact request")
            }
        }

        // A finish from the sibling fragment closes the picker at once, without the exit
        // animation.
        parentFragmentManager.setFragmentResultListener(CONTACT_SLIDE_REQUEST_KEY, viewLifecycleOwner) { requestKey, bundle ->
            if(requestKey == CONTACT_SLIDE_REQUEST_KEY){
                when (bundle.getString(CONTACT_OPERATE)){
                    CONTACT_OPERATE_FINISH -> hideContactPickFragment(useCache = true, withAnimation = false)
                }
            }
        }

        // On finish from the user detail page, a finish bundle is forwarded under the caller's
        // mRequestKey through the parent fragment manager, and then the detail page is closed.
        childFragmentManager.setFragmentResultListener(USER_DETAIL_REQUEST_KEY, viewLifecycleOwner) { requestKey,bundle ->

            if(!isAdded){
                return@setFragmentResultListener
            }
            if(requestKey == USER_DETAIL_REQUEST_KEY){
                when(bundle.getString(CONTACT_OPERATE)){
                    CONTACT_OPERATE_FINISH -> {
                        val finishBundle = Bundle().apply {
                            putString(CONTACT_OPERATE,CONTACT_OPERATE_FINISH)
                        }
                        setFragmentResult(mRequestKey, finishBundle)
                        hideUserDetailFragment()
                    }
                }
                WLog.log(TAG,"userDetail request")
            }
        }
    }

    /**
     * Asks the view model to refresh member ids for the current drive, sid, file and group,
     * passing false where the initial fetch passes true.
     */
    private fun updateCooperateMemberId() {
        mDocsNativeShareCooperatorViewModel?.updateOperatorMemberUserId(mDriveId, mSid, mFileId, mGroupId, false)
    }

    override fun watermarkGroup(): String {
        return WatermarkConst.GROUP_DOC
    }

    /**
     * Builds the view model, back handling, list, delegate and click listeners, and then starts
     * the first cooperator and member fetches. Because initData reads
     * mDocsNativeShareCooperatorViewModel, this must run first.
     */
    private fun initViewAndListener() {
        // Scoped to this fragment; the factory receives the application and the view lifecycle
        // owner.
        mDocsNativeShareCooperatorViewModel = ViewModelProvider(
            this,
            DocsNativeShareCooperatorViewModel.Factory(
                WAppRuntime.getApplication(),
                viewLifecycleOwner
            )
        ).get(DocsNativeShareCooperatorViewModel::class.java)
        // Starts disabled. The show methods enable it and the hide methods disable it, so Back
        // reaches the activity whenever no overlay is up. Which overlay to close is chosen from
        // the content view's tag.
        mBackPressedCallback = object : OnBackPressedCallback(false){
            override fun handleOnBackPressed() {
                WLog.log(TAG, "OnBackPressed")
                val contentTag = mCooperatorContentBinding?.docsNativeShareCooperatorContactContent?.getTag(R.id.tag_native_share_cooperator_content)
                if (contentTag == TAG_CONTACT) hideContactPickFragment(useCache = true, withAnimation = true)
                else if (contentTag == TAG_USER_DETAIL) hideUserDetailFragment()
                else if (contentTag == TAG_CONTACT_LOADING) hideContactLoading()
            }
        }
        // Tied to the view lifecycle, so the callback is removed when the view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, mBackPressedCallback!!)
        mCooperatorContentBinding?.docsNativeShareCooperatorContactContainer?.let {
            // The page status manager drives the loading state shown inside the contact container.
            mPageStatusManager = PageStatusManager.newInstance(this, it, ReplacePageStatusInitializer)
        }
        mLinearLayoutManager = LinearLayoutManager(context)
        mCooperatorContentBinding?.docsNativeShareCooperatorList?.layoutManager = mLinearLayoutManager
        mAdapter.register(DocsNativeShareCooperatorItemBean::class.java,DocsNativeShareCooperatorItemBinderView())
        mAdapter.register(DocsNativeShareAddCooperatorItemBean::class.java,DocsNativeShareAddCooperatorItemBinderView())
        mAdapter.register(DocsRecentLoaderMoreBean::class.java,DocsRecentFileLoadMoreEmptyBinderView())
        // Without an item animator, the in-place changes and removals made by the result listeners
        // apply without change animations.
        mCooperatorContentBinding?.docsNativeShareCooperatorList?.itemAnimator = null
        mCooperatorContentBinding?.docsNativeShareCooperatorList?.adapter = mAdapter
        mLoadMoreDelegate = MultiTypeAdapterDelegate(mAdapter, this, false)
        mCooperatorContentBinding?.docsNativeShareCooperatorList?.let {
            mLoadMoreDelegate?.attach(it)
        }

        // Click coordinates are compared with child rects taken relative to the item view, so x
        // and y are used in the item's own coordinates.
        mCooperatorContentBinding?.docsNativeShareCooperatorList?.setOnItemClickListener { view, position,x,y ->

            if (position == 0){
                try {
                    // Uses the member list the view model already holds. If that is null,
                    // dealWithContact shows the loading overlay, and mUserInteract stays true so
                    // the next member emission opens the picker.
                    dealWithContact(userInteract = true, mDocsNativeShareCooperatorViewModel?.acquireShareCooperatorMember())
                    mUserInteract = true
                }catch (e:Exception){
                    WLog.log(TAG,"initViewAndListener fail:${e.message}")
                }
            }

            // At position 1 only the avatar is hit-tested. A hidden icon yields an empty Rect, and
            // the union into an empty Rect stays empty, so contains returns false and nothing
            // opens.
            if (position == 1){
                val mIcon: View? = view.find(R.id.docs_native_share_cooperator_item_icon)
                val isHitIcon = (mIcon?.visibility == View.VISIBLE)
                var mIconRect = if (isHitIcon) mIcon!!.getRelativeRectTo(view).also { it.contains(x.toInt(),y.toInt()) } else Rect()
                var mHitIconRect = Rect()
                mHitIconRect = mHitIconRect.apply {
                    union(mIconRect)
                }
                val isClickIconEffect = mHitIconRect.contains(x.toInt(),y.toInt())
                if (isClickIconEffect){
                    cooperatorIconClick(position)
                }
            }else {
                // For other rows the right container and the avatar are tested separately. A touch
                // on the right container opens the operate sheet, and a touch on the avatar opens
                // the user detail page.
                val xInt = x.toInt()
                val yInt = y.toInt()
                val mRightContainer: View? = view.find(R.id.docs_native_share_cooperator_right_container)
                val isHitRight = (mRightContainer?.visibility == View.VISIBLE)
                var mRightRect = if (isHitRight) mRightContainer!!.getRelativeRectTo(view).also { it.contains(xInt,yInt) } else Rect()
                val mHitRect = Rect().apply {
                    union(mRightRect)
                }
                val isClickContent = mHitRect.contains(xInt, yInt)
                if (isClickContent) {
                    // 权限变更-弹窗(更改协作者权限、移除协作者)
                    val itemBean = acquireCooperatorBean(position)
                    // Null bean fields pass through as null when the row is not a cooperator row.
                    DocsNativeShareCooperatorOperateFragment.showDocsNativeCooperatorOperateFragment(
                        childFragmentManager, mDriveId, mFileId, mGroupId,mSid, mFileName, itemBean?.avaStar,
                        itemBean?.name, itemBean?.permission,
                        itemBean?.id, itemBean?.teamType
                    )
                }
                //处理头像点击
                val mIcon: View? = view.find(R.id.docs_native_share_cooperator_item_icon)
                val isHitIcon = (mIcon?.visibility == View.VISIBLE)
                var mIconRect = if (isHitIcon) mIcon!!.getRelativeRectTo(view).also { it.contains(xInt,yInt) } else Rect()
                var mHitIconRect = Rect()
                mHitIconRect = mHitIconRect.apply {
                    union(mIconRect)
                }
                val isClickIconEffect = mHitIconRect.contains(xInt,yInt)
                if (isClickIconEffect){
                    cooperatorIconClick(position)
                }
            }
            // Recorded for every click, hit or not, so a later operateSelect result acts on the
            // row tapped last.
            mItemPosition = position
            false
        }

        // Loads the first page starting at offset 0.
        mDocsNativeShareCooperatorViewModel?.fetchCooperatorInfo(
            mDriveId,
            mSid,
            mFileId,
            mGroupId,
            0
        )

        // Loads the member ids that feed the picker's default selection.
        mDocsNativeShareCooperatorViewModel?.fetchCooperatorMember(
            mDriveId,
            mSid,
            mFileId,
            mGroupId,
            true
        )

        mCooperatorContentBinding?.docsNativeShareCooperatorAppbar?.setClickListener { _, view ->
            if (!isAdded){
                return@setClickListener
            }
            when(view.id){
                R.id.ctb_iv_action_back_icon -> {
                    // The appbar's back icon finishes the whole activity, not just this fragment.
                    requireActivity().finish()
                }
            }
        }

        // Tapping the dimmed background closes the picker or the loading overlay; a user detail
        // overlay is left open.
        mCooperatorContentBinding?.docsNativeShareCooperatorContactBg?.setOnClickListener{
            if(!isAdded){
                return@setOnClickListener
            }
            val contentTag = mCooperatorContentBinding?.docsNativeShareCooperatorContactContent?.getTag(R.id.tag_native_share_cooperator_content)
            if (contentTag == TAG_CONTACT){
                hideContactPickFragment(
                    useCache = true,
                    withAnimation = true
                )
            }else if (contentTag == TAG_CONTACT_LOADING){
                hideContactLoading()
            }
        }
    }

    /**
     * Group rows do not open a detail page; a null bean or id opens the detail page for user 0.
     */
    private fun cooperatorIconClick(position: Int) {
        val itemBean = acquireCooperatorBean(position)
        if (itemBean?.isGroup == true) {
            WLog.log(TAG, "group not support jump")
            return
        }
        showUserDetailFragment(itemBean?.id?.toLong() ?: 0)
    }

    /**
     * Returns null for -1, for positions past the end, and for rows that are not cooperator items,
     * such as the add row and the load-more row.
     */
    private fun acquireCooperatorBean(position: Int): DocsNativeShareCooperatorItemBean? {
        return if (position == -1 || position >= mAdapter.items.size) {
            null
        } else {
            val item = mAdapter.items[position]
            if(item is DocsNativeShareCooperatorItemBean){
                item
            }else {
                null
            }
        }
    }

    /**
     * The offset is the adapter's full item count, so it includes every row type in the list. When
     * offline, the pending load is ended and a network toast is shown.
     */
    private fun fetchCooperatorMoreData(sid: String){
        if (WNetworkUtil.isNetworkAvailable()) {
            mDocsNativeShareCooperatorViewModel?.fetchCooperatorMore(sid, mAdapter.items.size)
        } else {
            mLoadMoreDelegate?.loadMoreComplete()
            WToastUtil.show(WResourcesUtil.getString(R.string.docs_native_network_fail))
        }
    }

    /**
     * Merges user ids and chat ids into one list, skipping -1, and passes it to the picker as
     * JSON. For example, users [7, -1] with chats [12] give [7, 12], and a non-empty list turns on
     * multi-select mode.
     */
    private fun dealWithContact(userInteract: Boolean, memberBean: DocsNativeShareCooperatorMemberBean?){
        if (userInteract && memberBean != null){
            val defaultUserIds = arrayListOf<Long>()
            memberBean.users?.forEach {
                if (it.userId != -1L){
                    defaultUserIds.add(it.userId)
                }
            }
            memberBean.chats?.forEach {
                if (it != -1L){
                    defaultUserIds.add(it)
                }
            }
            // Any loading overlay is cleared before the picker is shown.
            hideContactLoading()
            val multiSelectMode = defaultUserIds.isNotEmpty()
            val defaultUsers = WJsonUtil.toJson(defaultUserIds)
            showContactPickFragment(multiSelectMode = multiSelectMode, defaultUsers = defaultUsers)
        }else {
            // Without members, an interactive request shows the loading overlay and a passive one
            // only logs.
            if (userInteract){
                showContactLoading()
            }
            WLog.log(TAG,"dealWithContact fail userInteract:${userInteract}")
        }
    }

    /**
     * Adds the detail fragment into the contact content view, or shows the cached one, then tags
     * the overlay and slides it in from the right. If ContactUtil returns no fragment, the overlay
     * still appears and the empty transaction is committed.
     */
    private fun showUserDetailFragment(userId: Long){
        val isUserDetailShowFragment = childFragmentManager.findFragmentByTag(TAG_USER_DETAIL)
        val userDetailTransaction = childFragmentManager.beginTransaction()
        if (isUserDetailShowFragment == null) {
            ContactUtil.fetchUserDetailInfo(userId,0,USER_DETAIL_REQUEST_KEY)?.let {
                userDetailTransaction.add(
                    R.id.docs_native_share_cooperator_contact_content,
                    it,
                    TAG_USER_DETAIL
                )
            } ?: kotlin.run {
                WLog.log(TAG,"showUserDetailFragment fail userDetailFragment is null")
            }
        } else {
            userDetailTransaction.show(isUserDetailShowFragment)
        }
        val enterFromRightAnimation = AnimationUtils.loadAnimation(
            context,
            R.anim.docs_native_share_cooperator_enter_right
        )

        mCooperatorContentBinding?.docsNativeShareCooperatorContactContent?.setTag(
            R.id.tag_native_share_cooperator_content,
            TAG_USER_DETAIL
        )
        mCooperatorContentBinding?.docsNativeShareCooperatorContactContent?.visible()
        mCooperatorContentBinding?.docsNativeShareCooperatorContactContent?.clearAnimation()
        mCooperatorContentBinding?.docsNativeShareCooperatorContactContent?.startAnimation(
            enterFromRightAnimation
        )
        userDetailTransaction.commitAllowingStateLoss()
        mBackPressedCallback?.isEnabled = true
    }

    /**
     * Clears the tag at once and starts the exit animation. The fragment is removed only when the
     * animation ends, and only if this fragment is still added. Back handling is disabled even
     * when no detail fragment was found.
     */
    private fun hideUserDetailFragment(){
        val isUserDetailShowFragment = childFragmentManager.findFragmentByTag(TAG_USER_DETAIL)
        if (isUserDetailShowFragment != null) {
            val exitLeftAnimation = AnimationUtils.loadAnimation(
                context,
                R.anim.docs_native_share_cooperator_exit_left
            )
            mCooperatorContentBinding?.docsNativeShareCooperatorContactContent?.clearAnimation()
            mCooperatorContentBinding?.docsNativeShareCooperatorContactContent?.startAnimation(
                exitLeftAnimation
            )
            mCooperatorContentBinding?.docsNativeShareCooperatorContactContent?.setTag(
                R.id.tag_native_share_cooperator_content,
                ""
            )
            exitLeftAnimation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {
                }

                override fun onAnimationEnd(animation: Animation?) {
                    // 退场动画结束后移除用户详情页
                    if (!isAdded) return
                    childFragmentManager.beginTransaction()
                        .remove(isUserDetailShowFragment)
                        .commitAllowingStateLoss()
                    mCooperatorContentBinding?.docsNativeShareCooperatorContactContent?.invisible()
                }

                override fun onAnimationRepeat(animation: Animation?) {
                }
            })
        }
        mBackPressedCallback?.isEnabled = false
    }

    /**
     * Builds a new picker only when none is tagged in the manager, so defaultUsers and
     * multiSelectMode take effect only then. A picker hidden earlier is shown again as it was.
     */
    private fun showContactPickFragment(multiSelectMode: Boolean, defaultUsers: String) {
        val isContactShowFragment = childFragmentManager.findFragmentByTag(TAG_CONTACT)
        val contactTransaction = childFragmentManager.beginTransaction()
        if (isContactShowFragment == null) {
            ContactUtil.fetchContactPickFragment(
                defaultUsers,
                multiSelectMode,
                false,
                true,
                CONTACT_REQUEST_KEY
            )?.let {
                contactTransaction.add(
                    R.id.docs_native_share_cooperator_contact_container,
                    it,
                    TAG_CONTACT
                )
            } ?: kotlin.run {
                WLog.log(TAG,"showContactPickFragment fail contactFragment is null")
            }
        }else {
            contactTransaction.show(isContactShowFragment)
        }


        val enterFromBottomAnimation = AnimationUtils.loadAnimation(
            context,
            R.anim.docs_native_share_cooperator_enter_bottom
        )

        // The tag is set before the animation, so Back and background taps close the picker while
        // it is still entering.
        mCooperatorContentBinding?.docsNativeShareCooperatorContactContent?.setTag(
            R.id.tag_native_share_cooperator_content,
            TAG_CONTACT
        )
        mCooperatorContentBinding?.docsNativeShareCooperatorContactContent?.visible()
        mCooperatorContentBinding?.docsNativeShareCooperatorContactBg?.visible()
        mCooperatorContentBinding?.docsNativeShareCooperatorContactContainer?.clearAnimation()
        mCooperatorContentBinding?.docsNativeShareCooperatorContactContainer?.startAnimation(
            enterFromBottomAnimation
        )
        contactTransaction.commitAllowingStateLoss()
        mBackPressedCallback?.isEnabled = true
    }

    /**
     * Switches the page status manager out of the loading state and hides the overlay; the content
     * view's tag is left as it is.
     */
    private fun hideContactLoading(){
        mPageStatusManager?.transformPage("Data arrive")
        mCooperatorContentBinding?.docsNativeShareCooperatorContactContent?.invisible()
        mBackPressedCallback?.isEnabled = false
    }

    /**
     * Shows the overlay with a loading page on the given background and tags it so Back or a
     * background tap can close it.
     */
    private fun showContactLoading(){
        mCooperatorContentBinding?.docsNativeShareCooperatorContactContent?.visible()
        mPageStatusManager?.transformPage(
            "Loading",
            mapOf("bgRes" to R.drawable.docs_more_head_background),
        )
        mCooperatorContentBinding?.docsNativeShareCooperatorContactContent?.setTag(
            R.id.tag_native_share_cooperator_content,
            TAG_CONTACT_LOADING
        )
        mBackPressedCallback?.isEnabled = true
    }

    /**
     * useCache chooses hide, which keeps the picker for reuse, or remove, which makes the next
     * show build a fresh picker with new defaults. withAnimation chooses an exit-to-top animation
     * before that step, or doing it at once. The tag is cleared immediately in both cases.
     */
    private fun hideContactPickFragment(useCache: Boolean = false, withAnimation: Boolean = true) {
        val isContactShowFragment = childFragmentManager.findFragmentByTag(TAG_CONTACT)
        if (isContactShowFragment != null) {
            mCooperatorContentBinding?.docsNativeShareCooperatorContactContent?.visible()

            val exitTopAnimation = AnimationUtils.loadAnimation(
                context,
                R.anim.docs_native_share_cooperator_exit_top
            )
            mCooperatorContentBinding?.docsNativeShareCooperatorContactContent?.setTag(
                R.id.tag_native_share_cooperator_content,
                ""
            )
            mCooperatorContentBinding?.docsNativeShareCooperatorContactBg?.clearAnimation()
            mCooperatorContentBinding?.docsNativeShareCooperatorContactContainer?.clearAnimation()
            if (withAnimation) {
                mCooperatorContentBinding?.docsNativeShareCooperatorContactContainer?.startAnimation(
                    exitTopAnimation
                )
                exitTopAnimation.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation?) {
                    }

                    override fun onAnimationEnd(animation: Animation?) {
                        // 退场动画结束后隐藏或移除联系人选择页
                        mCooperatorContentBinding?.docsNativeShareCooperatorContactBg?.invisible()
                        // The background is hidden before the isAdded check, so it goes away even
                        // if this fragment was removed while the animation ran.
                        if (!isAdded) return
                        val contactTransaction = childFragmentManager.beginTransaction()
                        if (useCache) {
                            contactTransaction.hide(isContactShowFragment)
                        } else {
                            contactTransaction.remove(isContactShowFragment)
                        }
                        contactTransaction.commitAllowingStateLoss()
                        mCooperatorContentBinding?.docsNativeShareCooperatorContactContent?.invisible()
                    }

                    override fun onAnimationRepeat(animation: Animation?) {
                    }
                })
            }else {
                mCooperatorContentBinding?.docsNativeShareCooperatorContactBg?.invisible()
                if (isAdded) {
                    val contactTransaction = childFragmentManager.beginTransaction()
                    if (useCache) {
                        contactTransaction.hide(isContactShowFragment)
                    }else {
                        contactTransaction.remove(isContactShowFragment)
                    }
                    contactTransaction.commitAllowingStateLoss()
                    mCooperatorContentBinding?.docsNativeShareCooperatorContactContent?.invisible()
                }
            }
        }
        mBackPressedCallback?.isEnabled = false
    }

    /**
     * Asks for the next page only while the view model reports more pages; otherwise the delegate
     * is told all data is loaded.
     */
    override fun onLoadMore() {
        val needRequest = mDocsNativeShareCooperatorViewModel?.hasLoadMore == true
        if (needRequest) {
            fetchCooperatorMoreData(mSid)
        }else {
            mLoadMoreDelegate?.loadDataComplete()
        }
    }

    override fun onScroll(isBottom: Boolean) {
        WLog.debugLog(TAG,"onScroll isBottom:${isBottom}")
    }

    /**
     * Stops any running overlay animations before the view is torn down.
     */
    override fun onDestroyView() {
        mCooperatorContentBinding?.docsNativeShareCooperatorContactContainer?.clearAnimation()
        mCooperatorContentBinding?.docsNativeShareCooperatorContactContent?.clearAnimation()
        super.onDestroyView()
    }

    /**
     * Returns null for the container index.
     */
    override fun getContainerIndex(): ContainerIndex? {
        return null
    }

    /**
     * Returns null for the tab index.
     */
    override fun getTabIndex(): TabIndex? {
        return null
    }

}
