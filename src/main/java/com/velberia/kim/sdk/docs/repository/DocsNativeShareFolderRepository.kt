/*
 * Fetches file detail information and per-folder permission flags as single-shot Flowables that
 * block on web requests inside their emitters. Neither method applies a scheduler, so the blocking
 * calls run on whatever thread subscribes, and the caller has to keep them off the main thread.
 * Each method emits exactly one value and then completes. It substitutes an empty result when the
 * input is empty or a request yields null.
 */
package com.velberia.kim.sdk.docs.repository

import com.velberia.kim.sdk.docs.api.WoaAppWebService
import com.velberia.kim.sdk.docs.model.DocsNativeShareFolderBean
import com.velberia.kim.sdk.docs.model.DocsRecentFileDetailBean
import com.norvavio.woa.sdk.net.WResultUtil
import com.norvavio.woa.sdk.net.WWebServiceManager

import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable

/**
 * 获取共享文件夹相关信息
 * 主要检验有无共享权限，获取共享文件的基本信息
 */
object DocsNativeShareFolderRepository {

    fun acquireFileLinkInfo(fileIds: String): Flowable<DocsRecentFileDetailBean> {
        return Flowable.create<DocsRecentFileDetailBean>({
            // Empty ids skip the network call entirely and emit an empty detail bean.
            if (fileIds.isEmpty()) {
                it.onNext(DocsRecentFileDetailBean(ArrayList()))
            } else {
                val result = WWebServiceManager.getService(WoaAppWebService::class.java)
                    .acquireDocsRecentFileDetailInfo(fileIds, true)
                // A null result is replaced by the same empty bean, so consumers receive an empty
                // bean rather than null.
                var fileInfoResult = WResultUtil.blockingGetOrNull(result)
                if (fileInfoResult != null) {
                    it.onNext(fileInfoResult)
                } else {
                    it.onNext(DocsRecentFileDetailBean(ArrayList()))
                }
            }
            it.onComplete()
        }, BackpressureStrategy.LATEST)
    }

    /**
     * 主要对共享文件夹进行权限校验，根据设置/是否成功调用列表接口，判断是否有分享权限。
     */
    fun acquireShareFolderInfo(shareFolderBeanList: MutableList<DocsNativeShareFolderBean>?): Flowable<MutableMap<Long, Boolean>> {
        return Flowable.create<MutableMap<Long, Boolean>>({
            // The LinkedHashMap keeps keys in input order; a null list yields an empty map, and a
            // repeated fileId keeps the outcome of its last request.
            val shareFolderMap = LinkedHashMap<Long, Boolean>()
            shareFolderBeanList?.forEach { shareFolderBean ->
                val result = WWebServiceManager.getService(WoaAppWebService::class.java)
                    .acquireShareFolderPermission(
                        shareFolderBean.groupId,
                        shareFolderBean.fileId,
                        shareFolderBean.driveId
                    )

                // Requests run one after another, and each blocks before the next starts, so the
                // total time grows with the list length.
                val shareFolderItemResult = WResultUtil.blockingGetOrNull(result)
                // Each fileId starts as true and flips to false only when the response is non-null
                // and its result equals "ok"; a null response or any other result leaves true.
                shareFolderMap[shareFolderBean.fileId] = true
                //只要不是ok场景，就无法获取到权限
                if (shareFolderItemResult != null) {
                    if (shareFolderItemResult.result == "ok") {
                        shareFolderMap[shareFolderBean.fileId] = false
                    }
                }
            }
            it.onNext(shareFolderMap)
            it.onComplete()
        }, BackpressureStrategy.LATEST)
    }
}
