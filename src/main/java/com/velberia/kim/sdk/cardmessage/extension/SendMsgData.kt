package com.velberia.kim.sdk.cardmessage.extension

/**
 * The content of a send-message deeplink: the web page to send as a card, by which app, and
 * whether to send it at once ("1").
 */
class SendMsgData {
    var url: String? = null

    var image: String? = null

    var title: String? = null

    var text: String? = null

    var appID: String? = null

    var autoSend: String? = null
}
