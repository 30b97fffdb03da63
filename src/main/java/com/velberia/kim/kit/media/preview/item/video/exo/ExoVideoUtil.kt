/*
 * Caches and downloads videos through ExoPlayer, then saves a finished video to the album or
 * passes it to another app. Shared singletons are built lazily under synchronized getters: an
 * OkHttp data source factory, one SimpleCache, a database provider and a DownloadManager.
 * downloadVideo records the caller's purpose and URL translator per cache key. It then either
 * completes at once from a full cache, or translates the key to a URL off the main thread and
 * submits a request to VideoDownloadService. mGlobalDownloadLister routes state changes to
 * onDownloadComplete or onDownloadFail, which clear the per-key maps, while a one-second Timer
 * pushes progress to registered listeners.
 */
package com.velberia.kim.kit.media.preview.item.video.exo

import android.app.Application
import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.webkit.MimeTypeMap
import androidx.annotation.IntDef
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.database.DatabaseProvider
import com.google.android.exoplayer2.database.StandaloneDatabaseProvider
import com.google.android.exoplayer2.ext.okhttp.OkHttpDataSource
import com.google.android.exoplayer2.offline.Download
import com.google.android.exoplayer2.offline.DownloadHelper
import com.google.android.exoplayer2.offline.DownloadManager
import com.google.android.exoplayer2.offline.DownloadRequest
import com.google.android.exoplayer2.offline.DownloadService
import com.google.android.exoplayer2.source.UnrecognizedInputFormatException
import com.google.android.exoplayer2.ui.DownloadNotificationHelper
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.exoplayer2.upstream.FileDataSource
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.google.android.exoplayer2.upstream.cache.Cache
import com.google.android.exoplayer2.upstream.cache.CacheDataSink
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.upstream.cache.CacheSpan
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import com.velberia.kim.kit.media.preview.R
import com.velberia.kim.kit.media.preview.SaveImageTask
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WCachePathUtil
import com.norvavio.woa.lib.utils.WExceptionUtils
import com.norvavio.woa.lib.utils.WMD5Util
import com.norvavio.woa.lib.utils.WNetworkUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.wlog.WLog
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.android.asCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.Call

object ExoVideoUtil {

    const val EXO_VIDEO_PLAY = "ExoPlayVideo"
    const val EXO_VIDEO_DOWNLOAD = "ExoDownloadVideo"

    private const val USER_AGENT = "GenericUserAgent"
    const val DOWNLOAD_NOTIFICATION_CHANNEL_ID = "download_channel"
    /**
     * Maps a cache key to every purpose requested for it. Duplicates are kept, and the list is
     * only read by onDownloadComplete, which then removes it.
     */
    private val mDownloadTypeRecord = ConcurrentHashMap<String, MutableList<Int>>()
    /**
     * Holds one listener per cache key, so registering again replaces the previous one. The
     * progress Timer runs only while this map is non-empty.
     */
    private val mKeyDownloadListenerMap = ConcurrentHashMap<String, OnDownloadListener>()
    /**
     * Keeps the translator per key so that a 403 on an expired URL can re-run downloadVideo and
     * fetch a fresh URL. The entry is removed on completion or failure.
     */
    private val mKeyTranslatorMap = ConcurrentHashMap<String, CustomKey2UrlTranslator>()
    /**
     * Progress poller, created by the first addDownloadListener and cancelled when the last
     * listener is removed.
     */
    private var mTimer: Timer? = null
    internal val mContextApplication: Application = WAppRuntime.getApplication()

    private var mHttpDataSourceFactory: HttpDataSource.Factory? = null
    private var mFileDataSourceFactory: FileDataSource.Factory? = null
    private var mDataSourceFactory: DataSource.Factory? = null
    private var mDownloadNotificationHelper: DownloadNotificationHelper? = null
    private var mDownloadManager: DownloadManager? = null
    private var mDownloadCache: Cache? = null
    private var mDownloadDirectory: File? = null
    private var mDatabaseProvider: DatabaseProvider? = null

    /**
     * Forces creation of the shared DownloadManager through its getter and pauses it, so queued
     * downloads do not run until downloads are resumed.
     */
    fun init() {
        // 初始化之后，暂停视频下载
        downloadManager.pauseDownloads()
    }

