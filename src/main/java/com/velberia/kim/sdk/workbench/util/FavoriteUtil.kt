/*
 * Saves a URL as a favorite through the collect service. It uses document collection or plain link
 * collection depending on how the docs service classifies the URL.
 */
package com.velberia.kim.sdk.workbench.util

import android.app.Activity
import android.text.TextUtils
import com.velberia.kim.api.collect.KIMISdkCollectService
import com.velberia.kim.api.docs.KIMISdkDocsService
import com.velberia.kim.kit.KIM

object FavoriteUtil {
    fun favoriteUrl(activity: Activity?, url: String?) {
        url?.let {
            // let already skips a null URL; this also returns on an empty one.
            if (TextUtils.isEmpty(url)) return
            val docsService = KIM.getService().getLinkUpService(KIMISdkDocsService::class.java)
            // If the docs service is unavailable, both checks fail and the URL is saved as a plain
            // link.
            if (docsService?.isYunUrl(url) == true
                || docsService?.isNoteUrl(url) == true) {
                KIM.getService().getLinkUpService(KIMISdkCollectService::class.java)?.collectYunDocByUrl(url, null)
            } else {
                KIM.getService().getLinkUpService(KIMISdkCollectService::class.java)?.collectLink(0, 0, url, null)
            }
        }

    }
}
