/*
 * Rewrites cloud drive URLs for the V7 variant. When PrivateUtil.isV7 is false, or the input is
 * null or empty, both methods return their input unchanged.
 */
package com.velberia.kim.sdk.docs.util

import android.text.TextUtils
import com.velberia.kim.kit.utils.PrivateUtil
import com.velberia.kim.sdk.docs.recognize.KDocsRecognizeUtil
import com.norvavio.woa.sdk.entry.util.WpsUrlUtil

object KDriveUtil {
    private const val KDRIVE_PATH = "/kdrive"

    private const val KDRIVE_ENTRY = "\$entry(kdrive)\$"
    private const val KDOCS_ENTRY = "\$entry(kdocs)\$"

    /**
     * V7 下去掉云盘链接中的 /kdrive 路径，其他链接原样返回
     */
    @JvmStatic
    fun getKDriveUrlNotKDrivePath(url:String?): String? {
        if (!PrivateUtil.isV7) {
            return url
        }
        if (TextUtils.isEmpty(url)) {
            return url
        }
        // 解析占位符
        val kDriveUrl = WpsUrlUtil.replacePlaceholder(url)
        // 清理云盘KDrivePath
        if (KDocsRecognizeUtil.isKDriveYunUrl(kDriveUrl)) {
            // Removes every "/kdrive" occurrence from the URL after its placeholders are resolved.
            // A URL not recognised as a drive link is returned in its original, unresolved form.
            return kDriveUrl.replace(KDRIVE_PATH, "")
        }
        return url
    }

    fun getKDocsToKDriveUrlEntryPath(url: String?): String? {
        if (!PrivateUtil.isV7) {
            return url
        }
        if (TextUtils.isEmpty(url)) {
            return url
        }
        // Swaps each literal $entry(kdocs)$ token for $entry(kdrive)$. The dollar signs are
        // escaped, so they are literal text, not string templates.
        val kDriveUrl = url?.replace(KDOCS_ENTRY, KDRIVE_ENTRY)
        return kDriveUrl
    }

}
