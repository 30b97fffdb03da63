/*
 * Shows a bottom-sheet dialog with group and team document filters in a three-column grid, and
 * reports the chosen type and description back to the parent. The companion's show function passes
 * the current selection in as arguments. onViewCreated copies them into the mutable selection and
 * asks the view model for items keyed by that type. Each emission is diffed into the adapter and
 * expands the sheet. Tapping a filter item overwrites the selection and dismisses, and onDismiss
 * then publishes the selection under REQUEST_KEY.
 */
package com.velberia.kim.sdk.docs.ui

import android.content.DialogInterface
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.databinding.DocsNativeCategoryGroupTeamFilterBinding
import com.velberia.kim.sdk.docs.model.DocsNativeCategoryGroupTeamFilterBaseBean
import com.velberia.kim.sdk.docs.model.DocsNativeCategoryGroupTeamFilterDescBean
import com.velberia.kim.sdk.docs.model.DocsNativeCategoryGroupTeamFilterItemBean
import com.velberia.kim.sdk.docs.model.DocsNativeCategoryGroupTeamFilterTitleBean
import com.velberia.kim.sdk.docs.model.DocsNativeCategoryMoreItemBean
import com.velberia.kim.sdk.docs.ui.base.DocsNativeBottomSheetDialogFragment
import com.velberia.kim.sdk.docs.ui.binder.DocsNativeCategoryGroupTeamFilterDescBinderView
import com.velberia.kim.sdk.docs.ui.binder.DocsNativeCategoryGroupTeamFilterItemBinderView
import com.velberia.kim.sdk.docs.ui.binder.DocsNativeCategoryGroupTeamFilterTitleBinderView
import com.velberia.kim.sdk.docs.ui.binder.DocsNativeCategoryMoreItemBinderView
import com.velberia.kim.sdk.docs.util.DiffUtilItemCallback
import com.velberia.kim.sdk.docs.util.RxLifecycleConvert
import com.velberia.kim.sdk.docs.util.argument
import com.velberia.kim.sdk.docs.viewmodel.DocsNativeCategoryGroupItemFilterViewModel
import com.velberia.kim.sdk.docs.widget.find
import com.velberia.kim.sdk.docs.widget.getRelativeRectTo
import com.velberia.kim.sdk.docs.widget.setOnItemClickListener
import com.velberia.kim.sdk.docs.widget.decoration.GridSpaceDecoration
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.font.KIMSdkDisplayUtils
import com.norvavio.woa.lib.wui.widget.multitype.MultiTypeAdapter

/**
 * 在线文档-原生分类列表-群团队筛选弹窗
 */
