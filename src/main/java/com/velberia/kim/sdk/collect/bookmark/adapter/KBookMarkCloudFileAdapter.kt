/*
 * Shows bookmarked file messages in a RecyclerView, one row per SearchMsgFile, and hands click and
 * long-press handling to a subclass through two abstract callbacks. Each row's JSON content is
 * decoded by item type into a file name, which a docs file service turns into a type icon and a
 * display name; the row also shows a brief date and a stick label. setFileList replaces the data
 * and redraws every row, while notifyItemChanged flips one item's stick flag and redraws only that
 * row.
 */
package com.velberia.kim.sdk.collect.bookmark.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velberia.kim.api.docs.KIMSdkDocsFileService
import com.velberia.kim.api.search.resp.data.SearchMsgFile
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.utils.KDateUtil
import com.velberia.kim.sdk.collect.R
import com.velberia.kim.sdk.collect.databinding.CollectItemBookmarkCloudFileBinding
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.sdk.msgtransform.model.msg.CommonFileMsg
import com.norvavio.woa.sdk.msgtransform.model.msg.LanFileMsg
import com.norvavio.woa.sdk.msgtransform.model.msg.YunFileMsg

abstract class KBookMarkCloudFileAdapter :
    RecyclerView.Adapter<KBookMarkCloudFileAdapter.FileHolder>() {

    /**
     * setFileList stores the caller's own list object, so the caller and the adapter share it, and
     * getFileList returns that same live list.
     */
    private var mFileList = mutableListOf<SearchMsgFile>()

    fun setFileList(fileList: MutableList<SearchMsgFile>?) {
        mFileList = fileList ?: mutableListOf()
        notifyDataSetChanged()
    }

    /**
     * Linear search by message id: only the first match is updated and redrawn, and an unknown id
     * changes nothing. The item is changed in place, so the caller's shared list sees the new
     * stick flag too.
     */
    fun notifyItemChanged(msgId: Long, isStick: Boolean) {
        for (index in 0 until mFileList.size) {
            if (mFileList[index].id == msgId) {
                mFileList[index].apply {
                    sticked = isStick
                }
                notifyItemChanged(index, null)
                break
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): FileHolder {
        return FileHolder(
            CollectItemBookmarkCloudFileBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: FileHolder, position: Int) {
        // Listeners are reattached on every bind so they capture the item now at this position,
        // not one left over from a recycled row.
        val fileItem = mFileList[position]
        updateFileView(fileItem, holder.binding)
        holder.binding.root.setOnClickListener {
            onItemClick(fileItem)
        }
        holder.binding.root.setOnLongClickListener {
            onItemLongClick(fileItem)
            // Returning true consumes the long press, so lifting the finger does not fire the
            // click listener.
            return@setOnLongClickListener true
        }
    }

    /**
     * Payloads are ignored and the whole row is rebound, so the single-row update from
     * notifyItemChanged redraws the row fully.
     */
    override fun onBindViewHolder(holder: FileHolder, position: Int, payloads: MutableList<Any>) {
        onBindViewHolder(holder, position)
    }

    override fun getItemCount(): Int {
        return mFileList.size
    }

    class FileHolder(var binding: CollectItemBookmarkCloudFileBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * Empties the shared list in place and does not notify the adapter.
     */
    fun clear() {
        mFileList.clear()
    }

    /**
     * Decodes the name the same way updateFileView does, but returns an empty string for an
     * unknown type, a failed JSON parse, a null name, or a common file with empty text. For
     * example, an item of type 21 whose content parses yields the LAN message's name().
     */
    fun getFileName(item: SearchMsgFile): String {
        // 6: cloud file, 0: common file, 21: LAN file
        if (item.type == 6) {
            val yunFileMsg =
                WJsonUtil.fromJson(item.content, YunFileMsg::class.java) ?: return ""
            return yunFileMsg.fileName ?: return ""
        } else if (item.type == 0) {
            val commonFileMsg =
                WJsonUtil.fromJson(item.content, CommonFileMsg::class.java) ?: return ""
            if (!TextUtils.isEmpty(commonFileMsg?.text)) {
                return commonFileMsg.parseMsgFile().name ?: return ""
            } else {
                return ""
            }
        } else if (item.type == 21) {
            val lanFileMsg =
                WJsonUtil.fromJson(item.content, LanFileMsg::class.java) ?: return ""
            return lanFileMsg.name() ?: return ""
        } else {
            return ""
        }
    }

    abstract fun onItemClick(file: SearchMsgFile)

    abstract fun onItemLongClick(file: SearchMsgFile)

    fun getFileList(): MutableList<SearchMsgFile> {
        return mFileList
    }

    companion object {
        /**
         * Only cloud files supply a link type; for the other types it stays null, and the file
         * type is derived from the name's extension alone.
         */
        fun updateFileView(
            item: SearchMsgFile,
            binding: CollectItemBookmarkCloudFileBinding
        ) {
            var fileName: String = ""
            var linkType: String? = null
            // 6: cloud file, 0: common file, 21: LAN file
            if (item.type == 6) {
                val yunFileMsg = WJsonUtil.fromJson(item.content, YunFileMsg::class.java)
                yunFileMsg?.let {
                    fileName = yunFileMsg.fileName ?: ""
                    linkType = yunFileMsg.linkType
                }
            } else if (item.type == 0) {
                val commonFileMsg =
                    WJsonUtil.fromJson(item.content, CommonFileMsg::class.java)
                if (commonFileMsg != null && !TextUtils.isEmpty(commonFileMsg.text)) {
                    fileName = commonFileMsg.parseMsgFile().name
                }
            } else if (item.type == 21) {
                val lanFileMsg = WJsonUtil.fromJson(item.content, LanFileMsg::class.java)
                lanFileMsg?.let {
                    fileName = lanFileMsg.name() ?: ""
                }
            }
            // If the docs file service is unavailable, the icon and name are left untouched and
            // only the date and stick label are set.
            KIM.getService().getLinkUpService(KIMSdkDocsFileService::class.java)?.let {
                val fileType = it.getFileType(linkType, it.getExt(fileName))
                it.yunPicInto(fileType, binding.avatar, 32)
                binding.chatName.text = it.getKnownTypeFileName(fileName)
            }
            binding.chatTime.text = KDateUtil.getBriefDate(item.ctime)
            // GONE rather than INVISIBLE, so a row that is not stuck reserves no space for the
            // label.
            if (item.sticked) {
                binding.tvStickState.visibility = View.VISIBLE
                binding.tvStickState.setText(R.string.sticked)
            } else {
                binding.tvStickState.visibility = View.GONE
            }
        }
    }
}
