/*
 * A bottom sheet lets the user pick a sort order for a group's item list and reports the choice
 * back to the fragment manager that showed it. The companion function packs the current selection
 * into arguments, and onViewCreated copies those values into mutable selection fields. It then
 * asks the view model for order rows and diffs each emitted list into the adapter, expanding the
 * sheet to fit. Tapping an order row stores it, records it through the view model and dismisses
 * the sheet. onDismiss then always publishes a result bundle under REQUEST_GROUP_TEAM_ORDER_KEY,
 * blanking order and orderBy when no row was tapped.
 */
package com.velberia.kim.sdk.docs.ui

import android.content.DialogInterface
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.databinding.DocsNativeCategoryGroupTeamFilterBinding
import com.velberia.kim.sdk.docs.model.DocsNativeCategoryGroupTeamFilterTitleBean
import com.velberia.kim.sdk.docs.model.DocsNativeCategoryGroupTeamOrderItemBean
import com.velberia.kim.sdk.docs.ui.base.DocsNativeBottomSheetDialogFragment
import com.velberia.kim.sdk.docs.ui.binder.DocsNativeCategoryGroupTeamFilterTitleBinderView
import com.velberia.kim.sdk.docs.ui.binder.DocsNativeCategoryGroupTeamSortItemBinderView
import com.velberia.kim.sdk.docs.util.DiffUtilItemCallback
import com.velberia.kim.sdk.docs.util.RxLifecycleConvert
import com.velberia.kim.sdk.docs.util.argument
import com.velberia.kim.sdk.docs.viewmodel.DocsNativeCategoryGroupItemFilterViewModel
import com.velberia.kim.sdk.docs.widget.find
import com.velberia.kim.sdk.docs.widget.getRelativeRectTo
import com.velberia.kim.sdk.docs.widget.setOnItemClickListener
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.widget.multitype.MultiTypeAdapter

class DocsNativeCategoryGroupTeamOrderFragment: DocsNativeBottomSheetDialogFragment<DocsNativeCategoryGroupTeamFilterBinding>() {

    companion object {
        const val TAG = "DocsNativeCategoryGroupTeamOrderFragment"
        const val REQUEST_GROUP_TEAM_ORDER_KEY = "groupTeamOrderRequestKey"
        const val REQUEST_PARAM_GROUP_ID = "groupId"
        const val REQUEST_PARAM_DRIVE_ID = "driveId"
        const val RESULT_PARAM_SELECT_ORDER_NAME_KEY = "orderName"
        const val RESULT_PARAM_SELECT_ORDER_KEY = "order"
        const val RESULT_PARAM_SELECT_ORDER_BY_KEY = "orderBy"

        /**
         * A null fm shows nothing, and any exception thrown while building or showing the sheet is
         * logged, not rethrown.
         */
        fun showDocsNativeCategoryGroupTeamOrderFragment(
            fm: FragmentManager?,
            groupItemId: Long,
            driveId: String,
            orderName: String,
            order: String,
            orderBy: String
        ) {
            fm?.let {
                try {
                   DocsNativeCategoryGroupTeamOrderFragment().apply {
                        val args = Bundle()
                        args.putLong(REQUEST_PARAM_GROUP_ID, groupItemId)
                        args.putString(REQUEST_PARAM_DRIVE_ID, driveId)
                        // The starting selection travels under the same keys that onDismiss uses
                        // for the result, so callers read and write one set of names.
                        args.putString(RESULT_PARAM_SELECT_ORDER_NAME_KEY, orderName)
                        args.putString(RESULT_PARAM_SELECT_ORDER_KEY, order)
                        args.putString(RESULT_PARAM_SELECT_ORDER_BY_KEY, orderBy)
                        arguments = args
                    }.show(it, TAG)
                } catch (e: Exception) {
                    WLog.log(TAG, "showDocsNativeCategoryGroupTeamOrderFragment fail:${e.message}")
                }

            }
        }
    }

    /**
     * Null until onViewCreated creates it, which is why every use goes through a safe call.
     */
    private var mDocsNativeCategoryGroupItemFilterViewModel: DocsNativeCategoryGroupItemFilterViewModel? = null

    /**
     * One adapter lives as long as the fragment, and the view model subscription replaces its item
     * list wholesale.
     */
    private var mAdapter = MultiTypeAdapter()

    /**
     * When an argument is absent these fall back to an empty string, or -1 for the group id.
     */
    private val mDefaultSelectOrderName by argument<String>(RESULT_PARAM_SELECT_ORDER_NAME_KEY, "")
    private val mDefaultSelectOrder by argument<String>(RESULT_PARAM_SELECT_ORDER_KEY, "")
    private val mDefaultSelectOrderBy by argument<String>(RESULT_PARAM_SELECT_ORDER_BY_KEY, "")
    private val mDriveId by argument<String>(REQUEST_PARAM_DRIVE_ID, "")
    private val mGroupId by argument<Long>(REQUEST_PARAM_GROUP_ID, -1)

    /**
     * This is the working selection: seeded from the defaults on each view creation, overwritten
     * by a row tap and read in onDismiss.
     */
    private var mSelectOrderName = ""
    private var mSelectOrder = ""
    private var mSelectOrderBy = ""

    /**
     * Becomes true only when an order row is tapped, and onDismiss uses it to decide whether order
     * and orderBy are cleared.
     */
    private var mClicked = false

    private var mBottomSheetBehavior: BottomSheetBehavior<View>? = null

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

        // Seeding here means a recreated view starts again from the caller's values rather than
        // from an earlier tap.
        mSelectOrderName = mDefaultSelectOrderName
        mSelectOrder = mDefaultSelectOrder
        mSelectOrderBy = mDefaultSelectOrderBy

