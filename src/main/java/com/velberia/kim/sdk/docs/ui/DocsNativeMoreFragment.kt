/*
 * Shows a bottom-sheet menu of actions for one cloud document. The static helper packs the
 * document's identifiers into fragment arguments, and onCreateViewDataBinding copies them into
 * fields. onViewCreated then asks DocsNativeMoreViewModel for the menu rows and subscribes to
 * three streams: menu data, star results and record deletion. The rows are drawn by a
 * MultiTypeAdapter, and the click listener maps each touch to a row and, on the category row, to
 * one of four hit-tested buttons. Actions report back through setFragmentResult under
 * NATIVE_MORE_SELECT_CODE, open a web page, or hand off to a confirm or rename dialog, and most of
 * them end by dismissing the sheet.
 */
package com.velberia.kim.sdk.docs.ui

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.velberia.kim.kit.utils.PrivateUtil
import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.databinding.DocsFragmentNativeMoreContentBinding
import com.velberia.kim.sdk.docs.model.DocsNativeMoreCategoryBean
import com.velberia.kim.sdk.docs.model.DocsNativeMoreHeadTitleBean
import com.velberia.kim.sdk.docs.model.DocsNativeMoreItemBean
import com.velberia.kim.sdk.docs.repository.DocsNativeRecentMoreRepository
import com.velberia.kim.sdk.docs.stat.DocsStat
import com.velberia.kim.sdk.docs.ui.base.DocsNativeBottomSheetDialogFragment
import com.velberia.kim.sdk.docs.ui.binder.DocsNativeMoreCategoryBinderView
import com.velberia.kim.sdk.docs.ui.binder.DocsNativeMoreHeadTitleBinderView
import com.velberia.kim.sdk.docs.ui.binder.DocsNativeMoreItemBinderView
import com.velberia.kim.sdk.docs.ui.details.KIMDocumentWebViewDetailActivity
import com.velberia.kim.sdk.docs.util.DiffUtilItemCallback
import com.velberia.kim.sdk.docs.util.DocsUtils
import com.velberia.kim.sdk.docs.util.KDocsWoaBrowser
import com.velberia.kim.sdk.docs.util.RxLifecycleConvert
import com.velberia.kim.sdk.docs.util.argument
import com.velberia.kim.sdk.docs.viewmodel.DocsNativeMoreViewModel
import com.velberia.kim.sdk.docs.widget.find
import com.velberia.kim.sdk.docs.widget.getRelativeRectTo
import com.velberia.kim.sdk.docs.widget.setOnItemClickListener
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.widget.multitype.MultiTypeAdapter
import com.norvavio.woa.sdk.browser.WBrowser
import com.norvavio.woa.sdk.entry.util.WpsUrlUtil

/**
 * Bottom sheet typed on its generated view binding. All document state lives in mutable fields, so
 * the click handlers can build URLs, results and dialog data without reading the arguments again.
 * Several fields are overwritten when menu data arrives, so actions that read them depend on that
 * data having been delivered first.
 */
