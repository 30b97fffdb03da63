/*
 * Default intercept configuration that intercepts nothing: its path list is empty, intercept
 * always returns null, and only the shared default domain is reported.
 */
package cn.norvavio.sdklib.compose.offline.webofflineconfig

import android.net.Uri
import android.webkit.WebResourceResponse
import androidx.webkit.WebViewAssetLoader

/**
 * 默认的离线包拦截逻辑, 如果需要对指定离线拦截的path和domain进行修改, 重写.
 */
class KDDefaultCodeInterceptConfig : IKDCodeInterceptConfig {
    override fun pathList(): List<String> {
        return emptyList();
    }

    override fun domain(): String {
        return INTERCEPT_DOMAIN;
    }

    override fun intercept(uri: Uri, load: WebViewAssetLoader?): WebResourceResponse? {
        return null;
    }
}
