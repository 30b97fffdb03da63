/*
 * Callback contract whose one hook receives a message id.
 */
package com.velberia.kim.api.messageext

interface KIMISDKMessageExtCallback {

    /**
     * 页面和下层请求消息列表最后一个渲染一张图片加载完成数据上报
     */
    fun onLastRichImageLoadedReport(msgId: Long)

}
