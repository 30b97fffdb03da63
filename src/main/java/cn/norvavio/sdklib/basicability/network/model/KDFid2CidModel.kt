/*
 * Models a Gson-parsed response mapping file ids to links: a result string plus a list of link
 * records.
 */
package cn.norvavio.sdklib.basicability.network.model

import com.google.gson.annotations.SerializedName

data class KDFid2CidModel(
    @SerializedName("link_list")
    val linkList: List<Link?>?,
    @SerializedName("result")
    val result: String?
) {
    /**
     * Entries of linkList can be null as well as the list itself.
     */
    data class Link(
        @SerializedName("file_id")
        val fileId: Long?,
        @SerializedName("group_id")
        val groupId: String?,
        @SerializedName("link_id")
        val linkId: String?,
        @SerializedName("link_url")
        val linkUrl: String?
    )
}