    @get:Synchronized
    val httpDataSourceFactory: HttpDataSource.Factory
        get() {
            // The synchronized getter means concurrent first calls still produce one factory. The
            // client from HttpClient.uploadInstance() is cast to Call.Factory, so a client not
            // implementing that interface throws ClassCastException here.
            if (mHttpDataSourceFactory == null) {
                mHttpDataSourceFactory = OkHttpDataSource.Factory(
                    HttpClient.uploadInstance() as Call.Factory
                ).setUserAgent(USER_AGENT)
            }
            return mHttpDataSourceFactory!!
        }

    @get:Synchronized
    val fileDataSourceFactory: FileDataSource.Factory
        get() {
            if (mFileDataSourceFactory == null) {
                mFileDataSourceFactory = FileDataSource.Factory()
            }
            return mFileDataSourceFactory!!
        }

    @get:Synchronized
    val readOnlyDataSourceFactory: DataSource.Factory
        get() {
            // Built once from the HTTP factory and the shared download cache, so playback reads
            // see the same cached bytes the DownloadManager stores.
            if (mDataSourceFactory == null) {
                val upstreamFactory = httpDataSourceFactory
                val downloadCache =
                    getDownloadCache(mContextApplication)
                mDataSourceFactory =
                    buildReadOnlyCacheDataSource(mContextApplication, upstreamFactory, downloadCache)
            }
            return mDataSourceFactory!!
        }

    @get:Synchronized
    val downloadNotificationHelper: DownloadNotificationHelper
        get() {
            if (mDownloadNotificationHelper == null) {
                mDownloadNotificationHelper = DownloadNotificationHelper(mContextApplication,
                    DOWNLOAD_NOTIFICATION_CHANNEL_ID
                )
            }
            return mDownloadNotificationHelper!!
        }

    @get:Synchronized
    val downloadManager: DownloadManager
        get() {
            // Every access goes through ensureDownloadManagerInitialized, so whichever caller
            // comes first builds the manager together with its cache and database.
            ensureDownloadManagerInitialized()
            return mDownloadManager!!
        }

    @Synchronized
    private fun getDownloadCache(context: Context): Cache {
        // Delegates to VideoCache instead of creating a SimpleCache here. SimpleCache allows only
        // one instance per directory, and isTotalDownloaded and mergePickFileInCache read
        // VideoCache directly.
        if (mDownloadCache == null) {
            mDownloadCache = VideoCache.getInstance(context)
        }
        return mDownloadCache!!
    }

    /**
     * Holds the single SimpleCache on the video directory. It evicts least-recently-used content
     * once it passes 2 * 1024 * 1024 * 1024 bytes, that is 2 GiB. Its index uses its own
     * StandaloneDatabaseProvider, a separate instance from the one the DownloadManager gets.
     */
    object VideoCache {

        private var sDownloadCache: SimpleCache? = null


        fun getInstance(context: Context): SimpleCache {
            if (sDownloadCache == null) {
                sDownloadCache = SimpleCache(
                    File(WCachePathUtil.getFileVideoDir(context)),
                    LeastRecentlyUsedCacheEvictor(2 * 1024 * 1024 * 1024L),
                    StandaloneDatabaseProvider(context)
                )
            }
            return sDownloadCache!!
        }
    }


    @Synchronized
    private fun ensureDownloadManagerInitialized() {
        if (mDownloadManager == null) {
            // The manager shares the download cache and the HTTP factory with playback, and runs
            // its work on the cached thread pool from ThreadManager.
            mDownloadManager = DownloadManager(
                mContextApplication,
                getDatabaseProvider(mContextApplication),
                getDownloadCache(mContextApplication),
                httpDataSourceFactory,
                ThreadManager.getInstance().cachedThreadExecutor()
            )
            // At most three downloads run at once; any further ones wait in the queued state.
            mDownloadManager!!.setMaxParallelDownloads(3)
        }
    }

    @Synchronized
    private fun getDatabaseProvider(context: Context): DatabaseProvider {
        if (mDatabaseProvider == null) {
            mDatabaseProvider = StandaloneDatabaseProvider(context)
        }
        return mDatabaseProvider!!
    }

