/*
 * Base fragment for one page of the media preview. A factory picks the image or video subclass
 * from the bean. Shared actions let a page forward the media's message, upload and share a local
 * picture, share text, or open the chat that holds the message. Forwarding and sharing go through
 * the contacts link-up service, which is looked up once per instance. Opening a chat first fetches
 * the message for its send time, then finishes this fragment and opens the chat through the kit
 * service.
 */
package com.velberia.kim.kit.media.preview.item

import android.app.Activity
import android.net.Uri
import android.text.TextUtils
import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.callback.IMediaUploadCallback
import com.velberia.kim.core.api.callback.IResultCallback
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.api.KIMISdkKitService
import com.velberia.kim.kit.api.KIMKitLinkupService
import com.velberia.kim.kit.media.preview.item.image.ImagePreviewFragment
import com.velberia.kim.kit.media.preview.item.video.VideoMediaPreviewFragment
import com.velberia.kim.kit.remote.delegate.KIMCoreMsgGetDelegate
import com.velberia.kim.kit.remote.delegate.KIMCoreMsgSendDelegate
import com.velberia.kim.kit.ui.preview.item.MediaBean
import com.norvavio.koa.BaseFragment
import com.norvavio.koa.multiscreen.annotation.ContainerIndex
import com.norvavio.koa.multiscreen.annotation.TabIndex
import com.norvavio.woa.lib.media.utils.image.IMMediaUtil
import com.norvavio.woa.lib.wlog.WLog
import java.io.File

/**
 * 图片预览
 *
 */
open class MediaPreviewFragment : BaseFragment() {
    companion object {
        const val ARGS_ITEM = "args_item"

        /**
         * Argument key under which newInstance stores the screenshot-mode flag for subclasses to
         * read.
         */
        const val SCREEN_SHOT_MODE = "screenShotMode"

        /**
         * Shorthand with autoPlay set to false.
         */
        fun newInstance(item: MediaBean, screenShotMode: Boolean) = newInstance(item, screenShotMode, false)

        const val AUTO_PLAY = "AUTO_PLAY"

        @JvmStatic
        fun newInstance(item: MediaBean, screenShotMode: Boolean, autoPlay: Boolean): MediaPreviewFragment {
            // The subclass follows mediaBean.isVideo: video beans get the video fragment, all
            // others the image fragment. Status-bar mode switching is turned off on every
            // instance, and both flags go into the arguments the subclasses read them from.
            return createCorrectFragmentType(item).apply {
                setSwitchStatusBarModeEnable(false)
                requireArguments().putBoolean(SCREEN_SHOT_MODE, screenShotMode)
                requireArguments().putBoolean(AUTO_PLAY, autoPlay)
            }
        }

        /**
         * Each fragment returned here must already have an arguments bundle, because newInstance
         * calls requireArguments on it, which throws when no arguments were set.
         */
        private fun createCorrectFragmentType(mediaBean: MediaBean): MediaPreviewFragment {

            return if (mediaBean.isVideo()) {
                VideoMediaPreviewFragment.newInstance(mediaBean)
            } else {
                ImagePreviewFragment.newInstance(mediaBean)
            }
        }
    }

    /**
     * Tap callback for a preview page. The base setter ignores it, so only subclasses that
     * override setOnFragmentInteractionListener deliver it.
     */
    interface OnFragmentInteractionListener {
        fun onClick()
    }

    override fun getTabIndex(): TabIndex? {
        return null
    }

    override fun getContainerIndex(): ContainerIndex? {
        return null
    }

    /**
     * Resolved when the fragment is constructed. When no ContactsService is registered it is null:
     * forwardMedia then returns early, and the share calls below are skipped.
     */
    protected val routerService: KIMKitLinkupService.ContactsService? =
        KIM.getService()
            .getLinkUpService(KIMKitLinkupService.ContactsService::class.java)


    open fun leave() {}

    open fun cleanUp() {}

