/*
 * Shares one or more content URIs with picked contacts, either as files or as a single image.
 * onSelectedFinish shows an image preview dialog when there is exactly one URI and the model is
 * marked as an image, and otherwise a text dialog that states the count; confirming with which ==
 * 2 calls handleShare. handleShare resolves chat ids and hands the non-null URIs to
 * ShareFileUrisUtil.sendMultipleFiles. In the completion block it closes the picker and, if a
 * leave message was typed, sends that message separately and shows a toast saying how many chats
 * received it. The dialog lives only in a weak reference, which exitContact also uses to dismiss
 * it.
 */
package com.velberia.kim.kit.contacts.share.handler

import android.content.Context
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Pair
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.velberia.kim.kit.contacts.R
import com.velberia.kim.kit.contacts.service.model.ContactUser
import com.velberia.kim.kit.contacts.service.model.share.ShareFileUriModel
import com.velberia.kim.kit.contacts.service.model.share.bean.PreviewImageInfo
import com.velberia.kim.kit.contacts.share.ShareStatUtil
import com.velberia.kim.kit.contacts.share.api.model.MessageRsp
import com.velberia.kim.kit.contacts.share.dialog.BaseDialogFragment
import com.velberia.kim.kit.contacts.share.dialog.ImageDialogFragment
import com.velberia.kim.kit.contacts.share.dialog.TextDialogFragment
import com.velberia.kim.kit.contacts.share.util.ShareFileUrisUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult
import java.lang.ref.WeakReference

/**
 * @Description: 分享的图片列表， 可能是图片， 视频， 文件
 * 目前支持同时分享文件或仅分享一张图片
 */
