/*
 * Shows a bottom-sheet dialog that lists share options for one file and sends taps on its rows to
 * permission, cooperator, contact, chat, clipboard and QR code actions.
 * showDocsNativeShareFragment packs the arguments, onCreateViewDataBinding copies them into
 * fields, and onViewCreated sizes the sheet, registers the row binders and click handling, then
 * creates the view model and starts its fetches. Three view-model streams drive the UI:
 * secure-info results replace the adapter rows through DiffUtil, cooperator info patches a single
 * row, and open-share results either fill the list directly or update sid, link and drive ID and
 * fetch again with auto-create on. Screens started through mActivityLaunch return a result code
 * that picks a refetch, a log line or dismissal.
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
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.databinding.DocsFragmentNativeShareContentBinding
import com.velberia.kim.sdk.docs.model.DocNativeShareChannelBean
import com.velberia.kim.sdk.docs.model.DocsNativeShareNormalBeanNoDes
import com.velberia.kim.sdk.docs.model.DocsNativeShareNormalBeanWithDes
import com.velberia.kim.sdk.docs.model.DocsNativeShareSpecialBean
import com.velberia.kim.sdk.docs.model.DocsNativeShareTitleBean
import com.velberia.kim.sdk.docs.ui.base.DocsNativeBottomSheetDialogFragment
import com.velberia.kim.sdk.docs.ui.binder.DocsNativeShareChannelBinderView
import com.velberia.kim.sdk.docs.ui.binder.DocsNativeShareNormalItemBindView
import com.velberia.kim.sdk.docs.ui.binder.DocsNativeShareNormalNoDesItemBindView
import com.velberia.kim.sdk.docs.ui.binder.DocsNativeShareSpecialBinderView
import com.velberia.kim.sdk.docs.ui.binder.DocsNativeShareTitleBinderView
import com.velberia.kim.sdk.docs.ui.details.DocsNativeLinkShareQrCodeActivity
import com.velberia.kim.sdk.docs.ui.details.DocsNativePermissionActivity
import com.velberia.kim.sdk.docs.ui.details.DocsNativeShareContactActivity
import com.velberia.kim.sdk.docs.ui.details.DocsShareCooperatorActivity
import com.velberia.kim.sdk.docs.util.ContactUtil
import com.velberia.kim.sdk.docs.util.DiffUtilItemCallback
import com.velberia.kim.sdk.docs.util.DocsUtils
import com.velberia.kim.sdk.docs.util.RxLifecycleConvert
import com.velberia.kim.sdk.docs.util.argument
import com.velberia.kim.sdk.docs.viewmodel.DocsNativeShareViewModel
import com.velberia.kim.sdk.docs.widget.find
import com.velberia.kim.sdk.docs.widget.getRelativeRectTo
import com.velberia.kim.sdk.docs.widget.setOnItemClickListener
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WDisplayUtil
import com.norvavio.woa.lib.utils.WMultiScreenUtil
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.widget.multitype.MultiTypeAdapter
import com.norvavio.woa.sdk.entry.util.WpsUrlUtil
import io.reactivex.rxjava3.functions.Consumer
import kotlin.math.max
import kotlin.math.min

class DocsNativeShareFragment :
    DocsNativeBottomSheetDialogFragment<DocsFragmentNativeShareContentBinding>() {

    /**
     * Drive ID passed in by the caller through the argument delegate, empty when absent; it is
     * only the starting value for mDriveId.
     */
    private val mDefaultDriveId: String by argument(PARAM_NATIVE_SHARE_DRIVE_ID, "")

    /**
     * Current drive ID used by every fetch and launch. It is seeded from mDefaultDriveId when the
     * view is created, and each open-share result overwrites it, with "" when that result has no
     * drive ID.
     */
    private var mDriveId = ""

    private var mFileId: Long = 0
    /**
     * Origin IDs are passed only to the cooperator settings screen; showDocsNativeShareFragment
     * falls back to the plain file and group IDs when the caller gives -1.
     */
    private var mOriginFileId: Long = 0
    private var mFileName = ""
    /**
     * Stays -1 when the argument is missing.
     */
    private var mGroupId: Long = -1
    private var mOriginGroupId: Long = 0
    /**
     * Replaced by every open-share result that is not the empty-sid, empty-link case.
     */
    private var mSid = ""
    private var mLinkPermission = ""
    /**
     * Only the first non-zero value sticks: an open-share result sets it only while it is still 0.
     */
    private var mCropId: Long = 0
    /**
     * Run through the URL util's placeholder replacement before every chat share, copy and QR
     * launch.
     */
    private var mLinkUrl = ""
    /**
     * Picks the first peek ratio in handlePeekHeight (true gives 0.48, false gives 0.40) and is
     * passed to every secure-info fetch. Defaults to true when the argument is absent.
     */
    private var mPredictPermission = false
    private var mNeedInitViewHeight = false
    /**
     * One of the DataRefreshBehavior constants, used only by fetchServerData; the 10005 result
     * path always asks for SERVER_WITH_UI.
     */
    private var mDataBehavior = DataRefreshBehavior.SERVER_WITH_UI

    /**
     * Created in initData; every use goes through ?., so calls made before that point are skipped.
     */
    private var mDocsNativeShareViewModel: DocsNativeShareViewModel? = null
    /**
     * The row position, not the item type, decides the action in the click listener, so the order
     * of rows in each data list matters.
     */
    private var mAdapter = MultiTypeAdapter()

    /**
     * APP显示高度px
     */
    private var mAppHeight = 0

    /**
     * 底部面板布局
     */
    private var mBottomSheetBehavior: BottomSheetBehavior<View>? = null
    /**
     * Passed to every child screen whose result should come back to the callback in onAttach.
     */
    private var mActivityLaunch: ActivityResultLauncher<Intent>? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The launcher is registered in onAttach because registerForActivityResult must be called
        // before the fragment is created.
        mActivityLaunch = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            when (it.resultCode) {
                10000 -> {
                    // Codes 10000, 10001 and 10006 all reload cooperator info with the current IDs
                    // so the cooperator row can update.
                    mDocsNativeShareViewModel?.fetchCooperatorInfo(mDriveId, mSid, mFileId, mGroupId, 0)
                }
                10001 -> {
                    mDocsNativeShareViewModel?.fetchCooperatorInfo(mDriveId, mSid, mFileId, mGroupId, 0)
                }
                10006 -> {
                    mDocsNativeShareViewModel?.fetchCooperatorInfo(mDriveId, mSid, mFileId, mGroupId, 0)
                }
                10004, 10007 -> {
                    // These two codes change nothing; the sheet stays as it is.
                    WLog.log(TAG, "Permission Activity Normal Back")
                }
                10005 -> {
                    // Reloads the whole list with SERVER_WITH_UI and auto-create off, whatever
                    // mDataBehavior was.
                    mDocsNativeShareViewModel?.fetchFileSecureInfo(
                        DataRefreshBehavior.SERVER_WITH_UI,
                        mDriveId,
                        mSid,
                        mFileId,
                        mCropId,
                        mGroupId,
                        mLinkUrl,
                        mPredictPermission,
                        false,
                        mLinkPermission
                    )
                }
                10008 -> {
                    dismissAllowingStateLoss()
                }
                else -> {
                    // Any code not listed, including RESULT_CANCELED (0) from a screen closed
                    // without setting a result, closes the sheet.
                    dismissAllowingStateLoss()
                }
            }
            // Logged after every branch, including the ones that dismiss.
            WLog.log(TAG, "onActivityResult:" + it.resultCode)
        }
    }

    /**
     * Reads every argument again each time the view is created. A missing bundle gives the
     * defaults shown, for example fileId 0, groupId -1 and predictPermission true.
     */
    override fun onCreateViewDataBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): DocsFragmentNativeShareContentBinding {
        mDriveId = mDefaultDriveId
        mFileId = arguments?.getLong(PARAM_FILE_ID_KEY, 0) ?: 0L
        mOriginFileId = arguments?.getLong(PARAM_ORIGIN_FILE_ID_KEY, 0) ?: 0L
        mFileName = arguments?.getString(PARAM_FILE_NAME_KEY, "") ?: ""
        mGroupId = arguments?.getLong(PARAM_GROUP_ID_KEY, -1L) ?: -1L
        mOriginGroupId = arguments?.getLong(PARAM_ORIGIN_GROUP_ID_KEY,  -1L) ?: -1
        mSid = arguments?.getString(PARAM_SID_KEY, "") ?: ""
        mCropId = arguments?.getLong(PARAM_CROP_ID_KEY, 0) ?: 0L
        mPredictPermission = arguments?.getBoolean(PARAM_PREDICT_PERMISSION_KEY, true) ?: true
        mLinkUrl = arguments?.getString(PARAM_LINK_URL, "") ?: ""
        mNeedInitViewHeight = arguments?.getBoolean(PARAM_INIT_VIEW_HEIGHT, false) ?: false
        mLinkPermission = arguments?.getString(PARAM_LINK_PERMISSION, "") ?: ""
        // Falls back to SERVER_WITH_UI when no behaviour was passed.
        mDataBehavior = arguments?.getInt(PARAM_DATA_BEHAVIOR_KEY, DataRefreshBehavior.SERVER_WITH_UI) ?: DataRefreshBehavior.SERVER_WITH_UI
        // Not attached here; the dialog base adds the root view itself.
        return DocsFragmentNativeShareContentBinding.inflate(inflater, container, false)
    }

    /**
     * Order matters: configAppHeight must fill mAppHeight before handlePeekHeight uses it, and the
     * adapter must have its binders registered before initData starts delivering rows.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        configAppHeight()
        handlePeekHeight()
        initViewAndListener()
        initData()
    }

    private fun initViewAndListener() {
        mBinding.docsNativeShareList.layoutManager = LinearLayoutManager(context)
        // Each bean class that can appear in a data list is mapped to the binder that draws it.
        mAdapter.register(DocsNativeShareTitleBean::class.java, DocsNativeShareTitleBinderView())
        mAdapter.register(DocsNativeShareNormalBeanWithDes::class.java, DocsNativeShareNormalItemBindView())
        mAdapter.register(DocsNativeShareNormalBeanNoDes::class.java, DocsNativeShareNormalNoDesItemBindView())
        mAdapter.register(DocsNativeShareSpecialBean::class.java, DocsNativeShareSpecialBinderView())
        mAdapter.register(DocNativeShareChannelBean::class.java, DocsNativeShareChannelBinderView())
        // With no animator, DiffUtil updates show at once instead of animating.
        mBinding.docsNativeShareList.itemAnimator = null
        mBinding.docsNativeShareList.adapter = mAdapter
        // The listener receives the tapped row view, its adapter position and the touch point. The
        // point is compared with rects measured relative to that row, so both use the same frame.
        // Every branch returns false.
        mBinding.docsNativeShareList.setOnItemClickListener { v, position, ex, ey ->
            when (position) {
                0 -> {
                    // 标题区域内容
                    val closeRectFList = listOf(
                        find(v, R.id.iv_doc_share_head_close)?.let {
                            if (it.visibility == View.VISIBLE) it else null
                        }?.getRelativeRectTo(v)?.apply {
                            contains(ex.toInt(), ey.toInt())
                        } ?: Rect()
                    )
                    // Union into an empty Rect gives either the close bounds or an empty Rect, and
                    // an empty Rect contains no point. For example, close at (900,20,960,80) and a
                    // tap at (930,50) dismisses the sheet.
                    val rectF = Rect().apply {
                        closeRectFList.forEach { rect ->
                            union(rect)
                        }
                    }
                    rectF.takeIf {
                        it.contains(ex.toInt(), ey.toInt())
                    }?.apply {
                        // A dismissal failure is logged rather than thrown out of the touch
                        // handler.
                        try {
                            dismissAllowingStateLoss()
                        } catch (e: Exception) {
                            WLog.log(TAG, "close fail:" + e.message)
                        }
                    }
                }
                1 -> {
                    // 分享链接区域内容
                    if (mDocsNativeShareViewModel?.canShowPermissionToast() == false) {
                        WToastUtil.show(WResourcesUtil.getString(R.string.docs_native_share_normal_link_no_permission))
                        return@setOnItemClickListener false
                    }
                    val linkRectFList = listOf(
                        find(v, R.id.docs_share_item_normal_link)?.let {
                            if (it.visibility == View.VISIBLE) it else null
                        }?.getRelativeRectTo(v)?.apply {
                            contains(ex.toInt(), ey.toInt())
                        } ?: Rect()
                    )
                    val rectF = Rect().apply {
                        linkRectFList.forEach { rect ->
                            union(rect)
                        }
                    }

                    if (rectF.contains(ex.toInt(), ey.toInt())) {
                        // Guards against the list having fewer than two rows, for example before
                        // any data has arrived.
                        if (position >= mAdapter.items.size) {
                            WLog.log(TAG, "permission item clicked invalid position")
                            return@setOnItemClickListener false
                        }
                        val item = mAdapter.items[position]
                        // Both extras stay null unless row 1 is a
                        // DocsNativeShareNormalBeanWithDes.
                        val description = (item as? DocsNativeShareNormalBeanWithDes)?.description
                        val groupRangeReason = (item as? DocsNativeShareNormalBeanWithDes)?.groupRangeReason
                        // Launched through mActivityLaunch, so the permission screen's result code
                        // reaches the onAttach callback.
                        DocsNativePermissionActivity.launch(requireContext(), mActivityLaunch, mDriveId, mGroupId, mSid, mFileId, mFileName, description, groupRangeReason = groupRangeReason)
                        WLog.log(TAG, "link item clicked")
                    }
                }
                2 -> {
                    // 共建人权限设置
                    if (mDocsNativeShareViewModel?.canShowPermissionToast() == true) {
                        DocsShareCooperatorActivity.startDocsShareCooperatorActivity(requireContext(), mActivityLaunch, mDriveId, mSid, mFileId, mGroupId, mFileName, 2, mOriginFileId, mOriginGroupId)
                    } else {
                        WToastUtil.show(WResourcesUtil.getString(R.string.docs_native_share_special_cooperator_no_permission))
                    }
                }
                3 -> {
                    // 添加共建人
                    if (mDocsNativeShareViewModel?.canAddCooperator() == true) {
                        DocsNativeShareContactActivity.startDocsShareContactActivity(requireContext(), mActivityLaunch, mDriveId, mSid, mFileId, mGroupId)
                        WLog.log(TAG, "add cooperator clicked")
                    } else {
                        shareChannelClick(v, ex, ey, position)
                    }
                }
                4 -> {
                    // 其他分享渠道
                    shareChannelClick(v, ex, ey, position)
                }
                else -> {
                }
            }
            return@setOnItemClickListener false
        }
    }

    /**
     * Hit-tests the tap against three targets in turn: send to chat, copy link and QR code. Each
     * target uses the same visible-bounds test as the header, so a target that is hidden never
     * fires. Only the chat share closes the sheet afterwards.
     */
    private fun shareChannelClick(v: View?, ex: Float, ey: Float, position: Int) {
        // An out-of-range position returns before any hit test; a null row view skips all three
        // checks.
        if (position < 0 || position >= mAdapter.items.size) {
            WLog.log(TAG, "invalid position")
            return
        }
        // 发送到聊天
        v?.let { view ->
            val chatRectFList = listOf(
                find(view, R.id.docs_share_item_channel_send_to_chat_container)?.let {
                    if (it.visibility == View.VISIBLE) it else null
                }?.getRelativeRectTo(view)?.apply {
                    contains(ex.toInt(), ey.toInt())
                } ?: Rect()
            )
            Rect().apply {
                chatRectFList.forEach { rect ->
                    union(rect)
                }
            }.apply {
                if (this.contains(ex.toInt(), ey.toInt())) {
                    mDocsNativeShareViewModel?.shareLink(
                        requireActivity(), mFileId, mFileName,
                        WpsUrlUtil.replacePlaceholder(mLinkUrl)
                    )
                    // The sheet closes right after handing the link to the view model.
                    dismissAllowingStateLoss()
                    WLog.log(TAG, "send to chat clicked")
                }
            }
        }
        // 拷贝链接
        v?.let { view ->
            val copyLinkRectFList = listOf(
                find(view, R.id.docs_share_item_channel_copy_link_container)?.let {
                    if (it.visibility == View.VISIBLE) it else null
                }?.getRelativeRectTo(view)?.apply {
                    contains(ex.toInt(), ey.toInt())
                } ?: Rect()
            )
            Rect().apply {
                copyLinkRectFList.forEach { rect ->
                    union(rect)
                }
            }.apply {
                if (this.contains(ex.toInt(), ey.toInt())) {
                    // Copying leaves the sheet open.
                    mDocsNativeShareViewModel?.copy2Clipboard(
                        url = WpsUrlUtil.replacePlaceholder(mLinkUrl)
                    )
                    WLog.log(TAG, "copy link clicked")
                }
            }
        }
        // 二维码分享
        v?.let { view ->
            val qrRectFList = listOf(
                find(view, R.id.docs_share_item_channel_qr_code_container)?.let {
                    if (it.visibility == View.VISIBLE) it else null
                }?.getRelativeRectTo(view)?.apply {
                    contains(ex.toInt(), ey.toInt())
                } ?: Rect()
            )
            Rect().apply {
                qrRectFList.forEach { rect ->
                    union(rect)
                }
            }.apply {
                if (this.contains(ex.toInt(), ey.toInt())) {
                    WLog.log(TAG, "qr code clicked")
                    // Started from the host activity instead of mActivityLaunch.
                    DocsNativeLinkShareQrCodeActivity.launch(
                        requireActivity(), mFileName, WpsUrlUtil.replacePlaceholder(mLinkUrl)
                    )
                }
            }
        }
    }

    /**
     * Creates the view model, starts the first fetches, then subscribes to three streams. Each
     * stream is bound to the view lifecycle and ends at ON_DESTROY, so a recreated view subscribes
     * again.
     */
    private fun initData() {
        // Scoped to this fragment; the factory receives the application and the view's lifecycle
        // owner.
        mDocsNativeShareViewModel = ViewModelProvider(
            this,
            DocsNativeShareViewModel.Factory(
                WAppRuntime.getApplication(),
                this.viewLifecycleOwner
            )
        ).get(DocsNativeShareViewModel::class.java)
        fetchServerData()

        // Each emission is a triple: first asks to report auto-create to the parent, second
        // carries the data and flags, and third says whether the UI may stay shown.
        mDocsNativeShareViewModel?.fileFileSecure?.let {
            RxLifecycleConvert.bindLifecycle(it, this.viewLifecycleOwner, Lifecycle.Event.ON_DESTROY)
        }?.subscribe(Consumer {
                // Nothing to show and nothing to do: the sheet closes with a network-error toast,
                // and no fragment result is posted.
                if (!it.second.autoOpenShare && !it.second.addCooperatorPermission && it.second.dataList.isEmpty()) {
                    dismissAllowingStateLoss()
                    WToastUtil.show(WResourcesUtil.getString(R.string.network_error))
                    return@Consumer
                }
                // Auto-open leaves the rows unchanged; the open-share stream handles what follows.
                if (it.second.autoOpenShare) {
                    mDocsNativeShareViewModel?.openFileShare(mFileId, mGroupId, it.second.cropId, it.second, mDriveId)
                } else {
                    if (it.second.addCooperatorPermission) {
                        // A sheet that can add cooperators peeks higher, for example 0.48 × 2000 =
                        // 960 px against 800 px.
                        updatePeekHeightAndState(0.48)
                    } else {
                        updatePeekHeightAndState(0.40)
                    }
                    val data = it.second.dataList
                    // Row changes are computed against the current items, sent to the adapter, and
                    // then the new list is set.
                    val diff = DiffUtilItemCallback(mAdapter.items, data)
                    DiffUtil.calculateDiff(diff).dispatchUpdatesTo(mAdapter)
                    mAdapter.setItems(data)
                    // Rows are set first and then the sheet is closed when the third flag forbids
                    // showing it.
                    if (!it.third) {
                        WLog.log(TAG, "initData fileFileSecure fail: can not show UI")
                        dismissAllowingStateLoss()
                    }
                }
                // Sent even when this emission closed the sheet; the parent reads the flag and
                // crop ID under the keys below.
                if (it.first) {
                    val bundle = Bundle().apply {
                        putBoolean(NATIVE_SHARE_AUTO_CREATE_SHARE_KEY, true)
                        putLong(NATIVE_SHARE_CROP_ID_KEY, it.second.cropId)
                    }
                    this.parentFragmentManager.setFragmentResult(NATIVE_SHARE_AUTO_CREATE_SHARE, bundle)
                }
            }, Consumer {
                WLog.log(TAG, "initData fileFileSecure fail:" + it.message)
            })

        mDocsNativeShareViewModel?.cooperatorInfo?.let {
            RxLifecycleConvert.bindLifecycle(it, this.viewLifecycleOwner, Lifecycle.Event.ON_DESTROY)
        }?.subscribe(Consumer {
                // updateSpecialItem returns the index of the row it changed, or -1; a null view
                // model also gives -1, so only a real index is refreshed.
                val itemCount = mDocsNativeShareViewModel?.updateSpecialItem(mAdapter.items, it) ?: -1
                if (itemCount > -1) {
                    mAdapter.notifyItemChanged(itemCount)
                }
            }, Consumer {
                WLog.log(TAG, "initData  cooperatorInfo fail:" + it.message)
            })

        mDocsNativeShareViewModel?.openShareInfo?.let {
            RxLifecycleConvert.bindLifecycle(it, this.viewLifecycleOwner, Lifecycle.Event.ON_DESTROY)
        }?.subscribe(Consumer {
                // Only an empty sid together with a non-null, empty link takes this branch; a null
                // link goes to the refetch path below.
                if (it.first.sid.isEmpty() && it.first.linkUrl?.isEmpty() == true) {
                    if (it.first.showUI) {
                        if (it.second.addCooperatorPermission) {
                            updatePeekHeightAndState(0.48)
                        } else {
                            updatePeekHeightAndState(0.40)
                        }
                        val data = it.second.dataList
                        // The permission row is updated in place in the new list before it is
                        // diffed.
                        mDocsNativeShareViewModel?.updatePermissionItem(data)
                        val diff = DiffUtilItemCallback(mAdapter.items, data)
                        DiffUtil.calculateDiff(diff).dispatchUpdatesTo(mAdapter)
                        mAdapter.setItems(data)
                        // Cooperator info and member IDs are loaded only after the list is on
                        // screen.
                        mDocsNativeShareViewModel?.fetchCooperatorInfo(mDriveId, mSid, mFileId, mGroupId, 0)
                        mDocsNativeShareViewModel?.fetchCooperatorMemberUserId(mDriveId, mSid, mFileId, mGroupId)
                    } else {
                        dismissAllowingStateLoss()
                        // When the UI is not shown, the sheet closes, and the error type
                        // "userNotCert" also opens the certification screen.
                        if (it.first.errorType == "userNotCert") {
                            ContactUtil.gotoCertificationFragment(requireActivity())
                        }
                    }
                    return@Consumer
                }
                // A crop ID given by the caller wins; the result's ID is used only when none was
                // given.
                if (mCropId == 0L) {
                    mCropId = it.first.cropId
                }
                // A null link keeps the previous URL, while a null drive ID clears mDriveId to "".
                mLinkUrl = it.first.linkUrl ?: mLinkUrl
                mSid = it.first.sid
                mDriveId = it.first.driveId ?: ""
                // Refetches with the new sid, link and drive ID, this time allowing a share to be
                // created automatically.
                fetchServerData(true)
            })
    }

    /**
     * Starts secure info, cooperator info and cooperator member IDs together from the current
     * fields; the first call from initData keeps auto-create off.
     */
    private fun fetchServerData(autoCreateShareIfUnauthorized: Boolean = false) {
        mDocsNativeShareViewModel?.fetchFileSecureInfo(
            mDataBehavior,
            mDriveId,
            mSid,
            mFileId,
            mCropId,
            mGroupId,
            mLinkUrl,
            mPredictPermission,
            autoCreateShareIfUnauthorized,
            mLinkPermission
        )
        mDocsNativeShareViewModel?.fetchCooperatorInfo(mDriveId, mSid, mFileId, mGroupId, 0)
        mDocsNativeShareViewModel?.fetchCooperatorMemberUserId(mDriveId, mSid, mFileId, mGroupId)
    }

    /**
     * Recomputes the app height after a rotation or resize and resets the peek to the ratio picked
     * by mPredictPermission.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        configAppHeight()
        handlePeekHeight()
    }

    /**
     * 根据屏幕状态适配初始展示高度
     */
    private fun handlePeekHeight() {
        // The Material bottom-sheet container; when there is no dialog or no container, nothing
        // changes and mBottomSheetBehavior stays as it was.
        val bottomSheet = dialog?.findViewById<FrameLayout>(R.id.design_bottom_sheet)
        // With mAppHeight 2000, true gives 960 and false gives 800.
        val peekHeight = if (mPredictPermission) {
            (mAppHeight * 0.48).toInt()
        } else {
            (mAppHeight * 0.40).toInt()
        }
        bottomSheet?.let {
            // The behavior is kept so updatePeekHeightAndState can change it later without looking
            // it up again.
            mBottomSheetBehavior = BottomSheetBehavior.from(it)
            mBottomSheetBehavior?.peekHeight = peekHeight
            mBottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    /**
     * Works out a usable height from the window's visible frame: portrait phones use the longer
     * side, while portrait tablets and any landscape use the shorter side. The result is then
     * scaled by DocsUtils.acquireScaleRatio.
     */
    private fun configAppHeight() {
        val rect = Rect()
        (context as? Activity)?.window?.decorView?.getWindowVisibleDisplayFrame(rect)
        val height = if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // 竖屏模式
            if (WMultiScreenUtil.isTablet(context)) {
                min(rect.width(), rect.height())
            } else {
                max(rect.width(), rect.height())
            }
        } else {
            // 横屏模式
            min(rect.width(), rect.height())
        }
        mAppHeight = height
        // A zero or negative height falls back to the screen height captured in the companion.
        if (mAppHeight <= 0) {
            mAppHeight = DEFAULT_APP_HEIGHT
        }
        // Scaled with +0.5 rounding: 2340 × 0.5 = 1170.0, then +0.5 is 1170.5, which becomes 1170.
        mAppHeight = ((mAppHeight * DocsUtils.acquireScaleRatio()) + 0.5f).toInt()
    }

    /**
     * Depends on handlePeekHeight having set mBottomSheetBehavior; when it is null only the layout
     * params are touched. A ratio of 0.40 with mAppHeight 2340 gives a peek of 936 px.
     */
    private fun updatePeekHeightAndState(peekHeightRatio: Double) {
        val bottomSheet = dialog?.findViewById<FrameLayout>(R.id.design_bottom_sheet)
        val params = bottomSheet?.layoutParams
        bottomSheet?.layoutParams = params
        mBottomSheetBehavior?.peekHeight = (mAppHeight * peekHeightRatio).toInt()
        mBottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }

    companion object {
        const val TAG = "DocsNativeShareFragment"

        /**
         * Argument keys; the public ones are also referenced from outside this class.
         */
        private const val PARAM_FILE_ID_KEY = "fileId"
        const val PARAM_ORIGIN_FILE_ID_KEY = "origin_fileId_key"
        private const val PARAM_FILE_NAME_KEY = "fileName"
        private const val PARAM_GROUP_ID_KEY = "groupId"
        const val PARAM_ORIGIN_GROUP_ID_KEY = "origin_groupId_key"
        private const val PARAM_SID_KEY = "sid"
        private const val PARAM_LINK_PERMISSION = "linkPermission"
        private const val PARAM_CROP_ID_KEY = "cropId"
        private const val PARAM_PREDICT_PERMISSION_KEY = "predictPermission"
        private const val PARAM_LINK_URL = "linkUrl"
        private const val PARAM_INIT_VIEW_HEIGHT = "initViewHeight"
        private const val PARAM_DATA_BEHAVIOR_KEY = "dataBehavior"
        /**
         * Fragment-result request key; a listener on the parent fragment manager reads the two
         * keys below.
         */
        const val NATIVE_SHARE_AUTO_CREATE_SHARE = "autoCreateShare"
        const val NATIVE_SHARE_AUTO_CREATE_SHARE_KEY = "autoCreateShareKey"
        const val NATIVE_SHARE_CROP_ID_KEY = "cropIdKey"
        /**
         * Also read by the argument delegate for mDefaultDriveId.
         */
        const val PARAM_NATIVE_SHARE_DRIVE_ID = "driveId"

        /**
         * Int constants marked with this annotation, as on the dataBehavior parameter; the
         * fragment only forwards the value to fetchFileSecureInfo.
         */
        @Retention(AnnotationRetention.RUNTIME)
        annotation class DataRefreshBehavior {
            companion object {
                const val NO_SERVER_WITH_UI = 1
                const val SERVER_WITH_UI = 2
                const val NO_UI = 3
            }
        }

        /**
         * 面板最小高度占比
         */
        const val PANEL_MIN_HEIGHT_RATIO = 0.40

        /**
         * 面板初始高度占比
         */
        const val PANEL_INITIAL_HEIGHT_RATIO = 0.48

        /**
         * Read once, when the companion is first initialized.
         */
        private val DEFAULT_APP_HEIGHT = WDisplayUtil.getScreenHeight()

        /**
         * Opens the sheet under TAG. If a DocsNativeShareFragment already has that tag it is only
         * shown again, and the new arguments are not applied. A null manager does nothing, and any
         * exception is logged instead of thrown.
         */
        fun showDocsNativeShareFragment(
            fragmentManager: FragmentManager?,
            driveId: String?,
            fileId: Long?,
            fileName: String?,
            groupId: Long?,
            sid: String?,
            cropId: Long,
            predictPermission: Boolean,
            linkUrl: String?,
            needInitViewHeight: Boolean = false,
            linkPermission: String = "",
            @DataRefreshBehavior dataBehavior: Int = DataRefreshBehavior.SERVER_WITH_UI,
            originFileId: Long = -1L,
            originGroupId: Long = -1L
        ) {
            fragmentManager?.let {
                try {
                    val fragment = it.findFragmentByTag(TAG)
                    if (fragment is DocsNativeShareFragment) {
                        // 显示面板
                        fragmentManager.beginTransaction().run {
                            this.show(fragment)
                            // Commits even after the state is saved, so the show can be lost on
                            // restore but does not throw.
                            this.commitAllowingStateLoss()
                        }
                    } else {
                        // 新建面板
                        DocsNativeShareFragment().apply {
                            this.arguments = Bundle().apply {
                                // Null IDs are stored as -1.
                                putLong(PARAM_FILE_ID_KEY, fileId ?: -1)
                                putLong(PARAM_GROUP_ID_KEY, groupId ?: -1)
                                putString(PARAM_SID_KEY, sid)
                                putString(PARAM_FILE_NAME_KEY, fileName)
                                putLong(PARAM_CROP_ID_KEY, cropId)
                                putBoolean(PARAM_PREDICT_PERMISSION_KEY, predictPermission)
                                putString(PARAM_LINK_URL, linkUrl)
                                putBoolean(PARAM_INIT_VIEW_HEIGHT, needInitViewHeight)
                                putString(PARAM_LINK_PERMISSION, linkPermission)
                                putInt(PARAM_DATA_BEHAVIOR_KEY, dataBehavior)
                                // Origin IDs fall back to the plain IDs: originFileId -1 with
                                // fileId 42 stores 42, and a null fileId stores -1.
                                putLong(PARAM_ORIGIN_FILE_ID_KEY, if (originFileId == -1L) fileId ?: -1L else originFileId)
                                putLong(PARAM_ORIGIN_GROUP_ID_KEY, if (originGroupId == -1L) groupId ?: -1L else originGroupId)
                                putString(PARAM_NATIVE_SHARE_DRIVE_ID, driveId ?: "")
                            }
                            // The tag lets the next call find this instance and reuse it.
                            this.show(fragmentManager, TAG)
                        }
                    }
                } catch (e: Exception) {
                    WLog.log(TAG, "showDocsNativeShareFragment fail:" + e.message)
                }
            }
        }
    }
}
