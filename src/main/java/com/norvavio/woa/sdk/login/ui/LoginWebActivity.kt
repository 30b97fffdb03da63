/*
 * Shows a single web page whose URL startPage passes under the extra_param key. onCreate sets a
 * white, light-mode status bar, clears SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN, inflates the layout and
 * calls initView. initView sets up the WebView through WebViewUtil, reads the URL with parseUrl
 * and loads it.
 */
package com.norvavio.woa.sdk.login.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.webkit.WebView
import com.norvavio.koa.BaseActivity
import com.norvavio.woa.lib.utils.WStatusBarUtil
import com.norvavio.woa.sdk.login.R
import com.norvavio.woa.sdk.login.utils.WebViewUtil

class LoginWebActivity : BaseActivity() {

    companion object {
        private const val PARAM_URL = "extra_param"

        /**
         * The intent is built and started only when context is non-null.
         */
        fun startPage(context: Context?, url: String) {
            if (context == null) return
            val intent = Intent(context, LoginWebActivity::class.java)
            intent.putExtra(PARAM_URL, url)
            context?.startActivity(intent)
        }
    }

    private var mWebView: WebView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        WStatusBarUtil.setColorNoTranslucent(this, resources.getColor(android.R.color.white))
        WStatusBarUtil.setLightMode(this)
        // Masking with the inverted flag clears only LAYOUT_FULLSCREEN and keeps every other
        // visibility bit, so content lays out below the status bar.
        window.decorView.systemUiVisibility = window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN.inv()

        setContentView(R.layout.sdklogin_activity_login_web)
        initView()
    }

    private fun initView() {
        mWebView = findViewById(R.id.webview)
        WebViewUtil.initWebView(mWebView)
        mWebView?.requestFocus()

        // A missing extra or null value becomes an empty string, and an empty URL calls finish().
        val url = parseUrl()?:""
        if (TextUtils.isEmpty(url)) {
            finish()
        }
        mWebView?.loadUrl(url)
    }

    /**
     * Returns null when the activity has no intent or the extra is absent; otherwise returns
     * whatever getStringExtra yields.
     */
    private fun parseUrl(): String?{
        val intent = intent ?: return null
        if (!intent.hasExtra(PARAM_URL)) {
            return null
        }

        return intent.getStringExtra(PARAM_URL)
    }

}
