/*
 * Drives a screen where a user picks one department title from a paged list and saves it.
 * loadFirstPage and loadMore fetch pages and merge them into one list, whose first entry is a
 * NoSelectTitle row. That list is published through titleListLiveData, while loadStateLiveData
 * reports loading, end of data, emptiness or failure. The chosen id lives in mSelectTitleId, and
 * setSelectTitleId re-marks every row and enables the edit button only when the choice differs
 * from the starting title. editTitle then reads the contact summary on a disk thread, sends the
 * change and reports the result through editStateLiveData.
 */
package com.velberia.kim.kit.userinfo.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.contacts.service.KIMISdkContactsService
import com.velberia.kim.kit.service.KIMKitLinkupService
import com.velberia.kim.kit.userinfo.api.IMChatService
import com.velberia.kim.kit.userinfo.api.model.EditDepartmentTitleListReq
import com.norvavio.koa.ui.BaseAndroidViewModel
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.utils.WConvertUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.net.WWebServiceManager
import com.norvavio.woa.sdk.net.await
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Built through Factory; defaultTitleId seeds both the current selection and the baseline that
 * decides whether saving is allowed.
 */
class EditDepartmentTitleViewModel(
    userId: String,
    departmentId: String,
    defaultTitleId: String,
    application: Application
) : BaseAndroidViewModel(application) {
    companion object {
        const val TAG = "KIM-Department-Title"
    }

    // 职位列表
    private val _titleListLiveData = MutableLiveData<DepartmentTitleListData>()
    /**
     * Items are either NoSelectTitle or DepartmentTitleMsg, so observers must check the type of
     * each entry.
     */
    val titleListLiveData = _titleListLiveData as LiveData<DepartmentTitleListData>

    // 职位页面加载状态
    private val _loadStateLiveData = MutableLiveData<LoadState>()
    /**
     * A LoadingState value blocks both load methods, so every request path has to end by setting a
     * different state.
     */
    val loadStateLiveData = _loadStateLiveData as LiveData<LoadState>

    // 编辑状态
    private val _editStateLiveData = MutableLiveData<EditState>()
    val editStateLiveData = _editStateLiveData as LiveData<EditState>

    // 编辑按钮状态
    private val _editBtnStateLiveData = MutableLiveData<EditBtnState>()
    val editBtnStateLiveData = _editBtnStateLiveData as LiveData<EditBtnState>

    private val mUserId: String = userId
    private val mDepartmentId: String = departmentId
    /**
     * Compared by string against each row's titleId, the NoSelectTitle id included, to decide
     * which row is marked.
     */
    private var mSelectTitleId: String = defaultTitleId
    //默认职位id
    private var mDefaultTitleId: String = defaultTitleId

    init {
        // Save starts disabled because the selection equals the default until setSelectTitleId
        // changes it.
        _editBtnStateLiveData.value = EditBtnState(false)
    }

    fun loadFirstPage() {
        if (_loadStateLiveData.value is LoadingState) {
            // 正在加载中，禁止任何加载操作。
            return
        }

        _loadStateLiveData.value = LoadingState(true)
        // The empty token makes requestPage rebuild the list from scratch instead of appending to
        // it.
        requestFirstPage()
    }

    fun loadMore() {
        if (_loadStateLiveData.value is LoadingState) {
            // 正在加载中，禁止任何加载操作。
            return
        }

        // Set after a page reports isLastPage, so no request is made past the end.
        if (_loadStateLiveData.value == NoMoreDataState) {
            return
        }

        val nextPageToken = getRequestNextPageToken()
        // With no stored token, as before anything has loaded, the request counts as a first page,
        // both for the loading indicator and for how requestPage merges results.
        _loadStateLiveData.value = LoadingState(nextPageToken.isNullOrEmpty())
        requestPage(nextPageToken)
    }

    private fun requestFirstPage() {
        requestPage("")
    }

    private fun requestPage(nextPageToken: String?) {
        // Results are merged on top of the current list value, so pages stay in order only while
        // calls do not overlap, which the LoadingState checks in both public loaders prevent.
        viewModelLaunch(continuation = {
            val response = WWebServiceManager.getService(IMChatService::class.java)
                .getDepartmentTitles(
                    mDepartmentId,
                    "title",
                    20,
                    nextPageToken
                ).await()
            val nextTitleList = response.titles?.map { title ->
                DepartmentTitleMsg(title.titleId ?: "", title.titleName ?: "", false)
            }
            val originList = _titleListLiveData.value?.titleList
            // 返回的结果组装成新的列表
            val finalList = ArrayList<Any>()
            if (originList.isNullOrEmpty() || nextPageToken.isNullOrEmpty()) {
                // 首次加载，需要添加一个不选择标题
                if (!nextTitleList.isNullOrEmpty()) {
                    // Added only when the first page has titles, so an empty response leaves
                    // finalList empty and ends in EmptyState; a first page of 20 titles yields 21
                    // rows.
                    finalList.add(NoSelectTitle(false))
                }
            } else {
                // Later pages keep the earlier rows, the leading NoSelectTitle included, and the
                // new titles follow them.
                finalList.addAll(originList)
            }
            nextTitleList?.let { finalList.addAll(it) }

            //获取选中状态
            finalList.forEach {
                if (it is NoSelectTitle) {
                    // Selection is reapplied after merging, so rows from a new page reflect a
                    // choice made before they arrived.
                    it.isSelected = mSelectTitleId == it.titleId
                }
                if (it is DepartmentTitleMsg) {
                    it.isSelected = mSelectTitleId == it.titleId
                }
            }
            _titleListLiveData.value = DepartmentTitleListData(
                finalList.toList(),
                response.nextPageToken
            )
            if (finalList.isEmpty()) {
                _loadStateLiveData.value = EmptyState
            } else {
                _loadStateLiveData.value = LoadFinishState
                // LoadFinishState is set just above, so on the last page this replaces it with
                // NoMoreDataState.
                if (response.isLastPage()) {
                    _loadStateLiveData.value = NoMoreDataState
                }
            }
        }, commonError = {
            _loadStateLiveData.value = LoadFailState(nextPageToken.isNullOrEmpty())
            WLog.log(
                TAG,
                "request department title page fail nextPageToken：$nextPageToken"
            )
        }, requestError = {
            _loadStateLiveData.value = LoadFailState(nextPageToken.isNullOrEmpty())
            WLog.log(
                TAG,
                "request department title page fail nextPageToken：$nextPageToken"
            )
        }, error = {
            _loadStateLiveData.value = LoadFailState(nextPageToken.isNullOrEmpty())
            WLog.log(TAG, "request department title page fail nextPageToken：$nextPageToken")
            true
        }
        )
    }

    /**
     * Null until a page has loaded; otherwise it is the token from the last response.
     */
    private fun getRequestNextPageToken(): String? = _titleListLiveData.value?.nextPageToken

    fun setSelectTitleId(titleId: String) {
        // The list is redrawn only on an actual change, but the button state below is posted on
        // every call.
        if (mSelectTitleId != titleId) {
            mSelectTitleId = titleId
            updateSelectState()
        }
        //与默认职位比较
        _editBtnStateLiveData.postValue(EditBtnState(mSelectTitleId != mDefaultTitleId))
    }

    /**
     * Changes the existing row objects in place, then publishes a new DepartmentTitleListData
     * wrapper so observers are notified; does nothing before the first page arrives.
     */
    private fun updateSelectState() {
        val oldList = _titleListLiveData.value
        oldList?.let { oldData ->
            val titleList = oldData.titleList
            titleList.forEach {
                if (it is NoSelectTitle) {
                    it.isSelected = it.titleId == mSelectTitleId
                }
                if (it is DepartmentTitleMsg) {
                    it.isSelected = it.titleId == mSelectTitleId
                }
            }
            // A null token is stored back as an empty string here.
            _titleListLiveData.value = DepartmentTitleListData(titleList, oldData.nextPageToken ?: "")
        }
    }

    fun editTitle() {
        // EditingState is set inside the coroutine, before the disk read starts.
        viewModelLaunch(continuation = {
            _editStateLiveData.value = EditingState
            // 磁盘线程请求
            val summary = withContext(ThreadManager.getInstance().diskIO().asCoroutineDispatcher()) {
                // Runs on the disk IO executor; a missing service and a null summary both end in
                // EditFailState below.
                KIM.getService().getLinkUpService(KIMISdkContactsService::class.java)?.getContactSummary(mUserId)
            }
            if (summary == null) {
                _editStateLiveData.value = EditFailState
                return@viewModelLaunch
            }
            val req = EditDepartmentTitleListReq().apply {
                // The department id is sent only for users in more than one department; otherwise
                // an empty string goes out.
                departmentId = if (summary.isMultiDepartments) mDepartmentId else ""
                // The NoSelectTitle id is sent as an empty field id rather than as itself.
                fieldId = if (mSelectTitleId != "-1001") mSelectTitleId else ""
            }
            val response = WWebServiceManager.getService(IMChatService::class.java)
                .setDepartmentTitle(req).await()
            if (response.ok()) {
                // Only response.ok() counts as success; any other reply, like a thrown error, ends
                // in EditFailState.
                _editStateLiveData.value = EditSusState
            } else {
                _editStateLiveData.value = EditFailState
            }
        }, commonError = {
            _editStateLiveData.value = EditFailState
        }, requestError = {
            _editStateLiveData.value = EditFailState
            WLog.log(TAG, "eidt department title fail :" + it.message)
        }, error = {
            _editStateLiveData.value = EditFailState
            WLog.log(TAG, "eidt department title fail :" + it.message)
            true
        }
        )
    }

    /**
     * 更新用户信息
     */
    fun updateUserSummary(userId: String) {
        //IM的更新
        KIM.getService()
            .getLinkUpService(KIMKitLinkupService.ModuleUserInfoService::class.java)
            ?.fetchUserSummary(userId)

        //联系人信息的更新
        val uId = WConvertUtil.parseLong(userId, Long.MIN_VALUE)
        // parseLong falls back to Long.MIN_VALUE, so a non-numeric userId skips the contacts
        // refresh while the IM refresh above still runs.
        if (uId != Long.MIN_VALUE) {
            KIM.getService()
                .getLinkUpService(KIMISdkContactsService::class.java)
                ?.getContactSummary(uId, null)
        }
    }

    /**
     * nextPageToken is kept with the list so loadMore reads the next request position from the
     * same value.
     */
    data class DepartmentTitleListData(
        val titleList: List<Any>,
        val nextPageToken: String?
    )

    data class DepartmentTitleMsg(
        val titleId: String,
        val titleName: String,
        var isSelected: Boolean
    )

    data class NoSelectTitle(var isSelected: Boolean) {
        /**
         * A fixed id shared by every NoSelectTitle row, matched against mSelectTitleId like real
         * title ids and translated in editTitle.
         */
        val titleId: String = "-1001"
    }

    /**
     * LoadingState and LoadFailState carry isFirstPage so the screen can tell an initial load from
     * a next-page load.
     */
    open class LoadState
    class LoadingState(
        val isFirstPage: Boolean
    ) : LoadState()

    object EmptyState : LoadState()
    object LoadFinishState : LoadState()
    class LoadFailState(
        val isFirstPage: Boolean
    ) : LoadState()

    object NoMoreDataState : LoadState()

    /**
     * The subtypes are singletons, so observers can compare states by identity.
     */
    open class EditState
    object EditingState : EditState()
    object EditFailState : EditState()
    object EditSusState : EditState()

    /**
     * canEdit is true only when the current selection differs from the default title id.
     */
    class EditBtnState(val canEdit: Boolean)

    class Factory(
        private val userId: String,
        private val departmentId: String,
        private val defaultTitleId: String,
        private val mApplication: Application
    ) : ViewModelProvider.NewInstanceFactory() {
        /**
         * Builds this view model whatever modelClass is requested; the cast to T is unchecked.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return EditDepartmentTitleViewModel(
                userId,
                departmentId,
                defaultTitleId,
                mApplication
            ) as T
        }
    }
}
