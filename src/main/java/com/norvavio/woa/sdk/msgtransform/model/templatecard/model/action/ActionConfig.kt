/*
 * Wraps a single disable flag for an action, read by Gson from the "disable" key and false when
 * the constructor gets no argument. The flag travels through a Parcel as an int, and equals and
 * hashCode both depend on it alone.
 */
package com.norvavio.woa.sdk.msgtransform.model.templatecard.model.action

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.Objects

/**
 * action配置
 */
class ActionConfig(
    @SerializedName("disable") val disable: Boolean = false
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ActionConfig> = Creator()
    }


    override fun equals(obj: Any?): Boolean {
        if (this === obj) {
            return true
        }
        if (obj == null || javaClass != obj!!.javaClass) {
            return false
        }
        val that = obj as ActionConfig
        return disable == that.disable
    }

    override fun hashCode(): Int {
        return Objects.hash(disable)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Parcel has no Boolean slot here, so true is stored as 1 and false as 0; createFromParcel
        // treats any non-zero int as true.
        out.writeInt(if (disable) 1 else 0)
    }

    class Creator : Parcelable.Creator<ActionConfig> {
        override fun createFromParcel(parcel: Parcel): ActionConfig {
            return ActionConfig(
                disable = parcel.readInt() != 0,
            )
        }

        override fun newArray(size: Int): Array<ActionConfig?> {
            return arrayOfNulls(size)
        }
    }

}
