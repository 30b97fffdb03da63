/*
 * Shares a large static or animated sticker to chosen contacts. Once contacts are picked,
 * onSelectedFinish builds an ImageDialogFragment that previews the sticker and keeps it through a
 * weak reference. Pressing the share button (listener code 2) calls handleShare. handleShare reads
 * that dialog back, runs preCheck, resolves user ids to chat ids and sends one sticker message to
 * all the chats with batchNew. The dialog shows a loading view while the request runs, and the
 * inherited success or failure handling receives the result along with the chat list.
 */
package com.velberia.kim.kit.contacts.share.handler

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.velberia.kim.kit.contacts.R
import com.velberia.kim.kit.contacts.service.model.ContactUser
import com.velberia.kim.kit.contacts.service.model.share.ShareStickerImageModel
import com.velberia.kim.kit.contacts.service.model.share.bean.PreviewImageInfo
import com.velberia.kim.kit.contacts.share.api.CallbackExt
import com.velberia.kim.kit.contacts.share.api.IMChatService
import com.velberia.kim.kit.contacts.share.api.model.MessageRsp
import com.velberia.kim.kit.contacts.share.dialog.ImageDialogFragment
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WWebServiceManager
import com.norvavio.woa.sdk.sticker.manager.LocalStickerManager
import java.lang.ref.WeakReference

/**
 * 分享表情 -- 大图、动图
 */
class ShareStickerImageHandler : ShareHandler<ShareStickerImageModel> {
    constructor(mHost: FragmentActivity, fragment: Fragment, extData: Any?) : super(
        mHost,
        fragment,
        extData
    )

    /**
     * Held weakly so the handler does not keep a dismissed dialog alive; handleShare does nothing
     * if this reference is cleared or was never set.
     */
    private var dialogFragmentRef: WeakReference<ImageDialogFragment?>? = null

    override fun onSelectedFinish(users: List<ContactUser>) {
        super.onSelectedFinish(users)

        // Without a model there is nothing to preview, and dialogImageInfo would fail on its
        // non-null assertion.
        if (mModel == null) return

        val dialogFragment = ImageDialogFragment(host)
        dialogFragment.setPositiveButtonText(getString(R.string.share))
        dialogFragment.setOnShareDialogInterface(mOnShareDialogInterface)
        // 配置
        configDialogUI(
            dialogFragment
        )

        // 2: the share button was pressed
        dialogFragment.setDialogListener { _, which ->
            if (which == 2) {
                handleShare(users)
            }
        }

        dialogFragment.show(users, this.dialogImageInfo)
        this.dialogFragmentRef = WeakReference(dialogFragment)
    }

    private val dialogImageInfo: PreviewImageInfo<*> get() {
        var resId: Int = R.drawable.bg_image_placeholder
        var mineType: String = "image/*"

        // This getter is only read from onSelectedFinish after its null check, so mModel is set
        // here.
        val shareModel = mModel!!
        if (shareModel.id == 10002L) {
            resId = getStickerImgBiggerByName(shareModel.name)
            mineType = "image/png"
        } else if(shareModel.id == 10004L) {
            resId = getStickerImgGifByName(shareModel.name)
            mineType = "image/gif"
        }

        val context = WAppRuntime.getApplication().applicationContext
        // The same dimension is used for both width and height, which gives a square preview.
        val wh = context.resources.getDimensionPixelOffset(R.dimen.sticker_size)

        return PreviewImageInfo<Any?>(
            2,
            wh,
            wh,
            resId,
            mineType
        )
    }

    override fun handleShare(users: List<ContactUser>) {
        val shareModel = mModel ?: return

        // The dialog supplies the leave message and the loading view used below, so a cleared
        // reference ends the share.
        val dialogFragment = this.dialogFragmentRef?.get()
            ?: return

        if (!preCheck(users, dialogFragment)) {
            return
        }

        resolveChatIds(users, object : UserId2ChatIdWResultCallback() {
            override fun onSuccess(chatList: List<SelectChat>) {
                // Wraps the sticker in an x-sticker tag; for example, id 10002, version 3 and name
                // smile give <x-sticker id="10002" v="3">smile</x-sticker>.
                val articleText: String = String.format("<x-sticker id=\"%s\" v=\"%d\">%s</x-sticker>",
                    shareModel.id, shareModel.version, shareModel.name)
                val content  = MessageRsp.MsgBatchNewReq.create(articleText, null)

                val ids = strList2Str(chatList.flatMap { listOf(it.chatId) }.toList())

                // Read before the request is sent, so the success path passes on what was typed at
                // send time.
                val leaveMessage: String? = dialogFragment.leaveMessage
                WWebServiceManager.getService(IMChatService::class.java)
                    .batchNew(assumerId, "", ids, null, 0,  content)
                    .subscribe(object : CallbackExt<MessageRsp.Forward>() {
                        override fun onBefore() {
                            dialogFragment.showLoadingView(true)
                        }

                        override fun onAfter() {
                            dialogFragment.showLoadingView(false)
                        }

                        override fun onFailure(error: WCommonError) {
                            super.onFailure(error)

                            // One batch request covers every chat, so the whole chat list is
                            // handed to the failure handling together.
                            handleAfterPostFail(dialogFragment, chatList.toMutableList(), error.result, PostExt(1, false))
                        }

                        override fun onSuccess(data: MessageRsp.Forward) {
                            super.onSuccess(data)
                            onShareSuccess(data)

                            handleAfterPostSuc(dialogFragment, chatList.toMutableList(), data, leaveMessage, PostExt(1, false))
                        }
                    })
            }
        })
    }

    companion object {

        fun getStickerImgBiggerByName(imgName: String?): Int {
            return LocalStickerManager.getInstance(WAppRuntime.getApplication().applicationContext)
                .getStaticResIdByName("jxm", imgName ?: "");
        }

        fun getStickerImgGifByName(imgName: String?): Int {
            return LocalStickerManager.getInstance(WAppRuntime.getApplication().applicationContext)
                .getAnimatedResIdByName("jxm_gif", imgName ?: "");
        }

    }
}
