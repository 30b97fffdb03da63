/*
 * Plays one video in one ExoPlayer, either a store key whose download URL is looked up through a
 * translator or a local file path. setKey and setVideoFile compare the new value with mPending and
 * clear and reload only when it changes. displayVideo also uses mPending to drop a lookup that
 * finishes after another key was set. displayVideo and displayLocalVideo build the source and
 * touch the player on the main-thread handler. Player errors, failed lookups and load errors all
 * go to the one OnDisplayListener, except placeholder-host failures and one retry per key after an
 * HTTP 403 on open.
 */
package com.velberia.kim.kit.media.preview.item.video.exo

import android.content.Context
import android.net.Uri
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.LoadControl
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.LoadEventInfo
import com.google.android.exoplayer2.source.MediaLoadData
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.MediaSourceEventListener
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.TrackSelector
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.wlog.WLog
import java.io.File
import java.io.IOException
import java.net.URLEncoder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.android.asCoroutineDispatcher

/**
 * Wrapper around ExoPlayer, which is used to display online and local videos.
 */
class InnerExoPlayer(context: Context) {

    /**
     * The placeholder URL is loaded when a key cannot be translated, and its host is what
     * onLoadError matches so the placeholder's own failure is not reported a second time.
     */
    companion object {
        private const val DEFAULT_VIDEO_HOST = "www.proxy.com"
        internal val DEFAULT_VIDEO_URL =
            "https://www.proxy.com/" + URLEncoder.encode("noUrlRes", "UTF-8")
    }

    private val mContext: Context

    internal val mExoPlayer: ExoPlayer

    /**
     * Last key or file path applied; it is empty after clearing and null after release, so the
     * next setKey or setVideoFile with any non-empty value differs from it and reloads.
     */
    private var mPending: String? = ""

    /**
     * Key whose URL was already translated again after a 403, until a load on it succeeds.
     */
    private var mRetriedKey: String? = null

    /**
     * Single sink for player errors, translation errors and source load errors.
     */
    interface OnDisplayListener {
        fun onDisPlayError(throwable: Throwable?)
    }

    internal var mOnDisplayListener: OnDisplayListener? = null

    /**
     * Builds the player with adaptive track selection and default renderers and load control, then
     * forwards every player error change to the display listener, including null when the error is
     * cleared.
     */
    init {
        mContext = context
        val renderFactory = DefaultRenderersFactory(context)
        val trackSelectionFactory = AdaptiveTrackSelection.Factory()
        val trackSelector: TrackSelector = DefaultTrackSelector(context, trackSelectionFactory)
        val loadControl: LoadControl = DefaultLoadControl()
        mExoPlayer = ExoPlayer.Builder(context).setTrackSelector(trackSelector)
            .setRenderersFactory(renderFactory).setLoadControl(loadControl).build()
        mExoPlayer.addListener(object : Player.Listener {
            override fun onPlayerErrorChanged(error: PlaybackException?) {
                super.onPlayerErrorChanged(error)
                mOnDisplayListener?.onDisPlayError(error)
            }
        })
    }

    /**
     * A repeated key does nothing, so rebinding the same key keeps the current playback, while a
     * null or empty key clears the items and resets mPending. Example: setKey("a") twice loads
     * once, but setKey("a"), setKey(""), setKey("a") loads twice.
     */
    fun setKey(storeMsg: String?, autoPlay: Boolean) {
        //绑定视频key时，会调用直接重新清理并重新load媒体资源文件
        if (!storeMsg.isNullOrEmpty()) {
            if (mPending != storeMsg) {
                mExoPlayer.clearMediaItems()
                displayVideo(storeMsg, autoPlay)
            }
            // Assigned after displayVideo returns but before its lookup finishes, because the
            // launched work first suspends on the network thread, so the pending check in
            // displayVideo sees this value.
            mPending = storeMsg
        } else {
            mExoPlayer.clearMediaItems()
            mPending = ""
        }
    }

    /**
     * Same flow as setKey, keyed by file path, with an empty path clearing the player.
     */
    fun setVideoFile(filePath: String, autoPlay: Boolean) {
        //绑定视频Path时，会调用直接重新清理并重新load媒体资源文件
        if (filePath.isEmpty()) {
            mExoPlayer.clearMediaItems()
            mPending = ""
        } else {
            if (mPending != filePath) {
                mExoPlayer.clearMediaItems()
                displayLocalVideo(filePath, autoPlay)
            }
            mPending = filePath
        }
    }