    /**
     * 视频缓存文件夹
     */
    @Synchronized
    fun getDownloadDirectory(context: Context): File {
        // Resolves to the same directory VideoCache uses, which is also where mergePickFileInCache
        // writes merged files.
        if (mDownloadDirectory == null) {
            mDownloadDirectory = File(WCachePathUtil.getFileVideoDir(context))
        }
        return mDownloadDirectory!!
    }

    fun clearCache(downloadVideoKey: String) {
        WLog.debugLog(EXO_VIDEO_DOWNLOAD, "clearCache ==> $downloadVideoKey")
        // Drops every cached span for the key first. It then collects the ids of downloads with
        // the same custom cache key and removes them, so the next download of this key starts from
        // nothing.
        getDownloadCache(mContextApplication).removeResource(downloadVideoKey)
        val downloadManager = downloadManager
        val ids = downloadManager.currentDownloads.filter {
            it.request.customCacheKey == downloadVideoKey
        }.map { download -> download.request.id }
        for (id in ids) {
            downloadManager.removeDownload(id)
        }
    }

    /**
     * 下载视频，添加下载列表
     */
    fun downloadVideo(
        downloadVideoKey: String,
        key2UrlTranslator: CustomKey2UrlTranslator, @DownloadType downloadType: Int?
    ) {
        // 记录预览下载分享状态
        if (downloadType != null) {
            // A null type records nothing. The retry after an expired URL passes null, so the
            // purposes already stored are not added twice.
            mDownloadTypeRecord.getOrPut(downloadVideoKey) { mutableListOf() }.add(downloadType)
        }
        // 记录转换器
        mKeyTranslatorMap[downloadVideoKey] = key2UrlTranslator
        // 已经下载并且完整的
        if (isTotalDownloaded(downloadVideoKey)) {
            WLog.log(EXO_VIDEO_DOWNLOAD, "all file is Download and merge")
            // Completes on the caller's thread without any download request; the save or share
            // step then works from the cache.
            onDownloadComplete(downloadVideoKey)
        } else {
            // 检查文件是否损坏或者从来没下载过
            if (!checkCachedFileIllegal(downloadVideoKey)) {
                // checkCachedFileIllegal returns false both when no span exists and when a span's
                // file is gone, so this clear also runs before a first download.
                clearCache(downloadVideoKey)
                WLog.log(EXO_VIDEO_DOWNLOAD, "cache file illegal, clear cache")
            }
            // Without a network only a toast is shown, and the recorded type and translator stay
            // in their maps.
            if (WNetworkUtil.isNetworkAvailable()) {
                WLog.log(EXO_VIDEO_DOWNLOAD, "start download file")
                downLoad(downloadVideoKey, key2UrlTranslator)
            } else {
                WToastUtil.show(R.string.kim_ui_common_network_error)
            }
        }
    }

    /**
     * 添加下载回调
     */
    fun addDownloadListener(customKey: String, downloadListener: OnDownloadListener) {
        // Replaces any existing listener for the key. Only the registration that finds no Timer
        // creates one, which polls at once and then every 1000 ms.
        mKeyDownloadListenerMap[customKey] = downloadListener
        if (mTimer == null) {
            mTimer = Timer()
            mTimer!!.schedule(object : TimerTask() {
                override fun run() {
                    // Runs on the Timer thread and reads currentDownloads there. It reports only
                    // downloads in STATE_DOWNLOADING whose key has a listener, posting each
                    // callback to the main thread.
                    val downloadManager = downloadManager
                    val download = downloadManager.currentDownloads
                    for (downloadItem in download) {
                        val listener =
                            if (downloadItem.state == Download.STATE_DOWNLOADING) mKeyDownloadListenerMap[downloadItem.request.customCacheKey] else null
                        if (listener != null) {
                            ThreadManager.getInstance().mainThreadHandler().post {
                                listener.onDownloadProgress(
                                    downloadItem.percentDownloaded,
                                    downloadItem.request.customCacheKey.orEmpty()
                                )
                            }
                        }
                    }
                }
            }, 0, 1000)
        }
    }

