/*
 * Shows a paged list of the files shared in a chat, taken from ChatFileViewModel, and lets the
 * user open, download or remove each entry. Pages are requested through fetchFiles with a sequence
 * cursor: 0 loads the first page, which replaces the list, and any later cursor appends a page.
 * Each page result updates the adapter and then rebuilds one DownloadStateObserver per media key
 * across the whole list, so download progress keeps reaching the adapter. Item clicks and the
 * bottom menu route by file type either to DownloadUtil or to the cloud document router, and
 * removal goes through WoaWebService before the entry leaves the adapter.
 */
package com.velberia.kim.sdk.docs.kit.open

import android.os.Bundle
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.api.KIMKitLinkupService
import com.velberia.kim.kit.common.tab.KIMTabIndex
import com.velberia.kim.kit.download.KDownloadState
import com.velberia.kim.kit.security.SecurityControlConfig
import com.velberia.kim.kit.transformer.KDownloadExtData
import com.velberia.kim.kit.utils.AbsResponse
import com.velberia.kim.kit.utils.KOpenFileUtil
import com.velberia.kim.kit.utils.PageGlobalUtil
import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.adapter.ChatFileAdapter
import com.velberia.kim.sdk.docs.api.WoaWebService
import com.velberia.kim.sdk.docs.databinding.ActivityChatFileBinding
import com.velberia.kim.sdk.docs.model.ChatFilesBean
import com.velberia.kim.sdk.docs.model.response.ChatFileListServerBean
import com.velberia.kim.sdk.docs.util.DownloadUtil
import com.norvavio.woa.lib.media.utils.image.IMFileUtil
import com.velberia.kim.sdk.docs.util.KDocRouter
import com.velberia.kim.sdk.docs.viewmodel.ChatFileViewModel
import com.velberia.kim.widgets.SlideBackLayout
import com.norvavio.koa.BaseFragment
import com.norvavio.koa.multiscreen.annotation.ContainerIndex
import com.norvavio.koa.multiscreen.annotation.TabIndex
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.dialog.WBottomSheetDialog
import com.norvavio.woa.sdk.msgtransform.model.file.MsgFile
import com.norvavio.woa.sdk.msgtransform.model.msg.CommonFileMsg
import com.norvavio.woa.sdk.msgtransform.model.msg.CommonMsg
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult
import com.norvavio.woa.sdk.net.WWebServiceManager
import java.io.File
import java.lang.ref.WeakReference

class KIMChatFileListFragment : BaseFragment() {
    private var mBinding: ActivityChatFileBinding? = null
    /**
     * Paging cursor returned by the view model. 0 stands for the first page, and scrolling only
     * asks for another page while this is above 0.
     */
    private var mNextSeq: Long = 0

    private var mChatFileViewModel: ChatFileViewModel? = null

    /**
     * Live download observers keyed by media key, so one key holds one entry. They are cleared and
     * rebuilt after every page result and cleared again in onDestroy.
     */
    private val mDownloadStateObserverMap: MutableMap<String, DownloadStateObserver> = HashMap()

