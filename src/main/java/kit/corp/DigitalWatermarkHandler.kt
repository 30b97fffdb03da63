/*
 * Keeps a per-user watermark image cached on disk and applied through KIMDigitalWatermarkManager,
 * refreshing it from the server only in the main process. There, certain connection status changes
 * reapply the cache when the logged-in user differs and start a throttled sync, which requests a
 * download descriptor, hashes it into a signature and either reuses the cached file or downloads
 * the image on a network thread. The downloaded JSON holds a base64 image that is decoded, saved
 * as a PNG and recorded in per-user shared preferences, then applied and broadcast as a process
 * event. Other processes subscribe to that event and reapply from the same preferences. A user id
 * captured before each async step is rechecked afterwards, so results for a user who has since
 * changed are dropped.
 */
package kit.corp

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.SystemClock
import android.util.Base64
import com.velberia.kim.core.api.callback.OnConnectStatusListener
import com.velberia.kim.kit.common.extensions.internal.isNotNull
import com.velberia.kim.kit.provider.api.K365ApiService
import com.velberia.kim.kit.provider.api.model.CreateDigitalWatermarkParams
import com.velberia.kim.kit.provider.api.model.CreateDigitalWatermarkResp
import com.velberia.kim.kit.remote.KIMProcessEventUtil
import com.velberia.kim.kit.remote.delegate.KIMCoreEventDelegate
import com.velberia.kim.kit.utils.KProcessUtil
import com.velberia.kim.kit.utils.PrivateUtil
import com.velberia.kim.kit.watermark.KIMDigitalWatermarkManager
import com.norvavio.woa.lib.media.utils.WReleaseUtil
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WBase64Util
import com.norvavio.woa.lib.utils.WMD5Util
import com.norvavio.woa.lib.utils.WSharedPreferences
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.login.internal.LoginDataCache
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult2
import com.norvavio.woa.sdk.net.WWebServiceManager
import java.io.File
import java.io.FileOutputStream
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject

class DigitalWatermarkHandler {

    /**
     * SYNC_INTERVAL is 10,000 ms measured on the uptime clock, while CACHE_DURATION is 7,200,000
     * ms (two hours) measured on the wall clock from the last saved download.
     */
    companion object {
        private const val Tag = "KDigitalWatermarkHandler"

        // 防抖间隔
        private const val SYNC_INTERVAL = 10 * 1000L

        // 缓存数据的有效期
        private const val CACHE_DURATION = 2 * 60 * 60 * 1000L

        /**
         * getPrefsName appends a 16-character hash of the user id to this prefix, so each user
         * gets a separate preferences file holding the three keys below.
         */
        private const val WATERMARK_PREFS_NAME_PRE = "kim_watermark_config_"
        private const val WATERMARK_IMAGE_PATH = "watermark_image_path"
        private const val WATERMARK_UPDATE_TIME = "watermark_update_time"
        private const val WATERMARK_SIGNATURE_ID = "watermark_image_identifier"
    }


    /**
     * Uptime of the last successful sync response. It is set only in onSuccess, so a failed
     * request never delays the next attempt.
     */
    private var lastSyncTime: Long = 0

    //用户信息,用于判断登录用户是否切换了
    private var userId: Long = 0