class DocsNativeMoreFragment :
    DocsNativeBottomSheetDialogFragment<DocsFragmentNativeMoreContentBinding>() {

    /**
     * Starts from the arguments and is overwritten with dataWrapper.sid, or "" when that is null,
     * each time menu data arrives. It is handed to the confirm dialog as "sid_key".
     */
    private var mSid: String = ""

    /**
     * Main file identifier. The star request, the share result and URL, the history and save-as
     * URLs, record deletion and non-delete confirm dialogs all use it. It is 0 when the argument
     * is missing.
     */
    private var mFileId: Long = 0

    /**
     * showDocsNativeMoreFragment stores mFileId here when the caller passes -1. It is used by the
     * non-isV7 copy URL, the 4098 confirm dialog and rename.
     */
    private var mOriginFileId: Long = 0

    /**
     * -1 means the parent is unknown. showDocsNativeMoreFragment never writes PARAM_PARENT_ID_KEY,
     * so the field stays -1 until the data stream supplies dataWrapper.parentId. While it is -1,
     * the copy button shows a toast instead of opening the copy page.
     */
    private var mParentId: Long = -1

    private var mGroupId: Long = 0

    /**
     * Receives the same -1 fallback as mOriginFileId, here to mGroupId. It is used where the
     * origin file id is used.
     */
    private var mOriginGroupId: Long = 0

    /**
     * Full file name. Its extension feeds the stat events and the rename dialog, and
     * DocsUtils.isShortCutLink on it changes how clicks are routed.
     */
    private var mFileName: String = ""

    /**
     * Display name. It is placed into confirm-dialog text, the rename placeholder and the copy
     * page's "doc_file_name" extra.
     */
    private var mShowFileName: String = ""

    /**
     * The caller's list position. It is echoed in every fragment result and dialog payload so the
     * receiver can find the matching row, and it is -1 when missing.
     */
    private var mFileItemPosition: Int = -1

    /**
     * True only when the PARAM_DELETE_KEY integer is above 0. While it is true, the four category
     * buttons only show a "file does not exist" toast.
     */
    private var mDeleted: Boolean = false

    private var mCropId: Long = 0

    /**
     * Passed to fetchRecentMoreData. The share result reports predictPermission as false only when
     * this value equals 10000.
     */
    private var mPredictData: Int = 10002

    /**
     * Resolved through the argument delegate under PARAM_DATA_BLACK_KEY. It is only passed to
     * fetchRecentMoreData.
     */
    private val mDataBlack: Int by argument(PARAM_DATA_BLACK_KEY, 1000010)

    /**
     * Only read to derive the link id for the isV7 save-as URL.
     */
    private var mLinkUrl: String = ""

    /**
     * Holds the menu rows currently shown. Click positions index its items list directly, so it
     * has to match what the RecyclerView displays.
     */
    private val mAdapter = MultiTypeAdapter()

    /**
     * Set to 1 when the category row is clicked. If the star request fails, the star result
     * handler flips the star mark back at this position.
     */
    private var mCurrentAdapterPosition: Int = 0

    private var mInGroup: Boolean = true

    /**
     * Created in onViewCreated. Calls made earlier hit null and are skipped by the safe calls.
     */
    private var mDocsNativeMoreViewModel: DocsNativeMoreViewModel? = null

    /**
     * Drive identifier used in isV7 URLs, the share result and both dialogs.
     */
    private val mDriveId: String by argument(PARAM_DRIVE_ID_KEY, "")

    /**
     * showDocsNativeMoreFragment falls back to driveId when this is passed as "". This fragment
     * only forwards it to fetchRecentMoreData.
     */
    private val mOriginDriveId: String by argument(PARAM_ORIGIN_DRIVE_ID_KEY, "")

    /**
     * Records which way the last star request went, so the result handler can choose between the
     * "starred" and "star cancelled" texts.
     */
    private var mStarMarkOpen: Boolean = false

    /**
     * Kept after updatePeekHeightAndState looks up the sheet's behavior, so the sheet can be
     * expanded again after each data update.
     */
    private var mBottomSheetBehavior: BottomSheetBehavior<View>? = null

    private var mAppHeight: Int = 0

    /**
     * Kept as the text "true" or "false" because it is formatted directly into the non-isV7 copy
     * URL.
     */
    private var mIsFold = "false"


    companion object {

        const val TAG = "DocsNativeMoreFragment"

        /**
         * Result-bundle key holding one of the NATIVE_MORE_BUSINESS_* codes, which tells the
         * receiver which action produced the result.
         */
        const val PARAM_BUSINESS_KEY: String = "business_key"

        const val PARAM_SID_ID_KEY: String = "sid_key"

        const val PARAM_FILE_ID_KEY: String = "fileId_key"

        const val PARAM_ORIGIN_FILE_ID_KEY: String = "origin_fileId_key"

        /**
         * Read in onCreateViewDataBinding, but showDocsNativeMoreFragment does not write it.
         */
        const val PARAM_PARENT_ID_KEY: String = "parentId_key"

        const val PARAM_GROUP_ID_KEY: String = "groupId_key"

        const val PARAM_ORIGIN_GROUP_ID_KEY: String = "origin_groupId_key"

        const val PARAM_FILE_NAME_KEY: String = "fileName_key"

        const val PARAM_SHOW_FILE_NAME_KEY: String = "showFileName_key"

        const val PARAM_FILE_POSITION_KEY: String = "fileItemPosition_key"

        const val PARAM_DELETE_KEY: String = "file_delete_key"

        const val PARAM_CROP_ID_KEY: String = "cropIdKey"

        const val PARAM_PREDICT_DATA_KEY: String = "predict_data_key"

        const val PARAM_DATA_BLACK_KEY: String = "data_black_key"

        const val PARAM_LINK_URL_KEY: String = "linkUrlKey"

        const val PARAM_DRIVE_ID_KEY: String = "driveId_key"

        const val PARAM_ORIGIN_DRIVE_ID_KEY: String = "origin_driveId_key"

        /**
         * Every setFragmentResult call here uses this key, so one listener on it receives the
         * star, delete-record and share results.
         */
        const val NATIVE_MORE_SELECT_CODE: String = "1100"

        const val NATIVE_MORE_BUSINESS_STAR: Int = 1000

        const val NATIVE_MORE_BUSINESS_DELETE_FILE_RECORD: Int = 1002

        const val NATIVE_MORE_BUSINESS_SHOW_SHARE: Int = 1003

        /**
         * Star result keys: the message text, whether the operation succeeded, and the span range
         * within the message that the receiver can style.
         */
        const val PARAM_STAR_MARK_TEXT_KEY: String = "mark_text_key"

        const val PARAM_STAR_OPERATE_RESULT_KEY: String = "starOperateResult"

        const val PARAM_SPAN_START_KEY: String = "span_start_key"

        const val PARAM_SPAN_END_KEY: String = "span_end_key"

        /**
         * Share result key that carries the boolean computed from mPredictData.
         */
        const val PARAM_PREDICT_PERMISSION_KEY: String = "predict_permission_key"


        /**
         * Builds the sheet's argument bundle and shows the sheet. A null manager returns without
         * doing anything. Origin ids passed as -1 fall back to the current ids: fileId 42 with
         * originFileId -1 stores 42 under PARAM_ORIGIN_FILE_ID_KEY. An originDriveId of "" falls
         * back to driveId. Any exception from building or showing the sheet is logged instead of
         * thrown.
         */
        fun showDocsNativeMoreFragment(
            fragmentManager: FragmentManager?, sid: String?, fileId: Long,
            showFileName: String, fileName: String, groupId: Long, position: Int, delete: Int,
            cropId: Long, linkUrl: String? = "",
            @DocsNativeRecentMoreRepository.DocsNativeMoreDataBlack
            dataBlack: Int = 1000010,
            @DocsNativeRecentMoreRepository.DocsNativeMoreDataPredict
            predictData: Int = 10002,
            originFileId: Long = -1, originGroupId: Long = -1, driveId: String = "",
            originDriveId: String? = ""
        ) {
            if (fragmentManager == null) {
                return
            }
            // show() commits a transaction, which FragmentManager rejects with an exception once
            // state has been saved. The catch keeps that from crashing the caller.
            try {
                DocsNativeMoreFragment().apply {
                    arguments = Bundle().apply {
                        putString(PARAM_SID_ID_KEY, sid)
                        putLong(PARAM_FILE_ID_KEY, fileId)
                        putString(PARAM_DRIVE_ID_KEY, driveId)
                        putLong(PARAM_GROUP_ID_KEY, groupId)
                        putString(PARAM_SHOW_FILE_NAME_KEY, showFileName)
                        putString(PARAM_FILE_NAME_KEY, fileName)
                        putInt(PARAM_FILE_POSITION_KEY, position)
                        putInt(PARAM_DELETE_KEY, delete)
                        putLong(PARAM_CROP_ID_KEY, cropId)
                        putString(PARAM_LINK_URL_KEY, linkUrl)
                        putInt(PARAM_PREDICT_DATA_KEY, predictData)
                        putInt(PARAM_DATA_BLACK_KEY, dataBlack)
                        // -1 is the "not given" marker for origin ids, so a real origin id of -1
                        // cannot be passed through.
                        putLong(PARAM_ORIGIN_FILE_ID_KEY, if (originFileId != -1L) originFileId else fileId)
                        putLong(PARAM_ORIGIN_GROUP_ID_KEY, if (originGroupId != -1L) originGroupId else groupId)
                        putString(PARAM_ORIGIN_DRIVE_ID_KEY, if (originDriveId != "") originDriveId else driveId)
                    }
                }.also {
                    it.show(fragmentManager, TAG)
                }
            } catch (e: Exception) {
                WLog.log(TAG, "showDocsNativeMoreFragment fail:${e.message}")
            }
        }
    }

    /**
     * Inflates the binding without attaching it, because the dialog owns the root view, and stores
     * it in mBinding. It then copies every argument into its field. Each default matches the
     * field's initial value, so a missing argument leaves the field unchanged.
     */
    override fun onCreateViewDataBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): DocsFragmentNativeMoreContentBinding {
        return DocsFragmentNativeMoreContentBinding.inflate(inflater, container, false).apply {
            mBinding = this
            mSid = arguments?.getString(PARAM_SID_ID_KEY, "").orEmpty()
            mFileId = arguments?.getLong(PARAM_FILE_ID_KEY, 0) ?: 0L
            mOriginFileId = arguments?.getLong(PARAM_ORIGIN_FILE_ID_KEY, 0) ?: 0L
            mParentId = arguments?.getLong(PARAM_PARENT_ID_KEY, -1) ?: -1L
            mGroupId = arguments?.getLong(PARAM_GROUP_ID_KEY, 0) ?: 0L
            mOriginGroupId = arguments?.getLong(PARAM_ORIGIN_GROUP_ID_KEY, 0) ?: 0L
            mFileName = arguments?.getString(PARAM_FILE_NAME_KEY, "").orEmpty()
            mShowFileName = arguments?.getString(PARAM_SHOW_FILE_NAME_KEY, "").orEmpty()
            mFileItemPosition = arguments?.getInt(PARAM_FILE_POSITION_KEY, -1) ?: -1
            // A missing key reads as -1, so only a positive flag marks the file as deleted. For
            // example, 1 gives true, while 0 or -1 gives false.
            mDeleted = (arguments?.getInt(PARAM_DELETE_KEY, -1) ?: -1) > 0
            mCropId = arguments?.getLong(PARAM_CROP_ID_KEY, 0) ?: 0
            mPredictData = arguments?.getInt(
                PARAM_PREDICT_DATA_KEY,
                10002
            ) ?: 10002
            mLinkUrl = arguments?.getString(PARAM_LINK_URL_KEY, "").orEmpty()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The ViewModel is scoped to this fragment, and its factory receives the view lifecycle
        // owner. The fetch starts as soon as the ViewModel exists, using ids and flags already
        // taken from the arguments.
        mDocsNativeMoreViewModel = ViewModelProvider(
            this, DocsNativeMoreViewModel.Factory(
                WAppRuntime.getApplication(),
                viewLifecycleOwner
            )
        )[DocsNativeMoreViewModel::class.java].apply {
            fetchRecentMoreData(
                mDataBlack, mDriveId, mOriginDriveId, mFileId, mOriginFileId, mFileName,
                mGroupId, mOriginGroupId, mPredictData
            )
        }
        // Each stream is wrapped by RxLifecycleConvert.bindLifecycle with the view lifecycle and
        // ON_DESTROY before it is subscribed, tying the subscription to the view.
        mDocsNativeMoreViewModel
            ?.mRecentFileMoreData
            ?.let { RxLifecycleConvert.bindLifecycle(it, viewLifecycleOwner, Lifecycle.Event.ON_DESTROY) }
            ?.subscribe { dataWrapper ->
                mInGroup = dataWrapper.hasGroupPermission
                // A real parentId here is what allows the copy button to open the copy page
                // instead of the "not ready" toast.
                mParentId = dataWrapper.parentId
                mSid = dataWrapper.sid.orEmpty()
                // For example, fileType "folder" gives "true", and any other value, including
                // null, gives "false".
                mIsFold = (dataWrapper.fileType == "folder").toString()
                // The diff between the rows held now and the new list is computed on the
                // subscribing thread, and the resulting change events are sent to the adapter.
                // setItems then installs the new list that the binders and click handlers read.
                DiffUtil.calculateDiff(
                    DiffUtilItemCallback(
                        mAdapter.items,
                        dataWrapper.dataList
                    )
                ).apply {
                    dispatchUpdatesTo(mAdapter)
                }
                mAdapter.setItems(dataWrapper.dataList)
                // Runs after the rows change so the sheet's peek height follows the new content
                // height.
                updatePeekHeightAndState()
            }
        // Star results arrive as a string map. An empty map is only logged: the sheet stays open
        // and the mark is not reverted.
        mDocsNativeMoreViewModel
            ?.mRecentFileStarData
            ?.let { RxLifecycleConvert.bindLifecycle(it, viewLifecycleOwner, Lifecycle.Event.ON_DESTROY) }
            ?.subscribe { starResult ->
                if (starResult.isEmpty()) {
                    WLog.log(TAG, "updateStarStatus fail")
                    return@subscribe
                }
                val starResultStr = starResult["result"]
                WLog.log(TAG, "updateStarStatus success")
                var starResultMsg = ""
                var spanStart = 0
                var spanEnd = 0
                var starOperateResult = false
                // On "ok", a star-on result builds "success text + space + review text". For
                // example, if doc_star_success has 7 characters, spanStart is 8 and spanEnd is the
                // full length, so the span covers only the review text.
                if (starResultStr == "ok") {
                    if (mStarMarkOpen) {
                        val starOpen = WResourcesUtil.getString(R.string.doc_star_success)
                        starResultMsg =
                            "$starOpen ${WResourcesUtil.getString(R.string.doc_review)}"
                        spanStart = starOpen.length + 1
                        spanEnd = starResultMsg.length
                    } else {
                        starResultMsg =
                            WResourcesUtil.getString(R.string.doc_star_cancel_success)
                    }
                    starOperateResult = true
                } else {
                    // On failure the server's "msg" is shown, or a default message. The local star
                    // flag is flipped back without a new request or redraw, because the sheet is
                    // dismissed right after.
                    starResultMsg = starResult["msg"] ?: WResourcesUtil.getString(R.string.doc_star_fail_default_msg)
                    updateStarMark(mCurrentAdapterPosition, false)
                }
                // Sends the position and ids so the receiver can find the row, together with the
                // outcome, message and span range.
                setFragmentResult(NATIVE_MORE_SELECT_CODE, Bundle().apply {
                    putInt(PARAM_FILE_POSITION_KEY, mFileItemPosition)
                    putLong(PARAM_GROUP_ID_KEY, mGroupId)
                    putLong(PARAM_FILE_ID_KEY, mFileId)
                    putInt(PARAM_BUSINESS_KEY, NATIVE_MORE_BUSINESS_STAR)
                    putBoolean(PARAM_STAR_OPERATE_RESULT_KEY, starOperateResult)
                    putString(PARAM_STAR_MARK_TEXT_KEY, starResultMsg)
                    putInt(PARAM_SPAN_START_KEY, spanStart)
                    putInt(PARAM_SPAN_END_KEY, spanEnd)
                })
                // The state-loss variant does not throw if the host has already saved its state
                // when the result arrives.
                dismissAllowingStateLoss()
            }
        //手动删除文档记录
        mDocsNativeMoreViewModel
            ?.deleteRecentFileRecordData
            ?.let { RxLifecycleConvert.bindLifecycle(it, viewLifecycleOwner, Lifecycle.Event.ON_DESTROY) }
            ?.subscribe { result ->
                if (result) {
                    // Only a true result is reported and closes the sheet. A false result is
                    // ignored and the sheet stays open.
                    setFragmentResult(NATIVE_MORE_SELECT_CODE, Bundle().apply {
                        putInt(PARAM_BUSINESS_KEY, NATIVE_MORE_BUSINESS_DELETE_FILE_RECORD)
                        putInt(PARAM_FILE_POSITION_KEY, mFileItemPosition)
                    })
                    dismissAllowingStateLoss()
                }
            }
        // Registers the binders and the click handling once. Rows appear when the menu data stream
        // calls setItems.
        initRecyclerView()
        DocsStat.trackingDocsCloudNativeMoreShow(
            DocsUtils.getFileExt(mFileName)
        )
    }

    /**
     * Toggles the star flag on the category row at position. When shouldRequest is set, it also
     * sends the new state, updates the label and redraws the row. If that row is not a
     * DocsNativeMoreCategoryBean, every safe call yields null, so the request is sent with false
     * and mStarMarkOpen becomes false. Position must be inside items, because the list lookup is
     * not guarded.
     */
    private fun updateStarMark(position: Int, shouldRequest: Boolean = false) {
        val moreMenuItem = mAdapter.items[position] as? DocsNativeMoreCategoryBean
        // A null flag counts as not selected, so the flag always flips. For example, false or null
        // becomes true, and true becomes false.
        moreMenuItem?.starItemBean?.isSelected = moreMenuItem?.starItemBean?.isSelected != true
        if (shouldRequest) {
            mDocsNativeMoreViewModel?.updateStarStatus(
                mFileId,
                mGroupId,
                moreMenuItem?.starItemBean?.isSelected == true
            )
            // The star result handler reads this later to word its message.
            mStarMarkOpen = moreMenuItem?.starItemBean?.isSelected == true
            // The label names the opposite action: once the file is starred, it shows the "not
            // star" text.
            moreMenuItem?.starItemBean?.categoryName =
                if (mStarMarkOpen) WResourcesUtil.getString(R.string.doc_head_item_star_mark_not) else WResourcesUtil.getString(
                    R.string.doc_head_item_star_mark
                )
            mAdapter.notifyItemChanged(position)
            DocsStat.trackingDocsCloudNativeMoreItemClick(
                if (mStarMarkOpen) "star" else "starcancel"
            )
        }
    }

    /**
     * Looks up the Material bottom-sheet container inside the dialog. The work is posted so it
     * runs after layout, when the container's measured height is known.
     */
    private fun updatePeekHeightAndState() {
        (dialog?.findViewById(R.id.design_bottom_sheet) as? FrameLayout)?.let { bottomSheet ->
            bottomSheet.post {
                // The posted runnable can run after the fragment has been removed, so it stops
                // there instead of touching a detached sheet.
                if (this@DocsNativeMoreFragment.isAdded.not()) {
                    return@post
                }
                mBottomSheetBehavior = BottomSheetBehavior.from<View>(bottomSheet).apply {
                    // With the peek height set to the full content height, the collapsed state
                    // shows every row. Setting the state to expanded then opens the sheet fully.
                    this.peekHeight = bottomSheet.height
                }
                mBottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
    }

    /**
     * Typed lookup for item rows. It returns null when the row at position is another bean type,
     * and selectMoreItem then does nothing.
     */
    private fun acquireMoreItem(position: Int): DocsNativeMoreItemBean? {
        if (position > mAdapter.items.size) {
            return null
        }
        return (mAdapter.items[position]) as? DocsNativeMoreItemBean
    }

    /**
     * Typed lookup for the category row. Callers treat a null result as having no permission data
     * and let the action go ahead.
     */
    private fun acquireMoreCategoryItem(position: Int): DocsNativeMoreCategoryBean? {
        if (position > mAdapter.items.size) {
            return null
        }
        return (mAdapter.items[position]) as? DocsNativeMoreCategoryBean
    }

    /**
     * Maps each of the three bean types to its binder. The item animator is removed, so diff
     * updates and notifyItemChanged redraw rows without animations.
     */
    private fun initRecyclerView() {
        mBinding.docsFragmentNativeMoreList.layoutManager = LinearLayoutManager(context)
        mAdapter.register(DocsNativeMoreHeadTitleBean::class.java, DocsNativeMoreHeadTitleBinderView())
        mAdapter.register(DocsNativeMoreCategoryBean::class.java, DocsNativeMoreCategoryBinderView())
        mAdapter.register(DocsNativeMoreItemBean::class.java, DocsNativeMoreItemBinderView())
        mBinding.docsFragmentNativeMoreList.itemAnimator = null
        mBinding.docsFragmentNativeMoreList.adapter = mAdapter
        // Row 0 is the head title and only reacts to its close button. Row 1 is handled as the
        // category row, with four hit-tested buttons. Other rows go to selectMoreItem. When the
        // file is a short-cut link and PrivateUtil.isV7 holds, every row from 1 up goes to
        // selectMoreItem.
        mBinding.docsFragmentNativeMoreList.setOnItemClickListener { itemView, position, x, y ->
            if (position == 0) {
                val closeIds = intArrayOf(R.id.iv_doc_more_head_close)
                // A missing or hidden close button contributes an empty Rect, and Rect.union
                // ignores empty rects. The touch therefore dismisses the sheet only when it falls
                // inside a visible close button.
                closeIds.fold(mutableListOf<Rect>()) { acc, id ->
                    acc.add(itemView.find<View>(id)?.takeIf { it.isVisible }
                        ?.getRelativeRectTo(itemView) ?: Rect())
                    acc
                }.reduce { acc: Rect, rect: Rect -> acc.apply { union(rect) } }
                    .apply {
                        if (contains(x.toInt(), y.toInt())) {
                            try {
                                dismissAllowingStateLoss()
                            } catch (e: java.lang.Exception) {
                                WLog.log(TAG, "close fragment fail:${e.message}")
                            }
                        }
                    }
            } else {
                // This check comes before the position == 1 check, so in this mode the category
                // row is also routed to selectMoreItem.
                if (DocsUtils.isShortCutLink(mFileName) && PrivateUtil.isV7) {
                    selectMoreItem(position)
                } else if (position == 1) {
                    // Remembered so a failed star result can revert the mark on this row.
                    mCurrentAdapterPosition = position
                    // The fold collects each visible button's rect relative to the row and records
                    // in hasClickItem the button that contains the touch. The reduce then unions
                    // those rects into one bounding box. A touch in a gap between two buttons
                    // passes the box check while hasClickItem stays null.
                    val moreCategoryItemId = intArrayOf(
                        R.id.ln_doc_more_category_share,
                        R.id.ln_doc_more_category_star,
                        R.id.ln_doc_more_category_copy,
                        R.id.ln_doc_more_category_history
                    )
                    var hasClickItem: View? = null
                    moreCategoryItemId
                        .fold(mutableListOf<Rect>()) { acc, id ->
                            acc.add(itemView.find<View>(id)?.takeIf { it.isVisible }
                                ?.also {
                                    if (it.getRelativeRectTo(itemView).contains(x.toInt(), y.toInt()))
                                        hasClickItem = it
                                }
                                ?.getRelativeRectTo(itemView) ?: Rect())
                            acc
                        }.reduce { acc: Rect, rect: Rect -> acc.apply { union(rect) } }
                        .apply {
                            if (contains(x.toInt(), y.toInt())) {
                                try {
                                    WLog.debugLog(
                                        TAG,
                                        "current click View Id:${
                                            WAppRuntime.getApplication().resources.getResourceEntryName(
                                                hasClickItem?.id ?: 0
                                            )
                                        }"
                                    )
                                    // Deleted files get only a toast, whichever button was hit.
                                    if (mDeleted) {
                                        WToastUtil.show(WResourcesUtil.getString(R.string.doc_native_file_not_exit))
                                    } else {
                                        when (hasClickItem?.id) {
                                            R.id.ln_doc_more_category_share -> {
                                                // When the docs callback supports caching, or in
                                                // isV7 mode, the share action is handed back to the
                                                // caller as a result and the sheet closes. Otherwise
                                                // a share web page opens and the sheet stays open.
                                                if (WBrowser.docsCallback
                                                        .supportCache() || PrivateUtil.isV7
                                                ) {
                                                    // For example, the default 10002 gives true, and
                                                    // only 10000 gives false.
                                                    val predictPermission = mPredictData != 10000
                                                    setFragmentResult(NATIVE_MORE_SELECT_CODE,
                                                        Bundle().apply {
                                                            putInt(
                                                                PARAM_BUSINESS_KEY,
                                                                NATIVE_MORE_BUSINESS_SHOW_SHARE
                                                            )
                                                            putInt(
                                                                PARAM_FILE_POSITION_KEY,
                                                                mFileItemPosition
                                                            )
                                                            putBoolean(
                                                                PARAM_PREDICT_PERMISSION_KEY,
                                                                predictPermission
                                                            )
                                                            putString(
                                                                PARAM_DRIVE_ID_KEY,
                                                                mDriveId
                                                            )
                                                        })
                                                    dismissAllowingStateLoss()
                                                } else {
                                                    // The positional arguments request the URL
                                                    // interceptor and set the page title from pageTitle,
                                                    // with no "doc_file_name" extra.
                                                    openMoreUrlPage(
                                                        String.format(
                                                            WResourcesUtil.getString(
                                                                R.string.doc_head_item_share_url
                                                            ),
                                                            mFileId
                                                        ),
                                                        WResourcesUtil.getString(R.string.doc_share_title),
                                                        true,
                                                        false,
                                                        "",
                                                        "share"
                                                    )
                                                }
                                            }
                                            // The permission check reads copyItemBean even for
                                            // starring. apply returns its receiver, so the elvis
                                            // branch runs only when the row is not a category
                                            // bean; starring then goes ahead unchecked.
                                            R.id.ln_doc_more_category_star -> {
                                                (acquireMoreCategoryItem(position))?.apply {
                                                    val copyItem = copyItemBean
                                                    if (copyItem != null && !copyItem.hasOperatePermission) {
                                                        WToastUtil.show(copyItem.operateTips)
                                                        // Without permission the sheet closes after the
                                                        // toast. With permission it stays open until the
                                                        // star result handler dismisses it.
                                                        dismissAllowingStateLoss()
                                                    } else {
                                                        updateStarMark(position, true)
                                                    }
                                                } ?: updateStarMark(position, true)
                                            }
                                            // The history page URL is built from drive id and file
                                            // id in isV7 mode, or from file id and group id
                                            // otherwise. The sheet is dismissed in both cases,
                                            // including after the permission toast.
                                            R.id.ln_doc_more_category_history -> {
                                                val selectItem =
                                                    acquireMoreCategoryItem(position)?.copyItemBean
                                                if (selectItem != null && !selectItem.hasOperatePermission) {
                                                    WToastUtil.show(selectItem.operateTips)
                                                } else {
                                                    val moreHistoryUrl = if (PrivateUtil.isV7) {
                                                        WpsUrlUtil.replacePlaceholder(
                                                            String.format(
                                                                WResourcesUtil.getString(R.string.docs_native_more_history_url_v7),
                                                                mDriveId, mFileId
                                                            )
                                                        )
                                                    } else {
                                                        String.format(
                                                            WResourcesUtil.getString(R.string.docs_native_more_history_url),
                                                            mFileId, mGroupId
                                                        )
                                                    }
                                                    openMoreUrlPage(
                                                        moreHistoryUrl,
                                                        WResourcesUtil.getString(R.string.doc_native_more_history),
                                                        needInterceptor = true,
                                                        attrClickFrom = "history"
                                                    )
                                                }
                                                dismissAllowingStateLoss()
                                            }

                                            // Checks are made in order. Without operate
                                            // permission, a toast is shown. Without group
                                            // permission, the save-as page opens. With an unknown
                                            // parent, a "not ready" toast is shown. Otherwise the
                                            // copy or move page opens. A null copyItem skips the
                                            // first two checks.
                                            R.id.ln_doc_more_category_copy -> {
                                                val copyItem = acquireMoreCategoryItem(position)?.copyItemBean
                                                if (copyItem != null && !copyItem.hasOperatePermission) {
                                                    WToastUtil.show(copyItem.operateTips)
                                                } else if (copyItem != null && !copyItem.hasGroupPermission) {
                                                    // The isV7 save-as URL passes its values as
                                                    // getString format arguments, including the link id
                                                    // parsed from mLinkUrl, before placeholders are
                                                    // replaced.
                                                    val moreSaveUrl = if (PrivateUtil.isV7) {
                                                        WpsUrlUtil.replacePlaceholder(
                                                            WResourcesUtil.getString(
                                                                R.string.docs_native_more_save_as_v7,
                                                                "save_as",
                                                                mFileId,
                                                                mDriveId,
                                                                DocsUtils.getYunDocLinkId(
                                                                    mLinkUrl
                                                                ),
                                                                mFileName,
                                                                "file"
                                                            )
                                                        )
                                                    } else {
                                                        String.format(
                                                            WResourcesUtil.getString(R.string.docs_native_more_save_url),
                                                            mFileId,
                                                            mGroupId
                                                        )
                                                    }
                                                    openMoreUrlPage(
                                                        moreSaveUrl,
                                                        WResourcesUtil.getString(R.string.doc_native_more_save),
                                                        attrClickFrom = "save"
                                                    )
                                                } else if (mParentId == -1L) {
                                                    WToastUtil.show(
                                                        copyItem?.operateTips
                                                            ?: WResourcesUtil.getString(
                                                                R.string.doc_star_fail_data_not_ready
                                                            )
                                                    )
                                                } else {
                                                    val moreCopyUrl = if (PrivateUtil.isV7) {
                                                        WpsUrlUtil.replacePlaceholder(
                                                            String.format(
                                                                WResourcesUtil.getString(
                                                                    R.string.docs_native_more_copy_move_v7
                                                                ),
                                                                "move",
                                                                mFileId,
                                                                mDriveId,
                                                                mFileName,
                                                                "file"
                                                            )
                                                        )
                                                    } else {
                                                        // The non-isV7 copy URL uses the origin ids, the
                                                        // parent id from the data stream and the folder flag
                                                        // text.
                                                        String.format(
                                                                WResourcesUtil.getString(R.string.docs_native_more_copy_url),
                                                                mOriginFileId,
                                                                mOriginGroupId,
                                                                mParentId,
                                                                mIsFold
                                                            )
                                                    }
                                                    // Only the title resource differs between the two
                                                    // modes. The page also gets the display name as
                                                    // "doc_file_name".
                                                    val pageTitle = if (PrivateUtil.isV7) {
                                                        R.string.doc_native_more_copy_move
                                                    } else {
                                                        R.string.doc_native_more_copy
                                                    }
                                                    openMoreUrlPage(
                                                        moreCopyUrl,
                                                        WResourcesUtil.getString(pageTitle),
                                                        pageUrlTitle = mShowFileName,
                                                        attrClickFrom = "copyormove"
                                                    )
                                                }
                                                // The sheet closes after every copy outcome,
                                                // including both toasts.
                                                dismissAllowingStateLoss()
                                            }
                                        }
                                    }
                                } catch (exception: Exception) {
                                    WLog.log(
                                        TAG,
                                        "close fragment fail:${exception.message}"
                                    )
                                }
                            }
                        }
                } else {
                    selectMoreItem(position)
                }
                WLog.debugLog(TAG, "current click item View")
            }
            false
        }
    }

    /**
     * Handles the item rows. Without operate permission, the row's tip is shown and the sheet
     * closes. Otherwise the row's moreItemType decides the action, and a type with no branch does
     * nothing.
     */
    private fun selectMoreItem(position: Int) {
        (acquireMoreItem(position))?.apply {
            if (!hasOperatePermission) {
                WToastUtil.show(this.operateTips)
                dismissAllowingStateLoss()
                return@apply
            }
            when (this.moreItemType) {
                1 -> {
                    // The short-cut URL is formatted from the file id and the full file name.
                    val shortCutUrl = String.format(
                        WResourcesUtil.getString(R.string.docs_native_more_add_short_cut_url),
                        mFileId, mFileName
                    )
                    openMoreUrlPage(
                        shortCutUrl,
                        WResourcesUtil.getString(R.string.doc_native_more_add_short_cut),
                        attrClickFrom = "quick"
                    )
                    dismissAllowingStateLoss()
                }
                5 -> {
                    // The sheet stays open here. It is dismissed by the deleteRecentFileRecordData
                    // subscription when that reports true.
                    mDocsNativeMoreViewModel?.deleteRecentFileRecord(arrayListOf(mFileId))
                }
                2 -> {
                    // The row's item name serves as title, item name and positive button text. The
                    // content embeds the display name, and 4097 is forwarded as the operation
                    // code.
                    operateDialogConfirm(
                        itemName,
                        String.format(
                            WResourcesUtil.getString(R.string.doc_native_more_exit_share_dialog_content_tips),
                            mShowFileName
                        ),
                        itemName, itemName, 4097
                    )
                }
                // Same dialog shape as type 2 with different content text, and 4096 is forwarded
                // as the operation code.
                3 -> {
                    operateDialogConfirm(
                        itemName,
                        String.format(
                            WResourcesUtil.getString(R.string.doc_native_more_cancel_share_dialog_content_tips),
                            mShowFileName
                        ),
                        itemName, itemName, 4096
                    )
                }
                7 -> {
                    // Same URL pattern as the isV7 copy or move page, but with "copy" as the first
                    // argument. This branch opens the page without dismissing the sheet.
                    val copyUrl = WpsUrlUtil.replacePlaceholder(
                        String.format(
                            WResourcesUtil.getString(R.string.docs_native_more_copy_move_v7),
                            "copy",
                            mFileId,
                            mDriveId,
                            mFileName,
                            "file"
                        )
                    )
                    openMoreUrlPage(
                        copyUrl,
                        WResourcesUtil.getString(R.string.doc_native_more_copy_copy),
                        attrClickFrom = "copy"
                    )
                }
                6 -> {
                    // The title appends the message_file text to the item name. Code 4098 makes
                    // operateDialogConfirm send the origin ids.
                    val deleteTitle = itemName + WResourcesUtil.getString(R.string.message_file)
                    operateDialogConfirm(
                        deleteTitle,
                        String.format(
                            WResourcesUtil.getString(R.string.doc_native_more_delete_dialog_content_tips),
                            mShowFileName
                        ),
                        itemName, itemName ?: "", 4098
                    )
                }
                4 -> {
                    renameRecentFile()
                }
            }
        }
    }

    /**
     * Opens pageUrl in KIMDocumentWebViewDetailActivity through KDocsWoaBrowser, with the page's
     * more and floating controls hidden. The title itself is set only when needConfirmPageTitle is
     * true. The stat event is recorded only after start returns, so a failure that is caught and
     * logged records nothing. requireActivity throws when the fragment is detached, and that is
     * caught as well.
     */
    private fun openMoreUrlPage(
        pageUrl: String,
        pageTitle: String,
        needInterceptor: Boolean = false,
        needConfirmPageTitle: Boolean = false,
        pageUrlTitle: String = "",
        @DocsStat.Companion.AttrDocsNativeClick attrClickFrom: String
    ) {
        try {
            val directToActivityClass =
                KIMDocumentWebViewDetailActivity::class.java
            KDocsWoaBrowser.from(requireActivity())
                .setActivityClass(directToActivityClass)
                .setTitleBarType(3)
                .setPreTitle(pageTitle)
                .apply {
                    if (needConfirmPageTitle) {
                        setTitle(pageTitle)
                    }
                }
                .setMoreVisible(false)
                .setFloatingVisible(false)
                .start(pageUrl, Bundle().apply {
                    // The file name extra is added only when it is non-empty. The interceptor flag
                    // is always sent, and the special-title flag only in isV7 mode.
                    if (pageUrlTitle.isNotEmpty()) {
                        putString("doc_file_name", pageUrlTitle)
                    }
                    if (PrivateUtil.isV7) {
                        putBoolean(
                            "needDealSpecialTitle",
                            true
                        )
                    }
                    putBoolean("need_interceptor_url", needInterceptor)
                })
            DocsStat.trackingDocsCloudNativeNewItemClick(attrClickFrom)
        } catch (e: Exception) {
            WLog.log(TAG, "openMoreUrlPage fail:${e.message}")
        }
    }

    /**
     * Builds the shared confirm dialog and fills its payload with string values: operation code,
     * ids, drive id, sid, item name and list position. The dialog is shown through
     * parentFragmentManager, so it outlives this sheet, which is dismissed right after.
     */
    private fun operateDialogConfirm(
        dialogTitle: String,
        dialogContent: String,
        itemName: String?,
        positiveButtonText: String = WResourcesUtil.getString(R.string.ok),
        fileOperationCode: Int = 0
    ) {
        (DocsCloudNoEditDialogFragment.DocsCloudNoEditBuilder()
            .setLayout(R.layout.docs_fragment_confirm_dialog)
            .setTitle(dialogTitle)
            .setContent(dialogContent)
            .setPositiveButton(positiveButtonText, -0x10000, null)
            .setNegativeButton(
                WResourcesUtil.getString(R.string.public_cancel), -0x1000000,
                null
            ).create().apply {
                if (this is DocsCloudNoEditDialogFragment) {
                    putData(
                        "operate_key",
                        fileOperationCode.toString()
                    )
                    // Only 4098 sends the origin ids. For example, a file opened through another
                    // entry has an origin id different from mFileId, and deletion targets the
                    // origin. Every other code sends the current ids.
                    if (fileOperationCode == 4098) {
                        putData(
                            "file_id_key",
                            mOriginFileId.toString()
                        )
                        putData(
                            "group_id_key",
                            mOriginGroupId.toString()
                        )
                    } else {
                        putData(
                            "file_id_key",
                            mFileId.toString()
                        )
                        putData(
                            "group_id_key",
                            mGroupId.toString()
                        )
                    }
                    putData("drive_id_key", mDriveId)
                    putData("sid_key", mSid)
                    // Every payload value is text, so flags and numbers are converted with
                    // toString or passed as "true".
                    putData("auto_dismiss_key", "true")
                    putData("item_name_key", itemName ?: "")
                    putData(
                        "file_position_key",
                        mFileItemPosition.toString()
                    )
                }
            }).show(
            parentFragmentManager,
            "DocsCloudNoEditDialogFragment"
        )
        dismissAllowingStateLoss()
    }

    /**
     * Builds the editable rename dialog with auto-dismiss turned off. Its payload holds the
     * display name as placeholder, the full original name, its extension, the list position, the
     * drive id and the origin ids, all as text. The dialog is shown on parentFragmentManager
     * before this sheet dismisses itself.
     */
    private fun renameRecentFile() {
        (DocsCloudEditDialogFragment.DocsCloudEditDialogBuilder()
            .setLayout(R.layout.docs_fragment_with_edit_confirm_dialog)
            .setTitle(WResourcesUtil.getString(R.string.doc_native_more_rename))
            .isAutoDismiss(false)
            .setContent(WResourcesUtil.getString(R.string.doc_native_more_rename_content))
            .setPositiveButton(
                WResourcesUtil.getString(R.string.ok),
                WResourcesUtil.getColor(R.color.color_brand_koa),
                null
            )
            .setNegativeButton(
                WResourcesUtil.getString(R.string.public_cancel),
                -0x1000000,
                null
            ).create().apply {
                if (this is DocsCloudEditDialogFragment) {
                    putData(
                        "place_holder_key",
                        mShowFileName
                    )
                    putData(
                        "origin_file_key",
                        mFileName
                    )
                    putData("file_ext", DocsUtils.getFileExt(mFileName))
                    putData(
                        "file_item_position",
                        mFileItemPosition.toString()
                    )
                    putData("driveID", mDriveId)
                    putData(
                        "fileID",
                        mOriginFileId.toString()
                    )
                    putData(
                        "groupID",
                        mOriginGroupId.toString()
                    )
                }
            }).show(
            parentFragmentManager,
            "DocsCloudEditDialogFragment"
        )
        dismissAllowingStateLoss()
    }
}
