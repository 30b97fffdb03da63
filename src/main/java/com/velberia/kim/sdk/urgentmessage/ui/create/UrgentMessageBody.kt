/*
 * Request body for sending an urgent reminder, serialized by Gson under the keys shown.
 */
package com.velberia.kim.sdk.urgentmessage.ui.create

import com.google.gson.annotations.SerializedName

class UrgentMessageBody(
    receivers: List<Long>,
    remindType: String? = null,
    onlyPopupReceiver: List<Long>? = null
) {
    @SerializedName("name")
    var name: String? = null

    @SerializedName("receivers")
    var receivers = receivers

    /**
     * When left null, urgentMessage fills it from the create fragment's current type before
     * sending.
     */
    @SerializedName("remind_type")
    var remindType = remindType

    @SerializedName("only_popup_receivers")
    var onlyPopupReceiver = onlyPopupReceiver

    /**
     * Always sent as the string "0" unless it is changed after construction.
     */
    @SerializedName("filter")
    var type = "0"
}
