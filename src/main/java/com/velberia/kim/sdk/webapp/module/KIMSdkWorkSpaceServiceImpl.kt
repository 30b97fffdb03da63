/*
 * Exposes the workspace features of the SDK by passing each call to the WorkSpaceService
 * observables, routers, repositories or view models. The network methods subscribe once and
 * forward the typed result to the caller's callback. On failure they send a
 * KIMISdkLinkupService.Error, which is the one ErrorHandler.parseCommonError returns, or otherwise
 * one built from the raw result code and message. The favorite-app methods all use an
 * AppInfoViewModel keyed "AppInfoViewModel" on the given fragment: they reuse the one
 * getShareViewModel returns, or create one and register it with shareViewModel first. The
 * toAppBrief extension at the end turns stored WorkSpaceModel rows into the public KIMAppBrief
 * that getFavoriteAppList emits.
 */
package com.velberia.kim.sdk.webapp.module

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import com.velberia.kim.api.webapp.KIMSdkWorkSpaceService
import com.velberia.kim.api.webapp.constant.KIMAppListType
import com.velberia.kim.api.webapp.interf.KIMIDownloadTask
import com.velberia.kim.api.webapp.model.AppHomePage
import com.velberia.kim.api.webapp.model.KIMAppBrief
import com.velberia.kim.api.webapp.model.KIMAppBriefData
import com.velberia.kim.api.webapp.model.KIMAppGroupData
import com.velberia.kim.api.webapp.model.KIMBannerData
import com.velberia.kim.api.webapp.model.KIMHomePage
import com.velberia.kim.api.webapp.model.RobotChatInfo
import com.velberia.kim.kit.utils.AbsResponse
import com.velberia.kim.sdk.webapp.api.WorkSpaceService
import com.velberia.kim.sdk.webapp.api.model.DeviceType
import com.velberia.kim.sdk.webapp.data.RobotChatRepository
import com.velberia.kim.sdk.webapp.db.model.HomePagePo
import com.velberia.kim.sdk.webapp.db.model.WorkSpaceModel
import com.velberia.kim.sdk.webapp.nativeh5.KIMPackageDownloadTask
import com.velberia.kim.sdk.webapp.navigation.MainTabBarViewModel
import com.velberia.kim.sdk.webapp.router.WebAppRouter
import com.velberia.kim.sdk.webapp.ui.workbench.AppInfoViewModel
import com.velberia.kim.sdk.webapp.ui.workbench.AppViewModel
import com.velberia.kim.sdk.webapp.ui.workbench.KIMAppGroupFragment
import com.velberia.kim.sdk.webapp.ui.FragmentContainerActivity
import com.norvavio.koa.multiscreen.frame.FrameAbility
import com.velberia.kim.sdk.webapp.ui.workbench.KIMCommonWorkSpaceFragment
import com.velberia.kim.sdk.webapp.ui.workbench.XzWorkBenchFragment
import com.velberia.kim.sdk.webapp.util.ErrorHandler
import com.norvavio.koa.BaseFragment
import com.norvavio.koa.multiscreen.annotation.LaunchMode
import com.norvavio.woa.lib.meatframe.linkup.KIMISdkLinkupService
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult

class KIMSdkWorkSpaceServiceImpl : KIMSdkWorkSpaceService {

    companion object {
        private const val TAG = "KIMSdkWorkSpaceServiceImpl"
    }

    /**
     * The banner call gets its payload as a raw JSON String, so it is parsed here with
     * WJsonUtil.fromJson into KIMBannerData. The other queries arrive already typed.
     */
    override fun getBannerList(callback: KIMISdkLinkupService.ResultCallback1<KIMBannerData>) {
        WorkSpaceService.INSTANCE.getAppBannerInfo().subscribe(object : WResult.Callback<String> {
            override fun onSuccess(result: String) {
                callback.onSuccess(WJsonUtil.fromJson(
                        result,
                        KIMBannerData::class.java
                ))
            }

            override fun onFailure(wCommonError: WCommonError) {
                // The parsed error wins when ErrorHandler recognises the failure. Otherwise the
                // caller still gets an Error carrying wCommonError.result and msg, so onFailed is
                // always reached with a value.
                callback.onFailed(ErrorHandler.parseCommonError(wCommonError)
                        ?: KIMISdkLinkupService.Error(wCommonError.result, wCommonError.msg))
            }
        })
    }

    override fun getAppList(
        @KIMAppListType listType: Int,
        offset: Int,
        count: Int,
        callback: KIMISdkLinkupService.ResultCallback1<KIMAppBriefData>
    ) {
        // A listType of 1 is served by the favorites query and every other type by
        // getAppInfoListByType. Both receive the offset widened to Long and the same literal
        // arguments 1 and 2. For example, listType 1 with offset 20 and count 10 calls
        // queryFavoriteAppsV2(20L, 10, 1, 2).
        val observable = if (listType == 1) {
            WorkSpaceService.INSTANCE.queryFavoriteAppsV2(offset.toLong(), count, 1, 2)
        } else {
            WorkSpaceService.INSTANCE.getAppInfoListByType(listType, offset.toLong(), 1, 2, true)
        }
        observable.subscribe(object : WResult.Callback<KIMAppBriefData> {
            override fun onSuccess(result: KIMAppBriefData) {
                callback.onSuccess(result)
            }

            override fun onFailure(wCommonError: WCommonError) {
                callback.onFailed(ErrorHandler.parseCommonError(wCommonError)
                        ?: KIMISdkLinkupService.Error(wCommonError.result, wCommonError.msg))
            }
        })
    }

