/*
 * Gson maps this payload from snake_case JSON keys into four nullable numeric fields, each
 * defaulting to 0 when built in code.
 */
package servicedesk.data

import com.google.gson.annotations.SerializedName
import java.util.Objects

/**
 * 客服状态下发参数
 *
 */
data class ServiceDeskCmdData(
    @SerializedName("operate_type")
    val operateType: Int? = 0,
    @SerializedName("chat_id")
    val chatId: Long? = 0,
    @SerializedName("ticket_id")
    val ticketId: Long? = 0,
    @SerializedName("helpdesk_id")
    val helpdeskId: Long? = 0,
) {
    /**
     * Hashes the same four fields that the data class equals compares, so equal instances hash
     * alike.
     */
    override fun hashCode(): Int = Objects.hash(operateType, chatId, ticketId, helpdeskId)

    override fun toString(): String =
        "KCmdServiceDeskData(operateType=$operateType, chatId=$chatId, ticketId=$ticketId, helpdeskId=$helpdeskId)"
}
