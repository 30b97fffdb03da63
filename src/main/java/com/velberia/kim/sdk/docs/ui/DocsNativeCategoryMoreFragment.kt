/*
 * Shows a bottom-sheet menu for one group and acts on the row the user taps. It reads the group's
 * identity and the caller's role from its argument bundle and asks the view model for the rows.
 * Each emission of rows is diffed into a multi-type list whose first row can hold member avatars.
 * A row tap is hit-tested against the close and invite buttons inside that row, then dispatched by
 * the row's icon type to one of these: a rename dialog, an exit or dissolve confirmation, or an H5
 * page request posted to the parent fragment manager. The role starts from the argument and is
 * replaced by any non-empty role the view model returns, and later URLs and the invite flag read
 * that replaced value.
 */
package com.velberia.kim.sdk.docs.ui

import android.content.Context
import android.content.Intent
import android.graphics.Color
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
import com.velberia.kim.kit.utils.PrivateUtil
import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.databinding.DocsFragmentNativeCategoryMoreBinding
import com.velberia.kim.sdk.docs.model.DocsNativeCategoryMoreHeadBean
import com.velberia.kim.sdk.docs.model.DocsNativeCategoryMoreItemBean
import com.velberia.kim.sdk.docs.repository.DocsNativeCategoryMoreRepository
import com.velberia.kim.sdk.docs.ui.base.DocsNativeBottomSheetDialogFragment
import com.velberia.kim.sdk.docs.ui.binder.DocsNativeCategoryMoreHeadBinderView
import com.velberia.kim.sdk.docs.ui.binder.DocsNativeCategoryMoreItemBinderView
import com.velberia.kim.sdk.docs.ui.details.DocsNativeCategoryInviteCooperatorActivity
import com.velberia.kim.sdk.docs.util.DiffUtilItemCallback
import com.velberia.kim.sdk.docs.util.RxLifecycleConvert
import com.velberia.kim.sdk.docs.util.argument
import com.velberia.kim.sdk.docs.viewmodel.DocsNativeCategoryMoreViewModel
import com.velberia.kim.sdk.docs.widget.find
import com.velberia.kim.sdk.docs.widget.getRelativeRectTo
import com.velberia.kim.sdk.docs.widget.setOnItemClickListener
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.widget.multitype.MultiTypeAdapter
import com.norvavio.woa.sdk.login.LoginDataProvider

/**
 * Passes itself to the header binder as its listener, so taps on header views come back to
 * onViewClicked.
 */
class DocsNativeCategoryMoreFragment : DocsNativeBottomSheetDialogFragment<DocsFragmentNativeCategoryMoreBinding>(), DocsNativeCategoryMoreHeadBinderView.DocsNativeCategoryMoreHeadListener {

    /**
     * Registered in onAttach and handed to the invite screen, so that screen's result returns to
     * the callback registered there.
     */
    private var mActivityLaunch: ActivityResultLauncher<Intent>? = null

    /**
     * Looked up again inside every posted layout pass in updatePeekHeightAndState rather than
     * once, and stays null until the first pass runs.
     */
    private var mBottomSheetBehavior: BottomSheetBehavior<View>? = null

    /**
     * Created in onViewCreated; every use goes through a safe call, so anything that runs earlier
     * does nothing.
     */
    private var mDocsNativeCategoryMoreViewModel: DocsNativeCategoryMoreViewModel? = null

    /**
     * Lives as long as the fragment, while its row types are registered in initRecyclerView;
     * updateHeadAvatarList expects index 0 to be the head bean.
     */
    private val mAdapter: MultiTypeAdapter = MultiTypeAdapter()

    private val mGroupId: Long by argument(PARAM_GROUP_ID_KEY, -1L)

    /**
     * The caller's role as passed in; fetchCategoryMoreData copies it into mUserRole before each
     * load.
     */
    private val mDefaultUserRole: String by argument(PARAM_USER_ROLE_KEY, "")

    /**
     * Working role used for URLs, reloads and the invite permission flag; it is overwritten only
     * by non-empty roles from groupMoreInfoData, so an empty role in an emission keeps the
     * previous value.
     */
    private var mUserRole: String = ""

