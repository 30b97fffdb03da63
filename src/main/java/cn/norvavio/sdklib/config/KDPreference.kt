/*
 * Gson model of a preference mapping table in which each entry pairs a preference name with its
 * key under the kdocs scheme and under the honey_comb scheme, which also carries a group. Every
 * field is nullable because absent JSON fields stay null.
 */
package cn.norvavio.sdklib.config

import com.google.gson.annotations.SerializedName

data class KDPreference(
    @SerializedName("mappings") val mappings: List<PreferenceMapping>?
) {
    data class PreferenceMapping(
        @SerializedName("mapping") val mapping: Mapping?,
        @SerializedName("preference") val preference: String?
    )

    data class Mapping(
        @SerializedName("honey_comb") val honeyComb: HoneyComb?,
        @SerializedName("kdocs") val kdocs: Kdocs?,
    )

    data class HoneyComb(
        @SerializedName("group") val group: String?,
        @SerializedName("key") val key: String?,
    )

    data class Kdocs(
        @SerializedName("key") val key: String?,
    )
}
