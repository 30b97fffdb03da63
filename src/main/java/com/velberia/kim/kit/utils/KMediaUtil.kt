/*
 * Computes the size an image is drawn at in a message list, from its source width and height.
 * getImageShowSizeInMsgList first catches tall images: those taller than 300 that are either at
 * most 60 wide or have a height-to-width ratio above 3. It fixes them to a 200-high box and flags
 * them as long pictures. Every other image goes through the three-argument dealImageParams, which
 * converts source size and bounds with dpToPx. That overload then delegates to the six-argument
 * one, which clamps the size into a min/max box and mostly keeps the aspect ratio.
 */
package com.velberia.kim.kit.utils

import com.velberia.kim.kit.common.extensions.internal.dpToPx
import com.norvavio.woa.lib.utils.WDisplayUtil

object KMediaUtil {
    /**
     * Result holder. isIsLongPic is true only in the three tall-image branches of
     * getImageShowSizeInMsgList.
     */
    class MsgImageShowSize(var width: Int, var height: Int, var isIsLongPic: Boolean)

    /**
     * 获取图片在消息卡片中显示的尺寸大小
     */
    fun getImageShowSizeInMsgList(
        sourceWidth: Int,
        sourceHeight: Int,
        showMaxSize160: Boolean
    ): MsgImageShowSize {
        var width = 0
        var height = 0
        var isLongPic = false
        /**
         * Example: a 50x400 source lands here and becomes dip2px(60) by dip2px(200). A zero width
         * with a height above 300 also lands here, before any division.
         */
        if (sourceHeight > 300 && sourceWidth <= 60) {
            width = WDisplayUtil.dip2px(60)
            height = WDisplayUtil.dip2px(200)
            isLongPic = true
        } else if (sourceHeight > 300 && sourceWidth > 60 && sourceWidth < 123 && (sourceHeight / sourceWidth
                .toFloat()) > 3
        ) {
            // Example: 100x400 has ratio 4, so it keeps its own width of 100, converted by dip2px,
            // and only the height is fixed at 200.
            width = WDisplayUtil.dip2px(sourceWidth.toFloat())
            height = WDisplayUtil.dip2px(200)
            isLongPic = true
        } else if (sourceHeight > 300 && sourceWidth >= 123 && sourceHeight.toFloat() / sourceWidth.toFloat() > 3) {
            // Example: 200x700 has ratio 3.5 and is narrowed to 123 by 200, while 200x500 (ratio
            // 2.5) falls through to dealImageParams.
            width = WDisplayUtil.dip2px(123)
            height = WDisplayUtil.dip2px(200)
            isLongPic = true
        } else {
            val pair = dealImageParams(sourceWidth, sourceHeight, showMaxSize160)
            width = pair.first
            height = pair.second
        }
        return MsgImageShowSize(width, height, isLongPic)
    }

    /**
     * 获取图片消息展示的尺寸
     */
    fun dealImageParams(sourceWidth: Int, sourceHeight: Int, showMaxSize160: Boolean): Pair<Int, Int> {
        // Source dimensions go through dpToPx like the bounds, so the overload compares every
        // value in one unit. showMaxSize160 picks a 160 box instead of 200, and the minimum is 60
        // either way.
        val sourceWidthPx = sourceWidth.dpToPx()
        val sourceHeightPx = sourceHeight.dpToPx()
        val minWidthPx = 60.dpToPx()
        val minHeightPx = 60.dpToPx()
        val maxHeightPx: Int
        val maxWidthPx: Int
        if (showMaxSize160) {
            maxWidthPx = 160.dpToPx()
            maxHeightPx = 160.dpToPx()
        } else {
            maxWidthPx = 200.dpToPx()
            maxHeightPx = 200.dpToPx()
        }
        return dealImageParams(
            sourceWidthPx,
            sourceHeightPx,
            minWidthPx,
            minHeightPx,
            maxWidthPx,
            maxHeightPx
        )
    }

