/*
 * Gates login behind a stored privacy consent, then loads the server's login page in a WebView and
 * watches each navigation it attempts. The client passes each navigation URL to onLoginRedirect.
 * That method ends the flow once a URL carries an access token, and any other URL loads normally.
 * Consent is saved once, so later launches go straight to the page.
 */
package cn.edu.elvevel.taskcenter.login

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import cn.edu.elvevel.taskcenter.R
import cn.edu.elvevel.taskcenter.base.BaseAct
import cn.edu.elvevel.taskcenter.home.HomeAct
import cn.edu.elvevel.taskcenter.util.Global
import cn.edu.elvevel.taskcenter.widget.PrivacyPolicyDialog
import com.velberia.kim.core.api.KIMCore
import com.velberia.kim.kit.KIM

/**
 * 登录：首次使用先同意隐私政策，然后在网页中完成统一身份认证。认证页面跳转到带 access_token
 * （和 account、聊天的授权码 auth_code）参数的地址时，保存令牌、登录聊天并进入首页。
 */
class LoginAct : BaseAct() {

    private lateinit var webView: WebView

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        webView = findViewById(R.id.login_web_view)
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                // Returning true stops the WebView from loading the URL, which happens once the
                // token is found; false lets the navigation go ahead.
                return onLoginRedirect(request.url)
            }
        }

        if (Global.getBoolean(PRIVACY)) {
            loadLoginPage()
        } else {
            PrivacyPolicyDialog().setOnClickListener(object : PrivacyPolicyDialog.OnClickListener {
                override fun onCancel(dialog: PrivacyPolicyDialog) {
                    dialog.dismissAllowingStateLoss()
                    // Declining closes the screen without saving consent, so the dialog appears
                    // again on the next launch.
                    finish()
                }

                override fun onConfirm(dialog: PrivacyPolicyDialog) {
                    // Consent is saved before the page loads, so later launches skip the dialog.
                    Global.putBoolean(PRIVACY, true)
                    dialog.dismissAllowingStateLoss()
                    loadLoginPage()
                }
            }).show(supportFragmentManager, "privacy")
        }
    }

    private fun loadLoginPage() {
        // The server address is joined directly to login, so it must end with a slash for login to
        // be its own path segment.
        webView.loadUrl(Global.getServerUrl() + "login")
    }

    /**
     * 认证完成的跳转地址带有 access_token 时保存登录并进入首页，返回 true 表示已处理。
     */
    fun onLoginRedirect(uri: Uri): Boolean {
        val token = uri.getQueryParameter("access_token")
        // A missing or blank token marks an ordinary page in the flow, which the WebView then
        // loads.
        if (token.isNullOrBlank()) return false
        // account may be null here; only the token is checked.
        Global.setLogin(token, uri.getQueryParameter("account"))
        // 聊天账号用认证给出的授权码登录；失败时聊天保持未登录
        uri.getQueryParameter("auth_code")?.let { code ->
            KIM.getControl().activeByAuthCode(code, object : KIMCore.ActiveCallback {
                // Both callbacks are empty, so the home screen opens without waiting for chat
                // activation.
                override fun onSuss() {}

                override fun onFail(reason: String) {}
            })
        }
        // Example: a redirect ending in ?access_token=abc&account=u1&auth_code=xyz stores abc and
        // u1, starts chat activation with xyz, opens HomeAct and closes this screen. Without
        // auth_code the chat step is skipped.
        startActivity(Intent(this, HomeAct::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
        finish()
        return true
    }

    override fun onBackPressed() {
        // Back walks the login pages' history before leaving the screen.
        if (webView.canGoBack()) webView.goBack() else super.onBackPressed()
    }

    companion object {
        private const val PRIVACY = "PRIVACY"
    }
}