    fun removeDownloadListener(downloadVideoKey: String?) {
        // Once no listener is left, the Timer is cancelled and cleared, so the next
        // addDownloadListener starts a fresh one.
        mKeyDownloadListenerMap.remove(downloadVideoKey)
        if (mKeyDownloadListenerMap.isEmpty()) {
            mTimer?.cancel()
            mTimer = null
        }
    }

    /**
     * 记录下载类型，不发起下载
     */
    fun addDownloadType(downloadVideoKey: String, @DownloadType downloadType: Int?) {
        // 记录预览下载分享状态
        if (downloadType != null) {
            // Only records the purpose. It takes effect when this key's download later completes
            // through onDownloadComplete.
            mDownloadTypeRecord.getOrPut(downloadVideoKey) { mutableListOf() }.add(downloadType)
        }
    }

    internal fun onDownloadFail(throwable: Throwable, downloadVideoKey: String) {
        // The listener is told first and then unregistered, so it gets this error once. Recorded
        // types stay in mDownloadTypeRecord.
        val listener = mKeyDownloadListenerMap[downloadVideoKey]
        listener?.onDownloadError(throwable, downloadVideoKey)
        removeDownloadListener(downloadVideoKey)
        // 移除转换器
        mKeyTranslatorMap.remove(downloadVideoKey)
        // 失败清除缓存
        clearCache(downloadVideoKey)
    }

    internal fun onDownloadComplete(downloadVideoKey: String) {
        // Purposes are merged. For example, records [0, 1, 1, 2] set both needSave and
        // needShareThirdApp, while [0] alone sets neither, so only the listener hears of
        // completion.
        val downloadType = mDownloadTypeRecord[downloadVideoKey]
        var needSave = false
        var needShareThirdApp = false
        if (downloadType != null) {
            for (type in downloadType) {
                if (type == DownloadType.DOWNLOAD_FOR_SAVE) {
                    needSave = true
                }
                if (type == DownloadType.DOWNLOAD_FOR_THIRD_APP) {
                    needShareThirdApp = true
                }
            }
        }
        // The record, listener and translator are all detached before any async work starts. A
        // second completion for the same key therefore finds nothing to save or share.
        mDownloadTypeRecord.remove(downloadVideoKey)
        val listener = mKeyDownloadListenerMap[downloadVideoKey]
        removeDownloadListener(downloadVideoKey)
        if (listener != null) {
            listener.onDownloadSuc(downloadVideoKey)
        }
        // The translator is read before removal so the save step can still ask it for the content
        // type and file name.
        val downloadTranslator = mKeyTranslatorMap[downloadVideoKey]
        mKeyTranslatorMap.remove(downloadVideoKey)

        // 下载完成时，根据下载类型，处理分发
        if (needSave) {
            // Saving runs on the disk IO executor and the toast is shown back on the main thread.
            // A missing translator falls back to SaveImageTask's default type and name.
            CoroutineScope(ThreadManager.getInstance().mainThreadHandler().asCoroutineDispatcher())
                .launch {
                    val isSaveSuc = withContext(
                        ThreadManager.getInstance().diskIO().asCoroutineDispatcher()
                    ) {
                        var videoTypeAndName =
                            downloadTranslator?.getVideoContentTypeAndName()
                        if (videoTypeAndName == null) {
                            val defaultVideoTypeAndName = SaveImageTask.getDefaultVideoTypeAndName()
                            videoTypeAndName = Pair(defaultVideoTypeAndName.first, defaultVideoTypeAndName.second)
                        }
                        return@withContext saveAllDownloadedFile2Album(
                            downloadVideoKey,
                            videoTypeAndName.first,
                            videoTypeAndName.second
                        )
                    }
                    if (isSaveSuc) {
                        WToastUtil.show(R.string.kim_ui_common_save_success)
                    } else {
                        WToastUtil.show(R.string.kim_ui_common_save_fail)
                    }
                }
        }
        // 资源合并，回调分享视频，第三方应用分享
        if (needShareThirdApp) {
            // Uses the listener captured above even though it is already unregistered, so
            // onShareVideo still reaches the caller after merging. No callback is made when no
            // file could be picked.
            CoroutineScope(ThreadManager.getInstance().mainThreadHandler().asCoroutineDispatcher())
                .launch {
                    val pickFile = withContext(
                        ThreadManager.getInstance().diskIO().asCoroutineDispatcher()
                    ) { mergePickFileInCache(downloadVideoKey) }
                    if (pickFile != null) {
                        listener?.onShareVideo(pickFile.absolutePath)
                    }
                }
        }
    }

