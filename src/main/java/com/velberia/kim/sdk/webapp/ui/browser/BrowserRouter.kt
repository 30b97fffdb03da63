/*
 * Opens a URL either in the docs service's detail screen or in the in-app KimBrowser. When yunDoc
 * is true, the URL, rect and title go to KIMISdkDocsService with a bundle of flags, and the method
 * returns without building a browser. Otherwise the single-task builder gets the title, the
 * optional float end position and a watermark flag, then starts. The watermark is off for URLs
 * that contain the kdocs or kdrive base URL, and otherwise follows WatermarkController's web
 * setting.
 */
package com.velberia.kim.sdk.webapp.ui.browser

import android.app.Activity
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import com.velberia.kim.api.docs.KIMISdkDocsService
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.watermark.WatermarkController
import com.norvavio.woa.sdk.browser.KimBrowser
import com.norvavio.woa.sdk.entry.WpsServiceEntry

object BrowserRouter {

    @JvmStatic
    fun openBrowser(activity: Activity, url: String, yunDoc: Boolean, rect: Rect?, title: String) {
        val builder = KimBrowser.from(activity)
            .singleTaskStack()
        // An empty title leaves both the pre-title and the title unset.
        if (!TextUtils.isEmpty(title)) {
            builder.setPreTitle(title).setTitle(title)
        }

        // This is a nullable Boolean, because getInstance() may return null. The later `== true`
        // check treats null as watermark off.
        val isWatermark = WatermarkController.getInstance()?.webIsOpen()

        if (yunDoc) {
            val service =
                KIM.getService().getLinkUpService(KIMISdkDocsService::class.java)
            // If the docs service is unavailable, nothing opens, because the return below still
            // runs.
            if (service != null) {
                val extraInformation = Bundle()
                extraInformation.putBoolean("isMultiWindowEntrance", true)
                extraInformation.putBoolean("need_more", true)
                extraInformation.putBoolean("yun_doc", true);
                service.openDocsDetailActivity(activity, url, rect, title, extraInformation)
            }
            return
        }

        val isYunDocUrl = urlIsYunDoc(url)
        if (rect != null) {
            builder.setFloatEndPosition(rect)
        }
        // For example, a URL containing the kdocs base URL gets the watermark disabled even when
        // the web watermark is open.
        if (isYunDocUrl) builder.setWaterMarkEnable(false) else builder.setWaterMarkEnable(isWatermark == true)
        builder.start(url)
    }

    /**
     * The match is case-sensitive. Any exception while reading the base URLs yields false, so the
     * watermark then follows the controller setting.
     */
    private fun urlIsYunDoc(url: String?): Boolean {
        return try {
            url != null && (
                    url.contains(WpsServiceEntry.kdocs().baseUrl(), false) ||
                            url.contains(WpsServiceEntry.kdrive().baseUrl(), false)
                    )
        } catch (throwable: Exception) {
            false
        }
    }

}
