/*
 * Shows a full-screen preview of one expression image and offers forward, add and collect actions
 * from a bottom sheet. The image is either a custom image loaded by store key or a bundled sticker
 * loaded by resource id. Callers start the screen through one of two companion launchers that pack
 * the image info and optional chat context into intent extras. onCreate reads those extras, sizes
 * and loads the image, wires the title bar, and then creates the SupportDialogDelegate that the
 * dialog-hosting overrides forward to. getMsgImage chooses between the two ExpressionInfo extras,
 * and both the display and every menu action use that choice.
 */
package com.velberia.kim.sticker.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.velberia.kim.api.collect.KIMISdkCollectService
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.api.KIMKitLinkupService
import com.velberia.kim.sticker.R
import com.velberia.kim.sticker.databinding.KimUiExpressionPreviewBinding
import com.velberia.kim.sticker.emotion.StickerManager
import com.velberia.kim.sticker.menu.model.MsgImage
import com.velberia.kim.sticker.menu.model.StickerImage
import com.velberia.kim.sticker.service.ExpressionInfo
import com.velberia.kim.sticker.service.KIMISdkStickerService
import com.velberia.kim.sticker.view.photoview.PhotoView
import com.norvavio.koa.MockedBaseDialogFragment
import com.norvavio.koa.SingleFrameActivity
import com.norvavio.koa.SupportDialogAbility
import com.norvavio.koa.SupportDialogDelegate
import com.norvavio.koa.multiscreen.frame.MockedDialogView
import com.norvavio.woa.lib.media.utils.image.MediaUtil
import com.norvavio.woa.lib.utils.WDisplayUtil
import com.norvavio.woa.lib.utils.WMultiScreenUtil
import com.norvavio.woa.lib.utils.WStatusBarUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.wui.dialog.WBottomSheetDialogFragment
import com.norvavio.woa.sdk.imagecore.WCustomTarget
import com.norvavio.woa.sdk.imagecore.WImageLoader
import com.norvavio.woa.sdk.imagecore.model.StoreKeyModel
import com.norvavio.woa.sdk.imagecore.transform.FitCenter
import com.norvavio.woa.sdk.login.LoginDataProvider
import kotlin.math.min

class ExpressionPreviewActivity : SingleFrameActivity(), SupportDialogAbility {

    companion object {
        /**
         * When this value is passed as the source type, createBottomPanel leaves out the collect
         * item.
         */
        const val SOURCE_TYPE_COLLECT = "source_type_collect"

        /**
         * INTENT_MESSAGE carries an ExpressionInfo taken from a chat message, and
         * INTENT_EXPRESSION_INFO carries one from other screens. getMsgImage uses the message one
         * first unless it has a resource id.
         */
        const val INTENT_MESSAGE = "INTENT_MESSAGE"
        const val INTENT_EXPRESSION_INFO = "INTENT_EXPRESSION_INFO"
        const val INTENT_CHAT_ID = "INTENT_CHAT_ID"
        const val INTENT_MSG_ID = "INTENT_MSG_ID"
        const val INTENT_ASSUMER_ID = "INTENT_ASSUMER_ID"
        const val INTENT_SHOW_WATER = "INTENT_SHOW_WATER"
        const val INTENT_SOURCE_TYPE = "INTENT_SOURCE_TYPE"

        /**
         * 自定义表情预览  从消息中获取
         */
        fun startFromMsg(
            context: Context,
            assumerId: String?,
            chatId: String,
            msgId: String,
            info: ExpressionInfo,
            showWatermark: Boolean,
            sourceType: String? = null,
        ) {
            // Only this launcher supplies chat and message ids, which handleForwardOperation needs
            // for stickers and which handleCollectOperation passes on when both are present.
            val intent = Intent(context, ExpressionPreviewActivity::class.java)
            intent.putExtra(INTENT_MESSAGE, info)
            intent.putExtra(INTENT_CHAT_ID, chatId)
            intent.putExtra(INTENT_MSG_ID, msgId)
            intent.putExtra(INTENT_ASSUMER_ID, assumerId)
            intent.putExtra(INTENT_SHOW_WATER, showWatermark)
            intent.putExtra(INTENT_SOURCE_TYPE, sourceType)
            context.startActivity(intent)
            // On screens that are not small size, the opening animation is cancelled. The check
            // needs an Activity because overridePendingTransition is an Activity method. finish()
            // does the same on close.
            if (context is Activity) {
                if (!WMultiScreenUtil.isSmallSize(context)) {
                    context.overridePendingTransition(0, 0);
                }
            }
        }

        /**
         * 自定义表情预览  从我的表情等位置
         */
        fun startFromInfo(
            context: Context,
            assumerId: String?,
            expressionInfo: ExpressionInfo,
            showWatermark: Boolean,
            sourceType: String? = null,
        ) {
            // No chat or message id is put here, so a sticker preview started this way cannot be
            // forwarded, and collecting sends null ids.
            val intent = Intent(context, ExpressionPreviewActivity::class.java)
            intent.putExtra(INTENT_SHOW_WATER, showWatermark)
            intent.putExtra(INTENT_EXPRESSION_INFO, expressionInfo)
            intent.putExtra(INTENT_SOURCE_TYPE, sourceType)
            intent.putExtra(INTENT_ASSUMER_ID, assumerId)
            context.startActivity(intent)
            if (context is Activity) {
                if (!WMultiScreenUtil.isSmallSize(context)) {
                    context.overridePendingTransition(0, 0);
                }
            }
        }
    }

