/*
 * Gson model of the ticket panel: a Ticket with its creator, tags, custom fields and main custom
 * service. Every constructor parameter has a default, so Gson builds through the no-argument
 * constructor and absent keys keep their defaults.
 */
package com.velberia.kim.kit.provider.api.servicedesk.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 工单面板信息（getWorkPanelInfo）。时间字段单位为秒。
 */
data class WorkPanelInfo(
    @SerializedName("ticket")
    val ticket: Ticket? = null
) {
    /**
     * Unlike the other times, firstResponseTime is a non-null Long, so a missing key reads as 0
     * instead of null.
     */
    data class Ticket(
        @SerializedName("id")
        val id: Long? = null,
        @SerializedName("ticket_num")
        val ticketNum: String? = null,
        @SerializedName("ticket_type")
        val ticketType: Int? = null,
        @SerializedName("ticket_status")
        val ticketStatus: Int? = null,
        @SerializedName("ctime")
        val ctime: Long? = null,
        @SerializedName("mtime")
        val mtime: Long? = null,
        @SerializedName("first_response_time")
        val firstResponseTime: Long = 0L,
        @SerializedName("transfer_time")
        val transferTime: Long? = null,
        @SerializedName("creator")
        val creator: Creator? = null,
        /**
         * 选择标签成功后在本地替换。
         */
        @SerializedName("tags")
        var tags: List<Tag>? = null,
        @SerializedName("field_values")
        val fieldValues: List<FieldValue>? = null,
        @SerializedName("main_custom_service")
        val mainCustomService: MainCustomService? = null,
        @SerializedName("disable_system_fields")
        val disableSystemFields: List<String>? = null
    )

    /**
     * Who created the ticket, by id and name.
     */
    data class Creator(
        @SerializedName("id")
        val id: Long? = null,
        @SerializedName("name")
        val name: String? = null
    )

    /**
     * 通过 Bundle 传给标签选择页，所以可序列化。
     */
    data class Tag(
        @SerializedName("id")
        val id: Long? = null,
        @SerializedName("name")
        val name: String? = null
    ) : Serializable

    /**
     * 自定义字段：type 1/2 为单行/多行文本，3/4 为多选/级联选择。
     */
    data class FieldValue(
        @SerializedName("id")
        val id: Long? = null,
        @SerializedName("name")
        val name: String? = null,
        @SerializedName("type")
        val type: Int? = null,
        @SerializedName("is_support_multi")
        val isSupportMulti: Boolean? = null,
        @SerializedName("values")
        val values: List<KeyValue>? = null,
        @SerializedName("options")
        val options: List<Option>? = null
    )

    /**
     * One key and value from a field's values list.
     */
    data class KeyValue(
        @SerializedName("key")
        val key: String? = null,
        @SerializedName("value")
        val value: String? = null
    )

    /**
     * children makes the options a tree of any depth, e.g. a province option holding city options;
     * selected is a var, so it can be changed after parsing.
     */
    data class Option(
        @SerializedName("key")
        val key: String? = null,
        @SerializedName("value")
        val value: String? = null,
        @SerializedName("selected")
        var selected: Boolean? = null,
        @SerializedName("children")
        val children: List<Option>? = null
    )

    /**
     * The main custom service of the ticket, with id, name and avatar.
     */
    data class MainCustomService(
        @SerializedName("id")
        val id: Long? = null,
        @SerializedName("name")
        val name: String? = null,
        @SerializedName("avatar")
        val avatar: String? = null
    )
}
