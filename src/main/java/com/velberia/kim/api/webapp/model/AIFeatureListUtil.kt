/*
 * Finds the first feature tag with a given name; also holds tag names and quick action type codes.
 */
package com.velberia.kim.api.webapp.model

object AIFeatureListUtil {
    const val TAG_OPERATION = "operations"
    const val TAG_PROVIDER = "providers"

    const val AI_QUICK_ACTION_TYPE_URL = 1
    const val AI_QUICK_ACTION_TYPE_TEXT = 2

    fun getFeatureTag(tag: String, featureList: List<FeatureTag>?): FeatureTag? {
        // A null or empty list yields null.
        return if (featureList.isNullOrEmpty()) {
            null
        } else featureList.filter { it.tag == tag }.getOrNull(0)
    }
}
