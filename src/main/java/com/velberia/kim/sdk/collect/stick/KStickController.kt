/*
 * Handles taps and long presses on rows of a pinned-message list shown by KIMStickFragment. Taps
 * send each item kind to media preview, to scheme opening or to message detail. Long presses build
 * a context menu whose entries depend on the item kind. Chat id, type, name and assumer id are
 * read once from the fragment when the controller is built. The popup is kept in mMenuPopupWindow
 * until onDestroyView releases it. Menu actions lead to KSRouter, KDownloadHelper, the copy
 * utility or an unstick confirmation dialog, and KBookMarkState and KStatUtil record events along
 * the way.
 */
package com.velberia.kim.sdk.collect.stick

import android.content.Context
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.velberia.kim.api.docs.KIMSdkDocsFileService
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.download.KDownloadState
import com.velberia.kim.kit.transformer.KDownloadExtData
import com.velberia.kim.kit.utils.AppUtil
import com.velberia.kim.kit.utils.span.KCopyUtil
import com.velberia.kim.sdk.collect.KSRouter
import com.velberia.kim.sdk.collect.R
import com.velberia.kim.sdk.collect.bookmark.util.KBookMarkState
import com.velberia.kim.sdk.collect.databinding.CollectStickActivityBinding
import com.velberia.kim.sdk.collect.stick.adapter.KOnRecyclerItemClickListener
import com.velberia.kim.sdk.collect.stick.adapter.KStickyListAdapter
import com.velberia.kim.sdk.collect.stick.cells.KEStickMsgBottomTipItem
import com.velberia.kim.sdk.collect.stick.cells.KIMExpStickMsgDocItem
import com.velberia.kim.sdk.collect.stick.cells.KIMExpStickMsgFileItem
import com.velberia.kim.sdk.collect.stick.cells.KIMExpStickMsgImageItem
import com.velberia.kim.sdk.collect.stick.cells.KIMExpStickMsgTextItem
import com.velberia.kim.sdk.collect.stick.cells.KIMExpStickMsgVideoItem
import com.velberia.kim.sdk.collect.stick.cells.ext.KIMExpStickItem
import com.velberia.kim.sdk.collect.stick.helper.KDownloadHelper
import com.velberia.kim.sdk.collect.stick.vm.KStickyVM
import com.norvavio.koa.ui.util.KStatUtil
import com.norvavio.woa.lib.media.utils.image.ImageUtils
import com.norvavio.woa.lib.utils.WNetworkUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.widget.window.pop.MenuPopupWindow
import com.norvavio.woa.sdk.entry.util.WpsUrlUtil

