/*
 * Prefetches cloud-doc search results through the linked KIMISdkDocsService. prefetchDocsData
 * registers every KSearchCloudDocItem under one uniqueId, then the registration for the last such
 * item triggers a sync prefetch; unRegisterPrefetchDataByKSDocsLib with the same uniqueId clears
 * them.
 */
package com.velberia.kim.sdk.search.util

import com.velberia.kim.api.docs.KIMISdkDocsService
import com.velberia.kim.api.search.ex.KIMBaseSearchResultItem
import com.velberia.kim.kit.KIM
import com.velberia.kim.sdk.search.ui.fragment.main.adapter.cell.KSearchCloudDocItem

object DocsAccelerateUtil {

    fun prefetchDocsData(uniqueId: Int, subList: List<KIMBaseSearchResultItem>) {
        // An empty list makes no service calls; a list with no cloud-doc items gives realDocIndex
        // -1, so nothing is registered or prefetched.
        if (subList.isEmpty()) return
        // This is the position of the last cloud-doc item. The sync prefetch fires when the
        // item at that position is registered.
        val realDocIndex = subList.indexOfLast { it is KSearchCloudDocItem }
        subList.forEachIndexed { index, item ->
            if (item is KSearchCloudDocItem) {
                registerPrefetchDataByKSDocsLib(uniqueId, item, (realDocIndex == index))
            }
        }
    }

    /**
     * 搜索云文档跳转加速(走wpsDocs)
     */
    private fun registerPrefetchDataByKSDocsLib(
        uniqueId: Int,
        searchResultItem: KIMBaseSearchResultItem,
        isLastItem: Boolean
    ) {
        if (searchResultItem is KSearchCloudDocItem) {
            // When getLinkUpService returns null, registration is skipped without error.
            KIM.getService().getLinkUpService(KIMISdkDocsService::class.java)
                ?.registerPrefetchDataByKSDocsLib(
                    uniqueId,
                    searchResultItem.file.id,
                    searchResultItem.file.fname,
                    searchResultItem.file.linkUrl
                )
        }

        // 最后一个调的时候触发
        if (isLastItem) {
            // Runs after the item's own registration, so the sync prefetch sees every item
            // registered.
            KIM.getService().getLinkUpService(KIMISdkDocsService::class.java)
                ?.prefetchWithSyncByKSDocsLib(uniqueId)
        }
    }

    /**
     * 清理预拉取的数据
     */
    fun unRegisterPrefetchDataByKSDocsLib(uniqueId: Int) {
        KIM.getService().getLinkUpService(KIMISdkDocsService::class.java)
            ?.unregisterPrefetchDataByKSDocsLib(uniqueId)
    }
}
