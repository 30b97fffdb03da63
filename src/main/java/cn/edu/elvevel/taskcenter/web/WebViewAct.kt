/*
 * Hosts a TaskCenterWebView page opened from intent extras, and serves the page's requests for
 * file picking, location, base64 downloads, full-screen video and logout. File and location
 * requests are asynchronous: the pending web callbacks are kept in fields, then answered from
 * activity-result launchers registered when the activity is constructed. Results go back to the
 * page as JavaScript calls built around the callback name the page passed in. Back presses close
 * full-screen video first, then step back through the web history, and only then leave the page.
 */
package cn.edu.elvevel.taskcenter.web

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.util.Base64
import android.view.View
import android.view.ViewGroup
import android.webkit.GeolocationPermissions
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import cn.edu.elvevel.taskcenter.R
import cn.edu.elvevel.taskcenter.TaskCenter
import cn.edu.elvevel.taskcenter.base.BaseAct
import cn.edu.elvevel.taskcenter.bean.LocationBean
import cn.edu.elvevel.taskcenter.databinding.ActivityWebviewBinding
import cn.edu.elvevel.taskcenter.login.LoginAct
import cn.edu.elvevel.taskcenter.push.PushManager
import cn.edu.elvevel.taskcenter.util.Global
import com.dylanc.longan.mainThread
import com.dylanc.longan.toast
import java.io.File

/**
 * 应用内网页。Intent 参数：URI 页面地址，NAME 标题，NAV 是否显示标题栏（默认显示）。
 * 网页通过 TaskCenterWebView 的 webViewInterface 调用这里的定位、下载和退出登录。
 */
class WebViewAct : BaseAct() {

    lateinit var binding: ActivityWebviewBinding
    private var titleName: String? = null
    private var customView: View? = null
    private var customViewCallback: WebChromeClient.CustomViewCallback? = null
    private var uploadFile: ValueCallback<Uri>? = null
    private var uploadFiles: ValueCallback<Array<Uri>>? = null
    private var locationCallback: String? = null

    /**
     * Registered as a field initializer because activity-result launchers must be registered
     * before the activity is started.
     */
    private val fileChooser = registerForActivityResult(ActivityResultContracts.GetMultipleContents()) { uris ->
        uploadFiles?.onReceiveValue(uris.toTypedArray())
        uploadFile?.onReceiveValue(uris.firstOrNull())
        // Cleared so that a later result cannot reach an old request.
        uploadFiles = null
        uploadFile = null
    }

