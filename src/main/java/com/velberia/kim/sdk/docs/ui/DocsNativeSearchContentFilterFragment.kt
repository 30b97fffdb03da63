/*
 * Shows a bottom-sheet dialog of search filter options in a three-column grid of title and option
 * nodes, which a filter ViewModel builds from the conditions the caller passes in. Arguments from
 * the companion's show method seed the current group, parent, drive and folder fields in
 * onViewCreated. Four Rx streams from that ViewModel then drive list refreshes, reset,
 * folder-choice changes and the final result. Clicking an option toggles it within its group,
 * while the folder option opens a web page whose result returns through the launcher registered in
 * onAttach. The chosen conditions and folder fields are pushed into the parent fragment's
 * ViewModel, and every dismissal also posts a fragment result under REQUEST_KEY.
 */
package com.velberia.kim.sdk.docs.ui

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.velberia.kim.kit.utils.PrivateUtil
import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.databinding.DocsFragmentNativeSearchContentFilterBinding
import com.velberia.kim.sdk.docs.model.DocsNativeSearchContentBean
import com.velberia.kim.sdk.docs.model.response.DocsNativeSearchContentFilterServerBean
import com.velberia.kim.sdk.docs.ui.base.DocsNativeBottomSheetDialogFragment
import com.velberia.kim.sdk.docs.ui.binder.DocsNativeSearchContentFilterDescBinderView
import com.velberia.kim.sdk.docs.ui.binder.DocsNativeSearchContentFilterItemBinderView
import com.velberia.kim.sdk.docs.ui.binder.DocsNativeSearchContentFilterSpecialItemBinderView
import com.velberia.kim.sdk.docs.util.DiffUtilItemCallback
import com.velberia.kim.sdk.docs.util.DocsUtils
import com.velberia.kim.sdk.docs.util.RxLifecycleConvert
import com.velberia.kim.sdk.docs.util.argument
import com.velberia.kim.sdk.docs.util.mutex.Node
import com.velberia.kim.sdk.docs.util.mutex.SpecialNode
import com.velberia.kim.sdk.docs.util.mutex.TitleNode
import com.velberia.kim.sdk.docs.util.mutex.ToggleNodeSelectorFactory
import com.velberia.kim.sdk.docs.viewmodel.DocsNativeSearchContentFilterViewModel
import com.velberia.kim.sdk.docs.viewmodel.DocsNativeSearchContentViewModel
import com.velberia.kim.sdk.docs.widget.decoration.GridSpaceDecoration
import com.velberia.kim.sdk.docs.widget.setOnItemClickListener
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WClickDebounceUtil
import com.norvavio.woa.lib.utils.WDisplayUtil
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.font.KIMSdkDisplayUtils
import com.norvavio.woa.lib.wui.widget.multitype.MultiTypeAdapter
import com.norvavio.woa.sdk.entry.util.WpsUrlUtil

/**
 * Implements View.OnClickListener itself so the debounced close, reset and confirm views all share
 * one onClick that dispatches by view id.
 */
