/*
 * Identifies an image by uniqueId alone; equals, hashCode and getKey all ignore url.
 */
package com.norvavio.woa.sdk.imagecore.model

class CustomCacheKeyModel(
    val url: String,
    val uniqueId: String,
    private val needProgress: Boolean = false
) : IModelKey {
    override fun equals(other: Any?): Boolean {
        return other is CustomCacheKeyModel && this.uniqueId == other.uniqueId
    }

    override fun hashCode(): Int {
        return uniqueId.hashCode() * 31
    }

    val headers: Map<String, String>
        get() = HashMap<String, String>().apply {
            if (needProgress) this["imageKey"] = uniqueId
        }

    override fun getKey(): String = uniqueId
}
