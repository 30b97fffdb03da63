/*
 * Binds one chat-file search result into a list row. The message's type and content are parsed
 * into a FileInfo, which sets the icon, name, size, time, sender label and a status line.
 * Cloud-deleted files get a fixed red notice. Common files instead subscribe to the download
 * manager, and each state it emits rewrites the status text and progress bar. Taps and long
 * presses are passed to KChatFileClickHelper with the bound file.
 */
package com.velberia.kim.sdk.search.ui.fragment.main.adapter.cell

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.velberia.kim.api.search.ex.KIMExpSearchBaseItemView
import com.velberia.kim.core.api.KIMCore
import com.velberia.kim.kit.common.extensions.internal.gone
import com.velberia.kim.kit.common.extensions.internal.visible
import com.velberia.kim.kit.download.KDownloadManager
import com.velberia.kim.kit.transformer.KDownloadExtData
import com.velberia.kim.sdk.search.R
import com.velberia.kim.sdk.search.databinding.SearchMainChatFileItemBinding
import com.velberia.kim.sdk.search.util.DateUtil
import com.velberia.kim.sdk.search.util.ImageLoader
import com.velberia.kim.sdk.search.util.KChatFileClickHelper
import com.norvavio.woa.lib.media.utils.image.IMFileUtil
import com.norvavio.woa.lib.media.utils.image.ImageUtils
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WConvertUtil
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.utils.XZFileUtil
import com.norvavio.woa.sdk.msgtransform.model.file.FileInfo
import com.norvavio.woa.sdk.msgtransform.parser.KFileMsgParser
import java.util.Locale

class KMainSearchChatFileItemView(val binding: SearchMainChatFileItemBinding) : KIMExpSearchBaseItemView<KSearchChatFileResultItem>(binding.root) {

    override fun onCreated() {
        applyConfigStyle(
            binding.root,
            binding.tvFileName,
            binding.ivFile,
            *arrayOf<TextView>(binding.tvUserName, binding.tvFileTime, binding.tvDownloadState)
        )
        binding.root.setOnLongClickListener {
            // When isDataInitialized is false the listener returns false, so the long press is not
            // consumed and data is never read before a bind.
            if (!isDataInitialized) {
                return@setOnLongClickListener false
            }
            onItemLongClicked(it, data)
            true
        }
    }

