/*
 * Shows a bottom sheet grid of new-file choices for a drive or group and sends the user's pick
 * back to the host through a fragment result. The view model emits the list data and an open-file
 * signal. The list is diffed into a MultiTypeAdapter laid out on a four-column grid, with
 * full-width header, title and divider rows. Clicking a file type opens an empty browser activity
 * through a launcher registered in onAttach, and that activity's result closes the sheet. Clicking
 * the root folder entry closes it at once, and both paths end in dismissDialogFragment, which
 * builds the result bundle.
 */
package com.velberia.kim.sdk.docs.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.databinding.DocsFragmentNewFileContentBinding
import com.velberia.kim.sdk.docs.model.BaseDocsNativeItem
import com.velberia.kim.sdk.docs.model.DocsNativeNewDividerBean
import com.velberia.kim.sdk.docs.model.DocsNativeNewItemBean
import com.velberia.kim.sdk.docs.model.DocsNativeNewRootBean
import com.velberia.kim.sdk.docs.model.DocsNativeNewTitleBean
import com.velberia.kim.sdk.docs.model.DocsNativeNewWrapperBean
import com.velberia.kim.sdk.docs.stat.DocsStat
import com.velberia.kim.sdk.docs.ui.base.DocsNativeBottomSheetDialogFragment
import com.velberia.kim.sdk.docs.ui.binder.DocsNativeNewFileDividerBindView
import com.velberia.kim.sdk.docs.ui.binder.DocsNativeNewFileItemBinderView
import com.velberia.kim.sdk.docs.ui.binder.DocsNativeNewFileRootBindView
import com.velberia.kim.sdk.docs.ui.binder.DocsNativeNewFileTitleBinderView
import com.velberia.kim.sdk.docs.ui.details.DocsBrowserEmptyActivity
import com.velberia.kim.sdk.docs.util.DiffUtilItemCallback
import com.velberia.kim.sdk.docs.util.RxLifecycleConvert
import com.velberia.kim.sdk.docs.util.argument
import com.velberia.kim.sdk.docs.viewmodel.DocsNativeNewFileViewModel
import com.velberia.kim.sdk.docs.widget.find
import com.velberia.kim.sdk.docs.widget.getRelativeRectTo
import com.velberia.kim.sdk.docs.widget.setOnItemClickListener
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WDisplayUtil
import com.norvavio.woa.lib.utils.WMultiScreenUtil
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.widget.multitype.MultiTypeAdapter
import io.reactivex.rxjava3.functions.Consumer

/**
 * 云文档个人空间和群空间新建文件Fragment
 */
class DocsNativeNewFileFragment : DocsNativeBottomSheetDialogFragment<DocsFragmentNewFileContentBinding>() {

    /**
     * Created in onViewCreated and null before then, so every use goes through a safe call.
     */
    private var mDocsNativeNewFileViewModel: DocsNativeNewFileViewModel? = null

    /**
     * Registered in onAttach and handed to DocsBrowserEmptyActivity.launchBrowserEmptyActivity, so
     * the browser's result comes back to the callback set up there.
     */
    private var mActivityLaunch: ActivityResultLauncher<Intent>? = null

    private val mAdapter = MultiTypeAdapter()

    /**
     * Recomputed on every handlePeekHeight call from the visible window frame, never cached across
     * rotations.
     */
    private var mAppHeight = 0

    private var mBottomSheetBehavior: BottomSheetBehavior<View>? = null

    /**
     * Index of the first linear item in the latest emitted data; updateLinearItemView refreshes
     * from here to the end after a configuration change.
     */
    private var mLinearPosition: Int = 0

    /**
     * File type of the last chosen entry, written by item clicks and by performOpenFile, then read
     * by dismissDialogFragment for the result bundle and the stat event.
     */
    private var mFileExt: String = ""

    /**
     * Set to true only by a click on the root new-folder entry and never reset, so it stays true
     * for any later result from this instance.
     */
    private var mNewGroupFolder = false

    private val mDriveId: String by argument(PARAM_DRIVE_ID, "")

    /**
     * Falls back to -1 when the argument is absent; the same default applies to mParentId.
     */
    private val mGroupId by argument(PARAM_GROUP_ID, -1L)