    private val mGroupName: String by argument(PARAM_GROUP_NAME_KEY, "")

    private val mGroupType: String by argument(PARAM_GROUP_TYPE_KEY, "")

    private val mCropId: Long by argument(PARAM_CROP_ID_KEY, -1L)

    private val mDriveId: String by argument(PARAM_DRIVE_ID_KEY, "")

    /**
     * Position of this group in the caller's list, with -1 as its declared default; it is
     * forwarded to the rename and confirm dialogs as the item position.
     */
    private val mGroupItemPosition: Int by argument(PARAM_GROUP_ITEM_POSITION_KEY, -1)


    companion object {

        // Does nothing when the manager is null; otherwise it puts each argument under the key
        // constants below. Any exception from building or showing the sheet, such as showing after
        // state is saved, is logged and not rethrown.
        fun showDocsNativeCategoryMoreFragment(
            fragmentManager: FragmentManager?,
            userRole: String,
            driveId: String,
            groupId: Long,
            groupName: String,
            cropId: Long,
            groupType: String,
            groupItemPosition: Int
        ) {
            if (fragmentManager != null) {
                try {
                    val moreFragment = DocsNativeCategoryMoreFragment()
                    val bundle = Bundle()
                    bundle.putString(PARAM_USER_ROLE_KEY, userRole)
                    bundle.putString(PARAM_DRIVE_ID_KEY, driveId)
                    bundle.putLong(PARAM_GROUP_ID_KEY, groupId)
                    bundle.putString(PARAM_GROUP_NAME_KEY, groupName)
                    bundle.putLong(PARAM_CROP_ID_KEY, cropId)
                    bundle.putString(PARAM_GROUP_TYPE_KEY, groupType)
                    bundle.putInt(PARAM_GROUP_ITEM_POSITION_KEY, groupItemPosition)
                    moreFragment.arguments = bundle
                    moreFragment.show(
                        fragmentManager,
                        TAG
                    )
                } catch (e: Exception) {
                    WLog.log(TAG, "showDocsNativeMoreFragment fail:${e.message}")
                }
            }

        }

        const val TAG = "DocsNativeCategoryMoreFragment"

        const val PARAM_GROUP_ID_KEY = "groupId"

        const val PARAM_USER_ROLE_KEY = "userRole"

        const val PARAM_GROUP_NAME_KEY = "groupName"

        const val PARAM_GROUP_TYPE_KEY = "groupType"

        const val PARAM_CROP_ID_KEY = "cropId"

        const val PARAM_DRIVE_ID_KEY = "driveId"

        const val PARAM_GROUP_ITEM_POSITION_KEY = "groupItemPosition"

    }

