package com.norvavio.woa.sdk.db.entity.todo

import com.google.gson.annotations.SerializedName

class TodoMsgRelativeDraft {
    @SerializedName("chat_id")
    var chatId: Long = 0L

    @SerializedName("content")
    var content: String = ""

    @SerializedName("create_time")
    var createTime: Long = 0L

    @SerializedName("day_item_type")
    var dayItemType: Int = 0

    @SerializedName("end_time")
    var endTime: Long = 0L

    @SerializedName("has_end_time")
    var hasEndTime: Int = 0

    @SerializedName("has_notify_time")
    var hasNotifyTime: Int = 0

    @SerializedName("id")
    var id: Long = 0L

    @SerializedName("members")
    var members: String = ""

    @SerializedName("mid")
    var mid: Long = 0L

    @SerializedName("msg_id")
    var msgId: Long = 0L

    @SerializedName("notification_days_offset")
    var notificationDaysOffset: Int = 0

    @SerializedName("notification_hours_before")
    var notificationHoursBefore: Int = 0

    @SerializedName("notification_minutes_before")
    var notificationMinutesBefore: Int = 0

    /**
     * Read and written as a Long under this key, with a default of 0L.
     */
    @SerializedName("seq")
    var seq: Long = 0L

    @SerializedName("chat_name")
    var chatName: String = ""
}