    /**
     * Returns true only when the first download carrying this key is in STATE_DOWNLOADING. Queued,
     * stopped or otherwise paused downloads count as not downloading.
     */
    fun isDownloading(downloadVideoKey: String?): Boolean {
        if (downloadVideoKey == null) {
            return false
        }
        val currentDownloads = downloadManager.currentDownloads
        val download = currentDownloads.firstOrNull {
            val tag = it.request.toMediaItem().localConfiguration?.tag
            it.request.customCacheKey == downloadVideoKey
        }
        return download != null && download.state == Download.STATE_DOWNLOADING
    }

    fun stopDownload(downloadVideoKey: String) {
        val downloadManager = downloadManager
        val download = downloadManager.currentDownloads
        for (downloadItem in download) {
            if (downloadItem.request.customCacheKey == downloadVideoKey) {
                // Asks VideoDownloadService to set a stop reason on the first matching download
                // only. Any non-zero stop reason keeps a download stopped in DownloadManager until
                // it is set back to zero.
                DownloadService.sendSetStopReason(
                    mContextApplication,
                    VideoDownloadService::class.java,
                    downloadItem.request.id,
                    1,
                    false
                )
                break
            }
        }
    }

    fun isDisplayNotSupportException(throwable: Throwable?): Boolean {
        // Counts a source error as unsupported only when its cause is
        // UnrecognizedInputFormatException. Every renderer or unexpected error counts as
        // unsupported; any other throwable or null does not.
        if (throwable is ExoPlaybackException) {
            if (throwable.type == ExoPlaybackException.TYPE_SOURCE) {
                return throwable.getSourceException() is UnrecognizedInputFormatException
            } else if (throwable.type == ExoPlaybackException.TYPE_RENDERER || throwable.type == ExoPlaybackException.TYPE_UNEXPECTED) {
                // 渲染或意外错误，视为不支持播放
                return true
            }
        }
        return false
    }

    fun isTotalDownloaded(downloadVideoKey: String): Boolean {
        // Needs three things: a stored length above zero, the range from 0 to that length fully
        // cached, and every span's file on disk. With no metadata the length defaults to 0, so a
        // key never downloaded returns false.
        WLog.debugLog(EXO_VIDEO_DOWNLOAD, "isTotalDownloaded downloadKey ==> $downloadVideoKey")
        val videoCache = VideoCache.getInstance(mContextApplication)
        val metaData = videoCache.getContentMetadata(downloadVideoKey)
        // exo_len is the content metadata key ExoPlayer's cache uses for the total content length.
        val contentLength = metaData.get("exo_len", 0L)
        val cachedFileExisted = checkCachedFileIllegal(downloadVideoKey) // 检查缓存文件是否存在
        val isAllCached = videoCache.isCached(downloadVideoKey, 0, contentLength)
        WLog.log(
            EXO_VIDEO_DOWNLOAD,
            "isTotalDownloaded contentLength:$contentLength, isAllCached:$isAllCached, cachedFileExisted:$cachedFileExisted"
        )
        return contentLength > 0 && isAllCached && cachedFileExisted
    }

    private fun buildReadOnlyCacheDataSource(
        context: Context, upstreamFactory: DataSource.Factory, cache: Cache,
    ): DataSource.Factory {
        // Cache misses are fetched upstream and written into the cache in fragments of 1L * 1024 *
        // 1024 bytes. A 5.5 MiB video read in one pass is therefore stored as six files.
        val cacheWriteDataSinkFactory = CacheDataSink.Factory()
            .setCache(cache)
            .setFragmentSize(1L * 1024 * 1024)
        // DefaultDataSource serves file, asset, content and similar local URIs itself, and hands
        // http(s) and other URIs to the cache-backed source.
        return DefaultDataSource.Factory(
            context,
            CacheDataSource.Factory()
                .setCache(cache)
                .setUpstreamDataSourceFactory(upstreamFactory)
                .setCacheWriteDataSinkFactory(cacheWriteDataSinkFactory)
        )
    }