    /**
     * The launcher is registered here because registerForActivityResult must run before the
     * fragment is created; a later call would throw.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        mActivityLaunch =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                // Only result code 100000 reloads member info, using the current mUserRole; every
                // other code is just logged.
                if (it.resultCode == 100000) {
                   mDocsNativeCategoryMoreViewModel?.getGroupMoreMemberInfo(
                       mGroupName,
                       mGroupId,
                       mDriveId,
                       mUserRole
                   )
                } else {
                    WLog.log("DocsNativeShareFragment","onActivityResult:${it.resultCode}")
                }
            }
    }

    override fun onCreateViewDataBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): DocsFragmentNativeCategoryMoreBinding {
        // Stores the binding in the inherited mBinding, which initRecyclerView later reads for the
        // list view.
        mBinding = DocsFragmentNativeCategoryMoreBinding.inflate(inflater, container, false)
        return mBinding
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to this fragment, but the factory receives viewLifecycleOwner, the owner tied to
        // the current view.
        mDocsNativeCategoryMoreViewModel = ViewModelProvider(
            this,
            DocsNativeCategoryMoreViewModel.Factory(
                WAppRuntime.getApplication(),
                viewLifecycleOwner
            )
        ).get(DocsNativeCategoryMoreViewModel::class.java)

        // Starts the load, and through updateHeadAvatarList subscribes to avatar updates, before
        // the row stream is subscribed and before the list adapter is attached.
        fetchCategoryMoreData()

        // Each emission is a pair of role and row list. The subscription is bound to the view
        // lifecycle's ON_DESTROY, so it belongs to the current view.
        mDocsNativeCategoryMoreViewModel?.groupMoreInfoData?.let {
            RxLifecycleConvert.bindLifecycle(
                it,
                viewLifecycleOwner,
                Lifecycle.Event.ON_DESTROY
            )?.subscribe { it ->
                val result =
                    DiffUtil.calculateDiff(DiffUtilItemCallback(mAdapter.items, it.second))
                result.dispatchUpdatesTo(mAdapter)
                // An empty role in the emission leaves mUserRole unchanged.
                if (it.first.isNotEmpty()) {
                    mUserRole = it.first
                }
                mAdapter.setItems(it.second)
                // Resizes the sheet after every emission, so the peek height follows the new row
                // count.
                updatePeekHeightAndState()
            }
        }
        initRecyclerView()
    }

    /**
     * Only the header's cooperator icon and cooperator count react. The V7 URL is formatted with
     * the group id alone, while the other URL also takes the crop id.
     */
    override fun onViewClicked(view: View) {
        if (view.id == R.id.docs_ic_share_special_item_cooperator_icon || view.id == R.id.docs_category_head_item_cooperator_cooperator_num) {
            val memberSettingUrl: String = if (PrivateUtil.isV7) {
                String.format(
                    WResourcesUtil.getString(R.string.docs_native_category_more_member_url_v7),
                    mGroupId
                )
            } else {
                String.format(
                    WResourcesUtil.getString(R.string.docs_native_category_more_member_url),
                    mGroupId,
                    mCropId
                )
            }
            // Sends confirmTitle true, no interceptor and request code -100001, then closes the
            // sheet.
            openH5Url(
                memberSettingUrl,
                WResourcesUtil.getString(R.string.docs_native_category_more_member_url_title),
                true,
                false,
                -100001
            )
            dismissAllowingStateLoss()
        }
    }


    /**
     * Does not navigate itself. It packs the URL, title, flags and request code into a bundle and
     * posts it as fragment result "requestResultH5Key" on the parent manager, so whichever
     * listener is registered there opens the page. requestCode defaults to -1.
     */
    private fun openH5Url(
        memberSettingUrl: String,
        title: String,
        confirmTitle: Boolean = false,
        needInterceptor: Boolean = false,
        requestCode: Int = -1
    ) {
        val bundle = Bundle()
        bundle.putString("h5URLKey", memberSettingUrl)
        bundle.putString("h5TileKey", title)
        bundle.putBoolean("h5ConfirmTitle", confirmTitle)
        bundle.putBoolean("h5Interceptor", needInterceptor)
        bundle.putInt("requestCode", requestCode)
        parentFragmentManager.setFragmentResult("requestResultH5Key", bundle)

    }

    private fun fetchCategoryMoreData() {
        // Resets the role to the argument value on each load, so a reload starts from the caller's
        // role and not from a role returned earlier.
        mUserRole = mDefaultUserRole
        mDocsNativeCategoryMoreViewModel?.getGroupMoreInfo(
            mGroupName,
            mGroupId,
            mDriveId,
            mUserRole
        )
        updateHeadAvatarList()
    }

    /**
     * Each emission pairs the original avatar list with the current one, and the head avatars are
     * replaced only when both have the same size. If item 0 is not a head bean, the safe cast
     * skips the assignment, but row 0 is still notified.
     */
    private fun updateHeadAvatarList() {
        val avatarListData = mDocsNativeCategoryMoreViewModel?.avatarListData
        if (avatarListData != null) {
            RxLifecycleConvert.bindLifecycle(
                avatarListData,
                viewLifecycleOwner,
                Lifecycle.Event.ON_DESTROY
            )?.subscribe {
                WLog.log(
                    TAG,
                    "updateHeadAvatarList originDataSize:${it.first.size} currentDataSize:${it.second.size}"
                )
                if (it.first.size == it.second.size) {
                    (mAdapter.items[0] as? DocsNativeCategoryMoreHeadBean)?.avatarList = ArrayList<String>().apply {
                        addAll(it.second)
                        // Exactly five avatars get an extra "avatar_more" marker appended. For
                        // example, 5 entries become 6, while 3 entries stay 3.
                        if (size == 5) {
                            add("avatar_more")
                        }
                    }
                    mAdapter.notifyItemChanged(0)
                }
            }
        }
    }

