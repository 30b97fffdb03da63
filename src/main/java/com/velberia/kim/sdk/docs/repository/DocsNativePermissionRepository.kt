/*
 * Wraps three WoaAppWebService calls as RxJava Flowables: loading the share-link permission
 * options for a group, updating a permission, and reading the company and personal share-file
 * URLs. Each method gets the service from WWebServiceManager and turns the server reply into a
 * model bean. The two fetch methods handle errors by logging them and switching to a stream that
 * never emits or ends. The update method passes errors through to the subscriber.
 */
package com.velberia.kim.sdk.docs.repository

import com.velberia.kim.kit.utils.AbsResponse
import com.velberia.kim.sdk.docs.api.WoaAppWebService
import com.velberia.kim.sdk.docs.model.DocsNativeNewBean
import com.velberia.kim.sdk.docs.model.DocsNativeShareFileUrlBean
import com.velberia.kim.sdk.docs.model.DocsNativeSharePermissionWrapperBean
import com.velberia.kim.sdk.docs.model.FetchShareGroupsRangesParams
import com.velberia.kim.sdk.docs.model.request.DocsNativeShareUpdatePermissionReq
import com.velberia.kim.sdk.docs.util.SharePermissionUtil
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.net.WWebServiceManager
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.schedulers.Schedulers

object DocsNativePermissionRepository {

    private const val TAG = "DocsNativePermissionRepository"

    /**
     * 获取分享对象&分享链接权限
     */
    fun fetchLinksGroupsRangesPermissionsFromServer(params: FetchShareGroupsRangesParams): Flowable<DocsNativeSharePermissionWrapperBean> {
        return WWebServiceManager.getService(
            WoaAppWebService::class.java
        ).acquireLinksGroupsRanges(params.groupId)
            .observeOn(Schedulers.io())
            .map {
                // 将根据返回结果生成的权限列表进行包装
                return@map DocsNativeSharePermissionWrapperBean(
                    SharePermissionUtil.getPermissionListByRanges(
                        params.curPermissionKey /*当前权限key*/,
                        it.reason,
                        params.fileName /*当前文件名*/
                    )
                )
            }.onErrorResumeNext {
                WLog.log(TAG, "fetchLinksGroupsRangesPermissionsFromServer fail:${it.message}")
                // Because the error is replaced with never(), the subscriber gets neither onError
                // nor completion, and only the log line records the failure.
                Flowable.never()
            }
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 更新权限状态
     */
    fun updatePermissionStatus(params: DocsNativeShareUpdatePermissionReq): Flowable<AbsResponse> {
        return WWebServiceManager.getService(
            WoaAppWebService::class.java
        ).updateNativeYunDocPermission(params)
            .observeOn(Schedulers.io())
            .map {
                // Identity mapping: the AbsResponse is forwarded unchanged, so the subscriber must
                // read success or failure from it.
                return@map it
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
    }

    /**
     * 来自服务器端的文件信息
     */
    fun fetchDocsNativeNewFileInfoFromServer(iconSize: String? = "", version: String? = ""): Flowable<DocsNativeShareFileUrlBean> {
        // No schedulers are applied here, so the request and JSON parsing run on whichever thread
        // the caller subscribes on. The fixed "share_url" argument is sent along with the icon
        // size and version.
        return WWebServiceManager.getService(
            WoaAppWebService::class.java)
            .acquireNewFileData(iconSize, version, "share_url")
            .map {
                val resultStr = it.string()
                return@map WJsonUtil.fromJson(resultStr, DocsNativeNewBean::class.java)
            }
            .map {
                // The safe calls leave either URL null when the reply has no shareFileUrl section,
                // instead of throwing.
                return@map DocsNativeShareFileUrlBean(
                    it.shareFileUrl?.company, it.shareFileUrl?.personal)
            }.onErrorResumeNext {
                WLog.log(TAG, "fetchDocsNativeNewFileInfoFromServer fail:${it.message}")
                Flowable.never()
            }
    }
}
