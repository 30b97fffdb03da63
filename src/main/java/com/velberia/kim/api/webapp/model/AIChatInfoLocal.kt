/*
 * Locally kept AI chat feature tags, mapped by Gson from feature_list.
 */
package com.velberia.kim.api.webapp.model

import com.google.gson.annotations.SerializedName

class AIChatInfoLocal {

    /**
     * 功能列表
     */
    @SerializedName("feature_list")
    var featureList: List<FeatureTag>? = ArrayList()

}
