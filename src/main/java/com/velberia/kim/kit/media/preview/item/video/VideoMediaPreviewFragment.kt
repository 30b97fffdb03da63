/*
 * Shows one video from the MediaBean in the fragment arguments. It plays a local file when one
 * exists; otherwise it asks the download manager for a finished download and falls back to
 * streaming through a key-to-URL translator. Player menu clicks, long presses and
 * unsupported-format errors open a bottom-sheet tool panel. From that panel, saving and opening in
 * another app may first request storage permission, then use the file or start a player download
 * that reports back through the download listener callbacks. Play state and position are stored
 * per key and message id on pause and read back on resume.
 */
package com.velberia.kim.kit.media.preview.item.video

import android.Manifest
import android.os.Bundle
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.velberia.kim.core.api.callback.IResultCallback
import com.velberia.kim.kit.common.extensions.internal.debounceClickListener
import com.velberia.kim.kit.download.KDownloadManager
import com.velberia.kim.kit.download.KDownloadState
import com.velberia.kim.kit.media.preview.R
import com.velberia.kim.kit.media.preview.SaveImageTask
import com.velberia.kim.kit.media.preview.databinding.KimUiMediaPreviewVideoFragmentBinding
import com.velberia.kim.kit.media.preview.item.MediaPreviewFragment
import com.velberia.kim.kit.media.preview.item.video.exo.ExoVideoUtil
import com.velberia.kim.kit.media.preview.item.video.exo.InnerExoPlayer
import com.velberia.kim.kit.media.preview.item.video.exo.KIMPreviewApiUtil
import com.velberia.kim.kit.media.preview.item.video.exo.KVideoStateRecorder
import com.velberia.kim.kit.media.preview.item.video.exo.Result
import com.velberia.kim.kit.media.preview.video.KeyVideoPlayer
import com.velberia.kim.kit.remote.delegate.KIMCoreMediaDelegate
import com.velberia.kim.kit.security.SecurityControlConfig
import com.velberia.kim.kit.transformer.KDownloadExtData
import com.velberia.kim.kit.ui.preview.item.MediaBean
import com.velberia.kim.kit.utils.AppUtil
import com.velberia.kim.kit.utils.KOpenFileUtil
import com.norvavio.woa.lib.utils.WNetworkUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.wpermission.WPermission
import com.norvavio.woa.lib.wui.dialog.WBottomSheetDialogFragment
import com.norvavio.woa.lib.wui.dialog.WBottomSheetDialogFragment.ItemBean
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Implements three listener interfaces so the player view can call back into it; the fragment
 * hands itself to the player in onCreateView and checkDownloadState and detaches again in
 * onDestroy.
 */
