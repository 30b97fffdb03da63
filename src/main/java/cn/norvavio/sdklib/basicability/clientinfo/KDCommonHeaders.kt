/*
 * Header values; the private reference stays outside equals and copy.
 */
package cn.norvavio.sdklib.basicability.clientinfo

data class KDCommonHeaders(
    val ua: String,
    val clientType: String,
    val appVersion: String
) {
    private var xDocsSdkReference: String? = null


}