class ShareFileUrisHandler(
    mHost: FragmentActivity,
    fragment: Fragment,
    extData: Any?
) : ShareHandler<ShareFileUriModel>(mHost, fragment, extData) {

    companion object {
        const val READ_EXTERNAL_STORAGE_PERMISSION = 1

        /**
         * 只解码边界，读取图片的宽高，失败时返回 (0, 0)
         */
        fun getDimensionsFromUri(context: Context, uri: Uri): Pair<Int, Int> {
            // With inJustDecodeBounds set, decodeStream allocates no pixels, and the sizes are
            // read from options rather than from its return value. Pair is android.util.Pair, so
            // callers read first as the width and second as the height.
            return try {
                val options = BitmapFactory.Options()
                options.inJustDecodeBounds = true
                // use closes the stream even when decoding throws.
                context.contentResolver.openInputStream(uri).use { inputStream ->
                    BitmapFactory.decodeStream(inputStream, null, options)
                    val height = options.outHeight
                    val width = options.outWidth
                    Pair(width, height)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                Pair(0, 0)
            }
        }
    }


    /**
     * Typed as BaseDialogFragment because either dialog kind may be stored here; handleShare stops
     * without sharing if the reference has been cleared.
     */
    private var dialogFragmentRef: WeakReference<BaseDialogFragment<*>>? = null

    private val mShowProgress = true

    override fun onSelectedFinish(users: MutableList<ContactUser>) {
        val model = mModel
        // When the model has an empty URI list, no dialog is shown at all.
        if (model == null || model.uris?.isEmpty() == true) {
            return
        }

        // The same condition chooses the dialog here and the show call below. A single image
        // always gets ImageDialogFragment, and everything else, including several images, gets
        // TextDialogFragment.
        val dialogFragment = if (model.uris.size == 1 && model.isImage) {
            ImageDialogFragment(host).apply {
                this.positiveButtonText = this@ShareFileUrisHandler.getString(R.string.share)
                this.onShareDialogInterface = mOnShareDialogInterface
            }

        } else {
            TextDialogFragment(host).apply {
                this.positiveButtonText = this@ShareFileUrisHandler.getString(R.string.share)
                this.onShareDialogInterface = mOnShareDialogInterface
            }
        }
        configDialogUI(dialogFragment)
        // 2: 点击确认按钮
        dialogFragment.setDialogListener {
                dialogFragment, which ->
            when (which) {
                2 -> {
                    handleShare(users)
                }
                else -> {

                }
            }
        }
        if (model.uris.size == 1 && model.isImage) {
            val uri = model.uris[0]
            // The dimensions are read synchronously through the content resolver before the dialog
            // is shown, and (0, 0) is passed on if they cannot be read.
            val dimensions = getDimensionsFromUri(host, uri)
            if (dialogFragment is ImageDialogFragment) {
                dialogFragment.show(
                    users,
                    PreviewImageInfo(
                        5,
                        dimensions.first,
                        dimensions.second,
                        uri,
                        ""
                    )
                )
            }
        } else {
            // The summary counts every URI: three URIs with isImage true show "3张图片", and three
            // URIs that are not images show "3个文件".
            if (dialogFragment is TextDialogFragment) {
                (dialogFragment as TextDialogFragment).show(
                    users,
                    String.format(
                        if (model.isImage) "%d张图片" else "%d个文件",
                        model.uris.size
                    )
                )
            }
        }

        // Stored after show; handleShare and exitContact both depend on this reference.
        dialogFragmentRef = WeakReference(dialogFragment)
    }

    override fun handleShare(users: List<ContactUser>) {
        val model = mModel
        if (model == null) {
            return
        }
        val dialogFragment = dialogFragmentRef?.get()
        // A cleared dialog ends the share silently, the same as a missing model.
        if (dialogFragment == null) {
            return
        }
        if (!preCheck(users, dialogFragment)) return

        // Null entries are dropped. If none remain, the picker is closed, the host activity
        // finishes and an upload_ext_limit_share toast is shown, and nothing is sent.
        val uris = model.uris.filterNotNull()
        if (uris.isEmpty()) {
            exitContact();
            host.finish()
            WToastUtil.show(R.string.upload_ext_limit_share)
            return
        }
        // Read before the chats are resolved; a null message becomes "" so the checks below work
        // on a string.
        val leaveMsg = dialogFragment.leaveMessage ?: ""
        resolveChatIds(
            users,
            object : UserId2ChatIdWResultCallback() {
                override fun onSuccess(selectChatList: List<SelectChat>) {
                    // The files are sent to the users list, while the chat ids in selectChatList
                    // are used only for the leave message; the trailing lambda holds the work done
                    // after sending.
                    ShareFileUrisUtil.INSTANCE.sendMultipleFiles(
                        host,
                        assumerId,
                        users,
                        uris
                    ) {
                        exitContact()
                        ShareStatUtil.traceShareFromOutSide(leaveMsg.isNotEmpty())
                        if (leaveMsg.isNotBlank()) {
                            leaveMsg(
                                selectChatList.toMutableList(),
                                leaveMsg,
                                object : WResult.Callback<MessageRsp.Forward> {
                                    override fun onFailure(error: WCommonError) {
                                        WToastUtil.show(R.string.leave_msg_all_fail)
                                    }

                                    override fun onSuccess(result: MessageRsp.Forward) {
                                        // The toast compares the number of failed chats with the
                                        // number picked. A null or empty list means all succeeded,
                                        // fewer than all means a partial failure, and as many or
                                        // more means all failed; for example, 1 failed out of 3
                                        // shows leave_msg_apart_fail.
                                        val failCharts = result.failed?.chats
                                        if (failCharts.isNullOrEmpty()) {
                                            WToastUtil.show(R.string.leave_msg_all_suc)
                                        } else {
                                            if (failCharts.size < selectChatList.size) {
                                                WToastUtil.show(R.string.leave_msg_apart_fail)
                                            } else {
                                                WToastUtil.show(R.string.leave_msg_all_fail)
                                            }
                                        }
                                    }
                                })
                        }
                    }
                }
            })
    }

    /**
     * The dialog is dismissed only while it is visible, with state loss allowed so the call does
     * not throw after the activity state has been saved; the base class then finishes the exit.
     */
    override fun exitContact() {
        val dialogFragment = dialogFragmentRef?.get()
        if (dialogFragment != null && dialogFragment.isVisible) {
            dialogFragment.dismissAllowingStateLoss()
        }
        super.exitContact()
    }

}