class VideoMediaPreviewFragment :
    MediaPreviewFragment(),
    KeyVideoPlayer.PlayerCallback,
    InnerExoPlayer.OnDisplayListener,
    ExoVideoUtil.OnDownloadListener {

    /**
     * Inflated on first access with the fragment's own layoutInflater and no parent, so a repeated
     * onCreateView on the same instance returns the same view tree.
     */
    private val binding: KimUiMediaPreviewVideoFragmentBinding by lazy {
        KimUiMediaPreviewVideoFragmentBinding.inflate(layoutInflater)
    }

    /**
     * Read once from the arguments under ARG_MEDIA; a fragment created without it throws
     * IllegalArgumentException on first access, which happens in onCreateView.
     */
    private val previewMedia: MediaBean by lazy {
        requireArguments().getParcelable(ARG_MEDIA)
            ?: throw IllegalArgumentException(
                "This fragment must set a media".toString()
            )
    }

    /**
     * Defaults to true when AUTO_PLAY is absent; every autoplay decision below also requires
     * userVisibleHint.
     */
    private val isAutoPlay: Boolean by lazy {
        requireArguments().getBoolean("AUTO_PLAY", true)
    }

    /**
     * true: 不支持该视频格式
     */
    private var isNotSupportVideo = false

    private var mIsToolbarHide = false // false(默认) 工具栏显式  true 工具栏隐藏
    /**
     * Makes only the first pause after a resume write a record; resumeVideo clears it again.
     */
    private var isBeforePauseRecorded = false
    /**
     * Identifies this video to the player for streaming, download and listener calls; it is
     * lateinit and only set in onCreateView, so it must not be touched before then.
     */
    private lateinit var mKeyVideoStoreMsg: KeyVideoPlayer.KeyVideoStoreMsg
    /**
     * Registered in onResume and unregistered in onPause, so the offline toast only shows while
     * the fragment is resumed.
     */
    private val mNetworkListener = WNetworkUtil.NetworkListener {
        if (!WNetworkUtil.isNetworkAvailable()) {
            // 断网提示
            WToastUtil.show(R.string.kim_ui_common_network_error)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Also the first read of previewMedia, so both a missing media and a non-video media fail
        // here before the player is configured.
        if (!previewMedia.isVideo()) {
            throw AssertionError("This fragment can only display video")
        }
        // Created before any player call because checkDownloadState, stopDownload, the download
        // calls and onDestroy all pass this same object back to the player.
        mKeyVideoStoreMsg = KeyVideoPlayer.KeyVideoStoreMsg()
        mKeyVideoStoreMsg.videoStoreKey = previewMedia.key
        binding.videoPlayer.setPlayerCallback(this)
        binding.videoPlayer.setOnDisplayListener(this)

        binding.ivDownloadStop.visibility = View.VISIBLE
        binding.ivDownloadStop.setOnClickListener { stopDownload() }
        binding.ivBack.debounceClickListener { activity?.finish() }
        // Keeps the back button below the status bar by copying the top system inset into its top
        // margin; the root click handler reads that margin back.
        binding.ivBack.setOnApplyWindowInsetsListener { view, insets ->
            (view.layoutParams as ViewGroup.MarginLayoutParams).topMargin = insets.systemWindowInsetTop
            insets
        }

        // Slides the back button out or back by its measured height plus top margin, e.g. a 48 px
        // button with a 24 px margin moves 72 px. translationYBy is relative, so mIsToolbarHide
        // must flip on every tap for the two branches to alternate and return the button to its
        // start.
        binding.root.setOnClickListener {
            val marginTop = (binding.ivBack.layoutParams as ViewGroup.MarginLayoutParams).topMargin
            if (mIsToolbarHide)
                binding.ivBack.animate()
                    .setInterpolator(FastOutSlowInInterpolator())
                    .translationYBy((binding.ivBack.measuredHeight + marginTop).toFloat())
                    .start()
            else
                binding.ivBack.animate()
                    .setInterpolator(FastOutSlowInInterpolator())
                    .translationYBy((-binding.ivBack.measuredHeight - marginTop).toFloat())
                    .start()
            mIsToolbarHide = !mIsToolbarHide
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs once the view exists, so the player and cover are set on bound views.
        setVideoMedia(previewMedia)
    }

    private fun setVideoMedia(mediaBean: MediaBean) {
        val localFilePath = mediaBean.localPath
        // An existing file at localPath wins; otherwise the download manager decides between a
        // downloaded file and streaming.
        if (!localFilePath.isNullOrEmpty() && File(localFilePath).exists()) { //本地视频优先
            binding.videoPlayer.setVideoFile(
                localFilePath,
                isAutoPlay && userVisibleHint
            )
        } else {
            findKitDownloadedPath(previewMedia)
        }
        // Cover and duration are set on every path, so they show while the source is still being
        // resolved.
        binding.videoPlayer.setVideoCover(mediaBean.thumbnailKey)
        //设置视频时长
        setVideoDuration(mediaBean)
    }

    //检查是否已下载
    private fun findKitDownloadedPath(mediaBean: MediaBean) {
        // Without both key and name the download state can't be looked up, and the method returns
        // without giving the player any source.
        val key = mediaBean.key ?: return
        val name = mediaBean.name ?: return
        val downloadState = KDownloadManager.getInstance()
            .getDownloadState(
                key, name,
                KDownloadExtData(mediaBean.chatId, mediaBean.msgId)
            )
        // Observed with the view lifecycle, and the observer removes itself after the first
        // delivered state, so exactly one choice between file and stream is made per view.
        downloadState.observe(
            viewLifecycleOwner,
            object : Observer<KDownloadState> {
                override fun onChanged(kDownloadState: KDownloadState) {
                    // The state must be downloaded and the file must still exist; a downloaded
                    // state whose file was deleted falls through to streaming.
                    if (kDownloadState.isDownloaded()
                        && kDownloadState.downloadFile != null
                        && kDownloadState.downloadFile!!.exists()
                    ) {
                        //本地文件已存在
                        mediaBean.localPath = kDownloadState.downloadFile!!.path
                        // The path just stored on the MediaBean lets saveVideo and
                        // doOpenByOtherApp use this file later without downloading again.
                        binding.videoPlayer.setVideoFile(
                            mediaBean.localPath,
                            isAutoPlay && userVisibleHint
                        )
                        downloadState.removeObserver(this)
                        return
                    }
                    // 本地文件不存在,使用key to url
                    binding.videoPlayer.setVideoSource(
                        mKeyVideoStoreMsg,
                        createKey2UrlTranslator(),
                        isAutoPlay && userVisibleHint
                    )
                    downloadState.removeObserver(this)
                }
            })
    }

    /**
     * Stops this video's player download and hides the progress overlay at once, without waiting
     * for a download callback.
     */
    private fun stopDownload() {
        binding.videoPlayer.stopDownload(mKeyVideoStoreMsg)
        disMissProgress()
    }

    private fun setVideoDuration(mediaEntity: MediaBean) {
        // A zero or negative duration leaves the player's label untouched; 125 is formatted by
        // formatElapsedTime as 02:05.
        if (mediaEntity.duration > 0) {
            binding.videoPlayer.setVideoDuration(
                DateUtils.formatElapsedTime(mediaEntity.duration)
            )
        }
    }

    /**
     * Builds a new sheet on each call, so the items reflect the media's current fields; without a
     * context nothing is shown.
     */
    private fun showToolsPanel(v: View) {
        val context = context ?: return

        val jumpChatItemBean = ItemBean(
            getString(R.string.kim_ui_jump_to_chat), -1, -1,
            { _, _ -> jumpToChat(previewMedia) }
        )

        val saveItemBean = ItemBean(
            getString(R.string.kim_ui_save_video), -1, -1,
            { _, _ -> downloadVideo(v) }
        )

        val forwardItemBean = ItemBean(
            getString(R.string.kim_ui_forward_video), -1, -1,
            { _, _ -> forwardMedia(previewMedia) }
        )
        val openWithOtherAppItemBean = ItemBean(
            getString(R.string.kim_ui_open_by_other_app),
            -1,
            -1,
            { _, _ -> openByOtherApp(v, previewMedia) }
        )
        val items = ArrayList<ItemBean>()
        // Jump to chat is offered only when the media enables it and has a chat id.
        if (previewMedia.isJumpChatEnable && previewMedia.chatId.isNotEmpty()) {
            items.add(jumpChatItemBean)
        }
        // Save and open with another app are always listed; their handlers run their own checks.
        items.add(saveItemBean)

        // Forward is offered only for non-local media that has both a message id and a chat id.
        if (!previewMedia.isLocalMedia() && previewMedia.msgId.isNotEmpty() && previewMedia.chatId.isNotEmpty()
        ) {
            items.add(forwardItemBean)
        }
        items.add(openWithOtherAppItemBean)
        // Shown through childFragmentManager, so the sheet belongs to this fragment.
        WBottomSheetDialogFragment.Builder()
            .addButtons(items)
            .setDividerItemDecoration(R.color.kim_ui_fill4)
            .setCancelButton(
                context.getString(R.string.kim_ui_preview_cancel),
                -1,
                null
            )
            .create().show(childFragmentManager, "")
    }

    private fun createKey2UrlTranslator(): ExoVideoUtil.CustomKey2UrlTranslator {
        // A new translator is created for every source or download request, each holding
        // previewMedia.
        return VideoKey2UrlTranslator(previewMedia)
    }

    /**
     * A nested rather than inner class, so it holds the MediaBean but no reference to the
     * fragment.
     */
    class VideoKey2UrlTranslator(private val mediaBean: MediaBean) :
        KeyVideoPlayer.Key2UrlTranslator() {
        /**
         * Wraps the callback-based download-URL request in KIMPreviewApiUtil.syncRequest and maps
         * its Result to a TransResult: success carries the URL string, failure carries no URL. A
         * null key is sent as an empty string.
         */
        public override fun getUrl(): ExoVideoUtil.TransResult {
            val transResult: Result<String> =
                KIMPreviewApiUtil.syncRequest<String> { resultCallback: IResultCallback<String> ->
                    KIMCoreMediaDelegate.getMediaDownloadUrl("", "", mediaBean.key?:"", resultCallback)
                }
            return if (transResult.isSuc) {
                ExoVideoUtil.TransResult(
                    true,
                    (transResult.result as String),
                    null
                )
            } else {
                ExoVideoUtil.TransResult(
                    false,
                    null,
                    null
                )
            }
        }

        /**
         * With a name, the content type and output file name come from SaveImageTask and are
         * converted from the AndroidX Pair to a Kotlin Pair; without one the parent's default
         * applies.
         */
        override fun getVideoContentTypeAndName(): Pair<String, String> {
            if (mediaBean.name != null) {
                val pair: androidx.core.util.Pair<String, String> =
                    SaveImageTask.getContentTypeAndOutFileName(mediaBean, null)
                return Pair(pair.first, pair.second)
            }
            return super.getVideoContentTypeAndName()
        }
    }

    private fun updateProgress(progress: Float) {
        // Returns before any binding access when the fragment is detached.
        if (this.isDetached) {
            return
        }
        // Negative values leave the overlay as it was; 42.7 shows the label followed by 42%, since
        // toInt truncates.
        if (progress >= 0) {
            binding.videoDownloadView.visibility = View.VISIBLE
            binding.tvDownloadProgress.text =
                getString(R.string.kim_ui_video_download_progress) + " " + progress.toInt() + "%"
        }
    }

    private fun disMissProgress() {
        binding.videoDownloadView.visibility = View.GONE
    }

    override fun cleanUp() {
        // Same release as the first step of onDestroy: pause, then cleanup.
        releasePlayer()
    }

    override fun onResume() {
        super.onResume()
        // Restores saved state and re-attaches the download listener before network monitoring
        // starts.
        resumeVideo()
        WNetworkUtil.registerCallback(mNetworkListener)
    }

    override fun onPause() {
        super.onPause()
        // Saves play state and pauses, unless recordVideoPauseState returns early.
        recordVideoPauseState()
        WNetworkUtil.unregisterCallback(mNetworkListener)
    }

    override fun leave() {
        super.leave()
        // Only pauses; no state is recorded and the player is not released.
        binding.videoPlayer.pause()
    }

    override fun onStop() {
        super.onStop()
        // Pauses again on stop, which covers the early returns in recordVideoPauseState that skip
        // its own pause.
        binding.videoPlayer.pause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the player first, then clears the display listener, this fragment's download
        // listener and the player callback, so the player no longer holds this fragment.
        releasePlayer()
        binding.videoPlayer.setOnDisplayListener(null)
        binding.videoPlayer.removeDownloadListener(mKeyVideoStoreMsg)
        binding.videoPlayer.setPlayerCallback(null)
    }

    //重启播放
    private fun resumeVideo() {
        // Cleared so the next onPause records again.
        isBeforePauseRecorded = false
        checkDownloadState(previewMedia)
        val videoRecord = KVideoStateRecorder.getVideoRecord(
            previewMedia.key,
            previewMedia.msgId
        )
        // Applied only when a record exists for this key and message id: the saved flag picks play
        // or pause, then the position is restored.
        if (videoRecord != null) {
            if (videoRecord.isPlaying) binding.videoPlayer.play() else binding.videoPlayer.pause()
            binding.videoPlayer.playbackPosition = videoRecord.lastPosition
        }
    }

    private fun recordVideoPauseState() {
        if (isBeforePauseRecorded) {
            return
        }
        isBeforePauseRecorded = true
        // Stores nothing unless the player is prepared or completed, yet the flag stays set, so
        // another pause before a resume also stores nothing.
        if (!binding.videoPlayer.isPrepared() && !binding.videoPlayer.isCompleted()) {
            return
        }
        val isPlaying = binding.videoPlayer.isPlaying()
        var playbackPosition = binding.videoPlayer.playbackPosition
        // A finished video is stored at position 0, so coming back starts it from the beginning.
        if (binding.videoPlayer.isCompleted()) {
            playbackPosition = 0
        }
        KVideoStateRecorder.putVideoLastRecord(
            previewMedia.key,
            previewMedia.msgId,
            isPlaying,
            playbackPosition
        )
        // Paused only after isPlaying was read, so the record reflects playback before the pause.
        binding.videoPlayer.pause()
    }

    private fun releasePlayer() {
        binding.videoPlayer.pause()
        binding.videoPlayer.cleanup()
    }

    private fun checkDownloadState(mediaEntity: MediaBean) {
        // This fragment is passed as the listener; the overlay is shown when the player returns
        // true and hidden otherwise.
        if (binding.videoPlayer.checkDownloadStateAndListener(
                mKeyVideoStoreMsg,
                this
            )
        ) {
            binding.videoDownloadView.visibility = View.VISIBLE
        } else {
            binding.videoDownloadView.visibility = View.GONE
        }
    }

    override fun onPlayMenuClick() {
        // The menu click and the long press open the same panel.
        showToolsPanel(binding.root)
    }

    override fun onVideoLongClick() {
        showToolsPanel(binding.root)
    }

    override fun onControllerShow() {
        // The back button follows the player controller's visibility.
        binding.ivBack.visibility = View.VISIBLE
    }

    override fun onControllerHide() {
        binding.ivBack.visibility = View.GONE
    }

    override fun onDisPlayError(throwable: Throwable?) {
        // Only unsupported-format errors are handled: a toast, the tool panel so the user can
        // still save or open the file elsewhere, and a flag that stops onDownloadSuc from
        // resetting the source.
        if (ExoVideoUtil.isDisplayNotSupportException(throwable)) {
            WToastUtil.show(R.string.kim_ui_video_display_error)
            // 弹出工具面板,提供保存等功能
            showToolsPanel(binding.root)
            isNotSupportVideo = true
        }
    }

    override fun onDownloadStart(str: String) {

    }

    override fun onDownloadProgress(progress: Float, str: String) {
        // trail to update progress
        if (!isVisible) {
            return
        }
        // Skipped while the fragment is not visible.
        updateProgress(progress)
    }

    override fun onDownloadSuc(str: String) {
        // trail to disMiss progress
        if (!isVisible) {
            return
        }
        // Hides the overlay, then reloads the source and puts back the position read before the
        // reload, so playback continues where it was; unsupported videos skip the reload.
        disMissProgress()
        if (isNotSupportVideo) {
            return
        }

        val curPosition = binding.videoPlayer.playbackPosition
        binding.videoPlayer.setVideoSource(mKeyVideoStoreMsg, createKey2UrlTranslator(), true)
        binding.videoPlayer.playbackPosition = curPosition
    }

    override fun onDownloadError(th: Throwable, str: String) {
        // trail to disMiss progress
        if (!isVisible) {
            return
        }
        // Hides the overlay and shows a failure toast, only while visible.
        disMissProgress()
        WToastUtil.show(R.string.kim_ui_download_fail)
    }

    override fun onShareVideo(dstFile: String) {
        // Opens the file at dstFile through KOpenFileUtil; nothing happens without an activity.
        activity?.run {
            KOpenFileUtil.openFile(
                this,
                File(dstFile),
                ""
            )
        }
    }

    private fun downloadVideo(v: View) {
        // The checks run in order: the security setting, then a live activity, then storage
        // permission. saveVideo runs directly when permission is held or from the grant callback;
        // a denial ends here.
        if (SecurityControlConfig.isForbidSaveMedia()) {
            WToastUtil.show(R.string.kim_ui_hint_forbid_save_media)
            return
        }

        val activity: FragmentActivity = activity ?: return
        if (activity.isFinishing) {
            return
        }
        if (!WPermission.hasPermissions(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            WPermission.with(activity)
                .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .rationale(R.string.permission_rationale_save_media)
                .deniedPrompt(
                    AppUtil.getFormatStringWithAppName(
                        R.string.permission_denied_prompt_save_media
                    )
                )
                .callback(
                    object : WPermission.PermissionCallback {
                        override fun onPermissionsGranted(perms: List<String>) {
                            saveVideo()
                        }
                    }
                )
                .request()
        } else {
            saveVideo()
        }
    }

    private fun openByOtherApp(v: View, media: MediaBean) {
        // Same permission flow as downloadVideo but without the security check, ending in
        // doOpenByOtherApp.
        val activity: FragmentActivity = activity ?: return
        if (activity.isFinishing) {
            return
        }
        if (!WPermission.hasPermissions(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            WPermission.with(activity)
                .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .rationale(R.string.permission_rationale_save_media)
                .deniedPrompt(
                    AppUtil.getFormatStringWithAppName(
                        R.string.permission_denied_prompt_save_media
                    )
                )
                .callback(
                    object : WPermission.PermissionCallback {
                        override fun onPermissionsGranted(perms: List<String>) {
                            doOpenByOtherApp(media)
                        }
                    }
                )
                .request()
        } else {
            doOpenByOtherApp(media)
        }
    }

    private fun doOpenByOtherApp(media: MediaBean) {
        val localFilePath: String? = media.localPath
        // An empty or null path, or a missing file, goes to a player download with this fragment
        // as the listener. As in setVideoMedia, the file must still exist to be used.
        if (!localFilePath.isNullOrEmpty() && File(localFilePath).exists()) {
            KOpenFileUtil.openFile(
                requireContext(),
                File(localFilePath),
                ""
            )
        } else {
            // Same player download as in saveVideo, but with a different final argument.
            binding.videoPlayer.downloadVideo(
                mKeyVideoStoreMsg,
                createKey2UrlTranslator(), this, 2
            )
        }
    }

    private fun saveVideo() {
        // Runs in lifecycleScope, so the coroutine is cancelled with the fragment; the permission
        // lookup for the key runs on the IO dispatcher, and a false result ends the save silently.
        lifecycleScope.launch {
            val hasPermission = withContext(Dispatchers.IO) {
                SaveImageTask.getDownloadPermissions(previewMedia.key)
            }
            if (!hasPermission) {
                return@launch
            }
            val localPath = previewMedia.localPath
            // When the file exists, SaveImageTask handles the save; otherwise the player downloads
            // with this fragment as listener, and progress arrives through onDownloadProgress.
            if (localPath != null &&
                File(localPath).exists()
            ) {
                // 原视频文件已经下载完成
                val saveImageTask = SaveImageTask()
                saveImageTask.execute(previewMedia)
            } else {
                binding.videoPlayer.downloadVideo(
                    mKeyVideoStoreMsg,
                    createKey2UrlTranslator(), this@VideoMediaPreviewFragment, 1
                )
            }
        }
    }

    companion object {

        private const val ARG_MEDIA = "arg_media"

        /**
         * @param mediaBean video
         * @param initializer DSL
         */
        @JvmStatic
        @JvmOverloads
        fun newInstance(
            mediaBean: MediaBean,
            initializer: (Builder.() -> Unit)? = null
        ): VideoMediaPreviewFragment {
            val builder = Builder(mediaBean)
            // The optional initializer can call setFragment to supply a subclass instance; build
            // then sets the arguments on whichever fragment is used.
            initializer?.invoke(builder)
            return builder.build()
        }


    }

    class Builder(private val mediaBean: MediaBean) {

        /**
         * Null until setFragment is called; build then falls back to a new
         * VideoMediaPreviewFragment.
         */
        private var fragment: VideoMediaPreviewFragment? = null

        fun <T : VideoMediaPreviewFragment> setFragment(fragment: T): Builder = apply {
            this.fragment = fragment
        }

        fun build(): VideoMediaPreviewFragment {
            val fragment = this.fragment ?: VideoMediaPreviewFragment()
            // Replaces any arguments already on a supplied fragment, so only ARG_MEDIA is present
            // and isAutoPlay reads its default.
            fragment.arguments = bundleOf(
                ARG_MEDIA to mediaBean
            )
            return fragment
        }
    }
}