    override fun getAppGroupList(callback: KIMISdkLinkupService.ResultCallback1<KIMAppGroupData>) {
        WorkSpaceService.INSTANCE.getAppGroups().subscribe(object : WResult.Callback<KIMAppGroupData> {
            override fun onSuccess(result: KIMAppGroupData) {
                callback.onSuccess(result)
            }

            override fun onFailure(wCommonError: WCommonError) {
                callback.onFailed(
                        ErrorHandler.parseCommonError(wCommonError)
                                ?: KIMISdkLinkupService.Error(wCommonError.result, wCommonError.msg)
                )
            }
        })
    }

    override fun getAppListByGroupId(
        groupId: Long,
        offset: Int,
        count: Int,
        callback: KIMISdkLinkupService.ResultCallback1<KIMAppBriefData>
    ) {
        // The literal 1 sits between groupId and the offset. The offset is widened to Long while
        // count stays Int, matching the parameter order of getAppGroupsSubList.
        WorkSpaceService.INSTANCE.getAppGroupsSubList(groupId, 1, offset.toLong(), count).subscribe(object : WResult.Callback<KIMAppBriefData> {
            override fun onSuccess(result: KIMAppBriefData) {
                callback.onSuccess(result)
            }

            override fun onFailure(wCommonError: WCommonError) {
                callback.onFailed(ErrorHandler.parseCommonError(wCommonError)
                        ?: KIMISdkLinkupService.Error(wCommonError.result, wCommonError.msg))
            }

        })
    }

    override fun setAppFavorite(
        appId: String,
        isFavorite: Boolean,
        callback: KIMISdkLinkupService.ResultCallback1<Boolean>
    ) {
        // Adding sends a fresh DeviceType() along with the appId, while removing needs only the
        // appId. Both observables emit AbsResponse, so one callback serves both branches.
        val observable = if (isFavorite) {
            WorkSpaceService.INSTANCE.addAppToCommon(appId, DeviceType())
        } else {
            WorkSpaceService.INSTANCE.removeAppFromCommon(appId)
        }
        observable.subscribe(object : WResult.Callback<AbsResponse> {
            override fun onSuccess(result: AbsResponse) {
                // The caller receives result.ok() rather than a fixed true, so a response that
                // arrives but is not ok reaches onSuccess with false instead of onFailed.
                callback.onSuccess(result.ok())
            }

            override fun onFailure(wCommonError: WCommonError) {
                callback.onFailed(ErrorHandler.parseCommonError(wCommonError)
                        ?: KIMISdkLinkupService.Error(wCommonError.result, wCommonError.msg))
            }
        })
    }

    override fun openApp(activity: Activity, assumerId: String, appId: String) {
        // The two trailing router arguments are always null here, so only the assumer and app ids
        // drive the navigation.
        WebAppRouter.openApp(activity, assumerId, appId, null, null)
    }

    override fun getAppRobotInfo(assumerId: String, chatID: String): LiveData<RobotChatInfo> {
        // Because of type erasure, this cast cannot be checked at runtime; the repository's
        // LiveData is returned as it is.
        @Suppress("UNCHECKED_CAST")
        return RobotChatRepository.instance().getChatInfoLiveDataFromCloud(assumerId, chatID) as LiveData<RobotChatInfo>
    }

    override fun openHomePage(activity: Activity, homePage: KIMHomePage) {
        // Only the mobile and PC URLs are copied from KIMHomePage into the new HomePagePo; every
        // other field keeps its default.
        WebAppRouter.openHomePage(activity, homePage.run { HomePagePo().also {
            it.mobileUrl = mobileHomePage
            it.pcUrl = pcHomePage
        }})

    }

    override fun downloadPackage(
        appId: String?,
        version: String?
    ): KIMIDownloadTask {
        // A null appId becomes an empty string before the task is built, while a null version is
        // passed through unchanged.
        return KIMPackageDownloadTask(appId.orEmpty(), version)
    }

    /**
     * This overload differs only in passing appVersion as the third argument to
     * KIMPackageDownloadTask.
     */
    override fun downloadPackage(appId: String?, appVersion: String, version: String?): KIMIDownloadTask {
        return KIMPackageDownloadTask(appId.orEmpty(), version, appVersion)
    }

    /**
     * A new fragment is returned on every call, so callers own its lifecycle.
     */
    override fun getNativeWorkSpacePage(): BaseFragment {
        return XzWorkBenchFragment()
    }

