package com.norvavio.woa.sdk.db.entity.todo

import com.google.gson.annotations.SerializedName

class TodoChatRelativeDraft {
    @SerializedName("id")
    var id: Long = 0L

    @SerializedName("chat_id")
    var chatId: Long = 0L

    @SerializedName("mid")
    var mid: Long = 0L

    @SerializedName("create_time")
    var createTime: Long = 0L

    @SerializedName("content")
    var content: String = ""

    @SerializedName("members")
    var members: String = ""

    @SerializedName("chat_name")
    var chatName: String = ""

    /**
     * Stored as an Int, not a Boolean, so it maps directly to the JSON number under this key.
     */
    @SerializedName("has_notify_time")
    var hasNotifyTime: Int = 0

    /**
     * These three notification fields are separate integers and are sent as they are; no
     * conversion between them happens here.
     */
    @SerializedName("notification_minutes_before")
    var notificationMinutesBefore: Int = 0

    @SerializedName("notification_hours_before")
    var notificationHoursBefore: Int = 0

    @SerializedName("notification_days_offset")
    var notificationDaysOffset: Int = 0

    @SerializedName("has_end_time")
    var hasEndTime: Int = 0

    @SerializedName("end_time")
    var endTime: Long = 0L

    @SerializedName("day_item_type")
    var dayItemType: Int = 0

}
