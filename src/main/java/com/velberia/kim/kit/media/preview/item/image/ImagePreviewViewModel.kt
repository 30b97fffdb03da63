/*
 * Holds the state of one image in a media preview and drives loading, the full-size download and
 * saving to the gallery. previewImage picks a local file, a cached original or a network load of
 * the original or thumbnail. viewOriginalPhoto downloads the original and can hand it to
 * SaveImageTask. All results reach the UI only through the four MutableLiveData fields, posted
 * with postValue, so callbacks on any thread can report. mediaBean is shared and changed in place:
 * its key may be swapped at construction and its localPath is filled once a file is known, which
 * later calls then reuse.
 */
package com.velberia.kim.kit.media.preview.item.image

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.callback.IResultCallback
import com.velberia.kim.kit.media.preview.R
import com.velberia.kim.kit.media.preview.SaveImageTask
import com.velberia.kim.kit.remote.delegate.KIMCoreMsgGetDelegate
import com.velberia.kim.kit.ui.preview.item.MediaBean
import com.velberia.kim.widgets.utils.image.loader.KImageLoader
import com.norvavio.woa.lib.media.utils.image.IMMediaUtil
import com.norvavio.woa.lib.media.utils.image.MediaUtil
import com.norvavio.woa.lib.scan.bean.ScanResult
import com.norvavio.woa.lib.scan.utils.QRCodeUtil
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WDisplayUtil
import com.norvavio.woa.lib.utils.WNetworkUtil
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.utils.WUrlUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.imagecore.WCustomTarget
import com.norvavio.woa.sdk.imagecore.WImageLoadCallback
import com.norvavio.woa.sdk.imagecore.WImageLoader
import com.norvavio.woa.sdk.imagecore.listener.RequestListener
import java.io.File
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ImagePreviewViewModel(context: Context, val mediaBean: MediaBean) : ViewModel() {
    companion object {
        const val TAG = "ImagePreviewViewModel"
    }

    /**
     * String constants that every state holder below uses for its state; the four values cover
     * idle, running, finished and failed.
     */
    @Retention(AnnotationRetention.RUNTIME)
    annotation class LoadState {
        companion object {
            const val STATE_DOWNLOADING = "downloading"
            const val STATE_DEFAULT = "default"
            const val STATE_DONE = "done"
            const val STATE_FAIL = "fail"
        }
    }

    private var mCustomTarget: WCustomTarget? = null

    /**
     * Generation counter for original downloads: each start or toggle-off bumps it, and a callback
     * acts only if the value it captured still matches, so callbacks from a superseded download
     * change nothing.
     */
    @Volatile
    private var mOriginLoadToken = 0

    /**
     * Set by saveImageToMedia when a download is already running, so that download saves the image
     * on success; it is cleared on every new start or toggle and after it is used.
     */
    @Volatile
    private var mSaveOnOriginalReady = false

    /**
     * Each holder starts in the default state with an empty toast, so observers get a value before
     * any load runs.
     */
    val previewImageLoadState: MutableLiveData<PreviewImageLoadState> =
        MutableLiveData(PreviewImageLoadState(LoadState.STATE_DEFAULT, "", mediaBean))
    val imageSaveState = MutableLiveData(SaveImageState(LoadState.STATE_DEFAULT, "", mediaBean))
    val originImageLoadState =
        MutableLiveData(OriginImageLoadState(LoadState.STATE_DEFAULT, 0, "", mediaBean))
    val showImage = MutableLiveData(ShowImage(null, null, false, false, mediaBean))

    private val mContextRef = WeakReference(context)

    /**
     * A key that starts with "http" but fails WUrlUtil.isHttpUrl is replaced by the thumbnail key.
     * After that key equals thumbnailKey, so isShowOriginalBtn returns false unless both were
     * already different.
     */
    init {
        if (!WUrlUtil.isHttpUrl(mediaBean.key) && mediaBean.key?.startsWith("http") == true) {
            mediaBean.key = mediaBean.thumbnailKey
        }
    }

    /**
     * Loads the original through KImageLoader as a File and, on success, shows it as the original
     * image. It saves when saveToDisk is true or a save was queued while this download ran.
     */
    fun viewOriginalPhoto(saveToDisk: Boolean) {
        if (mediaBean.key.isNullOrEmpty()) {
            updateOriginLoadState(
                LoadState.STATE_FAIL,
                0,
                WResourcesUtil.getString(R.string.kim_ui_photo_load_failed)
            )
            return
        }
        // A call made while a download is running acts as a toggle. It posts the default
        // state, and later callbacks from that download are ignored.
        if (originImageLoadState.value?.state == LoadState.STATE_DOWNLOADING) {
            // Bumping the token orphans the running download's callbacks. postValue keeps only the
            // last value before the main thread runs, so the default state cannot be overwritten
            // by a late progress update.
            mOriginLoadToken++
            mSaveOnOriginalReady = false
            updateOriginLoadState(LoadState.STATE_DEFAULT, 0)
        } else {
            // The pre-increment gives this download a token equal to the field's new value, for
            // example 3 after two earlier starts.
            val loadToken = ++mOriginLoadToken
            mSaveOnOriginalReady = false
            updateOriginLoadState(LoadState.STATE_DOWNLOADING, 0)
            KImageLoader.load(
                mediaBean.key ?: return,
                context = mContextRef.get() ?: return,
                requestLoadListener = object : WImageLoadCallback<File>() {
                    override fun onLoadStarted(targetView: View?, placeholder: Drawable?) {}

                    override fun onLoadProgress(isDone: Boolean, progress: Int) {
                        if (loadToken != mOriginLoadToken) return
                        // The final progress event posts nothing; onResourceReady sets the done
                        // state instead.
                        if (!isDone) {
                            updateOriginLoadState(LoadState.STATE_DOWNLOADING, progress)
                        }
                    }

                    override fun onResourceReady(targetView: View?, resource: File) {
                        if (loadToken != mOriginLoadToken) return
                        updateOriginLoadState(LoadState.STATE_DONE, 0)
                        // The key argument is null here, while previewLocalImage passes an empty
                        // string.
                        updateShowImageState(null, Uri.fromFile(resource), false, true)
                        if (saveToDisk || mSaveOnOriginalReady) {
                            mSaveOnOriginalReady = false
                            SaveImageTask().execute(mediaBean)
                        }
                    }

                    override fun onLoadFailed(targetView: View?, e: Exception?) {
                        if (loadToken != mOriginLoadToken) return
                        updateOriginLoadState(
                            LoadState.STATE_FAIL,
                            0,
                            WResourcesUtil.getString(R.string.kim_ui_download_fail)
                        )
                    }

                    @Deprecated("invoke onLoadFailed(targetView: View?, e: Exception?)")
                    override fun onLoadFailed(targetView: View?, errorDrawable: Drawable?) {
                        if (loadToken != mOriginLoadToken) return
                        updateOriginLoadState(
                            LoadState.STATE_FAIL,
                            0,
                            WResourcesUtil.getString(R.string.kim_ui_download_fail)
                        )
                    }

                    override fun onLoadCancel(targetView: View?, placeholder: Drawable?) {
                        if (loadToken != mOriginLoadToken) return
                        updateOriginLoadState(LoadState.STATE_DEFAULT, 0)
                    }
                }
            ) { it.asFile() }
        }
    }

    /**
     * A local path that exists wins. Otherwise a non-empty key goes to the remote path. With
     * neither, nothing is posted and the preview state stays as it was.
     */
    fun previewImage() {
        if (!mediaBean.localPath.isNullOrEmpty() && File(mediaBean.localPath).exists()) {
            previewLocalImage(File(mediaBean.localPath), false, true)
            return
        }
        val key = mediaBean.key
        if (!key.isNullOrEmpty()) {
            previewRemoteImage(key, mediaBean.thumbnailKey)
        }
    }

    /**
     * Also true when exactly one of the two keys is null.
     */
    fun isShowOriginalBtn(): Boolean {
        return mediaBean.key != mediaBean.thumbnailKey
    }

    fun clearVM() {
        clearRequest()
    }

    /**
     * Returns without clearing when the context has already been collected.
     */
    private fun clearRequest() {
        val context = mContextRef.get() ?: return
        if (mCustomTarget != null) {
            WImageLoader.clearTarget(context, mCustomTarget!!)
        }
    }

    /**
     * Posts the show state from the UI thread; from another thread it re-posts itself to the UI
     * handler and runs there.
     */
    private fun previewLocalImage(localFile: File, isPreview: Boolean, isOriginal: Boolean) {
        if (WAppRuntime.isOnMainThread()) {
            updateShowImageState("", Uri.fromFile(localFile), isPreview, isOriginal)
        } else {
            WAppRuntime.getUiHandler().post { previewLocalImage(localFile, isPreview, isOriginal) }
        }
    }

    /**
     * Looks up the original on the networkIO dispatcher first. A file found there is shown as the
     * original, with no thumbnail load; otherwise loadImage chooses between original and
     * thumbnail.
     */
    private fun previewRemoteImage(key: String, thumbnailKey: String?) {
        viewModelScope.launch {
            val file = withContext(
                ThreadManager.getInstance().networkIO().asCoroutineDispatcher()
            ) { getCacheOriginalImage(key) }
            if (file != null && file.exists()) {
                previewLocalImage(file, false, true)
                updatePreviewLoadState(LoadState.STATE_DONE)
            } else {
                loadImage(key, thumbnailKey)
            }
        }
    }

    private fun loadImage(key: String?, thumbnailKey: String?) {
        val size = mediaBean.size
        // the original is loaded only when it is under 1 MB on Wi-Fi, or when there is no thumbnail
        val loadUrl = if (size in 1L until 1048576L && WNetworkUtil.isWifiConnected() || thumbnailKey.isNullOrEmpty()) {
            key
        } else {
            thumbnailKey
        }
        if (loadUrl.isNullOrEmpty()) return
        KImageLoader.load(
            loadUrl,
            context = mContextRef.get() ?: return,
            requestLoadListener = object : RequestListener<File> {
                override fun onLoadStarted(targetView: View?, placeholder: Drawable?) {
                    updatePreviewLoadState(LoadState.STATE_DOWNLOADING)
                }

                override fun onResourceReady(targetView: View?, resource: File) {
                    updatePreviewLoadState(LoadState.STATE_DONE)
                    // The image counts as original when the original URL was loaded, or when the
                    // fetched file is a GIF.
                    previewLocalImage(
                        resource,
                        true, loadUrl == key || IMMediaUtil.isGifFile(resource)
                    )
                    // When key and thumbnail are the same, the fetched file is the original, so
                    // localPath is stored and a later save or preview uses it directly.
                    if (key == thumbnailKey) {
                        mediaBean.localPath = resource.absolutePath
                    }
                }

                override fun onLoadProgress(isDone: Boolean, progress: Int) {}

                override fun onLoadFailed(targetView: View?, e: Exception?) {
                    updatePreviewLoadState(LoadState.STATE_FAIL)
                }

                @Deprecated("invoke onLoadFailed(targetView: View?, e: Exception?)")
                override fun onLoadFailed(targetView: View?, errorDrawable: Drawable?) {
                    updatePreviewLoadState(LoadState.STATE_FAIL)
                }

                override fun onLoadCancel(targetView: View?, placeholder: Drawable?) {
                    updatePreviewLoadState(LoadState.STATE_DEFAULT)
                }
            }
        ) { it.asFile() }
    }

    /**
     * Runs off the main thread. It returns null for an empty key, a collected context or any
     * Throwable from the download, and the caller then falls back to loadImage.
     */
    private fun getCacheOriginalImage(key: String?): File? {
        if (key.isNullOrEmpty()) {
            return null
        }
        val file: File? = try {
            KImageLoader.download(mContextRef.get() ?: return null, key, true)
        } catch (e: Throwable) {
            return null
        }
        // Side effect: a file found here becomes mediaBean.localPath, which previewImage and
        // saveImageToMedia check first.
        if (file != null && file.exists()) {
            mediaBean.localPath = file.absolutePath
        }
        return file
    }

    /**
     * Runs on Main so the LiveData values read here are current. The order is: fail if the preview
     * failed, do nothing while an original download runs, stop if the permission check on IO
     * denies, then save the local file or fetch the original.
     */
    fun saveImageToMedia() {
        viewModelScope.launch(Dispatchers.Main) {
            if (previewImageLoadState.value?.state == LoadState.STATE_FAIL) {
                updateSaveImageState(
                    LoadState.STATE_FAIL,
                    WResourcesUtil.getString(R.string.kim_ui_save_fail)
                )
                return@launch
            } else if (originImageLoadState.value?.state == LoadState.STATE_DOWNLOADING) {
                return@launch
            }
            if (!withContext(Dispatchers.IO) { SaveImageTask.getDownloadPermissions(mediaBean.key) }) {
                return@launch
            }
            when {
                !mediaBean.localPath.isNullOrEmpty() && File(mediaBean.localPath).exists() -> {
                    SaveImageTask().execute(mediaBean)
                }

                mediaBean.key.isNullOrEmpty() -> {
                    updateSaveImageState(
                        LoadState.STATE_FAIL,
                        WResourcesUtil.getString(R.string.kim_ui_photo_load_failed)
                    )
                }

                else -> {//down original
                    // A download started while the permission check ran is not toggled off; the
                    // save then runs when that download finishes.
                    if (originImageLoadState.value?.state == LoadState.STATE_DOWNLOADING) {
                        // Calling viewOriginalPhoto here would toggle the running download off, so
                        // only the flag is set.
                        mSaveOnOriginalReady = true
                    } else {
                        // Starts a new download with saveToDisk true, so SaveImageTask runs when
                        // the original arrives.
                        viewOriginalPhoto(true)
                    }
                }
            }
        }
    }

    fun isCanShowFunctionPanel(): Boolean {
        return mediaBean.isLocalMedia().not()
    }

    /**
     * Needs a non-local item with both a message id and a chat id.
     */
    fun canForward(): Boolean {
        return mediaBean.isLocalMedia().not() && mediaBean.msgId.isNotEmpty() && mediaBean.chatId.isNotEmpty()
    }

    fun canCollected(): Boolean {
        return !mediaBean.isCollectd
    }

    fun canJumpToChat(): Boolean {
        return mediaBean.isJumpChatEnable && mediaBean.chatId.isNotEmpty()
    }

    /**
     * Each update builds a new state object carrying mediaBean, so observers can tell which item
     * it belongs to.
     */
    private fun updatePreviewLoadState(@LoadState loadState: String, toast: String = "") {
        previewImageLoadState.postValue(PreviewImageLoadState(loadState, toast, mediaBean))
    }

    private fun updateOriginLoadState(
        @LoadState loadState: String,
        loadProgress: Int,
        toast: String = "",
    ) {
        originImageLoadState.postValue(
            OriginImageLoadState(
                loadState,
                loadProgress,
                toast,
                mediaBean
            )
        )
    }

    private fun updateSaveImageState(@LoadState loadState: String, toast: String) {
        imageSaveState.postValue(SaveImageState(loadState, toast, mediaBean))
    }

    private fun updateShowImageState(
        key: String?,
        imageUri: Uri?,
        isPreview: Boolean,
        isOriginal: Boolean,
    ) {
        showImage.postValue(ShowImage(key, imageUri, isPreview, isOriginal, mediaBean))
    }

    /**
     * Progress of the preview load from previewImage; a toast is passed only when given, and the
     * default is an empty string.
     */
    data class PreviewImageLoadState(
        @LoadState val state: String,
        val toast: String,
        val mediaBean: MediaBean
    )

    /**
     * loadProgress is the value from onLoadProgress while downloading and 0 in every other state.
     */
    data class OriginImageLoadState(
        @LoadState val state: String,
        val loadProgress: Int,
        val toast: String = "",
        val mediaBean: MediaBean
    )

    data class SaveImageState(
        @LoadState val state: String,
        val toast: String,
        val mediaBean: MediaBean
    )

    /**
     * isPreview is true for images from the load in loadImage. isOriginal tells the UI the
     * full-size image is shown.
     */
    data class ShowImage(
        val key: String?,
        val imageUri: Uri?,
        val isPreview: Boolean,
        val isOriginal: Boolean,
        val mediaBean: MediaBean
    )

    /**
     * Builds this ViewModel whatever class is asked for, so it must only be requested for
     * ImagePreviewViewModel or the cast fails at the use site.
     */
    class Factory(var context: Context, var mediaBean: MediaBean) :
        ViewModelProvider.NewInstanceFactory() {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return ImagePreviewViewModel(context, mediaBean) as T
        }
    }

    /**
     * Returns a new LiveData on each call, which gets one value. It gets null both on error and
     * when the lookup succeeds with no message, so observers cannot tell the two apart.
     */
    fun getMessage(
        assumerId: String,
        chatId: String,
        messageId: String
    ): LiveData<KIMCoreMessage?> = MutableLiveData<KIMCoreMessage?>().also {
        KIMCoreMsgGetDelegate.getMessage(
            assumerId,
            chatId,
            messageId,
            object : IResultCallback<KIMCoreMessage> {
                override fun onSuccess(message: KIMCoreMessage?) {
                    it.postValue(message)
                }

                override fun onError(error: ErrorCode) {
                    it.postValue(null)
                }

            })
    }

    fun forward() {

    }

    /**
     * Decodes the file to a bitmap bounded by the screen size on networkIO, then reads a QR code
     * with the application context. Any exception is logged and null is posted, as when no code is
     * found.
     */
    fun getQrCode(filePath: String): LiveData<String?> {
        return MutableLiveData<String?>().also {
            viewModelScope.launch {
                withContext(
                    ThreadManager.getInstance().networkIO().asCoroutineDispatcher()
                ) {
                    var result: ScanResult? = null
                    try {
                        val context: Context = WAppRuntime.getApplication()
                        val bitmap = MediaUtil.loadBitmap(
                            filePath,
                            WDisplayUtil.getScreenWidth(),
                            WDisplayUtil.getScreenHeight(),
                            true
                        )
                        result = QRCodeUtil.decodeQr(context, bitmap)
                    } catch (e: Exception) {
                        WLog.logError(TAG, "getQrCode exception:" + e.message)
                    }
                    it.postValue(result?.text)
                }
            }
        }
    }
}