    /**
     * 转发
     */
    fun forwardMedia(mediaBean: MediaBean) {
        // Only media tied to a chat and a message can be forwarded. Both ids are converted with
        // toLong below, which throws on non-numeric text.
        if (mediaBean.isLocal || mediaBean.chatId.isEmpty() || mediaBean.msgId.isEmpty()) {
            return
        }
        val context = activity
        val startCompose = routerService
        if (context == null || startCompose == null) {
            return
        }

        // A null or empty contentType becomes an empty string.
        val contentType = if (TextUtils.isEmpty(mediaBean.contentType)) {
            ""
        } else {
            mediaBean.contentType
        }
        val imgInfo = if (mediaBean.isLocal && File(mediaBean.localPath).exists()) {
            KIMKitLinkupService.PreviewImageInfo(
                1,
                mediaBean.w,
                mediaBean.h,
                mediaBean.localPath!!,
                contentType!!
            )
        } else KIMKitLinkupService.PreviewImageInfo(
            3,
            mediaBean.w,
            mediaBean.h,
            mediaBean.key ?: "",
            contentType!!,
            mediaBean.thumbnailKey
        )


        // No callback is given, so the result of the forward is not reported back to this
        // fragment.
        startCompose.share(
            context,
            KIMKitLinkupService.ForwardImageModel(
                mediaBean.assumerId,
                mediaBean.chatId.toLong(),
                mediaBean.msgId.toLong(),
                imgInfo
            ),
            false,
            null
        )
    }


    /**
     * 分享本地图片
     */
    fun shareLocalPic(activity: Activity, uri: Uri) {
        // Stops when the fragment is detached or its activity is finishing, because requireContext
        // below throws when the fragment is detached.
        if (this.activity == null || this.activity?.isFinishing == true) {
            WLog.log("MediaPreview", "context is null")
            return
        }
        val file = IMMediaUtil.getFile(requireContext(), uri)
        val bizType = "pic"
        // Width, height, size and content type for the share model are read from the local file
        // before the upload. Only the storage key comes from the upload result.
        val imgInfo = IMMediaUtil.createMediaInfo(file, uri)

        KIMCoreMsgSendDelegate.uploadMedia(file, bizType, 1000, object : IMediaUploadCallback {
            override fun onSuss(store: String, storeKey: String) {
                // The share model and share call are built on the UI thread of the activity passed
                // in.
                activity.runOnUiThread {
                    val shareImageModel = KIMKitLinkupService.ShareImageModel(
                        imgInfo.width,
                        imgInfo.height,
                        imgInfo.size,
                        storeKey,
                        imgInfo.contentType,
                        null,
                        false
                    )
                    routerService?.share(
                        this@MediaPreviewFragment.activity,
                        shareImageModel,
                        false,
                        object : KIMKitLinkupService.ShareCallback {
                            // After a completed share, both the activity passed in and this
                            // fragment are closed. A cancel leaves the preview open.
                            override fun onShareResult() {
                                activity.finish()
                                finishFragment()
                            }

                            override fun onCancel() {

                            }
                        }
                    )
                }
            }

            override fun onError(errorCode: ErrorCode) {
                // Upload errors are only logged; no share happens.
                WLog.logError("upload image error :$errorCode")
            }

            override fun onCanceled() {}

            override fun onProgress(progress: Int) {

            }
        })
    }


    fun shareText(text: String) {
        // Shares plain text with no callback. Nothing happens when ContactsService is unavailable.
        routerService?.share(
            this.activity,
            KIMKitLinkupService.ShareTextModel(text), false, null
        )

    }

    /**
     * 跳转会话
     */
    fun jumpToChat(media: MediaBean) {
        // The message is fetched only to get its send time, which is passed to openChat as seq to
        // position the chat.
        KIMCoreMsgGetDelegate.getMessage(
            media.assumerId,
            media.chatId,
            media.msgId,
            object : IResultCallback<KIMCoreMessage> {
                override fun onSuccess(result: KIMCoreMessage?) {
                    // A null result gives a null seq.
                    doJumpToChat(media.assumerId, media.chatId, result?.sendTime)
                }

                override fun onError(errorCode: ErrorCode) {
                    WLog.log("MediaPreview", "jump to Chat failed：$errorCode")
                    //跳转失败了也跳转到会话，只是没有定位到信息
                    doJumpToChat(media.assumerId, media.chatId, 0L)
                }
            }
        )
    }

    fun doJumpToChat(assumerId: String, chatId: String, seq: Long?) {
        // Checked when the callback arrives, because the fragment may have detached while the
        // message was being fetched. Without the check, requireContext would throw.
        if (activity == null || activity?.isFinishing == true) {
            WLog.log("MediaPreview", "context is null")
            return
        }
        // This fragment is closed before the chat opens. openChat is skipped when no
        // KIMISdkKitService is registered.
        finishFragment()
        val linkUpService = KIM.getService().getLinkUpService(KIMISdkKitService::class.java)
        linkUpService?.openChat(requireContext(), assumerId, chatId, "", seq)
    }

    /**
     * Does nothing in the base class; subclasses that handle taps override it.
     */
    open fun setOnFragmentInteractionListener(listener: MediaPreviewFragment.OnFragmentInteractionListener?) {

    }
}