    private fun updatePeekHeightAndState() {
        // design_bottom_sheet is the Material container that wraps the sheet content. Posting to
        // it waits until the new rows are laid out, so its height is measured.
        dialog?.findViewById<FrameLayout>(R.id.design_bottom_sheet)?.let { layout ->
            layout.post {
                // Skips the update if the fragment was detached before the posted runnable ran.
                if (isAdded) {
                    mBottomSheetBehavior = BottomSheetBehavior.from(layout)
                    // Setting the peek height to the full sheet height and then expanding opens
                    // the sheet at its content height in one step.
                    mBottomSheetBehavior?.peekHeight = layout.height
                    mBottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
                }
            }
        }
    }

    private fun initRecyclerView() {
        mBinding.docsFragmentNativeCategoryMoreList.layoutManager = LinearLayoutManager(context)
        mAdapter.register(
            DocsNativeCategoryMoreHeadBean::class.java,
            DocsNativeCategoryMoreHeadBinderView(this)
        )
        mAdapter.register(
            DocsNativeCategoryMoreItemBean::class.java,
            DocsNativeCategoryMoreItemBinderView()
        )
        // Removing the item animator makes the diff updates apply without change animations.
        mBinding.docsFragmentNativeCategoryMoreList.itemAnimator = null
        mBinding.docsFragmentNativeCategoryMoreList.adapter = mAdapter
        // The tapped row view and the touch x and y come in here; the callback always returns
        // false.
        mBinding.docsFragmentNativeCategoryMoreList.setOnItemClickListener { view, pos, x, y ->
            val bean = mAdapter.items[pos] as? DocsNativeCategoryMoreItemBean
            // A grayed row shows the no-permission toast and nothing else.
            if (bean?.gray == true) {
                WToastUtil.show(
                    WResourcesUtil.getString(
                        R.string.doc_native_category_more_item_no_permission
                    )
                )
            } else {
                val touchX = x.toInt()
                val touchY = y.toInt()

                // 关闭按钮在条目中的可见区域，不可见时为空区域
                val closeRect = Rect()
                // A hidden or missing close button gives an empty Rect, and union with an empty
                // Rect leaves closeRect empty, so contains() is false and the tap falls through.
                intArrayOf(R.id.iv_doc_category_more_head_close).map { id ->
                    val target: View? = view.find(id)
                    target?.takeIf { it.visibility == View.VISIBLE }?.getRelativeRectTo(view) ?: Rect()
                }.forEach { closeRect.union(it) }
                // A hit on close dismisses the sheet at once and sets a flag that blocks the
                // icon-type action below.
                val eventTouchCheck = if (closeRect.contains(touchX, touchY)) {
                    dismissAllowingStateLoss()
                    true
                } else {
                    false
                }

                // 邀请按钮在条目中的可见区域，不可见时为空区域
                val inviteRect = Rect()
                intArrayOf(R.id.docs_category_head_item_cooperator_invite).map { id ->
                    val target: View? = view.find(id)
                    target?.takeIf { it.visibility == View.VISIBLE }?.getRelativeRectTo(view) ?: Rect()
                }.forEach { inviteRect.union(it) }
                // Tested independently of the close hit, using the same empty-when-hidden rule.
                val eventInviteCheck = inviteRect.contains(touchX, touchY)

                if (eventInviteCheck) {
                    // The invite screen gets the launcher registered in onAttach and a flag that
                    // is true when mUserRole is admin or creator.
                    DocsNativeCategoryInviteCooperatorActivity
                        .startDocsCategoryInviteActivity(
                            requireContext(),
                            mActivityLaunch,
                            DocsNativeCategoryMoreRepository.isAdmin(mUserRole) || DocsNativeCategoryMoreRepository.isCreator(
                                mUserRole
                            ),
                            mDriveId,
                            mGroupId,
                            mCropId,
                            mGroupName
                        )
                } else if (!eventTouchCheck) {
                    // Icon type 1 renames, 2 opens permission settings, 4 and 6 confirm exit or
                    // dissolve, and 5 opens group settings. A null bean or any other value only
                    // logs.
                    when (bean?.iconType) {
                        1 -> {
                            // Passes the group name both as the shown name and as the original
                            // name, and the group id both as the file id and as the group id.
                            renameGroupFileName(
                                mGroupName,
                                mGroupName,
                                mGroupId,
                                mGroupId,
                                mGroupItemPosition
                            )
                        }
                        2 -> {
                            // The format arguments in order are the group id, the logged-in user
                            // id, the crop id and a literal 0.
                            val memberSettingUrl = String.format(
                                WResourcesUtil.getString(R.string.docs_native_category_more_permission_setting_url),
                                mGroupId,
                                LoginDataProvider.getUserId(),
                                mCropId,
                                0
                            )
                            openH5Url(
                                memberSettingUrl,
                                WResourcesUtil.getString(R.string.docs_native_category_more_permission_setting_url_title),
                                true
                            )
                            dismissAllowingStateLoss()
                        }
                        4, 6 -> {
                            //退出群聊  和 解散群聊
                            if (bean?.iconType == 4) {
                                // Here iconType == 4 already implies a non-null bean, so its name
                                // is used directly for the title, item name and confirm text;
                                // operate code 4096.
                                operateDialogConfirm(
                                    bean.name,
                                    String.format(
                                        WResourcesUtil.getString(R.string.docs_native_category_more_item_exit_content_tips),
                                        mGroupName
                                    ),
                                    bean.name,
                                    bean.name,
                                    4096,
                                    mGroupItemPosition
                                )
                            } else {
                                // The dissolve path uses operate code 4098 and falls back to an
                                // empty name, or the ok string for the confirm button, when bean
                                // is null.
                                operateDialogConfirm(
                                    bean?.name ?: "",
                                    String.format(
                                        WResourcesUtil.getString(R.string.docs_native_category_more_item_dissolve_content_tips),
                                        mGroupName
                                    ),
                                    bean?.name ?: "",
                                    bean?.name
                                        ?: WResourcesUtil.getString(R.string.ok),
                                    4098,
                                    mGroupItemPosition
                                )
                            }
                        }
                        5 -> {
                            // The V7 URL takes only the group id, while the other URL also takes
                            // the literal "woaAdr", the user id, group type, current role and crop
                            // id.
                            val memberSettingUrl: String = if (PrivateUtil.isV7) {
                                String.format(
                                    WResourcesUtil.getString(R.string.docs_native_category_more_setting_url_v7),
                                    mGroupId
                                )
                            } else {
                                String.format(
                                    WResourcesUtil.getString(R.string.docs_native_category_more_setting_url),
                                    mGroupId,
                                    "woaAdr",
                                    LoginDataProvider.getUserId(),
                                    mGroupType,
                                    mUserRole,
                                    mCropId
                                )
                            }
                            // Unlike the member page, this request sets the interceptor flag,
                            // leaves confirmTitle false and uses request code -100000.
                            openH5Url(
                                memberSettingUrl,
                                WResourcesUtil.getString(R.string.docs_native_category_more_item_setting),
                                false,
                                true,
                                -100000
                            )
                            dismissAllowingStateLoss()
                        }
                        else -> {
                            WLog.log(TAG, "nor support operate position")
                        }
                    }
                }
            }
            false
        }
    }

