/*
 * Shows one tab of document search results as a paged RecyclerView list, using a search view model
 * shared through the parent fragment and an item view model owned by this fragment. Emissions from
 * combinePrivilege start fetchSearchItemList, whose result goes through refreshDataList into the
 * load-more delegate and the page status manager, and onLoadMore continues from mNextOffset. A tap
 * on a row is hit-tested against its more and share controls, tagged with an operateType and sent
 * to fetchJumpDocsUrl, whose emission opens a sheet, a permission check or a viewer. Results from
 * child sheets and launched pages come back through fragment result keys and the activity result
 * launcher, and edit the adapter list in place. mClickPosition links a tap to these later
 * callbacks, so the click handler sets it before anything opens.
 */
package com.velberia.kim.sdk.docs.ui.details

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.reflect.TypeToken
import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.databinding.DocsFragmentNativeSearchContentTextBinding
import com.velberia.kim.sdk.docs.model.DocsNativeH5BridgeBean
import com.velberia.kim.sdk.docs.model.DocsNativeSearchContentBean
import com.velberia.kim.sdk.docs.model.DocsNativeSearchContentBean.DocsNativeSearchContentItemBean
import com.velberia.kim.sdk.docs.model.DocsNativeSearchContentBean.DocsNativeSearchContentItemWrapperBean
import com.velberia.kim.sdk.docs.model.DocsNativeSearchTagBean
import com.velberia.kim.sdk.docs.repository.DocsNativeCategoryGroupTeamRepository
import com.velberia.kim.sdk.docs.ui.DocsNativeCategoryGroupTeamFolderMoreFragment
import com.velberia.kim.sdk.docs.ui.DocsNativeCategoryMoreFragment
import com.velberia.kim.sdk.docs.ui.DocsNativeMoreFragment
import com.velberia.kim.sdk.docs.ui.DocsNativeSearchFolderMoreFragment
import com.velberia.kim.sdk.docs.ui.DocsNativeShareFragment
import com.velberia.kim.sdk.docs.ui.base.DocsNativeBaseFragment
import com.velberia.kim.sdk.docs.ui.base.page.MultiTypeAdapterDelegate
import com.velberia.kim.sdk.docs.ui.base.status.PageStatusManager
import com.velberia.kim.sdk.docs.ui.binder.DocsNativeSearchContentTextItemBindView
import com.velberia.kim.sdk.docs.util.DocsUtils
import com.velberia.kim.sdk.docs.util.RxLifecycleConvert
import com.velberia.kim.sdk.docs.util.argument
import com.velberia.kim.sdk.docs.viewmodel.DocsNativeSearchContentItemModel
import com.velberia.kim.sdk.docs.viewmodel.DocsNativeSearchContentViewModel
import com.velberia.kim.sdk.docs.widget.AnimationFloatTextView
import com.velberia.kim.sdk.docs.widget.find
import com.velberia.kim.sdk.docs.widget.getRelativeRectTo
import com.velberia.kim.sdk.docs.widget.setOnItemClickListener
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.utils.WKeyboardUtil
import com.norvavio.woa.lib.utils.WNetworkUtil
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.widget.multitype.Items
import com.norvavio.woa.lib.wui.widget.multitype.MultiTypeAdapter
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Flowable

/**
 * Acts as the load-more listener for its own MultiTypeAdapterDelegate, so scrolling to the end of
 * the list calls onLoadMore here.
 */
