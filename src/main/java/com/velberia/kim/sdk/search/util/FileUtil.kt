/*
 * Opens files for search results: cloud documents by id or link go through UrlRouter, and local
 * files through KOpenFileUtil. Each entry point returns without action when the activity or
 * context is null, the activity is finishing, or the link or path is empty.
 */
package com.velberia.kim.sdk.search.util

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import com.velberia.kim.kit.UrlRouter
import com.velberia.kim.kit.utils.HostPath
import com.velberia.kim.kit.utils.KOpenFileUtil
import java.io.File

object FileUtil {

    /**
     * 打开云文档文件
     *
     * @param activity 必不为空
     * @param fileID  云文档id
     **/
    fun openCloudFile(activity: Activity?, fileID: Long) {
        activity ?: return
        if (activity.isFinishing) {
            return
        }
        // The id is formatted into the HostPath cloud-doc URL template and opened like any link.
        val fileKey = String.format(HostPath.KING_SOFT_CLOUD_DOC_WEB_URL, fileID)
        openCloudFile(activity, fileKey)
    }

    /**
     * 打开云文档文件
     *
     * @param activity 文档所在页面， 必不为空
     * @param linkUrl  文档linkUrl
     **/
    fun openCloudFile(activity: Activity?, linkUrl: String?) {
        activity ?: return
        if (activity.isFinishing || linkUrl.isNullOrEmpty()) {
            return
        }
        UrlRouter.with(activity).url(linkUrl).start()
    }

    /**
     * 打开云文档文件
     *
     * @param activity 文档所在页面， 必不为空
     * @param linkUrl  文档linkUrl
     **/
    fun openCloudFile(activity: Activity?, linkUrl: String?, fileName: String?) {
        // Only an empty name delegates to the two-argument overload; a null name continues here
        // and sets preTitle to null.
        if (fileName?.length == 0) {
            return openCloudFile(activity, linkUrl)
        }

        activity ?: return
        if (activity.isFinishing || linkUrl.isNullOrEmpty()) {
            return
        }
        val params = UrlRouter.Params()
        params.preTitle = fileName
        UrlRouter.with(activity).url(linkUrl).setParams(params).start()
    }

    fun openLocalFile(context: Context?, path: String?, fileName: String?) {
        // Both path and name are required; the name goes to KOpenFileUtil separately from the
        // File.
        if (TextUtils.isEmpty(fileName) || TextUtils.isEmpty(path)) {
            return
        }
        context ?: return
        KOpenFileUtil.openFile(context, File(path!!), fileName!!)
    }
}