    private fun checkCachedFileIllegal(downloadVideoKey: String): Boolean {
        val videoCache = VideoCache.getInstance(mContextApplication)
        // Returns true only when the key has at least one cached span and every span's file still
        // exists. An empty span set, or any count of missing files above zero, returns false.
        val cacheSpan = videoCache.getCachedSpans(downloadVideoKey)
        var notExistCount = 0
        WLog.debugLog(EXO_VIDEO_DOWNLOAD, "checkCachedFileIllegal cacheSpan:${cacheSpan.size}")
        if (cacheSpan.isEmpty()) {
            return false
        }
        for (span: CacheSpan in cacheSpan) {
            WLog.debugLog(
                EXO_VIDEO_DOWNLOAD,
                "checkCachedFileIllegal fileName:${span.file?.absolutePath}, file existed: ${span.file?.absoluteFile?.exists() ?: false}"
            )
            if (!(span.file?.exists() ?: false)) {
                ++notExistCount
            }
        }
        if (notExistCount != 0) {
            return false
        }
        return true
    }

    /**
     * 把缓存文件保存到相册
     */
    internal fun saveAllDownloadedFile2Album(
        downloadKey: String?,
        contentType: String?,
        mediaResourceName: String?
    ): Boolean {
        // Any null or empty argument fails without touching the cache.
        if (downloadKey.isNullOrEmpty() || contentType.isNullOrEmpty() ||
            mediaResourceName.isNullOrEmpty()
        ) {
            return false
        }
        // Uses an earlier merged file when one exists and otherwise merges the complete cache. The
        // result goes to SaveImageTask.saveToDisk with the resource name and content type.
        val pickFile = mergePickFileInCache(downloadKey)
        if (pickFile != null) {
            return SaveImageTask.saveToDisk(pickFile, mediaResourceName, contentType)
        }
        return false
    }

    /**
     * 挑选文件，（存在的优先，不存在合并文件）
     */
    internal fun mergePickFileInCache(downloadKey: String): File? {
        // The output always takes the extension MimeTypeMap gives for video/mp4. The name is the
        // WMD5Util hash of the key, so each key maps to one fixed file and later calls return it
        // without merging again.
        val extraKey = "video/mp4"
        val extension =
            MimeTypeMap.getSingleton().getExtensionFromMimeType(extraKey)
        val mergePickFile = File(
            WCachePathUtil.getFileVideoDir(
                WAppRuntime.getApplication()
            ),
            "${WMD5Util.encode(downloadKey)}.$extension"
        )
        if (mergePickFile.exists()) {
            return mergePickFile
        } else {
            // Merging happens only when the whole content is cached; a partly cached key gives
            // null.
            if (isTotalDownloaded(downloadKey)) {
                val videoCache = VideoCache.getInstance(mContextApplication)
                // getCachedSpans returns spans ordered by position, so concatenating their files
                // in that order rebuilds the content. For example, spans starting at 0, 1 MiB and
                // 2 MiB are joined in that sequence.
                val cacheSpan = videoCache.getCachedSpans(downloadKey)
                val files = cacheSpan.mapNotNull {
                    return@mapNotNull it.file?.absolutePath
                }
                val array = files.toTypedArray()
                if (mergeFiles(array, mergePickFile.absolutePath)) {
                    return mergePickFile
                }
            }
        }
        return null
    }

