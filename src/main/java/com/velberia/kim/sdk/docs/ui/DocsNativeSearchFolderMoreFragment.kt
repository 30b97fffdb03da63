/*
 * Shows a bottom sheet of actions for one folder found in a search, built from the folder
 * identifiers passed in through its arguments. Once the view exists, a view model fetches the list
 * of actions, and each list the model emits is diffed into the adapter and the sheet is expanded.
 * Tapping an action either stars or unstars the folder, opens a share page, or hands off to a
 * confirmation dialog for leaving the share. A star update reported by the model is turned into a
 * fragment result, with a message and a highlight range, and the sheet is then closed.
 */
package com.velberia.kim.sdk.docs.ui

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.databinding.DocsFragmentNativeSearchFolderMoreBinding
import com.velberia.kim.sdk.docs.model.DocsNativeSearchMoreBean
import com.velberia.kim.sdk.docs.ui.base.DocsNativeBottomSheetDialogFragment
import com.velberia.kim.sdk.docs.ui.binder.DocsNativeSearchFolderMoreItemBinderView
import com.velberia.kim.sdk.docs.ui.binder.DocsNativeSearchFolderMoreTitleBinderView
import com.velberia.kim.sdk.docs.ui.details.KIMDocumentWebViewDetailActivity
import com.velberia.kim.sdk.docs.util.DiffUtilItemCallback
import com.velberia.kim.sdk.docs.util.KDocsWoaBrowser
import com.velberia.kim.sdk.docs.util.RxLifecycleConvert
import com.velberia.kim.sdk.docs.util.argument
import com.velberia.kim.sdk.docs.viewmodel.DocsNativeSearchFolderMoreViewModel
import com.velberia.kim.sdk.docs.widget.find
import com.velberia.kim.sdk.docs.widget.getRelativeRectTo
import com.velberia.kim.sdk.docs.widget.setOnItemClickListener
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.widget.multitype.MultiTypeAdapter
import com.norvavio.woa.sdk.login.LoginDataProvider

