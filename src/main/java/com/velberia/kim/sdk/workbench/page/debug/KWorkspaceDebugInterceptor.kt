/*
 * Handles router URLs that begin with SCHEMA: it validates and decodes their query parameters and
 * starts KIMRNBlockDebugActivity with them as extras. Any other URL goes on down the chain. Every
 * matching URL ends the chain, whether it launched the activity or failed validation with a toast.
 */
package com.velberia.kim.sdk.workbench.page.debug

import android.content.Intent
import com.velberia.kim.kit.extension.router.KUrlChainData
import com.velberia.kim.kit.extension.router.KUrlInterceptor
import com.norvavio.woa.lib.meatframe.KIMInterceptor
import com.norvavio.woa.lib.utils.WBase64Util
import com.norvavio.woa.lib.utils.WConvertUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.utils.WUrlUtil

/**
 * 开发模式下，打开本地bundle
 * URL参数：url（base64）、name（base64，必填）、blockId、config（base64）、height
 */
class KWorkspaceDebugInterceptor : KUrlInterceptor() {

    companion object {

        const val SCHEMA = "https://www.rndebug.example"

    }

    override fun intercept(chain: KIMInterceptor.Chain<KUrlChainData>): KIMInterceptor.ChainState<KUrlChainData> {
        val uriString = chain.data.uri.toString()
        // An empty URI, or one with another prefix, passes to the next interceptor unchanged.
        if (uriString.isEmpty() || !uriString.startsWith(SCHEMA)) {
            return chain.doNext(chain.data)
        }
        var url = WUrlUtil.getQueryParameter(chain.data.uri,"url")
        val name = WUrlUtil.getQueryParameter(chain.data.uri,"name")
        // name is required and must Base64-decode to a non-empty string, which becomes the module
        // name.
        if (name.isNullOrEmpty()){
            WToastUtil.show("name必须非空")
            return chain.end(chain.data)
        }
        val decodeName = WBase64Util.decode(name)
        if (decodeName.isNullOrEmpty()){
            WToastUtil.show("name必须base64Encode")
            return chain.end(chain.data)
        }
        // url is optional. When present it must decode to a non-empty string; when absent, the
        // activity preloads from its asset path.
        if (!url.isNullOrEmpty()){
            url = WBase64Util.decode(url)
            if (url.isNullOrEmpty()){
                WToastUtil.show("jsURL必须base64Encode")
                return chain.end(chain.data)
            }
        }
        val blockId = WUrlUtil.getQueryParameter(chain.data.uri,"blockId")
        val config = WUrlUtil.getQueryParameter(chain.data.uri,"config")
        // config is decoded without a check, and blockId is passed on as given.
        val decodeConfig = WBase64Util.decode(config)
        val height = WUrlUtil.getQueryParameter(chain.data.uri,"height")
        val context = chain.data.context
        context.startActivity(Intent(context, KIMRNBlockDebugActivity::class.java).apply {
            putExtra(KIMRNBlockDebugActivity.BUNDLE_KEY_JS_URL, url)
            putExtra(KIMRNBlockDebugActivity.BUNDLE_KEY_MODULE_NAME,decodeName)
            putExtra(KIMRNBlockDebugActivity.BUNDLE_KEY_BLOCK_ID, blockId)
            putExtra(KIMRNBlockDebugActivity.BUNDLE_KEY_CONFIG, decodeConfig)
            // height is parsed with 0 as the fallback, and a value of 0 adds no height property in
            // the activity.
            putExtra(KIMRNBlockDebugActivity.BUNDLE_KEY_BLOCK_HEIGHT, WConvertUtil.parseInt(height,0))
        })
        return chain.end(chain.data)
    }
}
