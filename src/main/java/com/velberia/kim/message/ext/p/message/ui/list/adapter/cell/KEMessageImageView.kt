/*
 * Draws an image message in the message list. It sizes the image view from the list style or the
 * image's dimensions, picks what to show (the thumbnail, the store key or a derived thumbnail key,
 * or a local file if one exists) and loads it. It also shows an upload progress indicator driven
 * by the send status. Content and send status are redrawn only when the payload diff flags them as
 * changed, so a null diff leaves the view as it was. Loading runs in a coroutine launched on the
 * view itself cast to CoroutineScope, and the local media lookup is moved onto diskIODispatcher.
 */
package com.velberia.kim.message.ext.p.message.ui.list.adapter.cell

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.content.KIMCoreImageMessage
import com.velberia.kim.kit.common.extensions.internal.gone
import com.velberia.kim.kit.common.extensions.internal.visible
import com.velberia.kim.kit.extension.msg.list.KIMExpMessageDefaultItemView
import com.velberia.kim.kit.message.ext.R
import com.velberia.kim.kit.message.ext.databinding.KimUiMessageListImageBinding
import com.velberia.kim.kit.message.ext.util.KExtStat
import com.velberia.kim.kit.transformer.KMsgImageTransformation
import com.velberia.kim.kit.ui.message.list.adapter.KMessageListItemPayloadDiff
import com.velberia.kim.kit.ui.message.list.adapter.MessageItem
import com.velberia.kim.kit.utils.KMediaUtil
import com.velberia.kim.kit.utils.KStoreKeyUtil
import com.velberia.kim.message.ext.p.message.ui.MessageHelper
import com.velberia.kim.widgets.utils.image.loader.KImageLoader
import com.norvavio.woa.lib.utils.WDisplayUtil
import com.norvavio.woa.lib.utils.WUrlUtil
import com.norvavio.woa.sdk.entry.util.WpsUrlUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

