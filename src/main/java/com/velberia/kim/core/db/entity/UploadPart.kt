/*
 * Gson-named record of one uploaded part; the no-argument constructor gives part 0 with an empty
 * eTag and a size of 0.
 */
package com.velberia.kim.core.db.entity

import com.google.gson.annotations.SerializedName

class UploadPart(
    @SerializedName("partNumber") val partNumber: Int,
    @SerializedName("eTag") val eTag: String,
    @SerializedName("size") val size: Long
) {
    constructor() : this(0, "", 0)
}