    /**
     * 确认操作弹窗：
     * 1、解散群聊
     * 2、退出群聊
     */
    private fun operateDialogConfirm(
        title: String,
        content: String,
        itemName: String,
        confirmOk: String = WResourcesUtil.getString(R.string.ok),
        operateCode: Int = 0,
        itemPosition: Int
    ) {
        // Builds a confirm dialog with a red positive button and a black cancel button, neither of
        // which has a click handler attached here.
        DocsCloudNoEditDialogFragment.DocsCloudNoEditBuilder()
            .setLayout(R.layout.docs_fragment_confirm_dialog)
            .setTitle(title)
            .setContent(content)
            .setPositiveButton(
                confirmOk,
                Color.RED,
                null
            )
            .setNegativeButton(
                WResourcesUtil.getString(R.string.public_cancel),
                Color.BLACK,
                null
            )
            .create().apply {
                // Data is attached only when the builder returns a DocsCloudNoEditDialogFragment.
                // The group id is sent both as the file id and as the group id, and the sid is
                // sent empty.
                if (this is DocsCloudNoEditDialogFragment) {
                    putData(
                        "businessKey",
                        "10086"
                    )
                    putData(
                        "operate_key",
                        operateCode.toString()
                    )
                    //群聊这里都讲群id当做是fileId
                    putData(
                        "file_id_key",
                        mGroupId.toString()
                    )
                    putData(
                        "group_id_key",
                        mGroupId.toString()
                    )
                    putData(
                        "drive_id_key",
                        mDriveId
                    )
                    putData(
                        "sid_key",
                        ""
                    )
                    putData(
                        "auto_dismiss_key",
                        "true"
                    )
                    putData(
                        "item_name_key",
                        itemName
                    )
                    putData(
                        "file_position_key",
                        itemPosition.toString()
                    )
                }
                // Adds the dialog to the parent manager rather than to this sheet's child manager,
                // so the dismiss below does not remove it with the sheet.
                this.show(parentFragmentManager, "DocsCloudNoEditDialogFragment")
            }
        dismissAllowingStateLoss()
    }

