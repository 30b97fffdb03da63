/*
 * Exposes workspace features as a FuncModule. Each query or favorite call starts a
 * WorkSpaceService request and subscribes a callback that forwards the outcome to the caller's
 * KIMResultCallback1. The openApp and openHomePage methods hand off to WebAppRouter instead. Every
 * request failure is reported as the same UNKNOWN KIMError, so callers cannot tell failure causes
 * apart.
 */
package com.velberia.kim.sdk

import android.app.Activity
import com.velberia.kim.api.webapp.constant.KIMAppListType
import com.velberia.kim.api.webapp.model.KIMAppBriefData
import com.velberia.kim.api.webapp.model.KIMAppGroupData
import com.velberia.kim.api.webapp.model.KIMBannerData
import com.velberia.kim.api.webapp.model.KIMHomePage
import com.velberia.kim.kit.common.callback.KIMResultCallback1
import com.velberia.kim.kit.common.err.KIMError
import com.velberia.kim.kit.extension.config.FuncModule
import com.velberia.kim.kit.utils.AbsResponse
import com.velberia.kim.sdk.webapp.api.WorkSpaceService
import com.velberia.kim.sdk.webapp.api.model.DeviceType
import com.velberia.kim.sdk.webapp.db.model.HomePagePo
import com.velberia.kim.sdk.webapp.router.WebAppRouter
import com.norvavio.woa.lib.res.error.KIMErrorData
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult

/**
 * 工作台模块功能类
 */
class KIMWorkSpaceModule : FuncModule {

    /**
     * 获取工作台轮播图列表
     *
     * @param callback : 回调参数
     */
    fun getBannerList(callback: KIMResultCallback1<KIMBannerData>) {
        // This endpoint yields a raw JSON string, which is parsed here into KIMBannerData; the
        // other queries receive typed results directly.
        WorkSpaceService.INSTANCE.getAppBannerInfo().subscribe(object : WResult.Callback<String> {
            override fun onSuccess(result: String) {
                callback.onSuccess(WJsonUtil.fromJson(result, KIMBannerData::class.java))
            }

            // The WCommonError is dropped and only the fixed UNKNOWN code and message reach the
            // caller.
            override fun onFailure(wCommonError: WCommonError) {
                callback.onFailed(
                        KIMError(
                                KIMErrorData.UNKNOWN.code(),
                                KIMErrorData.UNKNOWN.msg()
                        )
                )
            }
        })
    }

    /**
     * 获取应用列表
     *
     * @param type : 应用列表类型
     * @param offset :分页偏移量
     * @param count :分页查询数量
     * @param callback : 回调参数
     */
    fun getAppList(@KIMAppListType type: Int, offset: Int, count: Int, callback: KIMResultCallback1<KIMAppBriefData>) {
        // Type 1 uses the favorites query with both offset and count. Every other type goes to
        // getAppInfoListByType, which receives offset but not count, so count only matters for
        // type 1. The remaining literal arguments are fixed for all callers.
        val call = if (type == 1) {
            // Offset is widened to Long for the service call.
            WorkSpaceService.INSTANCE.queryFavoriteAppsV2(offset.toLong(), count, 1, 2)
        } else {
            WorkSpaceService.INSTANCE.getAppInfoListByType(type, offset.toLong(), 1, 2, true)
        }
        call.subscribe(object : WResult.Callback<KIMAppBriefData> {
            override fun onSuccess(result: KIMAppBriefData) {
                callback.onSuccess(result)
            }

            override fun onFailure(wCommonError: WCommonError) {
                callback.onFailed(
                        KIMError(
                                KIMErrorData.UNKNOWN.code(),
                                KIMErrorData.UNKNOWN.msg()
                        )
                )
            }
        })
    }

    /**
     * 获取应用分组接口
     * @param callback : 回调参数
     */
    fun getAppGroupList(callback: KIMResultCallback1<KIMAppGroupData>) {
        WorkSpaceService.INSTANCE.getAppGroups().subscribe(object : WResult.Callback<KIMAppGroupData> {
            override fun onSuccess(result: KIMAppGroupData) {
                callback.onSuccess(result)
            }
            override fun onFailure(wCommonError: WCommonError) {
                callback.onFailed(
                        KIMError(
                                KIMErrorData.UNKNOWN.code(),
                                KIMErrorData.UNKNOWN.msg()
                        )
                )
            }
        })
    }

    /**
     * 分组列表分页加载接口
     * @param groupId : 分组id
     * @param offset : 分页偏移量
     * @param count :分页查询数量
     * @param callback : 回调参数
     */
    fun getAppListByGroupId(groupId: Long, offset: Int, count: Int, callback: KIMResultCallback1<KIMAppBriefData>) {
        // Offset is widened to Long, and the literal 1 is passed for every group.
        WorkSpaceService.INSTANCE.getAppGroupsSubList(groupId, 1, offset.toLong(), count).subscribe(object : WResult.Callback<KIMAppBriefData> {
            override fun onSuccess(result: KIMAppBriefData) {
                callback.onSuccess(result)
            }

            override fun onFailure(wCommonError: WCommonError) {
                callback.onFailed(
                        KIMError(
                                KIMErrorData.UNKNOWN.code(),
                                KIMErrorData.UNKNOWN.msg()
                        )
                )
            }
        })
    }


    /**
     * 工作台应用收藏/取消收藏功能
     * @param appId :  应用Id
     * @param isFavorite :  是否收藏
     * @param callback : 回调参数
     */
    fun setAppFavorite(appId: String, isFavorite: Boolean, callback: KIMResultCallback1<Boolean>) {
        // True adds the app with a fresh DeviceType; false removes it.
        val call = if (isFavorite) {
            WorkSpaceService.INSTANCE.addAppToCommon(appId, DeviceType())
        } else {
            WorkSpaceService.INSTANCE.removeAppFromCommon(appId)
        }
        call.subscribe(object : WResult.Callback<AbsResponse> {
            override fun onSuccess(result: AbsResponse) {
                // The callback gets result.ok() rather than true, so a completed request whose
                // response is not ok reaches onSuccess with false.
                callback.onSuccess(result.ok())
            }

            override fun onFailure(wCommonError: WCommonError) {
                callback.onFailed(
                        KIMError(
                                KIMErrorData.UNKNOWN.code(),
                                KIMErrorData.UNKNOWN.msg()
                        )
                )
            }
        })
    }

    /**
     * 打开工作台应用
     *
     * @param activity :  当前Activity
     * @param appId :  应用Id
     */
    fun openApp(activity: Activity, appId: String) {
        // Delegates with an empty assumerId.
        openApp(activity, "", appId)
    }

    /**
     * 打开工作台应用
     *
     * @param activity :  当前Activity
     * @param appId :  应用Id
     * @param assumerId :  从属应用Id（从属应用是指机器人消息中，其他应用title之上的应用卡片，点击后打开的页面对应的应用，需要指定此id）
     */
    fun openApp(activity: Activity, assumerId: String, appId: String) {
        // The last two arguments are always passed as null.
        WebAppRouter.openApp(activity, assumerId, appId, null, null)
    }


    /**
     * 打开应用主页
     * @param activity :  当前Activity
     * @param homePage : 应用主页数据
     */
    fun openHomePage(activity: Activity, homePage: KIMHomePage) {
        // Only the mobile and PC home page URLs are copied into the new HomePagePo before routing.
        val homePagePo = HomePagePo()
        homePagePo.mobileUrl = homePage.mobileHomePage
        homePagePo.pcUrl = homePage.pcHomePage
        WebAppRouter.openHomePage(activity, homePagePo)
    }
}