    internal fun displayVideo(storeMsg: String, autoPlay: Boolean) {
        // Player calls stay on the main thread, and only the translation moves to networkIO. Each
        // call starts its own scope, and a call whose key is no longer pending does not replace the
        // source afterwards.
        CoroutineScope(ThreadManager.getInstance().mainThreadHandler().asCoroutineDispatcher()).launch {
            //Translate the key into a download url on the network thread
            val videoUrl = withContext(ThreadManager.getInstance().networkIO().asCoroutineDispatcher()) {
                // With no translator set, a failed translation or an empty URL, the placeholder
                // URL is used, so a source is still built and its load error is filtered by host.
                val url = mKey2UrlTransformer?.getUrl()
                val downloadUrl = url?.let {
                    if (it.isTransSuc) it.downloadUrl else null
                }?.takeIf { !it.isNullOrEmpty() }
                if (downloadUrl != null) {
                    downloadUrl
                } else {
                    //Report the translation error to the listener
                    url?.transError?.let { e ->
                        ThreadManager.getInstance().mainThreadHandler().post {
                            mOnDisplayListener?.onDisPlayError(e)
                        }
                    }
                    WLog.log("ExoPlayVideo", "key tansTo url fail : ${url?.transError?.toString() ?: ""}")
                    //Return a default URL
                    DEFAULT_VIDEO_URL
                }

            }
            // Example: setKey("a") then setKey("b") before a's lookup returns; a's coroutine finds
            // mPending "b" and exits, leaving b's source in place.
            if (mPending != storeMsg) return@launch

            //Read-only data source factory
            val dataSourceFactory: DataSource.Factory =
                ExoVideoUtil.readOnlyDataSourceFactory

            //Progressive media source cached under the store key
            val videoSource: MediaSource = ProgressiveMediaSource.Factory(dataSourceFactory)
                .createMediaSource(
                    MediaItem.Builder()
                        .setUri(Uri.parse(videoUrl))
                        .setCustomCacheKey(storeMsg)
                        .build()
                )
            // Delivered on the main handler, so mRetriedKey is only read and written on that
            // thread.
            videoSource.addEventListener(
                ThreadManager.getInstance().mainThreadHandler(),
                object : MediaSourceEventListener {
                    override fun onLoadCompleted(
                        windowIndex: Int,
                        mediaPeriodId: MediaSource.MediaPeriodId?,
                        loadEventInfo: LoadEventInfo,
                        mediaLoadData: MediaLoadData
                    ) {
                        super.onLoadCompleted(windowIndex, mediaPeriodId, loadEventInfo, mediaLoadData)
                        // A successful load re-arms the 403 retry for this key, so a later expiry
                        // can be retried once more.
                        if (mRetriedKey == storeMsg) mRetriedKey = null
                    }

                    override fun onLoadError(
                        windowIndex: Int,
                        mediaPeriodId: MediaSource.MediaPeriodId?,
                        loadEventInfo: LoadEventInfo,
                        mediaLoadData: MediaLoadData,
                        error: IOException,
                        wasCanceled: Boolean
                    ) {
                        super.onLoadError(
                            windowIndex,
                            mediaPeriodId,
                            loadEventInfo,
                            mediaLoadData,
                            error,
                            wasCanceled
                        )
                        //The initialized URL is actually a placeholder and must be filtered.
                        if (error.message != null
                            && error.message?.contains(DEFAULT_VIDEO_HOST) == true
                        ) return

                        // A 403 while opening is read as an expired URL. The key is translated
                        // again once and the source replaced. The cache key is still storeMsg, so
                        // data already cached stays usable.
                        if (error is HttpDataSource.InvalidResponseCodeException) {
                            // One retry per key: a second 403 on the same key finds mRetriedKey
                            // equal and falls through to the listener. Example: the first 403 on
                            // "a" sets mRetriedKey to "a" and reloads, and a 403 from the new URL
                            // is reported.
                            if (error.type == HttpDataSource.InvalidResponseCodeException.TYPE_OPEN
                                && error.responseCode == 403
                                && mRetriedKey != storeMsg
                            ) {
                                mRetriedKey = storeMsg
                                WLog.log("ExoPlayVideo", "url Expired ,keyExoPlayer apply new url")
                                // Calls displayVideo directly because mPending already equals
                                // storeMsg, so setKey would skip the reload.
                                displayVideo(storeMsg, autoPlay)
                                return
                            }
                        }
                        //播放器异常
                        WLog.log("ExoPlayVideo", "play error : $error")
                        mOnDisplayListener?.onDisPlayError(error)
                    }
                }
            )
            // Without autoPlay the source is set but not prepared here, so nothing loads until the
            // caller prepares the player.
            mExoPlayer.setMediaSource(videoSource)
            if (autoPlay) mExoPlayer.prepare()
            mExoPlayer.playWhenReady = autoPlay
        }
    }

