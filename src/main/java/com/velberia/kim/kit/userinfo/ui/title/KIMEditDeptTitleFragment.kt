package com.velberia.kim.kit.userinfo.ui.title

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.talk.KIMTalkManager
import com.velberia.kim.kit.ui.getPageName
import com.velberia.kim.kit.userinfo.R
import com.velberia.kim.kit.userinfo.databinding.FragmentEditDepartmentTitleBinding
import com.velberia.kim.kit.userinfo.event.KEditDeptTitleEvent
import com.velberia.kim.kit.userinfo.ui.KIMAccountInfoFragment
import com.velberia.kim.kit.userinfo.ui.title.bindview.BindViewNoSelect
import com.velberia.kim.kit.userinfo.ui.title.bindview.BindViewTitle
import com.velberia.kim.kit.userinfo.ui.title.bindview.IDeptTitleItem
import com.velberia.kim.kit.userinfo.viewmodel.EditDepartmentTitleViewModel
import com.norvavio.koa.MockedBaseDialogFragment
import com.norvavio.koa.multiscreen.annotation.Container
import com.norvavio.koa.multiscreen.annotation.ContainerIndex
import com.norvavio.koa.multiscreen.annotation.TabIndex
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.wui.widget.multitype.page.PageMultiTypeAdapter

/**
 * 编辑部门职务：分页列出部门的职务，选中后提交
 */
@Container(containerIndex = ContainerIndex.INDEX_DIALOG, tabIndex = TabIndex.TAB_NONE)
class KIMEditDeptTitleFragment : MockedBaseDialogFragment() {

    companion object {
        const val KEY_USER_ID = "user_id"
        const val KEY_DEPARTMENT_ID = "department_id"
        const val KEY_TITLE_ID = "title_id"

        /**
         * 打开编辑职务页，titleId 为当前职务（无职务时为 [IDeptTitleItem.NOT_MATCH_ID]）
         */
        @JvmStatic
        fun showEditTitlePage(activity: Activity?, userId: String, departmentId: String, titleId: String?) {
            val args = bundleOf(
                KEY_USER_ID to userId,
                KEY_DEPARTMENT_ID to departmentId,
                KEY_TITLE_ID to (titleId ?: "")
            )
            KIM.getService().goPage(KIMEditDeptTitleFragment::class.java.getPageName(), activity, args)
        }
    }

    private lateinit var mBinding: FragmentEditDepartmentTitleBinding
    private lateinit var mViewModel: EditDepartmentTitleViewModel
    private lateinit var mAdapter: PageMultiTypeAdapter
    private var mUserId = ""

    override fun getContainerIndex(): ContainerIndex {
        return ContainerIndex.INDEX_DIALOG
    }