    /**
     * Null until onCreate binds the inflated layout, so every access goes through a safe call.
     */
    private var mBinding: KimUiExpressionPreviewBinding? = null

    private var photoView: PhotoView? = null
    private var mExpressionInfo: ExpressionInfo? = null
    private var mMessage: ExpressionInfo? = null
    private var mChatId: String? = null
    /**
     * Defaults to an empty string when the extra is absent.
     */
    private var mAssumerId: String = ""
    private var mMsgId: String? = null
    private var mSourceType: String? = null
    private var mShowWatermark = false
    /**
     * Assigned as the last step of onCreate. changeToSmallSize, onBackPressed and the dialog
     * overrides read it without a check, so they must not be reached before that point.
     */
    private lateinit var mSupportDialogDelegate: SupportDialogDelegate
    /**
     * Set by initPhotoView and true only on the resource-id sticker path. createBottomPanel reads
     * it to remove the add and collect items.
     */
    private var isSticker = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WStatusBarUtil.setColorNoTranslucent(this, Color.TRANSPARENT)
        WStatusBarUtil.setLightMode(this)
        // The root view is kept because bind and the mocked dialog container lookup both need it.
        val inflate = LayoutInflater.from(this).inflate(R.layout.kim_ui_expression_preview, null)
        setContentView(inflate)
        mBinding = KimUiExpressionPreviewBinding.bind(inflate)
        photoView = mBinding?.photoView
        // The nullable cast turns a missing extra into null instead of throwing.
        mMessage = intent.getSerializableExtra(INTENT_MESSAGE) as ExpressionInfo?
        mChatId = intent.getStringExtra(INTENT_CHAT_ID)
        mMsgId = intent.getStringExtra(INTENT_MSG_ID)
        mSourceType = intent.getStringExtra(INTENT_SOURCE_TYPE)
        mExpressionInfo = intent.getSerializableExtra(INTENT_EXPRESSION_INFO) as ExpressionInfo?
        mAssumerId = intent.getStringExtra(INTENT_ASSUMER_ID) ?: ""
        mShowWatermark = intent.getBooleanExtra(INTENT_SHOW_WATER, false)
        initPhotoView()
        initTitleBar()
        mSupportDialogDelegate =
            SupportDialogDelegate(this, inflate.findViewById(R.id.mocked_dialog_view))
    }

    /**
     * A message without a resId is used first. A message with a resId falls through to
     * mExpressionInfo, and if that is also null the result is null. Callers then treat the case as
     * a sticker through their own resId branches.
     */
    private fun getMsgImage(): MsgImage? {
        if (mMessage != null && mMessage!!.resId == null) {
            return turnMsgImage(mMessage!!)
        } else if (mExpressionInfo != null) {
            return turnMsgImage(mExpressionInfo!!)
        }
        return null
    }

    /**
     * Null storeKey, category and type become empty strings. thumbnailKey and stickerName are
     * copied as they are and may stay null.
     */
    private fun turnMsgImage(expressionInfo: ExpressionInfo): MsgImage {
        val msgImage = MsgImage()
        msgImage.w = expressionInfo.width
        msgImage.h = expressionInfo.height
        msgImage.key = expressionInfo.storeKey ?: ""
        msgImage.thumbnailKey = expressionInfo.thumbnailKey
        msgImage.category = expressionInfo.category ?: ""
        msgImage.size = expressionInfo.size
        msgImage.type = expressionInfo.type ?: ""
        msgImage.stickerName = expressionInfo.stickerName
        return msgImage
    }

    private fun initPhotoView() {
        photoView?.setScaleType(ImageView.ScaleType.CENTER)
        val windowWidth = WDisplayUtil.getWindowWidth(this).toFloat()
        val windowHeight = WDisplayUtil.getWindowHeight(this).toFloat()
        var descMarginTop = WDisplayUtil.dip2px(24f)
        var maxScaleLevel = 3f
        val msgImage = getMsgImage()
        var stickerContent: String? = null
        if (msgImage != null) {
            isSticker = false
            stickerContent = msgImage.stickerName ?: ""
            // The processed display size is enlarged by 1.6. The maximum zoom is the smaller
            // window-to-image ratio, so the image still fits at full zoom. Example: a 1080x2340
            // window and a 300x200 result give 480x320, ratios 2.25 and 7.31, so the maximum zoom
            // is 2.25.
            val dealImageParams = MediaUtil.dealImageParams(msgImage.w, msgImage.h, true)
            val imageViewWidth = dealImageParams.first * 1.6f
            val imageViewHeight = dealImageParams.second * 1.6f
            maxScaleLevel = min(windowWidth / imageViewWidth, windowHeight / imageViewHeight)
            // Moves the description down from 24dp by half the enlarged image height.
            descMarginTop += (imageViewHeight / 2).toInt()
            WImageLoader.loadImage(
                this,
                StoreKeyModel(LoginDataProvider.getUserId(), msgImage.key),
                WCustomTarget(photoView)
                    .transform(FitCenter())
                    .resize(imageViewWidth.toInt(), imageViewHeight.toInt())
            )
        } else if (mMessage != null && mMessage!!.resId != null) {
            // Stickers use the fixed sticker_size dimension for both sides, so their maximum zoom
            // comes from the same ratio rule applied to a square.
            isSticker = true
            // For stickers, the description text comes from StickerManager using the store key
            // rather than from stickerName.
            stickerContent = StickerManager.getEmotionContent(mMessage!!.storeKey)
            val stickerResId = mMessage!!.resId!!
            val imageViewWidth =
                resources.getDimensionPixelOffset(R.dimen.sticker_size) * 1.6f
            val imageViewHeight =
                resources.getDimensionPixelOffset(R.dimen.sticker_size) * 1.6f
            maxScaleLevel = min(windowWidth / imageViewWidth, windowHeight / imageViewHeight)
            descMarginTop += (imageViewHeight / 2).toInt()
            WImageLoader.loadImage(
                this,
                stickerResId,
                WCustomTarget(photoView)
                    .transform(FitCenter())
                    .resize(imageViewWidth.toInt(), imageViewHeight.toInt())
            )
        }
        // Splits the maximum into thirds for the three zoom levels. With a maximum of 2.25 the
        // levels are 0.75, 1.5 and 2.25. If neither branch loaded an image, the maximum stays 3,
        // giving 1, 2 and 3.
        val pLevel = maxScaleLevel / 3
        val mLevel: Float = 2 * pLevel
        photoView?.setScaleLevels(pLevel, mLevel, maxScaleLevel)
        // The safe cast skips the margin change if the description is not inside a FrameLayout.
        val params = mBinding?.tvExpressDesc?.layoutParams as? FrameLayout.LayoutParams
        params?.topMargin = descMarginTop
        // stickerContent stays null when no image was resolved.
        mBinding?.tvExpressDesc?.text = stickerContent
    }

    private fun initTitleBar() {
        // 0: back button, 1: right menu button
        mBinding?.appbar?.setClickListener { i: Int, _: View? ->
            when (i) {
                // Back goes through the overridden finish, which also handles the close animation.
                0 -> {
                    finish()
                }
                1 -> {
                    createBottomPanel()
                }
                else -> {
                }
            }
        }
        mBinding?.appbar?.enableStatusBarPadding(true)
    }

    /**
     * Items start in the order add, forward, collect. Collect is skipped for the collect source
     * type, and stickers then lose add and collect as well, leaving only forward. initPhotoView
     * must already have set isSticker.
     */
    private fun createBottomPanel() {
        val forwardMenu = WBottomSheetDialogFragment.ItemBean(
            getString(R.string.kim_expression_preview_forward),
            -1,
            -1
        ) { _, _ -> handleForwardOperation() }
        val addExpressionMenu =
            WBottomSheetDialogFragment.ItemBean(getString(R.string.kim_add_expression), -1, -1) { _, _ -> addExpression() }
        val collectMenu =
            WBottomSheetDialogFragment.ItemBean(getString(R.string.message_right_key_collect), -1, -1) { _, _ -> handleCollectOperation() }
        val menuItems = ArrayList<WBottomSheetDialogFragment.ItemBean>()
        menuItems.add(addExpressionMenu)
        menuItems.add(forwardMenu)
        if (mSourceType != SOURCE_TYPE_COLLECT) {
            menuItems.add(collectMenu)
        }
        if (isSticker) {
            menuItems.remove(addExpressionMenu)
            menuItems.remove(collectMenu)
        }
        val dialogFragment = WBottomSheetDialogFragment.Builder()
            .addButtons(menuItems)
            .setDividerItemDecoration(R.color.color_split_div)
            .setCancelButton(getString(R.string.kim_expression_preview_cancel), -1, null)
            .create()
        // The dialog is shown with an empty fragment tag.
        dialogFragment.show(supportFragmentManager, "")
    }

    /**
     * Returns without feedback when the contacts service is unavailable.
     */
    private fun handleForwardOperation() {
        val contactsService =
            KIM.getService().getLinkUpService(KIMKitLinkupService.ContactsService::class.java)
                ?: return
        val msgImage = getMsgImage()
        if (msgImage != null) {
            // Shares a custom image using the dimensions, size, keys and type copied into
            // MsgImage.
            val shareModel = KIMKitLinkupService.ShareImageModel(
                msgImage.w,
                msgImage.h,
                msgImage.size,
                msgImage.key,
                msgImage.type,
                msgImage.thumbnailKey,
                true
            )

            contactsService.share(this, shareModel, false, null)
        } else if (mMessage != null && mMessage!!.resId != null && mChatId != null && mMsgId != null) {
            val resId = mMessage!!.resId!!
            val id = mMessage!!.id
            val mimeType =
                if (id != null && id == StickerImage.KING_NORMAL) "image/png" else if (id != null && id == StickerImage.KING_GIF) "image/gif" else "image/*"
            val dimensionPixelOffset = resources.getDimensionPixelOffset(R.dimen.sticker_size)
            // The sticker_size pixel value is used as both width and height.
            val imageInfo = KIMKitLinkupService.PreviewImageInfo(
                2,
                dimensionPixelOffset,
                dimensionPixelOffset,
                resId,
                mimeType
            )
            val forwardImageModel =
                KIMKitLinkupService.ForwardImageModel(mAssumerId, mChatId!!.toLong(), mMsgId!!.toLong(), imageInfo)
            contactsService.share(this, forwardImageModel)
        } else {
            // Reached when there is no custom image and no sticker with full chat context.
            WToastUtil.show(R.string.kim_expression_preview_forward_fail)
        }
    }

    /**
     * Only custom images can be added. A sticker, or no image at all, shows the failure toast. If
     * the sticker service is missing, the method returns silently.
     */
    private fun addExpression() {
        val msgImage = getMsgImage()
        if (msgImage == null) {
            WToastUtil.show(R.string.kim_expression_add_failed)
            return
        }
        val emotionService =
            KIM.getService().getLinkUpService(KIMISdkStickerService::class.java) ?: return
        emotionService.addExpression(msgImage.key, msgImage.type, msgImage.w, msgImage.h)
    }

    /**
     * Needs a custom image and shows a toast otherwise. The chat and message ids are sent only
     * when both are present; otherwise both are null, as after startFromInfo.
     */
    private fun handleCollectOperation() {
        val msgImage = getMsgImage()
        if (msgImage == null) {
            WToastUtil.show(R.string.kim_expression_preview_collect_failed)
            return
        }
        val tChatId: Long? = if (mChatId != null && mMsgId != null) mChatId!!.toLong() else null
        val tMsgId: Long? = if (mChatId != null && mMsgId != null) mMsgId!!.toLong() else null
        val w = msgImage.w
        val h = msgImage.h
        val storeKey = msgImage.key
        // A missing thumbnail key is sent as an empty string.
        val thumbnailKey = msgImage.thumbnailKey ?: ""
        val type = msgImage.type

        val service = KIM.getService().getLinkUpService(KIMISdkCollectService::class.java)
        // If the collect service is unavailable, nothing happens and no toast is shown.
        service?.collectCustomerEmotion(tChatId, tMsgId, w, h, type, storeKey, thumbnailKey, null)
    }

    /**
     * Left empty. The app bar receives status bar padding in initTitleBar.
     */
    override fun enableStatusBarPadding() {
    }

    /**
     * Size changes are passed on to the dialog delegate so it can adjust its container.
     */
    override fun changeToSmallSize(smallSize: Boolean) {
        super.changeToSmallSize(smallSize)
        mSupportDialogDelegate.changeToSmallSize(smallSize)
    }

    /**
     * If the delegate reports that it handled back, the activity stays open.
     */
    override fun onBackPressed() {
        if (mSupportDialogDelegate.onBackPressed()) {
            return
        }
        super.onBackPressed()
    }

    /**
     * The size is read before super.finish. On screens that are not small size, the closing
     * animation is cancelled, matching the launchers.
     */
    override fun finish() {
        val isSmallSize = WMultiScreenUtil.isSmallSize(this)
        super.finish()
        if (!isSmallSize) {
            overridePendingTransition(0, 0)
        }
    }

    /**
     * Returns the text "true" when the watermark extra was set, and an empty string otherwise.
     */
    override fun watermarkGroup(): String = if (mShowWatermark) mShowWatermark.toString() else ""

    /**
     * This override and the three after it pass straight through to the delegate created in
     * onCreate.
     */
    override fun getSupportDialogContainer(): MockedDialogView {
        return mSupportDialogDelegate.getSupportDialogContainer()
    }

    override fun getSupportDialogFragment(): MockedBaseDialogFragment? {
        return mSupportDialogDelegate.getSupportDialogFragment()
    }

    override fun startFragment(fragment: MockedBaseDialogFragment) {
        mSupportDialogDelegate.startFragment(fragment)
    }

    override fun finishFragment(fragment: MockedBaseDialogFragment) {
        mSupportDialogDelegate.finishFragment(fragment)
    }

    /**
     * Always returns false.
     */
    override fun closeActivity(): Boolean {
        return false
    }
}