    /**
     * Opens an edit dialog built with auto-dismiss off. It is prefilled with showFileName and
     * carries the original name, item position and both ids as string data.
     */
    private fun renameGroupFileName(
        showFileName: String,
        fileName: String,
        fileId: Long,
        groupId: Long,
        itemPosition: Int
    ) {
        DocsCloudEditDialogFragment.DocsCloudEditDialogBuilder()
            .setLayout(R.layout.docs_fragment_with_edit_confirm_dialog)
            .setTitle(
                WResourcesUtil.getString(R.string.doc_native_more_rename)
            ).isAutoDismiss(false)
            .setContent(
                WResourcesUtil.getString(
                    R.string.doc_native_category_more_rename_group_content
                )
            ).setPositiveButton(
                WResourcesUtil.getString(R.string.ok),
                WResourcesUtil.getColor(R.color.color_brand_koa),
                null
            )
            .setNegativeButton(
                WResourcesUtil.getString(R.string.public_cancel),
                Color.BLACK,
                null
            )
            .create().apply {
                // As with the confirm dialog, the data is attached only if the built fragment is
                // the expected edit dialog type.
                if (this is DocsCloudEditDialogFragment) {
                    putData(
                        "hintText",
                        WResourcesUtil.getString(R.string.doc_native_category_more_rename_group_hint_content)
                    )
                    putData(
                        "rename_business_key",
                        "100086"
                    )
                    putData(
                        "place_holder_key",
                        showFileName
                    )
                    putData(
                        "origin_file_key",
                        fileName
                    )
                    putData(
                        "file_item_position",
                        itemPosition.toString()
                    )
                    //群聊这里都讲群id当做是fileId
                    putData(
                        "fileID",
                        fileId.toString()
                    )
                    //群聊这里都讲群id当做是groupId
                    putData(
                        "groupID",
                        groupId.toString()
                    )
                }
                // Shown on the parent manager for the same reason as the confirm dialog, before
                // this sheet dismisses itself.
                this.show(
                    parentFragmentManager,
                    "DocsCloudEditDialogFragment"
                )
            }
        dismissAllowingStateLoss()
    }

}