class DocsNativeSearchContentTextFragment : DocsNativeBaseFragment<DocsFragmentNativeSearchContentTextBinding>(),
    MultiTypeAdapterDelegate.OnLoadMoreListener {

    /**
     * Read from the fragment arguments with an empty default; in this class it is only written to
     * the log.
     */
    private val mTitle: String by argument(PARAM_TITLE_KEY, "")
    /**
     * Always present when the fragment is built through newNativeSearchContentTextFragment, which
     * stores either the given code or a hash of the title; like mTitle, it is only logged here.
     */
    private val mTitleCode: String by argument(PARAM_TITLE_CODE_KEY, "")
    private var mLinearLayoutManager: LinearLayoutManager? = null

    /**
     * Offset for the next page. -1 means there is no further page, and onLoadMore stops on it.
     * Both refreshDataList and the load-more subscriber overwrite it from each wrapper's
     * nextOffset.
     */
    private var mNextOffset = -1

    /**
     * Last filter received from a privileged combinePrivilege emission. onHiddenChanged posts it
     * again and onLoadMore takes its query fields from it; while it is null, both do nothing.
     */
    internal var mSearchContentFilterWrapper: DocsNativeSearchTagBean.DocsNativeSearchContentFilterBeanWrapper? = null
    /**
     * Shared with sibling fragments because it is created against the parent fragment; it is null
     * until initViewAndListener runs.
     */
    private var mDocsNativeSearchContentViewModel: DocsNativeSearchContentViewModel? = null
    private var mLoadMoreDelegate: MultiTypeAdapterDelegate? = null
    /**
     * Stays true until initViewAndListener clears it. While it is true, the combinePrivilege
     * switchMap fetches nothing and returns Flowable.never().
     */
    private var mHidden = true // default hide when init

    /**
     * Created in initFloatView and attached to the activity decor view each time showFloatView
     * runs.
     */
    private var mAnimationFloatTextView: AnimationFloatTextView? = null

    /**
     * Adapter index of the last tapped row, or -1. Only the autoCreateShare handler resets it to
     * -1. The activity result, star, permission and jump handlers all act on the row it points to.
     */
    private var mClickPosition = -1 // 当前点击条目的下标

    /**
     * Passed to openUrlPageWithRequestCode so that pages opened from the H5 result keys report
     * back to the callback registered in onAttach.
     */
    private var mActivityLaunch: ActivityResultLauncher<Intent>? = null

    /**
     * Starts true. It is set from searchConditionChanged, forced true when a hidden tab gets a
     * non-hidden-change emission, and cleared after every delivered list. When the tab is shown,
     * onHiddenChanged reads it to decide whether to post the filter again.
     */
    private var mShouldReloadData = true

    /**
     * Every callback indexes positions in this adapter's items list, and operateItem removes and
     * inserts entries in that list directly.
     */
    private val mAdapter = MultiTypeAdapter()
    internal var mPageStatusManager: PageStatusManager? = null

    /**
     * Scoped to this fragment. The factory reads viewLifecycleOwner, which throws when no view
     * exists, so the first access must happen while the view is alive; here it first happens
     * during onViewCreated. The NONE mode skips locking, so first access must come from a single
     * thread.
     */
    internal val mSearchContentItemViewModel: DocsNativeSearchContentItemModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(
            this,
            DocsNativeSearchContentItemModel.Factory(
                hashCode(),
                WAppRuntime.getApplication(),
                viewLifecycleOwner
            )
        ).get(DocsNativeSearchContentItemModel::class.java)
    }

    /**
     * The two argument keys are shared by the factory below and the argument delegates above, so
     * renaming one means renaming it in both places.
     */
    companion object {
        const val TAG = "DocsNativeSearchContentTextFragment"
        private const val PARAM_TITLE_KEY = "titleKey"
        private const val PARAM_TITLE_CODE_KEY = "titleCodeKey"

        /**
         * A title-only call stores the title's hash as the code, so the stored code is never
         * empty. For example, title "A" is stored with code "65".
         */
        fun newNativeSearchContentTextFragment(title: String, titleCode: String = "") =
            DocsNativeSearchContentTextFragment()
                .apply {
                    arguments = Bundle().also {
                        it.putString(PARAM_TITLE_KEY, title)
                        if (titleCode.isNotEmpty()) {
                            it.putString(PARAM_TITLE_CODE_KEY, titleCode)
                        } else {
                            it.putString(PARAM_TITLE_CODE_KEY, title.hashCode().toString())
                        }
                    }
                }

    }

    /**
     * Registration happens in onAttach because result launchers have to be registered before the
     * fragment is started.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Result codes -100001, -100000 and -1000 each remove the tapped row. Any other code
        // removes it only when the returned update_file_param JSON is a teamEvent whose jsAction
        // is deleteTeam or exitTeam. In every case the row comes from mClickPosition, and
        // dealWithResult ignores the call when that position is out of range.
        mActivityLaunch =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                when (result.resultCode) {
                    -100001, -100000 -> dealWithResult(mClickPosition, 2)
                    -1000 -> dealWithResult(mClickPosition, 2)
                    else -> {
                        // 其余回调是关于团队文件夹，主要是删除团队和退出团队
                        val updateString = result.data?.getStringExtra("update_file_param")
                        if (!updateString.isNullOrEmpty()) {
                            // Parses the JSON extra only after the empty check, so a result
                            // without data falls through to the log line and nothing else.
                            val updateBean = WJsonUtil.fromJson(updateString, DocsNativeH5BridgeBean::class.java)
                            if ("teamEvent" == updateBean.eventType && ("deleteTeam" == updateBean.jsAction || "exitTeam" == updateBean.jsAction)) {
                                dealWithResult(mClickPosition, 2)
                            }
                        }
                    }
                }
                // Every result code is logged, whether or not it changed the list.
                WLog.log(TAG, "onActivityResult:" + result.resultCode)
            }
    }

    /**
     * Inflates without attaching to the container and stores the binding in mBinding, which every
     * later view access reads.
     */
    override fun onCreateViewDataBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): DocsFragmentNativeSearchContentTextBinding {
        mBinding = DocsFragmentNativeSearchContentTextBinding.inflate(inflater, container, false)
        return mBinding
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // mHidden is updated before the condition is posted, so any emission this post triggers
        // sees the tab as visible and fetches instead of returning Flowable.never().
        mHidden = hidden
        if (!mHidden) {
            val filterWrapper = mSearchContentFilterWrapper
            // Posts the filter again only when a reload is pending and a filter has already
            // arrived; becoming visible with nothing pending keeps the current list.
            if (mShouldReloadData && filterWrapper != null) {
                mDocsNativeSearchContentViewModel?.updateSearchContentConditionData(
                    2, false, true,
                    filterWrapper
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The float view has to exist before any result listener registered in initViewAndListener
        // can call showFloatView.
        initFloatView()
        initViewAndListener()
    }

    private fun initViewAndListener() {
        WLog.log(TAG, "initViewAndListener search content title:$mTitle titleCode:$mTitleCode")
        // A tab that has just built its view counts as visible until onHiddenChanged says
        // otherwise.
        mHidden = false
        mBinding.docsNativeSearchContentTextList.adapter = mAdapter
        mLinearLayoutManager = LinearLayoutManager(requireContext())

        mBinding.docsNativeSearchContentTextList.layoutManager = mLinearLayoutManager
        // With no item animator, the in-place removals and moves done by operateItem redraw at
        // once.
        mBinding.docsNativeSearchContentTextList.itemAnimator = null
        // Wraps the adapter so that refreshData, addDataAfter and loadMoreComplete manage the
        // paging state, and calls onLoadMore on this fragment.
        mLoadMoreDelegate = MultiTypeAdapterDelegate(mAdapter, this, false)
            .also { it.attach(mBinding.docsNativeSearchContentTextList) }
        // requireParentFragment throws if this fragment is not nested in another fragment. The
        // parent scope lets sibling tabs see the same search conditions.
        mDocsNativeSearchContentViewModel = ViewModelProvider(
            requireParentFragment(),
            DocsNativeSearchContentViewModel.Factory(WAppRuntime.getApplication(), this)
        )[DocsNativeSearchContentViewModel::class.java]

        mBinding.docsNativeSearchContentTextList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Hides the soft keyboard each time a scroll comes to rest.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 此时的状态是静止状态
                    WKeyboardUtil.hideSoftInput(mBinding.root)
                }
            }
        })

        // e and r are compared as a point against rects taken relative to the tapped row, so the
        // handler can tell the more control, the share control and the rest of the row apart.
        mBinding.docsNativeSearchContentTextList.setOnItemClickListener { view, position, e, r ->
            if (position == RecyclerView.NO_POSITION || position >= mAdapter.items.count()) return@setOnItemClickListener false
            // Recorded before any branch runs, because later sheet and activity callbacks find the
            // row through mClickPosition.
            mClickPosition = position
            // Null for rows of another type. The null-safe calls below then skip setting
            // operateType, and fetchJumpDocsUrl receives null.
            val searchItemBean = mAdapter.items[position] as? DocsNativeSearchContentBean.DocsNativeSearchContentItemBean

            // 定义点击范围
            val rectCollection = ArrayList<Rect>()
            // Set when the more control was hit, so that the same tap does not also open the row.
            var containAny = false
            val find = view.find(R.id.docs_native_search_content_text_item_more)
            // A missing or hidden control adds an empty Rect. Union with an empty Rect leaves rect
            // empty, and contains() is false for every point, so the branch cannot fire.
            if (find != null && (find.getVisibility() == View.VISIBLE)) {
                val relativeRectTo = find.getRelativeRectTo(view)
                rectCollection.add(relativeRectTo)
            } else {
                rectCollection.add(Rect())
            }
            val rect = Rect()
            for (i2 in rectCollection) {
                rect.union(i2) // 根据多个控件不同范围，用rect联合起来
            }
            // A tap inside the more control marks the search word for history, tags the row with
            // operateType 2 and asks for the jump data. The jump subscriber then opens a more
            // sheet chosen by itemType. Exceptions are only logged.
            if (rect.contains(e.toInt(), r.toInt())) {
                try {
                    mDocsNativeSearchContentViewModel?.notifySearchWordCanBeHistory()
                    searchItemBean?.operateType = 2
                    mSearchContentItemViewModel.fetchJumpDocsUrl(searchItemBean)
                } catch (e: Exception) {
                    WLog.log(TAG, "search fragment more fail:" + e.message)
                }
                containAny = true
            }

            // Same hit test for the share control. This one tags operateType 1, whose jump
            // emission runs checkFilePermission.
            val rectCollection2 = ArrayList<Rect>()
            val find2 = view.find(R.id.docs_native_search_content_text_item_share)
            if (find2 != null && (find2.getVisibility() == View.VISIBLE)) {
                val relativeRectTo = find2.getRelativeRectTo(view)
                rectCollection2.add(relativeRectTo)
            } else {
                rectCollection2.add(Rect())
            }

            val rect2 = Rect()
            for (i3 in rectCollection2) {
                rect2.union(i3) // 根据多个控件不同范围，用rect联合起来
            }
            // The share check runs even after a more hit, but the else branch only opens the row
            // when neither control was hit.
            if (rect2.contains(e.toInt(), r.toInt())) {
                try {
                    mDocsNativeSearchContentViewModel?.notifySearchWordCanBeHistory()
                    searchItemBean?.operateType = 1
                    mSearchContentItemViewModel.fetchJumpDocsUrl(searchItemBean)
                } catch (e: Exception) {
                    WLog.log(TAG, "search fragment share fail:" + e.message)
                }
            } else if (!containAny) {
                // A tap on the body of the row. itemType 4 and 5 open category activities
                // directly, with 5 passing 0L as its parent. itemType 6 opens linkUrl in a URL
                // page. Any other type goes through fetchJumpDocsUrl, and with operateType 3 the
                // jump subscriber opens an image preview or the detail page.
                searchItemBean?.operateType = 3
                when(searchItemBean?.itemType) {
                    4 -> DocsNativeCategoryDocumentActivity.startDocsCategoryDocumentActivity(
                            requireContext(), null, searchItemBean.groupId, searchItemBean.driveId, searchItemBean.fileId, searchItemBean.showFileName ?: "", false)
                    5 -> DocsNativeCategoryGroupTeamActivity.startDocsCategoryGroupTeamActivity(requireContext(),
                        null, searchItemBean.groupId, searchItemBean.driveId, 0L, searchItemBean.fileName ?: "", searchItemBean.cropId)
                    6 -> DocsUtils.openUrlPage(requireActivity(), searchItemBean.linkUrl ?: "", searchItemBean.showFileName ?: "", false, false, false, false, false, false, "searchShareFolder")
                    else -> mSearchContentItemViewModel.fetchJumpDocsUrl(searchItemBean)
                }
                WLog.log(TAG, "search fragment item clicked")
            }
            // Every path returns false from this listener.
            return@setOnItemClickListener false
        }

        // DocsNativeSearchContentItemBean is the only row type given a binder here.
        mAdapter.register(
            DocsNativeSearchContentItemBean::class.java,
            DocsNativeSearchContentTextItemBindView()
        )

        // The string keys registered here are the ones every transformPage call in this class
        // uses, so they must match exactly, including case and spacing.
        mPageStatusManager = PageStatusManager.newInstance(
            this,
            mBinding.docsNativeSearchContentTextList
        ) {
            invoke("Loading", InitLoadingStatus)
            invoke("empty", NoResultStatusFactory())
            invoke("noPrivilege", NoPrivilegeStatusFactory)
            invoke("error", ErrorPageStatusFactory(this@DocsNativeSearchContentTextFragment, this))
            invoke("Data arrive", NormalPageStatusFactory(this))
        }

        // 跳转ｈ5页面
        childFragmentManager.setFragmentResultListener(
            "requestResultH5Key",
            viewLifecycleOwner
        ) { requestKey, bundle ->
            if ("requestResultH5Key" == requestKey) {
                // 解析参数并跳转ｈ5页面
                val h5Url = bundle.getString("h5URLKey", "")
                val h5Title = bundle.getString("h5TileKey", "")
                val h5ConfirmTitle = bundle.getBoolean("h5ConfirmTitle")
                val h5Interceptor = bundle.getBoolean("h5Interceptor")
                val h5RequestCode = bundle.getInt("requestCode")
                // An empty URL is only logged, and no page is opened.
                if (h5Url.isNotEmpty()) {
                    DocsUtils.openUrlPageWithRequestCode(
                        requireContext(),
                        mActivityLaunch,
                        h5Url,
                        h5Title,
                        h5Interceptor,
                        h5ConfirmTitle,
                        h5RequestCode
                    )
                } else {
                    WLog.log(TAG, "open url page fail h5Url is null")
                }
            }
        }

        // star 操作结果提示
        childFragmentManager.setFragmentResultListener(
            "requestResultKey",
            viewLifecycleOwner
        ) { requestKey, bundle ->
            if ("requestResultKey" == requestKey) {
                //　获取star处理结果数据对象
                val resultString = bundle.getString("starResult", "")
                // The star result arrives as a JSON string map carrying starBehavior, result and
                // msg.
                val resultMap = WJsonUtil.fromJson<Map<String, String>>(
                    resultString,
                    object : TypeToken<Map<String, String>?>() {}.type
                )
                // The tip is shown only when the map has entries and mClickPosition still points
                // inside the list, even though the row itself is not changed.
                if (resultMap.isNotEmpty() && mClickPosition >= 0 && mClickPosition < mAdapter.items.count()) {
                    var tips: String
                    var start = 0
                    var end = 0
                    // On success, an "open" action shows the success text plus a space plus the
                    // review text, with the span running from just after the space to the end. For
                    // example, a 4-char success text gives start 5 and an end equal to the full
                    // tip length. Any other outcome leaves start and end at 0.
                    val isStarAction = "open" == resultMap["starBehavior"]
                    if (resultMap["result"].equals("ok")) {
                        if (isStarAction) {
                            tips =
                                WResourcesUtil.getString(R.string.doc_star_success) + " " + WResourcesUtil.getString(R.string.doc_review)
                            start = WResourcesUtil.getString(R.string.doc_star_success).length + 1
                            end = tips.length
                        } else {
                            tips = WResourcesUtil.getString(R.string.doc_star_cancel_success)
                        }
                    } else {
                        // A failure shows the returned msg, or the default text when msg is
                        // missing.
                        tips = resultMap["msg"] ?: WResourcesUtil.getString(R.string.doc_star_fail_default_msg)
                    }
                    showFloatView(tips, start, end)
                } else {
                    WLog.log("DocsNativeMoreFragment", "updateStarStatus fail")
                }
            }
        }

        // 跳转团队文件夹更多页面回调结果处理
        childFragmentManager.setFragmentResultListener(
            "groupTeamFolderH5MoreResultKey",
            viewLifecycleOwner
        ) { requestKey, bundle ->
            if ("groupTeamFolderH5MoreResultKey" == requestKey) {
                // Every value has a default, so a missing key becomes an empty string, false or
                // -1. folderName is passed along, which the requestResultH5Key handler does not
                // do.
                val h5URLKey = bundle.getString("h5Url", "")
                val h5TileKey = bundle.getString("h5Title", "")
                val h5Interceptor = bundle.getBoolean("h5Interceptor", false)
                val h5ConfirmTitle = bundle.getBoolean("h5ConfirmTitle", false)
                val h5RequestCodeKey = bundle.getInt("h5RequestCode", -1)
                val folderName = bundle.getString("folderName", "")
                DocsUtils.openUrlPageWithRequestCode(requireContext(), mActivityLaunch, h5URLKey, h5TileKey, h5Interceptor, h5ConfirmTitle, h5RequestCodeKey, folderName)
            }
        }

        // 重命名文件回调结果处理
        childFragmentManager.setFragmentResultListener(
            "1200",
            viewLifecycleOwner
        ) { requestKey, bundle ->
            if ("1200" == requestKey) {
                //　获取rename处理结果数据对象
                val newFileName = bundle.getString("new_file_key", "")
                // The position comes from the bundle rather than from mClickPosition.
                val clickPosition = bundle.getInt("file_item_position")
                val fileExtensions = bundle.getString("file_ext", "")
                bundle.getBoolean("renameGroupKey")
                val fileId = bundle.getLong("fileID")
                // The rename is applied only when the position is still in range and the row there
                // still has the same fileId, so a list that changed in the meantime is left alone.
                if (clickPosition != RecyclerView.NO_POSITION && clickPosition < mAdapter.items.count()) {
                    val searchItemBean = mAdapter.items[clickPosition] as? DocsNativeSearchContentBean.DocsNativeSearchContentItemBean
                    if (searchItemBean != null && searchItemBean.fileId == fileId) {
                        // The extension is put back for the full name. For example, "plan" with
                        // "txt" gives "plan.txt", while showFileName keeps the bare "plan".
                        val fullFileName = "$newFileName.$fileExtensions"
                        // The copy only carries the new names. operateItem reads just its fileName
                        // and showFileName and writes them onto the existing row.
                        val list = arrayListOf(
                            DocsNativeSearchContentBean.DocsNativeSearchContentItemBean(
                                searchItemBean.itemType,
                                searchItemBean.operateType,
                                fullFileName, // 名字（文档/文件夹的名字）
                                newFileName,
                                searchItemBean.fileIcon, // 文件类型图标属性
                                searchItemBean.fileContent, // 命中摘要内容
                                searchItemBean.highLight,
                                searchItemBean.descHighLight,
                                searchItemBean.fileId,
                                searchItemBean.groupId, // 群ID
                                searchItemBean.parentId, // 父目录
                                searchItemBean.cropId,
                                searchItemBean.path,
                                searchItemBean.size,
                                searchItemBean.fType,
                                searchItemBean.showTime,
                                searchItemBean.creatorName,
                                searchItemBean.userRole,
                                searchItemBean.groupType,
                                searchItemBean.linkId,
                                searchItemBean.linkUrl,
                                searchItemBean.driveId
                            )
                        )
                        // operateType 1 moves the renamed row to the top of the list.
                        operateItem(clickPosition, 1, list)
                    } else {
                        WLog.log(TAG, "ignore rename because target change")
                    }
                }
            }

        }

        // 处理文件操作成功的回调
        childFragmentManager.setFragmentResultListener(
            "1400",
            viewLifecycleOwner
        ) { requestKey, bundle ->
            if ("1400" == requestKey) {
                val businessKey = bundle.getInt("1400")
                // 4096 changes the row at file_position_key to type "file" without a corp id. 4097
                // and 4098 both remove that row. Any other key is ignored.
                when (businessKey) {
                    4096 -> {
                        val fileItemPosition = bundle.getInt("file_position_key")
                        updateItemFileType(fileItemPosition, "file", 0)
                    }
                    4097 -> {
                        val fileItemPosition = bundle.getInt("file_position_key")
                        dealWithResult(fileItemPosition, 2)
                    }
                    4098 -> {
                        val fileItemPosition = bundle.getInt("file_position_key")
                        dealWithResult(fileItemPosition, 2)
                    }
                    else -> {

                    }
                }
            }
        }

        // 处理自动创建分享的回调
        childFragmentManager.setFragmentResultListener(
            "autoCreateShare",
            viewLifecycleOwner
        ) { requestKey, bundle ->
            if ("autoCreateShare" == requestKey) {
                // Falls back to -1 when the key is missing, and updateItemFileType then leaves
                // cropId untouched.
                val cropId = bundle.getLong("cropIdKey", -1)
                // Works on the last tapped row. mClickPosition is then reset so that later
                // callbacks which read it do nothing until the next tap.
                updateItemFileType(mClickPosition, "sharefile", cropId)
                // 重置回调状态
                mClickPosition = -1
            }
        }

        // 处理分享页面相关回调事件
        childFragmentManager.setFragmentResultListener(
            "1100",
            viewLifecycleOwner
        ) { requestKey, bundle ->
            if ("1100" == requestKey) {
                // 业务回调结果返回标识
                val businessKey = bundle.getInt("business_key")
                // 根据不同的业务标识返回不同的返回结果
                when (businessKey) {
                    // 1000 shows a float tip with the span bounds sent by the share page. A
                    // missing text shows as an empty string.
                    1000 -> {
                        // 获取文本提示语信息
                        val startAndEndTextString =
                            bundle.getString("mark_text_key")
                        val spanStart =
                            bundle.getInt("span_start_key")
                        val spanEnd = bundle.getInt("span_end_key")
                        // 进行文本提示语展示
                        showFloatView(startAndEndTextString ?: "", spanStart, spanEnd)
                    }
                    // 1003 opens the share sheet for the row at fileItemPosition_key. getOrNull
                    // keeps an out-of-range position from throwing.
                    1003 -> {
                        // 获取点击条目下标
                        val iterPosition =
                            bundle.getInt("fileItemPosition_key")
                        // 获取预测权限对象
                        val predictPermission =
                            bundle.getBoolean("predict_permission_key")

                        val itemBean = mAdapter.items.getOrNull(iterPosition) as? DocsNativeSearchContentItemBean
                        if (itemBean != null) {
                            // acquireReplaceId may map the row's fileId to other ids. When it
                            // returns null the row's own fileId and groupId are used, and the
                            // originals are always passed as originFileId and originGroupId.
                            val forwardedMessageBean = mSearchContentItemViewModel.acquireReplaceId(itemBean.fileId)
                            val fileKey = forwardedMessageBean?.fileId ?: itemBean.fileId
                            val forwardedMessageBeanWrapper = mSearchContentItemViewModel.acquireReplaceId(itemBean.fileId)
                            val groupKey = forwardedMessageBeanWrapper?.groupId ?: itemBean.groupId
                            DocsNativeShareFragment.showDocsNativeShareFragment(
                                childFragmentManager,
                                itemBean.driveId,
                                fileKey,
                                itemBean.fileName,
                                groupKey,
                                itemBean.linkId,
                                0,
                                predictPermission,
                                itemBean.linkUrl,
                                originFileId = itemBean.fileId,
                                originGroupId = itemBean.groupId
                            )
                        }
                    }
                    else -> {

                    }
                }
            }
        }

        // Bound until the view's ON_DESTROY. A successful page updates the offset, appends the
        // rows and refreshes the document cache. loadMoreComplete runs after errors too, so the
        // delegate can ask again, and on error mNextOffset keeps its old value so the same offset
        // is retried.
        RxLifecycleConvert.bindLifecycle(
            mSearchContentItemViewModel.docsNativeSearchContentItemListMoreData,
            viewLifecycleOwner,
            Lifecycle.Event.ON_DESTROY
        ).subscribe {
            if (it.errorInfo == null) {
                val items = Items()
                mNextOffset = it.nextOffset
                items.addAll(it.searchContentItemList)
                mLoadMoreDelegate?.addDataAfter(items)
                // 刷新文档缓存
                mSearchContentItemViewModel.prefetchWithSyncByKSDocsLib()
            }
            mLoadMoreDelegate?.loadMoreComplete()
        }

        // combinePrivilege may be null, in which case no list is ever loaded. Each emission pairs
        // a privilege flag in first with search conditions in second.
        mDocsNativeSearchContentViewModel?.combinePrivilege()
            ?.run {
                RxLifecycleConvert.bindLifecycle(
                    this,
                    viewLifecycleOwner,
                    Lifecycle.Event.ON_DESTROY
                )
                    .observeOn(AndroidSchedulers.mainThread())
                    .map {
                        // Only emissions with tabIndex 0 or 2 update the reload flag; all others
                        // leave it as it was.
                        if (it.second.tabIndex == 2 || it.second.tabIndex == 0) {
                            mShouldReloadData = it.second.searchConditionChanged
                        }
                        return@map it
                    }
                    .switchMap {
                        if (it.first) {
                            val searchWrapper = it.second.searchContentFilterBeanWrapper
                            mSearchContentFilterWrapper = searchWrapper
                            // A hidden tab fetches nothing. Unless the emission is only a
                            // visibility change, it shows Loading and marks a reload, so
                            // onHiddenChanged posts the stored filter once the tab is shown.
                            if (mHidden) {
                                if (!it.second.isHiddenChange) {
                                    mPageStatusManager?.transformPage("Loading")
                                    mShouldReloadData = true
                                }
                                Flowable.never()
                            } else {
                                mPageStatusManager?.transformPage("Loading")
                                mSearchContentItemViewModel.fetchSearchItemList(
                                    searchWrapper.searchWord,
                                    2,
                                    searchWrapper.parentId,
                                    searchWrapper.groupId,
                                    searchWrapper.driveId ?: "",
                                    searchWrapper.filterDataList
                                )
                            }
                        } else {
                            // Without privilege the noPrivilege page is shown when the network is
                            // up, and the error page otherwise. never() still cancels any earlier
                            // fetch.
                            if (WNetworkUtil.isNetworkAvailable()) {
                                mPageStatusManager?.transformPage("noPrivilege")
                            } else {
                                mPageStatusManager?.transformPage("error")
                            }
                            Flowable.never()
                        }
                    }
                    .subscribe {
                        // The flag is cleared before the list is applied, so showing the tab again
                        // with the same conditions does not fetch again.
                        mShouldReloadData = false
                        refreshDataList(it)
                    }
            }

        // 点击事件跳转回调处理
        RxLifecycleConvert.bindLifecycle(
            mSearchContentItemViewModel.docsSearchContentItemJumpData,
            viewLifecycleOwner,
            Lifecycle.Event.ON_DESTROY
        ).subscribe {
            // operateType was set on the row by the click handler: 2 opens a more sheet chosen by
            // itemType, 1 checks share permission, and anything else opens the file itself.
            when (it.operateType) {
                2 -> {
                    // Each id falls back to the row's own value when acquireReplaceId returns
                    // null. The linkId has no fallback and may be null.
                    val unionIdString = mSearchContentItemViewModel.acquireReplaceId(it.fileId)?.linkId
                    val multipleFileKey = mSearchContentItemViewModel.acquireReplaceId(it.fileId)?.fileId ?: it.fileId
                    val forwardedMessageBeanWrapper = mSearchContentItemViewModel.acquireReplaceId(it.fileId)
                    val groupKey = forwardedMessageBeanWrapper?.groupId ?: it.groupId
                    val forwardedMessageBeanWrapperTwo = mSearchContentItemViewModel.acquireReplaceId(it.fileId)
                    val driveKey = forwardedMessageBeanWrapperTwo?.driveId ?: it.driveId
                    when (it.itemType) {
                        1, 2, 3 -> {
                            // itemType 1, 2 and 3 map to 10000, 10001 and 10002. The sheet
                            // receives both the replaced ids and the row's own fileId, groupId and
                            // driveId.
                            val knowInstance = when (it.itemType) {
                                1 -> 10000
                                2 -> 10001
                                else -> 10002
                            }
                            DocsNativeMoreFragment.showDocsNativeMoreFragment(childFragmentManager,  unionIdString, multipleFileKey, it.showFileName ?: "", it.fileName ?: "", groupKey, mClickPosition, 0, 0, it.linkUrl,
                                1000000, knowInstance, it.fileId, it.groupId, it.driveId, driveKey)
                        }
                        // The sheets for types 4, 5 and 6 get mClickPosition so their results can
                        // point back to this row.
                        4 -> {
                            // 文件夹跳转选项
                            DocsNativeCategoryGroupTeamFolderMoreFragment.showDocsNativeCategoryGroupTeamFolderMoreFragment(childFragmentManager,  it.groupId, it.driveId, it.fileId, it.linkId ?: "", it.showFileName ?: "", it.creatorName ?: "", it.cropId, it.parentId, mClickPosition)
                        }
                        5 -> {
                            // 群团队跳转选项
                            DocsNativeCategoryMoreFragment.showDocsNativeCategoryMoreFragment(childFragmentManager,  it.userRole ?: "", it.driveId, it.groupId, it.showFileName ?: "", it.cropId, it.groupType ?: "", mClickPosition)
                        }
                        6 -> {
                            // 分享文件夹跳转选项
                            DocsNativeSearchFolderMoreFragment.showDocsNativeSearchFolderMoreFragment(childFragmentManager,  it.linkId ?: "", it.groupId, it.driveId, it.fileId, it.showFileName ?: "", it.creatorName ?: "", it.cropId, mClickPosition)
                        }
                        else -> {
                            WLog.log(TAG, "invalid click event")
                        }
                    }
                }
                1 -> {
                    // The permission result arrives on searchContentItemPermission, whose
                    // subscriber opens the share sheet for mClickPosition.
                    val unionIdString = mSearchContentItemViewModel.acquireReplaceId(it.fileId)?.linkId ?: ""
                    val multipleFileKey = mSearchContentItemViewModel.acquireReplaceId(it.fileId)?.fileId ?: it.fileId
                    val forwardedMessageBeanWrapper = mSearchContentItemViewModel.acquireReplaceId(it.fileId)
                    val groupKey = forwardedMessageBeanWrapper?.groupId ?: it.groupId
                    mSearchContentItemViewModel.checkFilePermission(
                        unionIdString,
                        multipleFileKey,
                        it.cropId,
                        groupKey
                    )
                }
                else -> {
                    // The ".link" suffix is removed before the image check. For example,
                    // "photo.png.link" is checked as "photo.png", and a null fileName is checked
                    // as an empty string.
                    val fileExtension = it.fileName?.removeSuffix(".link") ?: ""
                    // 图片使用原生预览，其它打开文档详情页面
                    if (DocsUtils.isDocsImage(requireContext(), fileExtension)) {
                        val fileInfoCorrectFileKey = mSearchContentItemViewModel.acquireReplaceId(it.fileId)?.fileId ?: it.fileId
                        val fileInfoCorrectGroupKey = mSearchContentItemViewModel.acquireReplaceId(it.fileId)?.groupId ?: it.groupId
                        // 进入原生图片预览页面
                        DocsNativeImagePreviewActivity.startNativeImagePreviewActivity(requireContext(), null, it.linkUrl ?: "", fileInfoCorrectFileKey, it.fileName ?: "", groupId = fileInfoCorrectGroupKey)
                    } else {
                        // Anything that is not an image opens the detail page from linkUrl, with
                        // an empty Bundle.
                        DocsUtils.openDocsDetailActivity(requireActivity(), it.linkUrl ?: "", null, it.fileName ?: "", Bundle())
                    }
                }
            }
        }

        // 点击事件鉴权处理回调
        RxLifecycleConvert.bindLifecycle(
            mSearchContentItemViewModel.searchContentItemPermission,
            viewLifecycleOwner,
            Lifecycle.Event.ON_DESTROY
        ).subscribe {
            // The share sheet opens only while mClickPosition still points inside the list;
            // otherwise the result is just logged.
            if (mClickPosition >= 0 && mClickPosition < mAdapter.items.count()) {
                val fileInfoBean =
                    (mAdapter.items[mClickPosition]) as? DocsNativeSearchContentItemBean
                val shareType =
                    if (it.hasOpenShare && it.hasSharePermission) 1 else 2
                // A row of another type falls back to -1L for its ids, and those values still go
                // to acquireReplaceId and the sheet.
                val fileKey = mSearchContentItemViewModel.acquireReplaceId(fileInfoBean?.fileId ?: -1L)?.fileId ?: (fileInfoBean?.fileId ?: -1L)
                val forwardedMessageBeanWrapper = mSearchContentItemViewModel.acquireReplaceId(fileInfoBean?.fileId ?: -1L)
                val groupKey = forwardedMessageBeanWrapper?.groupId ?: (fileInfoBean?.groupId ?: -1L)
                // sid and cropId come from the permission result, not from the row.
                DocsNativeShareFragment.showDocsNativeShareFragment(
                    childFragmentManager,
                    fileInfoBean?.driveId ?: "",
                    fileKey,
                    fileInfoBean?.fileName,
                    groupKey,
                    it.sid,
                    it.cropId,
                    it.hasSharePermission,
                    fileInfoBean?.linkUrl,
                    dataBehavior = shareType,
                    originFileId = fileInfoBean?.fileId ?: -1L,
                    originGroupId = fileInfoBean?.groupId ?: -1L
                )
            } else {
                WLog.log(TAG, "search content checkFilePermission fail")
            }
        }
    }

    /**
     * Applies a first page. mNextOffset is taken even from a failed wrapper. An empty success
     * shows the empty page without replacing the adapter rows. A non-empty success clears any
     * pending load-more state, replaces the rows, shows the data page and refreshes the document
     * cache.
     */
    internal fun refreshDataList(it: DocsNativeSearchContentItemWrapperBean) {
        mNextOffset = it.nextOffset
        if (it.errorInfo == null) {
            // 结果为空时直接展示空页面
            if (it.searchContentItemList.isEmpty()) {
                mPageStatusManager?.transformPage("empty")
            } else {
                val items = Items()
                items.addAll(it.searchContentItemList)
                // Runs before refreshData so that the delegate is not left waiting on a page from
                // the previous query.
                mLoadMoreDelegate?.loadMoreComplete()
                mLoadMoreDelegate?.refreshData(items)
                mPageStatusManager?.transformPage("Data arrive")
                // 刷新文档缓存
                mSearchContentItemViewModel.prefetchWithSyncByKSDocsLib()
            }
        } else {
            mPageStatusManager?.transformPage("error")
            WLog.log(TAG, "search content Data fail")
        }
    }

    /**
     * Tapping the span in the float tip opens the starred documents activity. Any exception is
     * printed and not thrown.
     */
    private fun initFloatView() {
        mAnimationFloatTextView = AnimationFloatTextView(requireContext())
        mAnimationFloatTextView?.setSpanClickListener {
            try {
                DocsNativeStarActivity.startDocsNativeStarActivity(requireContext(), null)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun showFloatView(markText: String, spanStart: Int, spanEnd: Int) {
        // requireActivity throws when the fragment is detached, so results that arrive late are
        // dropped here.
        if (!isAdded) {
            return
        }
        // The cast assumes the window's decor view is a FrameLayout, because the tip is added on
        // top of it.
        val decorView = requireActivity().window.decorView as FrameLayout
        mAnimationFloatTextView?.show(decorView, markText, spanStart, spanEnd)
    }

    /**
     * Changes a row in place: sets fType, maps itemType through acquireNewItemTypeData, replaces
     * cropId only when it is positive, and rebinds the row. An out-of-range position, or a row of
     * another type, ends in a log line or in no change.
     */
    private fun updateItemFileType(fileItemPosition: Int, fileType: String, cropId: Long) {
        if (fileItemPosition != RecyclerView.NO_POSITION && fileItemPosition < mAdapter.items.count()) {
            val itemBean = mAdapter.items[fileItemPosition] as? DocsNativeSearchContentItemBean
            itemBean?.fType = fileType
            itemBean?.let { it.itemType = mSearchContentItemViewModel.acquireNewItemTypeData(it.itemType) }
            // 4096 passes 0: a cancelled share keeps the row's own corp id.
            if (cropId > 0L) {
                itemBean?.cropId = cropId
            }
            mAdapter.notifyItemChanged(fileItemPosition)
        } else {
            WLog.log(TAG, "updateItemFileType fail position illegal")
        }
    }

    /**
     * 针对删除的需要删除条目后刷新
     *
     * @param fileItemPosition
     * @param operateType
     */
    private fun dealWithResult(fileItemPosition: Int, @DocsNativeCategoryGroupTeamRepository.DocsNativeGroupTeamOperateType operateType: Int) {
        // Positions out of range, such as -1 from a reset mClickPosition, return without touching
        // the list.
        if (fileItemPosition < 0 || fileItemPosition >= mAdapter.items.count()) {
            return
        }
        // The list stays empty when the row is of another type. operateType 2 does not read the
        // list, so the removal still happens.
        val list = ArrayList<DocsNativeSearchContentItemBean>()
        (mAdapter.items[fileItemPosition] as? DocsNativeSearchContentItemBean)?.let { list.add(it) }
        operateItem(fileItemPosition, operateType, list)
    }

    /**
     * 条目更新
     *
     * @param position
     * @param operateType
     * @param docsSearchItemList
     */
    private fun operateItem(position: Int, @DocsNativeCategoryGroupTeamRepository.DocsNativeGroupTeamOperateType operateType: Int, docsSearchItemList: List<DocsNativeSearchContentItemBean>) {
        // Type 1 takes the row out, writes the new names and a "now" time onto it, and inserts it
        // at index 0. Rows 0 through position have all shifted, so that whole range is rebound;
        // for example, position 3 rebinds 4 rows.
        if (operateType == 1) {
            // A list without exactly one entry gives null here, and the names become empty
            // strings.
            val itemBean = if (docsSearchItemList.count() == 1) docsSearchItemList[0] else null
            val items = mAdapter.items as? Items
            // 1、删除相应发生变化的条目信息
            val removeAt = items?.removeAt(position)
            // 2、获取已被删除条目的那一项进行数据处理，重命名文件名字，展示的文件名称，然后更新时间
            (removeAt as? DocsNativeSearchContentItemBean)?.fileName = itemBean?.fileName ?: ""
            (removeAt as? DocsNativeSearchContentItemBean)?.showFileName = itemBean?.showFileName ?: ""
            (removeAt as? DocsNativeSearchContentItemBean)?.showTime = WResourcesUtil.getString(R.string.doc_recent_item_now)
            // 3、在第一个位置添加已更新后的数据
            items?.add(0, removeAt as? DocsNativeSearchContentItemBean)
            // 4、刷新列表
            mAdapter.notifyItemRangeChanged(0, position + 1)
        } else if (operateType == 2) {
            // 删除对应操作条目
            val items = mAdapter.items as? Items
            if (items != null) {
                val removeAt = items[position] as? DocsNativeSearchContentItemBean
                if (removeAt != null) {
                    items.remove(removeAt)
                    mAdapter.notifyItemRemoved(position)
                }
                // 展示空页面
                if (items.isEmpty()) {
                    mPageStatusManager?.transformPage("empty")
                }
            }
            // When the top row is visible, the list is pinned back to offset 0 so that the top of
            // the list is fully shown after the removal.
            val firstPosition = mLinearLayoutManager?.findFirstVisibleItemPosition()
            if (firstPosition != null && firstPosition == 0) {
                // 如果第一个是可视的话，又有数据了，需要切换到能看到上方文字的地方
                mLinearLayoutManager?.scrollToPositionWithOffset(0, 0)
            }
        } else {
            WLog.log(TAG, "not support operate type")
        }
    }

    override fun onLoadMore() {
        // No page is requested until a filter has arrived, or once mNextOffset is -1.
        if (mSearchContentFilterWrapper == null) {
            WLog.log(TAG, "search content onLoadMore fail searchContentFilterWrapper is null")
            return
        }
        if (mNextOffset == -1) {
            WLog.log(TAG, "onLoadMore fail no more page")
            return
        }
        // Uses the same tab code, 2, as the first-page fetch. Missing filter fields become -1L or
        // an empty string, and the result arrives on docsNativeSearchContentItemListMoreData.
        mSearchContentItemViewModel.fetchSearchItemListMore(
            mSearchContentFilterWrapper?.searchWord ?: "",
            2,
            mNextOffset,
            mSearchContentFilterWrapper?.parentId ?: -1L,
            mSearchContentFilterWrapper?.groupId ?: -1L,
            mSearchContentFilterWrapper?.driveId ?: "",
            mSearchContentFilterWrapper?.filterDataList
        )
    }

    /**
     * Scroll position is only written to the debug log.
     */
    override fun onScroll(isBottom: Boolean) {
        WLog.debugLog(TAG, "onScroll isBottom:$isBottom")
    }

    override fun watermarkGroup(): String {
        return ""
    }
}
