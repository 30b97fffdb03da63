/*
 * Shows a bottom-sheet dialog of actions for one label, built from a tag id, label name and list
 * position passed as arguments. Once the view exists it subscribes to the view model's list data,
 * diffs each new list into a multi-type adapter and then expands the sheet to fit the content,
 * before asking the view model to load data for the label name. Taps on the list either close the
 * sheet, when they land on the close icon, or open a rename or delete-confirm dialog, passing the
 * same tag id, label name and position along as string data.
 */
package com.velberia.kim.sdk.docs.ui

import android.graphics.Color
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
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.databinding.DocsFragmentNativeCategoryMoreBinding
import com.velberia.kim.sdk.docs.model.DocsNativeLabelMoreHeadBean
import com.velberia.kim.sdk.docs.model.DocsNativeLabelMoreItemBean
import com.velberia.kim.sdk.docs.ui.base.DocsNativeBottomSheetDialogFragment
import com.velberia.kim.sdk.docs.ui.binder.DocsNativeCategoryMoreHeadBinderView
import com.velberia.kim.sdk.docs.ui.binder.DocsNativeLabelMoreHeadBinderView
import com.velberia.kim.sdk.docs.ui.binder.DocsNativeLabelMoreItemBinderView
import com.velberia.kim.sdk.docs.util.DiffUtilItemCallback
import com.velberia.kim.sdk.docs.util.argument
import com.velberia.kim.sdk.docs.util.RxLifecycleConvert
import com.velberia.kim.sdk.docs.viewmodel.DocsNativeLabelMoreViewModel
import com.velberia.kim.sdk.docs.widget.find
import com.velberia.kim.sdk.docs.widget.getRelativeRectTo
import com.velberia.kim.sdk.docs.widget.setOnItemClickListener
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.widget.multitype.MultiTypeAdapter

