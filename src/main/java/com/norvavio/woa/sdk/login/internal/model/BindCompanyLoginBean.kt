/*
 * Plain holder of two nullable strings, with no Gson key annotations.
 */
package com.norvavio.woa.sdk.login.internal.model

data class BindCompanyLoginBean(
    val wpsSid: String?,
    val wpsSidList: String?
)
