/*
 * Handles taps and long presses on file entries in search results. A tap branches on
 * searchFile.type. Type 0 tries online preview and otherwise falls back to openCommonFile.
 * openCommonFile reads the download state once, then opens, pauses or starts a download. Type 6
 * opens a cloud file link, and type 21 only shows a hint. A long press shows a bottom sheet whose
 * entries jump to the chat or open a contact picker for forwarding. Steps that need an Activity
 * return silently when the context is not one.
 */
package com.velberia.kim.sdk.search.util

import android.app.Activity
import android.content.Context
import android.util.Pair
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.velberia.kim.api.search.resp.data.SearchMsgFile
import com.velberia.kim.core.api.KIMCore
import com.velberia.kim.kit.download.KDownloadManager
import com.velberia.kim.kit.download.KDownloadState
import com.velberia.kim.kit.security.SecurityControlConfig
import com.velberia.kim.kit.transformer.KDownloadExtData
import com.velberia.kim.sdk.search.R
import com.velberia.kim.sdk.search.api.FailCallback
import com.velberia.kim.sdk.search.api.SearchApiUtil
import com.norvavio.woa.lib.utils.WConvertUtil
import com.norvavio.woa.lib.utils.WMD5Util
import com.norvavio.woa.lib.utils.WNetworkUtil
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.utils.XZFileUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.dialog.WBottomSheetDialog
import com.norvavio.woa.sdk.msgtransform.model.file.FileInfo
import com.norvavio.woa.sdk.msgtransform.parser.KFileMsgParser
import java.util.Locale

/**
 * 客户端发送文件搜索列表点击跳转
 */
object KChatFileClickHelper {
    fun onClicked(context: Context, lifecycleOwner: LifecycleOwner, searchFile: SearchMsgFile) {
        when (searchFile.type) {
            0 -> {
                // The security policy is checked before any preview or download is tried.
                if (SecurityControlConfig.isForbidSaveOrOpenFile()) {
                    WToastUtil.show(R.string.kim_ui_hint_forbid_download_or_open_file)
                    return
                }

                // 优先使用在线预览
                if (WNetworkUtil.isNetworkAvailable() && KFileMsgParser.canPreviewOnline(searchFile.content)) {
                    // Damaged content is logged and sent down the download path instead of
                    // preview.
                    val msgFile = KFileMsgParser.getMsgFile(searchFile.content) ?: run {
                        WLog.log("SearchFileData , searchMsgFile data was damaged !!!")
                        openCommonFile(context, lifecycleOwner, searchFile)
                        return
                    }

                    // A non-Activity context ends the tap with no fallback; any preview failure,
                    // whatever its status, falls back to downloading.
                    SearchApiUtil.previewFileOnLine(context as? Activity ?: return,
                        searchFile,
                        msgFile,
                        object : FailCallback<Int?> {
                            override fun onFail(status: Int?) {
                                openCommonFile(context, lifecycleOwner, searchFile)
                            }
                        })

                } else {
                    openCommonFile(context, lifecycleOwner, searchFile)
                }
            }
            6 -> {
                // Type 6 needs the network; when offline only a toast is shown.
                if (!WNetworkUtil.isNetworkAvailable()) {
                    WToastUtil.show(R.string.search_network_fail)
                    return
                }

                val docInfo = KFileMsgParser.getDocInfo(searchFile.content)
                // If the document info cannot be parsed, the tap does nothing.
                docInfo?.let {
                    FileUtil.openCloudFile(context as? Activity ?: return, it.linkUrl, it.fileName)
                }

            }
            21 -> {
                // The sender is compared with the current user id parsed as Long, with 0 when it
                // cannot be parsed, to pick the sent or received hint.
                WToastUtil.show(if (searchFile.sender == WConvertUtil.parseLong(KIMCore.instance().userId, 0L))
                    R.string.search_lan_file_check_send_hint else R.string.search_lan_file_check_recv_hint)
            }

        }

    }

