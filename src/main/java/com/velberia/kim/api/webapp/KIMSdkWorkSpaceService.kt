/*
 * Contract for the workspace side of web micro-apps: launching and preloading apps, downloading
 * app packages, fetching banners, app lists and groups, and managing the favorite-app list.
 * Results come back either through a ResultCallback1 passed in or through returned LiveData that
 * callers observe. The deprecated callback-based calls point to KIM.workspaceModule equivalents.
 */
package com.velberia.kim.api.webapp

import android.app.Activity

import androidx.lifecycle.LiveData

import com.velberia.kim.api.webapp.constant.KIMAppListType
import com.velberia.kim.api.webapp.interf.KIMIDownloadTask
import com.velberia.kim.api.webapp.model.KIMAppBrief
import com.velberia.kim.api.webapp.model.KIMAppBriefData
import com.velberia.kim.api.webapp.model.KIMAppGroupData
import com.velberia.kim.api.webapp.model.KIMBannerData
import com.velberia.kim.api.webapp.model.KIMHomePage
import com.velberia.kim.api.webapp.model.RobotChatInfo
import com.norvavio.koa.BaseFragment
import com.norvavio.woa.lib.meatframe.linkup.KIMISdkLinkupService
import com.norvavio.woa.lib.meatframe.linkup.KIMISdkLinkupService.ResultCallback1

/**
 * Extends KIMISdkLinkupService, whose ResultCallback1 type carries the asynchronous results of the
 * callback-style calls.
 */
interface KIMSdkWorkSpaceService : KIMISdkLinkupService {

    /*****************************轻应用能力******************************/
    /**
     * 启动某web微应用
     * @param activity 当前上下文
     * @param assumerId 应用公司id
     * @param appId 应用id
     */
    @Deprecated(
        "接口已废弃不再维护，请使用KIM.workspaceModule替换",
        replaceWith = ReplaceWith("KIM.workspaceModule.openApp")
    )
    /**
     * Deprecated at the default warning level, so existing calls still compile, and the
     * ReplaceWith hint lets the IDE rewrite them to KIM.workspaceModule.openApp.
     */
    fun openApp(activity: Activity, assumerId: String, appId: String)

    /**
     * 预加载公共一些通用小程序的包，提升小程序启动速度
     */
    fun preLoadCommonAppCache()

    fun downloadPackage(appId: String?, version: String? = null): KIMIDownloadTask

    /**
     * Adds a required appVersion before the optional version, so a call with two non-null strings
     * matches both overloads and the compiler picks one by parameter types.
     */
    fun downloadPackage(appId: String?, appVersion: String, version: String? = null): KIMIDownloadTask

    /**
     * 获取用户免登录配置的banner列表
     */
    @Deprecated(
        "接口已废弃不再维护，请使用KIM.workspaceModule替换",
        replaceWith = ReplaceWith("KIM.workspaceModule.getBannerList")
    )
    /**
     * The banner data arrives through the callback rather than as a return value.
     */
    fun getBannerList(callback: ResultCallback1<KIMBannerData>)

    /**
     * 获取微应用列表
     * @param listType 请求微应用类型【收藏、最近、工作】
     * @param offset   列表分页数据的偏移量
     * @param count    每页列表数据数量，为0则返回全部
     */
    @Deprecated(
        "接口已废弃不再维护，请使用KIM.workspaceModule替换",
        replaceWith = ReplaceWith("KIM.workspaceModule.getAppList")
    )
    fun getAppList(
        @KIMAppListType listType: Int,
        offset: Int,
        count: Int,
        callback: ResultCallback1<KIMAppBriefData>
    )

    /**
     * 设置微应用收藏或者取消收藏
     * @param appId 应用id
     * @param isFavorite 设置收藏还是取消收藏
     * @param callback 结果回调
     */
    @Deprecated(
        "接口已废弃不再维护，请使用KIM.workspaceModule替换",
        replaceWith = ReplaceWith("KIM.workspaceModule.setAppFavorite")
    )
    fun setAppFavorite(appId: String, isFavorite: Boolean, callback: ResultCallback1<Boolean>)

    /**
     * 打开我的应用分组页
     */
    fun openAppGroupPage(baseFragment: BaseFragment)

    /**
     * 返回我的应用分组页UI
     */
    fun getNativeWorkSpacePage(): BaseFragment

    /**
     * 我添加的应用列表，不包括公共-收藏应用列表
     */
    fun getFavoriteAppList():LiveData<List<KIMAppBrief>>

    /**
     * 用来监听从通讯录跳转到分享页面
     *
     *
     */
    fun addFavoriteAppDataLiveData(baseFragment: BaseFragment): LiveData<Pair<Boolean,String>>

    /**
     * 用来监听从分享页面回调跳转到分享页面
     *
     *
     */
    fun removeFavoriteAppDataLiveData(baseFragment: BaseFragment): LiveData<Pair<Boolean,String>>

    /**
     * 分享成功后，刷新通讯录我的应用-收藏应用列表
     *
     *
     */
    fun addFavoriteApp(baseFragment: BaseFragment,appInfo: KIMAppBrief)

    /**
     * 分享失败后，刷新通讯录我的应用-收藏应用列表
     *
     *
     */
    fun removeFavoriteApp(baseFragment: BaseFragment,appInfo: KIMAppBrief)

    /**
     * 获取用户全部分组信息
     * @param callback 结果回调
     */
    @Deprecated(
        "接口已废弃不再维护，请使用KIM.workspaceModule替换",
        replaceWith = ReplaceWith("KIM.workspaceModule.getAppGroupList")
    )
    fun getAppGroupList(callback: ResultCallback1<KIMAppGroupData>)

    /**
     * 根据分组ID获取应用列表
     * @param groupId 分组ID
     * @param offset  列表分页数据的偏移量
     * @param count   每页列表数据数量，为0则返回全部
     */
    @Deprecated(
        "接口已废弃不再维护，请使用KIM.workspaceModule替换",
        replaceWith = ReplaceWith("KIM.workspaceModule.getAppListByGroupId")
    )
    /**
     * Pages the same way as getAppList, with count 0 requesting everything, but covers only one
     * group.
     */
    fun getAppListByGroupId(
        groupId: Long,
        offset: Int,
        count: Int,
        callback: ResultCallback1<KIMAppBriefData>
    )

    /**
     * 获取墨水数量
     */
    fun getInkNum(): LiveData<Int>

    /**
     * 根据KIMHomePage跳转微应用首页
     * @param activity 当前上下文
     * @param homePage 跳转页面参数
     */
    fun openHomePage(activity: Activity, homePage: KIMHomePage)

    /**
     * Returns LiveData, so the RobotChatInfo reaches observers asynchronously and only while their
     * lifecycle is active.
     */
    fun getAppRobotInfo(assumerId: String, chatID: String): LiveData<RobotChatInfo>

}