class DocsNativeSearchContentFilterFragment :
    DocsNativeBottomSheetDialogFragment<DocsFragmentNativeSearchContentFilterBinding>(),
    View.OnClickListener {
    companion object {
        /**
         * 日志 tag
         */
        const val TAG = "DocsNativeSearchContentFilterFragment"

        /**
         * 传递过来 你所选中的过滤条件
         */
        const val RESULT_PARAM_SELECT_CONDITION_KEY = "filterConditionKey"

        /**
         * 选择文件夹 H5 页面的请求码
         */
        private const val REQUEST_CHOOSE_FOLDER_H5_REQUEST_CODE = 10085

        /**
         * 返回结果中表示需要更新文件夹信息的 key
         */
        private const val KEY_UPDATE_FILE_PARAM = "update_file_param"

        /**
         * 参数传递
         */
        private const val PARAM_PARENT_ID_KEY = "parentIdKey"
        private const val PARAM_GROUP_ID_KEY = "groupIdKey"
        const val PARAM_DRIVE_ID_KEY = "driveIdKey"
        private const val PARAM_CHOOSE_FOLDER_KEY = "folderNameKey"
        private const val PARAM_TITLE_TAB_TYPE = "showTitleTab"

        /**
         * 你设置的结果集key
         */
        const val REQUEST_KEY = "searchContentFilterRequestKey"

        /**
         * Does nothing when the manager is null, and any exception from building or showing the
         * dialog is logged rather than rethrown, so callers get no signal of failure.
         */
        fun showNativeSearchContentFilterFragment(
            fragmentManager: FragmentManager?,
            filterConditionList: List<DocsNativeSearchContentBean.DocsNativeSearchContentFilterConditionBean>? = null,
            parentId: Long = -1L,
            groupId: Long = -1L,
            driveId: String = "",
            chooseFolderName: String? = "",
            showTitleType: Boolean = true
        ) {
            if (fragmentManager == null) {
                return
            }
            try {
                val fragment = DocsNativeSearchContentFilterFragment()
                val bundle = Bundle()
                // -1L marks "not given": the key is left out, so mDefaultParentId and
                // mDefaultGroupId read their 0L default instead of -1.
                if (parentId != -1L) {
                    bundle.putLong(PARAM_PARENT_ID_KEY, parentId)
                }
                if (groupId != -1L) {
                    bundle.putLong(PARAM_GROUP_ID_KEY, groupId)
                }
                bundle.putString(PARAM_DRIVE_ID_KEY, driveId)
                bundle.putBoolean(PARAM_TITLE_TAB_TYPE, showTitleType)
                bundle.putString(PARAM_CHOOSE_FOLDER_KEY, chooseFolderName)
                // Sets the class loader of the condition bean's class so the parcelable conditions
                // can be read back from the arguments.
                bundle.classLoader = DocsNativeSearchContentBean::class.java.classLoader

                // A null list is stored as an empty ArrayList, so the condition key is always
                // present in the arguments.
                bundle.putParcelableArrayList(
                    RESULT_PARAM_SELECT_CONDITION_KEY,
                    java.util.ArrayList(filterConditionList ?: emptyList<DocsNativeSearchContentBean.DocsNativeSearchContentFilterConditionBean>())
                )
                fragment.arguments = bundle
                fragment.show(fragmentManager, TAG)
            } catch (e: Exception) {
                WLog.log(TAG, "DocsNativeSearchContentFilterFragment fail:${e.message}")
            }

        }
    }

    /**
     * 选择文件夹页面的启动器
     */
    private var mActivityLaunch: ActivityResultLauncher<Intent>? = null

    /**
     * Stays null until updatePeekHeightAndState runs after the sheet has been laid out.
     */
    private var mBottomSheetBehavior: BottomSheetBehavior<View>? = null

    /**
     * 当前分组id
     */
    private var mGroupId = 0L

    /**
     * 父文件夹id
     */
    private var mParentId = 0L

    /**
     * 默认的分组id => 第一次打开页面
     */
    private val mDefaultGroupId by argument (PARAM_GROUP_ID_KEY, 0L)

    /**
     * 默认的父层id => 第一次打开页面
     */
    private val mDefaultParentId by argument (PARAM_PARENT_ID_KEY, 0L)

    /**
     * 默认的文件夹名称 => 第一次打开页面
     */
    private val mDefaultChooseFolderName by argument(PARAM_CHOOSE_FOLDER_KEY, "")

    /**
     * 默认的driveId
     */
    private val mDefaultDriveId by argument(PARAM_DRIVE_ID_KEY, "")

    /**
     * 用于判断页面显示那个tab
     */
    private val mShowTitleType by argument(PARAM_TITLE_TAB_TYPE, true)

    /**
     * 当前的driveId
     */
    private var mDriveId = ""

    /**
     * 选择的文件夹名称
     */
    private var mChooseFolderName = ""


    /**
     * 多类型适配器
     */
    private var mAdapter = MultiTypeAdapter()

    /**
     * 过滤页面的ViewModel
     */
    internal var mSearchContentFilterViewModel: DocsNativeSearchContentFilterViewModel? = null

    /**
     * 父页面传递过来的选中状态需要执行的过滤条件
     */
    private val mConditionFilterDataList by argument(RESULT_PARAM_SELECT_CONDITION_KEY, ArrayList<DocsNativeSearchContentBean.DocsNativeSearchContentFilterConditionBean>())

    /**
     * 父页面的ViewModel
     */
    private val mSearchContentViewModel: DocsNativeSearchContentViewModel by lazy(LazyThreadSafetyMode.NONE) {
        // Lazy and scoped to the parent fragment, so this dialog shares the parent page's
        // ViewModel; requireParentFragment throws if the dialog was not shown from a child
        // fragment manager, and viewLifecycleOwner needs the view to exist on first access.
        val application = WAppRuntime.getApplication()
        val factory = DocsNativeSearchContentViewModel.Factory(application, viewLifecycleOwner)
        ViewModelProvider(requireParentFragment(), factory).get(DocsNativeSearchContentViewModel::class.java)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Registering here, before the fragment is created, satisfies the Activity Result API rule
        // that launchers must be registered before the lifecycle reaches STARTED.
        mActivityLaunch = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == REQUEST_CHOOSE_FOLDER_H5_REQUEST_CODE) {

                // The folder fields change only when the result code equals the request code and
                // the update flag is true; any other result is only logged.
                if (result.data?.getBooleanExtra(KEY_UPDATE_FILE_PARAM, false) == true) {
                    // Missing extras fall back to -1 and empty strings, the same values the reset
                    // button writes.
                    mGroupId = result.data?.getLongExtra("group_id", -1) ?: -1
                    mParentId = result.data?.getLongExtra("parent_id", -1) ?: -1
                    mDriveId = result.data?.getStringExtra("driveIdKey") ?: ""
                    mChooseFolderName = result.data?.getStringExtra("groupName") ?: ""

                    /** 第一个参数为 false 表示选中所选文件夹的选项 */
                    mSearchContentFilterViewModel?.chooseFolderInfo(false to mChooseFolderName)
                }
            } else {
                WLog.log(TAG, "not support")
            }
            WLog.log(
                TAG,
                "onActivityResult:${result.resultCode}"
            )
        }

    }

    override fun onCreateViewDataBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): DocsFragmentNativeSearchContentFilterBinding {
        // The binding is stored in mBinding as well as returned, because initRecyclerView and the
        // click handling read the views through that field.
        mBinding = DocsFragmentNativeSearchContentFilterBinding.inflate(inflater, container , false)
        return mBinding
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The arguments are copied into mutable fields, which a later folder pick or the reset
        // button overwrites.
        mGroupId = mDefaultGroupId
        mParentId = mDefaultParentId
        mDriveId = mDefaultDriveId
        mChooseFolderName = mDefaultChooseFolderName

        // 生成ViewModel
        val application = WAppRuntime.getApplication()
        val factory =
            DocsNativeSearchContentFilterViewModel.Factory(application, viewLifecycleOwner)
        // This ViewModel is scoped to the dialog itself, unlike mSearchContentViewModel, which
        // belongs to the parent fragment.
        mSearchContentFilterViewModel = ViewModelProvider(this, factory).get(DocsNativeSearchContentFilterViewModel::class.java)

        // 生成过滤数据
        mSearchContentFilterViewModel?.fetchSearchContentFilterInfo(mConditionFilterDataList, mShowTitleType)

        /************************************ 数据绑定 ***************************************************/

        // 数据改变监听
        mSearchContentFilterViewModel?.docsNativeSearchContentFilterData?.let {
            // Each stream is wrapped with the view lifecycle owner and ON_DESTROY before
            // subscribing, so the subscriptions follow this view's lifecycle rather than the
            // fragment's.
            RxLifecycleConvert.bindLifecycle(it, viewLifecycleOwner, Lifecycle.Event.ON_DESTROY)
        }?.subscribe {
                // After each new node list, the sheet height is recalculated, then the folder name
                // is restored from the passed conditions and the current folder field.
                updateData(it)
                updatePeekHeightAndState()
                mSearchContentFilterViewModel?.restoreChooseFolderInfo(mConditionFilterDataList, mChooseFolderName)
        }


        // 重置数据监听
        mSearchContentFilterViewModel?.docsNativeSearchContentFilterResetData?.let {
            RxLifecycleConvert.bindLifecycle(it, viewLifecycleOwner, Lifecycle.Event.ON_DESTROY)
        }?.subscribe { reset ->
            val list = mSearchContentFilterViewModel?.let {
                // The flat adapter list is rebuilt from the ViewModel's title groups, and a null
                // group list yields an empty list.
                it.generateNodeDataList(it.acquireTitleGroupList() ?: arrayListOf())
            }
            list?.let {
                updateData(it)
            }
            // Clears the parent's filter with the same -1, -1 and empty-string values the reset
            // button sets, plus an empty condition list.
            mSearchContentViewModel.updateFilterConditionList(-1, -1, "", "", 1000098, arrayListOf())
        }


        // 文件夹选择改变监听
        mSearchContentFilterViewModel?.docsNativeSearchContentFilterChooseFolderData?.let {
            RxLifecycleConvert.bindLifecycle(it, viewLifecycleOwner, Lifecycle.Event.ON_DESTROY)
        }?.subscribe { chooseFolder ->
            val groupList = mSearchContentFilterViewModel?.acquireTitleGroupList()
            // The location group is found by its title desc "locationAlias"; if it is absent, the
            // choice is only logged and nothing is shown.
            val targetGroup = groupList?.firstOrNull { it.title?.desc == "locationAlias" }?.group

            if (targetGroup == null) {
                WLog.log(TAG, "chooseFolder update fail because no group")
            } else {
                val newFilterOptionList = mutableListOf<Node>().apply {
                   addAll(targetGroup.children)

                    // With three or more options the location group already holds a folder option,
                    // so that folder option is renamed. With fewer, a new
                    // "chooseFolderName" option with conflictId 4 is inserted at index 1, and its
                    // id comes from the bean's hashCode.
                    if (targetGroup.children.size >= 3) {
                        // 先找到文件夹选项
                        val chooseFolderItem = find { it.desc == "chooseFolderName" }
                        // Renames the existing node in place, so the same Node object in the
                        // group's children carries the new folder name.
                        chooseFolderItem?.name = chooseFolder.second
                    } else {
                        val chooseFolderOption = DocsNativeSearchContentFilterServerBean
                            .DocsNativeSearchContentFilterItemBean(
                                chooseFolder.second,
                                "chooseFolderName"
                            ).apply {
                                conflictId = 4
                            }
                        // Example: children [A, B] become [A, folder, B]; inserting at index 1
                        // needs at least one existing child, and add throws
                        // IndexOutOfBoundsException on an empty group.
                        add(1, Node(chooseFolderOption.hashCode().toString(), chooseFolderOption.title, chooseFolderOption.desc, chooseFolderOption.conflictId))
                    }
                }

                // 重新赋值子节点列表
                targetGroup.children = newFilterOptionList

                // 选中对应的文件夹选项
                val chooseFolderNode = if (!chooseFolder.first) {
                    // A false first value, which the result launcher sends, selects the folder
                    // option by its desc; true selects the group's first child instead.
                    targetGroup.children.firstOrNull { it.desc == "chooseFolderName" }
                } else {
                    targetGroup.children[0]
                }
                // The default toggle selector marks the node as chosen within the group, and its
                // callback only logs; the list is refreshed separately afterwards.
                chooseFolderNode?.let { chooseFolderItem ->
                    ToggleNodeSelectorFactory
                        .create(ToggleNodeSelectorFactory.DefaultToggleSelector::class.java)
                        .toggleNode(targetGroup, chooseFolderItem) {
                            WLog.log(TAG, "choose fold success")
                        }
                }

                // The list is regenerated after the toggle so that the renamed or inserted folder
                // option and its selection show in the adapter.
                val newList = mSearchContentFilterViewModel?.let {
                    it.generateNodeDataList(it.acquireTitleGroupList() ?: arrayListOf())
                }
                newList?.let { node ->
                    updateData(node)
                }
            }
        }

        // 过滤获取的结果
        mSearchContentFilterViewModel?.docsNativeSearchContentFilterChooseData?.let {
            RxLifecycleConvert.bindLifecycle(it, viewLifecycleOwner, Lifecycle.Event.ON_DESTROY)
        }?.subscribe { data ->
            // 将过滤条件回调给父页面
            mSearchContentViewModel.updateFilterConditionList(mParentId, mGroupId, mDriveId ,mChooseFolderName, data.first, data.second)
            // dismissAllowingStateLoss does not throw if the host state is already saved, and
            // onDismiss still runs afterwards.
            this.dismissAllowingStateLoss()
        }

        initRecyclerView()
    }

    /**
     * 刷新数据
     */
    internal fun updateData(list: List<Node>) {
        // The diff is computed on the calling thread between the adapter's current items and the
        // new list, using DiffUtilItemCallback for item comparison.
        val diffResult = DiffUtil.calculateDiff(DiffUtilItemCallback(mAdapter.items, list))
        diffResult.dispatchUpdatesTo(mAdapter)
        mAdapter.items = list
    }

    /**
     * 更新peek 高度并展开
     */
    private fun updatePeekHeightAndState() {
        // Uses the Material bottom-sheet container id, and posts the work so it runs after layout,
        // when the sheet's height is known.
        dialog?.findViewById<FrameLayout>(R.id.design_bottom_sheet)?.let { bottomSheet ->
            bottomSheet.post {
                // The posted work may run after the dialog is detached, so it returns without
                // touching the behavior.
                if (!isAdded) {
                    return@post
                }
                // 获取屏幕总高的85%
                val maxHeight = 0.85F * WDisplayUtil.getScreenHeight()
                // 超过最大高度时限制为最大高度
                var height = bottomSheet.height
                // Example: on a 2000 px screen the limit is 1700; a 1900 px sheet is clamped to
                // 1700, while a 1200 px sheet keeps 1200 as its peek height.
                if (bottomSheet.height > maxHeight) {
                    height = maxHeight.toInt()
                    bottomSheet.layoutParams?.height = height
                }
                mBottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
                mBottomSheetBehavior?.peekHeight = height
                // After the peek height is set, the sheet opens fully rather than stopping at the
                // peek position.
                mBottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
    }

    /**
     * 初始化 RecyclerView
     */
    private fun initRecyclerView() {
        // The grid has three columns; getSpanSize below gives a TitleNode all 3 spans, so each
        // title fills a row and options sit three to a row.
        val layoutManager = GridLayoutManager(context, 3)
        mBinding.docsNativeSearchContentFilterList.layoutManager = layoutManager
        // Each node class is registered with its own binder view, so titles, special options and
        // plain options render differently.
        mAdapter.register(TitleNode::class.java, DocsNativeSearchContentFilterDescBinderView())
        mAdapter.register(SpecialNode::class.java, DocsNativeSearchContentFilterSpecialItemBinderView())
        mAdapter.register(Node::class.java, DocsNativeSearchContentFilterItemBinderView())
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val item = mAdapter.items[position]
                val spanCount = if (item is TitleNode) {
                    3
                } else if (item is SpecialNode) {
                    1
                } else {
                    1
                }
                return spanCount
            }
        }

        // 设置关闭
        WClickDebounceUtil.debounce(mBinding.docsNativeSearchContentFilterTitleClose, this)
        // 确认
        WClickDebounceUtil.debounce(mBinding.docsNativeSearchContentFilterBottomConfirm, this)
        // 重置
        WClickDebounceUtil.debounce(mBinding.docsNativeSearchContentFilterBottomReset, this)

        // 设置space
        val itemSpace = KIMSdkDisplayUtils.standFontDpSize(16)
        // Font-scaled 16 dp spacing is used for both decoration arguments.
        mBinding.docsNativeSearchContentFilterList.addItemDecoration(
            GridSpaceDecoration(
                itemSpace,
                itemSpace
            )
        )

        // With the item animator removed, DiffUtil updates and toggles apply without change
        // animations.
        mBinding.docsNativeSearchContentFilterList.itemAnimator = null
        mBinding.docsNativeSearchContentFilterList.adapter = mAdapter
        // Positions that are stale or out of range are ignored, and the listener returns false on
        // every path.
        mBinding.docsNativeSearchContentFilterList.setOnItemClickListener { _, position, _, _ ->
            if (position == RecyclerView.NO_POSITION || position >= mAdapter.items.size) {
                WLog.debugLog(TAG, "item click fail:$position")
                return@setOnItemClickListener false
            }
            WLog.debugLog(TAG, "item clicked")

            val item = mAdapter.items[position]
            if (item is TitleNode) {
                WLog.debugLog(TAG, "click the title")
            } else if (item is SpecialNode || item is Node) { // 特殊节点和普通节点
                // 找到被点击的 对应的Group
                val groupNode = mSearchContentFilterViewModel?.acquireTitleGroupList()?.find {
                    // The owning group is found by equality between the clicked item and a child;
                    // if no group matches, the click does nothing.
                    it.group?.children?.any { itemNode -> itemNode == item } == true
                }

                val itemNode = item as Node

                groupNode?.group?.let {
                    // 选中选项 采用互斥式
                    if (itemNode.desc != "chooseFolder") {
                        ToggleNodeSelectorFactory
                            .create(ToggleNodeSelectorFactory.DefaultToggleSelector::class.java)
                            .toggleNode(it, itemNode) {
                                val list =
                                    mSearchContentFilterViewModel?.let { viewModel ->
                                        viewModel.generateNodeDataList(
                                            viewModel.acquireTitleGroupList() ?: arrayListOf()
                                        )
                                    }
                                if (list != null) {
                                    WLog.debugLog(TAG, "toggle option change success")
                                    updateData(list)
                                }
                            }
                    } else { // 选择文件夹
                        // The page URL comes from a resource string chosen by PrivateUtil.isV7,
                        // and only the v7 string goes through replacePlaceholder.
                        val targetUrl = if (PrivateUtil.isV7) {
                            WpsUrlUtil.replacePlaceholder(WResourcesUtil.getString(R.string.docs_native_search_content_filter_folder_choose_h5_v7))
                        } else {
                            WResourcesUtil.getString(R.string.docs_native_search_content_filter_folder_choose_h5)
                        }
                        // The page opens through mActivityLaunch with
                        // REQUEST_CHOOSE_FOLDER_H5_REQUEST_CODE, so its result reaches the
                        // callback registered in onAttach.
                        DocsUtils.openUrlPageWithRequestCode(
                            requireContext(),
                            mActivityLaunch,
                            targetUrl,
                            WResourcesUtil.getString(R.string.docs_native_search_content_filter_option_location_choose_folder),
                            requestCode = REQUEST_CHOOSE_FOLDER_H5_REQUEST_CODE
                        )
                    }
                }

            } else {
                WLog.log(TAG, "invalid click event")
            }
            false
        }

    }

    /**
     * Every dismissal, including after confirm or close, posts an empty string under
     * RESULT_PARAM_SELECT_CONDITION_KEY to REQUEST_KEY on the parent fragment manager.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        val bundle = Bundle()
        bundle.putString(RESULT_PARAM_SELECT_CONDITION_KEY, "")
        parentFragmentManager.setFragmentResult(REQUEST_KEY, bundle)
    }

    override fun onClick(view: View?) {
        when(view?.id) {
            R.id.docs_native_search_content_filter_title_close -> {
                this.dismissAllowingStateLoss()
            }

            R.id.docs_native_search_content_filter_bottom_reset -> {
                // The folder fields are set back to the -1 and empty values first, so any result
                // sent afterwards carries no folder, then the ViewModel resets and runs the same
                // filter step as confirm.
                mGroupId = -1
                mParentId = -1
                mDriveId = ""
                mChooseFolderName = ""
                mSearchContentFilterViewModel?.resetSearchContentFilerInfo()
                mSearchContentFilterViewModel?.filterSearchContentFilterInfo()
            }

            // Nothing is sent from here; the parent update and dismissal happen in the
            // docsNativeSearchContentFilterChooseData subscriber when it receives data.
            R.id.docs_native_search_content_filter_bottom_confirm -> {
                // 给搜索的过滤条件
                mSearchContentFilterViewModel?.filterSearchContentFilterInfo()
            }

            else -> {
                WLog.log(TAG, "invalid click event")
            }
        }
    }
}
