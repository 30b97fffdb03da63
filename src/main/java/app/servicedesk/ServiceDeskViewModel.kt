/*
 * Runs the service-desk network calls for one work item and its chat, and publishes each outcome
 * into its own MutableLiveData, which the UI reads through the getter methods at the end. Each
 * request subscribes a WResult.Callback. On success it posts the parsed result. On failure it
 * logs, usually shows an error tip, and posts null, false or the error so observers can tell the
 * request is over. Menus depend on call order: fetchWorkMenusByChat first loads group settings,
 * writes per-chat state into ServiceDeskStateHolder, and only then chains into fetchWorkMenus.
 * isTagsChanged is a pure comparison that touches no state.
 */
package app.servicedesk

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.velberia.kim.kit.R
import com.velberia.kim.kit.provider.api.WoaService
import com.velberia.kim.kit.provider.api.WoaServiceDeskService
import com.velberia.kim.kit.provider.api.servicedesk.error.ServiceDeskErrorBinding
import com.velberia.kim.kit.provider.api.servicedesk.request.ServiceFinishBody
import com.velberia.kim.kit.provider.api.servicedesk.request.ServiceTagsBody
import com.velberia.kim.kit.provider.api.servicedesk.request.ServiceTransferBody
import com.velberia.kim.kit.provider.api.servicedesk.request.ServiceWorkNoteBody
import com.velberia.kim.kit.provider.api.servicedesk.response.GroupSettings
import com.velberia.kim.kit.provider.api.servicedesk.response.HelperTask
import com.velberia.kim.kit.provider.api.servicedesk.response.WorkMenus
import com.velberia.kim.kit.provider.api.servicedesk.response.WorkNotes
import com.velberia.kim.kit.provider.api.servicedesk.response.WorkPanelInfo
import com.velberia.kim.kit.provider.api.servicedesk.response.WorkServicePersons
import com.velberia.kim.kit.provider.api.servicedesk.response.WorkTags
import com.velberia.kim.kit.utils.AbsResponse
import com.norvavio.koa.ui.BaseAndroidViewModel
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult
import servicedesk.helper.ServiceDeskStateHolder
import servicedesk.helper.ServiceMenuCache
import servicedesk.helper.ServiceDeskUtils.hasManagePermission

/**
 * Apart from the LiveData fields it keeps no request state. Calling a fetch again starts a new
 * request, and whichever callback finishes last sets the observed value.
 */
class ServiceDeskViewModel(application: Application) : BaseAndroidViewModel(application) {

    /**
     * Prefix for every WLog line written by the callbacks below.
     */
    private val tag = "ServiceDeskVM"

    /**
     * A null value in these loaded-data fields means the last request failed, so observers must
     * treat null as "failed" and not just as "empty".
     */
    private val workPanelInfo = MutableLiveData<WorkPanelInfo?>()
    private val workMenus = MutableLiveData<WorkMenus?>()
    private val workNotes = MutableLiveData<WorkNotes?>()
    private val servicePersons = MutableLiveData<WorkServicePersons?>()
    private val workTags = MutableLiveData<List<WorkPanelInfo.Tag>?>()

    /**
     * These hold one-shot action outcomes, where false or null means failure, except
     * transferResult: there a null value means success and a non-null WCommonError carries the
     * failure.
     */
    private val noteResult = MutableLiveData<WorkNotes.Note?>()
    private val finishResult = MutableLiveData<Boolean?>()
    private val transferResult = MutableLiveData<WCommonError?>()
    private val unusedResult = MutableLiveData<Any?>()
    private val addTagsResult = MutableLiveData<Boolean?>()
    private val workMenuResult = MutableLiveData<Boolean?>()

    /**
     * roleFlags holds the hasManagePermission answer computed from the group settings. notInChat
     * is only ever posted true, and only for the "user not in chat" failure.
     */
    private val roleFlags = MutableLiveData<Boolean?>()
    private val notInChat = MutableLiveData<Boolean?>()

    /**
     * Receives result.banned exactly as returned, so it can be null, whereas the
     * ServiceDeskStateHolder copy defaults a null to false.
     */
    private val banned = MutableLiveData<Boolean?>()

    companion object

