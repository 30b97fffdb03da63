/*
 * One banner: an image key and its attached home page object.
 */
package com.velberia.kim.api.webapp.model

import com.google.gson.annotations.SerializedName

data class KIMBanner(
    @SerializedName("image_key") var imageKey: String? = null,
    @SerializedName("home_page_object") var homePage: KIMHomePage? = null
)