    override fun getTabIndex(): TabIndex {
        return TabIndex.TAB_NONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments ?: Bundle()
        mUserId = args.getString(KEY_USER_ID) ?: ""
        mViewModel = ViewModelProvider(
            this,
            EditDepartmentTitleViewModel.Factory(
                mUserId,
                args.getString(KEY_DEPARTMENT_ID) ?: "",
                args.getString(KEY_TITLE_ID) ?: "",
                requireActivity().application
            )
        ).get(EditDepartmentTitleViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        mBinding = FragmentEditDepartmentTitleBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initTitleBar()
        initList()
        observe()
        mViewModel.loadFirstPage()
    }

    private fun initTitleBar() {
        mBinding.appbar.setTitleText(R.string.userinfo_job)
        mBinding.appbar.setActionRightText(WResourcesUtil.getString(R.string.userinfo_modify_confirm))
            .setActionRightTextVisibility(View.VISIBLE)
            .setActionRightTextEnabled(false)
        mBinding.appbar.setClickListener { type, _ ->
            when (type) {
                0 -> finishFragment()
                3 -> mViewModel.editTitle()
                else -> {}
            }
        }
        mBinding.errorHintView.errorViewRetry.setOnClickListener { mViewModel.loadFirstPage() }
    }

    private fun initList() {
        mAdapter = PageMultiTypeAdapter(object : PageMultiTypeAdapter.OnItemChangeCallBack {
            override fun areItemsTheSame(oldItem: Any?, newItem: Any?): Boolean {
                if (oldItem is IDeptTitleItem && newItem is IDeptTitleItem) {
                    return oldItem.javaClass == newItem.javaClass && oldItem.titleId == newItem.titleId
                }
                return oldItem === newItem
            }

            override fun areContentsTheSame(oldItem: Any?, newItem: Any?): Boolean {
                return oldItem == newItem
            }

            override fun getChangePayload(oldItem: Any?, newItem: Any?): Any? = null
        })
        mAdapter.register(BindViewNoSelect.Item::class.java, BindViewNoSelect { item ->
            mViewModel.setSelectTitleId(item.titleId)
        })
        mAdapter.register(BindViewTitle.Item::class.java, BindViewTitle { item ->
            mViewModel.setSelectTitleId(item.titleId)
        })
        mBinding.titleList.adapter = mAdapter
        mBinding.titleList.setOnLoadMoreListener { mViewModel.loadMore() }
    }

    private fun observe() {
        mViewModel.titleListLiveData.observe(viewLifecycleOwner) { data ->
            val items = data.titleList.mapNotNull {
                when (it) {
                    is EditDepartmentTitleViewModel.NoSelectTitle -> BindViewNoSelect.Item(it.isSelected)
                    is EditDepartmentTitleViewModel.DepartmentTitleMsg ->
                        BindViewTitle.Item(it.titleId, it.titleName, it.isSelected)
                    else -> null
                }
            }
            mAdapter.setNewData(items.toMutableList<Any>(), !data.nextPageToken.isNullOrEmpty())
            mBinding.titleList.setLoadMoreFinished()
        }
        mViewModel.loadStateLiveData.observe(viewLifecycleOwner) { state ->
            val firstPageLoading = state is EditDepartmentTitleViewModel.LoadingState && state.isFirstPage
            mBinding.loadingView.visibility = if (firstPageLoading) View.VISIBLE else View.GONE
            when (state) {
                is EditDepartmentTitleViewModel.LoadFailState -> {
                    mBinding.titleList.setLoadMoreFinished()
                    if (state.isFirstPage) {
                        mBinding.errorHintView.errorViewRetry.setText(R.string.load_failed)
                        mBinding.errorHintView.root.visibility = View.VISIBLE
                        mBinding.titleList.visibility = View.GONE
                    } else {
                        showToast(R.string.load_failed)
                    }
                }
                EditDepartmentTitleViewModel.EmptyState -> {
                    mBinding.errorHintView.errorViewRetry.setText(R.string.setting_base_info_position_select_no_result)
                    mBinding.errorHintView.root.visibility = View.VISIBLE
                    mBinding.titleList.visibility = View.GONE
                }
                else -> {
                    mBinding.errorHintView.root.visibility = View.GONE
                    mBinding.titleList.visibility = View.VISIBLE
                }
            }
        }
        mViewModel.editBtnStateLiveData.observe(viewLifecycleOwner) { state ->
            mBinding.appbar.setActionRightTextEnabled(state.canEdit)
        }
        mViewModel.editStateLiveData.observe(viewLifecycleOwner) { state ->
            when (state) {
                EditDepartmentTitleViewModel.EditingState -> mBinding.appbar.setActionRightTextEnabled(false)
                EditDepartmentTitleViewModel.EditFailState -> {
                    mBinding.appbar.setActionRightTextEnabled(true)
                    showToast(R.string.userinfo_save_failed_hint)
                }
                EditDepartmentTitleViewModel.EditSusState -> {
                    showToast(R.string.userinfo_save_success)
                    mViewModel.updateUserSummary(mUserId)
                    KIMTalkManager.sendEvent2TopReceiver(KIMAccountInfoFragment::class.java, KEditDeptTitleEvent(mUserId))
                    finishFragment()
                }
            }
        }
    }
}
