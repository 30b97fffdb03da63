/*
 * On a language change, refreshes the WebView language cookie by passing the shared CookieManager
 * instance to WpsServiceEntry.setLangCookie.
 */
package language.cookie

import android.content.Context
import android.webkit.CookieManager

import com.velberia.kim.language.KIMExpLanguageCtrl
import com.velberia.kim.language.KIMLanguage
import com.norvavio.woa.sdk.entry.WpsServiceEntry

/**
 * 语言切换时更新语言 cookie
 */
class CookieLanguageCtrl : KIMExpLanguageCtrl {
    override fun onApplyLanguageChange(context: Context, language: KIMLanguage) {
        val cookieManager = CookieManager.getInstance()
        WpsServiceEntry.setLangCookie(cookieManager)
    }
}
