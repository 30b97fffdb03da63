/*
 * Shows file search hits in a RecyclerView and tracks their downloads. setFileList keeps only the
 * SearchMsgFile entries. A tap records the click and then calls the subclass's dwClick; a long
 * press opens a bottom-sheet menu. A download listener registered at construction gets progress,
 * completion, error and cancel callbacks from DownloadUtil, writes the new state into the matching
 * item and redraws that row with the UPDATE_DOWNLOAD_STATE payload, and on completion also opens
 * the local file. Subclasses supply the chat id, the jump-to-chat menu entry and the click
 * handling, and onDestroy must be called to unregister the listener.
 */
package com.velberia.kim.sdk.search.ui.fragment.adapter

import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velberia.kim.api.search.resp.data.SearchMessage
import com.velberia.kim.api.search.resp.data.SearchMsgFile
import com.velberia.kim.sdk.search.R
import com.velberia.kim.sdk.search.ui.fragment.adapter.binder.holder.SearchFileViewHolder
import com.velberia.kim.sdk.search.ui.model.data.SearchDataHelper
import com.velberia.kim.sdk.search.util.DownloadListener
import com.velberia.kim.sdk.search.util.DownloadUtil
import com.velberia.kim.sdk.search.util.FileUtil
import com.velberia.kim.sdk.search.util.MsgCollectUtil
import com.velberia.kim.sdk.search.util.PageRouterUtil
import com.norvavio.koa.BaseFragment
import com.norvavio.woa.lib.media.utils.image.IMFileUtil
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.utils.XZFileUtil
import com.norvavio.woa.lib.wui.dialog.WBottomSheetDialog
import com.norvavio.woa.sdk.msgtransform.model.file.FileInfo
import com.norvavio.woa.sdk.msgtransform.parser.KFileMsgParser

/**
 * mIsFromMain is passed to every updateUI call, mFromFavorites selects the long-press menu, and
 * mAssumerId goes unchanged to the forward contact pickers.
 */
