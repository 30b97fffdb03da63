/*
 * Holds a document reminder as a custom message whose properties map to JSON keys through Gson
 * SerializedName names, and builds the link to open from them. writeToParcel and createFromParcel
 * exchange only one marker int, so none of the properties go through a Parcel.
 */
package com.velberia.kim.sdk.docs.kit.message

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import com.google.gson.annotations.SerializedName
import com.velberia.kim.core.api.content.KIMCoreCustomizeMessage

class DocRemindMessage : KIMCoreCustomizeMessage(), Parcelable {

    @SerializedName("fileid")
    var fileid = 0L

    @SerializedName("linkid")
    var linkid: String? = null

    @SerializedName("file_name")
    var fileName: String? = null

    @SerializedName("summary")
    var summary: String? = null

    @SerializedName("link_url")
    var linkUrl: String? = null

    @SerializedName("operator")
    var operator = 0L

    @SerializedName("operator_name")
    var operatorName: String? = null

    /**
     * Only the value 2 changes what link returns.
     */
    @SerializedName("doc_type")
    var docType = 0

    @SerializedName("recordId")
    var recordId: String? = null

    @SerializedName("sheetId")
    var sheetId = 0L


    // For doc type 2 with a record id, the record and sheet are appended to the link
    val link: String?
        get() = if (this.docType == 2 && !TextUtils.isEmpty(recordId)) {
            "${linkUrl}&recordId=${recordId}&sheetId=$sheetId"
        } else {
            linkUrl
        }

    companion object CREATOR : Parcelable.Creator<DocRemindMessage> {
        override fun createFromParcel(parcel: Parcel): DocRemindMessage {
            // Consumes the marker int from writeToParcel, and every property of the new message
            // keeps its default value.
            parcel.readInt()
            return DocRemindMessage()
        }

        override fun newArray(size: Int): Array<DocRemindMessage?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }
}
