/*
 * Carries the fields of a share-message call as Gson reads them from JSON: the share kind in type,
 * the payload in a nested Content, and the channel fields. Every field is nullable and starts as
 * null, so a key missing from the JSON stays null and readers must check before use.
 */
package com.velberia.kim.sdk.webapp.jsapi.jsbridge.business.param.invoke.share

import com.google.gson.annotations.SerializedName

/**
 * @Description :web-JSBridge分享消息请求的参数数据类
 */

internal class ShareMessageInvParam {


    /**
     * 分享消息数据信息
     */
    @JvmField
    @SerializedName("content")
    var content: Content? = null

    /**
     * 分享渠道对象
     */
    @JvmField
    @SerializedName("channelObject")
    var channelObject: String? = null

    /**
     * 分享信息类型
     */
    @JvmField
    @SerializedName("type")
    var type: String? = null

    /**
     * 分享特定渠道
     */
    @JvmField
    @SerializedName("channelType")
    var channelType: Array<String>? = null

    inner class Content {
        /**
         * 分享信息标题
         */
        @JvmField
        @SerializedName("title")
        var title: String? = null

        /**
         * 分享信息文本
         */
        @JvmField
        @SerializedName("text")
        var text: String? = null

        /**
         * 分享url
         */
        @JvmField
        @SerializedName("url")
        var url: String? = null

        /**
         * 分享图片
         */
        @JvmField
        @SerializedName("image")
        var image: String? = null

    }

    /**
     * These share kind strings are plain compile-time constants, so any match against them is
     * exact and case-sensitive, and "webPage" differs from "webpage".
     */
    companion object {
        //小程序分享
        const val miniProgram = "miniProgram"
        //图片分享
        const val image = "image"
        //文本分享消息
        const val TEXT = "text"
        //网页分享
        const val WEBPAGE = "webPage"
        //markdown分享
        const val MARKDOWN = "markdown"
    }
}
