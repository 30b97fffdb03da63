/*
 * Builds per-request headers for image loads, adding the login cookie only when WpsUrlUtil
 * recognises the URL's host as a service host.
 */
package com.velberia.kim.kit.utils.imageloader

import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.entry.util.WpsUrlUtil
import com.norvavio.woa.sdk.imagecore.model.IModelLoader
import com.norvavio.woa.sdk.imagecore.model.ImageUrlModel
import com.norvavio.woa.sdk.login.internal.LoginDataCache

/**
 * 为图片请求提供 Cookie 请求头（仅限服务的 host）
 */
class UrlHeadersLoader : IModelLoader<ImageUrlModel, Map<String, String>> {

    override fun fetchData(model: ImageUrlModel): Map<String, String> {
        WLog.debugLog("UrlHeadersLoader", model.url)
        // A new map is built on each call, so other hosts get an empty map rather than null.
        val headers = HashMap<String, String>()
        // 登录 Cookie 只发往服务的 host
        if (WpsUrlUtil.isServiceHost(model.url)) {
            headers["Cookie"] = LoginDataCache.getCookie()
        }
        return headers
    }
}