class DocsNativeLabelMoreFragment  :
    DocsNativeBottomSheetDialogFragment<DocsFragmentNativeCategoryMoreBinding>(),DocsNativeCategoryMoreHeadBinderView.DocsNativeCategoryMoreHeadListener {

    companion object {
        const val PARAM_LABEL_NAME_KEY = "labelName"
        const val PARAM_TAG_ID_KEY = "tagId"
        const val PARAM_POSITION = "position"

        const val TAG = "DocsNativeLabelMoreFragment"
        /**
         * Builds the arguments bundle and shows the sheet under TAG; a null manager returns
         * without showing anything, and any exception thrown while showing is logged rather than
         * rethrown.
         */
        fun showDocsNativeLabelMoreFragment(fragmentManager: FragmentManager?, tagId: Long, labelName: String,position:Int) {
            try {
                val dialog = DocsNativeLabelMoreFragment()
                dialog.arguments = Bundle().apply {
                    putLong(PARAM_TAG_ID_KEY, tagId)
                    putString(PARAM_LABEL_NAME_KEY, labelName)
                    putInt(PARAM_POSITION, position)
                }
                dialog.show(fragmentManager ?: return, TAG)
            } catch (e: Exception) {
                WLog.log(TAG, "showDocsNativeMoreFragment fail:${e.message}")
            }
        }
    }

    private var mBottomSheetBehavior: BottomSheetBehavior<View>? = null

    private var mAdapter: MultiTypeAdapter = MultiTypeAdapter()


    /**
     * Falls back to -1 when the argument is absent, and the same value is passed on as the file id
     * to both follow-up dialogs.
     */
    private val mTagId: Long by argument(PARAM_TAG_ID_KEY, -1L)

    private val mLabelName: String by argument(PARAM_LABEL_NAME_KEY, "")

    /**
     * Defaults to -1; it is only forwarded to the follow-up dialogs as item position data and is
     * never used to index this sheet's own list.
     */
    private val mPosition: Int by argument(PARAM_POSITION, -1)


    /**
     * The factory reads viewLifecycleOwner, so the first access must happen after the view exists;
     * here that first access is in onViewCreated.
     */
    private val mDocsLabelMoreViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this,
            DocsNativeLabelMoreViewModel.Factory(WAppRuntime.getApplication(), viewLifecycleOwner)).get(
            DocsNativeLabelMoreViewModel::class.java)
    }


    override fun onCreateViewDataBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): DocsFragmentNativeCategoryMoreBinding {
        return DocsFragmentNativeCategoryMoreBinding.inflate(inflater, container, false).apply {
            mBinding=this
        }
    }

    override fun onViewClicked(view: View) {

    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The subscription is tied to the view lifecycle and ends at ON_DESTROY, so updates stop
        // once the view is gone.
        RxLifecycleConvert.bindLifecycle(mDocsLabelMoreViewModel.labelMoreInfoData, viewLifecycleOwner,
            Lifecycle.Event.ON_DESTROY).subscribe {
            // The diff has to be computed against the adapter's current items before they are
            // replaced, otherwise both sides of the comparison would be the new list and no change
            // would be dispatched.
            val diffResult = DiffUtil.calculateDiff(DiffUtilItemCallback(mAdapter.items, it))
            diffResult.dispatchUpdatesTo(mAdapter)
            mAdapter.items = it
            // Re-measures after every emission, because the sheet height depends on how many rows
            // the new list has.
            updatePeekHeightAndState()
        }
        // The adapter types are registered here, after the subscription has been set up, while the
        // data request is only sent afterwards in the next call.
        initRecyclerView()
        fetchCategoryMoreData()
    }


    private fun fetchCategoryMoreData() {
        mDocsLabelMoreViewModel.getLabelMoreInfo(mLabelName)
    }

    /**
     * 计算当前数据总高度，BottomSheetBehavior状态设置为STATE_EXPANDED
     */
    private fun updatePeekHeightAndState() {
        val bottomLayout = dialog?.findViewById<FrameLayout>(R.id.design_bottom_sheet)
        // Posting defers the work until after layout, so height reflects the rows just dispatched;
        // the isAdded check skips the work if the fragment has been removed in the meantime.
        bottomLayout?.post {
            if (!isAdded) {
                return@post
            }
            mBottomSheetBehavior = BottomSheetBehavior.from<View>(bottomLayout).apply {
                // 设置展开高度
                peekHeight = bottomLayout.height
                state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
    }

    private fun initRecyclerView() {
        mBinding.docsFragmentNativeCategoryMoreList.apply {
            layoutManager = LinearLayoutManager(this@DocsNativeLabelMoreFragment.context)
            mAdapter.register(DocsNativeLabelMoreHeadBean::class.java, DocsNativeLabelMoreHeadBinderView())
            mAdapter.register(DocsNativeLabelMoreItemBean::class.java, DocsNativeLabelMoreItemBinderView())
            // Without an item animator, diff updates are applied immediately and do not animate.
            itemAnimator = null
            adapter = mAdapter
        }

        mBinding.docsFragmentNativeCategoryMoreList.setOnItemClickListener { view, position, x, y ->
            //1.判定关闭icon点击区域
            val touchRect = view.find(R.id.iv_doc_native_label_more_close)
                ?.takeIf { it.visibility == View.VISIBLE }
                ?.let { it.getRelativeRectTo(view) }
                ?.takeIf { it.contains(x.toInt(), y.toInt()) } ?: Rect()

            // Folding into an empty Rect leaves either the close-icon bounds or an empty rect, so
            // this branch is taken only for a tap on a visible close icon.
            if (listOf(touchRect).fold(Rect()){ old, other -> old.apply { old.union(other) } }
                    .contains(x.toInt(), y.toInt())) {
                dismissAllowingStateLoss()
                return@setOnItemClickListener false
            }
            // Guards against taps that resolve to no adapter position or that arrive after the
            // list has shrunk.
            if (position == RecyclerView.NO_POSITION || position >= mAdapter.items.size) {
                return@setOnItemClickListener false
            }
            //2.非close图标回调到对应点击事件
            val typeData = mAdapter.items[position]
            // Rows that are not item beans, such as the header, produce null here and fall through
            // to the logging branch.
            when((typeData as? DocsNativeLabelMoreItemBean)?.itemType){
                // The current label name is passed as both the shown name and the original name.
                1 ->renameLabelFileName(mLabelName,mLabelName,mTagId,mPosition)
                2 ->{
                    // The item's own name is passed in the confirmOk slot, so it becomes the text
                    // of the red positive button.
                    operateDialogConfirm(resources.getString(R.string.document_label_delete),
                        resources.getString(R.string.document_label_delete_confirm),
                        (typeData as DocsNativeLabelMoreItemBean).name,
                        4098,
                        mPosition)
                    dismissAllowingStateLoss()
                }
                else -> WLog.log(TAG,"nor support operate position")

            }
            // Every path returns false from the listener, whether or not the tap was handled.
            return@setOnItemClickListener false
        }
    }

    private fun operateDialogConfirm(
        title: String, content: String,
        confirmOk: String = WResourcesUtil.getString(R.string.ok),
        operateCode: Int = 0, itemPosition: Int,
    ) {
        // Both buttons are given a null listener here; the outcome is carried by the string data
        // attached below, including the operation code and the position.
        val dialog = DocsCloudNoEditDialogFragment.DocsCloudNoEditBuilder()
            .setLayout(R.layout.docs_fragment_confirm_dialog)
            .setTitle(title)
            .setContent(content)
            .setPositiveButton(confirmOk, Color.RED, null)
            .setNegativeButton(
                WResourcesUtil.getString(R.string.public_cancel),
                Color.BLACK,
                null
            ).create().apply {
            (this as? DocsCloudNoEditDialogFragment)?.run {
                putData("operate_key", operateCode.toString())
                putData("item_name_key", mLabelName)
                putData("file_id_key", mTagId.toString())
                putData("businessKey", "10087")
                putData("file_position_key", itemPosition.toString())
            }
        }
        // Uses the parent fragment manager so the confirm dialog still exists after this sheet
        // dismisses itself on the next line.
        dialog.show(parentFragmentManager, "DocsCloudNoEditDialogFragment")
        dismissAllowingStateLoss()
    }

    private fun renameLabelFileName(showFileName: String, fileName: String, tagId: Long, itemPosition: Int) {
        // Auto-dismiss is turned off for this dialog, and the current name is supplied both as the
        // placeholder text and as the original name.
        val dialog = DocsCloudEditDialogFragment.DocsCloudEditDialogBuilder()
            .setLayout(R.layout.docs_fragment_with_edit_confirm_dialog)
            .setTitle(WResourcesUtil.getString(R.string.doc_native_more_rename))
            .isAutoDismiss(false)
            .setContent(WResourcesUtil.getString(R.string.document_label_enter_name))
            .setPositiveButton(
                WResourcesUtil.getString(R.string.ok),
                WResourcesUtil.getColor(R.color.color_brand_koa),
                null
            )
            .setNegativeButton(
                WResourcesUtil.getString(R.string.public_cancel),
                Color.BLACK,
                null
            ).create().apply {
                (this as? DocsCloudEditDialogFragment)?.run {
                    putData(
                        "hintText", WResourcesUtil.getString(
                            R.string.doc_native_category_label_name
                        )
                    )
                    putData("file_item_position", itemPosition.toString())
                    putData("place_holder_key", showFileName)
                    putData("origin_file_key", fileName)
                    putData("rename_business_key", "100087")
                    putData("fileID", tagId.toString())
                }
            }
        // As with the confirm dialog, the rename dialog is shown from the parent manager before
        // this sheet closes itself.
        dialog.show(parentFragmentManager, "DocsCloudEditDialogFragment")
        dismissAllowingStateLoss()

    }



}