class DocsNativeCategoryGroupTeamFilterFragment :
    DocsNativeBottomSheetDialogFragment<DocsNativeCategoryGroupTeamFilterBinding>() {

    companion object {
        const val TAG = "DocsNativeCategoryGroupTeamFilterFragment"

        /**
         * The parent listens for results on this key. The two param keys below serve as argument
         * keys on the way in and as result keys on the way out.
         */
        const val REQUEST_KEY = "groupTeamRequestKey"
        const val RESULT_PARAM_SELECT_DOC_TYPE_KEY = "docType"
        const val RESULT_PARAM_SELECT_DOC_DESC_KEY = "docDesc"

        /**
         * Does nothing when fragmentManager is null. Any exception raised while building or
         * showing the dialog is logged and swallowed, so the caller gets no sign of failure.
         */
        fun showDocsNativeCategoryGroupTeamFilterFragment(
            fragmentManager: FragmentManager?,
            docType: String,
            docDesc: String,
        ) {
            fragmentManager?.let {
                try {
                    val fragment = DocsNativeCategoryGroupTeamFilterFragment()
                    val bundle = Bundle()
                    bundle.putString(RESULT_PARAM_SELECT_DOC_TYPE_KEY, docType)
                    bundle.putString(RESULT_PARAM_SELECT_DOC_DESC_KEY, docDesc)
                    fragment.arguments = bundle
                    fragment.show(it, TAG)
                } catch (e: Exception) {
                    WLog.log(
                        TAG,
                        "showDocsNativeCategoryGroupTeamFilterFragment fail:${e.message}"
                    )
                }
            }
        }
    }

    /**
     * Assigned only inside the posted runnable in updatePeekHeightAndState, so it stays null until
     * the first data emission has been laid out.
     */
    private var mBottomSheetBehavior: BottomSheetBehavior<View>? = null

    /**
     * 获取筛选项数据的ViewModel
     */
    private var mDocsNativeCategoryGroupItemFilterViewModel: DocsNativeCategoryGroupItemFilterViewModel? =
        null

    /**
     * Adapter容器
     */
    private var mAdapter = MultiTypeAdapter()

    /**
     * 接收默认选中内容参数DocType值
     */
    private val mDefaultSelectDocType by argument(RESULT_PARAM_SELECT_DOC_TYPE_KEY, "")

    /**
     * 接收默认选中内容参数DocDesc值
     */
    private val mDefaultSelectDocDesc by argument(RESULT_PARAM_SELECT_DOC_DESC_KEY, "")

    /**
     * 选中内容参数DocType值
     */
    private var mSelectDocType: String = ""

    /**
     * 选中内容参数DocDesc值
     */
    private var mSelectDesc: String = ""

    override fun onCreateViewDataBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): DocsNativeCategoryGroupTeamFilterBinding {
        mBinding = DocsNativeCategoryGroupTeamFilterBinding.inflate(inflater, container, false)
        return mBinding
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The selection starts from the passed arguments, or empty strings if they are absent, so
        // a dismissal without a tap hands the defaults back unchanged.
        mSelectDesc = mDefaultSelectDocDesc
        mSelectDocType = mDefaultSelectDocType

        // The view model is scoped to this fragment through ViewModelProvider(this), and its
        // factory gets the application and the view lifecycle owner.
        mDocsNativeCategoryGroupItemFilterViewModel = ViewModelProvider(
            this,
            DocsNativeCategoryGroupItemFilterViewModel.Factory(
                WAppRuntime.getApplication(),
                viewLifecycleOwner
            )
        )[DocsNativeCategoryGroupItemFilterViewModel::class.java]
        // The request is keyed by the current doc type. Results come through groupItemFilterData
        // rather than being returned here.
        mDocsNativeCategoryGroupItemFilterViewModel?.getGroupItemFilterInfo(
            mSelectDocType
        )
        mDocsNativeCategoryGroupItemFilterViewModel?.groupItemFilterData
            ?.let {
                // Binds the stream to the view lifecycle up to ON_DESTROY before subscribing.
                RxLifecycleConvert.bindLifecycle(it, viewLifecycleOwner, Lifecycle.Event.ON_DESTROY)
            }
            ?.subscribe {
                // The diff runs from the adapter's current items to the new list, and its updates
                // are dispatched before setItems replaces the backing list.
                val diff = DiffUtilItemCallback(mAdapter.items, it)
                val diffResult = DiffUtil.calculateDiff(diff)
                diffResult.dispatchUpdatesTo(mAdapter)
                mAdapter.setItems(it) // 设置数据
                // Runs after every emission, because a new item count changes the sheet's height.
                updatePeekHeightAndState()
            }
        //初始化RecyclerView
        initRecyclerView()
    }

    /**
     * 更新bottomSheet状态
     */
    private fun updatePeekHeightAndState() {
        // post defers the work until the sheet container has been laid out, so its height is real.
        // isAdded skips the work if the fragment detached before the runnable ran. Setting
        // peekHeight to the full height and then expanding shows the whole list at once.
        dialog?.findViewById<FrameLayout>(R.id.design_bottom_sheet)?.let {
            it.post {
                if (isAdded) {
                    mBottomSheetBehavior = BottomSheetBehavior.from(it)
                    mBottomSheetBehavior?.peekHeight = it.height
                    mBottomSheetBehavior?.setState(BottomSheetBehavior.STATE_EXPANDED)
                }
            }
        }
    }

    /**
     * 初始化RecyclerView
     */
    private fun initRecyclerView() {
        // Three spans per row. Each item's share of them is set by the spanSizeLookup below.
        val gridLayoutManager = GridLayoutManager(context, 3)
        mBinding.docsNativeShareCooperatorOperateFilterList.layoutManager = gridLayoutManager

        //注册各类型条目对应的ItemViewBinder
        mAdapter.register(
            DocsNativeCategoryGroupTeamFilterTitleBean::class.java,
            DocsNativeCategoryGroupTeamFilterTitleBinderView()
        )
        mAdapter.register(
            DocsNativeCategoryGroupTeamFilterDescBean::class.java,
            DocsNativeCategoryGroupTeamFilterDescBinderView()
        )
        mAdapter.register(
            DocsNativeCategoryGroupTeamFilterItemBean::class.java,
            DocsNativeCategoryGroupTeamFilterItemBinderView()
        )
        mAdapter.register(
            DocsNativeCategoryMoreItemBean::class.java,
            DocsNativeCategoryMoreItemBinderView()
        )
        // Base beans supply their own span. For example, a bean with spanSize 3 fills a whole row,
        // while one with spanSize 1 takes a third of it. Any other type defaults to 1.
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val item = mAdapter.items[position]
                return if (item is DocsNativeCategoryGroupTeamFilterBaseBean) {
                    item.spanSize
                } else {
                    1
                }
            }
        }
        // The same font-scaled 16 value is used for both the horizontal and vertical gaps between
        // grid cells.
        val spaceWidth: Int = KIMSdkDisplayUtils.standFontDpSize(16)
        mBinding.docsNativeShareCooperatorOperateFilterList.addItemDecoration(
            GridSpaceDecoration(spaceWidth, spaceWidth),
        )
        // With no item animator, changes dispatched from the diff appear without animation.
        mBinding.docsNativeShareCooperatorOperateFilterList.itemAnimator = null
        mBinding.docsNativeShareCooperatorOperateFilterList.adapter = mAdapter
        // Only position 0 is checked for the close icon. Every branch returns false.
        mBinding.docsNativeShareCooperatorOperateFilterList.setOnItemClickListener { view, position, x, y ->
            if (position == 0) {
                val childIds = arrayListOf<Int>()
                childIds.add(R.id.docs_native_share_cooperator_operate_title_close)
                // 关闭icon上的点击事件需要特殊处理一下，通过关闭icon的id查询子视图，计算出子view相对条目布局的矩形，
                // 以此矩阵判断点击事件是否发生在关闭icon范围内。
                val list = childIds.mapTo(arrayListOf()) { id ->
                    val child = view.find(id)
                    // A missing or hidden close icon gives an empty Rect, and union ignores empty
                    // rects, so in that case no tap on row 0 closes the dialog through this path.
                    if (child != null && child.visibility == View.VISIBLE) {
                        child.getRelativeRectTo(view)
                    } else {
                        null
                    } ?: Rect()
                }

                val rect = Rect()
                list.forEach { rect.union(it) }
                // A tap inside the close icon's area dismisses without changing the selection, so
                // onDismiss reports the values already held.
                if (rect.contains(x.toInt(), y.toInt())) {
                    dismissAllowingStateLoss()
                    return@setOnItemClickListener false
                }
            }
            // Only filter item beans change the selection and dismiss. Taps on title, description
            // or more rows fall through and leave the dialog open.
            mAdapter.items[position].let {
                if (it is DocsNativeCategoryGroupTeamFilterItemBean) {
                    mSelectDocType = it.docType
                    mSelectDesc = it.desc
                    // 点击之后回调
                    dismissAllowingStateLoss()
                }
            }
            return@setOnItemClickListener false
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        // Built on every dismissal, including the close icon, an outside tap and back. The
        // listener therefore receives a result even when nothing new was picked.
        val result = bundleOf(
            RESULT_PARAM_SELECT_DOC_TYPE_KEY to mSelectDocType,
            RESULT_PARAM_SELECT_DOC_DESC_KEY to mSelectDesc
        )
        // Sent to the manager the dialog was shown with, which is where a listener for REQUEST_KEY
        // receives it.
        parentFragmentManager.setFragmentResult(REQUEST_KEY, result)
    }
}