    /**
     * Uses a file URI and no custom cache key, and always prepares, so a local video loads even
     * when it is not set to play.
     */
    private fun displayLocalVideo(filePath: String, autoPlay: Boolean) {

        CoroutineScope(
            ThreadManager.getInstance().mainThreadHandler().asCoroutineDispatcher()
        ).launch {

            //本地文件需要用file格式的uri

            //Read-only data source factory
            val dataSourceFactory: DataSource.Factory =
                ExoVideoUtil.readOnlyDataSourceFactory

            //Progressive media source for the local file
            val videoSource: MediaSource = ProgressiveMediaSource.Factory(dataSourceFactory)
                .createMediaSource(
                    MediaItem.Builder()
                        .setUri(Uri.fromFile(File(filePath)))
                        .build()
                )
            mExoPlayer.setMediaSource(videoSource)

            mExoPlayer.prepare()
            mExoPlayer.playWhenReady = autoPlay
        }
    }

    /**
     * Set the playback mode:
     * Player.REPEAT_MODE_OFF,
     * Player.REPEAT_MODE_ONE,
     * and Player.REPEAT_MODE_ALL cycle
     *
     * @param repeatMode one of the Player repeat modes
     */
    fun setRepeatMode(repeatMode: Int) {
        mExoPlayer.repeatMode = repeatMode
    }

    /**
     * 添加listener监听回调
     *
     * @param playerListener
     */
    fun addPlayerListener(playerListener: Player.Listener) {
        mExoPlayer.addListener(playerListener)
    }

    /**
     * 移除listener监听回调
     */
    fun removePlayerListener(playerListener: Player.Listener) {
        mExoPlayer.removeListener(playerListener)
    }

    /**
     * Release ExoPlayer
     */
    fun release() {
        // The released player cannot be reused, and nulling mPending keeps a later key from
        // matching the old one.
        mExoPlayer.release()
        //清理历史的资源路径
        mPending = null
    }

    /**
     * Returns the player's duration, which is C.TIME_UNSET until it is known.
     */
    fun getDuration(): Long = mExoPlayer.duration

    fun getCurrentPosition(): Long = mExoPlayer.currentPosition

    fun seekTo(positionMs: Long) = mExoPlayer.seekTo(positionMs)


    fun setPlayWhenReady(ready: Boolean) {
        mExoPlayer.playWhenReady = ready
    }

    /**
     * 播放状态为 STATE_READY
     */
    fun isVideoPrepared(): Boolean {
        return mExoPlayer.playbackState == Player.STATE_READY
    }

    fun isVideoCompleted(): Boolean {
        return mExoPlayer.playbackState == Player.STATE_ENDED
    }

    fun getExoPlayer(): ExoPlayer {
        return mExoPlayer
    }

    /**
     * Read on the network thread inside displayVideo; set it before setKey, or every key falls
     * back to the placeholder URL.
     */
    internal var mKey2UrlTransformer: ExoVideoUtil.CustomKey2UrlTranslator? = null

    fun setKey2UrlTransformer(key2UrlTranslator: ExoVideoUtil.CustomKey2UrlTranslator) {
        mKey2UrlTransformer = key2UrlTranslator
    }

    fun setOnDisplayListener(onDisplayListener: OnDisplayListener?) {
        mOnDisplayListener = onDisplayListener
    }

}