    override fun getFavoriteAppList(): LiveData<List<KIMAppBrief>> {
        // A new AppViewModel is created on each call. The mapping runs only while the returned
        // LiveData is observed, and it keeps order: three WorkSpaceModel rows become three
        // KIMAppBrief items in the same order.
        return Transformations.map(AppViewModel(WAppRuntime.getApplication()).getFavoriteAppListLiveData()) {
            it.map(WorkSpaceModel::toAppBrief)
        }
    }

    override fun preLoadCommonAppCache() {
        KIMCommonWorkSpaceFragment.fetchCommonAppCache()
    }

    override fun getInkNum(): LiveData<Int> {
        // A new MainTabBarViewModel is built on each call and only its getInkNum LiveData is
        // handed out.
        return MainTabBarViewModel(WAppRuntime.getApplication()).getInkNum()
    }

    override fun addFavoriteAppDataLiveData(baseFragment: BaseFragment): LiveData<Pair<Boolean, String>> {
        // If the fragment already shares an AppInfoViewModel, its add LiveData is returned.
        // Otherwise a new model is registered under the same key before its LiveData is returned,
        // so later lookups through getShareViewModel can find it.
        val modelFromParent = baseFragment.getShareViewModel("AppInfoViewModel")
        if (modelFromParent is AppInfoViewModel) {
            return modelFromParent.addFavoriteAppData
        }
        val modelFromChild = AppInfoViewModel(WAppRuntime.getApplication())
        baseFragment.shareViewModel("AppInfoViewModel", modelFromChild)
        return modelFromChild.addFavoriteAppData
    }

    /**
     * Adding and removing use the same key. Whichever of these four methods runs first registers
     * the model that the others look up.
     */
    override fun removeFavoriteAppDataLiveData(baseFragment: BaseFragment): LiveData<Pair<Boolean, String>> {
        val modelFromParent = baseFragment.getShareViewModel("AppInfoViewModel")
        if (modelFromParent is AppInfoViewModel) {
            return modelFromParent.removeFavoriteAppData
        }
        val modelFromChild = AppInfoViewModel(WAppRuntime.getApplication())
        baseFragment.shareViewModel("AppInfoViewModel", modelFromChild)
        return modelFromChild.removeFavoriteAppData
    }

    /**
     * When the shared model is missing, a new one is registered before the removal is started on
     * it, mirroring the LiveData getters above.
     */
    override fun removeFavoriteApp(baseFragment: BaseFragment, appInfo: KIMAppBrief) {
        val modelFromParent = baseFragment.getShareViewModel("AppInfoViewModel")
        if (modelFromParent is AppInfoViewModel) {
            modelFromParent.removeFavoriteApp(appInfo)
        } else {
            val modelFromChild = AppInfoViewModel(WAppRuntime.getApplication())
            baseFragment.shareViewModel("AppInfoViewModel", modelFromChild)
            modelFromChild.removeFavoriteApp(appInfo)
        }
    }

    /**
     * The add action goes through addApp2Commen on the shared model, or on a newly registered one
     * if none is found.
     */
    override fun addFavoriteApp(baseFragment: BaseFragment, appInfo: KIMAppBrief) {
        val modelFromParent = baseFragment.getShareViewModel("AppInfoViewModel")
        if (modelFromParent is AppInfoViewModel) {
            modelFromParent.addApp2Commen(appInfo)
        } else {
            val modelFromChild = AppInfoViewModel(WAppRuntime.getApplication())
            baseFragment.shareViewModel("AppInfoViewModel", modelFromChild)
            modelFromChild.addApp2Commen(appInfo)
        }
    }

    /**
     * Whether the fragment's activity is a FrameAbility decides the path: push within the current
     * frame, or start a separate container activity. Both paths pass null for the extra arguments.
     */
    override fun openAppGroupPage(baseFragment: BaseFragment) {
        // SINGLE_TOP is passed so the group page is launched in that mode instead of the default.
        // Outside the kit's frame pages (the app's WpsAct) the page gets its own container, as KAllAppInterceptor opens it.
        if (baseFragment.activity is FrameAbility) baseFragment.startFragment(KIMAppGroupFragment::class.java, LaunchMode.SINGLE_TOP, null)
        else FragmentContainerActivity.startActivity(baseFragment, null, KIMAppGroupFragment::class.java)
    }

}

/**
 * Five fields are copied, with appName, appIcon and isPartnerApp renamed to name, icon and
 * partnerApp.
 */
fun WorkSpaceModel.toAppBrief(): KIMAppBrief {
    return KIMAppBrief().also { appBrief ->
        appBrief.appId = this.appBrief.appId
        appBrief.appType = this.appBrief.appType
        appBrief.name = this.appBrief.appName
        appBrief.icon = this.appBrief.appIcon
        appBrief.partnerApp = this.appBrief.isPartnerApp
        // When homePage is null, appBrief.homePage is left unset. Otherwise the mobile URL and its
        // switch go into the constructor, and the PC URL is assigned afterwards.
        this.appBrief.homePage?.let { homePage ->
            appBrief.homePage = AppHomePage(homePage.mobileUrl, homePage.mobileHomePageSwitch).apply {
                pcHomePage = homePage.pcUrl
            }
        }
    }
}
