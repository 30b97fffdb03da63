/*
 * Fills one file-message search result row: updateUI parses file info from the message type and
 * content and then runs three view updates in a fixed order. updateFileView sets the icon, the
 * highlighted name, the sender label and the time; updateFileSize decides whether the size is
 * visible; updateDownloadState shows a deleted, downloaded, downloading or failed label and the
 * progress wheel. The isFromMain flag switches which time view is shown and keeps the size hidden.
 * The updates run after one another on the same views, so a later step can hide views an earlier
 * one set.
 */
package com.velberia.kim.sdk.search.ui.fragment.adapter.binder.holder

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.velberia.kim.api.search.resp.data.SearchMsgFile
import com.velberia.kim.api.search.resp.data.SearchMsgHighLight
import com.velberia.kim.core.api.KIMCore
import com.velberia.kim.sdk.search.R
import com.velberia.kim.sdk.search.util.DateUtil
import com.velberia.kim.sdk.search.util.ImageLoader
import com.norvavio.woa.lib.media.utils.image.IMFileUtil
import com.norvavio.woa.lib.media.utils.image.ImageUtils
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WConvertUtil
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.utils.XZFileUtil
import com.norvavio.woa.lib.wui.widget.ProgressWheel
import com.norvavio.woa.lib.wui.widget.SearchHighlightTextView
import com.norvavio.woa.lib.wui.widget.textview.TextViewEllipseEndFixed
import com.norvavio.woa.sdk.msgtransform.model.file.FileInfo
import com.norvavio.woa.sdk.msgtransform.parser.KFileMsgParser
import java.util.Locale

class SearchFileViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    companion object {
        @JvmField
        val RES_ID = R.layout.search_item_search_file_in_chat
    }

    private val mAvatar: ImageView = itemView.findViewById(R.id.avatar)
    private val mChatName: SearchHighlightTextView = itemView.findViewById(R.id.chatName)
    private val mLastMsg: TextViewEllipseEndFixed = itemView.findViewById(R.id.lastMsg)
    private val mTvTime: TextView = itemView.findViewById(R.id.tv_time)
    private val mTvSize: TextView = itemView.findViewById(R.id.tv_size)
    private val mTvState: TextView = itemView.findViewById(R.id.tv_state)
    private val mChatTime: AppCompatTextView = itemView.findViewById(R.id.chatTime)
    private val mProgressWheel: ProgressWheel = itemView.findViewById(R.id.progress_wheel)

    @JvmField
    var mRootView: View = itemView.findViewById(R.id.chat_item)

    fun updateUI(item: SearchMsgFile, isFromMain: Boolean) {
        // If parsing yields null the method returns before any view is touched, so a recycled
        // holder keeps whatever it showed last.
        val fileInfo = KFileMsgParser.getFileInfo(item.type, item.content) ?: return
        val isCloudDelete = KFileMsgParser.isCloudDelete(item.type, item.content)
        val fileType = getFileType(fileInfo)
        val me = WResourcesUtil.getString(R.string.search_title_me)
        // When the result carries a favorite source, the label is based on that source's sender
        // instead of the message's own sender; a sender equal to the current user becomes the
        // localized "me" string and a missing name becomes an empty string.
        val src = item.favorite?.src
        val fav = if (src == null) {
            if (isMe(item.sender)) me else item.senderName ?: ""
        } else {
            if (isMe(src.sender)) me else src.senderName ?: ""
        }
        updateFileView(item.highlight, fav, fileInfo.fileName, fileType, item.ctime, isFromMain)
        updateFileSize(
            item.type,
            item.downloadState,
            isCloudDelete,
            isFromMain,
            fileInfo.fileSize
        )
        // Must run after updateFileSize: it can override the label and size visibility, and on
        // cloud-deleted files it returns early so the size state set above is kept.
        updateDownloadState(item, isCloudDelete, isFromMain)
    }

    private fun getFileType(fileInfo: FileInfo): String {
        // Only cloud files add a link type; for other files the type comes from the file extension
        // alone.
        val extraType =
            if (fileInfo is FileInfo.CloudFileInfo) fileInfo.linkType else ""
        val fileType = ImageUtils.getFileType(extraType, ImageUtils.getExt(fileInfo.fileName))
        // An empty result stays empty; otherwise it is lowercased with the default locale before
        // being used to pick the icon.
        return if (TextUtils.isEmpty(fileType)) {
            ""
        } else fileType.lowercase(Locale.getDefault())
    }

    /**
     * If the stored user id cannot be parsed, the comparison falls back to 0L.
     */
    private fun isMe(sender: Long) =
        sender == WConvertUtil.parseLong(KIMCore.instance().userId, 0L)

    private fun updateFileView(
        highlight: SearchMsgHighLight?,
        lastMsg: String,
        fileName: String,
        fileType: String,
        cTime: Long,
        isFromMain: Boolean
    ) {
        ImageLoader.yunPicInto(mAvatar, fileType, 32)
        // The highlight is cleared first so a recycled row cannot keep a previous result's
        // highlight when this item has none.
        mChatName.setHighlightStr("")
        // The displayed name has a specific extension removed by XZFileUtil.
        mChatName.text = XZFileUtil.rmSpecificExt(fileName)
        highlight?.let {
            mChatName.setHighlightStr(it.content())
        }
        // Both time views receive the same formatted time (chatTime is set below in both cases);
        // only their visibility depends on isFromMain.
        if (isFromMain) {
            mTvTime.text = DateUtil.formatSearchTime(cTime)
            mTvTime.visibility = View.VISIBLE
            mChatTime.visibility = View.GONE
        } else {
            mChatTime.visibility = View.VISIBLE
            mTvTime.visibility = View.GONE
        }
        mLastMsg.text = lastMsg
        mChatTime.text = DateUtil.formatSearchTime(cTime)
    }

    private fun updateFileSize(
        type: Int,
        downloadState: String?,
        isCloudDelete: Boolean,
        isFromMain: Boolean,
        size: Long
    ) {

        // Branches are checked in order and the first match wins: from-main rows and rows with a
        // fail, progress or success state hide the size. It is shown only for a non-main row of a
        // type other than 6 whose state is null or anything else; e.g. state "not_download" with
        // type 1 shows a readable size.
        when {
            isFromMain && isCloudDelete -> {
                mTvSize.visibility = View.GONE
            }
            "fail" == downloadState
                || "progress" == downloadState
                || "success" == downloadState
                || isFromMain -> {
                mTvSize.visibility = View.GONE
            }
            // messages of type 6 show no file size
            type == 6 -> {
                mTvSize.visibility = View.GONE
            }
            else -> {
                mTvSize.text = IMFileUtil.getReadableFileSize(size)
                mTvSize.visibility = View.VISIBLE
            }
        }
    }

    private fun updateDownloadState(item: SearchMsgFile, isCloudDelete: Boolean, isFromMain: Boolean) {
        // A cloud-deleted file shows the red deleted label no matter what its download state is,
        // and the wheel is hidden.
        if (isCloudDelete) {
            mTvState.visibility = View.VISIBLE
            val text = WResourcesUtil.getString(R.string.search_file_cloud_deleted)
            val spannable = SpannableString(text)
            spannable.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        WAppRuntime.getApplication() as Context,
                        R.color.mui_sysRed
                    )
                ),
                0,
                text.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            mTvState.text = spannable
            mProgressWheel.visibility = View.GONE
            return
        }
        // No download state means no label and no wheel.
        if (item.downloadState == null) {
            mProgressWheel.visibility = View.GONE
            mTvState.visibility = View.GONE
        } else {
            when (item.downloadState) {
                "success" -> {
                    mProgressWheel.visibility = View.GONE
                    mTvState.visibility = View.VISIBLE
                    mTvState.setText(R.string.search_downloaded)
                    if (isFromMain) {
                        mTvSize.visibility = View.GONE
                    }
                }
                "not_download" -> {
                    mProgressWheel.visibility = View.GONE
                    mTvState.visibility = View.GONE
                }
                "progress" -> {
                    mTvState.visibility = View.VISIBLE
                    mTvState.setText(R.string.search_downloading)
                    if (isFromMain) {
                        mTvSize.visibility = View.GONE
                    }
                    mProgressWheel.visibility = View.VISIBLE
                    // The item's progress value goes straight to the wheel, and the wheel is shown
                    // only in this branch.
                    mProgressWheel.setProgress(item.progress)
                }
                "fail" -> {
                    mTvState.visibility = View.VISIBLE
                    val text = WResourcesUtil.getString(R.string.search_download_failed)
                    val spannable = SpannableString(text)
                    // The whole failure text is colored system red, as with the deleted label
                    // above.
                    spannable.setSpan(
                        ForegroundColorSpan(
                            ContextCompat.getColor(
                                WAppRuntime.getApplication() as Context,
                                R.color.mui_sysRed
                            )
                        ),
                        0,
                        text.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    mTvState.text = spannable
                    mProgressWheel.visibility = View.GONE
                    if (isFromMain) {
                        mTvSize.visibility = View.GONE
                    }
                }
                else -> {
                    mProgressWheel.visibility = View.GONE
                    mTvState.visibility = View.GONE
                }
            }
        }
    }
}
