/*
 * A bottom-sheet action panel for one team folder. It reads the folder's ids and names from its
 * arguments and asks the view model for the list of actions. The emitted rows are shown in a
 * RecyclerView that holds a title type and an item type. A tap on a row either toggles the star
 * through the view model, opens a web page, hands a copy or move URL back to the caller as a
 * fragment result, or opens a delete or rename dialog. In almost every case the sheet then
 * dismisses itself. onViewCreated must create the view model before dealWithData runs. Every call
 * on it is null-safe, so if it were missing nothing would load and no error would appear.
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
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.velberia.kim.kit.utils.PrivateUtil
import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.databinding.DocsFragmentCategoryGroupFolderTeamMoreBinding
import com.velberia.kim.sdk.docs.model.DocsCategoryGroupTeamFolderMoreBean
import com.velberia.kim.sdk.docs.ui.base.DocsNativeBottomSheetDialogFragment
import com.velberia.kim.sdk.docs.ui.binder.DocsNativeCategoryGroupTeamFolderMoreItemBinderView
import com.velberia.kim.sdk.docs.ui.binder.DocsNativeCategoryGroupTeamFolderMoreTitleBinderView
import com.velberia.kim.sdk.docs.ui.details.KIMDocumentWebViewDetailActivity
import com.velberia.kim.sdk.docs.util.DiffUtilItemCallback
import com.velberia.kim.sdk.docs.util.KDocsWoaBrowser
import com.velberia.kim.sdk.docs.util.RxLifecycleConvert.bindLifecycle
import com.velberia.kim.sdk.docs.util.bindLifecycle
import com.velberia.kim.sdk.docs.util.argument
import com.velberia.kim.sdk.docs.viewmodel.DocsNativeCategoryGroupTeamFolderMoreViewModel
import com.velberia.kim.sdk.docs.widget.find
import com.velberia.kim.sdk.docs.widget.getRelativeRectTo
import com.velberia.kim.sdk.docs.widget.setOnItemClickListener
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.widget.multitype.MultiTypeAdapter
import com.norvavio.woa.sdk.entry.util.WpsUrlUtil
import com.norvavio.woa.sdk.login.LoginDataProvider

/**
 * 这里是更多按钮触发的底部动作面板
 */
