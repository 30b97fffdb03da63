/*
 * Shows the files carrying one label (identified by mTagId) in a pull-to-refresh, paginated
 * RecyclerView, and turns taps on a row's star, more or share icon, or on its body, into star
 * toggles, option sheets, a share sheet or opening the item. fetchData asks the view model for the
 * first page and posts this fragment as a delayed Runnable that shows the loading page. The view
 * model then answers on several streams that initViewAndListener subscribes to for the view's
 * lifetime: list pages, extra pages, star results, jump data and share permission. Child sheets
 * report back through fragment result keys; those handlers edit the tapped row in place (star,
 * rename, delete, type) and write the change into the view model's cache. mClickPosition is state
 * shared across these steps: each tap sets it, and later asynchronous callbacks read it to find
 * the row again.
 */
package com.velberia.kim.sdk.docs.ui.details

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.gson.reflect.TypeToken
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.common.extensions.internal.isNotNull
import com.velberia.kim.kit.common.tab.KIMTabIndex
import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.databinding.DocsFragmentNativeLabelFileListBinding
import com.velberia.kim.sdk.docs.model.DocsNativeLabelFileItemBean
import com.velberia.kim.sdk.docs.repository.DocsNativeCategoryGroupTeamRepository
import com.velberia.kim.sdk.docs.ui.DocsNativeCategoryGroupTeamFolderMoreFragment
import com.velberia.kim.sdk.docs.ui.DocsNativeErrorPageStatus
import com.velberia.kim.sdk.docs.ui.DocsNativeMoreFragment
import com.velberia.kim.sdk.docs.ui.DocsNativeSearchFolderMoreFragment
import com.velberia.kim.sdk.docs.ui.DocsNativeShareFragment
import com.velberia.kim.sdk.docs.ui.base.DocsNativeBaseFragment
import com.velberia.kim.sdk.docs.ui.base.page.MultiTypeAdapterDelegate
import com.velberia.kim.sdk.docs.ui.base.status.NormalPageStatus
import com.velberia.kim.sdk.docs.ui.base.status.PageStatusManager
import com.velberia.kim.sdk.docs.ui.base.status.ReplacePageStatus
import com.velberia.kim.sdk.docs.ui.binder.DocsNativeLabelFileItemBinderView
import com.velberia.kim.sdk.docs.util.DocsNetworkReceiver
import com.velberia.kim.sdk.docs.util.DocsUtils
import com.velberia.kim.sdk.docs.util.argument
import com.velberia.kim.sdk.docs.util.bindLifecycle
import com.velberia.kim.sdk.docs.viewmodel.DocsNativeLabelFileViewModel
import com.velberia.kim.sdk.docs.widget.AnimationFloatTextView
import com.velberia.kim.sdk.docs.widget.find
import com.velberia.kim.sdk.docs.widget.getRelativeRectTo
import com.velberia.kim.sdk.docs.widget.setOnItemClickListener
import com.norvavio.koa.multiscreen.annotation.ContainerIndex
import com.norvavio.koa.multiscreen.annotation.LaunchMode
import com.norvavio.koa.multiscreen.annotation.TabIndex
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.utils.WNetworkUtil
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.utils.WStatusBarUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.font.adapterDrawable
import com.norvavio.woa.lib.wui.widget.multitype.Items
import com.norvavio.woa.lib.wui.widget.multitype.MultiTypeAdapter
import kotlin.LazyThreadSafetyMode

/**
 * The fragment is its own listener in four roles: clicks on the title bar icons, swipe-to-refresh,
 * load-more requests from the adapter delegate, and the Runnable that fetchData posts to show the
 * loading page after a delay.
 */
