/*
 * Holds a comment notification as a custom message: the abstract text, the operator's id and name,
 * and an opaque object of type ExtraFlexCommentOpaqueBean. All four values go through a Parcel
 * after a leading marker int. Gson turns the opaque object into a JSON string on write and parses
 * it back on read. The companion also names the comment action codes.
 */
package com.velberia.kim.sdk.docs.kit.message

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.velberia.kim.core.api.content.KIMCoreCustomizeMessage

class FlexCommentMessage : KIMCoreCustomizeMessage(), Parcelable {

    @SerializedName("abstract")
    var `abstract`: String? = null

    @SerializedName("operator")
    var operator: Long = 0

    @SerializedName("operator_name")
    var operatorName: String? = null

    /**
     * Only code in this class can assign it, as createFromParcel does.
     */
    @SerializedName("opaque")
    var opaqueBean: ExtraFlexCommentOpaqueBean? = null
        private set

    companion object CREATOR : Parcelable.Creator<FlexCommentMessage> {
        override fun createFromParcel(parcel: Parcel): FlexCommentMessage {
            // Reads back the marker int, then abstract, operator, operatorName and opaqueBean.
            parcel.readInt()
            return FlexCommentMessage().apply {
                `abstract` = parcel.readString()
                operator = parcel.readLong()
                operatorName = parcel.readString()
                // A null string, which is written when opaqueBean was null, gives a null bean
                // without calling Gson.
                opaqueBean = parcel.readString()?.let { Gson().fromJson(it, ExtraFlexCommentOpaqueBean::class.java) }
            }
        }

        override fun newArray(size: Int): Array<FlexCommentMessage?> {
            return arrayOfNulls(size)
        }

        /// 回复了你的评论
        const val REPLY_ME_COMMENT = 3

        /// 新建了评论
        const val ADD_COMMENT = 2

        /// 参与了回复
        const val PARTICIPATE_COMMENT = 4

        /// 编辑了一条评论
        const val EDIT_COMMENT = 8

        /// 删除了你的评论
        const val DELETE_COMMENT = 9
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // This must stay in step with createFromParcel, which reads the fields in this order.
        dest.writeInt(1)
        dest.writeString(`abstract`)
        dest.writeLong(operator)
        dest.writeString(operatorName)
        // Writes the nested object as its JSON string, or null when there is none.
        dest.writeString(opaqueBean?.let { Gson().toJson(it) })
    }

}