internal abstract class SearchChatFileAdapter(
    private val mBaseFragment: BaseFragment,
    private val mIsFromMain: Boolean,
    private val mFromFavorites: Boolean,//收藏
    private val mAssumerId: String
) : RecyclerView.Adapter<SearchFileViewHolder>() {

    /**
     * setFileList replaces this list as a whole, while clear and the download-state updates change
     * it in place.
     */
    private var mFileList: ArrayList<SearchMsgFile> = arrayListOf()

    /**
     * Callbacks are matched to rows by message id together with storeKey, and each one maps to a
     * downloadState string that the view holder renders.
     */
    private val mDownloadListener = object : DownloadListener {

        override fun onProgress(msgID: Long, storeKey: String, progress: Float) {
            updateDownloadState(msgID, storeKey, "progress", progress, "")
        }

        override fun onComplete(msgID: Long, storeKey: String, dist: String?, fileName: String?) {
            // Without a file name the completion is dropped: the item is not marked success and
            // nothing is opened.
            fileName ?: return
            updateDownloadStateAndOpenFile(msgID, storeKey, fileName, dist)
        }

        override fun onError(msgID: Long, storeKey: String) {
            updateDownloadState(msgID, storeKey, "fail", 0f, "")
        }

        override fun onCancel(msgID: Long, storeKey: String) {
            // A cancel resets the item to not_download with zero progress, the same values an item
            // has before any download.
            updateDownloadState(msgID, storeKey, "not_download", 0f, "")
        }
    }

    /**
     * Null input, null entries and entries that are not files are skipped, so adapter positions
     * can differ from input positions; the whole list is redrawn.
     */
    fun setFileList(fileList: List<SearchMessage?>?) {
        val list = ArrayList<SearchMsgFile>()
        fileList?.forEach { if (it is SearchMsgFile) list.add(it) }
        mFileList = list
        notifyDataSetChanged()
    }

    init {
        // Pairs with removeDownloadListener in onDestroy.
        DownloadUtil.addDownloadListener(mDownloadListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchFileViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(SearchFileViewHolder.RES_ID, parent, false)
        return SearchFileViewHolder(view)
    }

    override fun onBindViewHolder(holder: SearchFileViewHolder, position: Int) {
        val item = mFileList[position]
        holder.updateUI(item, mIsFromMain)
        // The listeners capture the item object itself, so download-state changes made in place
        // are seen without rebinding.
        holder.mRootView.setOnClickListener { onItemClick(item) }
        holder.mRootView.setOnLongClickListener {
            onItemLongClick(item)
            // Returning true consumes the long click.
            true
        }
    }

    override fun onBindViewHolder(
        holder: SearchFileViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Empty payloads mean a full bind; any payload only refreshes the view and keeps the
        // listeners set by the earlier full bind.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            val item = mFileList[position]
            holder.updateUI(item, mIsFromMain)
        }
    }

    override fun getItemCount() = mFileList.size

    /**
     * Returns the live list rather than a copy, so later clears and updates show through.
     */
    fun getFileList(): List<SearchMsgFile> = mFileList

    fun clear() {
        // Does not notify the adapter, so the caller must refresh the view after clearing.
        mFileList.clear()
    }

    fun onDestroy() {
        DownloadUtil.removeDownloadListener(mDownloadListener)
    }

    fun getPosition(msg: SearchMsgFile): Int {
        for (i in 0 until mFileList.size) {
            if (mFileList[i].id == msg.id) return i
        }
        // Returns 0 both when the first row matches and when no id matches.
        return 0
    }

    /**
     * Only the first item with the same id and storeKey is updated, and a null storeKey matches
     * only items whose storeKey is null.
     */
    fun updateDownloadState(
        msgId: Long,
        storeKey: String?,
        state: String,
        progress: Float,
        localPath: String?
    ) {
        for (i in 0 until mFileList.size) {
            val subItem = mFileList[i]
            if (subItem.id == msgId && subItem.storeKey == storeKey) {
                subItem.downloadState = state
                subItem.progress = progress
                subItem.localPath = localPath
                // The position of the matched item itself is refreshed.
                notifyItemChanged(i, UPDATE_DOWNLOAD_STATE)
                break
            }
        }
    }

    fun updateDownloadStateAndOpenFile(
        msgId: Long,
        storeKey: String?,
        fileName: String,
        localPath: String?
    ) {
        for (i in 0 until mFileList.size) {
            val subItem = mFileList[i]
            if (subItem.id == msgId && subItem.storeKey == storeKey) {
                // Completion is shown as state success with progress 1, and then the file at
                // localPath is opened.
                subItem.downloadState = "success"
                subItem.progress = 1f
                subItem.localPath = localPath

                notifyItemChanged(i, UPDATE_DOWNLOAD_STATE)
                openFile(localPath, fileName)
                break
            }
        }
    }

    /**
     * This overload matches by id alone, ignores storeKey, and redraws the first row with that id
     * using the download payload.
     */
    fun notifyItemChanged(msgId: Long) {
        for (i in 0 until mFileList.size) {
            val subItem = mFileList[i]
            if (subItem.id == msgId) {
                notifyItemChanged(i, UPDATE_DOWNLOAD_STATE)
                break
            }
        }
    }

    private fun onItemClick(item: SearchMsgFile) {
        val context = mBaseFragment.activity
        // Clicks are ignored while the host activity is missing, finishing or destroyed, so
        // neither the click record nor dwClick runs.
        if (context == null || context.isFinishing || context.isDestroyed) return
        SearchDataHelper.getInstance().searchFileData.clickItem(mBaseFragment, item)

        dwClick(item)
    }

    abstract fun dwClick(item: SearchMsgFile)

    private fun onItemLongClick(file: SearchMsgFile) {
        // Unlike a tap, a long press checks only for a missing activity.
        val context = mBaseFragment.activity ?: return
        // Favorites get a single entry that opens the collected message detail. Other results get
        // the jump-to-chat entry, plus a forward entry unless the type is 21.
        if (mFromFavorites) {
            WBottomSheetDialog.showMenu(
                context,
                Pair<String, View.OnClickListener>(
                    WResourcesUtil.getString(
                        R.string.search_menu_goto_collect_detail
                    ),
                    View.OnClickListener { // 收藏详情
                        MsgCollectUtil.openMessageDetail(context, file)
                    })

            )
        } else {
            if (file.type == 21) {
                WBottomSheetDialog.showMenu(
                    context,
                    jump2ChatItem(file) // 跳转群聊
                )
            } else {
                WBottomSheetDialog.showMenu(
                    context,
                    jump2ChatItem(file), // 跳转群聊
                    forwardFileItem(file,getChatID(file), WResourcesUtil.getString(
                        R.string.search_forward_file
                    ))
                )
            }

        }
    }

    protected abstract fun jump2ChatItem(file: SearchMsgFile): Pair<String, View.OnClickListener>

    protected abstract fun getChatID(file: SearchMsgFile): Long

    private fun forwardFileItem(
        msg: SearchMsgFile,
        chatID: Long,
        title: String,
    ): Pair<String, View.OnClickListener> {
        // The activity is read when the entry is tapped, not when the menu was built.
        return Pair<String, View.OnClickListener>(title, View.OnClickListener {
            val context = mBaseFragment.activity ?: return@OnClickListener
            if (context.isFinishing || context.isDestroyed) return@OnClickListener
            val summaryStr =
                WResourcesUtil.getString(R.string.search_summary_file_with_regex)
            // For type 0 the parsed info is cast directly to CommonFileInfo. For type 6 the file
            // is forwarded only when parsing yields CloudFileInfo, and its summary first goes
            // through XZFileUtil.rmSpecificExt. Other types do nothing.
            if (msg.type == 0) {
                val fileInfo = (KFileMsgParser.getFileInfo(0, msg.content) as FileInfo.CommonFileInfo)
                val fName = fileInfo.fileName
                val summary =
                    String.format(summaryStr, fName)
                PageRouterUtil.gotoContactPicker(context, mAssumerId, chatID, msg.id, summary)
            } else if (msg.type == 6) {
                val fileInfo = KFileMsgParser.getFileInfo(6, msg.content)
                if (fileInfo is FileInfo.CloudFileInfo) {
                    val fName = fileInfo.fileName
                    val summary =
                        String.format(summaryStr, fName)
                    PageRouterUtil.gotoCloudFileContactPicker(
                        context,
                        mAssumerId,
                        chatID,
                        msg.id,
                        XZFileUtil.rmSpecificExt(summary)
                    )
                }
            }
        })
    }

    private fun openFile(filePath: String?, displayName: String) {
        val context = mBaseFragment.activity
        if (context == null || context.isFinishing || context.isDestroyed) {
            return
        }
        // If no file exists at filePath, nothing opens, and the row stays marked success.
        if (!IMFileUtil.fileIsExists(filePath)) {
            return
        }
        FileUtil.openLocalFile(context, filePath, displayName)
    }

    companion object {
        /**
         * Payload for partial rebinds, which the three-argument onBindViewHolder sends to updateUI
         * only.
         */
        const val UPDATE_DOWNLOAD_STATE = 1
    }
}