class DocsNativeSearchFolderMoreFragment :
    DocsNativeBottomSheetDialogFragment<DocsFragmentNativeSearchFolderMoreBinding>() {

    /**
     * Each argument falls back to its default when the bundle lacks the key, so an empty string or
     * -1 means the caller gave no value.
     */
    private val mSid: String by argument(PARAM_SID, "")
    private val mGroupId: Long by argument(PARAM_GROUP_ID, -1L)
    private val mDriveId: String by argument(PARAM_DRIVE_ID, "")
    private val mFileId: Long by argument(PARAM_FILE_ID, -1L)
    private val mFolderName: String by argument(PARAM_FOLDER_NAME, "")
    private val mCreatorName: String by argument(PARAM_CREATOR_NAME, "")
    private val mCropId: Long by argument(PARAM_CROP_ID, -1L)
    private val mItemPosition: Int by argument(PARAM_ITEM_POSITION, -1)

    /**
     * Set again from the sheet container on each list update rather than once, since the container
     * only has a size after layout.
     */
    private var mBottomSheetBehavior: BottomSheetBehavior<View>? = null
    private var mDocsNativeSearchFolderMoreModel: DocsNativeSearchFolderMoreViewModel? = null
    /**
     * The adapter belongs to the fragment instance, so its items are kept when the view is
     * recreated.
     */
    private val mAdapter = MultiTypeAdapter()

    companion object {
        const val TAG = "DocsNativeSearchFolderMoreFragment"

        const val PARAM_SID = "sid"
        const val PARAM_GROUP_ID = "groupId"
        const val PARAM_DRIVE_ID = "driveId"
        const val PARAM_FILE_ID = "fileId"
        const val PARAM_CROP_ID = "cropId"
        const val PARAM_FOLDER_NAME = "folderName"
        const val PARAM_CREATOR_NAME = "creatorName"
        const val PARAM_ITEM_POSITION = "itemPosition"
        const val PARAM_REQUEST_RESULT_KEY = "searchRequestResultKey"
        const val PARAM_STAR_KEY = "starResult"
        const val PARAM_STAR_MARK_TEXT_KEY = "mark_text_key"
        const val PARAM_SPAN_START_KEY = "span_start_key"
        const val PARAM_SPAN_END_KEY = "span_end_key"

        // The single entry point that builds the argument bundle; every value read by the
        // delegates above is written here under the same key.
        fun showDocsNativeSearchFolderMoreFragment(
            fragmentManager: FragmentManager?,
            sid: String,
            groupId: Long,
            driveId: String,
            fileId: Long,
            folderName: String,
            creatorName: String,
            cropId: Long,
            itemPosition: Int
        ) {
            // Without a manager the sheet is not shown, and the caller is not told.
            if (fragmentManager == null) {
                return
            }
            // show() can throw, for example once the host state has been saved. The failure is
            // only logged, and no sheet appears.
            try {
                val fragment = DocsNativeSearchFolderMoreFragment().apply {
                    this.arguments = Bundle().apply {
                        this.putString(PARAM_SID, sid)
                        this.putLong(PARAM_GROUP_ID, groupId)
                        this.putString(PARAM_DRIVE_ID, driveId)
                        this.putLong(PARAM_FILE_ID, fileId)
                        this.putLong(PARAM_CROP_ID, cropId)
                        this.putString(PARAM_FOLDER_NAME, folderName)
                        this.putString(PARAM_CREATOR_NAME, creatorName)
                        this.putInt(PARAM_ITEM_POSITION, itemPosition)
                    }
                }
                fragment.show(fragmentManager, TAG)
            } catch (ex: Exception) {
                WLog.log(TAG, "showDocsNativeSearchFolderMoreFragment fail:${ex.message}")
            }
        }
    }

    override fun onCreateViewDataBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): DocsFragmentNativeSearchFolderMoreBinding {
        mBinding = DocsFragmentNativeSearchFolderMoreBinding.inflate(inflater, container, false)
        return mBinding
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The factory receives the view lifecycle owner, so the model is tied to the view and not
        // to the fragment.
        mDocsNativeSearchFolderMoreModel = ViewModelProvider(
            this,
            DocsNativeSearchFolderMoreViewModel.Factory(WAppRuntime.getApplication(), viewLifecycleOwner)
        ).get(DocsNativeSearchFolderMoreViewModel::class.java)
        // The binders must be registered before dealWithData can deliver items, or the adapter
        // would have no view type for them.
        initRecyclerView()
        dealWithData()
    }

    private fun dealWithData() {
        // Starts the request with the identifiers from the arguments. Results come back through
        // the two streams subscribed below, not as a return value.
        mDocsNativeSearchFolderMoreModel?.fetchSearchFolderMoreInfo(mGroupId, mDriveId, mFileId, mFolderName, mCreatorName)

        mDocsNativeSearchFolderMoreModel?.searchFolderMoreInfo?.let {
            // Both subscriptions end when the view is destroyed, so no emission reaches a dead
            // binding.
            RxLifecycleConvert.bindLifecycle(it, viewLifecycleOwner, Lifecycle.Event.ON_DESTROY)
        }?.subscribe {
            // The current items are read before the new list is assigned, so the diff compares the
            // list on screen with the incoming one.
            val oldDataList = mAdapter.items
            val diffResult = DiffUtil.calculateDiff(DiffUtilItemCallback(oldDataList, it))
            diffResult.dispatchUpdatesTo(mAdapter)
            mAdapter.items = it
            // Each new list can change the sheet's height, so the peek height is measured again
            // every time.
            updatePeekHeightAndState()
        }

        mDocsNativeSearchFolderMoreModel?.searchFolderMoreInfoStar?.let {
            RxLifecycleConvert.bindLifecycle(it, viewLifecycleOwner, Lifecycle.Event.ON_DESTROY)
        }?.subscribe {
            // An empty map means the update gave no answer. Only a log line is written, and the
            // sheet stays open with no result sent.
            if (it.isEmpty()) {
                WLog.log(TAG, "updateStarStatus fail")
                return@subscribe
            }
            val result = it["result"]
            val isSelect = it["starBehavior"] == "open"
            var dialogDescription: String?
            var start = 0
            var end = 0
            // A null result is not equal to "ok", so it takes the failure branch, which uses the
            // server message or a default text.
            if (result.equals("ok")) {
                dialogDescription = WResourcesUtil.getString(
                    if (isSelect) R.string.doc_star_success else R.string.doc_star_cancel_success
                )
                if (isSelect) {
                    val hintStr = WResourcesUtil.getString(R.string.doc_review)
                    // The span covers the hint added after one space. With a 10-character success
                    // text and a 4-character hint, start = 11 and end = 15 in "success hint".
                    start = dialogDescription.length + 1
                    end = start + hintStr.length
                    dialogDescription = "$dialogDescription $hintStr"
                }
            } else {
                dialogDescription = it["msg"] ?: WResourcesUtil.getString(R.string.doc_star_fail_default_msg)
            }
            // The listener for this key gets the full response as JSON, the item identity and
            // position, and the text with its span. For an unstar or a failure the span stays
            // 0..0.
            setFragmentResult(PARAM_REQUEST_RESULT_KEY, Bundle().apply {
                putString(PARAM_STAR_KEY, WJsonUtil.toJson(it))
                putLong(PARAM_FILE_ID, mFileId)
                putLong(PARAM_GROUP_ID, mGroupId)
                putInt(PARAM_ITEM_POSITION, mItemPosition)
                putString(PARAM_STAR_MARK_TEXT_KEY, dialogDescription)
                putInt(PARAM_SPAN_START_KEY, start)
                putInt(PARAM_SPAN_END_KEY, end)
            })
            // The state-loss variant lets the close go through even if state was already saved
            // when the update arrives.
            this.dismissAllowingStateLoss()
        }
    }

    private fun updatePeekHeightAndState() {
        // Targets the Material bottom sheet container inside the dialog. Before the dialog exists
        // nothing happens.
        dialog?.findViewById<FrameLayout>(R.id.design_bottom_sheet)?.also { view ->
            view.post {
                // The fragment may have been removed before the runnable runs, and then the
                // behavior is left alone.
                if (!this.isAdded) return@post
                mBottomSheetBehavior = BottomSheetBehavior.from(view)
                // Making the peek height equal to the full height, then expanding, shows the whole
                // list with no partly collapsed state.
                mBottomSheetBehavior?.peekHeight = view.height
                mBottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED // 初始状态
            }
        }
    }

    private fun initRecyclerView() {
        mBinding.docsFragmentNativeSearchFolderMoreList.layoutManager = LinearLayoutManager(requireContext())
        mAdapter.register(
            DocsNativeSearchMoreBean.DocsNativeSearchMoreFolderMoreTitleBean::class.java,
            DocsNativeSearchFolderMoreTitleBinderView()
        )
        mAdapter.register(
            DocsNativeSearchMoreBean.DocsNativeSearchMoreFolderMoreItemBean::class.java,
            DocsNativeSearchFolderMoreItemBinderView()
        )
        // With no animator, rows that the diff or notifyItemChanged updates are redrawn in place.
        mBinding.docsFragmentNativeSearchFolderMoreList.itemAnimator = null
        mBinding.docsFragmentNativeSearchFolderMoreList.adapter = mAdapter
        mBinding.docsFragmentNativeSearchFolderMoreList.setOnItemClickListener { view, position, rawX, rawY ->
            // 重点：判断头部是否展示
            if (position == 0) {
                if (view.find(R.id.iv_doc_search_folder_item_more_head_close)
                        ?.let { it.visibility == View.VISIBLE } == true
                ) {
                    // The icon's rectangle is taken relative to the row and tested against the
                    // reported touch point. A touch elsewhere on the title does nothing.
                    view.find(R.id.iv_doc_search_folder_item_more_head_close)
                        ?.getRelativeRectTo(view)?.also { rect ->
                            if (rect.contains(rawX.toInt(), rawY.toInt())) {
                                this.dismissAllowingStateLoss()
                            }
                        }
                }
                return@setOnItemClickListener false
            }
            // Rows that are not action items cast to null, so the when below falls through to the
            // log branch.
            val item = mAdapter.items[position] as? DocsNativeSearchMoreBean.DocsNativeSearchMoreFolderMoreItemBean
            // A greyed-out action shows a no-permission toast and runs nothing.
            if (item?.gray == true) {
                WToastUtil.show(WResourcesUtil.getString(R.string.doc_native_category_more_item_no_permission))
                return@setOnItemClickListener false
            }
            // 1: 收藏, 2: 分享, 3: 退出共享
            when (item?.itemType) {
                1 -> {
                    // The label is set to the opposite action of the new state, so a starred
                    // folder then offers to unstar. The sheet stays open until the star stream
                    // reports back.
                    item.isSelect = !item.isSelect
                    item.name = WResourcesUtil.getString(
                        if (item.isSelect) R.string.doc_head_item_star_mark_not else R.string.doc_head_item_star_mark
                    )
                    updateStarMark(position, item.isSelect, true)
                }
                2 -> {
                    val url = WResourcesUtil.getString(R.string.docs_native_category_group_team_more_share)
                    // The share URL template is filled in this order: file id, crop id, group id,
                    // then the signed-in user id.
                    val finalUrl = String.format(url, mFileId, mCropId, mGroupId, LoginDataProvider.getUserId())
                    val urlTitle = WResourcesUtil.getString(R.string.kim_ui_share)
                    openUrlPage(finalUrl, urlTitle, needInterceptor = true, needConfirmTitle = true)
                    // The sheet closes right after the browser is launched.
                    dismissAllowingStateLoss()
                }
                3 -> {
                    // 退出组织
                    val title = item.name
                    val firstDialogDes = String.format(
                        WResourcesUtil.getString(R.string.doc_native_more_exit_share_dialog_content_tips),
                        mFolderName
                    )
                    val confirm = item.name
                    // The item name serves as dialog title, confirm label and item name. The
                    // operate code and the row position go into the dialog's data.
                    operateDialogConfirm(title, firstDialogDes, confirm, confirm, 4097, mItemPosition)
                }
                else -> {
                    WLog.log(TAG, "not support operate type")
                }
            }
            false
        }
    }

    /**
     * Every value for the confirmation dialog is stored as a string under a fixed key. Numbers are
     * passed as their toString form.
     */
    private fun operateDialogConfirm(
        title: String,
        content: String,
        itemName: String,
        confirmOk: String = WResourcesUtil.getString(R.string.ok),
        operateCode: Int = 0,
        itemPosition: Int
    ) {
        val dialog = DocsCloudNoEditDialogFragment.DocsCloudNoEditBuilder().setLayout(R.layout.docs_fragment_confirm_dialog)
            .setTitle(title)
            .setContent(content)
            .setPositiveButton(confirmOk, Color.RED, null)
            .setNegativeButton(
                WResourcesUtil.getString(R.string.public_cancel),
                Color.BLACK,
                null
            )
            .create()
        (dialog as? DocsCloudNoEditDialogFragment)?.also {
            it.putData("operate_key", operateCode.toString())
            it.putData("file_id_key", mFileId.toString())
            it.putData("drive_id_key", mDriveId)
            it.putData("group_id_key", mGroupId.toString())
            it.putData("sid_key", mSid)
            it.putData("auto_dismiss_key", "true")
            it.putData("item_name_key", itemName)
            it.putData("file_position_key", itemPosition.toString())
        }
        // The dialog is shown on the parent manager before this sheet closes, so it does not
        // depend on this sheet staying open.
        dialog.show(parentFragmentManager, "DocsCloudNoEditDialogFragment")
        this.dismissAllowingStateLoss()
    }

    private fun updateStarMark(position: Int, currentStarStatus: Boolean, shouldRequest: Boolean = false) {
        // Without the request flag nothing happens, and the row is not refreshed.
        if (shouldRequest) {
            mDocsNativeSearchFolderMoreModel?.updateSearchFolderMoreStar(mFileId, mGroupId, currentStarStatus)
            // Redraws the tapped row right away with its toggled label, without waiting for the
            // server reply.
            mAdapter.notifyItemChanged(position)
        }
    }

    private fun openUrlPage(
        pageUrl: String,
        title: String,
        needInterceptor: Boolean = false,
        needConfirmTitle: Boolean = false,
        docFileName: String = ""
    ) {
        try {
            // requireActivity throws when the fragment is detached. That exception is caught
            // below, and no page opens.
            requireActivity().also {
                KDocsWoaBrowser.from(it)
                    .setClass(KIMDocumentWebViewDetailActivity::class.java)
                    .setTitleBarType(3)
                    .setPreTitle(title)
                    .apply {
                        if (needConfirmTitle) {
                            setTitle(title)
                        }
                        val bundle = Bundle()
                        // The file name extra is added only when it is non-empty. The interceptor
                        // flag is always set.
                        if (docFileName.isNotEmpty()) {
                            bundle.putString("doc_file_name", docFileName)
                        }
                        bundle.putBoolean("need_interceptor_url", needInterceptor)
                        setMoreVisible(false)
                            .setFloatingVisible(false)
                            .start(pageUrl, bundle)
                    }
            }
        } catch (e: Exception) {
        }
    }
}