    private fun mergeFiles(fpaths: Array<String>, resultPath: String): Boolean {
        // An empty list or an empty result path fails at once. Every input is checked to be an
        // existing regular file before the output is opened, so a missing piece never starts a
        // write.
        if (fpaths.size <= 0 || TextUtils.isEmpty(resultPath)) {
            return false
        }
        val files = Array(fpaths.size) { i -> File(fpaths[i]) }
        for (i in fpaths.indices) {
            if (TextUtils.isEmpty(fpaths[i]) || !files[i].exists() || !files[i].isFile) {
                return false
            }
        }

        val resultFile = File(resultPath)

        try {
            // Copies each input in order through a 1024-byte buffer. read returns -1 at end of
            // stream, which ends the loop, and use closes each stream even when a write fails.
            BufferedOutputStream(FileOutputStream(resultFile)).use { outputStream ->
                var byte = ByteArray(1024)
                var length: Int
                for (i in fpaths.indices) {
                    BufferedInputStream(FileInputStream(files[i])).use { inputStream ->
                        while (inputStream.read(byte).also { length = it } > 0) {
                            outputStream.write(byte, 0, length)
                        }
                    }
                }
            }
        } catch (e: FileNotFoundException) {
            WLog.logError("KIMMediaPreview-ExoVideoUtil", WExceptionUtils.getStackTrace(e))
            // The partly written result is deleted so that mergePickFileInCache does not later
            // return it as a finished merge just because the file exists.
            resultFile.delete()
            return false
        } catch (e: IOException) {
            WLog.logError("KIMMediaPreview-ExoVideoUtil", WExceptionUtils.getStackTrace(e))
            resultFile.delete()
            return false
        }

        return true
    }

    /**
     * 发起下载
     */
    private fun downLoad(downloadVideoKey: String, key2UrlTranslator: CustomKey2UrlTranslator) {
        WLog.debugLog(EXO_VIDEO_DOWNLOAD, "real download key => $downloadVideoKey")
        // Launched on the main thread. Only the translation runs on the network IO executor, and
        // the DownloadManager and DownloadService calls happen back on the main thread.
        CoroutineScope(ThreadManager.getInstance().mainThread().asCoroutineDispatcher()).launch {
            var transFailError: Throwable? = null
            val url = withContext(ThreadManager.getInstance().networkIO().asCoroutineDispatcher()) {
                val transResult = key2UrlTranslator.getUrl()
                // A URL counts only when isTransSuc is true and it is non-empty. Every other
                // outcome yields an empty string, which the check after withContext treats as
                // failure.
                if (transResult.isTransSuc) {
                    val downloadUrl = transResult.downloadUrl
                    if (!downloadUrl.isNullOrEmpty()) {
                        return@withContext downloadUrl
                    }
                }
                val transError = transResult.transError
                if (transError != null) {
                    // The error is kept and reported once through onDownloadFail on the main thread.
                    transFailError = transError
                }
                return@withContext ""
            }
            if (url.isEmpty()) {
                WLog.log(EXO_VIDEO_DOWNLOAD, "convert url fail")
                onDownloadFail(transFailError ?: RuntimeException("convert url fail"), downloadVideoKey)
                return@launch
            }
            // 新下载任务
            val downloadManager = downloadManager
            // Removing before adding keeps the single global listener from being registered twice
            // across repeated downloads.
            downloadManager.removeListener(mGlobalDownloadLister)
            downloadManager.addListener(mGlobalDownloadLister)
            // A current download with this key keeps its original request. Only a key with no
            // current download gets a request built from the fresh URL.
            val downloadItem = downloadManager.currentDownloads.lastOrNull {
                it.request.customCacheKey == downloadVideoKey
            }
            val downRequest: DownloadRequest
            if (downloadItem != null) {
                downRequest = downloadItem.request
            } else {
                // The key becomes the MediaItem's custom cache key, which is what every lookup
                // here matches on. getDownloadRequest(null) attaches no extra data.
                downRequest = DownloadHelper.forMediaItem(
                    mContextApplication,
                    MediaItem.Builder().setUri(Uri.parse(url))
                        .setCustomCacheKey(downloadVideoKey)
                        .build()
                ).getDownloadRequest(null)
            }
            // Passing false tells the service not to start in the foreground.
            DownloadService.sendAddDownload(
                mContextApplication,
                VideoDownloadService::class.java,
                downRequest,
                false
            )
        }
    }


