/*
 * Holds one page of associated groups, where hasNext and nextId carry the paging state and infos
 * may be null.
 */
package com.velberia.kim.kit.contacts.model

import com.google.gson.annotations.SerializedName

data class AssociateGroupResult(
    @SerializedName("has_next")
    var hasNext: Boolean,
    @SerializedName("next_id")
    var nextId: String,
    @SerializedName("infos")
    var infos: List<AssociateGroupItem>?
) {

    /**
     * 判断主公司下是否存在关联集团
     * */
    fun isMainCompanyExistAssociateGroup(): Boolean {
        // A null infos and an empty infos both give false.
        return infos?.isNotEmpty() ?: false
    }

}