    private fun openCommonFile(context: Context, lifecycleOwner: LifecycleOwner, file: SearchMsgFile) {
        // Missing file info or an empty store key ends the tap silently.
        val commonFileInfo = KFileMsgParser.getCommonFileInfo(file.content) ?: return
        val storeKey = commonFileInfo.storeKey
        if (storeKey.isNullOrEmpty()) {
            return
        }

        val fileName = fileName(commonFileInfo)
        // The chat id and message id form the extra data passed to every download-manager call, so
        // those calls refer to the same download.
        val downParam = KDownloadExtData(
            file.chatId.toString(),
            file.id.toString()
        )
        val downloadState = KDownloadManager.getInstance().getDownloadState(
            storeKey, fileName, downParam)
        val downLoadObserver = object : Observer<KDownloadState> {
            override fun onChanged(fileDownloadInfo: KDownloadState) {
                // The observer removes itself on its first state, so later changes, including ones
                // caused by the pause or start below, do not run this handler again.
                downloadState.removeObserver(this)

                // A file deleted from the cloud that has no local copy only gets a toast; a
                // downloaded copy can still be opened.
                if (KFileMsgParser.isCloudDelete(file.type, file.content)
                    && !fileDownloadInfo.isDownloaded()
                ) {
                    WToastUtil.show(R.string.search_result_fileCloudDeleted)
                    return
                }
                when (fileDownloadInfo.state) {
                    // States 1 and 2 pause the download, state 4 opens the local file, and any
                    // other state starts a download.
                    1, 2 -> {
                        KDownloadManager.getInstance().pauseDownload(storeKey, fileName, downParam)

                    }

                    4 -> {
                        val downloadFile = fileDownloadInfo.downloadFile
                        // If the recorded file no longer exists on disk, it is downloaded again.
                        if (downloadFile != null && downloadFile.exists()) {
                            FileUtil.openLocalFile(context as? Activity ?: return,
                                downloadFile.path,
                                downloadFile.name)
                        } else {
                            startDownload(storeKey, fileName, downParam)
                        }
                    }
                    else -> {
                        startDownload(storeKey, fileName, downParam)
                    }
                }

            }
        }
        // The work above runs only when the state source delivers a value to this observer, which
        // is bound to lifecycleOwner.
        downloadState.observe(lifecycleOwner, downLoadObserver)
    }

    private fun startDownload(storeKey: String, fileName: String, downParam: KDownloadExtData) {
        KDownloadManager.getInstance()
            .startDownload(storeKey, fileName, downParam)
    }

    /**
     * An empty file name is replaced by the uppercased MD5 encoding of the store key, so the same
     * store key always maps to the same name.
     */
    private fun fileName(it: FileInfo.CommonFileInfo): String {
        return if (it.fileName.isNotEmpty()) it.fileName else
            WMD5Util.encode(it.storeKey).uppercase(Locale.ROOT)

    }

    /**
     * Type 21 entries get only the jump-to-chat action; all others also get the forward action.
     */
    fun onItemLongClicked(context: Context, searchFile: SearchMsgFile, assumerId: String) {
        val activity = context as? Activity ?: return
        if (searchFile.type == 21) {
            WBottomSheetDialog.showMenu(activity,
                jump2ChatItem(activity, searchFile, assumerId))
        } else {
            WBottomSheetDialog.showMenu(activity,
                jump2ChatItem(activity, searchFile, assumerId),
                forwardFileItem(activity, searchFile, assumerId))
        }
    }

    private fun jump2ChatItem(activity: Activity, file: SearchMsgFile, assumerId: String):
            Pair<String, View.OnClickListener> {
        val search_jump_to_chat = WResourcesUtil.getString(R.string.search_jump_to_chat)
        return Pair(search_jump_to_chat, View.OnClickListener {
            // Opens the chat positioned at the message's seq.
            PageRouterUtil.gotoChatMsg(activity, assumerId, file.chatId.toString(), file.chatName, file.seq)
        })
    }

    private fun forwardFileItem(activity: Activity, file: SearchMsgFile, assumerId: String):
            Pair<String, View.OnClickListener> {
        val search_forward_file = WResourcesUtil.getString(R.string.search_forward_file)
        return Pair(search_forward_file, View.OnClickListener {
            // For type 0 the common file name fills the summary template; unparseable content
            // makes the click do nothing.
            if (file.type == 0) {
                val commonFileInfo = KFileMsgParser.getCommonFileInfo(file.content) ?: return@OnClickListener
                val fileName = commonFileInfo.fileName
                val string = WResourcesUtil.getString(R.string.search_summary_file_with_regex)
                val summary = String.format(string, fileName)
                PageRouterUtil.gotoContactPicker(
                    activity,
                    assumerId,
                    file.chatId,
                    file.id,
                    summary
                )

            } else if (file.type == 6) {
                // For type 6 the document name fills the same template, and a specific extension
                // is then removed from the summary.
                val docInfo = KFileMsgParser.getDocInfo(file.content) ?: return@OnClickListener
                val fileName = docInfo.fileName
                val string = WResourcesUtil.getString(R.string.search_summary_file_with_regex)
                PageRouterUtil.gotoCloudFileContactPicker(
                    activity,
                    assumerId,
                    file.chatId,
                    file.id,
                    XZFileUtil.rmSpecificExt(String.format(string, fileName)))
            }
        })
    }
}
