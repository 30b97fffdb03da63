/*
 * Declares a sticker service that extends the linkup service contract, with four preview overloads
 * that differ only by optional chat and message ids and a source type, plus a call to add a stored
 * image as a sticker.
 */
package com.velberia.kim.sticker.service

import android.content.Context
import com.norvavio.woa.lib.meatframe.linkup.KIMISdkLinkupService

interface KIMISdkStickerService : KIMISdkLinkupService {
    fun openExpressionPreview(context: Context, assumerId: String?, info: ExpressionInfo, showWatermark: Boolean = false)
    /**
     * sourceType has no default and follows the defaulted showWatermark, so positional callers
     * must also pass showWatermark.
     */
    fun openExpressionPreview(context: Context, assumerId: String?, info: ExpressionInfo, showWatermark: Boolean = false, sourceType: String?)
    fun openExpressionPreview(context: Context, assumerId: String?, chatId: String, msgId: String, info: ExpressionInfo, showWatermark: Boolean = false)
    fun openExpressionPreview(context: Context, assumerId: String?, chatId: String, msgId: String,info: ExpressionInfo,showWatermark: Boolean = false, sourceType: String?)

    fun addExpression(storeKey: String, contentType: String, width: Int, height: Int)
}
