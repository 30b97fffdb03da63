/*
 * Implementers supply the watermark settings, or null when there are none.
 */
package com.norvavio.koa.ui.view.watermark

interface WatermarkSignature {

    /**
     * 获取水印信息
     */
    fun getSignature(): WaterMarkInfo?
}
