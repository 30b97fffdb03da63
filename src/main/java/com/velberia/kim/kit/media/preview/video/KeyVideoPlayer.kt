/*
 * Wraps an ExoPlayer-backed player in a FrameLayout with a styled controller, a center play button
 * and a cover image overlay, and maps video store messages to keys for playback and download. A
 * player listener keeps the cover and center button in step with playing and buffering state, and
 * fills the duration label once the player is ready. Play and download keys both come from the
 * JSON form of a KeyVideoStoreMsg, the download key adding a fixed suffix. ExoVideoUtil holds
 * download state and listeners per key. Callers set a source or file after construction, and
 * cleanup detaches the listener and releases the player.
 */
package com.velberia.kim.kit.media.preview.video

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.text.format.DateUtils
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.DefaultTimeBar
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.velberia.kim.kit.media.preview.R
import com.velberia.kim.kit.media.preview.item.video.exo.ExoVideoUtil
import com.velberia.kim.kit.media.preview.item.video.exo.InnerExoPlayer
import com.velberia.kim.widgets.utils.image.loader.KImageLoader
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.wlog.WLog
import kotlin.math.roundToLong

class KeyVideoPlayer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    internal lateinit var mInnerExoPlayer: InnerExoPlayer
    /**
     * Kept here so onAttachedToWindow can hand it to the inner player again after the view is
     * reattached.
     */
    private var mOnDisplayListener: InnerExoPlayer.OnDisplayListener? = null
    internal lateinit var centerPlayBtn: ImageView
    private var exoView: StyledPlayerView
    internal lateinit var videoCover: ImageView

    /**
     * The rules for the center button match in both callbacks: it shows only when the player is
     * neither playing nor buffering.
     */
    private val mPlayerListener: Player.Listener = object : Player.Listener {
        override fun onIsPlayingChanged(isPlaying: Boolean) {
            if (isPlaying) {
                videoCover.visibility = GONE
                centerPlayBtn.visibility = GONE
            } else {
                // If the player stopped playing because it is buffering, the button stays hidden,
                // since playback will resume on its own.
                if (mInnerExoPlayer.getExoPlayer().playbackState != Player.STATE_BUFFERING){
                    centerPlayBtn.visibility = VISIBLE
                } else {
                    centerPlayBtn.visibility = GONE
                }
            }
        }

        // The cover goes as soon as a real frame exists, even if playback then pauses, so the
        // frame replaces the placeholder image.
        override fun onRenderedFirstFrame() {
            videoCover.visibility = GONE
        }

        override fun onPlaybackStateChanged(playbackState: Int) {
            if (playbackState == Player.STATE_READY) {
                // The duration is in milliseconds and becomes rounded seconds; for example, 65400
                // ms gives 65.4, which rounds to 65 and shows as 01:05. The C.TIME_UNSET check
                // skips streams whose length is not yet known.
                val duration = mInnerExoPlayer.getDuration()
                if (duration != C.TIME_UNSET) {
                    setVideoDuration((duration / 1000.0f).roundToLong())
                }
            }
            if (playbackState == Player.STATE_BUFFERING) {
                centerPlayBtn.visibility = GONE
            } else {
                if (!mInnerExoPlayer.getExoPlayer().isPlaying) {
                    centerPlayBtn.visibility = VISIBLE
                } else {
                    centerPlayBtn.visibility = GONE
                }
            }
        }
    }

    /**
     * The views must come from the inflated layout before the player is attached and any listener
     * or overlay is added, because later steps look them up by id.
     */
    init {
        inflate(context, R.layout.kim_ui_video_player, this)
        exoView = findViewById(R.id.video_view)
        centerPlayBtn = findViewById(R.id.play_video_button)
        // The controller is shown at start, and the delayed call below hides it three seconds
        // later.
        exoView.showController()
        exoView.setShowPreviousButton(false)
        exoView.setShowNextButton(false)
        exoView.setShowRewindButton(false)
        exoView.setShowFastForwardButton(false)
        mInnerExoPlayer = InnerExoPlayer(context)
        exoView.player = mInnerExoPlayer.getExoPlayer()
        mInnerExoPlayer.addPlayerListener(mPlayerListener)
        // Forwards controller show and hide to the optional callback; nothing happens while no
        // callback is set.
        exoView.setControllerVisibilityListener(StyledPlayerView.ControllerVisibilityListener { visibility ->
            if (visibility == VISIBLE ){
                playerCallback?.onControllerShow()
            } else {
                playerCallback?.onControllerHide()
            }
        })
        postDelayed({
            hideControls()
        }, 3000)

        centerPlayBtn.setOnClickListener {
            this@KeyVideoPlayer.play()
        }
        findViewById<DefaultTimeBar>(R.id.exo_progress).setBufferedColor(0x33FFFFFF)
        videoCover = ImageView(context)
        val params: LayoutParams = LayoutParams(-1, -1)
        // The cover fills the player's overlay frame, so it sits above the video surface until the
        // listener hides it; if the layout has no overlay frame, no cover is added.
        exoView.overlayFrameLayout?.addView(videoCover, params)
        // Returning false leaves the long click unconsumed after the callback has been told.
        exoView.setOnLongClickListener {
            playerCallback?.onVideoLongClick()
            false
        }
        // A top-to-bottom gradient with four stops, used as the controller's background.
        val gradientDrawable = GradientDrawable()
        gradientDrawable.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM)
        gradientDrawable.colors = intArrayOf(
            resources.getColor(R.color.kim_ui_black_15), resources.getColor(R.color.kim_ui_color_transparent),
            resources.getColor(R.color.kim_ui_black_10), resources.getColor(R.color.kim_ui_black_60),
        )
        findViewById<View>(com.velberia.kim.kit.media.preview.R.id.exo_controls_background).background = gradientDrawable
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        mInnerExoPlayer.setOnDisplayListener(mOnDisplayListener)
    }

    fun setVideoCover(coverStoreKey : String?) {
        TextUtils.isEmpty(coverStoreKey)
        KImageLoader.load(coverStoreKey, videoCover, placeholderResId = R.drawable.kim_ui_bg_image_placeholder)
    }

    /**
     * Plays from the download key only when a video is fully downloaded under that key; otherwise
     * it uses the plain play key.
     */
    private fun getVideoPlayFinalKey(keyVideoStoreMsg: KeyVideoStoreMsg) : String{
        var playKey = getPlayKey(keyVideoStoreMsg)
        val downloadKey = getDownloadKey(keyVideoStoreMsg)
        if (ExoVideoUtil.isTotalDownloaded(downloadKey)) {
            playKey = downloadKey
        }
        WLog.debugLog("ExoDownloadVideo", "getVideoPlayFinalKey key ==> $playKey\n")
        return playKey
    }

    /**
     * The translator must be set before the key so the inner player can resolve the key to a URL;
     * the menu button is wired once a source exists.
     */
    fun setVideoSource(keyVideoStoreMsg: KeyVideoStoreMsg, key2UrlTranslator: ExoVideoUtil.CustomKey2UrlTranslator, autoplay: Boolean) {
        val realVideoKey = getVideoPlayFinalKey(keyVideoStoreMsg)
        mInnerExoPlayer.setKey2UrlTransformer(key2UrlTranslator)
        mInnerExoPlayer.setKey(realVideoKey, autoplay)
        exoView.findViewById<ImageView>(R.id.exo_menu).setOnClickListener { playerCallback?.onPlayMenuClick() }
    }

    /**
     * The path must not be null here, because it is force-unwrapped before being passed on.
     */
    fun setVideoFile(filePath: String?, autoPlay: Boolean) {
        mInnerExoPlayer.setVideoFile(filePath!!, autoPlay)
        exoView.findViewById<ImageView>(R.id.exo_menu).setOnClickListener { playerCallback?.onPlayMenuClick() }
    }

    fun pause() {
        mInnerExoPlayer.getExoPlayer().pause()
    }

    /**
     * Simulates a tap on the controller's play/pause button so the controller's own handling runs;
     * if that view is missing, nothing happens.
     */
    fun play() {
        findViewById<View?>(com.velberia.kim.kit.media.preview.R.id.exo_play_pause)?.callOnClick()
    }

    fun hideControls() {
        exoView.hideController()
    }

    /**
     * After this the inner player is released, so the view should not be used for playback again.
     */
    fun cleanup() {
        mInnerExoPlayer.removePlayerListener(mPlayerListener)
        mInnerExoPlayer.release()
    }

    fun loopForever() {
        mInnerExoPlayer.setRepeatMode(Player.REPEAT_MODE_ONE)
    }

    val duration: Long
        get() = mInnerExoPlayer.getDuration()

    /**
     * Both directions are in milliseconds and go straight to the inner player.
     */
    var playbackPosition: Long
        get() = mInnerExoPlayer.getCurrentPosition()
        set(positionMs) {
            mInnerExoPlayer.seekTo(positionMs)
        }

    /**
     * Takes whole seconds; DateUtils formats them as elapsed time, and nothing changes if the
     * label is not a TextView.
     */
    fun setVideoDuration(duration: Long) {
        val videoDuration = this.findViewById<View>(R.id.video_duration)
        if (videoDuration is TextView) {
            videoDuration.text = DateUtils.formatElapsedTime(duration)
        }
    }

    fun setVideoDuration(durationText: String) {
        val videoDuration = this.findViewById<View?>(R.id.video_duration)
        if (videoDuration is TextView) {
            videoDuration.text = durationText
        }
    }

    fun isPlaying(): Boolean {
        return mInnerExoPlayer.getExoPlayer().isPlaying
    }

    fun isPrepared(): Boolean {
        return mInnerExoPlayer.isVideoPrepared()
    }

    fun isCompleted(): Boolean {
        return mInnerExoPlayer.isVideoCompleted()
    }

    /**
     * Stored as well as applied, so the listener survives a reattach to the window.
     */
    fun setOnDisplayListener(onDisplayListener: InnerExoPlayer.OnDisplayListener?) {
        mOnDisplayListener = onDisplayListener
        mInnerExoPlayer.setOnDisplayListener(mOnDisplayListener)
    }

    /**
     * If the key is already downloading, the new download type is added and a toast is shown; the
     * passed listener is not registered in that case. Otherwise, the listener is added before the
     * download starts.
     */
    fun downloadVideo(keyVideoStoreMsg: KeyVideoStoreMsg, key2UrlTranslator: ExoVideoUtil.CustomKey2UrlTranslator, onDownloadListener: ExoVideoUtil.OnDownloadListener, @ExoVideoUtil.DownloadType downloadType: Int) {
        val realVideoKey = getDownloadVideoFinalKey(keyVideoStoreMsg)
        WLog.debugLog("ExoDownloadVideo", "keyPlayer downloadVideo key => $realVideoKey")
        if (isDownloading(realVideoKey)) {
            WToastUtil.show(R.string.kim_ui_video_downloading_warm)
            ExoVideoUtil.addDownloadType(realVideoKey, downloadType)
        } else {
            addDownLoadListener(realVideoKey, onDownloadListener)
            ExoVideoUtil.downloadVideo(realVideoKey, key2UrlTranslator, downloadType)
        }
    }

    /**
     * Uses the play key only if a video is already fully downloaded under it; otherwise it uses
     * the suffixed download key. Download, listener and stop calls all go through this key, so
     * they agree on which entry they touch.
     */
    private fun getDownloadVideoFinalKey(keyVideoStoreMsg: KeyVideoStoreMsg) : String{
        var playKey = getPlayKey(keyVideoStoreMsg)
        val downloadKey = getDownloadKey(keyVideoStoreMsg)
        if (!ExoVideoUtil.isTotalDownloaded(playKey)) {
            playKey = downloadKey
        }
        WLog.debugLog("ExoDownloadVideo", "getDownloadVideoFinalKey key ==> $playKey\n")
        return playKey
    }

    /**
     * Returns true and attaches the listener only when a download for the resolved key is in
     * progress.
     */
    fun checkDownloadStateAndListener(keyVideoStoreMsg: KeyVideoStoreMsg, onDownloadListener: ExoVideoUtil.OnDownloadListener) : Boolean{
        val realVideoKey = getDownloadVideoFinalKey(keyVideoStoreMsg)
        WLog.debugLog("ExoDownloadVideo", "keyPlayer checkDownloadStateAndListener => $realVideoKey")
        if (isDownloading(realVideoKey)) {
            addDownLoadListener(realVideoKey, onDownloadListener)
            return true
        }
        return false
    }

    private fun addDownLoadListener(key: String, onDownloadListener: ExoVideoUtil.OnDownloadListener) {
        ExoVideoUtil.addDownloadListener(key, onDownloadListener)
    }

    fun removeDownloadListener(keyVideoStoreMsg: KeyVideoStoreMsg) {
        ExoVideoUtil.removeDownloadListener(getDownloadVideoFinalKey(keyVideoStoreMsg))
    }

    fun isDownloading(storeKey: String?): Boolean {
        return ExoVideoUtil.isDownloading(storeKey)
    }

    fun stopDownload(keyVideoStoreMsg: KeyVideoStoreMsg) {
        ExoVideoUtil.stopDownload(getDownloadVideoFinalKey(keyVideoStoreMsg))
    }

    /**
     * The key is the JSON form of the message, so two messages with equal fields give the same
     * key.
     */
    private fun getPlayKey(keyVideoStoreMsg: KeyVideoStoreMsg): String {
        return keyVideoStoreMsg.uniqueJsonStr
    }

    /**
     * Equal to the play key plus the suffix, e.g. a play key K gives K_download.
     */
    private fun getDownloadKey(keyVideoStoreMsg: KeyVideoStoreMsg): String {
        return keyVideoStoreMsg.uniqueJsonStr + DOWNLOAD_KEY_SUFFIX
    }

    private var playerCallback : PlayerCallback? = null
    fun setPlayerCallback(playerCallback: PlayerCallback?) {
        this.playerCallback = playerCallback
    }

    interface PlayerCallback {
        fun onControllerShow()
        fun onControllerHide()
        fun onPlayMenuClick()
        fun onVideoLongClick()
    }

    /**
     * Its JSON form is the key for playback and download, so adding fields changes every key it
     * produces.
     */
    class KeyVideoStoreMsg {
        var videoStoreKey: String? = null

        val uniqueJsonStr: String
            get() = WJsonUtil.toJson(this)

        companion object {
            // Thin wrapper over WJsonUtil for turning a key string back into a message.
            fun <T> parseJson(json: String?, clazz: Class<T>?): T {
                return WJsonUtil.fromJson(json, clazz)
            }
        }
    }

    /**
     * Leaves URL resolution to subclasses and adds helpers that turn stored keys back into
     * messages.
     */
    abstract class Key2UrlTranslator : ExoVideoUtil.CustomKey2UrlTranslator {
        override fun getVideoContentTypeAndName(): Pair<String, String> {
            return super.getVideoContentTypeAndName()
        }

        /**
         * 默认: 视频文件已经被下载的key -> videoStoreMsg
         */
        fun getStoreJsonMsg(downloadVideoKey: String): String {
            // Strips the download suffix if present, so both key forms map back to the same JSON
            // string; a key without it is returned unchanged.
            var msg = downloadVideoKey
            if (msg.endsWith(DOWNLOAD_KEY_SUFFIX)) {
                msg = msg.substring(0, msg.length - DOWNLOAD_KEY_SUFFIX.length)
            }
            return msg
        }

        /**
         * Parses the JSON produced by uniqueJsonStr, so it pairs with getStoreJsonMsg to recover a
         * message from a download key.
         */
        fun string2StoreMsg(storeMsg: String?): KeyVideoStoreMsg {
            return KeyVideoStoreMsg.parseJson(
                storeMsg,
                KeyVideoStoreMsg::class.java
            )
        }
    }

    companion object {
        /**
         * Appended to the message JSON to tell a downloaded copy's key apart from the play key.
         */
        private const val DOWNLOAD_KEY_SUFFIX = "_download"
    }

}