    /**
     * The requested modelClass is never consulted: create always builds a ServiceDeskViewModel and
     * casts it unchecked to T.
     */
    class ServiceDeskViewModelFactory(private val application: Application) : ViewModelProvider.AndroidViewModelFactory(application) {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return ServiceDeskViewModel(application) as T
        }
    }

    /**
     * Unlike most fetches here, workId is non-null, so there is no early return.
     */
    fun fetchWorkPanelInfo(workId: Long) {
        WoaServiceDeskService.INSTANCE.getWorkPanelInfo(workId)
                .subscribe(object : WResult.Callback<WorkPanelInfo> {
                    override fun onSuccess(result: WorkPanelInfo) {
                        WLog.log(tag, "fetchWorkPanelInfo, onSuccess.")
                        workPanelInfo.postValue(result)
                    }

                    override fun onFailure(error: WCommonError) {
                        WLog.log(tag, "fetchWorkPanelInfo, onFailure:${error.result}")
                        ServiceDeskErrorBinding.instance().showErrorTip(error)
                        workPanelInfo.postValue(null)
                    }
                })
    }

    fun fetchWorkTags(workId: Long?) {
        // A null workId returns without a request and without posting, so observers get no update
        // at all.
        workId ?: return
        WoaServiceDeskService.INSTANCE.getWorkTags(workId)
                .subscribe(object : WResult.Callback<WorkTags> {
                    override fun onSuccess(result: WorkTags) {
                        WLog.log(tag, "fetchWorkTags, onSuccess.")
                        // Only the tags list is published, not the whole WorkTags object; it is
                        // null when the response carries no tags.
                        workTags.postValue(result.tags)
                    }

                    override fun onFailure(error: WCommonError) {
                        WLog.log(tag, "fetchWorkTags, onFailure:${error.result}")
                        ServiceDeskErrorBinding.instance().showErrorTip(error)
                        workTags.postValue(null)
                    }
                })
    }

    fun finishWork(workId: Long?) {
        workId ?: return
        WoaServiceDeskService.INSTANCE.putFinishWork(workId, ServiceFinishBody(3))
                .subscribe(object : WResult.Callback<AbsResponse> {
                    override fun onSuccess(result: AbsResponse) {
                        WLog.log(tag, "putFinishWork, onSuccess.")
                        // A response that arrives but is not ok() also yields false, so observers
                        // can't tell a rejected request from a failed network call.
                        finishResult.postValue(result.ok())
                    }

                    override fun onFailure(error: WCommonError) {
                        WLog.log(tag, "putFinishWork, onFailure:${error.result}")
                        // Failures pass R.string.operate_failed along with the error to
                        // showErrorTip; the plain fetches pass only the error.
                        ServiceDeskErrorBinding.instance().showErrorTip(error, R.string.operate_failed)
                        finishResult.postValue(false)
                    }
                })
    }

    /**
     * Compares by tag id only and ignores order. Example: map {1,2} with tags [2,1] gives false;
     * map {1,2} with tags [1,3] gives true. A null or empty map is treated as "nothing before".
     */
    fun isTagsChanged(map: Map<Long, WorkPanelInfo.Tag>?, tags: List<WorkPanelInfo.Tag>): Boolean {
        if (map.isNullOrEmpty()) {
            // no previous tags: changed only if any tag is selected now
            return tags.isNotEmpty()
        }

        // A different count means a tag was added or removed, so no per-id check is needed.
        if (tags.size != map.size) {
            return true
        }

        // Only checks that each current tag is in the map. Example: map {1,2} with tags [1,1] has
        // equal sizes and every id found, so it gives false.
        val result = tags.find { !map.containsKey(it.id) }
        return result != null
    }

    fun fetchWorkServicePersons(workId: Long?) {
        workId ?: return
        WoaServiceDeskService.INSTANCE.getServicePersons(workId, "unadded", 100, 0)
                .subscribe(object : WResult.Callback<WorkServicePersons> {
                    override fun onSuccess(result: WorkServicePersons) {
                        WLog.log(tag, "fetchWorkServicePersons, onSuccess.")
                        servicePersons.postValue(result)
                    }

                    override fun onFailure(error: WCommonError) {
                        WLog.log(tag, "fetchWorkServicePersons, onFailure:${error.result}")
                        ServiceDeskErrorBinding.instance().showErrorTip(error)
                        servicePersons.postValue(null)
                    }
                })
    }

    /**
     * Tags whose id is null are dropped. The whole selected set is sent in one postAddWorkTags
     * call, so the result arrives through addTagsResult.
     */
    fun addSelectedWorkTags(workId: Long, tags: List<WorkPanelInfo.Tag>, selectedTags: List<WorkPanelInfo.Tag>) {
        val tidList = arrayListOf<Long>()
        selectedTags.forEach {
            it.id?.let { id -> tidList.add(id) }
        }

        postAddWorkTags(workId, tidList)
    }

    // 客服菜单根据群设置获取，与工单面板的请求分开
    fun fetchWorkMenusByChat(chatId: Long) {
        WoaService.INSTANCE.getGroupSetting(chatId)
                .subscribe(object : WResult.Callback<GroupSettings> {
                    override fun onSuccess(result: GroupSettings) {
                        // A missing helpdesk block returns early without posting anything, so
                        // roleFlags, banned, workMenus and the chat state keep their previous
                        // values.
                        val help: HelperTask? = result.info?.helpdesk
                        if (help == null) {
                            WLog.log(tag, "fetchWorkMenusByChat, getGroupSetting helpdesk is null.")
                            return
                        }

                        WLog.log(tag, "fetchWorkMenusByChat, getGroupSetting onSuccess.")
                        // Every ServiceDeskStateHolder entry is keyed by the chat id as a string,
                        // so readers must use the same chatId.toString() key.
                        ServiceDeskStateHolder.setChatTitle(chatId.toString(), help.role)
                        ServiceDeskStateHolder.setChatSubtitle(chatId.toString(), help.adminRole)
                        ServiceDeskStateHolder.setChatFlag(chatId.toString(), result.banned ?: false)
                        banned.postValue(result.banned)
                        roleFlags.postValue(hasManagePermission(help.role, help.adminRole))
                        // The helpdesk description goes to the per-chat LiveData owned by
                        // ServiceDeskStateHolder, not to a field of this view model.
                        ServiceDeskStateHolder.getChatLiveData(chatId.toString()).postValue(help.desc)
                        // Menus are requested only when the helpdesk has an id, which is converted
                        // to Long for fetchWorkMenus.
                        help.id?.let { serviceDeskId ->
                            fetchWorkMenus(chatId, serviceDeskId.toLong())
                        }
                    }

                    override fun onFailure(error: WCommonError) {
                        WLog.log(tag, "fetchWorkMenusByChat, getGroupSetting onFailure:${error.result}")
                        // No error tip is shown here, and no other failure posts anything, so
                        // other errors reach observers only through the log.
                        if (AbsResponse.userNotInChat(error.result)) {
                            notInChat.postValue(true)
                        }
                    }
                })
    }

    fun fetchWorkMenus(chatId: Long, serviceDeskId: Long) {
        WoaServiceDeskService.INSTANCE.getServiceWorkMenu(serviceDeskId, chatId)
                .subscribe(object : WResult.Callback<WorkMenus> {
                    override fun onSuccess(result: WorkMenus) {
                        WLog.log(tag, "fetchWorkMenus, onSuccess.")
                        // The cache is written before the LiveData is posted. On failure it is set
                        // to null, which replaces any menus cached earlier for this chat.
                        ServiceMenuCache.putMenus(chatId, result.menus)
                        workMenus.postValue(result)
                    }

                    override fun onFailure(error: WCommonError) {
                        WLog.log(tag, "fetchWorkMenus, onFailure:${error.result}")
                        ServiceDeskErrorBinding.instance().showErrorTip(error)
                        ServiceMenuCache.putMenus(chatId, null)
                        workMenus.postValue(null)
                    }
                })
    }

    fun fetchWorkNotes(workId: Long?) {
        workId ?: return
        WoaServiceDeskService.INSTANCE.getWorkNote(workId, 100, 0)
                .subscribe(object : WResult.Callback<WorkNotes> {
                    override fun onSuccess(result: WorkNotes) {
                        WLog.log(tag, "fetchWorkNotes, onSuccess.")
                        workNotes.postValue(result)
                    }

                    override fun onFailure(error: WCommonError) {
                        WLog.log(tag, "fetchWorkNotes, onFailure:${error.result}")
                        ServiceDeskErrorBinding.instance().showErrorTip(error)
                        workNotes.postValue(null)
                    }
                })
    }

    fun postWorkNote(workId: Long?, content: String) {
        workId ?: return
        WoaServiceDeskService.INSTANCE.postWorkNote(workId, ServiceWorkNoteBody(content))
                .subscribe(object : WResult.Callback<WorkNotes.Note> {
                    // noteResult carries the created note returned by the server, or null if
                    // posting failed.
                    override fun onSuccess(result: WorkNotes.Note) {
                        WLog.log(tag, "postWorkNote, onSuccess.")
                        noteResult.postValue(result)
                    }

                    override fun onFailure(error: WCommonError) {
                        WLog.log(tag, "postWorkNote, onFailure:${error.result}")
                        ServiceDeskErrorBinding.instance().showErrorTip(error, R.string.operate_failed)
                        noteResult.postValue(null)
                    }
                })
    }

    fun transferWork(workId: Long, targetId: Long, flag: Boolean, note: String) {
        // The target id, flag and note are passed to ServiceTransferBody as given.
        WoaServiceDeskService.INSTANCE.putTransferWork(workId, ServiceTransferBody(targetId, flag, note))
                .subscribe(object : WResult.Callback<AbsResponse> {
                    override fun onSuccess(result: AbsResponse) {
                        WLog.log(tag, "putTransferWork, onSuccess.")
                        // Success is signalled by posting null, the opposite of the other action
                        // results.
                        transferResult.postValue(null)
                    }

                    override fun onFailure(error: WCommonError) {
                        WLog.log(tag, "putTransferWork, onFailure:${error.result}")
                        // For the error matched by isErrTicketCustServLimit no tip is shown here,
                        // but the error is still posted below so the observer can handle that case
                        // itself.
                        if (!ServiceDeskErrorBinding.instance().isErrTicketCustServLimit(error.result)) {
                            ServiceDeskErrorBinding.instance().showErrorTip(error, R.string.operate_failed)
                        }
                        transferResult.postValue(error)
                    }
                })
    }

    fun postAddWorkTags(workId: Long, tagIds: List<Long>) {
        // The id list is sent as given; an empty list still produces a request.
        WoaServiceDeskService.INSTANCE.putAddWorkTags(workId, ServiceTagsBody(tagIds))
                .subscribe(object : WResult.Callback<AbsResponse> {
                    override fun onSuccess(result: AbsResponse) {
                        WLog.log(tag, "postAddWorkTag, onSuccess.")
                        addTagsResult.postValue(result.ok())
                    }

                    override fun onFailure(error: WCommonError) {
                        WLog.log(tag, "postAddWorkTag, onFailure:${error.result}")
                        ServiceDeskErrorBinding.instance().showErrorTip(error, R.string.operate_failed)
                        addTagsResult.postValue(false)
                    }

                })
    }

    fun postServiceWorkMenu(workId: Long, menuId: Long, serviceDeskId: Long) {
        WoaServiceDeskService.INSTANCE.postServiceWorkMenu(workId, menuId, serviceDeskId)
                .subscribe(object : WResult.Callback<AbsResponse> {
                    override fun onSuccess(result: AbsResponse) {
                        WLog.log(tag, "postServiceWorkMenu, onSuccess.")
                        // Like finishWork, a non-ok response posts false, the same value the
                        // failure branch posts.
                        workMenuResult.postValue(result.ok())
                    }

                    override fun onFailure(error: WCommonError) {
                        WLog.log(tag, "postServiceWorkMenu, onFailure:${error.result}")
                        ServiceDeskErrorBinding.instance().showErrorTip(error, R.string.operate_failed)
                        workMenuResult.postValue(false)
                    }
                })
    }

    /**
     * Each getter returns the MutableLiveData itself rather than a read-only LiveData, so a caller
     * can also post into it.
     */
    fun getAddTagsResult(): MutableLiveData<Boolean?> {
        return addTagsResult
    }

    fun getWorkMenuResult(): MutableLiveData<Boolean?> {
        return workMenuResult
    }

    fun getNoteResult(): MutableLiveData<WorkNotes.Note?> {
        return noteResult
    }

    fun getFinishResult(): MutableLiveData<Boolean?> {
        return finishResult
    }

    fun getTransferResult(): MutableLiveData<WCommonError?> {
        return transferResult
    }

    fun getRoleFlags(): MutableLiveData<Boolean?> {
        return roleFlags
    }

    fun getNotInChat(): MutableLiveData<Boolean?> {
        return notInChat
    }

    fun getWorkMenus(): MutableLiveData<WorkMenus?> {
        return workMenus
    }

    fun getWorkNotes(): MutableLiveData<WorkNotes?> {
        return workNotes
    }

    fun getWorkPanelInfo(): MutableLiveData<WorkPanelInfo?> {
        return workPanelInfo
    }

    fun getServicePersons(): MutableLiveData<WorkServicePersons?> {
        return servicePersons
    }

    fun getWorkTags(): MutableLiveData<List<WorkPanelInfo.Tag>?> {
        return workTags
    }

    fun getBanned(): MutableLiveData<Boolean?> {
        return banned
    }

}
