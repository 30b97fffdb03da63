/*
 * Binds a list of chat file entries to RecyclerView rows, showing each file's icon, name, sender,
 * chat, date and, for entries whose type is 1, a download state line. The list lives in mFileList
 * and is changed in place by setFileList, addFileList and removeFile, each posting the matching
 * notify call. updateDownloadState and notifyItemChanged(msgId) find one row and post a partial
 * change carrying UPDATE_DOWNLOAD_STATE, which the payload overload of onBindViewHolder turns into
 * a redraw of only the state line. Subclasses supply the click handling, and setFileList must
 * receive a non-null list before adding or removing.
 */
package com.velberia.kim.sdk.docs.adapter

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.velberia.kim.kit.utils.KDateUtil
import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.databinding.ItemChatFileBinding
import com.velberia.kim.sdk.docs.model.ChatFilesBean
import com.velberia.kim.sdk.docs.stat.DocsStat
import com.norvavio.woa.lib.media.utils.image.IMFileUtil
import com.velberia.kim.sdk.docs.util.ImageUtils
import com.velberia.kim.sdk.docs.viewmodel.ChatFileViewModel
import com.velberia.kim.widgets.utils.image.loader.KImageLoader
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.utils.XZFileUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.util.XClickUtil
import com.norvavio.woa.sdk.login.internal.LoginDataCache
import com.norvavio.woa.sdk.msgtransform.model.msg.CommonMsg
import java.util.Locale

abstract class ChatFileAdapter : RecyclerView.Adapter<ChatFileAdapter.FileHolder>() {

    companion object {
        /**
         * Payload for partial refreshes; the payload bind only checks that payloads are non-empty,
         * so this value itself is never compared.
         */
        private const val UPDATE_DOWNLOAD_STATE = 1
    }

    /**
     * The caller's list object is stored as is and handed back by getFileList, so any outside
     * change to it needs a matching notify call.
     */
    private var mFileList: MutableList<ChatFileViewModel.FileBean>? = null
    /**
     * Read once when the adapter is built and compared with each sender id to show the "me" title.
     */
    private val mMid = LoginDataCache.getUserId()

    fun setFileList(fileList: MutableList<ChatFileViewModel.FileBean>?) {
        mFileList = fileList
        notifyDataSetChanged()
    }

    /**
     * Throws if no list was set or fileList is null; for 5 rows plus 3 new ones, the insert is
     * reported at position 5 with count 3.
     */
    fun addFileList(fileList: MutableList<ChatFileViewModel.FileBean>?) {
        mFileList!!.let {
            val positionStart = it.size
            it.addAll(fileList!!)
            notifyItemRangeInserted(positionStart, fileList.size)
        }
    }

    /**
     * Only the first entry with a matching id is removed; returning right away keeps the loop from
     * indexing past the shrunk list.
     */
    fun removeFile(fileId: Long): Boolean {
        mFileList!!.apply {
            val size = size
            for (i in 0 until size) {
                if (this[i].chatFile.id == fileId) {
                    this.removeAt(i)
                    notifyItemRemoved(i)
                    return true
                }
            }
        }
        return false
    }


    /**
     * A row matches only when both storeKey and name equal the arguments; the first match is
     * updated in place and refreshed with the payload, and nothing happens when no list is set.
     */
    fun updateDownloadState(key: String, fileName: String, state: Int, progress: Float, localPath: String?) {
        mFileList?.let {
            val size = it.size
            for (i in 0 until size) {
                var chatFile = it[i].chatFile
                if (key == chatFile.storeKey && fileName == chatFile.name) {
                    chatFile.downloadState = state
                    chatFile.progress = progress
                    chatFile.localPath = localPath
                    notifyItemChanged(i, UPDATE_DOWNLOAD_STATE)
                    break
                }
            }
        }
    }

