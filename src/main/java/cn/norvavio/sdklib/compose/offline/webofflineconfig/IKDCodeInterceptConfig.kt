package cn.norvavio.sdklib.compose.offline.webofflineconfig

import android.net.Uri
import android.webkit.WebResourceResponse
import androidx.webkit.WebViewAssetLoader

/**
 * WebResourceRequest拦截的配置.
 */
interface IKDCodeInterceptConfig {

    /**
     * 哪些url path需要被拦截进行处理
     */
    fun pathList(): List<String>

    /**
     * 需要拦截的response返回
     */
    fun intercept(uri: Uri, load: WebViewAssetLoader?): WebResourceResponse?;

    /**
     * 该domain 下的请求才进行真正拦截
     */
    fun domain(): String;
}
