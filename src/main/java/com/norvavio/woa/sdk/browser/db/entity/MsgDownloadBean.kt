/*
 * Gson-mapped holder of a chat id (JSON key chat_id), a message id and a store key.
 */
package com.norvavio.woa.sdk.browser.db.entity

import com.google.gson.annotations.SerializedName

class MsgDownloadBean(
    @SerializedName("chat_id")
    var chatId: String? = "",
    var msgID: String? = "",
    var storeKey: String? = ""
) {
}