class KStickController(
    val stickFragment: KIMStickFragment,
    val adapter: KStickyListAdapter,
    val binding: CollectStickActivityBinding,
    val viewModel: KStickyVM
) : KOnRecyclerItemClickListener<KIMExpStickItem>(binding.rvList) {

    /**
     * These values are copied from the fragment at construction, so the fragment's chat fields
     * must already be set; later changes on the fragment are not seen here, and activity is null
     * if the fragment was not attached at that moment.
     */
    private val activity: FragmentActivity? = stickFragment.activity
    private val chatId: String? = stickFragment.mChatId
    private val chatType: Int = stickFragment.mChatType
    private val chatName: String? = stickFragment.mChatName
    /**
     * Falls back to an empty string when the fragment has no assumer id, so it can be passed where
     * a non-null String is needed.
     */
    private val assumerId: String = stickFragment.mAssumerId.orEmpty()
    private var mMenuPopupWindow: MenuPopupWindow? = null

    /**
     * Dismisses any open menu and drops the reference so the popup does not outlive the fragment's
     * view; call it from the fragment's onDestroyView.
     */
    fun onDestroyView(){
        mMenuPopupWindow?.dismiss()
        mMenuPopupWindow = null
    }

    /**
     * Video and image rows open a media preview, doc rows open their link URL with the file name,
     * and every other row opens message detail bound to the fragment's view lifecycle; tracking
     * runs afterwards but only acts on doc items.
     */
    override fun onItemClick(v: View, position: Int) {
        val stickItem = adapter.getStickItem(position)
        // The bottom tip row carries no message action, so it returns before any routing or
        // tracking.
        if (stickItem is KEStickMsgBottomTipItem) {
            return
        }
        if (stickItem is KIMExpStickMsgVideoItem || stickItem is KIMExpStickMsgImageItem) {
            KSRouter.previewMedia(stickFragment.requireContext(), stickItem.item.message,false)
        } else if (stickItem is KIMExpStickMsgDocItem) {
            KSRouter.openScheme(stickFragment.requireContext(), stickItem.docInfo.linkUrl, stickItem.docInfo.fileName)
        } else {
            KSRouter.openMessageDetail(stickFragment.requireContext(), stickFragment.viewLifecycleOwner, stickItem.item.message,true)
        }
        statClickYunDoc(stickItem)
        WLog.log("StickFragment", "onItemClick mChatType=$chatType")
    }

    /**
     * Vibrates for feedback, then shows the menu for the pressed item, anchored at the touch
     * event.
     */
    override fun onLongClick(v: View, e: MotionEvent, position: Int) {
        if (v == null) {
            return
        }
        AppUtil.performVibrate(v)
        showMenu(v, e, adapter.getStickItem(position))
        WLog.log("StickFragment", "onLongClick")
    }

    /**
     * Records a cloud-doc view; it returns early for non-doc items, recalled messages and docs
     * without a link URL, and for chat types other than 1 and 2 only the file-box click event is
     * sent.
     */
    private fun statClickYunDoc(item: KIMExpStickItem?){
        if(item !is KIMExpStickMsgDocItem){
            return
        }
        if(item.item.message.isRecall()){
            return
        }
        if(TextUtils.isEmpty(item.docInfo.linkUrl)){
            return
        }
        val fileName = item.docInfo.fileName ?: ""
        KStatUtil.trackingFileBoxFileClick("view")
        val linkUpService =
            KIM.getService().getLinkUpService(
                KIMSdkDocsFileService::class.java
            )
        // Prefers the extension from the docs link-up service when that service is available,
        // otherwise derives it from the file name with ImageUtils.
        val ext = linkUpService?.getExt(fileName) ?: ImageUtils.getExt(fileName)
        // The chat type only chooses the code string ("1" or "2") passed to both events; the two
        // branches are otherwise identical.
        if(chatType == 1){
            KStatUtil.createSentCloudFileEvent(
                assumerId,
                chatId,
                null,
                fileName,
                0L,
                "topfile",
                "1"
            )
            KStatUtil.trackingViewCloudFile(
                assumerId,
                chatId,
                null,
                "1",
                "topfile",
                ext
            )
        }else if(chatType == 2){
            KStatUtil.createSentCloudFileEvent(
                assumerId,
                chatId,
                null,
                fileName,
                0L,
                "topfile",
                "2"
            )
            KStatUtil.trackingViewCloudFile(
                assumerId,
                chatId,
                null,
                "2",
                "topfile",
                ext
            )
        }
    }

    /**
     * Builds a fresh popup on each long press and stores it in mMenuPopupWindow; unstick and
     * go-to-source always come first, and the remaining entries depend on the item kind.
     */
    private fun showMenu(
        v: View, e: MotionEvent?, msg: KIMExpStickItem?
    ) {
        if (msg == null) {
            return
        }
        mMenuPopupWindow = MenuPopupWindow(activity).apply {
            val cancelStickItem =
                MenuPopupWindow.Item(R.string.unstick, View.OnClickListener { v: View? ->
                    doCancelStickMenuAction(msg)
                })
            val openSourceChatItem =
                MenuPopupWindow.Item(R.string.local_to, View.OnClickListener { v: View? ->
                    doOpenSourceChatMenuAction(msg)
                })
            val sendToChatItem =
                MenuPopupWindow.Item(R.string.send_to_chat, View.OnClickListener { v: View? ->
                    doSendToChatMenuAction(msg)
                })

            // Only file and video items trigger a download; a null video store key is passed as an
            // empty string.
            val downloadFileItem =
                MenuPopupWindow.Item(R.string.msg_collect_download) {
                    if (msg is KIMExpStickMsgFileItem) {
                        KBookMarkState.operate("messagedownloadfile")
                        KDownloadHelper.clickFile(
                            stickFragment.requireContext(),
                            stickFragment.viewLifecycleOwner,
                            KDownloadExtData(msg.item.message.chatId, msg.item.message.msgId),
                            msg.fileMsg.storeKey,
                            msg.fileMsg.name
                        )
                    } else if (msg is KIMExpStickMsgVideoItem) {
                        KBookMarkState.operate("messagedownloadvideo")
                        KDownloadHelper.clickFile(
                            stickFragment.requireContext(),
                            stickFragment.viewLifecycleOwner,
                            KDownloadExtData(msg.item.message.chatId, msg.item.message.msgId),
                            msg.videoMsg.storeKey ?: "",
                            msg.videoMsg.name
                        )
                    }
                }

            addItem(cancelStickItem)
            addItem(openSourceChatItem)
            // For example, a file item whose cloud copy was deleted ends up with only the unstick
            // and go-to-source entries.
            when (msg) {
                is KIMExpStickMsgTextItem -> {
                    addItem(sendToChatItem)
                }
                is KIMExpStickMsgFileItem -> {
                    // A null fileStatus counts as not deleted, so send and download stay
                    // available.
                    val isDeleteFile = msg.fileStatus?.isCloudDelete == true
                    // The state comes from the item's extra map; a missing entry or a value of
                    // another type gives null, which passes both state checks, so download is
                    // offered.
                    val fileDownloadState = msg.item.extra?.get("fileDownloadState") as? KDownloadState
                    if(!isDeleteFile){
                        addItem(sendToChatItem)
                    }
                    if(fileDownloadState?.state != 4
                        && fileDownloadState?.state != 2
                        && !isDeleteFile
                    ){
                        addItem(downloadFileItem)
                    }
                }
                is KIMExpStickMsgDocItem -> {
                    addItem(sendToChatItem)
                    addItem(
                        MenuPopupWindow.Item(
                            R.string.public_copy_link,
                            View.OnClickListener { v1: View? ->
                                doCopyMenuAction(msg)
                            })
                    )
                }
                is KIMExpStickMsgVideoItem -> {
                    addItem(sendToChatItem)
                }
                else -> addItem(sendToChatItem)
            }
        }

        // The menu's y is the view's top in window coordinates minus half its height, and x is the
        // touch x inside the view, or 0 without an event; for a view at top 400 with height 120, y
        // is 340.
        val location = intArrayOf(0, 0)
        v.getLocationInWindow(location)
        mMenuPopupWindow?.showAtLocation2(v, e?.x ?: 0f, location[1] - v.height / 2f)
    }

    /**
     * Copies only for doc items with a non-empty link, after WpsUrlUtil.replacePlaceholder
     * rewrites the URL.
     */
    private fun doCopyMenuAction(
        item: KIMExpStickItem,
    ) {
        if (item is KIMExpStickMsgDocItem) {
            if (!item.docInfo.linkUrl.isNullOrEmpty()) {
                KCopyUtil.copyText(WpsUrlUtil.replacePlaceholder(item.docInfo.linkUrl))
            }
        }
    }


    /**
     * Records the action and asks for confirmation; the stick is removed only when the dialog's
     * positive choice is made.
     */
    private fun doCancelStickMenuAction(msg: KIMExpStickItem) {
        KBookMarkState.operate("messagetopoff")
        showUnstickDialog(activity, msg)
    }

    /**
     * 前往来源聊天
     */
    private fun doOpenSourceChatMenuAction(
        stickMsgItem: KIMExpStickItem,
    ) {
        // A send time of 0 is treated as a message that no longer exists; otherwise network access
        // is required before the chat is opened with that send time.
        KBookMarkState.operate("messagedialog")
        val sendTime = stickMsgItem.item.message.sendTime
        if (sendTime != 0L) {
            if (!WNetworkUtil.isNetworkAvailable()) {
                WToastUtil.show(R.string.wui_network_fail)
                return
            }
            KSRouter.openChat(stickFragment.requireContext(), assumerId, chatId ?: "", chatName ?: "", sendTime)
            KStatUtil.trackingFileBoxFileClick("go_filesource")
        } else {
            WToastUtil.show(R.string.recall_msg_not_existed)
        }
    }

    /**
     * 转发聊天
     */
    private fun doSendToChatMenuAction(stickMsgItem: KIMExpStickItem) {
        // The whole stick item is passed to share, not only its message.
        val message = stickMsgItem.item.message
        KBookMarkState.operate("messagesend")
        if (message != null) {
            KSRouter.share(stickFragment.requireContext(), assumerId, stickMsgItem)
        } else {
            WToastUtil.show(R.string.recall_msg_not_existed)
        }
    }


    /**
     * Without an activity no dialog is shown; the dialog is hosted by the fragment's child
     * fragment manager and receives the chat type.
     */
    private fun showUnstickDialog(context: Context?, msg: KIMExpStickItem) {
        if (context == null) {
            return
        }
        KUnstickedDialog.show(stickFragment.childFragmentManager, msg, chatType)
            .setOnSelectedListener(object : KUnstickedDialog.OnSelectedListener {
                override fun onPositive() {

                    // The fragment is passed along with the item so the view model can carry out
                    // the unstick for this screen.
                    viewModel.cancelStick(stickFragment,msg)
                }

                // Declining leaves the item pinned and does nothing else.
                override fun onNegative() {

                }
            })
    }

}