class DocsNativeCategoryGroupTeamFolderMoreFragment :
    DocsNativeBottomSheetDialogFragment<DocsFragmentCategoryGroupFolderTeamMoreBinding>() {

    /**
     * These keys are shared with the caller. The caller fills the arguments through the show
     * helper below and reads the results posted under PARAM_REQUEST_RESULT_KEY and
     * PARAM_REQUEST_H5_RESULT_KEY.
     */
    companion object {
        const val TAG = "DocsNativeCategoryGroupTeamFolderMoreFragment"

        // 参数
        const val PARAM_GROUP_ID = "groupId"
        const val PARAM_DRIVE_ID = "driveId"
        const val PARAM_LINK_ID = "linkId"
        const val PARAM_FILE_ID = "fileId"
        const val PARAM_FOLDER_NAME = "folderName"
        const val PARAM_CREATOR_NAME = "creatorName"
        const val PARAM_CROP_ID = "cropId"
        const val PARAM_PARENT_ID = "parentId"
        /**
         * The list position of the folder in the caller's list. It is not used to open anything
         * here. It is echoed back in the star result, the delete dialog and the rename dialog, so
         * the receiver knows which row the result concerns.
         */
        const val PARAM_ITEM_POSITION = "itemPosition"


        // 回调的请求码，页面内
        const val PARAM_REQUEST_RESULT_KEY = "requestResultKey"

        // star快捷的回调结果
        const val PARAM_STAR_KEY = "starResult"

        // 标记的高亮的 tips 文本内容
        const val PARAM_STAR_MARK_TEXT_KEY = "mark_text_key"

        // 回调的请求码，页面外（kd的h5页面）
        const val PARAM_REQUEST_H5_RESULT_KEY = "groupTeamFolderH5MoreResultKey"

        // h5 回调需要的 【 url 】 参数
        const val PARAM_H5_URL_KEY = "h5Url"

        // h5 需要的【 title 】 跳转的目标页 + 页面title
        const val PARAM_H5_TITLE = "h5Title"

        // h5 需要的 【 标志位 】 是否需要拦截返回
        const val PARAM_H5_NEED_INTERCEPTOR_KEY = "h5Interceptor"

        // h5 需要的 【 标志位 】 是否需要显示 title
        const val PARAM_H5_NEED_CONFIRM_TITLE_KEY = "h5ConfirmTitle"

        // h5 回调的请求码
        const val PARAM_H5_NEED_REQUEST_CODE_KEY = "h5RequestCode"

        // 着重标注的内容位置 start
        const val PARAM_SPAN_START_KEY = "span_start_key"

        // 着重标注的内容位置 end
        const val PARAM_SPAN_END_KEY = "span_end_key"

        // 在 fragment 中拿到 fragmentManager
        fun showDocsNativeCategoryGroupTeamFolderMoreFragment(
            fragmentManager: FragmentManager?,
            groupId: Long,
            driveId: String,
            fileId: Long,
            linkId: String,
            folderName: String,
            creatorName: String,
            cropId: Long,
            parentId: Long,
            itemPosition: Int
        ) {
            // If fragmentManager is null, nothing is shown and nothing is logged.
            fragmentManager?.let {
                // show() commits a transaction, and that can throw, for example after the host has
                // saved its state. Such a failure is only logged, and the caller is not told.
                kotlin.runCatching {
                    // Each call builds a fresh instance. The Bundle below is what the argument
                    // delegates read back. Any key left out falls back to -1 for the numbers and
                    // an empty string for the text.
                    DocsNativeCategoryGroupTeamFolderMoreFragment().apply {
                        arguments = Bundle().apply {
                            this.putLong(PARAM_GROUP_ID, groupId)
                            putString(PARAM_DRIVE_ID, driveId)
                            putLong(PARAM_FILE_ID, fileId)
                            putString(PARAM_LINK_ID, linkId)
                            putLong(PARAM_CROP_ID, cropId)
                            putLong(PARAM_PARENT_ID, parentId)
                            putString(PARAM_FOLDER_NAME, folderName)
                            putString(PARAM_CREATOR_NAME, creatorName)
                            putInt(PARAM_ITEM_POSITION, itemPosition)
                        }
                    }.show(it, TAG)
                }.onFailure { err ->
                    WLog.log(
                        TAG,
                        "showDocsNativeCategoryGroupTeamFolderMoreFragment fail:${err.message}"
                    )
                }
            }
        }

        /**
         * The code put under PARAM_H5_NEED_REQUEST_CODE_KEY in both the copy result and the move
         * result. Both results carry the same value, so a receiver cannot tell copy from move by
         * this code.
         */
        const val H5_COPY_MOVE_REQUEST_CODE = 10_000_001
    }

    // model
    private var mDocsNativeCategoryGroupItemFolderMoreModel: DocsNativeCategoryGroupTeamFolderMoreViewModel? =
        null

    // 底部展开 控制行为
    private var mBottomSheetBehavior: BottomSheetBehavior<View>? = null

    // adapter
    private val mAdapter = MultiTypeAdapter()

    // 参数
    // groupId
    private val mGroupId: Long by argument(PARAM_GROUP_ID, -1L)

    // driveId
    private val mDriveId: String by argument(PARAM_DRIVE_ID, "")

    // linkId
    private val mLinkId: String by argument(PARAM_LINK_ID, "")

    // fileId
    private val mFileId: Long by argument(PARAM_FILE_ID, -1L)

    // folderName
    private val mFolderName: String by argument(PARAM_FOLDER_NAME, "")

    // creatorName
    private val mCreatorName: String by argument(PARAM_CREATOR_NAME, "")

    // cropId
    private val mCropId: Long by argument(PARAM_CROP_ID, -1L)

    // parentId
    private val mParentId: Long by argument(PARAM_PARENT_ID, -1L)

    // itemPosition
    private val mItemPosition: Int by argument(PARAM_ITEM_POSITION, -1)


    /**
     * The binding is inflated with attachToRoot set to false, so inflation does not add the view
     * to container. It is stored in mBinding because initRecyclerView reads the list from that
     * field.
     */
    override fun onCreateViewDataBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): DocsFragmentCategoryGroupFolderTeamMoreBinding {
        mBinding = DocsFragmentCategoryGroupFolderTeamMoreBinding.inflate(
            inflater,
            container,
            false
        )
        return mBinding
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model is scoped to this fragment and gets the view lifecycle owner through its
        // Factory. It has to exist before dealWithData, because the fetch and both subscriptions
        // go through it.
        mDocsNativeCategoryGroupItemFolderMoreModel =
            ViewModelProvider(
                this,
                DocsNativeCategoryGroupTeamFolderMoreViewModel.Factory(
                    WAppRuntime.getApplication(),
                    viewLifecycleOwner
                )
            )
                .get(DocsNativeCategoryGroupTeamFolderMoreViewModel::class.java)

        // 初始化 recyclerView
        initRecyclerView()

        // 处理数据
        dealWithData()
    }

    /**
     * 处理请求的数据集
     */
    private fun dealWithData() {
        // 取数据
        mDocsNativeCategoryGroupItemFolderMoreModel?.fetchCategoryGroupItemFolderMoreInfo(
            mGroupId,
            mDriveId,
            mFileId,
            mFolderName,
            mCreatorName
        )

        // 观察数据
        mDocsNativeCategoryGroupItemFolderMoreModel?.groupTeamFolderMoreInfo?.bindLifecycle(
            viewLifecycleOwner, Lifecycle.Event.ON_DESTROY
        )
            ?.subscribe {
                // DiffUtil compares the adapter's current list with the emitted one. It then sends
                // the insert, remove and change events to the adapter. The items are replaced in
                // the same synchronous block, so the next layout binds rows from newData.
                val oldData = mAdapter.items
                val newData = it
                val diffCallback = DiffUtilItemCallback(oldData, newData)
                val diffResult = DiffUtil.calculateDiff(diffCallback)
                diffResult.dispatchUpdatesTo(mAdapter)
                mAdapter.items = newData

                // The number of rows decides how tall the sheet is, so the peek height is measured
                // again after each emission.
                updatePeekHeightAndState()
            }


        // 观察 star 的回调
        mDocsNativeCategoryGroupItemFolderMoreModel?.groupTeamFolderMoreInfoStar?.bindLifecycle(
            viewLifecycleOwner, Lifecycle.Event.ON_DESTROY
        )
            ?.subscribe {
                // 快捷操作失败
                if (it.isEmpty()) {
                    // An empty map is how a failed star request arrives. No result is posted, and
                    // the sheet stays open.
                    WLog.log(TAG, "updateStarStatus fail")
                    return@subscribe
                }
                // The "starBehavior" value "open" means the star was just added. Any other value,
                // or a missing one, is treated as removing the star.
                val result = it["result"]
                val starActionOperateIsOpen = it["starBehavior"] == "open"

                // The check is an exact, case-sensitive match with "ok". A missing "result" counts
                // as failure.
                val isSuccess = result.equals("ok", false)
                // The Triple holds the message text and the start and end of the span to
                // highlight. For example, if the star text has 5 characters and the review text
                // has 2, the content is "xxxxx yy" with length 8. The span then runs from 6 to 8,
                // which covers only the review word after the space.
                val message = if (isSuccess) {
                    if (starActionOperateIsOpen) {
                        val starMsg = WResourcesUtil.getString(R.string.doc_star_success)
                        val content =
                            starMsg + " " + WResourcesUtil.getString(R.string.doc_review)
                        kotlin.Triple(
                            content,
                            starMsg.length + 1,
                            content.length
                        )
                    } else {
                        // After an un-star, the span is 0..0, which means there is nothing to
                        // highlight.
                        kotlin.Triple(
                            WResourcesUtil.getString(R.string.doc_star_cancel_success),
                            0,
                            0
                        )
                    }


                } else {
                    // The server's "msg" is shown when present. Otherwise the default failure text
                    // is used, again with no highlight.
                    kotlin.Triple(
                        it["msg"] ?: WResourcesUtil.getString(R.string.doc_star_fail_default_msg),
                        0,
                        0
                    )
                }

                // The whole response map is sent along as JSON, together with the ids and the
                // position, so the receiver can update the right row and show the message with its
                // highlighted range.
                setFragmentResult(
                    PARAM_REQUEST_RESULT_KEY,
                    Bundle().apply {
                        putString(PARAM_STAR_KEY, WJsonUtil.toJson(it))
                        putLong(PARAM_FILE_ID, mFileId)
                        putLong(PARAM_GROUP_ID, mGroupId)
                        putInt(PARAM_ITEM_POSITION, mItemPosition)
                        putString(PARAM_STAR_MARK_TEXT_KEY, message.first)
                        putInt(PARAM_SPAN_START_KEY, message.second)
                        putInt(PARAM_SPAN_END_KEY, message.third)
                    }
                )
                // The sheet closes only once the star response has arrived. The state-loss variant
                // is used because the response can come after the host has saved its state.
                dismissAllowingStateLoss()
            }
    }

    // 更新 peekHeight 和 BottomSheetBehavior.[state]
    private fun updatePeekHeightAndState() {
        // design_bottom_sheet is the id of the Material bottom-sheet container inside the dialog.
        // If the dialog is missing, or the view is not found, this does nothing.
        val bottomSheet: FrameLayout? =
            dialog?.findViewById<FrameLayout>(R.id.design_bottom_sheet)

        if (bottomSheet != null) {
            // The work is posted so it runs after the new rows have been laid out and the height
            // is final. The isAdded check skips the work if the sheet was dismissed before the
            // post ran.
            bottomSheet.post {
                if (isAdded) {
                    mBottomSheetBehavior =
                        BottomSheetBehavior.from(bottomSheet)
                    // The peek height is set to the full measured height and the state to
                    // expanded, so the sheet always opens showing every row at once.
                    mBottomSheetBehavior?.peekHeight = bottomSheet.height
                    mBottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
                }
            }
        }
    }

    // 初始化 recyclerView
    private fun initRecyclerView() {

        // Only the title bean and the item bean are registered. Any other type emitted by the view
        // model has no binder.
        mBinding.docsFragmentNativeCategoryGroupTeamMoreList.apply {
            // 设置布局管理器
            layoutManager = LinearLayoutManager(requireContext())

            // 绑定的 viewHolder
            mAdapter.register(
                DocsCategoryGroupTeamFolderMoreBean.DocsCategoryGroupTeamFolderMoreTitleBean::class.java,
                DocsNativeCategoryGroupTeamFolderMoreTitleBinderView()
            )
            mAdapter.register(
                DocsCategoryGroupTeamFolderMoreBean.DocsCategoryGroupTeamFolderMoreItemBean::class.java,
                DocsNativeCategoryGroupTeamFolderMoreItemBinderView()
            )
            // 关闭动画
            itemAnimator = null
            // With itemAnimator set to null, rows changed by the diff or by notifyItemChanged
            // redraw in place without animation.
            adapter = mAdapter
            // Row 0 is taken to be the title row. Every branch returns false, including the early
            // return on a greyed item.
            setOnItemClickListener { itemView, position, rawX, rawY ->
                // 点击了头部元素
                if (position == 0) {
                    // 点击的是 标题关闭按钮：合并可见关闭按钮的区域后判断点击位置
                    val closeRects =
                        intArrayOf(R.id.iv_doc_category_group_folder_item_more_head_close).map { id ->
                            val closeView: View? = itemView.find(id)
                            // A close button that is missing, or not visible, adds an empty Rect.
                            // Its bounds are taken relative to the item view, not to the screen.
                            closeView?.takeIf {
                                it.visibility == View.VISIBLE
                            }?.getRelativeRectTo(
                                itemView
                            )?.apply {
                                contains(rawX.toInt(), rawY.toInt())
                            } ?: Rect()
                        }
                    // Rect.union skips empty rects. If no close button is visible, touchRect stays
                    // empty, contains() is false, and a tap on the title does nothing.
                    val touchRect = Rect()
                    closeRects.forEach { touchRect.union(it) }
                    if (touchRect.takeIf { it.contains(rawX.toInt(), rawY.toInt()) } != null) {
                        dismissAllowingStateLoss()
                    }
                } else {
                    // The position comes from the listener and indexes straight into the adapter's
                    // current list.
                    mAdapter.items[position].let { rawBean ->
                        if (rawBean is DocsCategoryGroupTeamFolderMoreBean.DocsCategoryGroupTeamFolderMoreItemBean) {
                            // A greyed item shows the no-permission toast and keeps the sheet
                            // open. No action runs.
                            if (rawBean.gray) {
                                WToastUtil.show(WResourcesUtil.getString(R.string.doc_native_category_more_item_no_permission))
                                return@setOnItemClickListener false
                            }
                            // Item types: 1 is star, 2 is share, 3 is copy, 8 is move, 5 is
                            // permission settings, 6 is delete and 4 is rename. Any other value is
                            // only logged.
                            when (rawBean.itemType) {
                                // star 标记
                                1 -> {
                                    // 反转标记star、标记已经被操作
                                    rawBean.isSelect = !rawBean.isSelect

                                    // The label changes to the opposite action before the request
                                    // goes out. Once starred, the row offers to un-star. The sheet
                                    // stays open until the star observer gets the response.
                                    rawBean.name =
                                        if (rawBean.isSelect) WResourcesUtil.getString(R.string.doc_head_item_star_mark_not)
                                        else WResourcesUtil.getString(R.string.doc_head_item_star_mark)

                                    // 请求更新 star
                                    updateStarMark(
                                        position,
                                        rawBean.isSelect,
                                        true
                                    )
                                }

                                // 分享
                                2 -> {
                                    // The V7 share link is built from linkId alone. The other link
                                    // is built from fileId, cropId, groupId and the logged-in user
                                    // id, in that order in the format string.
                                    if (PrivateUtil.isV7) {
                                        val dialogContent = String.format(
                                            WResourcesUtil.getString(R.string.docs_native_category_group_team_more_share_v7),
                                            mLinkId
                                        )
                                        // Share opens the page with both needInterceptor and
                                        // needConfirmTitle set to true, so the page shows the
                                        // share title.
                                        openUrlPage(dialogContent, WResourcesUtil.getString(R.string.kim_ui_share), true, true)
                                    } else {
                                        // 默认链接
                                        val dialogContent = String.format(
                                            WResourcesUtil.getString(R.string.docs_native_category_group_team_more_share),
                                            mFileId,
                                            mCropId,
                                            mGroupId,
                                            LoginDataProvider.getUserId()
                                        )
                                        // 跳转打开 kd 链接
                                        openUrlPage(dialogContent, WResourcesUtil.getString(R.string.kim_ui_share), true, true)
                                    }
                                    // The sheet closes right after the browser is launched.
                                    dismissAllowingStateLoss()
                                }

                                // 拷贝
                                3 -> {
                                    // On V7, the shared copy/move template is filled with "copy"
                                    // and "folder" and then goes through
                                    // WpsUrlUtil.replacePlaceholder. On other builds, a separate
                                    // template takes fileId, groupId, parentId and true.
                                    val dialogContent: String
                                    if (PrivateUtil.isV7) {
                                        val copyContent =
                                            String.format(
                                                WResourcesUtil.getString(R.string.docs_native_more_copy_move_v7),
                                                "copy",
                                                mFileId,
                                                mDriveId,
                                                mFolderName,
                                                "folder"
                                            )
                                        dialogContent = WpsUrlUtil.replacePlaceholder(copyContent)
                                    } else {
                                        dialogContent = String.format(
                                            WResourcesUtil.getString(R.string.docs_native_more_copy_url),
                                            mFileId,
                                            mGroupId,
                                            mParentId,
                                            true
                                        )
                                    }

                                    // Copy does not open a page here. It posts the URL, title,
                                    // flags, folder name and request code under the H5 result key,
                                    // and leaves the opening to whatever listener is registered
                                    // for that key.
                                    setFragmentResult(
                                        PARAM_REQUEST_H5_RESULT_KEY,
                                        Bundle().apply {
                                            putString(PARAM_H5_URL_KEY, dialogContent)
                                            putString(
                                                PARAM_H5_TITLE,
                                                WResourcesUtil.getString(if (PrivateUtil.isV7) R.string.doc_native_more_copy_copy else R.string.doc_native_more_copy)
                                            )
                                            putBoolean(PARAM_H5_NEED_INTERCEPTOR_KEY, false)
                                            putBoolean(PARAM_H5_NEED_CONFIRM_TITLE_KEY, false)
                                            putString(PARAM_FOLDER_NAME, mFolderName)
                                            putInt(
                                                PARAM_H5_NEED_REQUEST_CODE_KEY,
                                                H5_COPY_MOVE_REQUEST_CODE
                                            )
                                        }
                                    )
                                    dismissAllowingStateLoss()
                                }

                                // 移动
                                8 -> {
                                    // Move uses the V7 copy/move template with "move" whatever the
                                    // value of PrivateUtil.isV7, and then goes through the same
                                    // placeholder replacement as V7 copy.
                                    val copyContent = String.format(
                                        WResourcesUtil.getString(R.string.docs_native_more_copy_move_v7),
                                        "move",
                                        mFileId,
                                        mDriveId,
                                        mFolderName,
                                        "folder"
                                    )
                                    val dialogContent =
                                        WpsUrlUtil.replacePlaceholder(copyContent)

                                    // This is the same result shape as copy, with the same request
                                    // code. Only the URL and the title differ.
                                    setFragmentResult(
                                        PARAM_REQUEST_H5_RESULT_KEY,
                                        Bundle().apply {
                                            putString(PARAM_H5_URL_KEY, dialogContent)
                                            putString(
                                                PARAM_H5_TITLE,
                                                WResourcesUtil.getString(R.string.doc_native_more_copy_move)
                                            )
                                            putBoolean(PARAM_H5_NEED_INTERCEPTOR_KEY, false)
                                            putBoolean(PARAM_H5_NEED_CONFIRM_TITLE_KEY, false)
                                            putString(PARAM_FOLDER_NAME, mFolderName)
                                            putInt(
                                                PARAM_H5_NEED_REQUEST_CODE_KEY,
                                                H5_COPY_MOVE_REQUEST_CODE
                                            )
                                        }
                                    )
                                    dismissAllowingStateLoss()
                                }

                                // 权限设置
                                5 -> {
                                    // The permission page URL is filled with groupId, the user id,
                                    // cropId and fileId, in that order.
                                    val dialogContent = String.format(
                                        WResourcesUtil.getString(R.string.docs_native_category_more_permission_setting_url),
                                        mGroupId,
                                        LoginDataProvider.getUserId(),
                                        mCropId,
                                        mFileId
                                    )
                                    // 跳转打开 kd 链接
                                    openUrlPage(dialogContent, WResourcesUtil.getString(R.string.doc_native_more_file_permission), true)

                                    dismissAllowingStateLoss()
                                }

                                // 删除
                                6 -> {
                                    // The dialog title is the row's name followed by the
                                    // delete-folder suffix. The confirm button is labelled with
                                    // the row's name. The operate code 4098 travels to the dialog
                                    // as a string in its data.
                                    operateDialogConfirm(
                                        "${rawBean.name}${
                                            WResourcesUtil.getString(
                                                R.string.doc_native_more_delete_folder
                                            )
                                        }",
                                        String.format(
                                            WResourcesUtil.getString(R.string.doc_native_more_delete_dialog_content_tips),
                                            mFolderName
                                        ),
                                        rawBean.name,
                                        rawBean.name,
                                        operateCode = 4098,
                                        itemPosition = mItemPosition
                                    )
                                }

                                // 重命名
                                4 -> {
                                    // The folder name is passed both as the text shown in the
                                    // field and as the original name.
                                    renameGroupItemFolderName(
                                        mFolderName,
                                        mFolderName,
                                        mFileId,
                                        mGroupId,
                                        mItemPosition
                                    )
                                }

                                else -> WLog.log(TAG, "not support operate type")
                            }
                        } else {
                            // A non-title row that is not an item bean is only logged. No action
                            // runs.
                            WLog.log(TAG, "not support operate type")
                        }
                    }
                }
                false
            }
        }
    }

    /**
     * 完成动作的弹窗
     * @param content 弹窗内容
     */
    private fun operateDialogConfirm(
        title: String,
        content: String,
        itemName: String,
        confirmOk: String = WResourcesUtil.getString(R.string.ok),
        operateCode: Int = 0,
        itemPosition: Int,

        ) {
        // The positive and negative listeners are null. All the context the dialog gets is the
        // data put on it below.
        val confirmDialog =
            DocsCloudNoEditDialogFragment.DocsCloudNoEditBuilder()
                .setLayout(R.layout.docs_fragment_confirm_dialog)
                .setTitle(title)
                .setContent(content)
                .setPositiveButton(confirmOk, Color.RED, null)
                .setNegativeButton(
                    WResourcesUtil.getString(R.string.public_cancel),
                    Color.BLACK,
                    null
                )
                .create()
        // The data values are all strings. Numbers go through toString(), sid_key is left empty
        // and auto_dismiss_key is "true". The data is set only when create() returns a
        // DocsCloudNoEditDialogFragment, but show() below runs either way.
        if (confirmDialog is DocsCloudNoEditDialogFragment) {
            // 操作码
            confirmDialog.putData("operate_key", operateCode.toString())
            // fileId-key
            confirmDialog.putData("file_id_key", mFileId.toString())
            // driveId
            confirmDialog.putData(
                "drive_id_key",
                mDriveId
            )
            // groupId
            confirmDialog.putData(
                "group_id_key",
                mGroupId.toString()
            )
            // 操作码-menuSid
            confirmDialog.putData("sid_key", "")
            // 操作码-autoDismiss
            confirmDialog.putData("auto_dismiss_key", "true")
            // 操作码-itemName
            confirmDialog.putData(
                "item_name_key",
                itemName
            )
            // 操作码-filePosition
            confirmDialog.putData(
                "file_position_key",
                itemPosition.toString()
            )
        }

        // The dialog is shown on the parent's FragmentManager. A child of this sheet would be
        // removed when the next line dismisses it.
        confirmDialog.show(parentFragmentManager, "DocsCloudNoEditDialogFragment")

        // The action sheet closes while the confirm dialog stays up.
        dismissAllowingStateLoss()
    }

    private fun renameGroupItemFolderName(
        showFileName: String,
        fileName: String,
        fileId: Long,
        groupId: Long,
        itemPosition: Int
    ) {
        // Unlike the delete dialog, this one is built with isAutoDismiss(false). The confirm
        // button uses the brand colour instead of red.
        val confirmDialog =
            DocsCloudEditDialogFragment.DocsCloudEditDialogBuilder()
                .setLayout(R.layout.docs_fragment_with_edit_confirm_dialog)
                .setTitle(WResourcesUtil.getString(R.string.doc_native_more_rename))
                .isAutoDismiss(false)
                .setContent(WResourcesUtil.getString(R.string.doc_native_category_more_rename_content))
                .setPositiveButton(
                    WResourcesUtil.getString(R.string.ok),
                    WResourcesUtil.getColor(R.color.color_brand_koa),
                    null
                )
                .setNegativeButton(
                    WResourcesUtil.getString(R.string.public_cancel),
                    Color.BLACK,
                    null
                )
                .create()
        if (confirmDialog is DocsCloudEditDialogFragment) {
            // The hint, the prefilled name, the original name, the position and the two ids are
            // all passed as strings under these keys. They are set only when create() returns a
            // DocsCloudEditDialogFragment.
            confirmDialog.putData(
                "hintText",
                WResourcesUtil.getString(R.string.doc_native_category_more_rename_hint_content)
            )
            // 标题-预占位
            confirmDialog.putData(
                "place_holder_key",
                showFileName
            )
            // 标题-预占位 filename
            confirmDialog.putData(
                "origin_file_key",
                fileName
            )
            // 标题-预占位 position
            confirmDialog.putData(
                "file_item_position",
                itemPosition.toString()
            )
            confirmDialog.putData(
                "fileID",
                fileId.toString()
            )
            confirmDialog.putData(
                "groupID",
                groupId.toString()
            )
        }

        // As with delete, the dialog goes on the parent's manager so it outlives this sheet, which
        // closes on the next line.
        confirmDialog.show(parentFragmentManager, "DocsCloudEditDialogFragment")

        dismissAllowingStateLoss()

    }

    // 更新 star 标记
    private fun updateStarMark(
        position: Int,
        currentStarStatus: Boolean,
        shouldRequest: Boolean = false
    ) {
        // The only caller passes true. With false, nothing happens at all.
        if (shouldRequest) {
            // 请求接口更新
            mDocsNativeCategoryGroupItemFolderMoreModel?.updateCategoryGroupTeamFolderMoreStar(
                mFileId,
                mGroupId,
                currentStarStatus
            )
            // The row is redrawn at once with the flipped label from the click handler. The
            // server's answer arrives later, through groupTeamFolderMoreInfoStar.
            mAdapter.notifyItemChanged(position)
        }
    }

    // h5 连接跳转
    /**
     * @param pageUrl 跳转的链接
     * @param title web再次展示的title
     * @param needInterceptor true 拦截web
     * @param needConfirmTitle 展示页面title
     * @param docFileName 文档名，非空时传给页面
     */
    private fun openUrlPage(
        pageUrl: String,
        title: String,
        needInterceptor: Boolean = false,
        needConfirmTitle: Boolean = false,
        docFileName: String = ""
    ) {
        // Any exception here, such as requireActivity() failing after detach, is swallowed without
        // a log, so the page just does not open.
        runCatching {
            KDocsWoaBrowser.from(requireActivity())
                .setClass(KIMDocumentWebViewDetailActivity::class.java)
                .setTitleBarType(3)
                .setPreTitle(title)
                .apply {
                    // The pre-title is always set. The page title is set only when
                    // needConfirmTitle is true, which is the case for share but not for permission
                    // settings.
                    if (needConfirmTitle) {
                        setTitle(title)
                    }
                }
                .setMoreVisible(false)
                .setFloatingVisible(false)
                .start(pageUrl, Bundle().apply {
                    // Every call in this class leaves docFileName at its empty default, so
                    // "doc_file_name" is never put from here.
                    if (docFileName.isNotEmpty()) {
                        putString("doc_file_name", docFileName)
                    }
                    // need_interceptor_url is always put, with false as the default value.
                    putBoolean("need_interceptor_url", needInterceptor)
                })
        }
    }

}