class KEMessageImageView(val binding: KimUiMessageListImageBinding) :
    KIMExpMessageDefaultItemView<KIMCoreImageMessage, ImageItem>(binding.root) {

    override fun bindContentData(data: ImageItem, diff: KMessageListItemPayloadDiff) {
        configureContent(data.item, diff)
    }

    override fun bindSendStatus(data: ImageItem, diff: KMessageListItemPayloadDiff?) {
        // The base class binding runs first, then the progress indicator is updated for the same
        // diff.
        super.bindSendStatus(data, diff)

        configureSendStatus(data.item, diff)
    }

    override fun onMessageContentClick(message: KIMCoreMessage) {
        listeners?.imageVideoClickListener?.onImageVideoClick(message, null)

        // The statistic is recorded for the currently bound item, not for the message argument.
        KExtStat.statMessageClick(data.item)
    }

    private fun configureContent(data: MessageItem, diff: KMessageListItemPayloadDiff?) {
        // Only a diff that explicitly sets contentChanged redraws the content; a null diff skips
        // everything below.
        if (diff?.contentChanged == true) {
            // Resets the long-image tag so a recycled view does not keep the previous message's
            // tag; only the dimensions branch can show it again.
            hideLongImageTag()

            // 大小
            val layoutParams = binding.imageView.layoutParams as ConstraintLayout.LayoutParams
            val content = data.message.content as? KIMCoreImageMessage
            val width = content?.width ?: 0
            val height = content?.height ?: 0
            // Style 4 takes precedence over known dimensions and gives a 54dp square. Known width
            // and height are scaled by KMediaUtil. A width or height of 0 or missing content falls
            // back to a 120dp square.
            val size = when {
                // 直接设置成 54dp
                data.style == 4 -> {
                    binding.imageView.scaleType = ImageView.ScaleType.CENTER_CROP
                    WDisplayUtil.dip2px(54f) to WDisplayUtil.dip2px(54f)
                }
                width > 0 && height > 0 -> {
                    val info = KMediaUtil.getImageShowSizeInMsgList(
                        width,
                        height,
                        false,
                    )
                    if (info.isIsLongPic) {
                        showLongImageTag()
                    } else {
                        hideLongImageTag()
                    }
                    info.width to info.height
                }
                else -> {
                    val defaultSize = WDisplayUtil.dip2px(120f)
                    defaultSize to defaultSize
                }
            }
            layoutParams.width = size.first
            layoutParams.height = size.second
            // Assigning the params back makes the view re-layout at the new size.
            binding.imageView.layoutParams = layoutParams

            // 图片
            var displayPic = content?.thumbnail
            // Source priority: the thumbnail, else the store key; a store key that is an http or
            // https URL is used unchanged.
            if (displayPic.isNullOrEmpty()) {
                displayPic = content?.storeKey
                if (displayPic != null && !WUrlUtil.isHttpUrl(displayPic) && !WpsUrlUtil.isHttpsUrl(displayPic)) {
                    val displayWidth = layoutParams.width
                    val displayHeight = layoutParams.height

                    // A thumbnail key is requested only when the original is larger than the
                    // display box in both dimensions. For example, 2000x1500 shown at 240x180 gets
                    // a thumbnail key, while 200x300 keeps the full key.
                    if (width > displayWidth && height > displayHeight) {
                        displayPic = KStoreKeyUtil.getThumbnailKey(
                            displayPic,
                            content?.format.orEmpty(),
                            width,
                            height,
                            displayWidth,
                            displayHeight
                        )
                    }
                }
            }

            (this as CoroutineScope).launch {
                // An existing local file of the content wins. Otherwise the found original is
                // tried before its local thumbnail, and if neither exists the remote choice from
                // above is kept.
                if (checkLocalPath(content?.getLocalPath())) {
                    displayPic = content?.getLocalPath().orEmpty()
                } else {
                    val (localPath, localThumbnailPath) = withContext(diskIODispatcher) {
                        MessageHelper.findLocalMedia(data.message)
                    }
                    if (checkLocalPath(localPath)) {
                        displayPic = localPath
                    } else if(checkLocalPath(localThumbnailPath)) {
                        displayPic = localThumbnailPath
                    }
                }
                // The transformation receives the width and height set in the layout params above,
                // so it matches the sized view.
                KImageLoader.load(
                    context,
                    displayPic.orEmpty(),
                    binding.imageView,
                    null,
                    null,
                    binding.loadingView,
                    binding.retryView,
                    KMsgImageTransformation(displayPic.orEmpty(), binding.imageView.layoutParams.width, binding.imageView.layoutParams.height)
                )
            }
        }
    }

    /**
     * True only for a non-empty path naming a file that exists on disk.
     */
    internal fun checkLocalPath(path: String?): Boolean {
        return path.isNullOrEmpty().not() && File(path.orEmpty()).exists()
    }

    private fun configureSendStatus(data: MessageItem, diff: KMessageListItemPayloadDiff?) {
        if (diff?.sendStatusChanged == true) {
            // Only status 1 shows progress; 0, null and every other value hide the indicator.
            when (data.message.sendStatus?.messageStatus) {
                0 -> {
                    hideProgressBar()
                }
                1 -> {
                    // A missing progress becomes 0, which shows the spinner.
                    setProgress(data.message.sendStatus?.progress ?: 0)
                }
                else -> {
                    hideProgressBar()
                }
            }
        }
    }

    private fun setProgress(progress: Int) {
        binding.progressBar.visibility = View.VISIBLE
        var realProgress = progress

        // Progress is a percentage scaled to 0..1, so 45 gives 0.45 and the text "45%"; zero or
        // negative spins and shows "0%".
        if (realProgress > 0) {
            binding.progressBar.setProgress(realProgress * 1.0f / 100)
        } else {
            binding.progressBar.spin()
            // spin 后实际进度未知，所以对外显示进度为0
            realProgress = 0
        }
        binding.progressTextView.visibility = View.VISIBLE
        binding.progressTextView.text = "${realProgress}%"
    }

    private fun hideProgressBar() {
        binding.progressBar.visibility = View.GONE
        binding.progressTextView.visibility = View.GONE
    }

    private fun hideLongImageTag() {
        // Before the first inflation the lookup returns null, so nothing is hidden.
        binding.root.findViewById<View>(R.id.longImageTagInflated)?.gone()
    }

    private fun showLongImageTag() {
        val inflatedView = binding.root.findViewById<View?>(R.id.longImageTagInflated)
        if(inflatedView == null){
            // The first show inflates the stub; later calls find the view by longImageTagInflated
            // and only make it visible.
            binding.longImageTag.inflate()
        } else {
            inflatedView.visible()
        }

    }
}
