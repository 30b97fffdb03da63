/*
 * Implements the sticker service by turning a tapped expression into a JSON add request and by
 * opening the preview screen. addExpression wraps one emoji in a request list, serializes it,
 * posts it through ExpressionService and reports the outcome only through toasts, returning
 * nothing to the caller. The four preview overloads pass their arguments unchanged to
 * ExpressionPreviewActivity. They use startFromMsg when chat and message ids are given and
 * startFromInfo otherwise, and the sourceType variants just forward that extra value.
 */
package com.velberia.kim.sticker

import android.content.Context
import com.velberia.kim.kit.utils.AbsResponse
import com.velberia.kim.sticker.emotion.bean.EmojisResult
import com.velberia.kim.sticker.emotion.bean.SizeBean
import com.velberia.kim.sticker.menu.AddEmojisRequestInfo
import com.velberia.kim.sticker.menu.ExpressionService
import com.velberia.kim.sticker.service.ExpressionInfo
import com.velberia.kim.sticker.service.KIMISdkStickerService
import com.velberia.kim.sticker.ui.ExpressionPreviewActivity
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * @Description:表情及贴纸及相关内容对外接口
 */
class KIMISdkStickerServiceImpl : KIMISdkStickerService {

    /**
     * Content type attached to every request body this class builds.
     */
    private val mJsonMediaType = "application/json".toMediaTypeOrNull()

    /**
     * 从点击的表情添加到我的表情
     * @param storeKey 缓存时的唯一标识
     * @param contentType 表情类型
     * @param width 表情宽度
     * @param height 表情高度
     */
    override fun addExpression(
        storeKey: String,
        contentType: String,
        width: Int,
        height: Int,
    ) {
        // The cache key is sent as the emoji id, together with the given width, height and content
        // type.
        val emojisBean = EmojisResult.EmojisBean().apply {
            id = storeKey
            size = SizeBean(width, height)
            type = contentType
        }
        val addEmojisRequestInfo = AddEmojisRequestInfo().apply {
            // The request always carries a one-element list holding just this emoji.
            emojis = ArrayList()
            emojis.add(emojisBean)
        }
        val json = WJsonUtil.toJson(addEmojisRequestInfo)
        // The outcome reaches only the callback below, and the method itself returns nothing, so
        // callers learn the result solely from the toast.
        ExpressionService.INSTANCE.addExpression(json.toRequestBody(mJsonMediaType))
            .subscribe(object : WResult.Callback<AbsResponse> {
                override fun onFailure(error: WCommonError) {
                    // Known result codes map to specific toasts: an already saved emoji and an
                    // exceeded count limit each get their own message, and any other failure gets
                    // the generic one.
                    if ("userEmojiAlreadyExists" == error.result) {
                        WToastUtil.show(R.string.kim_expression_already_exists)
                    } else if ("userEmojiExceedLimit" == error.result) {
                        WToastUtil.show(R.string.kim_expression_count_limit)
                    } else {
                        WToastUtil.show(R.string.kim_expression_add_failed)
                    }
                }

                override fun onSuccess(result: AbsResponse) {
                    WToastUtil.show(R.string.kim_expression_add_success)
                }
            })
    }

    /**
     * 表情-预览
     */
    override fun openExpressionPreview(
        context: Context,
        assumerId: String?,
        chatId: String,
        msgId: String,
        info: ExpressionInfo,
        showWatermark: Boolean,
    ) {
        // Forwards every argument unchanged; the next overload differs only by also passing
        // sourceType.
        ExpressionPreviewActivity.startFromMsg(
            context,
            assumerId,
            chatId,
            msgId,
            info,
            showWatermark
        )
    }

    override fun openExpressionPreview(
        context: Context,
        assumerId: String?,
        chatId: String,
        msgId: String,
        info: ExpressionInfo,
        showWatermark: Boolean,
        sourceType: String?,
    ) {
        ExpressionPreviewActivity.startFromMsg(
            context,
            assumerId,
            chatId,
            msgId,
            info,
            showWatermark,
            sourceType
        )
    }

    /**
     * 表情-预览
     */
    override fun openExpressionPreview(
        context: Context,
        assumerId: String?,
        info: ExpressionInfo,
        showWatermark: Boolean,
    ) {
        // Preview without chat or message ids, built from the expression info alone.
        ExpressionPreviewActivity.startFromInfo(context, assumerId, info, showWatermark)
    }

    override fun openExpressionPreview(
        context: Context,
        assumerId: String?,
        info: ExpressionInfo,
        showWatermark: Boolean,
        sourceType: String?,
    ) {
        ExpressionPreviewActivity.startFromInfo(
            context,
            assumerId,
            info,
            showWatermark,
            sourceType
        )
    }
}
