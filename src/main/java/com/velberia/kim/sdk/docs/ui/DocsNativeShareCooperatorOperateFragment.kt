/*
 * Shows a bottom-sheet dialog that lists permission options for one cooperator of a shared file.
 * It lets the user either pick a new permission or remove the cooperator, and reports the choice
 * to the caller as a fragment result. The companion's show function first looks for an existing
 * instance by tag; if none exists, it creates one and fills its arguments. onCreateViewDataBinding
 * copies those arguments into fields, onViewCreated sets up the list and clicks, and then initData
 * subscribes to the view model's streams. Row 0 of the list is the title row and the remaining
 * rows are permission item beans.
 */
package com.velberia.kim.sdk.docs.ui

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.databinding.DocsActivityNativeShareCooperatorOperateContentBinding
import com.velberia.kim.sdk.docs.model.DocsNativeShareCooperatorOperateItemBean
import com.velberia.kim.sdk.docs.model.DocsNativeShareCooperatorOperateTitleBean
import com.velberia.kim.sdk.docs.ui.base.DocsNativeBottomSheetDialogFragment
import com.velberia.kim.sdk.docs.ui.binder.DocsNativeShareCooperatorOperateItemBinderView
import com.velberia.kim.sdk.docs.ui.binder.DocsNativeShareCooperatorOperateTitleBinderView
import com.velberia.kim.sdk.docs.util.DiffUtilItemCallback
import com.velberia.kim.sdk.docs.util.RxLifecycleConvert
import com.velberia.kim.sdk.docs.util.argument
import com.velberia.kim.sdk.docs.viewmodel.DocsNativeShareCooperatorOperateViewModel
import com.velberia.kim.sdk.docs.widget.find
import com.velberia.kim.sdk.docs.widget.getRelativeRectTo
import com.velberia.kim.sdk.docs.widget.setOnItemClickListener
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.widget.multitype.MultiTypeAdapter