    private val locationPermission =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
            val callback = locationCallback ?: return@registerForActivityResult
            // Either fine or coarse location is enough. getLocation checks again and now proceeds
            // to read a position.
            if (result.values.any { it }) {
                getLocation(callback)
            } else {
                sendLocation(callback, LocationBean().apply {
                    errorCode = 12
                    errorInfo = getString(R.string.need_location)
                })
            }
        }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWebviewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        titleName = intent.getStringExtra("NAME")
        setTitle(titleName.orEmpty(), binding.toolbar, binding.tvToolbarTitle)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // When NAV is absent, the toolbar is shown.
        binding.toolbar.visibility = if (intent.getBooleanExtra("NAV", true)) View.VISIBLE else View.GONE

        binding.contentWebView.setOpenFileChooser { _, single, multiple, acceptTypes, _ ->
            uploadFile = single
            uploadFiles = multiple
            val type = acceptTypes?.firstOrNull { it.isNotBlank() } ?: "*/*"
            fileChooser.launch(type)
            true
        }
        binding.contentWebView.setWebChromeClient(object : WebChromeClient() {
            override fun onCloseWindow(window: WebView?) {
                finish()
            }

            override fun onGeolocationPermissionsShowPrompt(origin: String?, callback: GeolocationPermissions.Callback) {
                // Grants this geolocation prompt for the origin without remembering the choice
                // (retain is false).
                callback.invoke(origin, true, false)
            }

            override fun onShowCustomView(view: View, callback: CustomViewCallback) {
                customView = view
                customViewCallback = callback
                // The full-screen view fills flVideo, which is laid over the page.
                binding.flVideo.addView(view, ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                binding.flVideo.visibility = View.VISIBLE
            }

            override fun onHideCustomView() {
                hideCustomView()
            }
        })
        // A missing URI loads an empty string.
        binding.contentWebView.loadUrl(intent.getStringExtra("URI").orEmpty())
    }

    private fun hideCustomView() {
        // The view is removed and the container hidden before onCustomViewHidden tells the
        // WebView. The fields are then nulled, so a second call only hides an already empty
        // container.
        customView?.let { binding.flVideo.removeView(it) }
        binding.flVideo.visibility = View.GONE
        customView = null
        customViewCallback?.onCustomViewHidden()
        customViewCallback = null
    }

    fun setTitleName(title: String?) {
        titleName = title
        binding.tvToolbarTitle.text = title
    }

    /**
     * 网页要求退出登录：注销推送，清除登录数据，回到登录页。
     */
    fun finishAndLogout() {
        // The UI and activity work inside the push callback is posted to the main thread.
        PushManager.logoutPush {
            mainThread {
                TaskCenter.instance.loginOut()
                startActivity(
                    Intent(this, LoginAct::class.java)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                )
                finish()
            }
        }
    }

    /**
     * 取最近一次的定位结果，以 LocationBean 的 JSON 回调网页的 callback 函数。
     */
    @SuppressLint("MissingPermission")
    fun getLocation(callback: String) {
        // Either permission is enough to read a position.
        val granted = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED
        if (!granted) {
            // Kept for the locationPermission result, which calls this method again on a grant.
            locationCallback = callback
            locationPermission.launch(
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            )
            return
        }
        val manager = getSystemService(LOCATION_SERVICE) as LocationManager
        // Reads only cached last-known fixes from the enabled providers and keeps the newest by
        // time. No fresh fix is requested, and with no cached fix the result is null.
        val location: Location? = manager.getProviders(true)
            .mapNotNull { manager.getLastKnownLocation(it) }
            .maxByOrNull { it.time }
        val bean = LocationBean()
        if (location == null) {
            bean.errorCode = 12
            bean.errorInfo = getString(R.string.amap_info_no_locate)
        } else {
            bean.latitude = location.latitude
            bean.longitude = location.longitude
            bean.accuracy = location.accuracy
            // 1 for the GPS provider, 2 for any other provider.
            bean.locationType = if (location.provider == LocationManager.GPS_PROVIDER) 1 else 2
        }
        sendLocation(callback, bean)
    }

    private fun sendLocation(callback: String, bean: LocationBean) {
        // For example, a callback named onLoc makes the page run onLoc({...}) with the bean's JSON
        // as its argument.
        binding.contentWebView.sendJavascript("$callback(${Global.gson.toJson(bean)})")
    }

    /**
     * 把网页给出的 data URL（data:类型;base64,内容）存成下载目录里的文件，文件路径回调给网页。
     */
    fun convertBase64ToFile(url: String, callback: String) {
        try {
            // With no comma, indexOf returns -1 and substring throws. The catch below then shows
            // the failure toast. Malformed base64 also ends there.
            val comma = url.indexOf(',')
            val header = url.substring(0, comma)
            val bytes = Base64.decode(url.substring(comma + 1), Base64.DEFAULT)
            // For example, "data:image/png;base64" gives "image/png", which MimeTypeMap maps to
            // "png". A type it does not know gives "bin".
            val mime = header.removePrefix("data:").substringBefore(';')
            val ext = android.webkit.MimeTypeMap.getSingleton().getExtensionFromMimeType(mime) ?: "bin"
            // getExternalFilesDir returns null when shared storage is unavailable, so the file
            // then goes to internal storage.
            val dir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) ?: filesDir
            // The millisecond timestamp keeps the names of separate saves apart.
            val file = File(dir, "download_${System.currentTimeMillis()}.$ext")
            file.writeBytes(bytes)
            // The toast and the JavaScript call are posted to the UI thread, so this method can be
            // called from any thread.
            runOnUiThread {
                toast("已保存到 ${file.absolutePath}")
                // The path is wrapped in single quotes to form one JavaScript string argument.
                binding.contentWebView.sendJavascript("$callback('${file.absolutePath}')")
            }
        } catch (e: Exception) {
            e.printStackTrace()
            runOnUiThread { toast("下载失败") }
        }
    }

    override fun onBackPressed() {
        when {
            customView != null -> hideCustomView()
            binding.contentWebView.canGoBack() -> binding.contentWebView.goBack()
            else -> super.onBackPressed()
        }
    }

    override fun onDestroy() {
        // The WebView is destroyed before the activity finishes its own teardown.
        binding.contentWebView.destroy()
        super.onDestroy()
    }
}