    /**
     * Must run in every process that shows the watermark, because it wires up that process's
     * update path and then applies whatever is already cached.
     */
    @SuppressLint("CheckResult")
    fun init() {

        // When isPublic is false, no listener is registered and nothing is applied.
        if (!PrivateUtil.isPublic) {
            return
        }

        val ctx = WAppRuntime.getApplication()
        WLog.debugLog(Tag, "init in process:${KProcessUtil.getProcessName(ctx)}")
        // Only the main process talks to the server; other processes learn of changes through the
        // event that applyAndNotify sends.
        if (KProcessUtil.isMainProcess(ctx)) {
            KIMCoreEventDelegate.addOnConnectStatusListener(null, object : OnConnectStatusListener {
                override fun change(status: Int) {
                    // Only status values 2 and 3 cause any work; all other statuses are ignored.
                    if (status == 2 || status == 3) {
                        // The userId field remembers the last user seen here. On a switch, the new
                        // user's cached image is shown first, before any network result arrives.
                        if (LoginDataCache.getUserId() != userId) {
                            applyCachedWatermark()
                            userId = LoginDataCache.getUserId()
                        }

                        //超过防抖间隔才重新同步
                        if (SystemClock.uptimeMillis() - lastSyncTime > SYNC_INTERVAL) {
                            syncWatermark()
                        }
                    }
                }
            })

        } else {
            //其它进程展示水印能力监听水印更新事件
            KIMProcessEventUtil.subscribeForever("event_digital_watermark_updated") {
                // The bundle is ignored; the receiving process reads the path from preferences.
                onWatermarkUpdated(it)
            }
        }

        //初始化SDK能力
        KIMDigitalWatermarkManager.init()
        //主动加载缓存
        applyCachedWatermark()
    }


    private fun syncWatermark() {
        // Captured now so that the response, which arrives later, can be discarded if a different
        // user has logged in by then.
        val tempUserId = LoginDataCache.getUserId()
        WLog.debugLog(Tag, "start syncDigitalWatermark")
        WWebServiceManager.getService(K365ApiService::class.java)
            .createDigitalWatermark(CreateDigitalWatermarkParams("woa"))
            .subscribe(object : WResult2.Callback<CreateDigitalWatermarkResp> {
                override fun onSuccess(resp: CreateDigitalWatermarkResp) {
                    // Set before the user check, so even a response that is ignored still starts
                    // the 10-second throttle.
                    lastSyncTime = SystemClock.uptimeMillis()
                    if (!isCurrentUser(tempUserId)) {
                        WLog.log(Tag, "sync result login user changed, ignore")
                        return
                    }

                    // A missing url or method means no watermark: update time 0 is stored, and
                    // every process is told to show nothing.
                    if (resp.url.isNullOrEmpty() || resp.method.isNullOrEmpty()) {
                        //清除水印
                        saveCache(null, "")
                        applyAndNotify(null, "")
                        return
                    }


                    val signatureKey = computeSignature(resp)

                    val cachedPath = getImagePath()
                    val cachedSignatureKey = getImageIdentifier()

                    // The cache is reused only when the descriptor hash matches and the file it
                    // points to still exists; otherwise a download starts.
                    if (cachedSignatureKey == signatureKey
                        && !cachedPath.isNullOrEmpty() && File(cachedPath).exists()
                    ) {
                        // Applied even when the cache has expired, so the old image stays visible
                        // while the fresh download runs.
                        applyAndNotify(cachedPath, cachedSignatureKey)

                        val lastUpdateTime = getUpdateTime()
                        // For example, a save at time T followed by a check at T+7,200,001 ms
                        // counts as expired; a stored time of 0 always counts as expired.
                        val isExpired = System.currentTimeMillis() - lastUpdateTime > CACHE_DURATION
                        if (isExpired) {
                            //CACHE 过期了, 重新下载
                            downloadWatermark(
                                tempUserId, resp.url!!, resp.method, resp.headers, resp.params,
                                signatureKey
                            )
                        } else {
                            //水印没变化,不下载
                            WLog.debugLog(Tag, "watermark no change, ignore download~")
                        }
                    } else {
                        //下载水印
                        downloadWatermark(
                            tempUserId, resp.url!!, resp.method, resp.headers, resp.params,
                            signatureKey
                        )
                    }

                }

                override fun onFailure(error: WCommonError) {
                    // Nothing is retried here; the next qualifying status change after the
                    // throttle starts another sync.
                    WLog.logError("digital water mark error:${error}")
                }
            })

    }


    private fun applyCachedWatermark() {
        // Skipped when getUserId returns -1. Otherwise the path (null if never saved) and the
        // identifier (empty by default) go straight to the manager.
        if (LoginDataCache.getUserId() != -1L) {
            val path = getImagePath()
            val id = getImageIdentifier()
            KIMDigitalWatermarkManager.applyConfig(path, id)
        }
    }

