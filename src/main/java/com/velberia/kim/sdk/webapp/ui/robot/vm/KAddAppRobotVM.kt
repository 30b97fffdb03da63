/*
 * Adds an app robot to a chat through the robot service and keeps a local copy of an app's info in
 * step with the network. addAppRobot turns the service's asynchronous callback into a fresh
 * LiveData that receives one success or error wrapper. getAppInfo returns the database LiveData
 * for the app and also starts a network fetch. saveAppInfo then merges the fetch result into the
 * stored row on the disk I/O thread, so network data reaches callers only through that database
 * write.
 */
package com.velberia.kim.sdk.webapp.ui.robot.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.velberia.kim.sdk.webapp.api.AppService
import com.velberia.kim.sdk.webapp.api.RobotService
import com.velberia.kim.sdk.webapp.api.model.AddAppRobotRequest
import com.velberia.kim.sdk.webapp.api.model.AddRobotResp
import com.velberia.kim.sdk.webapp.api.model.ApiResultWrapper
import com.velberia.kim.sdk.webapp.api.model.AppInfo
import com.velberia.kim.sdk.webapp.db.WebAppDatabase
import com.velberia.kim.sdk.webapp.db.entity.AppInfoEntity
import com.velberia.kim.sdk.webapp.db.model.HomePagePo
import com.velberia.kim.sdk.webapp.db.model.MemberPo
import com.velberia.kim.sdk.webapp.db.model.User
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult

/*
 * Description:应用机器人
 */
class KAddAppRobotVM : ViewModel() {

    /**
     * Every robot added by this view model is sent with this request type.
     */
    companion object {

        //添加应用机器人
       const val ROBOT_TYPE_APP = 2
    }

    private val TAG = "KAddAppRobotVM"


    /**
     * Each call returns a new LiveData that gets the wrapper from whichever service callback runs,
     * holding either the AddRobotResp or the WCommonError. postValue is used because the callback
     * may arrive off the main thread.
     */
    fun addAppRobot(assumerId: String, chatId: Long, robotId: Long): LiveData<ApiResultWrapper<AddRobotResp>> {
        val data = MutableLiveData<ApiResultWrapper<AddRobotResp>>()
        val request = AddAppRobotRequest()
        request.type = ROBOT_TYPE_APP
        request.robotId = robotId
        RobotService.INSTANCE.addAppRobot(assumerId, chatId, request)
            .subscribe(object : WResult.Callback<AddRobotResp> {
                override fun onSuccess(result: AddRobotResp) {
                    data.postValue(ApiResultWrapper.success(result))
                }

                override fun onFailure(error: WCommonError) {
                    data.postValue(ApiResultWrapper.error(error))
                }
            })
        return data
    }
    /**
     * A null appId yields a LiveData that never receives a value. Otherwise the network sync
     * starts before the stored row's LiveData is returned, so any refreshed data comes from
     * saveAppInfo's later write.
     */
    fun getAppInfo(appId: String?): LiveData<AppInfoEntity?> {
        if (appId == null) {
            val liveData: LiveData<AppInfoEntity?> = MutableLiveData()
            return liveData
        } else {
            syncAppInfoFomNet(appId)
            return WebAppDatabase.getInstance().appDao().getAppInfoByAppId(appId)
        }
    }
    private fun syncAppInfoFomNet(appId: String) {
        AppService.INSTANCE.getAppInfo(appId, null).subscribe(object :  WResult.Callback<AppInfo> {
            override fun onSuccess(result: AppInfo) {
                saveAppInfo(result)
            }

            // A failed fetch is ignored, leaving whatever row is already stored.
            override fun onFailure(error: WCommonError) {
            }

        })
    }

    /**
     * A null item returns early without touching the database.
     */
    private fun saveAppInfo(item: AppInfo?) {
        if (item == null) {
            return
        }
        // The lookup and the save run together on the disk I/O executor, which keeps database
        // access off the calling thread.
        ThreadManager.getInstance().diskIO().execute(Runnable {
            val webAppDatabase = WebAppDatabase.getInstance()
            // Starting from the stored row means homePagePo and members keep their previous values
            // when the network item has no home page or no members. Every other field is
            // overwritten, even with null.
            val appInfoByAppIdSync = webAppDatabase.appDao().getAppInfoByAppIdSync(item.appId)
            val appInfo = appInfoByAppIdSync ?: AppInfoEntity()
            appInfo.appId = item.appId
            appInfo.appIcon = item.iconUrl
            appInfo.appName = item.name
            appInfo.appDesc = item.desc
            appInfo.appType = item.appType
            appInfo.isPartnerApp = item.partnerApp
            appInfo.appSourceType = item.type
            appInfo.version = item.version
            if (item.homePage != null) {
                appInfo.homePagePo = HomePagePo(
                    item.homePage.pcHomePage,
                    item.homePage.mobileHomePage,
                    item.homePage.mobileHomePageSwitch
                )
            }
            if (item.members != null && item.members.isNotEmpty()) {
                val pos: MutableList<MemberPo> = ArrayList(item.members.size)
                for (member in item.members) {
                    val memberPo = MemberPo()
                    memberPo.roleId = member.roleId
                    memberPo.compId = member.compId
                    // A missing user or userId becomes userId 0, while name and avatar then stay
                    // null.
                    memberPo.user = User(member.user?.userId?:0, member.user?.name, member.user?.avatar)
                    pos.add(memberPo)
                }
                appInfo.members = pos
            }
            webAppDatabase.appDao().saveApp(appInfo)
        })
    }


}
