/*
 * Describes one urgent reminder as decoded from JSON: its id, icon, business type, time, task and
 * message. It also carries a receiver identity and is Java-serializable.
 */
package com.velberia.kim.sdk.urgentmessage.urgentevent.bean

import com.google.gson.annotations.SerializedName
import com.velberia.kim.core.api.KIMCoreIdentity
import com.velberia.kim.sdk.urgentmessage.suspend.service.view.UrgentNotifyMessage
import java.io.Serializable

/**
 * With no "timestamp" key the time stays Long.MAX_VALUE rather than null. Receiver has no
 * SerializedName, so Gson maps it by its field name.
 */
data class UrgentEvent(
    @SerializedName("id")
    var id: Long? = null,
    @SerializedName("remind_icon")
    var remindIcon: String? = null,
    @SerializedName("buss_type")
    var bussType: String? = null,
    @SerializedName("timestamp")
    var timestamp: Long? = Long.MAX_VALUE,
    @SerializedName("task")
    var task: TaskBean? = null,
    @SerializedName("msg")
    var msg: UrgentNotifyMessage.Msg? = null,
    var receiver: KIMCoreIdentity? = null,
) : Serializable, UrgentDataFlag
