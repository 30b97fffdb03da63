/*
 * All instances compare equal with hash 0, so they are interchangeable.
 */
package com.norvavio.woa.sdk.imagecore.model

class HttpInterceptorModel : IModelKey {
    override fun equals(other: Any?): Boolean = true

    override fun hashCode(): Int = 0

    override fun getKey(): String = ""
}