    override fun onResume() {
        super.onResume()
        // Only a visible fragment marks its list entry as selected. A hidden one skips this so it
        // does not take the highlight from the page on screen.
        if (!isHidden) {
            sendHighlight(true)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mBinding = ActivityChatFileBinding.inflate(inflater, container, false)
        // The binding stays in mBinding for the later !! accesses, while the view handed back is
        // the wrapper that enables slide-to-go-back.
        return SlideBackLayout.wrap(mBinding!!.root)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model has to exist before initLiveData and initFileList, because both
        // dereference it with !!. initFileList creates the adapter the observers use and starts
        // the first fetch.
        mChatFileViewModel = ViewModelProvider(this).get(ChatFileViewModel::class.java)
        initLiveData()
        initTitleBar()
        initFileList()
    }

    private fun initLiveData() {
        // Handles each page result. A non-empty page refreshes download states and fills the
        // adapter, and an empty one may show the empty placeholder.
        mChatFileViewModel!!.fileResLiveData.observe(viewLifecycleOwner,
                Observer { result: ChatFileViewModel.FileListResult ->
                    if (result.fileList != null && result.fileList!!.size > 0) {
                        mBinding!!.llMeetingError.visibility = View.GONE
                        for (file in result.fileList!!) {
                            // Writes the current download state into each incoming bean before the
                            // adapter receives it.
                            updateDownloadState(
                                file.chatFile
                            )
                        }
                        // An old cursor of 0 means this result answers a first-page or
                        // pull-to-refresh request, so it replaces the list instead of appending to
                        // it.
                        if (result.oldNextSeq == 0L) {
                            mFileAdapter!!.setFileList(result.fileList)
                        } else {
                            mFileAdapter!!.addFileList(result.fileList)
                        }
                        mNextSeq = result.newNextSeq
                        mBinding!!.swipeRefresher.isRefreshing = false
                    } else {
                        // An empty first page still replaces the list, which lets a refresh that
                        // finds no files clear stale rows. An empty later page leaves the list as
                        // it is.
                        if (result.oldNextSeq == 0L) {
                            mFileAdapter!!.setFileList(result.fileList)
                        }
                        mBinding!!.swipeRefresher.isRefreshing = false
                        // The empty placeholder is shown only when the adapter holds nothing at
                        // all, so an empty follow-up page never hides rows already listed.
                        if (mFileAdapter!!.itemCount == 0) {
                            mBinding!!.llMeetingError.visibility = View.VISIBLE
                            mBinding!!.ivError.setImageResource(R.drawable.pic_file_empty)
                            mBinding!!.tvError.setText(R.string.file_empty)
                        }
                    }

                    //清除所有监听，防止重复监听
                    for ((_, value) in mDownloadStateObserverMap) {
                        value.clearObserver()
                    }
                    // Observers are rebuilt for the adapter's whole list, not just the new page,
                    // so files from earlier pages keep receiving state updates.
                    if (mFileAdapter!!.getFileList() != null) {
                        for (file in mFileAdapter!!.getFileList()!!) {
                            // Files whose message has no CommonMsg content get no observer and are
                            // skipped.
                            val content: CommonMsg = file.chatFile.msg!!.getContent(CommonMsg::class.java) ?: continue
                            val commonFileMsg =
                                CommonFileMsg(content)
                            val msgFile: MsgFile = commonFileMsg.parseMsgFile()
                            // The observer registers itself on the view lifecycle as it is
                            // constructed, and the map keeps it so clearObserver can detach it
                            // later.
                            mDownloadStateObserverMap[msgFile.key] = DownloadStateObserver(
                                this,
                                file.chatFile.msg!!.chatId.toString(),
                                file.chatFile.msg!!.id.toString(),
                                msgFile.key,
                                msgFile.name
                            )
                        }
                    }
                })
        // Any fetch error goes to onError, which picks between a full-screen error and a toast.
        mChatFileViewModel!!.fileResErrorLiveData.observe(viewLifecycleOwner,
            Observer { onError() })
    }

    private fun initTitleBar() {
        // Clicking button index 0 drops the list highlight before the fragment closes.
        mBinding!!.appbar.setClickListener { button: Int, v: View? ->
            if (button == 0) {
                sendHighlight(false)
                finishFragment()
            }
        }
        mBinding?.appbar?.let { PageGlobalUtil.configTitlebar(this, it) }
    }

    private fun sendHighlight(select: Boolean) {
        // Failures while looking up or calling the linkup service are swallowed, so highlighting
        // never interrupts navigation. The "chat_file" tag names which list entry is selected.
        try {
            val linkUpService: KIMKitLinkupService.ChatService? = KIM.getService().getLinkUpService(KIMKitLinkupService.ChatService::class.java)
            if (linkUpService != null) {
                linkUpService.sendListItemSelected(this, select, "chat_file")
            }
        } catch (ignore: Exception) {
        }
    }

    private fun initFileList() {
        // The adapter is created here, so anything that dereferences mFileAdapter with !! must run
        // after initFileList.
        mFileAdapter = object: ChatFileAdapter() {
            override fun onItemClick(file: ChatFilesBean.File) {
                // Type 1 (ordinary file) and any unlisted type both hand off to
                // DownloadUtil.clickFile with the chat and message ids. Type 2 opens as a cloud
                // document.
                when (file!!.type) {
                    1 -> {
                        //普通文件
                        val content: CommonMsg = file.msg!!.getContent(CommonMsg::class.java) ?: return
                        val commonFileMsg =
                            CommonFileMsg(content)
                        val msgFile: MsgFile = commonFileMsg.parseMsgFile()
                        DownloadUtil.clickFile(requireContext(), viewLifecycleOwner,
                            KDownloadExtData(file.msg!!.chatId.toString(), file.msg!!.id.toString()),
                                msgFile.key, msgFile.name)
                    }

                    2 -> openCloudFile(
                        file
                    )

                    else -> {
                        // Returns quietly when the message carries no CommonMsg content, because
                        // there is no media key or name to act on.
                        val cMsg: CommonMsg = file.msg!!.getContent(CommonMsg::class.java) ?: return
                        val cMsgFile =
                            CommonFileMsg(cMsg)
                        val mFile: MsgFile = cMsgFile.parseMsgFile()
                        DownloadUtil.clickFile(requireContext(), viewLifecycleOwner,
                            KDownloadExtData(file.msg!!.chatId.toString(), file.msg!!.id.toString()),
                            mFile.key, mFile.name)
                    }
                }
            }

            override fun onMoreClick(file: ChatFilesBean.File) {
                showBottomMenu(file)
            }
        }

        mBinding!!.rvDoc.adapter = mFileAdapter
        mBinding!!.rvDoc.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager?
                val lastVisiblePosition = layoutManager!!.findLastVisibleItemPosition()
                // Loads the next page once the last item is visible, as long as the cursor is
                // above 0. For example, with 20 rows, last visible position 19 equals itemCount -
                // 1, so fetchFiles(mNextSeq) runs.
                if (lastVisiblePosition == (mFileAdapter as ChatFileAdapter).itemCount - 1) {
                    if (mNextSeq > 0) {
                        fetchFiles(mNextSeq)
                    }
                }
            }
        })
        // The first page loads right away, and pull-to-refresh reloads from cursor 0 so the list
        // is replaced.
        fetchFiles(0)
        mBinding!!.swipeRefresher.setOnRefreshListener { fetchFiles(0) }
    }

    override fun onBackPressed(): Boolean {
        sendHighlight(false)
        return super.onBackPressed()
    }

    private fun openCloudFile(file: ChatFilesBean.File?) {
        // Cloud files read their own content type, ChatFileListServerBean.Content, rather than
        // CommonMsg. A missing content is logged and a missing link URL does nothing.
        val mContent: ChatFileListServerBean.Content? = file!!.msg!!.getContent()
        if (mContent == null) {
            WLog.log(javaClass.getSimpleName(), "openCloudFile, msg content is null.")
            return
        }
        if (mContent.linkUrl == null) {
            return
        }
        val url = mContent.linkUrl
        KDocRouter.openDoc(requireActivity(), url, null, mContent.fileName, null)
    }

    private fun showBottomMenu(file: ChatFilesBean.File?) {
        // Only ordinary files whose cloud copy is not deleted get the download/open entry. Every
        // other case gets only the remove entry.
        if (file!!.type == 1 && !isCloudDelete(file)) {
            //普通文件菜单
            WBottomSheetDialog.showMenu(
                requireActivity(), getDownloadItem(file),
                getRemoveItem(file)
            )
        } else {
            //其他文件菜单
            WBottomSheetDialog.showMenu(requireActivity(), getRemoveItem(file))
        }
    }

    private fun isCloudDelete(file: ChatFilesBean.File): Boolean {
        if (file.msg != null) {
            val content = file.msg!!.getContent(CommonMsg::class.java)
            // A file counts as cloud-deleted only when the message, its CommonMsg content and its
            // fileStatus all exist and the flag is set.
            if (content != null && content.fileStatus != null && content.fileStatus!!.isCloudDelete) {
                return true
            }
        }
        return false
    }

    private fun getDownloadItem(file: ChatFilesBean.File): Pair<String, View.OnClickListener> {
        // Shows "open" only when the bean's state is 3 (downloaded) and the local path still
        // exists on disk. A file that was deleted after downloading falls back to "download".
        return if (file.downloadState == 3 && IMFileUtil.fileIsExists(file.localPath)) {
            //文件下载成功且文件存在，显示打开
            Pair(
                resources.getString(R.string.open),
                View.OnClickListener { v: View? ->
                    KOpenFileUtil.openFileWithSecureControl(
                        context,
                        File(file.localPath),
                        file.name
                    )
                }
            )
        } else {
            //否则显示下载
            Pair(
                resources.getString(R.string.download),
                View.OnClickListener { v: View? -> toDownload(file) }
            )
        }
    }

    private fun getRemoveItem(file: ChatFilesBean.File?): Pair<String, View.OnClickListener> {
        return Pair(
            resources.getString(R.string.remove_from_list),
            View.OnClickListener { v: View? ->
                val woaWebService = WWebServiceManager.getService(
                    WoaWebService::class.java
                )
                // Removes the entry on the server first. The adapter changes only after the server
                // confirms it.
                woaWebService.removeChatFile(file!!.id)
                    .subscribe(object : WResult.Callback<AbsResponse?> {
                        override fun onFailure(wCommonError: WCommonError) {
                            WToastUtil.show(
                                R.string.remove_failed
                            )
                        }

                        override fun onSuccess(result: AbsResponse?) {
                            // A null response does nothing and shows no toast. Only a result
                            // string of "ok" counts as success, and any other value shows the
                            // failure toast.
                            result ?: return
                            if ("ok" == result.result) {
                                WToastUtil.show(
                                    R.string.remove_successful
                                )
                                // The row is dropped locally by the same id sent to the server.
                                mFileAdapter!!.removeFile(file!!.id)
                            } else {
                                WToastUtil.show(
                                    R.string.remove_failed
                                )
                            }
                        }
                    })
            }
        )
    }

    private fun fetchFiles(nextSeq: Long) {
        // Passes the cursor through to the view model. The page or the error comes back through
        // the two LiveData observers set up in initLiveData.
        mChatFileViewModel!!.fetchFiles(nextSeq)
    }

    private fun onError() {
        mBinding!!.swipeRefresher.isRefreshing = false
        // With no rows loaded, the error fills the screen. Otherwise the rows already shown are
        // kept, and only a toast reports the error.
        if (mFileAdapter!!.itemCount <= 0) {
            mBinding!!.llMeetingError.visibility = View.VISIBLE
            mBinding!!.ivError.setImageResource(R.drawable.pic_network_error)
            mBinding!!.tvError.setText(R.string.network_error)
        } else {
            WToastUtil.show(R.string.network_error)
            mBinding!!.llMeetingError.visibility = View.GONE
        }
    }

    override fun onDestroy() {
        sendHighlight(false)
        super.onDestroy()
        //清空观察者
        for ((_, value) in mDownloadStateObserverMap) {
            value.clearObserver()
        }
    }

    override fun changeToSmallSize(smallSize: Boolean) {
        super.changeToSmallSize(smallSize)
        // The back icon is shown only in the small layout and hidden in the large one.
        if (smallSize) {
            mBinding!!.appbar.setBackIconVisibility(View.VISIBLE)
        } else {
            mBinding!!.appbar.setBackIconVisibility(View.GONE)
        }
    }

    /**
     * Observes one file's download state and writes it straight into the bean, then redraws the
     * whole list. The bean codes are -1, 1 (idle), 2 (in progress) and 3 (downloaded).
     */
    private fun updateDownloadState(file: ChatFilesBean.File) {
        if (file.msg == null || mFileAdapter == null) {
            return
        }
        val content = file.msg!!.getContent(CommonMsg::class.java) ?: return
        val commonFileMsg: CommonFileMsg = CommonFileMsg(
            content
        )
        val msgFile =
            commonFileMsg.parseMsgFile()
        val id = file.msg!!.id
        val chatId = file.msg!!.chatId
        // Records the media key on the bean before observing its state.
        file.storeKey = msgFile.key
        val mediaId = msgFile.key
        val name = msgFile.name
        val downloadStateLiveData = DownloadUtil.getMediaState(KDownloadExtData(chatId.toString(), id.toString()), mediaId, name)
        downloadStateLiveData.observe(
            viewLifecycleOwner
        ) { state ->
            when (state.state) {
                -1 ->
                    file.downloadState = -1
                // Source states 0, 1 and 3 all show as idle (1) on the bean.
                0, 1 ->
                    file.downloadState = 1
                2 ->
                    file.downloadState = 2
                3 ->
                    file.downloadState = 1
                // State 4 counts as downloaded only when the reported path exists on disk.
                // Otherwise the bean goes back to idle so the menu offers a download again.
                4 -> {
                    val downloadFile = state.downloadFile
                    if (downloadFile!!.path != null && File(downloadFile.path).exists()) {
                        file.downloadState = 3
                        file.localPath = state.downloadFile!!.path
                    } else {
                        file.downloadState = 1
                    }
                }
            }
            // notifyDataSetChanged redraws every row, even when only one file's state changed.
            mFileAdapter!!.notifyDataSetChanged()
        }
    }

    private fun toDownload(file: ChatFilesBean.File?) {
        // The security policy check runs first, so a forbidden save or open stops before any file
        // data is read.
        if (SecurityControlConfig.isForbidSaveOrOpenFile()) {
            WToastUtil.show(
                R.string.hint_forbid_download_or_open_file
            )
            return
        }
        if (file == null || context == null) {
            return
        }
        // A deleted cloud copy cannot be downloaded, so the user gets a toast instead.
        if (file.msg != null) {
            val statusContent = file.msg!!.getContent(CommonMsg::class.java)
            if (statusContent != null && statusContent.fileStatus != null && statusContent.fileStatus!!.isCloudDelete) {
                //云文档文件已删除
                WToastUtil.show(
                    R.string.result_fileCloudDeleted
                )
                return
            }
        }
        val mContent: CommonMsg? = file.msg!!.getContent(CommonMsg::class.java)
        if (mContent == null) {
            WLog.log(javaClass.getSimpleName(), "toDownload, msg content is null.")
            return
        }
        val msgFile =
            CommonFileMsg(
                mContent
            ).parseMsgFile()
        val key = msgFile.key
        val chatId = file.msg!!.chatId
        val msgId = file.msg!!.id
        // The display name and size come from the list bean, while the media key comes from the
        // parsed message file.
        val name = file.name!!
        val fileSize = file.size
        // Starts the download with the chat and message ids. Progress then arrives through the
        // observers already registered for this key.
        DownloadUtil.prepareDownload(
            requireContext(),
            key,
            chatId,
            msgId,
            name,
            fileSize,
            viewLifecycleOwner
        )
    }

    /**
     * Assigned in initFileList. The observer callbacks and onError rely on it being set.
     */
    private var mFileAdapter: ChatFileAdapter? = null

    override fun getTabIndex(): TabIndex {
        KIM.getService().tabIndex
        // Always places this fragment under the "me" tab index.
        return KIMTabIndex.meIndex()
    }

    override fun getContainerIndex(): ContainerIndex {
        return ContainerIndex.INDEX_RIGHT
    }

    override fun watermarkGroup(): String {
        return "group_person_center"
    }

    companion object {
        const val PAGE_SIZE = 20
    }

    /**
     * Passes download-state changes for one media key into the adapter. It keeps only a weak
     * reference to the fragment, so pending LiveData callbacks do not keep it alive.
     */
    private class DownloadStateObserver(
        fragment: KIMChatFileListFragment,
        chatId: String?,
        msgId: String?,
        private val mKey: String,
        private val mFileName: String
    ) : Observer<KDownloadState> {
        /**
         * onChanged gives up once the fragment has been collected or its adapter is not yet set.
         */
        private val fragmentRef: WeakReference<KIMChatFileListFragment> = WeakReference(fragment)
        private val downloadStateLiveData: LiveData<KDownloadState> = DownloadUtil.getMediaState(
            KDownloadExtData(chatId, msgId),
            mKey, mFileName
        )

        init {
            // Uses the fragment's viewLifecycleOwner, so it can only be built while the fragment
            // has a view, as it is inside the page observer.
            downloadStateLiveData.observe(fragment.viewLifecycleOwner, this)
        }

        /**
         * Detaches only this observer from its LiveData. The map entry is replaced on the next
         * rebuild.
         */
        fun clearObserver() {
            downloadStateLiveData.removeObserver(this)
        }


        override fun onChanged(downloadState: KDownloadState) {
            val fragment = fragmentRef.get() ?: return
            val fileAdapter = fragment.mFileAdapter ?: return
            when (downloadState.state) {
                -1 -> fileAdapter.updateDownloadState(
                    mKey,
                    mFileName,
                    -1, 0.0f, ""
                )
                // Progress arrives as a percentage and becomes a 0–1 fraction, for example 45 →
                // 0.45.
                2 -> fileAdapter.updateDownloadState(
                    mKey, mFileName,
                    2, downloadState.progress.toFloat() / 100f,
                    ""
                )
                // State 3, like state 0, shows as idle with zero progress. Unlisted states,
                // including 1, leave the adapter unchanged.
                3 -> fileAdapter.updateDownloadState(
                    mKey,
                    mFileName,
                    1, 0.0f, ""
                )
                0 -> fileAdapter.updateDownloadState(
                    mKey,
                    mFileName,
                    1, 0.0f, ""
                )
                // A finished download passes full progress and the file path to the adapter.
                // Unlike updateDownloadState above, it does not check that the file exists.
                4 -> fileAdapter.updateDownloadState(
                    mKey, mFileName,
                    3, 1.0f, downloadState.downloadFile!!.path
                )
                else -> {
                }
            }
        }
    }
}
