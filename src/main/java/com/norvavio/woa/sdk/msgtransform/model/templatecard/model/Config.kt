/*
 * Gson-mapped card configuration that also crosses process boundaries through Parcel. Parceling is
 * written by hand, so writeToParcel and Creator must keep the same field order and the same 0/1
 * null markers. equals and hashCode cover all five fields, and lists and maps are compared by
 * content. getExtraStr builds the extra JSON from the optional parts. It takes the
 * unsupported-client value from its parameter, not from this instance.
 */
package com.norvavio.woa.sdk.msgtransform.model.templatecard.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.norvavio.woa.lib.utils.WJsonUtil
import java.util.Objects

/**
 * 卡片配置：允许的操作、卡片样式、不支持的客户端，以及助手的待办开关与筛选条件
 */
class Config(
    @SerializedName("operator_allow") val operatorAllow: List<Int>? = null,
    @SerializedName("card_style") val cardStyle: Int = 0,
    @SerializedName("nonsupport_client") val nonSupportClient: NonSupportClient? = null,
    @SerializedName("filter_key") val filterKey: String? = null,
    @SerializedName("todo_switch") val todoSwitch: String? = null
) : Parcelable {

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android looks up by name when
         * unparceling.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Config> = Creator()
    }

    /**
     * 卡片 extra：不支持的客户端、筛选条件与待办开关，以 json 文本携带
     */
    fun getExtraStr(nonSupportClient: NonSupportClient?): String {
        val extra = LinkedHashMap<String, Any>()
        nonSupportClient?.let { extra["nonsupport_client"] = it }
        filterKey?.let { extra["filter_key"] = it }
        todoSwitch?.let { extra["todo_switch"] = it }
        return WJsonUtil.toJson(extra)
    }

    override fun equals(obj: Any?): Boolean {
        if (this === obj) {
            return true
        }
        if (obj == null || javaClass != obj.javaClass) {
            return false
        }
        val other = obj as Config
        // Lists compare by content, so two configs parsed from the same JSON are equal.
        return operatorAllow == other.operatorAllow && cardStyle == other.cardStyle
                && nonSupportClient == other.nonSupportClient && filterKey == other.filterKey
                && todoSwitch == other.todoSwitch
    }

    override fun hashCode(): Int {
        return Objects.hash(operatorAllow, cardStyle, nonSupportClient, filterKey, todoSwitch)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Null is written as marker 0 with no array; otherwise marker 1 is followed by the int
        // array.
        if (operatorAllow == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeIntArray(operatorAllow.toIntArray())
        }
        out.writeInt(cardStyle)
        // Same marker scheme. The nested object writes its fields inline, not through
        // writeParcelable, so the reader calls NonSupportClient.CREATOR directly.
        if (nonSupportClient == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            nonSupportClient.writeToParcel(out, flags)
        }
        // writeString and readString carry null themselves, so these fields need no marker.
        out.writeString(filterKey)
        out.writeString(todoSwitch)
    }

    class Creator : Parcelable.Creator<Config> {
        override fun createFromParcel(parcel: Parcel): Config {
            // Named arguments are evaluated in the order written here, which matches the write
            // order; moving one would read fields from the wrong positions.
            return Config(
                operatorAllow = if (parcel.readInt() == 0) null else parcel.createIntArray()?.toList(),
                cardStyle = parcel.readInt(),
                nonSupportClient = if (parcel.readInt() == 0) null else NonSupportClient.CREATOR.createFromParcel(parcel),
                filterKey = parcel.readString(),
                todoSwitch = parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<Config?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * 不支持展示该卡片的客户端及提示文案
     */
    class NonSupportClient(
        @SerializedName("client_type") val clientType: List<String>? = null,
        @SerializedName("describe") val describe: String? = null,
        @SerializedName("describe_i18n") val describeI18n: Map<String, String>? = null
    ) : Parcelable {

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<NonSupportClient> = object : Parcelable.Creator<NonSupportClient> {
                override fun createFromParcel(parcel: Parcel): NonSupportClient {
                    // createStringArrayList returns null when writeStringList was given null, so
                    // clientType keeps a null value across the round trip.
                    val clientType = parcel.createStringArrayList()
                    val describe = parcel.readString()
                    // The map is stored as a marker, a size, then alternating key and value
                    // strings.
                    val describeI18n = if (parcel.readInt() == 0) null else {
                        val size = parcel.readInt()
                        val map = LinkedHashMap<String, String>(size)
                        for (i in 0 until size) {
                            // A null key or value comes back as an empty string, so null entries
                            // do not survive the round trip.
                            map[parcel.readString() ?: ""] = parcel.readString() ?: ""
                        }
                        map
                    }
                    return NonSupportClient(clientType, describe, describeI18n)
                }

                override fun newArray(size: Int): Array<NonSupportClient?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || javaClass != other.javaClass) return false
            other as NonSupportClient
            // Map and list equality compare contents, so equal JSON input gives equal objects.
            return clientType == other.clientType && describe == other.describe && describeI18n == other.describeI18n
        }

        override fun hashCode(): Int {
            return Objects.hash(clientType, describe, describeI18n)
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeStringList(clientType)
            out.writeString(describe)
            if (describeI18n == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(describeI18n.size)
                // Entries are written in the map's iteration order, and the reader puts them back
                // into a LinkedHashMap in that order.
                describeI18n.forEach { (k, v) ->
                    out.writeString(k)
                    out.writeString(v)
                }
            }
        }
    }
}