    private val mParentId by argument(PARAM_PARENT_ID, -1L)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registering here keeps the launcher set up before the fragment is created, which the
        // activity result API requires.
        mActivityLaunch =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult())
            {
                // Only result code 1000009 closes the sheet with a result; missing extras or a
                // missing intent give -1 for both IDs.
                if (it.resultCode == 1000009) {
                    val fileId = it.data?.getLongExtra(PARAM_FILE_ID, -1L) ?: -1L
                    val groupId = it.data?.getLongExtra(PARAM_GROUP_ID, -1L) ?: -1L
                    dismissDialogFragment(groupId, fileId)
                } else {
                    WLog.log(
                        TAG,
                        "onActivityResult not support resultCode:${it.resultCode}"
                    )
                }
            }
    }

    override fun onCreateViewDataBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?): DocsFragmentNewFileContentBinding {
        return DocsFragmentNewFileContentBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mDocsNativeNewFileViewModel = ViewModelProvider(
            this,
            DocsNativeNewFileViewModel.Factory(
                WAppRuntime.getApplication(),
                this
            )
        ).get(DocsNativeNewFileViewModel::class.java)
        //获取数据
        mDocsNativeNewFileViewModel?.mNewFileData?.let {
            // Bound to the view lifecycle's ON_DESTROY so the subscription ends with the view, not
            // with the fragment.
            RxLifecycleConvert.bindLifecycle(it, viewLifecycleOwner, Lifecycle.Event.ON_DESTROY)
        }
            ?.subscribe(Consumer<DocsNativeNewWrapperBean> {
                // Diffs the adapter's current items against the new list so only changed rows are
                // rebound.
                val diffResult = DiffUtil.calculateDiff(
                    DiffUtilItemCallback(
                        mAdapter.items, it.dataList
                    )
                )
                diffResult.dispatchUpdatesTo(mAdapter)
                // Stored for updateLinearItemView, which uses it after rotation.
                mLinearPosition = it.linearItemFirstPosition
                mAdapter.setItems(it.dataList)
            })
        //打开新建文件的空白浏览页
        mDocsNativeNewFileViewModel?.performOpenFile?.let {
            RxLifecycleConvert.bindLifecycle(it, viewLifecycleOwner, Lifecycle.Event.ON_DESTROY)
        }
            ?.subscribe(Consumer {
                //保存当前创建的文件类型
                mFileExt = it.first
                // The group ID comes from the arguments, not from the clicked item; the activity's
                // result returns to the onAttach callback.
                DocsBrowserEmptyActivity.launchBrowserEmptyActivity(
                    requireContext(),
                    mActivityLaunch,
                    mGroupId
                )
            })
        //获取新建文件列表
        mDocsNativeNewFileViewModel?.getDocsNativeNewFileInfo(mDriveId, mGroupId)
        // Runs after the load request is issued; if data arrives before the adapter is attached,
        // the items are already set and simply rendered once attached.
        initRecyclerView()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        //处理横竖屏切换 1、修改peekHeight 2、通知recyclerview更新
        handlePeekHeight()
        // Rebinds the linear rows after the peek height changes, because their layout depends on
        // orientation.
        updateLinearItemView()
    }

    override fun onStart() {
        super.onStart()
        // Runs here because the dialog and its bottom sheet container exist only once the dialog
        // is shown.
        handlePeekHeight()
    }

    /**
     * 1、获取屏幕高度
     * 2、计算稳定高度
     * 3、设置BottomSheetBehavior的PeekHeight，并展开
     */
    private fun handlePeekHeight() {
        // Filled with the visible part of the window; it stays empty if the context is not an
        // Activity.
        val rect = Rect()
        (context as? Activity)?.window?.decorView?.getWindowVisibleDisplayFrame(rect)
        // For a portrait phone with a 1080x2340 frame the height is max, 2340; a portrait tablet
        // or any landscape screen takes the shorter side.
        mAppHeight = if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (WMultiScreenUtil.isTablet(context)) {
                Math.min(rect.width(), rect.height())
            } else {
                Math.max(rect.width(), rect.height())
            }
        } else {
            Math.min(rect.width(), rect.height())
        }
        // An empty or unmeasured frame gives zero, so the full screen height is used as a
        // fallback.
        if (mAppHeight <= 0) {
            mAppHeight = DEFAULT_APP_HEIGHT
        }
        // 获取 bottomSheet 的容器
        val bottomSheet: FrameLayout =
            dialog?.findViewById(R.id.design_bottom_sheet) ?: return
        // With 2340 the peek height is 936; the sheet is still expanded right after, so peek only
        // applies when the user drags it down.
        var peekHeight = (mAppHeight * PANEL_INITIAL_HEIGHT_RATIO).toInt()
        mBottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
        mBottomSheetBehavior?.setPeekHeight(peekHeight)
        mBottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }

    private fun updateLinearItemView() {
        // The count is the number of rows from mLinearPosition to the end of the list.
        mAdapter.notifyItemRangeChanged(
            mLinearPosition,
            mAdapter.itemCount - mLinearPosition
        )
    }

    private fun initRecyclerView() {
        //第一步创建GridLayoutManager
        val layoutManager = GridLayoutManager(requireContext(), GRID_SPAN_COUNT)
        //为RecyclerView设置layoutManager
        mBinding.docsFragmentNewFileList.layoutManager = layoutManager
        //第三步注册
        mAdapter.register(DocsNativeNewTitleBean::class.java, DocsNativeNewFileTitleBinderView())
        mAdapter.register(DocsNativeNewItemBean::class.java, DocsNativeNewFileItemBinderView())
        mAdapter.register(DocsNativeNewDividerBean::class.java, DocsNativeNewFileDividerBindView())
        mAdapter.register(DocsNativeNewRootBean::class.java, DocsNativeNewFileRootBindView())

        // Rows for root, title and divider span all four columns, and a file item takes one
        // column, so file items sit four to a row.
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(i: Int): Int {
                //这里设置每个条目在每行应占的格子数：根、标题、分割线占满一行，正常的条目占一格
                val item = mAdapter.items[i]
                return if (item is DocsNativeNewRootBean || item is DocsNativeNewTitleBean || item is DocsNativeNewDividerBean) {
                    GRID_SPAN_COUNT
                } else {
                    1
                }
            }
        }
        //禁用RecyclerView的ItemAnimator
        mBinding.docsFragmentNewFileList.itemAnimator = null
        // 第四步：为RecyclerView设置adapter
        mBinding.docsFragmentNewFileList.adapter = mAdapter
        //条目点击事件
        mBinding.docsFragmentNewFileList.setOnItemClickListener { itemView, i, x, y ->
            if (i == 0) {
                // Lists the only views inside the header row that act as close controls on click.
                val ids = intArrayOf(
                    R.id.iv_doc_more_head_close,
                )
                var targetView: View? = null
                val region = Rect()
                // Each ID maps to its view's rect relative to the row if the view is visible and
                // holds the touch point, else to an empty Rect, and the union of these forms the
                // hit region.
                ids.map { id ->
                    targetView = itemView.find(id)
                    if (targetView?.visibility != View.VISIBLE) targetView = null
                    val target = targetView
                    if (target != null) {
                        target.getRelativeRectTo(itemView).also {
                            if (!it.contains(x.toInt(), y.toInt())) targetView = null
                        }
                    } else {
                        Rect()
                    }
                }.forEach { rect ->
                    region.union(rect)
                }
                // Only a touch inside the close icon's area dismisses; other taps on the header
                // row do nothing.
                if (region.contains(x.toInt(), y.toInt())) {
                    try {
                        WLog.debugLog(
                            TAG,
                            "current click View Id:${
                                WAppRuntime.getApplication().resources.getResourceEntryName(
                                    targetView?.id ?: 0
                                )
                            }"
                        )
                        // The resource name lookup can throw for an ID of 0 when no target was
                        // found, so the dismiss call shares the try block and the failure is
                        // logged.
                        dismissAllowingStateLoss()
                    } catch (e: Exception) {
                        WLog.log(TAG, "close fragment fail:${e.message}")
                    }
                }
            } else {
                // Guards against a stale position after the list has shrunk.
                if (i >= mAdapter.items.size) return@setOnItemClickListener false
                val item = mAdapter.items[i] as? BaseDocsNativeItem
                //保存当前创建的文件类型
                mFileExt = item?.fileExt ?: ""
                // The root new-folder entry is recognised by its display name matching the string
                // resource, so a changed label or locale mismatch would send it down the file
                // path.
                if (item?.itemName == WResourcesUtil.getString(R.string.doc_recent_item_root_new_file)) {
                    mNewGroupFolder = true
                    // Closes without opening the browser and reports -1 as the file ID, since no
                    // file exists yet.
                    dismissDialogFragment(item?.groupId ?: mGroupId, -1L)
                } else {
                    //预先打开界面
                    mDocsNativeNewFileViewModel?.performOpenNewFile(item?.fileExt ?: "", item?.groupId ?: 0L)
                    //预加载创建文件
                    mDocsNativeNewFileViewModel?.preloadCreateFile(
                        i,
                        item?.driveId ?: "",
                        item?.groupId ?: 0L,
                        mParentId,
                        item?.needMoreVisible == true,
                        item?.itemName ?: "",
                        item?.createUrl ?: "",
                        item?.fileExt ?: ""
                    )
                }
                WLog.debugLog(TAG, "current click item View")
            }
            // Returning false leaves the touch unconsumed for other handlers.
            false
        }
    }

    private fun dismissDialogFragment(groupId: Long, fileId: Long) {
        // Dismisses before posting the result; the result is still delivered through the fragment
        // manager to the listener under NATIVE_NEW_SELECT_CODE.
        dismissAllowingStateLoss()
        val bundle = Bundle()
        bundle.putString(PARAM_FILE_EXT, mFileExt)
        bundle.putBoolean(PARAM_NEW_GROUP_FOLDER, mNewGroupFolder)
        bundle.putLong(PARAM_GROUP_ID, groupId)
        bundle.putLong(PARAM_PARENT_ID, mParentId)
        bundle.putLong(PARAM_FILE_ID, fileId)
        DocsStat.trackingDocsCloudNativeNewItemClick(mFileExt)
        // The host must listen on NATIVE_NEW_SELECT_CODE to read file type, folder flag, group,
        // parent and file IDs from this bundle.
        setFragmentResult(NATIVE_NEW_SELECT_CODE, bundle)
    }

    companion object {

        const val TAG = "DocsNativeNewFileFragment"

        /**
         * Request key shared by setFragmentResult and the listener in the host.
         */
        const val NATIVE_NEW_SELECT_CODE = "1300"

        const val PARAM_FILE_ID = "fileId"
        const val PARAM_DRIVE_ID = "driveId"
        const val PARAM_GROUP_ID = "groupId"
        const val PARAM_PARENT_ID = "parentId"
        const val PARAM_FILE_EXT = "fileExtType"
        const val PARAM_NEW_GROUP_FOLDER = "groupFolder"
        const val PARAM_NEED_CACHE = "need_support_cache"

        /**
         * Share of the computed app height used as the sheet's peek height.
         */
        const val PANEL_INITIAL_HEIGHT_RATIO = 0.4

        /**
         * 网格布局每行显示4个内容
         */
        const val GRID_SPAN_COUNT = 4

        /**
         * 默认的高度
         */
        val DEFAULT_APP_HEIGHT = WDisplayUtil.getScreenHeight()


        fun showDocsNativeNewFileFragment(
            fragmentManager: FragmentManager?,
            driveId: String = "",
            groupId: Long = 0,
            parentId: Long = 0,
        ) {
            // A null manager shows nothing; failures from show are logged and not rethrown.
            fragmentManager ?: return
            try {
                val fragment = DocsNativeNewFileFragment()
                val arguments = Bundle()
                arguments.putString(PARAM_DRIVE_ID, driveId)
                arguments.putLong(PARAM_GROUP_ID, groupId)
                arguments.putLong(PARAM_PARENT_ID, parentId)
                fragment.arguments = arguments
                // Tagged with TAG so the fragment can be found in the manager by that name.
                fragment.show(fragmentManager, TAG)
            } catch (e: Exception) {
                WLog.log(TAG, "showDocsNativeNewFileFragment fail:${e.message}")
            }

        }

    }
}
