/*
 * Fetches workbench settings, schemas, update checks and reorder results from a remote request
 * service, and hands each outcome to observers through LiveData fields. Each request is launched
 * in viewModelScope and answered by a callback that posts its value, so observers see only the
 * latest value per field. Schema detail and preview share one success field, and every request
 * except the settings query shares one error field, so observers can't tell which request failed.
 * It also reads favorite apps from a linked service and writes badge counts into the local web app
 * database.
 */
package com.velberia.kim.sdk.workbench.app.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.velberia.kim.api.webapp.KIMSdkWorkSpaceService
import com.velberia.kim.api.webapp.model.KIMAppBrief
import com.velberia.kim.kit.KIM
import com.velberia.kim.sdk.webapp.db.WebAppDatabase
import com.velberia.kim.sdk.workbench.app.model.BadgeOpData
import com.velberia.kim.sdk.workbench.app.model.WorkbenchOrderReq
import com.velberia.kim.sdk.workbench.app.model.WorkbenchRequestService
import com.velberia.kim.sdk.workbench.app.model.WorkbenchSchemaResp
import com.velberia.kim.sdk.workbench.app.model.WorkbenchSettingsResp
import com.velberia.kim.sdk.workbench.app.model.WorkbenchUpdateResp
import com.norvavio.woa.sdk.login.internal.model.CommonResult
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult
import com.norvavio.woa.sdk.net.WWebServiceManager

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WorkbenchViewModel : ViewModel() {
    val workbenchSettingsData = MutableLiveData<WorkbenchSettingsResp>()
    val workbenchSchemaData = MutableLiveData<WorkbenchSchemaResp>()
    val workbenchUpdateData = MutableLiveData<WorkbenchUpdateResp>()
    val shareWorkbenchSchemaData = MutableLiveData<WorkbenchSchemaResp>()
    /**
     * Shared failure sink for the schema, preview, update-check and sort requests. postValue keeps
     * only the newest pending value, so two quick failures may reach observers as one.
     */
    val workbenchErrorData = MutableLiveData<WCommonError>()
    val workbenchOrderData = MutableLiveData<CommonResult>()

    /**
     * 工作台设置信息查询
     */
    fun queryWorkbenchSetting() {
        viewModelScope.launch {
            WWebServiceManager.getService(WorkbenchRequestService::class.java).queryWorkbenchSettings()
                .subscribe(object : WResult.Callback<WorkbenchSettingsResp> {
                    override fun onFailure(error: WCommonError) {
                        // A failed settings query posts an empty default response instead of the
                        // error, so observers of this field always get a value and never see
                        // workbenchErrorData change.
                        workbenchSettingsData.postValue(WorkbenchSettingsResp())
                    }

                    override fun onSuccess(result: WorkbenchSettingsResp) {
                        workbenchSettingsData.postValue(result)
                    }
                })
        }
    }

    /**
     * 查询工作台详情
     *
     * @param id 工作台ID
     */
    fun queryWorkbenchSchema(id: String) {
        viewModelScope.launch {
            // The id goes with the fixed string "mobile,pc" as the second argument; the preview
            // query below passes the same string.
            WWebServiceManager.getService(WorkbenchRequestService::class.java).queryWorkbenchSchema(id, "mobile,pc")
                .subscribe(object : WResult.Callback<WorkbenchSchemaResp> {
                    override fun onFailure(error: WCommonError) {
                        workbenchErrorData.postValue(error)
                    }

                    override fun onSuccess(result: WorkbenchSchemaResp) {
                        workbenchSchemaData.postValue(result)
                    }
                })
        }
    }

    /**
     * 预览工作台
     *
     * @param token 工作台token
     */
    fun queryPreviewSchema(token: String) {
        viewModelScope.launch {
            WWebServiceManager.getService(WorkbenchRequestService::class.java).queryPreviewSchema(token, "mobile,pc")
                .subscribe(object : WResult.Callback<WorkbenchSchemaResp> {
                    override fun onFailure(error: WCommonError) {
                        workbenchErrorData.postValue(error)
                    }

                    override fun onSuccess(result: WorkbenchSchemaResp) {
                        // Preview results land in the same field as detail results, so whichever
                        // request finishes last decides what observers see.
                        workbenchSchemaData.postValue(result)
                    }
                })
        }
    }

    /**
     * 检查工作台更新
     *
     * @param id 工作台ID
     */
    fun checkWorkbenchUpdate(id: String) {
        viewModelScope.launch {
            WWebServiceManager.getService(WorkbenchRequestService::class.java).checkWorkbenchUpdate(id)
                .subscribe(object : WResult.Callback<WorkbenchUpdateResp> {
                    override fun onFailure(error: WCommonError) {
                        workbenchErrorData.postValue(error)
                    }

                    override fun onSuccess(result: WorkbenchUpdateResp) {
                        workbenchUpdateData.postValue(result)
                    }
                })
        }
    }

    /**
     * Sends the given order request; success posts the plain CommonResult to workbenchOrderData
     * and failure goes to the shared error field.
     */
    fun sortWorkbenches(orderReq: WorkbenchOrderReq) {
        viewModelScope.launch {
            WWebServiceManager.getService(WorkbenchRequestService::class.java).sortWorkbenches(orderReq)
                .subscribe(object : WResult.Callback<CommonResult> {
                    override fun onFailure(error: WCommonError) {
                        workbenchErrorData.postValue(error)
                    }

                    override fun onSuccess(result: CommonResult) {
                        workbenchOrderData.postValue(result)
                    }
                })
        }
    }

    /**
     * Yields null when getLinkUpService returns null, so callers must handle a missing service as
     * well as the LiveData.
     */
    fun getFavoriteAppList(): LiveData<List<KIMAppBrief>>? =
        KIM.getService().getLinkUpService(KIMSdkWorkSpaceService::class.java)?.getFavoriteAppList()

    fun updateAppBadgeById(badgeData: BadgeOpData) {
        viewModelScope.launch {
            // The DAO lookup and save run on the IO dispatcher rather than viewModelScope's
            // default main dispatcher.
            withContext(Dispatchers.IO) {
                // A null appId is turned into an empty string and the lookup still runs.
                val appInfo = WebAppDatabase.getInstance().appDao().getAppInfoByAppIdSync(badgeData.appId ?: "")
                // When no stored record matches, run is skipped and nothing is written.
                appInfo?.run {
                    // A null notificationCount sets the badge to 0; for example, a count of 5
                    // stores 5, while null clears it.
                    badgeCount = badgeData.notificationCount ?: 0
                    // The changed record is written back with saveApp, so the new badge count is
                    // kept in the database.
                    WebAppDatabase.getInstance().appDao().saveApp(appInfo)
                }
            }
        }
    }
}
