/*
 * Adds a wps_sid cookie header to a request builder and returns it for chaining.
 */
package cn.norvavio.sdklib.utils

import cn.norvavio.sdklib.basicability.network.http.KDHttpRequestBuilder

fun KDHttpRequestBuilder.addWpsIdHeader(wpsSid: String): KDHttpRequestBuilder {
    addHeader("Cookie", "wps_sid=$wpsSid")
    return this
}