class DocsNativeLabelFileListFragment: DocsNativeBaseFragment<DocsFragmentNativeLabelFileListBinding>(),
    View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, MultiTypeAdapterDelegate.OnLoadMoreListener,
    Runnable {
    companion object {
        /**
         * Reuses the instance registered under TAG and shows it, or else adds a new one to
         * containerViewId. In both cases the arguments are replaced with the new tag id and name
         * before the commit. commitAllowingStateLoss lets the call go through after the host state
         * is saved, but the transaction can then be lost if the activity is restored. Any
         * exception is only logged and never reaches the caller.
         */
        fun showNativeLabelFileFragment(
            fragmentManager: FragmentManager?,
            containerViewId: Int,
            tagId: Long,
            tagName: String
        ) {
            // A null manager makes the call a no-op.
            fragmentManager ?: return
            try {
                var docsNativeLabelFileListFragment =
                    fragmentManager.findFragmentByTag(TAG) as? DocsNativeLabelFileListFragment
                val beginTransaction = fragmentManager.beginTransaction()
                val fragmentArgument = Bundle().apply {
                    putLong(PARAM_TAG_ID_KEY, tagId)
                    putString(PARAM_LABEL_NAME_KEY, tagName)
                }
                if (docsNativeLabelFileListFragment == null) {
                    docsNativeLabelFileListFragment = DocsNativeLabelFileListFragment()
                    beginTransaction.add(
                        containerViewId,
                        docsNativeLabelFileListFragment,
                        TAG
                    )
                } else {
                    beginTransaction.show(docsNativeLabelFileListFragment)
                }
                docsNativeLabelFileListFragment.arguments = fragmentArgument
                beginTransaction.commitAllowingStateLoss()
            } catch (e: Exception) {
                WLog.log(TAG, "showNativeLabelFileFragment fail:${e.message}")
            }
        }

        private const val TAG = "DocsNativeLabelFileListFragment"
        const val PARAM_TAG_ID_KEY = "tagId"
        const val PARAM_LABEL_NAME_KEY = "labelName"
    }

    /**
     * Defaults to -1 when the arguments carry no tag id. This value goes to every list fetch and
     * every cache update.
     */
    private val mTagId by argument(PARAM_TAG_ID_KEY, -1L)
    /**
     * Falls back to the generic label string. It is shown as the title bar text.
     */
    private val mLabelName by argument(
        PARAM_LABEL_NAME_KEY,
        WResourcesUtil.getString(R.string.doc_category_label)
    )

    /**
     * Created on first access with no synchronisation, so it must be read on the main thread. The
     * factory receives viewLifecycleOwner, which throws when there is no view. For that reason the
     * first access has to happen after the view exists, as it does from onViewCreated.
     */
    private val mLabelFileViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this, DocsNativeLabelFileViewModel.Factory(WAppRuntime.getApplication(),
            viewLifecycleOwner))[DocsNativeLabelFileViewModel::class.java]
    }
    /**
     * Wraps mAdapter to handle paging. It is created and attached in initViewAndListener; both
     * onLoadMore and the list subscribers go through it.
     */
    private var mLoadMoreDelegate: MultiTypeAdapterDelegate? = null
    /**
     * Offset of the next page, taken from the last response. A value of -1 makes onLoadMore end
     * paging instead of requesting more.
     */
    private var mNextInt: Int = -1
    private val mAdapter = MultiTypeAdapter()
    private var mLinearLayoutManager: LinearLayoutManager? = null
    /**
     * Adapter position of the last tapped row. The permission, jump-data and "autoCreateShare"
     * callbacks read it later, and the star result keys use it as their default position. A value
     * of -1 means no row, and the range checks then skip the callback.
     */
    private var mClickPosition: Int = -1
    /**
     * Floating toast-like view that shows star messages. Part of its text (the span) can be
     * tapped.
     */
    private var mAnimationFloatTextView: AnimationFloatTextView? = null
    /**
     * Switches the list area between the named states built in initViewAndListener.
     */
    private var mPageStatusManager: PageStatusManager? = null

    override fun onCreateViewDataBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): DocsFragmentNativeLabelFileListBinding {
        // Inflates the binding, draws the back and search icons, and sends their clicks to
        // onClick.
        mBinding =
            DocsFragmentNativeLabelFileListBinding.inflate(inflater, container, false)
        mBinding.docsNativeLabelTitleBar.ivBack.adapterDrawable(R.drawable.ic_titlebar_back)
        mBinding.docsNativeLabelTitleBar.docsLabelIvSearch.adapterDrawable(R.drawable.docs_ic_titlebar_search)
        mBinding.docsNativeLabelTitleBar.ivBack.setOnClickListener(this)
        mBinding.docsNativeLabelTitleBar.docsLabelIvSearch.setOnClickListener(this)
        return mBinding
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViewAndListener()
        initFloatView()
    }

    /**
     * Back pops this fragment when it is embedded in a tab, and otherwise finishes the host
     * activity. Search opens the search activity.
     */
    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.iv_back -> {
                if (isTabEmbed()) {
                    finishFragment(true)
                } else {
                    requireActivity().finish()
                }
            }
            R.id.docs_label_iv_search -> DocsNativeSearchActivity.startDocsSearchActivity(requireContext(), null)
            else -> WLog.log(TAG, "not support")
        }
    }

    /**
     * Wiring order: page states, list and adapter, the tap router, the first fetch, then the view
     * model subscribers and the child result listeners. Every subscription is bound to
     * viewLifecycleOwner and ends at ON_DESTROY.
     */
    private fun initViewAndListener() {
        // Defines four states over the list: "Loading", "empty", "error" and "Data arrive", the
        // last of which shows the normal content. The transformPage calls elsewhere use these
        // exact strings, so renaming a state means changing every call that uses it.
        mPageStatusManager = PageStatusManager.newInstance(this, mBinding.docsNativeLabelFileList) {
            "Loading" {
                //加载中
                object : ReplacePageStatus() {
                    override fun inflateView(inflater: LayoutInflater, parent: ViewGroup): View {
                        return inflater.inflate(
                            R.layout.docs_fragment_doc_native_status_loading,
                            parent, false
                        )
                    }
                }
            }
            "empty" {
                //空数据
                object : ReplacePageStatus() {
                    override fun inflateView(inflater: LayoutInflater, parent: ViewGroup): View {
                        return inflater.inflate(
                            R.layout.docs_fragment_label_native_status_empty,
                            parent,
                            false
                        )
                    }
                }
            }
            "error" {
                //错误页面
                DocsNativeErrorPageStatus({
                    // While offline the error page's retry does nothing.
                    if (WNetworkUtil.isNetworkAvailable()) {
                        fetchData()
                    }
                })
            }
            "Data arrive" {
                NormalPageStatus(contentView)
            }
        }
        // Top padding equal to the status bar height keeps the title bar content below the status
        // bar.
        mBinding.docsNativeLabelTitleBar.root.setPadding(
            0,
            WStatusBarUtil.getStatusBarHeight(requireContext()),
            0,
            0
        )
        mLinearLayoutManager = LinearLayoutManager(requireContext())
        mBinding.docsNativeLabelTitleBar.tvTitle.text = mLabelName
        mBinding.docsNativeLabelRefresh.setOnRefreshListener(this)
        mBinding.docsNativeLabelFileList.layoutManager = mLinearLayoutManager
        // Only DocsNativeLabelFileItemBean is registered, so every row the list receives must be
        // of that type.
        mAdapter.register(DocsNativeLabelFileItemBean::class.java, DocsNativeLabelFileItemBinderView())
        // With no item animator, the notifyItemChanged calls after a star toggle or rename redraw
        // the row without a change animation.
        mBinding.docsNativeLabelFileList.itemAnimator = null
        mBinding.docsNativeLabelFileList.adapter = mAdapter
        // Attaching the delegate to the RecyclerView lets it call back onLoadMore on this
        // fragment.
        mLoadMoreDelegate = MultiTypeAdapterDelegate(mAdapter, this, false).apply {
            attach(mBinding.docsNativeLabelFileList)
        }
        // The position is recorded before anything else because asynchronous results later look
        // the row up through mClickPosition. offsetX and offsetY are hit-tested against the rects
        // of the star, more and share icons, measured relative to the row view. The handler
        // returns false on every path.
        mBinding.docsNativeLabelFileList.setOnItemClickListener { view, position, offsetX, offsetY ->
            mClickPosition = position
            var shouldContinue = false
            // A position outside the adapter ends the tap here, after mClickPosition has already
            // been set.
            if (position < 0 || mClickPosition >= mAdapter.items.size) {
                WLog.log(TAG, "invalid click position")
                return@setOnItemClickListener false
            }
            // A row that is not a label item leaves labelFileBean null, so the later branches pass
            // nulls or -1 ids.
            val acquireItemData = mAdapter.items[position]
            val labelFileBean = (acquireItemData as? DocsNativeLabelFileItemBean)
            //inner star
            val starRectRelative =
                view.find(R.id.docs_iv_label_file_item_star)
                    ?.takeIf {
                        it.visibility == View.VISIBLE
                    }?.getRelativeRectTo(view)?.apply {
                        contains(offsetX.toInt(), offsetY.toInt())
                    } ?: Rect()
            // An icon counts only while it is VISIBLE; otherwise its rect is an empty Rect, which
            // contains no point, so a hidden icon never takes the tap. A union into an empty Rect
            // simply copies the icon's rect.
            val starTouchRect = Rect()
            starTouchRect.union(starRectRelative)
            // A tap on the star builds the result map that is shown in the floating text.
            if (starTouchRect.contains(offsetX.toInt(), offsetY.toInt())) {
                val hashMapOf = mutableMapOf<String, String>()
                val spanStart: Int
                val spanEnd: Int
                // Online, a star that is not yet set produces the success text plus " " plus the
                // review text. The span covers only the appended review text: with a 7-character
                // success string, spanStart is 8 and spanEnd is 8 plus the length of the review
                // text.
                if (WNetworkUtil.isNetworkAvailable()) {
                    hashMapOf["result"] = "ok"
                    // Unstarring shows the cancel text with no tappable span (0, 0).
                    if (labelFileBean?.starMark == true) {
                        val msg = WResourcesUtil.getString(R.string.doc_star_cancel_success)
                        spanStart = 0
                        spanEnd = 0
                        hashMapOf["msg"] = msg
                    } else {
                        val star_success = WResourcesUtil.getString(R.string.doc_star_success)
                        var msg = star_success
                        spanStart = star_success.length + 1
                        msg += " "
                        msg += WResourcesUtil.getString(R.string.doc_review)
                        spanEnd = msg.length
                        hashMapOf["msg"] = msg
                    }
                } else {
                    // Offline the result is "no". dealWithStarLogic still flips the row's mark
                    // locally but sends no request.
                    hashMapOf["result"] = "no"
                    val msg = WResourcesUtil.getString(R.string.docs_native_network_fail)
                    spanStart = 0
                    spanEnd = 0
                    hashMapOf["msg"] = msg
                }
                // shouldRequest is true only on this direct tap path, so only here can a server
                // update start. The -1 ids are used when there is no bean; updateStarMark reads
                // the bean's own ids for the request anyway.
                dealWithStarLogic(
                    position,
                    labelFileBean?.fileId ?: -1,
                    labelFileBean?.groupId ?: -1,
                    hashMapOf,
                    true,
                    spanStart,
                    spanEnd
                )
                // Marks the tap as handled so it does not fall through to the body-click branch.
                // The more and share rects are still tested.
                shouldContinue = true
            }
            //inner more
            val moreRectRelative =
                view.find(R.id.docs_iv_file_item_more)
                    ?.takeIf {
                        it.visibility == View.VISIBLE
                    }?.getRelativeRectTo(view)?.apply {
                        contains(offsetX.toInt(), offsetY.toInt())
                    }
                    ?: Rect()
            val moreTouchRect = Rect()
            moreTouchRect.union(moreRectRelative)
            // Sets operateType 2 so that, when the jump data comes back from fetchJumpDocsUrl, the
            // subscriber opens a more sheet.
            if (moreTouchRect.contains(offsetX.toInt(), offsetY.toInt())) {
                labelFileBean?.operateType = 2
                mLabelFileViewModel.fetchJumpDocsUrl(labelFileBean)
                shouldContinue = true
            }
            //inner share
            val shareRectRelative =
                view.find(R.id.docs_iv_label_file_item_share)
                    ?.takeIf {
                        it.visibility == View.VISIBLE
                    }?.getRelativeRectTo(view)?.apply {
                        contains(offsetX.toInt(), offsetY.toInt())
                    } ?: Rect()
            val shareTouchRect = Rect()
            shareTouchRect.union(shareRectRelative)
            // Sets operateType 1, which leads the jump-data subscriber to check share permission.
            // Because of the else-if, a share hit never also counts as a body click.
            if (shareTouchRect.contains(offsetX.toInt(), offsetY.toInt())) {
                labelFileBean?.operateType = 1
                mLabelFileViewModel.fetchJumpDocsUrl(labelFileBean)
            } else if (!shouldContinue) {
                //click item content
                labelFileBean?.operateType = 3
                // Body click (operateType 3). itemType 4 opens the category document screen with
                // groupId, and with fileId as parentId: as a fragment when embedded in a tab,
                // otherwise as an activity. itemType 5 opens linkUrl directly. Any other type
                // fetches the jump URL and ends in the content branch of the jump-data subscriber.
                when (labelFileBean?.itemType) {
                    4 ->
                        if (isTabEmbed()) {
                            val bundle = Bundle().apply {
                                putLong("groupId", labelFileBean.groupId)
                                putLong("parentId", labelFileBean.fileId)
                                putString("groupName", labelFileBean.showFileName)
                                putBoolean("needFake", false)
                                putBoolean("needSearch", true)
                            }
                            startFragment(
                                DocsNativeCategoryDocumentMainFragment::class.java,
                                LaunchMode.SINGLE_TOP, bundle
                            )
                        } else {
                            DocsNativeCategoryDocumentActivity.startDocsCategoryDocumentActivity(
                                requireContext(),
                                null,
                                labelFileBean.groupId,
                                "",
                                labelFileBean.fileId,
                                labelFileBean.showFileName,
                                false,
                                true
                            )
                        }
                    5 ->
                        DocsUtils.openUrlPage(
                            requireContext(),
                            labelFileBean.linkUrl ?: "",
                            labelFileBean.showFileName ?: "",
                            clickFrom = "searchShareFolder"
                        )
                    else -> mLabelFileViewModel.fetchJumpDocsUrl(labelFileBean)
                }
            }
            false
        }
        // The first page is requested before the subscribers below are registered.
        fetchData()

        //check share permission
        mLabelFileViewModel.docsLabelFileItemPermission.bindLifecycle(
            viewLifecycleOwner,
            Lifecycle.Event.ON_DESTROY
        )
            .subscribe {
                // The permission result carries no position, so the row comes from mClickPosition.
                // If that position is out of range, the result is logged and dropped.
                if (mClickPosition < 0 || mClickPosition >= mAdapter.items.size)  {
                    WLog.log(TAG, "label file checkFilePermission fail")
                    return@subscribe
                }
                val acquireItemData = mAdapter.items[mClickPosition]
                val labelFileItemBean = (acquireItemData as? DocsNativeLabelFileItemBean)
                val openStatus =
                    if (it.hasOpenShare && it.hasSharePermission) 1 else 2
                // When acquireReplaceId has an entry, its fileId and groupId replace the row's own
                // ids, with a fallback to the row's ids and then to -1. The row's own ids also go
                // along as originFileId and originGroupId.
                val mapShareFileId = mLabelFileViewModel.acquireReplaceId(labelFileItemBean?.fileId ?: -1)
                val mapShareGroupId =
                    mLabelFileViewModel.acquireReplaceId(labelFileItemBean?.fileId ?: -1)
                DocsNativeShareFragment.showDocsNativeShareFragment(
                    childFragmentManager,
                    "",
                    mapShareFileId?.fileId ?: labelFileItemBean?.fileId ?: -1,
                    labelFileItemBean?.fileName,
                    mapShareGroupId?.groupId ?: labelFileItemBean?.groupId ?: -1,
                    it.sid,
                    it.cropId,
                    it.hasSharePermission,
                    labelFileItemBean?.linkUrl,
                    dataBehavior = openStatus,
                    originFileId = labelFileItemBean?.fileId ?: -1,
                    originGroupId = labelFileItemBean?.groupId ?: -1
                )
            }
        //fetch doc link
        mLabelFileViewModel.docsLabelFileItemJumpData.bindLifecycle(
            viewLifecycleOwner,
            Lifecycle.Event.ON_DESTROY
        )
            .subscribe {
                // Dispatches on the operateType the tap stored in the bean: 2 opens a more sheet,
                // 1 checks share permission, and any other value opens the content.
                when (it.operateType) {
                    2 -> {
                        //more logic
                        val acquireReplaceId = mLabelFileViewModel.acquireReplaceId(
                            it.fileId
                        )
                        val mapLinkId = acquireReplaceId?.linkId ?: ""
                        val mapMoreFileId = mLabelFileViewModel.acquireReplaceId(
                            it.fileId
                        )
                        val fileId = mapMoreFileId?.fileId ?: it.fileId
                        val mapMoreGroupId = mLabelFileViewModel.acquireReplaceId(
                            it.fileId
                        )
                        val moreGroupId = mapMoreGroupId?.groupId ?: it.groupId
                        when (it.itemType) {
                            // Item types 1, 2 and 3 share one sheet and differ only by identity;
                            // for example, itemType 2 passes 10001. mClickPosition goes with the
                            // sheet so its "1100" or "1400" result can name the row.
                            1, 2, 3 -> {
                                val identity = when (it.itemType) {
                                    1 -> 10000
                                    2 -> 10001
                                    else -> 10002
                                }
                                DocsNativeMoreFragment.showDocsNativeMoreFragment(
                                    childFragmentManager,
                                    mapLinkId,
                                    fileId,
                                    it.showFileName,
                                    it.fileName,
                                    moreGroupId,
                                    mClickPosition,
                                    0,
                                    it.cropId,
                                    it.linkUrl,
                                    1000000,
                                    identity,
                                    it.fileId,
                                    it.groupId
                                )
                            }
                            // Type 5 opens DocsNativeSearchFolderMoreFragment with the item's own
                            // groupId and fileId, not the replacement ids.
                            5 ->
                            DocsNativeSearchFolderMoreFragment.showDocsNativeSearchFolderMoreFragment(
                                childFragmentManager,
                                it.linkId ?: "",
                                it.groupId,
                                "",
                                it.fileId,
                                it.showFileName ?: "",
                                it.creatorName ?: "",
                                it.cropId,
                                mClickPosition
                            )
                            // Type 4 opens DocsNativeCategoryGroupTeamFolderMoreFragment, which
                            // also receives the item's parentId and the clicked position.
                            4 ->
                            DocsNativeCategoryGroupTeamFolderMoreFragment.showDocsNativeCategoryGroupTeamFolderMoreFragment(
                                childFragmentManager,
                                it.groupId,
                                "",
                                it.fileId,
                                it.linkId ?: "",
                                it.showFileName ?: "",
                                it.creatorName ?: "",
                                it.cropId,
                                it.parentId, mClickPosition
                            )
                            else -> {
                                WLog.log(TAG, "invalid click event")
                            }
                        }
                    }
                    // The permission check result arrives on docsLabelFileItemPermission, whose
                    // subscriber above opens the share sheet for the row at mClickPosition.
                    1 -> {
                        //share logic
                        val acquireReplaceId = mLabelFileViewModel.acquireReplaceId(
                            it.fileId
                        )
                        val mapLinkId = acquireReplaceId?.linkId ?: ""
                        val mapShareFileId = mLabelFileViewModel.acquireReplaceId(
                            it.fileId
                        )
                        val mapShareGroupId = mLabelFileViewModel.acquireReplaceId(
                            it.fileId
                        )
                        mLabelFileViewModel.checkFilePermission(
                            mapLinkId,
                            mapShareFileId?.fileId ?: it.fileId,
                            it.cropId,
                            mapShareGroupId?.groupId ?: it.groupId
                        )
                    }
                    else -> {
                        //click item content
                        if (DocsUtils.isDocsImage(
                                requireContext(),
                                it.fileName.removeSuffix(".link")
                            )
                        ) {
                            // Image detection ignores a trailing ".link", so "photo.png.link" is
                            // tested as "photo.png". Images open the preview using the replacement
                            // fileId and groupId where one exists.
                            val acquireReplaceId = mLabelFileViewModel.acquireReplaceId(
                                it.fileId
                            )
                            val fileId = acquireReplaceId?.fileId ?: it.fileId
                            val mapViewGroupId = mLabelFileViewModel.acquireReplaceId(
                                it.fileId
                            )
                            val previewGroupId = mapViewGroupId?.groupId ?: it.groupId
                            DocsNativeImagePreviewActivity.startNativeImagePreviewActivity(
                                requireContext(),
                                null,
                                it.linkUrl ?: "",
                                fileId,
                                it.fileName,
                                groupId = previewGroupId
                            )
                        } else {
                            // Anything that is not an image opens linkUrl as a document page.
                            DocsUtils.openDocUrlPage(
                                requireActivity(),
                                it.linkUrl ?: "",
                                it.fileName
                            )
                        }
                    }
                }
            }
        //fetch list
        mLabelFileViewModel.docsLabelFileList.bindLifecycle(viewLifecycleOwner, Lifecycle.Event.ON_DESTROY)
            .subscribe {
                // A first page stores its nextOffset for paging. A non-null errorInfo counts as an
                // error even when dataList is also set.
                mNextInt = it.nextOffset
                refreshUiData(
                    it.dataList, it.isCache, it.errorInfo != null
                )
            }
        mLabelFileViewModel.docsLabelFileListMoreData.bindLifecycle(viewLifecycleOwner, Lifecycle.Event.ON_DESTROY)
            .subscribe {
                // Extra pages are appended, and the load-more state is always completed.
                mNextInt = it.nextOffset
                addDataAfter(it.dataList)
            }
        // The view model reports the result of updateStarStatus here. A result other than "ok"
        // flips the row's mark back through dealWithStarLogic, which sends no new request this
        // time, and shows the message from starMap.
        mLabelFileViewModel.labelFileStarData.bindLifecycle(viewLifecycleOwner, Lifecycle.Event.ON_DESTROY)
            .subscribe({
                //star data
                if (it.starMap["result"] != "ok") {
                    val sortedMapOf = mutableMapOf<String, String>()
                    sortedMapOf.putAll(it.starMap)
                    sortedMapOf["msg"] = WResourcesUtil.getString(R.string.doc_star_cancel_success)
                    dealWithStarLogic(
                        it.itemPosition,
                        it.fileId,
                        it.groupId,
                        it.starMap
                    )
                    return@subscribe
                }
                // On success the row, whose mark the tap already flipped, is written to the cache
                // with operation 1 under mTagId, provided its position is still in range.
                if (it.itemPosition == -1 || it.itemPosition >= mAdapter.items.size) {
                    return@subscribe
                }
                val acquireItemData = mAdapter.items[it.itemPosition]
                val labelFileItemBean = (acquireItemData as? DocsNativeLabelFileItemBean)
                labelFileItemBean?.apply {
                    mLabelFileViewModel.updateLabelFileListCache(
                        listOf(labelFileItemBean),
                        1,
                        mTagId
                    )
                }
            }, {
                // A failing stream is only logged; star results arriving after that are not
                // handled.
                WLog.log(
                    TAG,
                    "star update fail"
                )
            })
        // When connectivity returns (true) while the list has no rows, the first page is fetched
        // again.
        DocsNetworkReceiver(context, viewLifecycleOwner) {
            if (it && mAdapter.items.size <= 0) {
                fetchData()
            }
        }
        // Rename result. The name and extension are joined with a dot, so "plan" and "docx" give
        // "plan.docx", while an empty extension keeps just "plan". The row is then updated through
        // dealWithResult with operation 1.
        childFragmentManager.setFragmentResultListener("1200", viewLifecycleOwner) { requestKey, bundle ->
            if ("1200" == requestKey) {
                val docFileName = bundle.getString("new_file_key", "")
                val fileExtension = bundle.getString("file_ext", "")
                val newFileName =
                    if (fileExtension.isNotEmpty()) "${docFileName}.${fileExtension}" else docFileName
                val fileItemPosition =
                    bundle.getInt("file_item_position")
                dealWithResult(
                    fileItemPosition = fileItemPosition, newFileName = newFileName,
                    operateType = 1
                )
            }
        }
        // Code 4096 sets fType "file" on the row; codes 4097 and 4098 remove the row (operation
        // 2). A missing code reads as 0 and matches neither.
        childFragmentManager.setFragmentResultListener("1400", viewLifecycleOwner) { requestKey, bundle ->
            if ("1400" == requestKey) {
                when (bundle.getInt("1400")) {
                    4096 -> updateItemFileType(bundle.getInt("file_position_key"), "file")
                    4097, 4098 -> dealWithResult(bundle.getInt("file_position_key"), 2)
                }
            }
        }
        // Marks the row at mClickPosition as "sharefile" and remaps its itemType. mClickPosition
        // is reset to -1 afterwards, so later position-based callbacks skip until the next tap.
        childFragmentManager.setFragmentResultListener("autoCreateShare", viewLifecycleOwner) { requestKey, _ ->
            if ("autoCreateShare" == requestKey) {
                updateItemFileType(mClickPosition, "sharefile")
                mClickPosition = -1
            }
        }
        // business_key 1000 replays a star outcome reported by a sheet, without a new request: the
        // position defaults to mClickPosition and the spans default to -1. Key 1003 opens the
        // share sheet with the reported permission. getOrNull together with the type check means a
        // bad position opens nothing.
        childFragmentManager.setFragmentResultListener("1100", viewLifecycleOwner) { requestKey, bundle ->
            if ("1100" == requestKey) {
                when(bundle.getInt("business_key")) {
                    1000 -> {
                        val fileItemPosition =
                            bundle.getInt("fileItemPosition_key", mClickPosition)
                        val fileId = bundle.getLong("fileId_key", -1)
                        val groupId = bundle.getLong("groupId_key", -1)
                        val starOperateResult = bundle.getBoolean("starOperateResult", false)
                        val operateMsg = bundle.getString("mark_text_key", "")
                        val spanStart =
                            bundle.getInt("span_start_key", -1)
                        val spanEnd =
                            bundle.getInt("span_end_key", -1)
                        val hashMapOf = mutableMapOf<String, String>()
                        hashMapOf["result"] =
                            if (starOperateResult) "ok" else "no"
                        hashMapOf["msg"] = operateMsg
                        dealWithStarLogic(
                            fileItemPosition,
                            fileId,
                            groupId,
                            hashMapOf,
                            spanStart = spanStart,
                            spanEnd = spanEnd
                        )
                    }
                    1003 -> {
                        val fileItemPosition = bundle.getInt("fileItemPosition_key")
                        val predictPermission = bundle.getBoolean("predict_permission_key")
                        val labelFileItemBean =
                            mAdapter.items.getOrNull(fileItemPosition) as? DocsNativeLabelFileItemBean
                        if (labelFileItemBean != null) {
                            DocsNativeShareFragment.showDocsNativeShareFragment(
                                childFragmentManager,
                                "",
                                labelFileItemBean.fileId,
                                labelFileItemBean.fileName,
                                labelFileItemBean.groupId,
                                labelFileItemBean.linkId,
                                labelFileItemBean.cropId,
                                predictPermission,
                                labelFileItemBean.linkUrl
                            )
                        }
                    }
                }
            }
        }
        // The star result arrives as a JSON map of strings. Its "msg" is replaced by
        // mark_text_key, or by the cancel text when that is empty, and the outcome is applied
        // without a new request. Both spans default to 0.
        childFragmentManager.setFragmentResultListener("requestResultKey", viewLifecycleOwner) { requestKey, bundle ->
            if ("requestResultKey" == requestKey) {
                val jsonData =
                    bundle.getString("starResult", "")
                val starResultMap: MutableMap<String, String> =
                    WJsonUtil.fromJson(
                        jsonData,
                        object : TypeToken<Map<String, String>>() {}.type
                    )
                val fileItemPosition =
                    bundle.getInt("itemPosition", mClickPosition)
                val fileId = bundle.getLong("fileId", -1)
                val groupId = bundle.getLong("groupId", -1)
                val spanStart =
                    bundle.getInt("span_start_key", 0)
                val spanEnd = bundle.getInt("span_end_key", 0)
                val markText =
                    bundle.getString("mark_text_key", "")
                starResultMap["msg"] =
                    markText.ifEmpty { WResourcesUtil.getString(R.string.doc_star_cancel_success) }
                dealWithStarLogic(
                    fileItemPosition,
                    fileId,
                    groupId,
                    starResultMap,
                    spanStart = spanStart,
                    spanEnd = spanEnd
                )
            }
        }
        // Handled exactly like "requestResultKey", for results reported under the search key.
        childFragmentManager.setFragmentResultListener("searchRequestResultKey", viewLifecycleOwner) { requestKey, bundle ->
            if ("searchRequestResultKey" == requestKey) {
                val jsonData =
                    bundle.getString("starResult", "")
                val starResultMap: MutableMap<String, String> =
                    WJsonUtil.fromJson(
                        jsonData,
                        object : TypeToken<Map<String, String>>() {}.type
                    )
                val fileItemPosition =
                    bundle.getInt("itemPosition", mClickPosition)
                val fileId = bundle.getLong("fileId", -1)
                val groupId = bundle.getLong("groupId", -1)
                val spanStart =
                    bundle.getInt("span_start_key", 0)
                val spanEnd = bundle.getInt("span_end_key", 0)
                val markText =
                    bundle.getString("mark_text_key", "")
                starResultMap["msg"] =
                    markText.ifEmpty { WResourcesUtil.getString(R.string.doc_star_cancel_success) }
                dealWithStarLogic(
                    fileItemPosition,
                    fileId,
                    groupId,
                    starResultMap,
                    spanStart = spanStart,
                    spanEnd = spanEnd
                )
            }
        }
    }

    /**
     * One path shared by the star tap and every star result. An empty map or an out-of-range
     * position does nothing. "result" == "ok" decides success, and a missing "msg" falls back to
     * the default failure text. The row is always flipped, and the message always shown.
     */
    private fun dealWithStarLogic(
        position: Int,
        fileId: Long,
        groupId: Long,
        updateStarMap: Map<String, String> ,
        shouldRequest: Boolean = false,
        spanStart: Int = 0,
        spanEnd: Int = 0
    ) {
        if (updateStarMap.isEmpty() || position < 0 || position >= mAdapter.items.size) {
            WLog.log("DocsNativeStarFragment", "updateStarStatus fail")
            return
        }
        val starOperateResult = updateStarMap["result"] == "ok"
        val operateMsg = updateStarMap["msg"]?: WResourcesUtil.getString(R.string.doc_star_fail_default_msg)
        updateStarMark(
            position,
            fileId,
            groupId,
            shouldRequest,
            starOperateResult
        )
        showFloatView(operateMsg, spanStart, spanEnd)
        WLog.log(TAG, "updateStarStatus success")
    }

    /**
     * Toggles starMark; a null mark stays null. The server request carries the new value and the
     * position, which is why labelFileStarData later returns an itemPosition. The request is sent
     * only when the caller asked for one and the outcome is success.
     */
    private fun updateStarMark(
        position: Int, fileId: Long, groupId: Long, shouldRequest: Boolean = false,
        operateStarResult: Boolean = true
    ) {
        if (position == -1 || position >= mAdapter.items.size) {
            WLog.log(TAG, "updateStarMark fail invalid position fileId:$fileId groupId:$groupId")
            return
        }
        val acquireItemData = mAdapter.items[position]
        val item = (acquireItemData as? DocsNativeLabelFileItemBean)
        val starMark = item?.starMark?.let {
            !it
        }
        item?.starMark = starMark
        if (operateStarResult && shouldRequest) {
            item?.apply {
                mLabelFileViewModel.updateStarStatus(
                    starMark,
                    this.fileId,
                    this.groupId,
                    position
                )
            }
        }
        // The row is redrawn even when nothing is requested, so the local flip is visible at once.
        mAdapter.notifyItemChanged(position)
    }

    /**
     * Applies an optional rename and then the operation to the row at fileItemPosition. A position
     * at or past the end is ignored.
     */
    private fun dealWithResult(
        fileItemPosition: Int,
        @DocsNativeCategoryGroupTeamRepository.DocsNativeGroupTeamOperateType operateType: Int,
        newFileName: String? = null
    ) {
        if (fileItemPosition >= mAdapter.items.size) {
            return
        }
        val fileItemList = mutableListOf<DocsNativeLabelFileItemBean>()
        val fileItemData = mAdapter.items[fileItemPosition]
        val fileItem = (fileItemData as? DocsNativeLabelFileItemBean)
        // fileName keeps the extension, while showFileName has it removed by
        // DocsUtils.removeFileNameExt.
        if (newFileName != null && newFileName.isNotNull()) {
            fileItem?.fileName = newFileName
            fileItem?.showFileName = DocsUtils.removeFileNameExt(newFileName)
        }
        fileItem?.apply {
            fileItemList.add(this)
        }
        operateItem(fileItemPosition, operateType, fileItemList)
    }

    /**
     * Operation 2 deletes the row and operation 1 renames it. Any other value is only logged.
     */
    private fun operateItem(
        position: Int,
        @DocsNativeCategoryGroupTeamRepository.DocsNativeGroupTeamOperateType operateType: Int,
        docsLabelFileItemList: MutableList<DocsNativeLabelFileItemBean>
    ) {
        when (operateType) {
            2 -> updateDeleteMultiType(position)
            1 -> updateFileNameMultiType(
                position,
                docsLabelFileItemList
            )
            else -> WLog.log(TAG, "not support operate type")
        }
    }

    /**
     * Removes the row, notifies the adapter and writes the deletion (operation 2) to the cache. If
     * the list is now empty, the empty page is shown instead of a blank list.
     */
    private fun updateDeleteMultiType(position: Int) {
        (mAdapter.items as? Items)?.apply {
            val itemData = mAdapter.items[position]
            val item = (itemData as? DocsNativeLabelFileItemBean)
            if (item != null) {
                remove(item)
                mAdapter.notifyItemRemoved(position)
                mLabelFileViewModel.updateLabelFileListCache(
                    listOf(item),
                    2, mTagId
                )
            }
            if (isEmpty()) {
                mPageStatusManager?.transformPage("empty")
            }
        }
        // When the top row is visible, the list is pinned back to offset 0 after the removal.
        if (mLinearLayoutManager?.findFirstVisibleItemPosition() == 0) {
            mLinearLayoutManager?.scrollToPositionWithOffset(0, 0)
        }
    }

    private fun updateFileNameMultiType(
        position: Int,
        docsLabelFileItemList: MutableList<DocsNativeLabelFileItemBean>
    ) {
        // Only a list holding exactly one item supplies the new names. That item is written to the
        // cache with operation 1 after the row is redrawn.
        val renamedItem = if (docsLabelFileItemList.size == 1) docsLabelFileItemList[0] else null
        (mAdapter.items as? Items)?.apply {
            val itemData = mAdapter.items[position]
            (itemData as? DocsNativeLabelFileItemBean)?.apply {
                this.showFileName = renamedItem?.showFileName ?: ""
                this.fileName = renamedItem?.fileName ?: ""
            }
        }
        mAdapter.notifyItemChanged(position)
        renamedItem?.apply {
            mLabelFileViewModel.updateLabelFileListCache(
                listOf(this),
                1, mTagId
            )
        }
    }

    /**
     * Sets the row's fType and lets the view model map its current itemType to a new one.
     * Positions -1 or past the end are logged and skipped.
     */
    private fun updateItemFileType(fileItemPosition: Int, fileType: String) {
        if (fileItemPosition == -1 || fileItemPosition >= mAdapter.items.size) {
            WLog.log(TAG, "updateItemFileType fail position illegal")
            return
        }
        val labelFileItemBean = mAdapter.items[fileItemPosition] as? DocsNativeLabelFileItemBean
        labelFileItemBean?.fType = fileType
        if (labelFileItemBean != null) {
            labelFileItemBean.itemType = mLabelFileViewModel.acquireNewItemTypeData(labelFileItemBean.itemType)
        }
    }

    /**
     * Handles every first-page delivery, whether from cache or from the network.
     */
    private fun refreshUiData(
        dataList: List<DocsNativeLabelFileItemBean>?,
        fromCache: Boolean,
        isError: Boolean
    ) {
        // fetchData posts the loading Runnable with a 150 ms delay. A response that arrives sooner
        // cancels it, so the loading page does not flash.
        ThreadManager.getInstance().mainThreadHandler().removeCallbacks(this)
        // Only a delivery that is not from the cache ends the pull-to-refresh spinner.
        if (!fromCache) {
            mBinding.docsNativeLabelRefresh.isRefreshing = false
        }
        when {
            isError -> {
                // An error shows the error page only when no rows are displayed; rows already
                // shown stay in place.
                if (mAdapter.items.size <= 0) {
                    mPageStatusManager?.transformPage("error")
                }
            }
            dataList?.isEmpty() == true -> mPageStatusManager?.transformPage("empty")
            else -> {
                if (dataList != null) {
                    // refreshData replaces the whole content with the new page. A null list with
                    // no error leaves the page unchanged.
                    mLoadMoreDelegate?.refreshData(Items().apply {
                        addAll(dataList)
                    })
                    mPageStatusManager?.transformPage("Data arrive")
                }
                // Keeps the list at its top when the user had not scrolled away from it.
                if (mLinearLayoutManager?.findFirstVisibleItemPosition() == 0) {
                    mBinding.docsNativeLabelFileList.scrollToPosition(0)
                }
            }
        }
    }

    /**
     * A null list appends nothing, but the load-more state is still completed so the footer does
     * not hang.
     */
    private fun addDataAfter(list: List<*>?) {
        if (list != null) {
            mLoadMoreDelegate?.addDataAfter(Items().apply {
                addAll(list)
            })
        }
        mLoadMoreDelegate?.loadMoreComplete()
    }

    override fun onRefresh() {
        fetchData()
    }

    /**
     * Always requests offset 0 with a size of 30. Later pages start from the nextOffset each
     * response provides.
     */
    fun fetchData() {
        ThreadManager.getInstance().mainThreadHandler().postDelayed(this, 150)
        mLabelFileViewModel.getLabelFileList(mTagId, 0, 30)
    }

    /**
     * -1 means the last response reported no further pages, so the delegate is told that loading
     * is finished.
     */
    override fun onLoadMore() {
        if (mNextInt != -1) {
            fetchLoadMoreData(mNextInt)
        } else {
            mLoadMoreDelegate?.loadDataComplete()
        }
    }

    /**
     * While offline, load-more ends immediately with a network-failure toast and no request.
     */
    private fun fetchLoadMoreData(nextCount: Int) {
        if (WNetworkUtil.isNetworkAvailable()) {
            mLabelFileViewModel.getLabelFileListMore(mTagId, nextCount)
        } else {
            mLoadMoreDelegate?.loadMoreComplete()
            WToastUtil.show(WResourcesUtil.getString(R.string.docs_native_network_fail))
        }
    }

    /**
     * Scroll events are only logged.
     */
    override fun onScroll(isBottom: Boolean) {
        WLog.debugLog(TAG, "onScroll isBottom:$isBottom")
    }

    /**
     * Created once per view. Tapping the text's span opens the starred-files activity, and any
     * exception from the launch is printed, not thrown.
     */
    private fun initFloatView() {
        mAnimationFloatTextView =
            AnimationFloatTextView(requireContext()).apply {
                setSpanClickListener {
                    try {
                        DocsNativeStarActivity.startDocsNativeStarActivity(requireContext(), null)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
    }

    /**
     * Shows the text over the whole activity by adding it to the window's decor view, which is
     * cast to FrameLayout. The call is skipped once the fragment is no longer added.
     */
    private fun showFloatView(markText: String, spanStart: Int, spanEnd: Int) {
        if (!isAdded) {
            return
        }
        val rootViewGroup = requireActivity().window.decorView as FrameLayout
        mAnimationFloatTextView?.show(rootViewGroup, markText, spanStart, spanEnd)
    }

    /**
     * Removes a pending loading Runnable so it cannot run after the view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        ThreadManager.getInstance().mainThreadHandler().removeCallbacks(this)
    }

    /**
     * Runs 150 ms after fetchData unless refreshUiData cancelled it first. It shows the loading
     * page only while the fragment is still added.
     */
    override fun run() {
        if (isAdded) {
            mPageStatusManager
                ?.transformPage("Loading")
        }
    }

    /**
     * Places this screen under the docs tab index.
     */
    override fun getTabIndex(): TabIndex {
        KIM.getService().tabIndex
        return KIMTabIndex.docIndex()
    }

    /**
     * Uses the full container without a tab bar.
     */
    override fun getContainerIndex(): ContainerIndex {
        return ContainerIndex.INDEX_FULL_NO_TAB
    }
}