    /**
     * Returns 0 when nothing was saved or the watermark was cleared.
     */
    private fun getUpdateTime(): Long {
        return WSharedPreferences.get(getPrefsName(LoginDataCache.getUserId())).getLong(
            WATERMARK_UPDATE_TIME, 0
        )
    }


    /**
     * The event carries no data, so receivers reload from preferences; callers must call saveCache
     * before this for other processes to see the new values.
     */
    private fun applyAndNotify(cachedPath: String?, signatureKey: String?) {
        KIMDigitalWatermarkManager.applyConfig(cachedPath, signatureKey)

        //通知子进程
        KIMProcessEventUtil.sendEvent("event_digital_watermark_updated", null)

    }

    private fun onWatermarkUpdated(bundle: Bundle?) {
        //其它进程收到更新事件后加载缓存水印
        WLog.log(Tag, "process event update, show cache watermark")
        applyCachedWatermark()
    }

    private fun isCurrentUser(tempUserId: Long): Boolean {
        // Compares against the live login state rather than the userId field.
        return LoginDataCache.getUserId() == tempUserId
    }

    /**
     * 水印图片存放本地路径
     */
    private fun getImagePath(): String? {
        return WSharedPreferences.get(getPrefsName(LoginDataCache.getUserId())).getString(
            WATERMARK_IMAGE_PATH, null
        )
    }

    /**
     * Appends key then value for each param whose value is non-null, in the map's iteration order,
     * then the url, and hashes the result. For example, params {a="1"} and url "u" hash the string
     * "a1u".
     */
    private fun computeSignature(resp: CreateDigitalWatermarkResp): String {
        val builder = StringBuilder()
        resp.params?.forEach {
            if ((it.value as Any?).isNotNull()) {
                builder.append(it.key).append(it.value)
            }
        }
        val sha1 = WMD5Util.encode(builder.append(resp.url).toString())
        return sha1
    }



    /**
     * Moves the blocking HTTP call onto the networkIO executor, off the thread that delivers the
     * sync callback.
     */
    private fun downloadWatermark(
        tempUserId: Long, url: String,
        method: String?, headers: Map<String, String>?, params: Map<String, String>?,
        signatureKey: String
    ) {
        //下载
        ThreadManager.getInstance().networkIO().execute {
            doDownload(
                method = method,
                url = url,
                headers = headers,
                params = params,
                handler = this,
                tempUserId = tempUserId,
                signatureKey = signatureKey
            )
        }
    }