        mDocsNativeCategoryGroupItemFilterViewModel = ViewModelProvider(
            this, DocsNativeCategoryGroupItemFilterViewModel.Factory(
                WAppRuntime.getApplication(),
                viewLifecycleOwner
            )
        )[DocsNativeCategoryGroupItemFilterViewModel::class.java]

        // Passes the current order name to the view model's lookup, and the resulting rows arrive
        // through groupItemOrderData below.
        mDocsNativeCategoryGroupItemFilterViewModel?.getGroupItemOrderInfo(mSelectOrderName)

        mDocsNativeCategoryGroupItemFilterViewModel?.groupItemOrderData?.let {
            // The subscription is tied to the view lifecycle until ON_DESTROY; if the view model
            // or its stream is null, nothing subscribes.
            RxLifecycleConvert.bindLifecycle(it, viewLifecycleOwner, Lifecycle.Event.ON_DESTROY)
        }?.subscribe { list ->
            val result = DiffUtil.calculateDiff(
                DiffUtilItemCallback(
                    mAdapter.items,
                    list
                )
            )
            // The diff is taken between the old items and the new list before the swap, so the
            // adapter gets fine-grained notifications instead of a full reset.
            result.dispatchUpdatesTo(mAdapter)
            mAdapter.items = list
            // Each new list can change the content height, so the sheet is resized after every
            // emission.
            updatePeekHeightAndState()
        }

        initRecyclerView()
    }

    private fun updatePeekHeightAndState() {
        // design_bottom_sheet is the Material bottom sheet container; if the dialog has none yet,
        // no resize happens.
        val sheet = dialog?.findViewById<FrameLayout>(R.id.design_bottom_sheet)
        if (sheet != null) {
            // Posting waits until layout has given the sheet a height, and isAdded skips the work
            // if the fragment was removed in the meantime.
            sheet.post {
                if (isAdded) {
                    mBottomSheetBehavior = BottomSheetBehavior.from(sheet)
                    // Setting the peek height to the full sheet height and expanding the sheet
                    // opens it at full size, without a half-open state.
                    mBottomSheetBehavior?.peekHeight = sheet.height
                    mBottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
                }
            }
        }
    }

    private fun initRecyclerView() {
        mBinding.docsNativeShareCooperatorOperateFilterList.layoutManager =
            LinearLayoutManager(requireContext())
        mAdapter.register(
            DocsNativeCategoryGroupTeamFilterTitleBean::class.java,
            DocsNativeCategoryGroupTeamFilterTitleBinderView()
        )
        mAdapter.register(
            DocsNativeCategoryGroupTeamOrderItemBean::class.java,
            DocsNativeCategoryGroupTeamSortItemBinderView()
        )
        // With no item animator, diff updates appear at once instead of animating.
        mBinding.docsNativeShareCooperatorOperateFilterList.itemAnimator = null
        mBinding.docsNativeShareCooperatorOperateFilterList.adapter = mAdapter
        // Position 0 holds the title row, so only taps there are tested against the close button.
        mBinding.docsNativeShareCooperatorOperateFilterList.setOnItemClickListener { parent, position, x, y ->
            if (position == 0) {
                // A tap on the visible close button of the title row dismisses the sheet
                val shouldInterceptTitleCloseClick = intArrayOf(
                    R.id.docs_native_share_cooperator_operate_title_close
                ).map { id ->
                    parent.find<View>(id)
                        ?.takeIf {
                            // A hidden or missing close button turns into an empty Rect, which
                            // contains no point, so it can never intercept a tap.
                            it.visibility == View.VISIBLE
                        }?.getRelativeRectTo(parent)
                        ?.apply { contains(x.toInt(), y.toInt()) }
                        ?: Rect()
                }.fold(Rect(), { acc, rect ->
                    acc.union(rect)
                    // The fold unions every button rect into one hit area. For example, a close
                    // rect of (300,0)-(360,48) and a tap at (320,20) gives true, and the sheet is
                    // dismissed.
                    acc
                }).contains(x.toInt(), y.toInt())
                if (shouldInterceptTitleCloseClick) {
                    dismissAllowingStateLoss()
                    // Closing this way leaves mClicked false, so the result carries blank order
                    // and orderBy.
                    return@setOnItemClickListener false
                }
            }
            val itemData = mAdapter.items[position]
            // Title rows fall through here, and only order rows change the selection.
            if (itemData is DocsNativeCategoryGroupTeamOrderItemBean) {
                mClicked = true
                mSelectOrderName = itemData.name
                mSelectOrder = itemData.order
                mSelectOrderBy = itemData.orderBy
                mDocsNativeCategoryGroupItemFilterViewModel?.recordOrderInfo(
                    mGroupId,
                    mDriveId,
                    mSelectOrder,
                    mSelectOrderBy,
                    mSelectOrderName
                )
                // Dismissing runs onDismiss, which publishes the values just stored.
                dismissAllowingStateLoss()
            }
            false
        }
    }

    /**
     * This runs on every dismissal, whether from a row tap, the close button or any other way.
     * Without a tap, the name stays at its default while order and orderBy become empty.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        val bundle = Bundle()
        bundle.run {
            if (!mClicked) {
                mSelectOrder = ""
                mSelectOrderBy = ""
            }
            putString(RESULT_PARAM_SELECT_ORDER_NAME_KEY, mSelectOrderName)
            putString(RESULT_PARAM_SELECT_ORDER_KEY, mSelectOrder)
            putString(RESULT_PARAM_SELECT_ORDER_BY_KEY, mSelectOrderBy)
        }
        // Listeners registered on the parent fragment manager for REQUEST_GROUP_TEAM_ORDER_KEY
        // receive this bundle.
        parentFragmentManager.setFragmentResult(REQUEST_GROUP_TEAM_ORDER_KEY, bundle)
    }
}
