/*
 * Sends the "more" menu actions for recent files and group files to WoaAppWebService: rename,
 * cancel or exit a share, dissolve or leave a group, and delete. Each network method builds its
 * request values, subscribes on the io scheduler and delivers results on the Android main thread.
 * Any error goes straight to the subscriber. updateCache keeps the locally cached menu data in
 * step by reading one JSON entry per file from DocsNativeMoreDataCacheManager, filtering it and
 * writing it back.
 */
package com.velberia.kim.sdk.docs.repository

import com.velberia.kim.sdk.docs.api.WoaAppWebService
import com.velberia.kim.sdk.docs.model.DocsNativeMoreCacheBean
import com.velberia.kim.sdk.docs.model.DocsNativeMoreItemBean
import com.velberia.kim.sdk.docs.model.request.DocsNativeCancelShareReq
import com.velberia.kim.sdk.docs.model.request.DocsNativeExitShareReq
import com.velberia.kim.sdk.docs.model.request.DocsNativeRecentRenameReq
import com.velberia.kim.sdk.docs.util.manager.DocsNativeMoreDataCacheManager
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.sdk.login.LoginDataProvider
import com.norvavio.woa.sdk.net.WWebServiceManager
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.schedulers.Schedulers

object DocsNativeRecentMoreOperateRepository {

    /**
     * 文档重命名
     */
    fun renameRecentFileName(fileName: String, fileId: Long, groupId: Long, driveId: String): Flowable<Map<String, String>> {
        // The new name and the drive id go in the request body, while groupId and fileId are
        // passed as separate arguments to the service call.
        val itemParam = DocsNativeRecentRenameReq(
            fileName, driveId
        )
        return WWebServiceManager.getService(
            WoaAppWebService::class.java
        ).renameRecentFile(itemParam, groupId, fileId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 群重命名
     */
    fun renameGroupFileName(groupId: Long, groupName: String): Flowable<Map<String, String>> {
        return WWebServiceManager.getService(
            WoaAppWebService::class.java
        ).renameGroupFile(groupId, mapOf("name" to groupName))
            .map {
                // The reply becomes a result map that says "ok" only when the returned id matches
                // the requested groupId. For example, renaming group 42 and getting id 42 back
                // gives ok, while any other id gives fail.
                return@map if (it.id == groupId) {
                    mapOf("result" to "ok")
                } else {
                    mapOf("result" to "fail")
                }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 取消分享
     */
    fun cancelRecentFileShare(groupId: Long, fileId: Long, driveId: String): Flowable<Map<String, String>> {
        val itemParam = DocsNativeCancelShareReq(fileId, groupId, driveId)
        return WWebServiceManager.getService(
            WoaAppWebService::class.java
        ).cancelRecentFileShare(itemParam)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 群解散
     */
    fun dissolveGroupFile(groupId: Long): Flowable<Map<String, String>> {
        return WWebServiceManager.getService(
            WoaAppWebService::class.java
        ).dissolveGroupFile(groupId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 退出群
     */
    fun exitGroupFile(groupId: Long): Flowable<Map<String, String>> {
        // The user removed from the group is always the currently logged-in user, read from
        // LoginDataProvider at call time.
        return WWebServiceManager.getService(
            WoaAppWebService::class.java
        ).exitGroupFile(groupId, LoginDataProvider.getUserId())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 退出分享
     */
    fun exitRecentFileShare(sid: String, fileId: Long): Flowable<Map<String, String>> {
        val itemParam = DocsNativeExitShareReq(sid, fileId)
        return WWebServiceManager.getService(
            WoaAppWebService::class.java
        )
            .exitRecentFileShare(itemParam)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 删除文件
     */
    fun deleteFile(groupId: Long, fileId: Long, driveId: String): Flowable<Map<String, String>> {
        // The drive id is sent as a "drive_id" map entry, with groupId and fileId passed as
        // separate arguments.
        return WWebServiceManager.getService(
            WoaAppWebService::class.java
        )
            .deleteRecentFile(groupId, fileId, mapOf("drive_id" to driveId))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }


    /**
     * 更新列表缓存数据
     */
    @Synchronized
    fun updateCache(fileName: String, fileId: Long, hasSharePermission: Boolean) {
        // @Synchronized on this object makes concurrent updateCache calls run one at a time, so
        // two read-modify-write cycles on the cache cannot interleave. If no cache entry parses
        // for this fileId, the method returns and changes nothing.
        val cacheBean = WJsonUtil.fromJson(
            DocsNativeMoreDataCacheManager.getCache(
                10000,
                fileId
            ), DocsNativeMoreCacheBean::class.java
        ) ?: return

        // 获取缓存中的条目列表
        val gridList = mutableListOf<DocsNativeMoreItemBean>()
        // When itemList is null the list stays empty, and the cache is rewritten with no items.
        cacheBean?.itemList?.let {
            gridList.addAll(it)
            // 移除名称与 fileName 相同的条目
            val filter = gridList.filter {
                it.itemName == fileName
            }
            // Every item whose name equals fileName is removed, not just the first one. For
            // example, names [Copy, Rename, Copy] with fileName "Copy" leave [Rename].
            gridList.removeAll(filter)
        }

        // 重新修改数据
        val docsNativeMoreCacheBean = DocsNativeMoreCacheBean(
            cacheBean.hasGroupPermission,
            hasSharePermission,
            cacheBean.hasOperatePermission,
            cacheBean.fileType,
            cacheBean.parentId,
            cacheBean.titleBen,
            cacheBean.categoryBean,
            cacheBean.sid,
            gridList
        )

        // The rebuilt bean keeps every field of the old cache except hasSharePermission and the
        // filtered item list. It is stored back under the same two keys it was read from.
        DocsNativeMoreDataCacheManager.putCache(
            10000, fileId,
            WJsonUtil.toJson(docsNativeMoreCacheBean)
        )
    }

}
