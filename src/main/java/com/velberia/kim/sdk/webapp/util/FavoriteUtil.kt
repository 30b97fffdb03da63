/*
 * Saves a link to the user's collection through the collect service, using the document call when
 * the docs service recognizes the URL and the generic link call otherwise.
 */
package com.velberia.kim.sdk.webapp.util

import android.app.Activity
import android.text.TextUtils
import com.velberia.kim.api.collect.KIMISdkCollectService
import com.velberia.kim.api.docs.KIMISdkDocsService
import com.velberia.kim.kit.KIM

object FavoriteUtil {
    /**
     * 收藏链接。
     */
    fun favoriteUrl(activity: Activity?, url: String?) {
        if (url == null || TextUtils.isEmpty(url) || activity == null) {
            return
        }
        val docsService = KIM.getService().getLinkUpService(KIMISdkDocsService::class.java)
        // A missing docs service makes both tests false, so the URL falls through to collectLink.
        if (docsService != null && docsService.isYunUrl(url) || docsService != null && docsService.isNoteUrl(url)) {
            KIM.getService().getLinkUpService(KIMISdkCollectService::class.java)
                ?.collectYunDocByUrl(url, null)
        } else {
            KIM.getService().getLinkUpService(KIMISdkCollectService::class.java)
                ?.collectLink(0, 0, url, null)
        }
    }
}