class DocsNativeShareCooperatorOperateFragment :
    DocsNativeBottomSheetDialogFragment<DocsActivityNativeShareCooperatorOperateContentBinding>() {
    /**
     * The parent listens on the request key NATIVE_COOPERATOR_OPERATE_SELECT, and the businessCode
     * entry tells it which action happened: "1000" for a permission update or "1001" for removal.
     */
    companion object {
        private const val PARAM_AVATAR_KEY = "avatar"

        const val NATIVE_COOPERATOR_OPERATE_REMOVE_PERMISSION_SUCCESS = "1002"
        private const val PARAM_FILE_NAME_KEY = "fileName"
        const val NATIVE_COOPERATOR_OPERATE_UPDATE_PERMISSION_CODE = "1000"
        const val PARAM_COOPERATOR_NAME_KEY = "cooperatorName"

        const val PARAM_COOPERATOR_ID_KEY = "cooperatorId"
        const val NATIVE_COOPERATOR_OPERATE_REMOVE_PERMISSION_CODE = "1001"
        const val PARAM_DRIVE_ID = "driveId"
        const val PARAM_FILE_ID = "fildId"
        const val PARAM_GROUP_ID = "groupid"
        const val PARAM_SID_KEY = "sid"
        const val PARAM_PERMISSION_KEY = "permission"
        const val PARAM_TEAM_TYPE_KEY = "team_type"

        const val NATIVE_COOPERATOR_OPERATE_SELECT_BUSINESS = "businessCode"

        const val NATIVE_COOPERATOR_OPERATE_SELECT = "operateSelect"
        const val TAG = "DocsNativeShareCooperatorOperateFragment"

        /**
         * 添加Fragment到Activity, 首次调用的时候可以使用
         *
         * @param fragmentManager fragmentManager
         */
        fun showDocsNativeCooperatorOperateFragment(
            fragmentManager: FragmentManager?,
            driveId: String,
            fileId: Long,
            groupId: Long,
            sId: String?,
            fileName: String?,
            avatar: String?,
            cooperatorName: String?,
            permission: String?,
            cooperatorId: String?,
            teamType: String?
        ) {
            // A null manager returns quietly and shows nothing.
            fragmentManager ?: return
            // commitAllowingStateLoss returns an Int, so the elvis branch runs only when no
            // fragment with TAG exists. An existing instance is shown again with its old
            // arguments, and the parameters passed to this call are then ignored.
            try {
                (fragmentManager.findFragmentByTag(TAG) as? DocsNativeShareCooperatorOperateFragment)
                    ?.let {
                        fragmentManager.beginTransaction().run {
                            show(it)
                            commitAllowingStateLoss()
                        }
                    } ?: DocsNativeShareCooperatorOperateFragment().also {
                    // These keys must match the ones read back in onCreateViewDataBinding.
                    it.arguments = Bundle().apply {
                        putString(PARAM_DRIVE_ID, driveId)
                        putLong(PARAM_FILE_ID, fileId)
                        putLong(PARAM_GROUP_ID, groupId)
                        putString(PARAM_SID_KEY, sId)
                        putString(PARAM_FILE_NAME_KEY, fileName)
                        putString(PARAM_AVATAR_KEY, avatar)
                        putString(PARAM_PERMISSION_KEY, permission)
                        putString(PARAM_COOPERATOR_NAME_KEY, cooperatorName)
                        putString(PARAM_COOPERATOR_ID_KEY, cooperatorId)
                        putString(PARAM_TEAM_TYPE_KEY, teamType)
                    }
                }.show(
                    fragmentManager,
                    TAG
                )
            } catch (e: Exception) {
                // Any exception is only logged, and it is logged under a tag other than TAG.
                WLog.log(
                    "DocsNativeShareFragment",
                    "showDocsNativeShareFragment fail:" + e.message
                )
            }
        }
    }

    /**
     * The fields below are filled from arguments in onCreateViewDataBinding; these initial values
     * stay only when that method has not run yet.
     */
    private var mFileId = 0L

    private var mGroupId = 0L

    private var mShareCooperatorOperateViewModel: DocsNativeShareCooperatorOperateViewModel? = null

    private var mSid: String = ""

    private var mFileName: String = ""

    private var mAvatar: String = ""

    private var mCurrentPermission: String = ""

    private var mCooperatorName: String = ""

    private var mCooperatorId: String = ""

    private var mTeamType: String = ""

    /**
     * The items list is replaced as a whole after each diff. Index 0 holds the title bean and
     * later indices hold item beans.
     */
    private val mAdapter = MultiTypeAdapter()

    /**
     * Unlike the other arguments, the drive id is read through the argument delegate, with an
     * empty default.
     */
    private val mDriveId: String by argument(PARAM_DRIVE_ID, "")

    override fun onCreateViewDataBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): DocsActivityNativeShareCooperatorOperateContentBinding {
        // Arguments are read here, before onViewCreated, so initViewAndListener and initData can
        // rely on them.
        mFileId = arguments?.getLong(PARAM_FILE_ID, 0) ?: 0
        mGroupId = arguments?.getLong(PARAM_GROUP_ID, 0) ?: 0
        mSid = arguments?.getString(PARAM_SID_KEY, "") ?: ""
        mFileName = arguments?.getString(PARAM_FILE_NAME_KEY, "") ?: ""
        mAvatar = arguments?.getString(PARAM_AVATAR_KEY, "") ?: ""
        // getString's default covers a missing key, and the elvis covers a null arguments Bundle.
        // Either way the permission falls back to the localized can-view string.
        mCurrentPermission = arguments?.getString(PARAM_PERMISSION_KEY, WResourcesUtil.getString(
            R.string.docs_native_link_can_view
        )) ?: WResourcesUtil.getString(
            R.string.docs_native_link_can_view
        )
        mCooperatorName = arguments?.getString(PARAM_COOPERATOR_NAME_KEY, "") ?: ""
        // The cooperator id defaults to "0", not to an empty string.
        mCooperatorId = arguments?.getString(PARAM_COOPERATOR_ID_KEY, "0") ?: "0"

        mTeamType = arguments?.getString(PARAM_TEAM_TYPE_KEY, "") ?: ""
        return DocsActivityNativeShareCooperatorOperateContentBinding.inflate(
            inflater, container, false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViewAndListener()
        initData()
    }

    private fun initViewAndListener() {
        // The view model is scoped to this fragment; its factory also receives the view lifecycle
        // owner.
        mShareCooperatorOperateViewModel = ViewModelProvider(
            this,
            DocsNativeShareCooperatorOperateViewModel.Factory(WAppRuntime.getApplication(), viewLifecycleOwner)
        ).get(DocsNativeShareCooperatorOperateViewModel::class.java)
        mBinding.docsNativeShareCooperatorOperateList.layoutManager =
            LinearLayoutManager(context)
        mAdapter.register(
            DocsNativeShareCooperatorOperateTitleBean::class.java,
            DocsNativeShareCooperatorOperateTitleBinderView()
        )
        mAdapter.register(
            DocsNativeShareCooperatorOperateItemBean::class.java,
            DocsNativeShareCooperatorOperateItemBinderView()
        )
        // With item animations off, selection changes dispatched by DiffUtil show without
        // animation.
        mBinding.docsNativeShareCooperatorOperateList.itemAnimator = null
        mBinding.docsNativeShareCooperatorOperateList.adapter = mAdapter
        // The listener receives the clicked row view, its adapter position, and the touch
        // coordinates used below for hit-testing.
        mBinding.docsNativeShareCooperatorOperateList.setOnItemClickListener { view, adapterPosition, x, y ->
            when (adapterPosition) {
                // The title row dismisses the dialog only when the tap falls inside the visible
                // close button. A hidden or missing button adds an empty Rect, so closeRect stays
                // empty and contains returns false.
                0 -> {
                    //点击区域为可见的关闭按钮时关闭弹窗
                    val closeRect = Rect()
                    intArrayOf(R.id.docs_native_share_cooperator_operate_title_close).map { id ->
                        val target: View? = view.find(id)
                        target?.takeIf { it.visibility == View.VISIBLE }?.getRelativeRectTo(view) ?: Rect()
                    }.forEach {
                        closeRect.union(it)
                    }
                    // For example, if the close button's rect relative to the row is
                    // (600,10,650,60), a tap at (620,30) dismisses the dialog and a tap at
                    // (100,30) does nothing.
                    if (closeRect.contains(x.toInt(), y.toInt())) {
                        try {
                            dismissAllowingStateLoss()
                        } catch (e: Exception) {
                            WLog.log("DocsShareCooperatorFragment", "initViewAndListener fail:" + e.message)
                        }
                    }
                }
                else -> {
                    // Positions that are out of range or hold no item bean give null and are
                    // ignored. Tapping the item that is already selected is also ignored.
                    acquireCooperatorOperatorBean(adapterPosition)?.also {
                        if (!it.select) {
                            //是否移除权限
                            if (it.isLastItem) {
                                setFragmentResult(NATIVE_COOPERATOR_OPERATE_SELECT, Bundle().apply {
                                    putString(NATIVE_COOPERATOR_OPERATE_SELECT_BUSINESS, NATIVE_COOPERATOR_OPERATE_REMOVE_PERMISSION_CODE)
                                    putString(PARAM_COOPERATOR_NAME_KEY, mCooperatorName)
                                    putString(PARAM_SID_KEY, mSid)
                                    putString(PARAM_COOPERATOR_ID_KEY, mCooperatorId)
                                    putString(PARAM_TEAM_TYPE_KEY, mTeamType)
                                })
                                dismissAllowingStateLoss()
                            } else {
                                //更新逻辑
                                updateCooperatorData(adapterPosition)
                                mShareCooperatorOperateViewModel?.updateCooperatorPermission(mDriveId,mFileId, mGroupId, mSid, mCooperatorId, mTeamType, mTeamType != "", it.permission, it.serverPermission)
                            }
                        }
                    }
                }
            }
            false
        }
    }

    private fun updateCooperatorData(selectPosition: Int) {
        // The last index is excluded, so it never receives a select mark here. For example, with 5
        // items (a title plus 4 options), positions 1 to 3 are accepted and position 4 is
        // rejected.
        if (selectPosition != -1 && selectPosition < mAdapter.items.size - 1) {
            // Each bean is copied so DiffUtil can compare distinct old and new objects. Exactly
            // the item at selectPosition gets select = true, and any element of an unexpected type
            // is dropped.
            mAdapter.items.foldIndexed(mutableListOf<Any>()) { index, acc, any ->
                when (index) {
                    0 -> {
                        acc.apply {
                            (any as? DocsNativeShareCooperatorOperateTitleBean)?.copy()
                                ?.also {
                                    add(it)
                                }
                        }
                    }
                    else -> {
                        acc.apply {
                            (any as? DocsNativeShareCooperatorOperateItemBean)?.copy()?.apply {
                                select = (index == selectPosition)
                            }?.also {
                                add(it)
                            }
                        }
                    }
                }
            }.let {
                // The diff is computed against the adapter's current list and dispatched, and only
                // then is the list replaced by the new one.
                val diffResult = DiffUtil.calculateDiff(
                    DiffUtilItemCallback(
                        mAdapter.items,
                        it
                    )
                )
                diffResult.dispatchUpdatesTo(mAdapter)
                mAdapter.items = it
            }
        }
    }

    /**
     * Returns the bean only for an in-range position that holds an item bean; the title row gives
     * null.
     */
    private fun acquireCooperatorOperatorBean(adapterPosition: Int): DocsNativeShareCooperatorOperateItemBean? {
        if (adapterPosition != -1 && adapterPosition < mAdapter.items.size) {
            mAdapter.items[adapterPosition].let {
                return@acquireCooperatorOperatorBean (it as? DocsNativeShareCooperatorOperateItemBean)
            }
        }
        return null
    }

    private fun initData() {
        // The fetch call asks for the rows, and the subscription below renders them; it is bound
        // to the view lifecycle until ON_DESTROY.
        mShareCooperatorOperateViewModel?.fetchCooperatorPermissionData(mAvatar, mCooperatorName, mFileName, mCurrentPermission)
        mShareCooperatorOperateViewModel?.cooperatorPermissionInfo
            ?.let { RxLifecycleConvert.bindLifecycle(it, viewLifecycleOwner, Lifecycle.Event.ON_DESTROY) }?.subscribe(
                { operateItemList ->
                    val diffResult = DiffUtil.calculateDiff(
                        DiffUtilItemCallback(
                            mAdapter.items,
                            operateItemList
                        )
                    )
                    diffResult.dispatchUpdatesTo(mAdapter)
                    mAdapter.items = operateItemList
                },
                {
                    // A load error is only logged and leaves the current list unchanged.
                    WLog.log(
                        TAG,
                        "initData fail:" + it.message
                    )
                }
            )
        // Emits a pair of (updated, permission). The result with code "1000" and the new
        // permission is posted only when updated is true, but the dialog closes in both cases. An
        // error is only logged and the dialog stays open.
        mShareCooperatorOperateViewModel?.cooperatorUpdatePermissionInfo?.let { RxLifecycleConvert.bindLifecycle(it, viewLifecycleOwner, Lifecycle.Event.ON_DESTROY) }?.subscribe({
            val (updated, permission) = it
            if (updated) {
                setFragmentResult(NATIVE_COOPERATOR_OPERATE_SELECT, Bundle().apply {
                    putString(NATIVE_COOPERATOR_OPERATE_SELECT_BUSINESS, NATIVE_COOPERATOR_OPERATE_UPDATE_PERMISSION_CODE)
                    putString(PARAM_PERMISSION_KEY, permission)
                })
            }
            dismissAllowingStateLoss()
        }, {
            WLog.log(TAG, "update cooperator permission fail:" + it.message)
        })
    }
}