    /**
     * Clamps a size into [minWidth, maxWidth] x [minHeight, maxHeight]. Branches are tried in
     * order, and if none matches the source size is returned unchanged. Example with min 60 and
     * max 200: 300x100 hits the "wide, height in range" branch and gives 200 by 200*100/300 = 66.
     */
    fun dealImageParams(
        sourceWidth: Int,
        sourceHeight: Int,
        minWidth: Int,
        minHeight: Int,
        maxWidth: Int,
        maxHeight: Int
    ): Pair<Int, Int> {

        var resultWidth = sourceWidth
        var resultHeight = sourceHeight

        // Square sources snap straight to a corner of the box: 40x40 becomes 60x60, 300x300
        // becomes 200x200, and 100x100 is kept.
        if (sourceWidth == sourceHeight) {
            if (sourceWidth < minWidth) {
                resultWidth = minWidth
                resultHeight = minHeight
            } else if (sourceWidth > maxWidth) {
                resultWidth = maxWidth
                resultHeight = maxHeight
            }
        } else if (sourceWidth in minWidth..maxWidth && sourceHeight in minHeight..maxHeight) {
            // 图片宽高在设定的范围以内
        } else {
            // Both sides are too small, so the shorter side is raised to the minimum and the other
            // is scaled by the same ratio, capped at the maximum. Example: 30x50 gives 60 by 100.
            // A zero side makes the ratio infinite, toInt turns that into Int.MAX_VALUE, and the
            // cap reduces it to the maximum.
            if (sourceWidth <= minWidth && sourceHeight <= minHeight) {
                if (sourceWidth < sourceHeight) {
                    resultHeight = (minWidth * ((sourceHeight.toDouble() / sourceWidth))).toInt()
                    resultHeight = if (resultHeight <= maxHeight) resultHeight else maxHeight
                    resultWidth = minWidth
                } else {
                    resultWidth = (minHeight * ((sourceWidth.toDouble() / sourceHeight))).toInt()
                    resultWidth = if (resultWidth <= maxWidth) resultWidth else maxWidth
                    resultHeight = minHeight
                }
            } else if (sourceWidth >= maxWidth && sourceHeight <= minHeight) {
                resultWidth = maxWidth
                resultHeight = minHeight
            } else if (sourceHeight >= maxHeight && sourceWidth <= minWidth) {
                resultHeight = maxHeight
                resultWidth = minWidth
            } else if (sourceWidth <= minWidth && sourceHeight >= minHeight && sourceHeight <= maxHeight) {
                resultHeight = (minWidth * ((sourceHeight.toDouble() / sourceWidth))).toInt()
                resultHeight = if (resultHeight <= maxHeight) resultHeight else maxHeight
                resultWidth = minWidth
            } else if (sourceHeight <= minHeight && sourceWidth >= minWidth && sourceWidth <= maxWidth) {
                resultWidth = (minHeight * ((sourceWidth.toDouble() / sourceHeight))).toInt()
                resultWidth = if (resultWidth <= maxWidth) resultWidth else maxWidth
                resultHeight = minHeight
            } else if (sourceWidth >= maxWidth && sourceHeight >= minHeight && sourceHeight <= maxHeight) {
                resultHeight = (maxWidth * ((sourceHeight.toDouble() / sourceWidth))).toInt()
                resultHeight = if (resultHeight >= minHeight) resultHeight else minHeight
                resultWidth = maxWidth
            } else if (sourceHeight >= maxHeight && sourceWidth >= minWidth && sourceWidth <= maxWidth) {
                resultWidth = (maxHeight * ((sourceWidth.toDouble() / sourceHeight))).toInt()
                resultWidth = if (resultWidth >= minWidth) resultWidth else minWidth
                resultHeight = maxHeight
            } else if (sourceWidth >= maxWidth && sourceHeight >= maxHeight) {
                if (sourceWidth < sourceHeight) {
                    resultWidth = (maxHeight * ((sourceWidth.toDouble() / sourceHeight))).toInt()
                    resultWidth = if (resultWidth >= minWidth) resultWidth else minWidth
                    resultHeight = maxHeight
                } else {
                    resultHeight = (maxWidth * ((sourceHeight.toDouble() / sourceWidth))).toInt()
                    resultHeight = if (resultHeight >= minHeight) resultHeight else minHeight
                    resultWidth = maxWidth
                }
            }
        }

        return Pair(resultWidth, resultHeight)
    }
}
