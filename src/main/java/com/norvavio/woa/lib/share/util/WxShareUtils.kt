/*
 * Builds WeChat share requests (plain text, web page or mini program) from a JSON payload and
 * hands them to the WeChat OpenSDK. Each public share method first gets an API instance through
 * getWXAPI, which needs a configured app id and an installed WeChat client. It then parses the
 * JSON into ChannelObjectResp, fills the matching media object and message, and sends the request
 * to a chat session. The methods return the result of sendReq, or false when no API instance is
 * available or parsing yields null. No state is kept between calls, and every call creates a new
 * API instance.
 */
package com.norvavio.woa.lib.share.util

import android.util.Base64
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject
import com.tencent.mm.opensdk.modelmsg.WXTextObject
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.norvavio.woa.lib.security.WSafeInfoProvider
import com.norvavio.woa.lib.share.R
import com.norvavio.woa.lib.share.model.ChannelObjectResp
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.wlog.WLog

/**
 * @description 微信分享工具类
 */
object WxShareUtils {
    private const val TAG = "WxShareUtils"

    /**
     * Returns an instance only when an app id is configured, creation does not throw and the
     * WeChat client is installed. Otherwise it logs and returns null; a missing client also shows
     * a toast asking the user to install WeChat.
     */
    private fun getWXAPI(): IWXAPI? {
        WSafeInfoProvider.getWechatAppId(WAppRuntime.getApplication())?.let {
            try {
                val wxApi = WXAPIFactory.createWXAPI(WAppRuntime.getApplication(), it, true)
                if (wxApi.isWXAppInstalled) {
                    return wxApi
                } else {
                    WLog.log(TAG, "WXApp  is not Installed")
                    WToastUtil.show(WAppRuntime.getApplication().getString(R.string.libshare_please_install_wechat))
                }
            } catch (e: Exception) {
                WLog.log(TAG, "get wxApi err ${e.message}")
            }

        } ?: WLog.log(TAG, "wxApi is null")
        return null
    }

    /**
     * Sends the payload's text field as a plain text message, and the same text also fills the
     * message description. False covers both a missing API and a null parse, so callers cannot
     * tell these cases from a rejected send.
     */
    fun shareWXText(channelObject: String): Boolean {
        getWXAPI()?.apply {
            WJsonUtil.fromJson(channelObject, ChannelObjectResp::class.java)?.let {
                val textObj = WXTextObject()
                textObj.text = it.text
                val msg = WXMediaMessage()
                msg.mediaObject = textObj
                msg.description = it.text
                val req = SendMessageToWX.Req()
                // The transaction tag is a fixed string for each share type ("text", "webpage",
                // "miniProgram"), not a unique id for each request.
                req.transaction = "text"
                req.message = msg
                // Every share in this object targets WXSceneSession, a chat conversation, and
                // never another scene.
                req.scene = SendMessageToWX.Req.WXSceneSession
                return this.sendReq(req)
            } ?: WLog.log(TAG, "msgObject is null")
        }
        return false
    }


    /**
     * Shares a link card whose URL, title and description come from the payload, with an optional
     * thumbnail carried as a base64 string in thumbImage.
     */
    fun shareWXWebpage(channelObjectJson: String): Boolean {
        getWXAPI()?.apply {
            WJsonUtil.fromJson(channelObjectJson, ChannelObjectResp::class.java)?.let {
                val webpage = WXWebpageObject()
                webpage.webpageUrl = it.webpageUrl
                val msg = WXMediaMessage(webpage)
                msg.title = it.title
                msg.description = it.description
                // A null or empty thumbImage leaves thumbData unset, so the card goes out without
                // a thumbnail.
                it.thumbImage?.let { msgIcon ->
                    if(msgIcon.isNotEmpty()){
                        // Malformed base64 drops the thumbnail, as in the mini-program share.
                        try {
                            msg.thumbData = Base64.decode(msgIcon, Base64.DEFAULT)
                        } catch (e: Exception) {
                            // 缩略图解析失败时忽略，不带缩略图分享
                        }
                    }
                }
                val req = SendMessageToWX.Req()
                req.transaction = "webpage"
                req.message = msg
                req.scene = SendMessageToWX.Req.WXSceneSession
                return this.sendReq(req)
            } ?: WLog.log(TAG, "msgObject is null")
        }
        return false
    }

    /**
     * Shares a mini-program card; webpageUrl is set on the object alongside userName and path.
     */
    fun shareWXMiniProgram(channelObjectJson: String): Boolean {
        getWXAPI()?.apply {
            WJsonUtil.fromJson(channelObjectJson, ChannelObjectResp::class.java)?.let {
                val miniProgramObj = WXMiniProgramObject()
                miniProgramObj.webpageUrl = it.webpageUrl
                // A missing miniprogramType falls back to the release type, and a present value is
                // converted with toInt().
                miniProgramObj.miniprogramType = it.miniprogramType?.toInt()?:WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE
                miniProgramObj.userName = it.userName
                miniProgramObj.path = it.path
                // withShareTicket defaults to false when the payload omits it.
                miniProgramObj.withShareTicket = it.withShareTicket ?: false
                val msg = WXMediaMessage(miniProgramObj)
                msg.title = it.title
                msg.description = it.description
                // Thumbnail handling matches the webpage share: a null, empty or undecodable
                // base64 string means no thumbnail.
                it.thumbImage?.let { msgIcon ->
                    if(msgIcon.isNotEmpty()){
                        try {
                            msg.thumbData = Base64.decode(msgIcon, Base64.DEFAULT)
                        } catch (e: Exception) {
                            // 缩略图解析失败时忽略，不带缩略图分享
                        }
                    }
                }
                val req = SendMessageToWX.Req()
                req.transaction = "miniProgram"
                req.message = msg
                req.scene = SendMessageToWX.Req.WXSceneSession
                return this.sendReq(req)
            } ?: WLog.log(TAG, "msgObject is null")
        }
        return false
    }
}