    /**
     * Runs on a background thread and uses the shared client from WWebServiceManager; every
     * failure ends in a log entry and leaves the existing cache unchanged.
     */
    private fun doDownload(
        method: String?, url: String, headers: Map<String, String>?,
        params: Map<String, String>?,
        handler: DigitalWatermarkHandler,
        tempUserId: Long, signatureKey: String
    ) {
        try {
            val httpClient: OkHttpClient = WWebServiceManager.getClient()
            //不支持以外的方式，只做GET下载
            if (method == "GET") {
                val httpUrl = url.toHttpUrlOrNull()
                // A url that cannot be parsed returns silently, without logging.
                if (httpUrl == null) {
                    return
                }
                val builder: Request.Builder = Request.Builder()
                val okhttpUrlBuilder = httpUrl.newBuilder()

                //把参数加入到url domain
                if (!params.isNullOrEmpty()) {
                    for ((key, value) in params) {
                        okhttpUrlBuilder.addQueryParameter(key, value)
                    }
                }

                builder.url(okhttpUrlBuilder.build().toString()).get()

                //把headers放入header
                if (!headers.isNullOrEmpty()) {
                    for ((key, value) in headers) {
                        if (value != null) {
                            builder.addHeader(key, value)
                        }
                    }
                }

                WLog.log(Tag, "downloadDigitalWatermark start download")
                // This synchronous execute is the reason the work runs on a network thread.
                val response = httpClient.newCall(builder.build()).execute()

                if (response.isSuccessful) {
                    response.body?.let {
                        // The body must be JSON; optString returns an empty string when "data" is
                        // missing.
                        val json = JSONObject(it.string())
                        val base64 = json.optString("data")
                        val bytes = Base64.decode(base64, Base64.DEFAULT)

                        //转换成bitmap
                        val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)

                        // Rechecked after the download, because the user may have changed while
                        // the request was in flight.
                        if (handler.isCurrentUser(tempUserId)) {
                            //缓存
                            val imagePath = saveBitmap(bitmap)

                            if (imagePath.isNullOrEmpty() || !File(imagePath).exists()) {
                                WLog.logError("${Tag}", "save file error, path:${imagePath}")
                                return
                            }

                            // Preferences are written before the notify step so that other
                            // processes reload the new path.
                            handler.saveCache(imagePath, signatureKey)
                            handler.applyAndNotify(imagePath, signatureKey)
                        } else {
                            WLog.log(Tag, "downloadDigitalWatermark user changed, ignore~")
                        }
                    }

                } else {
                    WLog.log(Tag, "downloadDigitalWatermark failed, code:${response.code}")
                    // Only the unsuccessful branch closes the response here.
                    response.close()
                }

            } else {
                WLog.log(Tag, "downloadDigitalWatermark unsupport method:$method")
            }
        } catch (e: Exception) {
            // Catches JSON, decoding, IO and network exceptions alike; they are logged and the
            // download is abandoned.
            WLog.logError(Tag, "downloadDigitalWatermark exception:${e.stackTraceToString()}")
        }
    }

    /**
     * Writes to the current user's preferences file. Because commit is synchronous, the values are
     * stored before any following notify.
     */
    private fun saveCache(imagePath: String?, signatureKey: String?) {
        WSharedPreferences.get(getPrefsName(LoginDataCache.getUserId())).edit()
            .putString(WATERMARK_IMAGE_PATH, imagePath)
            .putString(WATERMARK_SIGNATURE_ID, signatureKey)
            .putLong(
                WATERMARK_UPDATE_TIME,
                if (imagePath.isNullOrEmpty()) 0 else System.currentTimeMillis()
            )
            .commit()
    }

    /**
     * Defaults to an empty string so that it can be compared directly with a computed signature.
     */
    private fun getImageIdentifier(): String {
        return WSharedPreferences.get(getPrefsName(LoginDataCache.getUserId())).getString(
            WATERMARK_SIGNATURE_ID, ""
        )!!
    }

    /**
     * Hashing the id, rather than using it directly, keeps the raw id out of the file name.
     */
    private fun getPrefsName(userId: Long): String =
        "$WATERMARK_PREFS_NAME_PRE${WMD5Util.encodeLen16(userId.toString())}"


    /**
     * The file name depends only on company and user, so each download overwrites the same path;
     * the signature, not the path, shows whether the content changed.
     */
    private fun saveBitmap(bitmap: Bitmap): String? {
        var fos: FileOutputStream? = null
        try {
            val context = WAppRuntime.getApplication()

            //生成路径
            //  文件名为 companyId-userId 的 Base64
            val fileStr = WBase64Util.encode("${LoginDataCache.getCompanyId()}-${LoginDataCache.getUserId()}")

            //创建目录
            val dir = File(context.filesDir.absolutePath + File.separator + "watermark")
            dir.mkdirs()
            val file = File(dir, fileStr)

            //先删除已经存在的文件
            if (file.exists()) {
                // The old image is removed before the new one is written.
                file.delete()
            }

            fos = FileOutputStream(file)
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
            fos.flush()
            return file.absolutePath
        } catch (e: Exception) {
            e.printStackTrace()
            // A null return makes doDownload log a save error and keep the previous cache.
            return null
        } finally {
            // Closes the stream on every path, including when an exception is thrown.
            WReleaseUtil.close(fos)
        }
    }
}
