/*
 * Immutable account identity handed to KDAccount; wpsIds defaults to the wpsId value when omitted.
 */
package cn.norvavio.sdklib.basicability.clientinfo

import androidx.annotation.Keep

@Keep
data class KDAccountInfo(
    val userId: String?,
    val wpsId: String?,
    val wpsIds: String? = wpsId,
)