    /**
     * Added to the shared DownloadManager by downLoad, so it receives state changes for every
     * download that manager holds, not only the one just submitted.
     */
    internal val mGlobalDownloadLister = object : DownloadManager.Listener {
        override fun onDownloadChanged(
            downloadManager: DownloadManager,
            download: Download,
            finalException: Exception?
        ) {
            super.onDownloadChanged(downloadManager, download, finalException)
            WLog.debugLog(
                EXO_VIDEO_DOWNLOAD,
                "key => ${download.request.customCacheKey} " +
                        "\ndownload_state => ${download.state} " +
                        "\nprecent => ${download.percentDownloaded}" +
                        "\nbyte_downloaded => ${download.bytesDownloaded}" +
                        "\ndata_length => ${download.contentLength} " +
                        "\nterminal_state => ${download.isTerminalState}"
            )
            // A request without a custom cache key gives null here, and its failures reach
            // onDownloadFail with an empty string.
            val key = download.request.customCacheKey
            // 下载失败
            if (finalException != null) {
                WLog.log(EXO_VIDEO_DOWNLOAD, "download fail: $finalException")
            }
            when (download.state) {
                Download.STATE_FAILED -> {
                    // 下载失败
                    when (finalException) {
                        is HttpDataSource.InvalidResponseCodeException -> {
                            // 下载Url 过期重新下载
                            if (finalException.type == HttpDataSource.InvalidResponseCodeException.TYPE_OPEN && finalException.responseCode == HttpURLConnection.HTTP_FORBIDDEN) {
                                // A 403 when opening the connection is treated as an expired URL.
                                // downloadVideo runs again with a null type, so the translator
                                // fetches a new URL and the recorded purposes are kept.
                                WLog.log("url Expired ,reDownload video")
                                val translator = mKeyTranslatorMap[key]
                                // Without a stored translator or key, neither a retry nor
                                // onDownloadFail happens for this failure.
                                if (translator != null && key != null) {
                                    downloadVideo(key, translator, null)
                                }
                            } else {
                                onDownloadFail(finalException, key ?: "")
                            }
                        }
                        else -> {
                            // Any other failure, including one with no exception, goes through
                            // onDownloadFail, which also clears the cache for the key.
                            onDownloadFail(
                                finalException ?: RuntimeException("download fail no exception"),
                                key ?: ""
                            )
                        }
                    }
                }
                Download.STATE_COMPLETED -> {
                    // 完成下载
                    if (key != null) {
                        onDownloadComplete(key)
                    }
                }
                else -> {
                }
            }
        }
    }

    /**
     * Purposes a caller attaches to a key. JUST_DOWNLOAD triggers nothing in onDownloadComplete
     * beyond onDownloadSuc. DOWNLOAD_FOR_SAVE saves to the album, and DOWNLOAD_FOR_THIRD_APP
     * merges the file for onShareVideo.
     */
    @Retention(AnnotationRetention.RUNTIME)
    @IntDef(DownloadType.JUST_DOWNLOAD, DownloadType.DOWNLOAD_FOR_SAVE, DownloadType.DOWNLOAD_FOR_THIRD_APP)
    annotation class DownloadType {
        companion object {
            const val JUST_DOWNLOAD = 0
            const val DOWNLOAD_FOR_SAVE = 1
            const val DOWNLOAD_FOR_THIRD_APP = 2
        }
    }


    /**
     * downLoad uses downloadUrl only when isTransSuc is true. When set, transError is the
     * throwable passed to onDownloadFail.
     */
    data class TransResult(val isTransSuc: Boolean, val downloadUrl: String?, val transError: Throwable?)

    /**
     * getUrl is called on the network IO executor, so it may block. getVideoContentTypeAndName is
     * read on the disk IO executor when saving; the first value is the content type and the second
     * the resource name.
     */
    interface CustomKey2UrlTranslator {
        fun getUrl(): TransResult

        fun getVideoContentTypeAndName(): Pair<String, String> {
            val defaultVideoName = SaveImageTask.getDefaultVideoTypeAndName()
            return Pair(defaultVideoName.first, defaultVideoName.second)
        }
    }

    /**
     * Progress and share callbacks are posted to the main thread. onDownloadSuc and
     * onDownloadError run on whatever thread reports completion or failure. onShareVideo is the
     * only member without a default body.
     */
    interface OnDownloadListener {

        fun onDownloadProgress(progress: Float, downloadVideoKey: String) {}

        fun onDownloadStart(downloadVideoKey: String) {}

        fun onDownloadSuc(downloadVideoKey: String) {}

        fun onDownloadError(throwable: Throwable, downloadVideoKey: String) {}

        fun onShareVideo(dstFile: String)
    }

}
