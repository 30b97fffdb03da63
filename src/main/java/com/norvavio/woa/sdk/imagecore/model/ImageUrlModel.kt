/*
 * Keys an image by url plus headers, though getKey gives url only.
 */
package com.norvavio.woa.sdk.imagecore.model

class ImageUrlModel(val url: String, val headers: Map<String, String> = LinkedHashMap()) :
    IModelKey {
    override fun equals(other: Any?): Boolean {
        if (other !is ImageUrlModel) return false
        return this.getKey() == other.getKey() && this.headers == other.headers
    }

    override fun hashCode(): Int {
        // Mixes both fields that equals compares, so equal models hash alike.
        return url.hashCode() * 31 + headers.hashCode()
    }

    override fun getKey(): String = url
}
