/*
 * Wraps the page's src value, which getSrc passes through TempFileUtil.getRealPath before
 * returning it.
 */
package com.velberia.kim.sdk.webapp.jsapi.jsbridge.pic.param.invoke

import com.google.gson.annotations.SerializedName
import com.norvavio.woa.sdk.browser.openplatform.jsbridge.TempFileUtil

data class GetVideoInfoParam(@SerializedName("src") private val src: String?) {
    fun getSrc(): String? {
        return TempFileUtil.getRealPath(src)
    }
}
