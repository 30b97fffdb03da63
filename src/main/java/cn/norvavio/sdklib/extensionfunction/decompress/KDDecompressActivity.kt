/*
 * Shows a local file, taken from the launch intent, in a WebView, with the loading and request
 * handling delegated to a KDCompressPreviewFunction. Both onCreate and onNewIntent call initView.
 * initView destroys any previous WebView, gets a new one from the subclass, builds the preview
 * function from the intent's path and the subclass's config, then loads. The public page callbacks
 * forward to previewFunction. The onNewIntent flag carries a relaunch through to the next
 * page-start callback, which clears the history once.
 */
package cn.norvavio.sdklib.extensionfunction.decompress

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import cn.norvavio.sdklib.commonutils.util.KDBarUtils
import cn.norvavio.sdklib.data.KDFile
import cn.norvavio.sdklib.databinding.KdActivityDecompressBinding
import cn.norvavio.sdklib.function.compress.KDCompressPreviewFunction
import cn.norvavio.sdklib.utils.setSystemBarPadding

abstract class KDDecompressActivity : AppCompatActivity() {

    /**
     * Set by onNewIntent and reset at the next pageLoadStarted, so WebView history is cleared only
     * once per relaunch.
     */
    private var onNewIntent: Boolean = false
    protected lateinit var binding: KdActivityDecompressBinding
    private var webView: WebView? = null
    protected var previewFunction: KDCompressPreviewFunction? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = KdActivityDecompressBinding.inflate(layoutInflater)
        setContentView(binding.root)
        window.statusBarColor = Color.TRANSPARENT
        KDBarUtils.setStatusBarLightMode(this,true)
        WindowCompat.setDecorFitsSystemWindows(window, false)
        val rootLayout = binding.rootGroup
        rootLayout.setSystemBarPadding()
        initView()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent)
        onNewIntent = true
        initView()
    }

    private fun initView() {
        // Detaching and destroying the old WebView first means a relaunch never keeps two
        // instances alive.
        binding.webLayout.removeAllViews()
        webView?.destroy()
        val webview = createWebView()
        // Only a relaunch blanks the new view, since onCreate has no earlier page to replace.
        if (onNewIntent) {
            //单例启动clear webview
            webview.stopLoading()
            webview.loadUrl("about:blank")
        }
        webView = webview
        binding.webLayout.addView(webview,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT)
        )
        // Must come after webView is assigned, because createPreviewFunction dereferences it with
        // !!.
        createPreviewFunction()
        loadUrl()
    }

    private fun createPreviewFunction() {
        // A missing extra falls back to an empty path, which is passed to buildLocalFile
        // unchanged.
        val localPath = intent.extras?.getString(PARAM_URI) ?: ""
        val kdFile = KDFile.buildLocalFile(localPath)
        previewFunction = KDCompressPreviewFunction(kdFile, webView!!,createCompressConfig())
    }

    protected open fun loadUrl() {
        previewFunction?.loadUrl()
    }

    override fun onBackPressed() {
        // Back first walks the WebView history and leaves the activity only when no history
        // remains or no WebView exists.
        webView?.let {
            if (it.canGoBack()) {
                it.goBack()
            } else {
                super.onBackPressed()
            }
        } ?: super.onBackPressed()
    }

    override fun onDestroy() {
        webView?.destroy()
        webView = null
        super.onDestroy()
    }

    fun pageLoadStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        previewFunction?.onPageLoadStart(url)
        // After a relaunch, the first page start clears history, so Back cannot return to pages of
        // the previously shown file.
        if (onNewIntent) {
            onNewIntent = false
            webView?.clearHistory()
        }
    }

    fun pageLoadFinished(view: WebView?, url: String?) {
        previewFunction?.pageLoadFinished(view, url)
    }

    fun shouldInterceptLoadRequest(
        view: WebView?,
        request: WebResourceRequest?
    ): WebResourceResponse? {
        return previewFunction?.shouldInterceptRequest(view, request)
    }

    abstract fun createWebView(): WebView

    abstract fun createCompressConfig(): KDCompressPreviewFunction.Config

    companion object {

        const val PARAM_URI = "localFilePath"

        @JvmStatic
        inline fun <reified target : AppCompatActivity> start(context:Context,kdFile:KDFile){
            val intent = Intent(context, target::class.java)
            // NEW_TASK lets a non-activity context start it; CLEAR_TOP removes activities above an
            // existing instance of target in the task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.putExtra(PARAM_URI,kdFile.localFilePath)
            context.startActivity(intent)
        }

    }
}