    /**
     * Throws on the first entry checked whose msg is null, even if a later entry would match.
     */
    fun notifyItemChanged(msgId: Long) {
        mFileList?.let {
            val size = it.size
            for (i in 0 until size) {
                val msg = it[i].chatFile.msg
                if (msg!!.id == msgId) {
                    notifyItemChanged(i, UPDATE_DOWNLOAD_STATE)
                    break
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FileHolder {
        val binding = DataBindingUtil.inflate<ItemChatFileBinding>(LayoutInflater.from(parent.context), R.layout.item_chat_file, parent, false)
        return FileHolder(binding)
    }

    /**
     * Full bind; throws if the entry's msg, sender or, for non-group chats, chat is null.
     */
    override fun onBindViewHolder(holder: FileHolder, position: Int) {
        val mBean = mFileList!![position]
        val chatFile = mBean.chatFile
        val msg = chatFile.msg!!
        val content = msg.getContent()
        if (content != null) {
            // The icon type comes from the message link type together with the name's extension,
            // lowercased with the root locale.
            val ext = ImageUtils.getExt(chatFile.name)
            val mFiletypeForShow = ImageUtils.getFileType(content.linkType, ext)
            val type = mFiletypeForShow?.lowercase(Locale.ROOT)
            KImageLoader.loadAssert(
                ImageUtils.getDocIconResource(type, true),
                holder.binding.ivIcon,
                null,
                R.drawable.wui_bg_image_placeholder,
                null,
                null,
                null,
                null
            )
        } else {
            WLog.log(
                this@ChatFileAdapter.javaClass.simpleName,
                "onBindViewHolder, msg content is null."
            )
        }
        //文件名称
        holder.binding.tvFilename.text = XZFileUtil.rmSpecificExt(chatFile.name ?: "")
        val sender = chatFile.sender
        // Rows sent by the current user show the "me" title instead of the display name.
        if (sender!!.id == mMid) {
            holder.binding.tvOperator.setText(R.string.title_me)
        } else {
            holder.binding.tvOperator.text = mBean.getUserShowName()
        }
        val chat = chatFile.chat
        // A null chat fails this check and reaches the else branch, where chat!! throws.
        if (chat?.type == 2) {//群
            holder.binding.tvGroup.text = chat.name
        } else {//单聊
            val mText = holder.binding.tvGroup.context
                .resources
                .getString(R.string.chat_with, chat!!.name)
            holder.binding.tvGroup.text = mText
        }
        // The state line is both shown and filled only for type 1, so other rows hide it.
        holder.binding.tvState.visibility = if (1 == chatFile.type) View.VISIBLE else View.GONE
        if (1 == chatFile.type) {
            updateDownloadState(holder, chatFile)
        }
        holder.binding.tvDate.text = KDateUtil.getBriefDate(chatFile.msg!!.ctime)
        //更多
        holder.binding.ivMore.setOnClickListener { v: View -> onMoreClick(chatFile) }
        // Fast double clicks are dropped before the subclass handler and the tracking event run.
        holder.binding.root.setOnClickListener { v ->
            if (XClickUtil.isFastDoubleClick(v)) {
                return@setOnClickListener
            }
            onItemClick(chatFile)
            val fileType = ImageUtils.getExt(chatFile.name)
            // The tracking event carries the file name's extension and the fixed my-file source
            // value.
            DocsStat.trackingViewCloudFile(
                null,
                null,
                null,
                DocsStat.Companion.AttrCloudfileViewfileClickFilefrom.VALUE_MYFILE,
                fileType
            )
        }
    }

    /**
     * Draws only the progress wheel and state line, so it serves both the full bind and the
     * partial refresh.
     */
    private fun updateDownloadState(holder: FileHolder, item: ChatFilesBean.File) {
        val msg = item.msg ?: return
        val content = msg.getContent(CommonMsg::class.java)

        // A cloud-deleted file shows the expired text in red whatever its download state, and
        // returns early.
        if (content.fileStatus != null && content.fileStatus!!.isCloudDelete) {
            holder.binding.progressWheel.visibility = View.GONE
            holder.binding.tvState.setText(R.string.file_cloud_expired) //文件已在云端【永久】删除
            holder.binding.tvState.setTextColor(WResourcesUtil.getColor(R.color.color_EB5451))
            return
        }

        // The color is reset here because a recycled holder may still carry red from a
        // cloud-deleted row.
        holder.binding.tvState.setTextColor(WResourcesUtil.getColor(R.color.kd_color_text_tertiary))

        // 1 and any unknown value show the readable size, 3 the downloaded text, 2 the downloading
        // text with the wheel at item.progress.
        when(item.downloadState) {
            1 -> {
                holder.binding.progressWheel.visibility = View.GONE
                holder.binding.tvState.text = IMFileUtil.getReadableFileSize(item.size)
            }
            3 -> {
                holder.binding.progressWheel.visibility = View.GONE
                holder.binding.tvState.setText(R.string.downloaded)
            }
            2 -> {
                holder.binding.tvState.setText(R.string.downloading)
                holder.binding.progressWheel.visibility = View.VISIBLE
                holder.binding.progressWheel.progress = item.progress
            }
            -1 -> {
                val message = WResourcesUtil.getString(R.string.download_failed)
                val spannable = SpannableString(message)
                spannable.setSpan(
                    ForegroundColorSpan(
                        ContextCompat.getColor(
                            holder.binding.root.context,
                            R.color.mui_sysRed
                        )
                    ), 0, message.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                holder.binding.tvState.text = spannable
                holder.binding.progressWheel.visibility = View.GONE
            }
            else -> {
                holder.binding.progressWheel.visibility = View.GONE
                holder.binding.tvState.text = IMFileUtil.getReadableFileSize(item.size)
            }
        }
    }

    /**
     * An empty payload list falls back to the full bind; any payload redraws just the download
     * state.
     */
    override fun onBindViewHolder(holder: FileHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isNullOrEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            // 局部刷新, payloads不为空
            updateDownloadState(holder, mFileList!![position].chatFile)
        }
    }

    /**
     * Zero rows until a list is set.
     */
    override fun getItemCount(): Int =  mFileList?.size ?: 0

    fun getFileList(): MutableList<ChatFileViewModel.FileBean>? {
        return mFileList
    }

    abstract fun onMoreClick(file: ChatFilesBean.File)
    abstract fun onItemClick(file: ChatFilesBean.File)

    /**
     * Holds the inflated binding so each bind reaches the row's views through it.
     */
    inner class FileHolder(var binding: ItemChatFileBinding) : RecyclerView.ViewHolder(binding.root)

}