    override fun onBind(data: KSearchChatFileResultItem, payloads: List<Any>) {
        val file = data.file
        // If the content cannot be parsed into a FileInfo, binding stops here before any view of
        // the row is updated.
        val kFileInfo = KFileMsgParser.getFileInfo(file.type, file.content) ?: return
        val urlType = getFileType(kFileInfo)
        ImageLoader.yunPicInto(binding.ivFile, urlType, 38)
        val highlight = file.highlight
        val displayName = highlight?.content()
        // The record is cleared before either branch, so the highlighted name and the plain name
        // both start from the same state.
        binding.tvFileName.clearRecord()
        if (!displayName.isNullOrEmpty()) {
            binding.tvFileName.setHighlightStr(displayName)
        } else {
            // With no highlight text, the raw file name is shown after XZFileUtil.rmSpecificExt
            // processes it.
            binding.tvFileName.text = XZFileUtil.rmSpecificExt(kFileInfo.fileName)
        }
        binding.tvFileTime.text = DateUtil.formatSearchTime(file.ctime)
        // The size is only written for positive sizes; zero or negative clears the size text.
        if (kFileInfo.fileSize > 0) {
            binding.tvFileSize.text = IMFileUtil.getReadableFileSize(kFileInfo.fileSize)
        } else {
            binding.tvFileSize.text = ""
        }
        // The sender is shown as the localized "me" label when their id matches the current user
        // id; otherwise the sender's name is shown.
        binding.tvUserName.text = if (isMe(file.sender)) {
            WResourcesUtil.getString(R.string.search_title_me)
        } else {
            file.senderName
        }
        // The cloud-deleted check comes first, so a deleted file never reaches the download
        // observer, even if it is a CommonFileInfo.
        if (KFileMsgParser.isCloudDelete(file.type, file.content)) {
            binding.tvDownloadState.visible()
            val string = WResourcesUtil.getString(R.string.search_file_cloud_deleted)
            val spannableString = SpannableString(string)
            val cs = ForegroundColorSpan(
                ContextCompat.getColor(
                    WAppRuntime.getApplication(),
                    R.color.mui_sysRed
                )
            )
            // The red color span covers the whole string, from 0 to its length.
            spannableString.setSpan(cs, 0, string.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            binding.tvDownloadState.text = spannableString
            binding.pwDownload.gone()
        } else {
            when (kFileInfo) {
                is FileInfo.CommonFileInfo -> {
                    observeDownloadState(data.file.chatId, data.file.id, kFileInfo)
                }
                else -> {
                    binding.pwDownload.gone()
                    binding.tvDownloadState.gone()
                }
            }
        }
    }

    /**
     * Both status views are hidden first, so a reused row shows nothing until the observer emits a
     * state. Rows without a storeKey never register an observer.
     */
    private fun observeDownloadState(chatId: Long, msgId: Long, commonFileInfo: FileInfo.CommonFileInfo) {
        binding.pwDownload.gone()
        binding.tvDownloadState.gone()
        val storeKey = commonFileInfo.storeKey
        if (storeKey.isNullOrEmpty()) {
            return
        }
        // The observer is registered with this view as its owner. The download is keyed by
        // storeKey and file name, with chat and message ids passed as KDownloadExtData strings.
        KDownloadManager.getInstance().getDownloadState(commonFileInfo.storeKey ?: "", commonFileInfo.fileName, KDownloadExtData(chatId.toString(), msgId.toString())).observe(this) {
            // State codes: 4 completed, 1/2 in progress, -1 failed
            when (it.state) {
                4 -> {
                    binding.tvDownloadState.visible()
                    binding.tvDownloadState.setText(R.string.search_downloaded)
                    binding.pwDownload.gone()
                }
                1, 2 -> {
                    binding.tvDownloadState.visible()
                    binding.tvDownloadState.setText(R.string.search_downloading)
                    binding.pwDownload.visible()
                    // Progress arrives on a 0–100 scale and the widget takes a fraction, so a
                    // progress of 45 becomes 0.45f.
                    binding.pwDownload.progress = (it.progress * 1f / 100)
                }
                -1 -> {
                    binding.tvDownloadState.visible()
                    val string = WResourcesUtil.getString(R.string.search_download_failed)
                    val spannableString = SpannableString(string)
                    val cs = ForegroundColorSpan(
                        ContextCompat.getColor(
                            context,
                            R.color.mui_sysRed
                        )
                    )
                    spannableString.setSpan(cs, 0, string.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    binding.tvDownloadState.text = spannableString
                    // Unlike the completed state, the failed state keeps the progress bar visible
                    // alongside the red text.
                    binding.pwDownload.visible()
                }
                else -> {
                    binding.pwDownload.gone()
                    binding.tvDownloadState.gone()
                }
            }
        }
    }

    /**
     * Only CloudFileInfo supplies a linkType; other kinds pass an empty one, so the type comes
     * from the extension alone. A null or empty result becomes "", and any other result is
     * lowercased in the default locale.
     */
    private fun getFileType(kFileInfo: FileInfo): String {
        val urlType = ImageUtils.getFileType(
            if (kFileInfo is FileInfo.CloudFileInfo) kFileInfo.linkType else "",
            ImageUtils.getExt(kFileInfo.fileName)
        )
        if (!urlType.isNullOrEmpty()) {
            return urlType.lowercase(Locale.getDefault())
        } else {
            return ""
        }
    }

    private fun isMe(id: Long): Boolean {
        // If the core user id cannot be parsed, it falls back to 0, so only a sender id of 0 would
        // then count as the current user.
        return id == WConvertUtil.parseLong(KIMCore.instance().userId, 0L)
    }

    override fun onItemClicked(itemView: View, item: KSearchChatFileResultItem) {
        KChatFileClickHelper.onClicked(itemView.context, this, item.file)
    }

    private fun onItemLongClicked(itemView: View, item: KSearchChatFileResultItem) {
        // The long-press path also passes assumerId, which the tap path does not.
        KChatFileClickHelper.onItemLongClicked(itemView.context, item.file, assumerId)
    }

}
